/*
 * Binds the period_record_list_fragment layout: a LinearLayout root with a RecyclerView and a
 * TextView. inflate creates a detached copy and hands it to bind. bind requires both children and
 * throws, naming the first missing id.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;

public final class PeriodRecordListFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rlv1;

  @NonNull
  public final TextView tvEmptyView;

  /**
   * Parameter names differ from the fields: rvList is stored as rlv1 and tvRemindText as
   * tvEmptyView. bind passes them positionally in that order.
   */
  private PeriodRecordListFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvList, @NonNull TextView tvRemindText) {
    this.rootView = rootView;
    this.rlv1 = rvList;
    this.tvEmptyView = tvRemindText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeriodRecordListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeriodRecordListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. addView runs only when attachToParent is true, and then parent must not
    // be null.
    View root = inflater.inflate(R.layout.period_record_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeriodRecordListFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The RecyclerView is checked before the TextView, so if both are absent the exception names
    // the RecyclerView's id.
    missingId: {
      id = 2131362732;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = 2131363055;
      TextView tvRemindText = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindText == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new PeriodRecordListFragmentBinding((LinearLayout) rootView, rvList, tvRemindText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
