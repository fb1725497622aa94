/*
 * Binds the login layout to a root LinearLayout and eight children, from ivBack through tvHelp,
 * including two EditTexts, a GetVerifyButton and a Button. The inflate overloads build the tree
 * and call bind. bind resolves each child by id in declaration order and returns only when all
 * eight exist. The first one absent is reported in a NullPointerException.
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
 * Holds the views of login that LoginOrBindPhoneActivity reads.
 */
public final class LoginBinding implements ViewBinding {
  /**
   * Private; read only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvAreaCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etVerifyCode;

  @NonNull
  public final GetVerifyButton btnGetVerify;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final TextView tvHelp;

  /**
   * Private; only bind constructs an instance, after null-checking all eight views.
   */
  private LoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull TextView tvTitle, @NonNull TextView tvAreaCode, @NonNull EditText etPhone,
      @NonNull EditText etVerifyCode, @NonNull GetVerifyButton btnGetVerify,
      @NonNull Button btnSubmit, @NonNull TextView tvHelp) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.tvAreaCode = tvAreaCode;
    this.etPhone = etPhone;
    this.etVerifyCode = etVerifyCode;
    this.btnGetVerify = btnGetVerify;
    this.btnSubmit = btnSubmit;
    this.tvHelp = tvHelp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so nothing is attached and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for the root's layout params here. addView below attaches the root on
    // request and needs parent to be non-null.
    View root = inflater.inflate(R.layout.login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // Looks the views up in field order and reports the first one that is missing.
    int id;
    // Each break leaves id at the failed lookup, so the code after this block can name it.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvAreaCode;
      TextView tvAreaCode = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaCode == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.etVerifyCode;
      EditText etVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.btnGetVerify;
      // The view with this id must be a GetVerifyButton. A plain Button there passes the null
      // check but fails the assignment with ClassCastException.
      GetVerifyButton btnGetVerify = ViewBindings.findChildViewById(rootView, id);
      if (btnGetVerify == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.tvHelp;
      TextView tvHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvHelp == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws.
      return new LoginBinding((LinearLayout) rootView, ivBack, tvTitle, tvAreaCode, etPhone,
          etVerifyCode, btnGetVerify, btnSubmit, tvHelp);
    }
    // Example: with tvAreaCode missing, ivBack and tvTitle pass and the message names tvAreaCode's
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
