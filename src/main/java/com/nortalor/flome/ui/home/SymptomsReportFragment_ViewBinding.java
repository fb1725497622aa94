/*
 * Hooks three required views of a SymptomsReportFragment layout to its onClick(View) and unhooks
 * them in unbind(). Between the two calls the binding stores the target and all three views.
 */
package com.nortalor.flome.ui.home;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class SymptomsReportFragment_ViewBinding implements Unbinder {
  private SymptomsReportFragment target;

  private View firstClickView;

  private View secondClickView;

  private View thirdClickView;

  @UiThread
  public SymptomsReportFragment_ViewBinding(final SymptomsReportFragment target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the exception message that findRequiredView builds when
    // the id is missing.
    view = Utils.findRequiredView(source, 2131296677, "method 'onClick'");
    firstClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296657, "method 'onClick'");
    secondClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296673, "method 'onClick'");
    thirdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once this is null, any further unbind() throws, so this object cannot be reused after
    // unbinding.
    target = null;

    firstClickView.setOnClickListener(null);
    firstClickView = null;
    secondClickView.setOnClickListener(null);
    secondClickView = null;
    thirdClickView.setOnClickListener(null);
    thirdClickView = null;
  }
}
