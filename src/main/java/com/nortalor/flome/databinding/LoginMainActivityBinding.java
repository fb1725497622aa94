/*
 * Gives typed access to the seventeen required child views of the login_main_activity layout under
 * a ScrollView root. The views include two text views used as login entries, an agreement
 * checkbox, several layouts, five ThirdAuthIconView instances and several status text views.
 * inflate builds the tree and always finishes in bind. bind resolves every child by id in
 * declaration order and stops at the first absent one, throwing with that id's resource name.
 * Because all fields are final and non-null, a constructed binding guarantees each view exists.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;
import com.nortalor.flome.wiget.ThirdAuthIconView;

public final class LoginMainActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Declared as a TextView, not a Button, so it carries only TextView behaviour despite its name.
   * The same holds for userLoginBtn.
   */
  @NonNull
  public final TextView accountLoginBtn;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout layoutThirdAuth;

  @NonNull
  public final LinearLayout llyPhone;

  @NonNull
  public final LinearLayout llyPrivacy;

  /**
   * The five thirdAuth fields share the project type ThirdAuthIconView, and each must exist in the
   * layout or bind fails.
   */
  @NonNull
  public final ThirdAuthIconView thirdAuthApple;

  @NonNull
  public final ThirdAuthIconView thirdAuthInfo;

  @NonNull
  public final ThirdAuthIconView thirdAuthWechat;

  @NonNull
  public final ThirdAuthIconView thirdAuthWeibo;

  @NonNull
  public final ThirdAuthIconView thirdAuthYudouControl;

  @NonNull
  public final TextView tvBindingState;

  @NonNull
  public final TextView tvCancellationStatement;

  @NonNull
  public final TextView tvOrThirdLogin;

  @NonNull
  public final TextView tvPrivacyState;

  @NonNull
  public final TextView tvUseYudouqi;

  @NonNull
  public final TextView userLoginBtn;

  /**
   * Takes the root plus seventeen views in the same order bind passes them. Reordering parameters
   * of the same type, such as the TextViews, would silently swap fields.
   */
  private LoginMainActivityBinding(@NonNull ScrollView rootView,
      @NonNull TextView accountLoginBtn, @NonNull CheckBox cbAgree, @NonNull ImageView ivIcon,
      @NonNull LinearLayout layoutThirdAuth, @NonNull LinearLayout llyPhone,
      @NonNull LinearLayout llyPrivacy, @NonNull ThirdAuthIconView thirdAuthApple,
      @NonNull ThirdAuthIconView thirdAuthInfo, @NonNull ThirdAuthIconView thirdAuthWechat,
      @NonNull ThirdAuthIconView thirdAuthWeibo,
      @NonNull ThirdAuthIconView thirdAuthYudouControl, @NonNull TextView tvBindingState,
      @NonNull TextView tvCancellationStatement, @NonNull TextView tvOrThirdLogin,
      @NonNull TextView tvPrivacyState, @NonNull TextView tvUseYudouqi,
      @NonNull TextView userLoginBtn) {
    this.rootView = rootView;
    this.accountLoginBtn = accountLoginBtn;
    this.cbAgree = cbAgree;
    this.ivIcon = ivIcon;
    this.layoutThirdAuth = layoutThirdAuth;
    this.llyPhone = llyPhone;
    this.llyPrivacy = llyPrivacy;
    this.thirdAuthApple = thirdAuthApple;
    this.thirdAuthInfo = thirdAuthInfo;
    this.thirdAuthWechat = thirdAuthWechat;
    this.thirdAuthWeibo = thirdAuthWeibo;
    this.thirdAuthYudouControl = thirdAuthYudouControl;
    this.tvBindingState = tvBindingState;
    this.tvCancellationStatement = tvCancellationStatement;
    this.tvOrThirdLogin = tvOrThirdLogin;
    this.tvPrivacyState = tvPrivacyState;
    this.tvUseYudouqi = tvUseYudouqi;
    this.userLoginBtn = userLoginBtn;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginMainActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Seventeen lookups run in a fixed order, and each assigns id first. After a break, id names
    // the failing view, and only the earliest missing view is ever reported.
    missingId: {
      id = R.id.account_login_btn;
      TextView accountLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (accountLoginBtn == null) {
        break missingId;
      }

      id = R.id.cbAgree;
      CheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
      if (cbAgree == null) {
        break missingId;
      }

      // This is the same literal id that LayoutPeriodEmptyBinding uses for imgEmpty. Here it fills
      // ivIcon, and it is resolved to a name only on failure.
      id = 2131362364;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.layoutThirdAuth;
      LinearLayout layoutThirdAuth = ViewBindings.findChildViewById(rootView, id);
      if (layoutThirdAuth == null) {
        break missingId;
      }

      id = R.id.llyPhone;
      LinearLayout llyPhone = ViewBindings.findChildViewById(rootView, id);
      if (llyPhone == null) {
        break missingId;
      }

      id = R.id.llyPrivacy;
      LinearLayout llyPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (llyPrivacy == null) {
        break missingId;
      }

      id = R.id.thirdAuthApple;
      ThirdAuthIconView thirdAuthApple = ViewBindings.findChildViewById(rootView, id);
      if (thirdAuthApple == null) {
        break missingId;
      }

      id = R.id.thirdAuthInfo;
      ThirdAuthIconView thirdAuthInfo = ViewBindings.findChildViewById(rootView, id);
      if (thirdAuthInfo == null) {
        break missingId;
      }

      id = R.id.thirdAuthWechat;
      ThirdAuthIconView thirdAuthWechat = ViewBindings.findChildViewById(rootView, id);
      if (thirdAuthWechat == null) {
        break missingId;
      }

      id = R.id.thirdAuthWeibo;
      ThirdAuthIconView thirdAuthWeibo = ViewBindings.findChildViewById(rootView, id);
      if (thirdAuthWeibo == null) {
        break missingId;
      }

      id = R.id.thirdAuthYudouControl;
      ThirdAuthIconView thirdAuthYudouControl = ViewBindings.findChildViewById(rootView, id);
      if (thirdAuthYudouControl == null) {
        break missingId;
      }

      id = R.id.tvBindingState;
      TextView tvBindingState = ViewBindings.findChildViewById(rootView, id);
      if (tvBindingState == null) {
        break missingId;
      }

      id = R.id.tvCancellationStatement;
      TextView tvCancellationStatement = ViewBindings.findChildViewById(rootView, id);
      if (tvCancellationStatement == null) {
        break missingId;
      }

      id = R.id.tvOrThirdLogin;
      TextView tvOrThirdLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvOrThirdLogin == null) {
        break missingId;
      }

      id = R.id.tvPrivacyState;
      TextView tvPrivacyState = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyState == null) {
        break missingId;
      }

      id = R.id.tvUseYudouqi;
      TextView tvUseYudouqi = ViewBindings.findChildViewById(rootView, id);
      if (tvUseYudouqi == null) {
        break missingId;
      }

      id = R.id.user_login_btn;
      TextView userLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (userLoginBtn == null) {
        break missingId;
      }

      // The ScrollView cast runs only after every lookup succeeds, so a root of another type
      // throws ClassCastException.
      return new LoginMainActivityBinding((ScrollView) rootView, accountLoginBtn, cbAgree, ivIcon,
          layoutThirdAuth, llyPhone, llyPrivacy, thirdAuthApple, thirdAuthInfo, thirdAuthWechat,
          thirdAuthWeibo, thirdAuthYudouControl, tvBindingState, tvCancellationStatement,
          tvOrThirdLogin, tvPrivacyState, tvUseYudouqi, userLoginBtn);
    }
    // Resources.NotFoundException replaces the intended message if the id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LoginMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root receives no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is done separately by addView, which
    // throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.login_main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
