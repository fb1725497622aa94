/*
 * Connects four required views of an EditCalendarActivity to four distinct click listener classes,
 * each built with this binding and the activity. Lookups run in field order, so a missing id stops
 * construction at that view. unbind, allowed once, nulls the activity first and then clears the
 * listener and the reference for all four views in the same order.
 */
package com.nortalor.flome.ui.calendar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class EditCalendarActivity_ViewBinding implements Unbinder {
  private EditCalendarActivity activity;

  private View firstView;

  private View secondView;

  private View thirdView;

  private View fourthView;

  public EditCalendarActivity_ViewBinding(EditCalendarActivity activity, View source) {
    this.activity = activity;
    firstView = Utils.findRequiredView(source, 2131296376, "method 'onClick'");
    firstView.setOnClickListener(new EditCalendarActivityFirstClickListener(this, activity));
    secondView = Utils.findRequiredView(source, 2131296385, "method 'onClick'");
    secondView.setOnClickListener(new EditCalendarActivitySecondClickListener(this, activity));
    thirdView = Utils.findRequiredView(source, 2131297117, "method 'onClick'");
    thirdView.setOnClickListener(new EditCalendarActivityThirdClickListener(this, activity));
    fourthView = Utils.findRequiredView(source, 2131296600, "method 'onClick'");
    fourthView.setOnClickListener(new EditCalendarActivityFourthClickListener(this, activity));
  }

  @Override
  public void unbind() {
    // A second call finds the activity already null and throws instead of touching the views,
    // whose fields are null by then.
    if (this.activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    firstView.setOnClickListener(null);
    firstView = null;
    secondView.setOnClickListener(null);
    secondView = null;
    thirdView.setOnClickListener(null);
    thirdView = null;
    fourthView.setOnClickListener(null);
    fourthView = null;
  }
}
