/*
 * Turns the activity_login layout into typed fields: a back image, the app's own error text view,
 * an email field and a next button. Callers inflate it, or bind an already inflated root, and get
 * one immutable holder whose fields all live under getRoot. bind checks the four IDs in
 * declaration order and throws at the first one that is absent, so a holder that exists always has
 * every field set.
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
 * Holds the views of activity_login that LoginActivity reads.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  /**
   * Declared as CommonErrorTopTextView, so the view found under errorView must be of that class or
   * a subclass.
   */
  @NonNull
  public final CommonErrorTopTextView errorView;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final Button btnNext;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull CommonErrorTopTextView errorView, @NonNull EditText etEmail,
      @NonNull Button btnNext) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.errorView = errorView;
    this.etEmail = etEmail;
    this.btnNext = btnNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the parent supply layout params; the
    // separate addView below then attaches only when asked.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Looks the views up in field order and reports the first one that is missing.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.errorView;
      // findChildViewById is generic, so this assignment casts the found view; a view with this ID
      // of another class throws ClassCastException here instead of the NullPointerException path.
      CommonErrorTopTextView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      return new ActivityLoginBinding((LinearLayout) rootView, btnBack, errorView, etEmail,
          btnNext);
    }
    // Reached only by a break, so id holds the first absent ID; for example, with btnBack and
    // errorView present but etEmail absent, the message ends in id/etEmail and btnNext is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
