/*
 * Attaches click listeners to next and back in a SplashPeriodActivity layout, each built with this
 * binding and the activity, and removes them in unbind.
 */
package com.nortalor.flome.ui.splash;

import android.view.View;

import com.nortalor.flome.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class SplashPeriodActivity_ViewBinding implements Unbinder {
  private SplashPeriodActivity target;

  private View nextView;

  private View backView;

  public SplashPeriodActivity_ViewBinding(final SplashPeriodActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.next, "method 'onClick'");
    nextView = view;
    view.setOnClickListener(new SplashPeriodNextClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new SplashPeriodBackClickListener(this, target));
  }

  @Override
  public void unbind() {
    SplashPeriodActivity target = this.target;
    // A second call throws here. target is nulled below before the views, so this null check is
    // the only guard against touching the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    nextView.setOnClickListener(null);
    nextView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
