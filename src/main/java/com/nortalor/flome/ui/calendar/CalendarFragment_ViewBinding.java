/*
 * Finds one required view by resource id, gives it a click listener that holds this binding and
 * the CalendarFragment, and removes that listener in unbind, which may run only once.
 */
package com.nortalor.flome.ui.calendar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class CalendarFragment_ViewBinding implements Unbinder {
  private CalendarFragment fragment;

  private View firstView;

  public CalendarFragment_ViewBinding(CalendarFragment fragment, View source) {
    this.fragment = fragment;
    firstView = Utils.findRequiredView(source, 2131296596, "method 'onClick'");
    firstView.setOnClickListener(new CalendarFragmentClickListener(this, fragment));
  }

  @Override
  public void unbind() {
    // A null fragment means unbind already ran, so a second call fails here.
    if (this.fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    firstView.setOnClickListener(null);
    firstView = null;
  }
}
