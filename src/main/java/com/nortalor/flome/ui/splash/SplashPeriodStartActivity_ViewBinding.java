/*
 * Wires the next and back views of a SplashPeriodStartActivity layout to click listeners created
 * with this binding and the activity, and unwires them once in unbind.
 */
package com.nortalor.flome.ui.splash;

import android.view.View;

import com.nortalor.flome.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class SplashPeriodStartActivity_ViewBinding implements Unbinder {
  private SplashPeriodStartActivity target;

  private View nextView;

  private View backView;

  public SplashPeriodStartActivity_ViewBinding(final SplashPeriodStartActivity target,
      View source) {
    this.target = target;

    View view;
    // Both ids must exist under source, and findRequiredView throws otherwise with method
    // 'onClick' in the message.
    view = Utils.findRequiredView(source, R.id.next, "method 'onClick'");
    nextView = view;
    view.setOnClickListener(new SplashPeriodStartNextClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new SplashPeriodStartBackClickListener(this, target));
  }

  @Override
  public void unbind() {
    SplashPeriodStartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each listener before nulling its field detaches the view from the listener built
    // with the activity.
    nextView.setOnClickListener(null);
    nextView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
