/*
 * Wraps a layout whose root is itself a RoundedImageView, so there are no child lookups: inflate
 * creates the view, and bind only checks it for null and casts it. getRoot returns that same image
 * view.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortalor.flome.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ImportDataGuideImageAdapterBinding implements ViewBinding {
  @NonNull
  private final RoundedImageView rootView;

  private ImportDataGuideImageAdapterBinding(@NonNull RoundedImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RoundedImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportDataGuideImageAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImportDataGuideImageAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is the image view itself, so not attaching keeps the inflater's return value usable
    // by bind.
    View root = inflater.inflate(R.layout.import_data_guide_image_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportDataGuideImageAdapterBinding bind(@NonNull View rootView) {
    // The root is the only check; a non-null view of another class passes it and fails at the cast
    // below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ImportDataGuideImageAdapterBinding((RoundedImageView) rootView);
  }
}
