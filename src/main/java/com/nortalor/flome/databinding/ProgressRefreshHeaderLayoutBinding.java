/*
 * Binds the progress_refresh_header_layout layout, which has one required ProgressBar child under
 * a ConstraintLayout root; inflate creates the tree and bind checks that the bar exists before
 * building the binding.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;

public final class ProgressRefreshHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only child view held here; bind fails if the layout lacks it.
   */
  @NonNull
  public final ProgressBar progressBar;

  private ProgressRefreshHeaderLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressRefreshHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the header view is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressRefreshHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is decided separately below so that bind receives the inflated root in every case.
    View root = inflater.inflate(R.layout.progress_refresh_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressRefreshHeaderLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup there is a single way to break out, but the same pattern still reports the
    // missing id by name.
    missingId: {
      id = 2131362639;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view passed in is not a ConstraintLayout.
      return new ProgressRefreshHeaderLayoutBinding((ConstraintLayout) rootView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
