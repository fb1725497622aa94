/*
 * Maps the activity_edit_calendar view tree to typed fields: a root LinearLayout plus five child
 * views. Both inflate overloads end in bind. bind finds each child by id and builds the instance
 * only if all five exist, so a constructed binding never holds a null view. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.nortalor.flome.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;

/**
 * Holds the views of activity_edit_calendar that EditCalendarActivity reads.
 */
public final class ActivityEditCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final ImageView ivMyPeriodMonth;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final RecyclerView rvMonth;

  /**
   * Private, so the only way in is through bind, and only after every view passed here has been
   * found.
   */
  private ActivityEditCalendarBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull TextView tvSave, @NonNull ImageView ivMyPeriodMonth, @NonNull ImageView ivHelp,
      @NonNull RecyclerView rvMonth) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvSave = tvSave;
    this.ivMyPeriodMonth = ivMyPeriodMonth;
    this.ivHelp = ivHelp;
    this.rvMonth = rvMonth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can make layout params for the root. Attaching
    // happens below on request, and attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.activity_edit_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditCalendarBinding bind(@NonNull View rootView) {
    // Looks the views up in field order and reports the first one that is missing.
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the id just tried,
    // skipping the later lookups and the return.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.ivMyPeriodMonth;
      ImageView ivMyPeriodMonth = ViewBindings.findChildViewById(rootView, id);
      if (ivMyPeriodMonth == null) {
        break missingId;
      }

      id = R.id.ivHelp;
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.rvMonth;
      RecyclerView rvMonth = ViewBindings.findChildViewById(rootView, id);
      if (rvMonth == null) {
        break missingId;
      }

      return new ActivityEditCalendarBinding((LinearLayout) rootView, ivBack, tvSave,
          ivMyPeriodMonth, ivHelp, rvMonth);
    }
    // Reached only by a break. getResourceName renders id in package:id/name form, so a missing
    // tvSave gives a message ending in id/tvSave.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
