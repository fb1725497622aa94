/*
 * Turns the activity_splash_guide layout into thirteen typed view fields plus the root. inflate
 * builds the tree and may add it to a parent, then passes the root to bind. bind finds each view
 * beneath the root in declaration order and throws a NullPointerException naming the first ID it
 * cannot find. The holder is immutable, and every field points into one tree whose root must be a
 * LinearLayout.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;

/**
 * Holds the views of activity_splash_guide that SplashGuideActivity reads.
 */
public final class ActivitySplashGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnHelp;

  @NonNull
  public final TextView tvNotSignIn;

  /**
   * Button and text view come in pairs, one pair with WeChat in their IDs and one with Phone, each
   * found by its own ID; nothing in the binding ties the two together.
   */
  @NonNull
  public final Button btnWeChatLogin;

  @NonNull
  public final TextView tvWeChatLastLogin;

  @NonNull
  public final Button btnPhoneLogin;

  @NonNull
  public final TextView tvPhoneLastLogin;

  /**
   * This Button and the container below are separate fields. Whatever link there is between them
   * lives in the code that reads this binding.
   */
  @NonNull
  public final Button btnThirdLoginToggle;

  @NonNull
  public final LinearLayout llThirdLogin;

  /**
   * These four, and cbPrivacy, are declared CheckBox rather than Button, so callers can read their
   * checked state as well as their clicks.
   */
  @NonNull
  public final CheckBox btnQqLogin;

  @NonNull
  public final CheckBox btnWeiboLogin;

  @NonNull
  public final CheckBox btnEmailLogin;

  @NonNull
  public final CheckBox btnGoogleLogin;

  @NonNull
  public final CheckBox cbPrivacy;

  /**
   * Private: instances come only from bind, which guarantees each argument is non-null and of the
   * declared type.
   */
  private ActivitySplashGuideBinding(@NonNull LinearLayout rootView, @NonNull Button btnHelp,
      @NonNull TextView tvNotSignIn, @NonNull Button btnWeChatLogin,
      @NonNull TextView tvWeChatLastLogin, @NonNull Button btnPhoneLogin,
      @NonNull TextView tvPhoneLastLogin, @NonNull Button btnThirdLoginToggle,
      @NonNull LinearLayout llThirdLogin, @NonNull CheckBox btnQqLogin,
      @NonNull CheckBox btnWeiboLogin, @NonNull CheckBox btnEmailLogin,
      @NonNull CheckBox btnGoogleLogin, @NonNull CheckBox cbPrivacy) {
    this.rootView = rootView;
    this.btnHelp = btnHelp;
    this.tvNotSignIn = tvNotSignIn;
    this.btnWeChatLogin = btnWeChatLogin;
    this.tvWeChatLastLogin = tvWeChatLastLogin;
    this.btnPhoneLogin = btnPhoneLogin;
    this.tvPhoneLastLogin = tvPhoneLastLogin;
    this.btnThirdLoginToggle = btnThirdLoginToggle;
    this.llThirdLogin = llThirdLogin;
    this.btnQqLogin = btnQqLogin;
    this.btnWeiboLogin = btnWeiboLogin;
    this.btnEmailLogin = btnEmailLogin;
    this.btnGoogleLogin = btnGoogleLogin;
    this.cbPrivacy = cbPrivacy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash_guide, parent, false);
    // Needs a non-null parent when attachToParent is true; otherwise this call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashGuideBinding bind(@NonNull View rootView) {
    // Looks the views up in field order and reports the first one that is missing.
    int id;
    // Each of the thirteen lookups breaks out of this block on null with id still naming the view
    // being sought. The return at the end of the block runs only when all thirteen were found.
    missingId: {
      id = R.id.btnHelp;
      Button btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.tvNotSignIn;
      TextView tvNotSignIn = ViewBindings.findChildViewById(rootView, id);
      if (tvNotSignIn == null) {
        break missingId;
      }

      id = R.id.btnWeChatLogin;
      Button btnWeChatLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnWeChatLogin == null) {
        break missingId;
      }

      id = R.id.tvWeChatLastLogin;
      TextView tvWeChatLastLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvWeChatLastLogin == null) {
        break missingId;
      }

      id = R.id.btnPhoneLogin;
      Button btnPhoneLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoneLogin == null) {
        break missingId;
      }

      id = R.id.tvPhoneLastLogin;
      TextView tvPhoneLastLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneLastLogin == null) {
        break missingId;
      }

      id = R.id.btnThirdLoginToggle;
      Button btnThirdLoginToggle = ViewBindings.findChildViewById(rootView, id);
      if (btnThirdLoginToggle == null) {
        break missingId;
      }

      id = R.id.llThirdLogin;
      // Typed LinearLayout, so the view with this ID must be a LinearLayout or a subclass;
      // otherwise the generic lookup throws ClassCastException on assignment.
      LinearLayout llThirdLogin = ViewBindings.findChildViewById(rootView, id);
      if (llThirdLogin == null) {
        break missingId;
      }

      id = R.id.btnQqLogin;
      CheckBox btnQqLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnQqLogin == null) {
        break missingId;
      }

      id = R.id.btnWeiboLogin;
      CheckBox btnWeiboLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnWeiboLogin == null) {
        break missingId;
      }

      id = R.id.btnEmailLogin;
      CheckBox btnEmailLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnEmailLogin == null) {
        break missingId;
      }

      id = R.id.btnGoogleLogin;
      CheckBox btnGoogleLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogleLogin == null) {
        break missingId;
      }

      id = R.id.cbPrivacy;
      CheckBox cbPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (cbPrivacy == null) {
        break missingId;
      }

      // The root cast needs the layout's root element to be a LinearLayout; a different root type
      // throws ClassCastException even after every lookup succeeded.
      return new ActivitySplashGuideBinding((LinearLayout) rootView, btnHelp, tvNotSignIn,
          btnWeChatLogin, tvWeChatLastLogin, btnPhoneLogin, tvPhoneLastLogin, btnThirdLoginToggle,
          llThirdLogin, btnQqLogin, btnWeiboLogin, btnEmailLogin, btnGoogleLogin, cbPrivacy);
    }
    // For example, if every view up to btnQqLogin is found but btnWeiboLogin is not, id is
    // R.id.btnWeiboLogin, the message ends in id/btnWeiboLogin, and the later three are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
