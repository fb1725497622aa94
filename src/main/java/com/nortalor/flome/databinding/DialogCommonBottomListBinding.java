/*
 * Inflates dialog_common_bottom_list and binds two text views, a plain View and a RecyclerView
 * under a LinearLayout root. bind resolves them in field order, textView2 before textView1, and
 * throws on the first one it cannot find, so a returned binding always has all four set.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;

/**
 * Holds the views of dialog_common_bottom_list that CommonBottomListDialogFragment reads.
 */
public final class DialogCommonBottomListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView2;

  /**
   * Typed as plain View, so any widget carrying this ID satisfies bind and callers get no narrower
   * type.
   */
  @NonNull
  public final View view2;

  @NonNull
  public final RecyclerView rvBottomList;

  @NonNull
  public final TextView textView1;

  private DialogCommonBottomListBinding(@NonNull LinearLayout rootView, @NonNull TextView textView2,
      @NonNull View view2, @NonNull RecyclerView rvBottomList, @NonNull TextView textView1) {
    this.rootView = rootView;
    this.textView2 = textView2;
    this.view2 = view2;
    this.rvBottomList = rvBottomList;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonBottomListBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent leaves the root without LayoutParams from a container, so its layout_
    // attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonBottomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps its LayoutParams while the return value
    // stays the new root view.
    View root = inflater.inflate(R.layout.dialog_common_bottom_list, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here, so attaching callers must supply the
      // container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonBottomListBinding bind(@NonNull View rootView) {
    // Looks the views up in field order and reports the first one that is missing.
    int id;
    missingId: {
      // If textView2 is absent, the break fires with id set to R.id.textView2 and none of the
      // other three views are searched.
      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.rvBottomList;
      RecyclerView rvBottomList = ViewBindings.findChildViewById(rootView, id);
      if (rvBottomList == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException before any binding
      // is returned.
      return new DialogCommonBottomListBinding((LinearLayout) rootView, textView2, view2,
          rvBottomList, textView1);
    }
    // id still holds whichever lookup failed, and getResourceName renders it as a
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
