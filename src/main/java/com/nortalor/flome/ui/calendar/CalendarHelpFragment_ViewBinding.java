/*
 * Gives one required view a click listener that holds this binding and a CalendarHelpFragment, and
 * removes the listener in unbind.
 */
package com.nortalor.flome.ui.calendar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class CalendarHelpFragment_ViewBinding implements Unbinder {
  private CalendarHelpFragment fragment;

  private View firstView;

  public CalendarHelpFragment_ViewBinding(CalendarHelpFragment fragment, View source) {
    this.fragment = fragment;
    // Utils.findRequiredView throws if the id is absent from source; the quoted method description
    // only goes into that error message.
    firstView = Utils.findRequiredView(source, 2131296585, "method 'onClick'");
    firstView.setOnClickListener(new CalendarHelpFragmentClickListener(this, fragment));
  }

  @Override
  public void unbind() {
    if (this.fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    firstView.setOnClickListener(null);
    firstView = null;
  }
}
