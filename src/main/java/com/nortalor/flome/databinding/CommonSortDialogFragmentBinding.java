/*
 * Gives typed access to the common_sort_dialog_fragment layout: a BottomBlurButtonView, an image
 * view, a RecyclerView and two text views under a ConstraintLayout root. Both inflate overloads
 * inflate the layout detached and then call bind, attaching it only when asked. bind finds the
 * five children in a fixed order and either returns a binding with every field set or throws a
 * NullPointerException that names the first missing view's resource.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;
import com.nortalor.flome.view.common.BottomBlurButtonView;

public final class CommonSortDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under its ID and cast by the generic lookup to BottomBlurButtonView. If the view with
   * this ID is some other class, a ClassCastException is thrown instead of the missing-view error.
   */
  @NonNull
  public final BottomBlurButtonView blurButtonView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A separate text view from textView, under its own ID; the two are distinct fields and views.
   */
  @NonNull
  public final TextView sortTextView;

  @NonNull
  public final TextView textView;

  private CommonSortDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomBlurButtonView blurButtonView, @NonNull ImageView imageView,
      @NonNull RecyclerView recyclerView, @NonNull TextView sortTextView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.blurButtonView = blurButtonView;
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.sortTextView = sortTextView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonSortDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonSortDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attaching is done by the addView below.
    View root = inflater.inflate(R.layout.common_sort_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonSortDialogFragmentBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named in the error.
    int id;
    // Lookups run in constructor order, and each one stores its ID first. For example, a missing
    // RecyclerView breaks out with id at the third value, so the last two lookups never run.
    missingId: {
      id = 2131361933;
      BottomBlurButtonView blurButtonView = ViewBindings.findChildViewById(rootView, id);
      if (blurButtonView == null) {
        break missingId;
      }

      id = 2131362328;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362751;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131363194;
      TextView sortTextView = ViewBindings.findChildViewById(rootView, id);
      if (sortTextView == null) {
        break missingId;
      }

      // This ID is also used by other bindings in the package; the search is limited to this root.
      id = 2131363199;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // After all five lookups pass, the root is cast to ConstraintLayout, which throws
      // ClassCastException for any other root type.
      return new CommonSortDialogFragmentBinding((ConstraintLayout) rootView, blurButtonView,
          imageView, recyclerView, sortTextView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
