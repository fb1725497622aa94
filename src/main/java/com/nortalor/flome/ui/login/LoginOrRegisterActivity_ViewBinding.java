/*
 * Connects six required views of a LoginOrRegisterActivity to six click listener classes, each
 * holding this binding and the activity. Each lookup description names a different target method
 * and is used only in the failure message. unbind runs once: it nulls the activity, then removes
 * each listener and drops each view in declaration order.
 */
package com.nortalor.flome.ui.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class LoginOrRegisterActivity_ViewBinding implements Unbinder {
  private LoginOrRegisterActivity activity;

  private View firstView;

  private View secondView;

  private View thirdView;

  private View fourthView;

  private View fifthView;

  private View sixthView;

  /**
   * Lookups run in order, so if the fifth id is absent, the first four views already have
   * listeners when the constructor throws, before it can return.
   */
  public LoginOrRegisterActivity_ViewBinding(LoginOrRegisterActivity activity, View source) {
    this.activity = activity;
    firstView = Utils.findRequiredView(source, 2131296585, "method 'onClickBack'");
    firstView.setOnClickListener(new LoginOrRegisterActivityFirstClickListener(this, activity));
    secondView = Utils.findRequiredView(source, 2131297094, "method 'onClickSignIn'");
    secondView.setOnClickListener(new LoginOrRegisterActivitySecondClickListener(this, activity));
    thirdView = Utils.findRequiredView(source, 2131297096, "method 'onClickSignUp'");
    thirdView.setOnClickListener(new LoginOrRegisterActivityThirdClickListener(this, activity));
    fourthView = Utils.findRequiredView(source, 2131296379, "method 'onClickEmail'");
    fourthView.setOnClickListener(new LoginOrRegisterActivityFourthClickListener(this, activity));
    fifthView = Utils.findRequiredView(source, 2131296380, "method 'onClickFacebook'");
    fifthView.setOnClickListener(new LoginOrRegisterActivityFifthClickListener(this, activity));
    sixthView = Utils.findRequiredView(source, 2131296381, "method 'onClickGoogle'");
    sixthView.setOnClickListener(new LoginOrRegisterActivitySixthClickListener(this, activity));
  }

  @Override
  public void unbind() {
    // A repeated call throws here before touching the view fields, which are null after the first
    // call.
    if (this.activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    firstView.setOnClickListener(null);
    firstView = null;
    secondView.setOnClickListener(null);
    secondView = null;
    thirdView.setOnClickListener(null);
    thirdView = null;
    fourthView.setOnClickListener(null);
    fourthView = null;
    fifthView.setOnClickListener(null);
    fifthView = null;
    sixthView.setOnClickListener(null);
    sixthView = null;
  }
}
