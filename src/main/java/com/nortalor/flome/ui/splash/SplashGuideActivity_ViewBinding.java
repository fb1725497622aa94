/*
 * Binds the next and skip views of a SplashGuideActivity layout to click listeners made from this
 * binding and the activity, and releases them in unbind.
 */
package com.nortalor.flome.ui.splash;

import android.view.View;

import com.nortalor.flome.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class SplashGuideActivity_ViewBinding implements Unbinder {
  private SplashGuideActivity target;

  private View nextView;

  private View skipView;

  public SplashGuideActivity_ViewBinding(final SplashGuideActivity target, View source) {
    this.target = target;

    View view;
    // The id is passed here as a plain int. findRequiredView treats it like any R.id value and
    // throws if source has no such view.
    view = Utils.findRequiredView(source, 2131296383, "method 'onClick'");
    nextView = view;
    view.setOnClickListener(new SplashGuideNextClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.skip, "method 'onClick'");
    skipView = view;
    view.setOnClickListener(new SplashGuideSkipClickListener(this, target));
  }

  @Override
  public void unbind() {
    SplashGuideActivity target = this.target;
    // The first unbind nulls target, so calling unbind again fails here before the nulled view
    // fields are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    nextView.setOnClickListener(null);
    nextView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
