package com.nortalor.flome.ui.more.reminder.base;

import android.view.View;

import butterknife.Unbinder;

public class BaseReminderEditActivity_ViewBinding implements Unbinder {
  private BaseReminderEditActivity<?> target;

  /**
   * The base screen binds no views of its own: it reaches its two option rows through
   * getIncludeSchedule and getIncludeTime. Subclass bindings call this first.
   */
  public BaseReminderEditActivity_ViewBinding(BaseReminderEditActivity<?> target, View source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    BaseReminderEditActivity<?> target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
