/*
 * Binds the views of the period_empty_activity layout into one holder. inflate builds a detached
 * copy of the layout and passes it to bind. bind looks up four required children by fixed id and
 * wraps them, with the ConstraintLayout root, in an object whose fields cannot be reassigned. A
 * failed lookup throws instead of returning a partial binding.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;

public final class PeriodEmptyActivityBinding implements ViewBinding {
  /**
   * Reached only through getRoot. bind casts the passed view to ConstraintLayout, so any other
   * root class fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final ImageView imageView35;

  @NonNull
  public final ImageView ivCycleCircle;

  @NonNull
  public final TextView tvBleedPeriod;

  private PeriodEmptyActivityBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnAdd,
      @NonNull ImageView imageView35, @NonNull ImageView ivCycleCircle,
      @NonNull TextView tvBleedPeriod) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.imageView35 = imageView35;
    this.ivCycleCircle = ivCycleCircle;
    this.tvBleedPeriod = tvBleedPeriod;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeriodEmptyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeriodEmptyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the layout's own top view rather than parent. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.period_empty_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeriodEmptyActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so breaking out leaves id naming the first child
    // not found. Later lookups are skipped.
    missingId: {
      id = 2131361968;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = 2131362316;
      ImageView imageView35 = ViewBindings.findChildViewById(rootView, id);
      if (imageView35 == null) {
        break missingId;
      }

      id = 2131362364;
      ImageView ivCycleCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivCycleCircle == null) {
        break missingId;
      }

      id = 2131363054;
      TextView tvBleedPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvBleedPeriod == null) {
        break missingId;
      }

      return new PeriodEmptyActivityBinding((ConstraintLayout) rootView, btnAdd, imageView35,
          ivCycleCircle, tvBleedPeriod);
    }
    // Reports the resource name rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
