/*
 * Binds three option views and a back view of a SplashPurposeActivity layout to four separate
 * click listeners, each built with this binding and the activity, and removes all four in unbind.
 * Views are found in the order option1, option2, option3, back. If any lookup throws, the views
 * before it keep their listeners.
 */
package com.nortalor.flome.ui.splash;

import android.view.View;

import com.nortalor.flome.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class SplashPurposeActivity_ViewBinding implements Unbinder {
  private SplashPurposeActivity target;

  private View option1View;

  private View option2View;

  private View option3View;

  private View backView;

  public SplashPurposeActivity_ViewBinding(final SplashPurposeActivity target, View source) {
    this.target = target;

    View view;
    // Each option gets its own listener class, so a click on option2, for example, goes through
    // SplashPurposeSecondClickListener.
    view = Utils.findRequiredView(source, R.id.option1, "method 'onClick'");
    option1View = view;
    view.setOnClickListener(new SplashPurposeFirstClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.option2, "method 'onClick'");
    option2View = view;
    view.setOnClickListener(new SplashPurposeSecondClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.option3, "method 'onClick'");
    option3View = view;
    view.setOnClickListener(new SplashPurposeThirdClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new SplashPurposeBackClickListener(this, target));
  }

  @Override
  public void unbind() {
    SplashPurposeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    option1View.setOnClickListener(null);
    option1View = null;
    option2View.setOnClickListener(null);
    option2View = null;
    option3View.setOnClickListener(null);
    option3View = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
