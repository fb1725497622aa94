/*
 * Binds the popup_help layout: inflate builds the tree and bind finds the icon and message
 * children by id, building the binding only when both exist and otherwise throwing with the
 * missing view's resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;

public final class PopupHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView message;

  private PopupHelpBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.icon = icon;
    this.message = message;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the result is detached and has no parent-derived layout params; callers add
    // getRoot to a container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_help, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent fails here, so that combination
      // needs a real container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupHelpBinding bind(@NonNull View rootView) {
    int id;
    // The icon is checked first, so if both children are missing the error names the icon's id.
    missingId: {
      id = 2131362328;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131363199;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException rather than
      // the missing-view error.
      return new PopupHelpBinding((ConstraintLayout) rootView, icon, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
