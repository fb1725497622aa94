/*
 * Gives typed access to the common_single_number_picker_item layout: a text view and a WheelView
 * under a FrameLayout root. inflate inflates the layout detached, attaches it only on request, and
 * calls bind. bind finds the two children in order and throws, naming the resource, if either one
 * is missing.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;
import com.contrarywind.view.WheelView;

public final class CommonSingleNumberPickerItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textView;

  /**
   * A WheelView from the com.contrarywind library; bind only finds it by ID, and the caller must
   * fill it with items.
   */
  @NonNull
  public final WheelView wheelView;

  private CommonSingleNumberPickerItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView textView, @NonNull WheelView wheelView) {
    this.rootView = rootView;
    this.textView = textView;
    this.wheelView = wheelView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonSingleNumberPickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonSingleNumberPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root and makes it return that root
    // itself, which bind requires.
    View root = inflater.inflate(R.layout.common_single_number_picker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonSingleNumberPickerItemBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named in the error.
    int id;
    // If the text view is found but the wheel is not, id still holds the second value when the
    // break runs, so the error names the wheel's resource.
    missingId: {
      id = 2131363210;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = 2131363344;
      WheelView wheelView = ViewBindings.findChildViewById(rootView, id);
      if (wheelView == null) {
        break missingId;
      }

      // The cast makes a FrameLayout root a requirement; with any other root type, binding fails
      // here with ClassCastException.
      return new CommonSingleNumberPickerItemBinding((FrameLayout) rootView, textView, wheelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
