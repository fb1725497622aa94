/*
 * Wraps the common_rv_end_item layout, which exposes no child views, only its ConstraintLayout
 * root. bind has nothing to look up, so it only checks the root for null and casts it.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.nortalor.flome.R;

public final class CommonRvEndItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private CommonRvEndItemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonRvEndItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonRvEndItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_rv_end_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonRvEndItemBinding bind(@NonNull View rootView) {
    // The root is checked explicitly because, with no child lookups, nothing else touches it, and
    // casting null to ConstraintLayout would succeed. Without this check, a binding with a null
    // root could be returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than ConstraintLayout throws ClassCastException here.
    return new CommonRvEndItemBinding((ConstraintLayout) rootView);
  }
}
