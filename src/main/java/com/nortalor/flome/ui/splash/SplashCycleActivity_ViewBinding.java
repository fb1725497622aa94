/*
 * Wires next and back in a SplashCycleActivity layout to click listeners created with this binding
 * and the activity, and clears them in unbind.
 */
package com.nortalor.flome.ui.splash;

import android.view.View;

import com.nortalor.flome.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class SplashCycleActivity_ViewBinding implements Unbinder {
  private SplashCycleActivity target;

  private View nextView;

  private View backView;

  public SplashCycleActivity_ViewBinding(final SplashCycleActivity target, View source) {
    this.target = target;

    View view;
    // If source has no view with this id, findRequiredView throws and the back view below is never
    // bound.
    view = Utils.findRequiredView(source, R.id.next, "method 'onClick'");
    nextView = view;
    view.setOnClickListener(new SplashCycleNextClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new SplashCycleBackClickListener(this, target));
  }

  @Override
  public void unbind() {
    SplashCycleActivity target = this.target;
    // Guards against a repeated unbind, which would otherwise dereference the view fields that
    // were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    nextView.setOnClickListener(null);
    nextView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
