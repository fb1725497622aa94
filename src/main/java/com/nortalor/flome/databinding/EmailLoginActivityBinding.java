/*
 * Inflates email_login_activity and binds an ImageView, a CommonErrorTopTextView, an EditText and
 * a Button under a LinearLayout root. Both inflate overloads end in bind, which checks the four
 * views in field order. It throws on the first one missing, so every public field of a returned
 * binding is set.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;
import com.nortalor.flome.view.common.CommonErrorTopTextView;

/**
 * Holds the views of email_login_activity that EMailLoginActivity reads.
 */
public final class EmailLoginActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final CommonErrorTopTextView commonErrorTopTextView;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final Button button;

  private EmailLoginActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull CommonErrorTopTextView commonErrorTopTextView, @NonNull EditText etEmail,
      @NonNull Button button) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.commonErrorTopTextView = commonErrorTopTextView;
    this.etEmail = etEmail;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailLoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not applied, and the view is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the return value is the inflated root; parent only provides
    // LayoutParams.
    View root = inflater.inflate(R.layout.email_login_activity, parent, false);
    if (attachToParent) {
      // This needs a non-null parent whenever attachToParent is true; otherwise it throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailLoginActivityBinding bind(@NonNull View rootView) {
    // Looks the views up in field order and reports the first one that is missing.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.commonErrorTopTextView;
      // The generic result is cast to CommonErrorTopTextView on assignment, so a view with this ID
      // of another class throws ClassCastException here.
      CommonErrorTopTextView commonErrorTopTextView = ViewBindings.findChildViewById(rootView, id);
      if (commonErrorTopTextView == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      // If the first three views are found and this one is not, the break leaves id at
      // R.id.button.
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with a ClassCastException.
      return new EmailLoginActivityBinding((LinearLayout) rootView, imageView,
          commonErrorTopTextView, etEmail, button);
    }
    // id holds the lookup that failed, and getResourceName formats it as package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
