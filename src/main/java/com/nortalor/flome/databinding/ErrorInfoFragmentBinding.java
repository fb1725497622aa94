/*
 * Inflates error_info_fragment and binds a LinearLayout root, a TextView and a nested section
 * wrapped in its own TitleBackBinding. The nested section's view is found first and handed to
 * TitleBackBinding.bind before textView is looked up, so the outer binding is built only after
 * both steps succeed.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;

/**
 * Holds the views of error_info_fragment that ErrorInfoFragment reads.
 */
public final class ErrorInfoFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field is a binding, not a View; the section's views are reached through its fields.
   */
  @NonNull
  public final TitleBackBinding titleBackBinding;

  @NonNull
  public final TextView textView;

  private ErrorInfoFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBackBinding titleBackBinding, @NonNull TextView textView) {
    this.rootView = rootView;
    this.titleBackBinding = titleBackBinding;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes unapplied and the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root is returned; parent supplies only LayoutParams.
    View root = inflater.inflate(R.layout.error_info_fragment, parent, false);
    if (attachToParent) {
      // Attaching with a null parent throws here, so a parent is required when attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorInfoFragmentBinding bind(@NonNull View rootView) {
    // Looks the views up in field order and reports the first one that is missing.
    int id;
    missingId: {
      id = R.id.titleBackBinding;
      // Found as a plain View because it is only passed on to TitleBackBinding.bind.
      View titleBackBinding = ViewBindings.findChildViewById(rootView, id);
      if (titleBackBinding == null) {
        break missingId;
      }
      // This runs before textView is checked, so anything TitleBackBinding.bind throws surfaces
      // ahead of the outer missing-ID check.
      TitleBackBinding binding_titleBackBinding = TitleBackBinding.bind(titleBackBinding);

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ErrorInfoFragmentBinding((LinearLayout) rootView, binding_titleBackBinding,
          textView);
    }
    // id holds whichever of the two outer lookups failed, and getResourceName formats it as
    // package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
