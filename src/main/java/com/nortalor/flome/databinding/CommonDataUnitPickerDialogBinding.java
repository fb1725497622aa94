/*
 * Gives typed access to the views of the common_data_unit_picker_dialog layout, whose root must be
 * a ConstraintLayout. Both inflate overloads end in bind, and callers may also pass an already
 * inflated root to bind themselves. bind looks up six child views by numeric ID in a fixed order
 * and stops at the first one it cannot find, throwing with that view's resource name. When every
 * lookup succeeds, all six views go to the private constructor, so no public field of an existing
 * instance is null.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;
import com.contrarywind.view.WheelView;

public final class CommonDataUnitPickerDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final WheelView wheelView;

  /**
   * A second wheel picker, looked up under a different ID from wheelView; the field name is used
   * exactly as spelled.
   */
  @NonNull
  public final WheelView wheeView2;

  private CommonDataUnitPickerDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button button, @NonNull ImageView imageView,
      @NonNull LinearLayout linearLayout, @NonNull TextView textView,
      @NonNull WheelView wheelView, @NonNull WheelView wheeView2) {
    this.rootView = rootView;
    this.button = button;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.textView = textView;
    this.wheelView = wheelView;
    this.wheeView2 = wheeView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDataUnitPickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDataUnitPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is left to the addView below. Passing false also makes inflate return the layout's
    // own root rather than the parent, which bind needs. When attachToParent is true, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.common_data_unit_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDataUnitPickerDialogBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named in the error.
    int id;
    // Labelled block: any failed lookup breaks out to the lines after it with id still holding the
    // failing value, and only a full pass returns. For example, if the button is found but the
    // image view is not, id keeps the second ID and the later four lookups never run.
    missingId: {
      id = 2131361975;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131362328;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362498;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131363199;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = 2131363341;
      WheelView wheelView = ViewBindings.findChildViewById(rootView, id);
      if (wheelView == null) {
        break missingId;
      }

      id = 2131363345;
      WheelView wheeView2 = ViewBindings.findChildViewById(rootView, id);
      if (wheeView2 == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all six lookups have passed.
      return new CommonDataUnitPickerDialogBinding((ConstraintLayout) rootView, button, imageView,
          linearLayout, textView, wheelView, wheeView2);
    }
    // getResourceName turns the numeric ID back into its package:type/entry name so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
