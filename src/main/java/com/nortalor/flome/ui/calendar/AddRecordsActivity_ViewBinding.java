/*
 * Connects four required views of an AddRecordsActivity layout to two handlers. The first two
 * views call the argument-free onClickSort(), and the last two call onClick(View) with the tapped
 * view. unbind() detaches all four listeners and clears the stored views and target.
 */
package com.nortalor.flome.ui.calendar;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class AddRecordsActivity_ViewBinding implements Unbinder {
  private AddRecordsActivity target;

  private View firstSortView;

  private View secondSortView;

  private View firstClickView;

  private View secondClickView;

  @UiThread
  public AddRecordsActivity_ViewBinding(final AddRecordsActivity target, View source) {
    this.target = target;

    View view;
    // If this id is not found under source, findRequiredView throws IllegalStateException with a
    // message that includes the "method 'onClickSort'" text, so a missing view fails at bind time,
    // not on tap.
    view = Utils.findRequiredView(source, 2131296671, "method 'onClickSort'");
    firstSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // No view is passed, so both sort views trigger the same call and the activity cannot tell
        // which one was tapped.
        target.onClickSort();
      }
    });
    view = Utils.findRequiredView(source, 2131296376, "method 'onClickSort'");
    secondSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSort();
      }
    });
    view = Utils.findRequiredView(source, 2131296392, "method 'onClick'");
    firstClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296625, "method 'onClick'");
    secondClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind() finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    firstSortView.setOnClickListener(null);
    firstSortView = null;
    secondSortView.setOnClickListener(null);
    secondSortView = null;
    firstClickView.setOnClickListener(null);
    firstClickView = null;
    secondClickView.setOnClickListener(null);
    secondClickView = null;
  }
}
