/*
 * Binds the personal_bg_crop_fragment layout. Its ConstraintLayout root holds a Button, a
 * FrameLayout, two ImageViews and an OvulationTouchImageView. inflate produces a detached root and
 * passes it to bind. bind resolves the five children in the order btnCrop, flCropViewContainer,
 * ivBack, ivCropBg, ivCropView, and throws at the first one missing. The holder's fields are
 * final, so a new binding is needed for each inflated view.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;
import com.nortalor.flome.ui.customize.view.OvulationTouchImageView;

public final class PersonalBgCropFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCrop;

  @NonNull
  public final FrameLayout flCropViewContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCropBg;

  @NonNull
  public final OvulationTouchImageView ivCropView;

  /**
   * Constructed only from bind after all five lookups succeed, so every field is non-null.
   */
  private PersonalBgCropFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCrop, @NonNull FrameLayout flCropViewContainer,
      @NonNull ImageView ivBack, @NonNull ImageView ivCropBg,
      @NonNull OvulationTouchImageView ivCropView) {
    this.rootView = rootView;
    this.btnCrop = btnCrop;
    this.flCropViewContainer = flCropViewContainer;
    this.ivBack = ivBack;
    this.ivCropBg = ivCropBg;
    this.ivCropView = ivCropView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalBgCropFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalBgCropFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the layout's top view. Adding it to parent happens only
    // when attachToParent is true, and a null parent then fails at addView.
    View root = inflater.inflate(R.layout.personal_bg_crop_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalBgCropFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which id the exception reports. If both btnCrop and ivBack are
    // absent, btnCrop's id is named.
    missingId: {
      id = 2131361973;
      Button btnCrop = ViewBindings.findChildViewById(rootView, id);
      if (btnCrop == null) {
        break missingId;
      }

      id = 2131362087;
      FrameLayout flCropViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (flCropViewContainer == null) {
        break missingId;
      }

      id = 2131362324;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = 2131362336;
      ImageView ivCropBg = ViewBindings.findChildViewById(rootView, id);
      if (ivCropBg == null) {
        break missingId;
      }

      id = 2131362623;
      // The view at this id must be an OvulationTouchImageView. A plain ImageView there throws
      // ClassCastException on assignment rather than reaching the null check.
      OvulationTouchImageView ivCropView = ViewBindings.findChildViewById(rootView, id);
      if (ivCropView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new PersonalBgCropFragmentBinding((ConstraintLayout) rootView, btnCrop,
          flCropViewContainer, ivBack, ivCropBg, ivCropView);
    }
    // Only reached through a break, at which point id holds the first unresolved child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
