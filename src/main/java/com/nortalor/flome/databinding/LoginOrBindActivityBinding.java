/*
 * Gives typed access to a next button, a code entry field, an icon and three text views of the
 * login_or_bind_activity layout, with a LinearLayout as root. Either inflate overload inflates the
 * layout and calls bind. bind looks up the six children in order and either returns a binding that
 * holds them all or throws, naming the first id it could not find. The binding keeps no other
 * state, so the views' contents live entirely in the view tree.
 */
package com.nortalor.flome.databinding;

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

public final class LoginOrBindActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  /**
   * The only editable view in this binding; the other text fields are plain TextViews.
   */
  @NonNull
  public final EditText etUserCode;

  /**
   * Filled from a literal integer id that differs from the one LoginMainActivityBinding uses for
   * its ivIcon, so the two fields are bound to different ids.
   */
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvAuthCode;

  @NonNull
  public final TextView tvLoginBindCancel;

  @NonNull
  public final TextView tvTitle;

  private LoginOrBindActivityBinding(@NonNull LinearLayout rootView, @NonNull Button btnNext,
      @NonNull EditText etUserCode, @NonNull ImageView ivIcon, @NonNull TextView tvAuthCode,
      @NonNull TextView tvLoginBindCancel, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etUserCode = etUserCode;
    this.ivIcon = ivIcon;
    this.tvAuthCode = tvAuthCode;
    this.tvLoginBindCancel = tvLoginBindCancel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginOrBindActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run in the order btnNext, etUserCode, ivIcon, tvAuthCode, tvLoginBindCancel,
      // tvTitle. With several views missing, only the first in this order is reported.
      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.etUserCode;
      EditText etUserCode = ViewBindings.findChildViewById(rootView, id);
      if (etUserCode == null) {
        break missingId;
      }

      // A literal id instead of an R.id constant. It is resolved to a resource name only when the
      // lookup fails.
      id = 2131362316;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvAuthCode;
      TextView tvAuthCode = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthCode == null) {
        break missingId;
      }

      id = R.id.tvLoginBindCancel;
      TextView tvLoginBindCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginBindCancel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all six views are found, and a root of another
      // type throws ClassCastException.
      return new LoginOrBindActivityBinding((LinearLayout) rootView, btnNext, etUserCode, ivIcon,
          tvAuthCode, tvLoginBindCancel, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LoginOrBindActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginOrBindActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent only supplies layout params. addView then
    // attaches it on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.login_or_bind_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
