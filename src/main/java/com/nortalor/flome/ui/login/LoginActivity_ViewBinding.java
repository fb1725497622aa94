/*
 * Wires two required views of a LoginActivity to separate click listeners that carry this binding
 * and the activity, and undoes both in unbind, which may run once.
 */
package com.nortalor.flome.ui.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity activity;

  private View firstView;

  private View secondView;

  public LoginActivity_ViewBinding(LoginActivity activity, View source) {
    this.activity = activity;
    firstView = Utils.findRequiredView(source, 2131296585, "method 'onClick'");
    firstView.setOnClickListener(new LoginActivityFirstClickListener(this, activity));
    // This view is found after the first one, so a missing id here throws while the first view
    // already holds its listener.
    secondView = Utils.findRequiredView(source, 2131296386, "method 'onClick'");
    secondView.setOnClickListener(new LoginActivitySecondClickListener(this, activity));
  }

  @Override
  public void unbind() {
    if (this.activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Serves as the flag for the guard above; the view fields are cleared after it.
    this.activity = null;

    firstView.setOnClickListener(null);
    firstView = null;
    secondView.setOnClickListener(null);
    secondView = null;
  }
}
