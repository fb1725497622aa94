/*
 * Binds one view, back, in a MoreReportsActivity layout to a click listener made from this binding
 * and the activity, and unbind releases it once.
 */
package com.nortalor.flome.ui.more.report;

import android.view.View;

import com.nortalor.flome.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class MoreReportsActivity_ViewBinding implements Unbinder {
  private MoreReportsActivity target;

  private View backView;

  public MoreReportsActivity_ViewBinding(final MoreReportsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new MoreReportsBackClickListener(this, target));
  }

  @Override
  public void unbind() {
    MoreReportsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener stops the view from referring to the listener built with the activity,
    // and then the view field is dropped as well.
    backView.setOnClickListener(null);
    backView = null;
  }
}
