/*
 * Binds calendar_day_record_view, a merge layout whose views live directly in a caller-supplied
 * parent. It exposes typed fields for two TextViews, a ConstraintLayout, a RecyclerView, a
 * constraint Group and an ImageView. inflate adds the views to parent and binds against parent
 * itself, so getRoot returns that parent. bind returns an instance once all six ids are found, and
 * otherwise throws a NullPointerException naming the first id that is missing.
 */
package com.nortalor.flome.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;

/**
 * Holds the views of calendar_day_record_view that CalendarDayRecordView reads.
 */
public final class CalendarDayRecordViewBinding implements ViewBinding {
  /**
   * Typed as View rather than a specific layout class, because the root is whatever container the
   * views were merged into.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvPregnancyRate;

  @NonNull
  public final ConstraintLayout clMoods;

  @NonNull
  public final RecyclerView rvMoods;

  @NonNull
  public final Group groupHint;

  @NonNull
  public final ImageView ivCancelPopup;

  private CalendarDayRecordViewBinding(@NonNull View rootView, @NonNull TextView tvDate,
      @NonNull TextView tvPregnancyRate, @NonNull ConstraintLayout clMoods,
      @NonNull RecyclerView rvMoods, @NonNull Group groupHint, @NonNull ImageView ivCancelPopup) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.tvPregnancyRate = tvPregnancyRate;
    this.clMoods = clMoods;
    this.rvMoods = rvMoods;
    this.groupHint = groupHint;
    this.ivCancelPopup = ivCancelPopup;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only this one inflate exists because a merge layout cannot be inflated without a parent and
   * attaching; LayoutInflater rejects that case.
   */
  @NonNull
  public static CalendarDayRecordViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This explicit check fails early with the message parent, since the annotation alone does not
    // stop a null at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A <merge> layout: its views go straight into parent, which is the root.
    inflater.inflate(R.layout.calendar_day_record_view, parent);
    // parent becomes the binding's root, so getRoot returns the same object the caller passed in.
    return bind(parent);
  }

  @NonNull
  public static CalendarDayRecordViewBinding bind(@NonNull View rootView) {
    // Looks the views up in field order and reports the first one that is missing.
    int id;
    missingId: {
      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvPregnancyRate;
      TextView tvPregnancyRate = ViewBindings.findChildViewById(rootView, id);
      if (tvPregnancyRate == null) {
        break missingId;
      }

      id = R.id.clMoods;
      ConstraintLayout clMoods = ViewBindings.findChildViewById(rootView, id);
      if (clMoods == null) {
        break missingId;
      }

      id = R.id.rvMoods;
      RecyclerView rvMoods = ViewBindings.findChildViewById(rootView, id);
      if (rvMoods == null) {
        break missingId;
      }

      id = R.id.groupHint;
      Group groupHint = ViewBindings.findChildViewById(rootView, id);
      if (groupHint == null) {
        break missingId;
      }

      id = R.id.ivCancelPopup;
      ImageView ivCancelPopup = ViewBindings.findChildViewById(rootView, id);
      if (ivCancelPopup == null) {
        break missingId;
      }

      // No cast here: rootView is stored as given, so any view holding these children is accepted
      // as the root.
      return new CalendarDayRecordViewBinding(rootView, tvDate, tvPregnancyRate, clMoods, rvMoods,
          groupHint, ivCancelPopup);
    }
    // The id left by the break is turned into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
