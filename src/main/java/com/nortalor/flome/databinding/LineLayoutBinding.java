/*
 * Binds one required child, vLine, under a root inflated elsewhere; the class offers only bind,
 * and it keeps the root as a plain View without any cast.
 */
package com.nortalor.flome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LineLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View vLine;

  private LineLayoutBinding(@NonNull View rootView, @NonNull View vLine) {
    this.rootView = rootView;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LineLayoutBinding bind(@NonNull View rootView) {
    // The id is a literal integer. When no child has it, the exception message carries the
    // resource name it resolves to.
    int id = 2131363293;
    View vLine = ViewBindings.findChildViewById(rootView, id);
    if (vLine == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new LineLayoutBinding(rootView, vLine);
  }
}
