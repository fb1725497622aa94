/*
 * Gives typed access to the views of one splash layout. inflate turns the layout resource into a
 * view tree and passes its root to bind. bind looks up each required child by id and throws on the
 * first one missing. Otherwise it returns an object holding the root and every child as final
 * fields, with getRoot() returning the root.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnotra.lib.utilandview.view.roundview.BZRoundConstraintLayout;
import com.nortalor.flome.ui.startadv.SplashAdvImageView;

public final class ASplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself instead of looking up a child.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final BZRoundConstraintLayout roundLayout;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final SplashAdvImageView splashAdImage;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView splashTextView;

  private ASplashBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout contentLayout,
      @NonNull FrameLayout frameContainer, @NonNull BZRoundConstraintLayout roundLayout,
      @NonNull Guideline guideline, @NonNull SplashAdvImageView splashAdImage,
      @NonNull LinearLayout linearLayout, @NonNull TextView splashTextView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.frameContainer = frameContainer;
    this.roundLayout = roundLayout;
    this.guideline = guideline;
    this.splashAdImage = splashAdImage;
    this.linearLayout = linearLayout;
    this.splashTextView = splashTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ASplashBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ASplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching lets the parent supply layout params. The root is
    // added only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(2131558400, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ASplashBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // A failed lookup breaks out of this block with id still holding the failing id, so the code
    // after the block runs only on failure.
    missingId: {
      // Cast before any lookup, so a root that is not a ConstraintLayout throws ClassCastException
      // first.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = 2131362045;
      // Lookups search the tree under rootView, in this order; the first missing view ends the
      // rest.
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = 2131362222;
      BZRoundConstraintLayout roundLayout = ViewBindings.findChildViewById(rootView, id);
      if (roundLayout == null) {
        break missingId;
      }

      id = 2131362242;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = 2131362415;
      SplashAdvImageView splashAdImage = ViewBindings.findChildViewById(rootView, id);
      if (splashAdImage == null) {
        break missingId;
      }

      id = 2131362471;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131363254;
      TextView splashTextView = ViewBindings.findChildViewById(rootView, id);
      if (splashTextView == null) {
        break missingId;
      }

      return new ASplashBinding((ConstraintLayout) rootView, contentLayout, frameContainer,
          roundLayout, guideline, splashAdImage, linearLayout, splashTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a binding with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
