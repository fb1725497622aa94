/*
 * Hooks one required view of a CalendarYearFragment to a click listener that carries this binding
 * and the fragment, and unhooks it once in unbind.
 */
package com.nortalor.flome.ui.calendar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class CalendarYearFragment_ViewBinding implements Unbinder {
  private CalendarYearFragment fragment;

  private View firstView;

  public CalendarYearFragment_ViewBinding(CalendarYearFragment fragment, View source) {
    this.fragment = fragment;
    firstView = Utils.findRequiredView(source, 2131296994, "method 'onClick'");
    firstView.setOnClickListener(new CalendarYearFragmentClickListener(this, fragment));
  }

  @Override
  public void unbind() {
    if (this.fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    // Setting the listener to null cuts the view's reference to the listener and, through it, to
    // the fragment.
    firstView.setOnClickListener(null);
    firstView = null;
  }
}
