/*
 * Hooks the back view of a MoodReportActivity layout to a click listener built with this binding
 * and the activity, and clears that hookup in unbind.
 */
package com.nortalor.flome.ui.more.report;

import android.view.View;

import com.nortalor.flome.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class MoodReportActivity_ViewBinding implements Unbinder {
  private MoodReportActivity target;

  private View backView;

  public MoodReportActivity_ViewBinding(final MoodReportActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new MoodReportBackClickListener(this, target));
  }

  @Override
  public void unbind() {
    MoodReportActivity target = this.target;
    // A second unbind finds target already null and throws, because the first call nulled it
    // before touching the view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
