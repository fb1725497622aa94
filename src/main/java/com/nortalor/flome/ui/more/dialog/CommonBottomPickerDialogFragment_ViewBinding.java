/*
 * Wires a close view and a save view of a CommonBottomPickerDialogFragment layout to the
 * argument-free onCloseClick() and onSaveClick(), and removes those listeners in unbind().
 */
package com.nortalor.flome.ui.more.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class CommonBottomPickerDialogFragment_ViewBinding implements Unbinder {
  private CommonBottomPickerDialogFragment target;

  private View closeView;

  private View saveView;

  @UiThread
  public CommonBottomPickerDialogFragment_ViewBinding(final CommonBottomPickerDialogFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, 2131296631, "method 'onCloseClick'");
    closeView = view;
    // The handler takes no view, so the fragment learns only that close was tapped; debouncing
    // drops a quick second tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, 2131296392, "method 'onSaveClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Both listeners are removed so that neither view keeps the fragment reachable.
    closeView.setOnClickListener(null);
    closeView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
