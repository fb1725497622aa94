/*
 * Binds a layout whose root is a single TextView with no child views, so bind only checks and
 * casts the root.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class RecordsBottomPaddingBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private RecordsBottomPaddingBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordsBottomPaddingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordsBottomPaddingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and then added by hand when asked, as in the other layout
    // bindings.
    View root = inflater.inflate(2131558769, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordsBottomPaddingBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check a null root would be stored and surface
    // only when used.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RecordsBottomPaddingBinding((TextView) rootView);
  }
}
