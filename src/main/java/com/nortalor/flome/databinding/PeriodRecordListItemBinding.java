/*
 * Wraps one row of the period record list: a BZRoundLinearLayout root holding three TextViews.
 * Both inflate overloads end in bind. bind resolves the children in the order info, time, title.
 * It returns a complete holder or throws for the first id it cannot find.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnotra.lib.utilandview.view.roundview.BZRoundLinearLayout;
import com.nortalor.flome.R;

public final class PeriodRecordListItemBinding implements ViewBinding {
  @NonNull
  private final BZRoundLinearLayout rootView;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only from bind, and only after all three lookups return non-null views.
   */
  private PeriodRecordListItemBinding(@NonNull BZRoundLinearLayout rootView,
      @NonNull TextView tvInfo, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvInfo = tvInfo;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public BZRoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeriodRecordListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeriodRecordListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the row take layout params from parent without
    // being added. Attachment depends only on attachToParent.
    View root = inflater.inflate(R.layout.period_record_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeriodRecordListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131363003;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = 2131363133;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = 2131363136;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs the bound root to be a BZRoundLinearLayout. Any other root throws
      // ClassCastException, and only after all three lookups succeed.
      return new PeriodRecordListItemBinding((BZRoundLinearLayout) rootView, tvInfo, tvTime,
          tvTitle);
    }
    // getResourceName throws Resources.NotFoundException if the id has no name in these resources.
    // That exception then replaces the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
