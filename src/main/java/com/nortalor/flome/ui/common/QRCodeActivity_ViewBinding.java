/*
 * Attaches one click listener, built with this binding and the QRCodeActivity, to a required view,
 * and detaches it in unbind, which throws on a second call.
 */
package com.nortalor.flome.ui.common;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class QRCodeActivity_ViewBinding implements Unbinder {
  private QRCodeActivity activity;

  private View firstView;

  public QRCodeActivity_ViewBinding(QRCodeActivity activity, View source) {
    this.activity = activity;
    firstView = Utils.findRequiredView(source, 2131296585, "method 'onClick'");
    firstView.setOnClickListener(new QRCodeActivityClickListener(this, activity));
  }

  @Override
  public void unbind() {
    if (this.activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling this first makes any repeated unbind hit the guard.
    this.activity = null;

    firstView.setOnClickListener(null);
    firstView = null;
  }
}
