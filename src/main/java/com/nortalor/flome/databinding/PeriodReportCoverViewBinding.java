/*
 * Binds the period_report_cover_view layout, which has no root of its own and is merged into a
 * parent the caller supplies. inflate adds the layout's children directly to parent and then binds
 * against parent. As a result getRoot returns that parent, and the two text views are found among
 * its descendants.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnotra.lib.utilandview.view.roundview.BZRoundTextView;
import com.nortalor.flome.R;

public final class PeriodReportCoverViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final BZRoundTextView tvNotInPd;

  @NonNull
  public final TextView tvNotInPdMsg;

  private PeriodReportCoverViewBinding(@NonNull View rootView, @NonNull BZRoundTextView tvNotInPd,
      @NonNull TextView tvNotInPdMsg) {
    this.rootView = rootView;
    this.tvNotInPd = tvNotInPd;
    this.tvNotInPdMsg = tvNotInPdMsg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no detached overload, because the layout must be placed inside parent. The explicit
   * check enforces the NonNull contract at run time.
   */
  @NonNull
  public static PeriodReportCoverViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches, so the children go straight into parent.
    inflater.inflate(R.layout.period_report_cover_view, parent);
    // Binds parent itself, since the inflated children now live inside it.
    return bind(parent);
  }

  @NonNull
  public static PeriodReportCoverViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131363075;
      BZRoundTextView tvNotInPd = ViewBindings.findChildViewById(rootView, id);
      if (tvNotInPd == null) {
        break missingId;
      }

      id = 2131363198;
      TextView tvNotInPdMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvNotInPdMsg == null) {
        break missingId;
      }

      // No cast here. rootView is kept as a plain View, so any container holding both ids can be
      // bound.
      return new PeriodReportCoverViewBinding(rootView, tvNotInPd, tvNotInPdMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
