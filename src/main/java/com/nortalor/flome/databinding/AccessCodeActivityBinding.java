/*
 * Binds the five required views of an access-code layout. inflate builds the view tree and hands
 * its root to bind. bind finds each view by id in turn and throws on the first one missing.
 * Otherwise it returns an object holding them all, with getRoot() giving the root.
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

import com.nortalor.flome.view.common.CommonErrorTopTextView;
import com.nortalor.flome.wiget.VerificationCodeView;

public final class AccessCodeActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CommonErrorTopTextView errorTopTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final VerificationCodeView verificationCodeView;

  private AccessCodeActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull CommonErrorTopTextView errorTopTextView,
      @NonNull TextView titleTextView, @NonNull TextView subtitleTextView,
      @NonNull VerificationCodeView verificationCodeView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.errorTopTextView = errorTopTextView;
    this.titleTextView = titleTextView;
    this.subtitleTextView = subtitleTextView;
    this.verificationCodeView = verificationCodeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccessCodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccessCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attached by hand below only if requested, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(2131558429, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccessCodeActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Any failed lookup breaks out with id naming the view that was not found; the lines after
    // this block run only then.
    missingId: {
      id = 2131362328;
      // Lookups run in field order under rootView and stop at the first null.
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131363056;
      CommonErrorTopTextView errorTopTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTopTextView == null) {
        break missingId;
      }

      id = 2131363065;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = 2131363199;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = 2131363280;
      VerificationCodeView verificationCodeView = ViewBindings.findChildViewById(rootView, id);
      if (verificationCodeView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every lookup has succeeded. A root
      // of another type therefore throws ClassCastException rather than the missing-view error.
      return new AccessCodeActivityBinding((ConstraintLayout) rootView, imageView,
          errorTopTextView, titleTextView, subtitleTextView, verificationCodeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception replaces a partial binding, so every field is non-null whenever bind returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
