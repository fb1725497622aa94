/*
 * Wraps the ai_chat_more_popup layout, whose root is an AdapterLinearLayout with no child views
 * bound by id. inflate creates the view and bind only checks it and casts it, so getRoot is the
 * binding's only access point.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evnotra.lib.utilandview.view.AdapterLinearLayout;
import com.nortalor.flome.R;

public final class AiChatMorePopupBinding implements ViewBinding {
  @NonNull
  private final AdapterLinearLayout rootView;

  /**
   * The root is the only reference held, so the binding adds nothing beyond a typed getRoot.
   */
  private AiChatMorePopupBinding(@NonNull AdapterLinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AdapterLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiChatMorePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiChatMorePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root, which bind casts. Attaching,
    // if requested, happens on the next line and requires a non-null parent.
    View root = inflater.inflate(R.layout.ai_chat_more_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiChatMorePopupBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AiChatMorePopupBinding((AdapterLinearLayout) rootView);
  }
}
