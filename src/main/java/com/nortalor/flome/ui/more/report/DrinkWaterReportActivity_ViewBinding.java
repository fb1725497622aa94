/*
 * Connects the back and action views of a DrinkWaterReportActivity layout to click listeners built
 * with this binding and the activity, and detaches both in unbind. The constructor needs the
 * inflated layout already under source, and unbind may be called only once.
 */
package com.nortalor.flome.ui.more.report;

import android.view.View;

import com.nortalor.flome.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class DrinkWaterReportActivity_ViewBinding implements Unbinder {
  private DrinkWaterReportActivity target;

  private View backView;

  private View actionView;

  public DrinkWaterReportActivity_ViewBinding(final DrinkWaterReportActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, and the string only goes into
    // that error message. The action view below is then never bound.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DrinkWaterBackClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.action, "method 'onClick'");
    actionView = view;
    view.setOnClickListener(new DrinkWaterActionClickListener(this, target));
  }

  @Override
  public void unbind() {
    DrinkWaterReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    backView.setOnClickListener(null);
    backView = null;
    actionView.setOnClickListener(null);
    actionView = null;
  }
}
