/*
 * Binds the health_index_fragment layout, giving typed access to its bottom button and title bar.
 * inflate builds the view tree and passes the root to bind, which requires both children and a
 * ConstraintLayout root. bind checks bottomButton before titleBar and ends in a
 * NullPointerException naming the first id it cannot find, so a returned binding always has both
 * fields set.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;
import com.nortalor.flome.view.common.BottomBlurButtonView;
import com.nortalor.flome.view.common.TitleBarView;

public final class HealthIndexFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * BottomBlurButtonView and TitleBarView are the app's own view classes; the layout must declare
   * exactly these classes for the ids, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final BottomBlurButtonView bottomButton;

  @NonNull
  public final TitleBarView titleBar;

  private HealthIndexFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomBlurButtonView bottomButton, @NonNull TitleBarView titleBar) {
    this.rootView = rootView;
    this.bottomButton = bottomButton;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HealthIndexFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HealthIndexFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the returned view is the layout root itself;
    // attaching, when asked for, happens on the next line.
    View root = inflater.inflate(R.layout.health_index_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HealthIndexFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.bottomButton;
      BottomBlurButtonView bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new HealthIndexFragmentBinding((ConstraintLayout) rootView, bottomButton, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
