/*
 * Wires two required views of a SortRecordsActivity to separate click listeners built with this
 * binding and the activity, and removes both in a single allowed unbind.
 */
package com.nortalor.flome.ui.calendar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class SortRecordsActivity_ViewBinding implements Unbinder {
  private SortRecordsActivity activity;

  private View firstView;

  private View secondView;

  public SortRecordsActivity_ViewBinding(SortRecordsActivity activity, View source) {
    this.activity = activity;
    firstView = Utils.findRequiredView(source, 2131296997, "method 'onClick'");
    firstView.setOnClickListener(new SortRecordsActivityFirstClickListener(this, activity));
    secondView = Utils.findRequiredView(source, 2131297091, "method 'onClick'");
    secondView.setOnClickListener(new SortRecordsActivitySecondClickListener(this, activity));
  }

  @Override
  public void unbind() {
    if (this.activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the views so that the guard above rejects any later call; the view fields
    // below are null once this method returns.
    this.activity = null;

    firstView.setOnClickListener(null);
    firstView = null;
    secondView.setOnClickListener(null);
    secondView = null;
  }
}
