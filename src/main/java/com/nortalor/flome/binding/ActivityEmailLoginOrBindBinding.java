/*
 * Binds the activity_email_login_or_bind tree to a root LinearLayout and eight child views, among
 * them two EditText fields, a Button and a GetVerifyButton from the app's login widgets. inflate
 * creates the tree and hands it to bind. bind fetches every child by id in a fixed order. It
 * either returns a fully populated instance or throws a NullPointerException that names the first
 * id it could not find.
 */
package com.nortalor.flome.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;
import com.nortalor.flome.ui.login.wiget.GetVerifyButton;

/**
 * Holds the views of activity_email_login_or_bind that EmailLoginOrBindActivity reads.
 */
public final class ActivityEmailLoginOrBindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etVerifyCode;

  @NonNull
  public final GetVerifyButton btnGetVerify;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final TextView tvPolicyTip;

  @NonNull
  public final TextView tvHelp;

  private ActivityEmailLoginOrBindBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnBack, @NonNull TextView tvTitle, @NonNull EditText etEmail,
      @NonNull EditText etVerifyCode, @NonNull GetVerifyButton btnGetVerify,
      @NonNull Button btnSubmit, @NonNull TextView tvPolicyTip, @NonNull TextView tvHelp) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.tvTitle = tvTitle;
    this.etEmail = etEmail;
    this.etVerifyCode = etVerifyCode;
    this.btnGetVerify = btnGetVerify;
    this.btnSubmit = btnSubmit;
    this.tvPolicyTip = tvPolicyTip;
    this.tvHelp = tvHelp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmailLoginOrBindBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is built with no parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmailLoginOrBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the add is done explicitly below. A true
    // attachToParent needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.activity_email_login_or_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmailLoginOrBindBinding bind(@NonNull View rootView) {
    // Looks the views up in field order and reports the first one that is missing.
    int id;
    // Every null result breaks out of this block with id naming that view, and the code after the
    // block turns it into the error.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etVerifyCode;
      EditText etVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.btnGetVerify;
      // The lookup is typed as GetVerifyButton, so the view with this id must be that class or a
      // subclass. Otherwise the assignment fails with a ClassCastException.
      GetVerifyButton btnGetVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnGetVerify == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.tvPolicyTip;
      TextView tvPolicyTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyTip == null) {
        break missingId;
      }

      id = R.id.tvHelp;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast. An instance is created only once all eight
      // lookups above have succeeded.
      return new ActivityEmailLoginOrBindBinding((LinearLayout) rootView, btnBack, tvTitle, etEmail,
          etVerifyCode, btnGetVerify, btnSubmit, tvPolicyTip, tvHelp);
    }
    // Example: if only etVerifyCode is absent, the three earlier lookups succeed and the message
    // names etVerifyCode's id. btnGetVerify, btnSubmit, tvPolicyTip and tvHelp are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
