/*
 * Puts one click listener, built with this binding and the VerificationCodeActivity, on a required
 * view, and takes it off in unbind.
 */
package com.nortalor.flome.ui.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class VerificationCodeActivity_ViewBinding implements Unbinder {
  private VerificationCodeActivity activity;

  private View firstView;

  public VerificationCodeActivity_ViewBinding(VerificationCodeActivity activity, View source) {
    this.activity = activity;
    firstView = Utils.findRequiredView(source, 2131296585, "method 'onClick'");
    firstView.setOnClickListener(new VerificationCodeActivityClickListener(this, activity));
  }

  @Override
  public void unbind() {
    // A null activity marks an unbind already done, so a second call throws rather than
    // dereferencing the cleared view field.
    if (this.activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    firstView.setOnClickListener(null);
    firstView = null;
  }
}
