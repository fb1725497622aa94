/*
 * Attaches click listeners to the back and add_more views of a PeriodReportActivity layout, each
 * created with this binding and the activity, and removes both in unbind. Views are looked up in
 * source, so it must already hold the inflated layout.
 */
package com.nortalor.flome.ui.more.report;

import android.view.View;

import com.nortalor.flome.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class PeriodReportActivity_ViewBinding implements Unbinder {
  private PeriodReportActivity target;

  private View backView;

  private View addMoreView;

  public PeriodReportActivity_ViewBinding(final PeriodReportActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new PeriodReportBackClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.add_more, "method 'onClickAddMore'");
    addMoreView = view;
    view.setOnClickListener(new PeriodReportAddMoreClickListener(this, target));
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field before clearing the views makes any later
    // unbind fail at the null check.
    PeriodReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    backView.setOnClickListener(null);
    backView = null;
    addMoreView.setOnClickListener(null);
    addMoreView = null;
  }
}
