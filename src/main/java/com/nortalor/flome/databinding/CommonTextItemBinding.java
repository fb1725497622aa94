/*
 * Inflates common_text_item, whose root is itself a TextView, and wraps that single view; bind has
 * no children to look up, so it only rejects null and casts.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortalor.flome.R;

/**
 * Holds the views of common_text_item that AiReportDialog and AiChatPopup read.
 */
public final class CommonTextItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private CommonTextItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the TextView's own layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTextItemBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so this check is what turns a null argument into an NPE
    // naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TextView fails here with a ClassCastException.
    return new CommonTextItemBinding((TextView) rootView);
  }
}
