/*
 * Sets a click listener holding this binding and the ThemeChooseActivity on one required view, and
 * clears it in a one-time unbind.
 */
package com.nortalor.flome.ui.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class ThemeChooseActivity_ViewBinding implements Unbinder {
  private ThemeChooseActivity activity;

  private View firstView;

  public ThemeChooseActivity_ViewBinding(ThemeChooseActivity activity, View source) {
    this.activity = activity;
    // The description names onClickBack and appears only in the exception thrown when the id is
    // missing from source.
    firstView = Utils.findRequiredView(source, 2131296585, "method 'onClickBack'");
    firstView.setOnClickListener(new ThemeChooseActivityClickListener(this, activity));
  }

  @Override
  public void unbind() {
    if (this.activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    firstView.setOnClickListener(null);
    firstView = null;
  }
}
