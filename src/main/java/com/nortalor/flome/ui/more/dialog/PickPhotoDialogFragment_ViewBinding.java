/*
 * Binds three required views of a PickPhotoDialogFragment layout to separate argument-free
 * handlers, onClickAlbum(), onClickPickPhoto() and onClickCancel(), so each view maps to exactly
 * one action. unbind() removes those listeners again.
 */
package com.nortalor.flome.ui.more.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class PickPhotoDialogFragment_ViewBinding implements Unbinder {
  private PickPhotoDialogFragment target;

  private View albumView;

  private View pickPhotoView;

  private View cancelView;

  @UiThread
  public PickPhotoDialogFragment_ViewBinding(final PickPhotoDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, 2131297101, "method 'onClickAlbum'");
    albumView = view;
    // Debounce state is shared across all debounced listeners, so tapping album and then cancel
    // before the re-enable runs calls only the album handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAlbum();
      }
    });
    view = Utils.findRequiredView(source, 2131297233, "method 'onClickPickPhoto'");
    pickPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPickPhoto();
      }
    });
    view = Utils.findRequiredView(source, 2131297114, "method 'onClickCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind() twice throws; target is the flag because it is non-null exactly between
    // construction and the first unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    albumView.setOnClickListener(null);
    albumView = null;
    pickPhotoView.setOnClickListener(null);
    pickPhotoView = null;
    // Cancel is cleared last, matching the order in which the views were bound.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
