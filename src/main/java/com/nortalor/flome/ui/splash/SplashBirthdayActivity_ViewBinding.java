/*
 * Connects the next and back views of a SplashBirthdayActivity layout to click listeners built
 * with this binding and the activity, and detaches both in unbind, which may be called only once.
 */
package com.nortalor.flome.ui.splash;

import android.view.View;

import com.nortalor.flome.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class SplashBirthdayActivity_ViewBinding implements Unbinder {
  private SplashBirthdayActivity target;

  private View nextView;

  private View backView;

  public SplashBirthdayActivity_ViewBinding(final SplashBirthdayActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.next, "method 'onClick'");
    nextView = view;
    view.setOnClickListener(new SplashBirthdayNextClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new SplashBirthdayBackClickListener(this, target));
  }

  @Override
  public void unbind() {
    SplashBirthdayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are removed in the order they were set, and each view field is nulled right after,
    // so no view is held here once unbinding ends.
    nextView.setOnClickListener(null);
    nextView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
