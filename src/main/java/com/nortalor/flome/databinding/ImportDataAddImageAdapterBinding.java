/*
 * Binds the image adapter item whose FrameLayout root holds one BZRoundRelativeLayout found under
 * round_layout. inflate creates the item and bind checks that one child before building the
 * binding; when the child is missing, bind throws a NullPointerException naming round_layout.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnotra.lib.utilandview.view.roundview.BZRoundRelativeLayout;
import com.nortalor.flome.R;

public final class ImportDataAddImageAdapterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BZRoundRelativeLayout roundLayout;

  private ImportDataAddImageAdapterBinding(@NonNull FrameLayout rootView,
      @NonNull BZRoundRelativeLayout roundLayout) {
    this.rootView = rootView;
    this.roundLayout = roundLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportDataAddImageAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImportDataAddImageAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the item's own root, which bind then searches; the
    // parent only shapes its layout params.
    View root = inflater.inflate(R.layout.import_data_add_image_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportDataAddImageAdapterBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup the labeled block has one exit, so the error message can only ever name
    // round_layout.
    missingId: {
      id = R.id.round_layout;
      BZRoundRelativeLayout roundLayout = ViewBindings.findChildViewById(rootView, id);
      if (roundLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root given to bind is not a FrameLayout.
      return new ImportDataAddImageAdapterBinding((FrameLayout) rootView, roundLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
