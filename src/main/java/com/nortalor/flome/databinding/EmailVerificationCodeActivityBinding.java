/*
 * Inflates email_verification_code_activity and binds an ImageView, two text views, a
 * VerificationCodeView and a GetVerifyButton under a LinearLayout root. bind resolves them in
 * field order, checking textView3 before textView1, and throws on the first one absent. Both
 * inflate overloads reach their result only through bind, so a missing view fails at inflation
 * time.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;
import com.nortalor.flome.ui.login.wiget.GetVerifyButton;
import com.nortalor.flome.wiget.VerificationCodeView;

/**
 * Holds the views of email_verification_code_activity that EmailVerificationCodeActivity reads.
 */
public final class EmailVerificationCodeActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final VerificationCodeView verificationCodeView;

  @NonNull
  public final GetVerifyButton getVerifyButton;

  @NonNull
  public final TextView textView1;

  private EmailVerificationCodeActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView textView3,
      @NonNull VerificationCodeView verificationCodeView, @NonNull GetVerifyButton getVerifyButton,
      @NonNull TextView textView1) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView3 = textView3;
    this.verificationCodeView = verificationCodeView;
    this.getVerifyButton = getVerifyButton;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailVerificationCodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies no parent, so the inflated root's layout_ attributes have no container to become
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailVerificationCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new view itself; parent is used only for
    // LayoutParams.
    View root = inflater.inflate(R.layout.email_verification_code_activity, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailVerificationCodeActivityBinding bind(@NonNull View rootView) {
    // Looks the views up in field order and reports the first one that is missing.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.verificationCodeView;
      // The assignment casts the generic lookup result, so a view with this ID that is not a
      // VerificationCodeView throws ClassCastException.
      VerificationCodeView verificationCodeView = ViewBindings.findChildViewById(rootView, id);
      if (verificationCodeView == null) {
        break missingId;
      }

      id = R.id.getVerifyButton;
      GetVerifyButton getVerifyButton = ViewBindings.findChildViewById(rootView, id);
      if (getVerifyButton == null) {
        break missingId;
      }

      // The final lookup. If the first four views are found but textView1 is not, id is
      // R.id.textView1 when the break fires.
      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type throws ClassCastException.
      return new EmailVerificationCodeActivityBinding((LinearLayout) rootView, imageView, textView3,
          verificationCodeView, getVerifyButton, textView1);
    }
    // Turns the stored numeric ID into its package:type/name form so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
