/*
 * Binds the period_report_tong_ji_adapter layout: an ImageView and a TextView inside a
 * LinearLayout root. inflate creates the item detached unless asked to attach. bind looks up both
 * children by fixed id and returns the holder, or throws with the first missing id's resource
 * name.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;

public final class PeriodReportTongJiAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTard;

  @NonNull
  public final TextView textView6;

  /**
   * Only bind calls this, once both lookups have produced non-null views.
   */
  private PeriodReportTongJiAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivTard, @NonNull TextView textView6) {
    this.rootView = rootView;
    this.ivTard = ivTard;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeriodReportTongJiAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeriodReportTongJiAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. With attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.period_report_tong_ji_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeriodReportTongJiAdapterBinding bind(@NonNull View rootView) {
    int id;
    // ivTard is looked up first, so when both children are missing the exception names its id.
    missingId: {
      id = 2131362357;
      ImageView ivTard = ViewBindings.findChildViewById(rootView, id);
      if (ivTard == null) {
        break missingId;
      }

      id = 2131363091;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new PeriodReportTongJiAdapterBinding((LinearLayout) rootView, ivTard, textView6);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
