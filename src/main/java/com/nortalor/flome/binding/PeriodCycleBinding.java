/*
 * Turns the period_cycle layout into typed fields. inflate builds the view tree from the layout
 * resource and may add it to a parent, then hands the root to bind. bind finds the back image and
 * the info list beneath that root and stops with a NullPointerException naming the first ID it
 * cannot find. Every field points into the same inflated tree, which callers get back through
 * getRoot.
 */
package com.nortalor.flome.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;

/**
 * Holds the views of period_cycle that PeriodCycleActivity reads.
 */
public final class PeriodCycleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvInfo;

  private PeriodCycleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull RecyclerView rvInfo) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rvInfo = rvInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeriodCycleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the layout_ attributes on the layout's root element are not turned
    // into layout params for any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeriodCycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false: a given parent only supplies layout params here, so bind
    // receives the layout's own root and not the parent it was added to.
    View root = inflater.inflate(R.layout.period_cycle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeriodCycleBinding bind(@NonNull View rootView) {
    // Looks the views up in field order and reports the first one that is missing.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rvInfo;
      RecyclerView rvInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvInfo == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a LinearLayout; any other root type throws
      // ClassCastException, and only after both lookups have succeeded.
      return new PeriodCycleBinding((LinearLayout) rootView, ivBack, rvInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
