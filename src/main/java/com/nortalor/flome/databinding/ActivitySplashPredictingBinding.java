/*
 * Turns the activity_splash_predicting layout into typed fields: a percentage text and a progress
 * bar. The inflate overloads build the tree from the layout resource and always end in bind. bind
 * finds both views beneath the root and throws at the first absent ID, so the holder never has a
 * null field.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;

/**
 * Holds the views of activity_splash_predicting that SplashPredictingActivity reads.
 */
public final class ActivitySplashPredictingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPercent;

  /**
   * Typed ProgressBar, so the view with this ID must be a ProgressBar or a subclass; any other
   * class throws ClassCastException during bind.
   */
  @NonNull
  public final ProgressBar progressBar;

  private ActivitySplashPredictingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvPercent, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.tvPercent = tvPercent;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashPredictingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashPredictingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; attaching happens below through addView, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_splash_predicting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashPredictingBinding bind(@NonNull View rootView) {
    // Looks the views up in field order and reports the first one that is missing.
    int id;
    missingId: {
      id = R.id.tvPercent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Built only after both lookups succeed; the cast also needs the layout's root element to be
      // a LinearLayout.
      return new ActivitySplashPredictingBinding((LinearLayout) rootView, tvPercent, progressBar);
    }
    // For example, if tvPercent exists but progressBar does not, id is R.id.progressBar and the
    // message ends in id/progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
