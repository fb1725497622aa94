/*
 * Binds three required views of a CalendarMonthFragment to their own click listeners, each given
 * this binding and the fragment. unbind reverses this once: it clears the fragment reference, then
 * sets each listener to null and drops each view.
 */
package com.nortalor.flome.ui.calendar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class CalendarMonthFragment_ViewBinding implements Unbinder {
  private CalendarMonthFragment fragment;

  private View firstView;

  private View secondView;

  private View thirdView;

  public CalendarMonthFragment_ViewBinding(CalendarMonthFragment fragment, View source) {
    this.fragment = fragment;
    // If any lookup throws, construction stops at that point and the views already found keep
    // their listeners, because the constructor never returns a binding whose unbind could clear
    // them.
    firstView = Utils.findRequiredView(source, 2131296994, "method 'onClick'");
    firstView.setOnClickListener(new CalendarMonthFragmentFirstClickListener(this, fragment));
    secondView = Utils.findRequiredView(source, 2131296589, "method 'onClick'");
    secondView.setOnClickListener(new CalendarMonthFragmentSecondClickListener(this, fragment));
    thirdView = Utils.findRequiredView(source, 2131296378, "method 'onClick'");
    thirdView.setOnClickListener(new CalendarMonthFragmentThirdClickListener(this, fragment));
  }

  @Override
  public void unbind() {
    if (this.fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    firstView.setOnClickListener(null);
    firstView = null;
    secondView.setOnClickListener(null);
    secondView = null;
    thirdView.setOnClickListener(null);
    thirdView = null;
  }
}
