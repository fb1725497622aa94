/*
 * Attaches MeditationTimeDialog's onClick(View) to the views with ids tvCancelBtn, tvConfirm and
 * tvCancel, each through a debounced listener, and detaches them again in unbind().
 */
package com.nortalor.flome.ui.calendar.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortalor.flome.R;

public final class MeditationTimeDialog_ViewBinding implements Unbinder {
  private MeditationTimeDialog target;

  private View firstClickView;

  private View secondClickView;

  private View thirdClickView;

  /**
   * Must run on the UI thread with a source that already holds all three ids; the first missing id
   * throws before the later views are bound, and the views bound before it keep their listeners.
   */
  @UiThread
  public MeditationTimeDialog_ViewBinding(final MeditationTimeDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvCancelBtn, "method 'onClick'");
    firstClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The dialog receives the tapped view itself, so one handler serves all three views.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'onClick'");
    secondClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onClick'");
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
    target = null;

    // Listeners are cleared in the order they were set, and each view field is nulled right after,
    // so the binding holds no views once unbound.
    firstClickView.setOnClickListener(null);
    firstClickView = null;
    secondClickView.setOnClickListener(null);
    secondClickView = null;
    thirdClickView.setOnClickListener(null);
    thirdClickView = null;
  }
}
