/*
 * Wraps a layout that is a single RoundedImageView with no child views, so the binding holds only
 * its root. inflate builds the image view, and bind just checks it for null and casts it.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;

public final class ThemeDetailPrevItemBinding implements ViewBinding {
  @NonNull
  private final RoundedImageView rootView;

  private ThemeDetailPrevItemBinding(@NonNull RoundedImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RoundedImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeDetailPrevItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeDetailPrevItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558793, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeDetailPrevItemBinding bind(@NonNull View rootView) {
    // With no child lookups to fail first, this explicit check makes a null root fail with a
    // message naming the argument. A non-null root of another type fails the cast below with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ThemeDetailPrevItemBinding((RoundedImageView) rootView);
  }
}
