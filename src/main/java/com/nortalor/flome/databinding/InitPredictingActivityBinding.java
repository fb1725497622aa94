/*
 * Gives typed access to the views of the init_predicting_activity layout: an animated GIF view
 * from the pl.droidsonroids.gif library, a HorizontalProgressBar and one text. inflate creates the
 * layout and bind finds the three children by ID. bind builds the binding only when all three
 * exist and otherwise throws with the first missing ID's name.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;
import com.nortalor.flome.wiget.HorizontalProgressBar;

import pl.droidsonroids.gif.GifImageView;

public final class InitPredictingActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each lookup in bind casts to the field's type, so the views under gifImageView, progressBar
   * and textView must be a GifImageView, a HorizontalProgressBar and a TextView, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final GifImageView gifImageView;

  @NonNull
  public final HorizontalProgressBar progressBar;

  @NonNull
  public final TextView textView;

  private InitPredictingActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull GifImageView gifImageView, @NonNull HorizontalProgressBar progressBar,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.gifImageView = gifImageView;
    this.progressBar = progressBar;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InitPredictingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InitPredictingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false; when attachToParent is true the addView below attaches the root, so parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.init_predicting_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InitPredictingActivityBinding bind(@NonNull View rootView) {
    int id;
    // Breaking here leaves id on the lookup that failed.
    missingId: {
      id = R.id.gifImageView;
      GifImageView gifImageView = ViewBindings.findChildViewById(rootView, id);
      if (gifImageView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      HorizontalProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast demands a ConstraintLayout root.
      return new InitPredictingActivityBinding((ConstraintLayout) rootView, gifImageView,
          progressBar, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
