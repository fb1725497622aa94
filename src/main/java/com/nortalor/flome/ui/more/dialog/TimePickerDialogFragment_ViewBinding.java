/*
 * Attaches onClickSave() and onClickClose() of a TimePickerDialogFragment to its save and close
 * views with debounced listeners, and detaches both in unbind().
 */
package com.nortalor.flome.ui.more.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class TimePickerDialogFragment_ViewBinding implements Unbinder {
  private TimePickerDialogFragment target;

  private View saveView;

  private View closeView;

  /**
   * Must run on the UI thread after the dialog's view exists, because both ids are looked up under
   * source and a missing one throws IllegalStateException.
   */
  @UiThread
  public TimePickerDialogFragment_ViewBinding(final TimePickerDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, 2131296392, "method 'onClickSave'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSave();
      }
    });
    view = Utils.findRequiredView(source, 2131296631, "method 'onClickClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Cleared in binding order, save then close; the null check above ensures these fields are
    // still set.
    saveView.setOnClickListener(null);
    saveView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
