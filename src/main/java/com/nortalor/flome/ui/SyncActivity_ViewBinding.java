/*
 * Wires two views inside the source view to click listeners for a SyncActivity, and removes them
 * again in unbind. The activity field also serves as the bound flag, so unbind can succeed only
 * once per instance.
 */
package com.nortalor.flome.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class SyncActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind runs; unbind checks it to refuse a second call.
   */
  private SyncActivity activity;

  private View firstView;

  private View secondView;

  public SyncActivity_ViewBinding(SyncActivity activity, View source) {
    this.activity = activity;
    firstView = Utils.findRequiredView(source, 2131296585, "method 'onClick'");
    firstView.setOnClickListener(new SyncActivityFirstClickListener(this, activity));
    secondView = Utils.findRequiredView(source, 2131296384, "method 'onClick'");
    secondView.setOnClickListener(new SyncActivitySecondClickListener(this, activity));
  }

  @Override
  public void unbind() {
    if (this.activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    firstView.setOnClickListener(null);
    firstView = null;
    secondView.setOnClickListener(null);
    secondView = null;
  }
}
