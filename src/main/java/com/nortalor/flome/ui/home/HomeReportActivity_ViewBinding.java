/*
 * Binds two required views of a HomeReportActivity layout to its onClick(View), and removes the
 * listeners in unbind() so those views no longer hold the activity.
 */
package com.nortalor.flome.ui.home;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class HomeReportActivity_ViewBinding implements Unbinder {
  private HomeReportActivity target;

  private View firstClickView;

  private View secondClickView;

  @UiThread
  public HomeReportActivity_ViewBinding(final HomeReportActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, 2131296625, "method 'onClick'");
    firstClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is passed on unchanged, so the activity sees which of the two views
        // fired.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 2131296669, "method 'onClick'");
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener captures the activity, so clearing it here breaks the reference from view to
    // activity; nulling the field then drops the view as well.
    firstClickView.setOnClickListener(null);
    firstClickView = null;
    secondClickView.setOnClickListener(null);
    secondClickView = null;
  }
}
