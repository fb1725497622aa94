/*
 * Wires the back view of a WeightReportActivity layout to a click listener built with this binding
 * and the activity, and unwires it in unbind.
 */
package com.nortalor.flome.ui.more.report;

import android.view.View;

import com.nortalor.flome.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class WeightReportActivity_ViewBinding implements Unbinder {
  private WeightReportActivity target;

  private View backView;

  public WeightReportActivity_ViewBinding(final WeightReportActivity target, View source) {
    this.target = target;

    View view;
    // If source contains no view with the back id, this fails with an exception that names method
    // 'onClick' instead of returning null.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new WeightReportBackClickListener(this, target));
  }

  @Override
  public void unbind() {
    WeightReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
