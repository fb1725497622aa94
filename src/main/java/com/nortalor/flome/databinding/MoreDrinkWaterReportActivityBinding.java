/*
 * Binds the drinking water report screen: inflate expands
 * R.layout.more_drink_water_report_activity, and bind resolves sixteen required children under a
 * ConstraintLayout root. These are a content layout, a chart, a horizontal scroller, two
 * guidelines, an icon, a summary row, a title bar, six stat texts, a divider and a view stub. All
 * of them are looked up before the holder is built, so a missing one aborts bind with a
 * NullPointerException naming it, and callers never get a holder with null fields.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;
import com.nortalor.flome.view.common.TitleBarView;
import com.nortalor.flome.wiget.DrinkWaterChartView;
import com.nortalor.flome.wiget.ScrollListenerHorizontalScrollView;

public final class MoreDrinkWaterReportActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final DrinkWaterChartView chartView;

  /**
   * Guideline is a ConstraintLayout helper that is never drawn, but it is bound like any other
   * child and must exist in the layout.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout summaryLayout;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final TextView statText1;

  @NonNull
  public final TextView statText2;

  @NonNull
  public final TextView statText3;

  @NonNull
  public final TextView statText4;

  @NonNull
  public final TextView statText5;

  /**
   * Filled from R.id.hint_text rather than from a stat_text ID, unlike the five stat texts above.
   */
  @NonNull
  public final TextView statText6;

  @NonNull
  public final View divider;

  /**
   * Assigned from the constructor's scrollView parameter, which bind looks up as R.id.scrollView,
   * so the field, the parameter and the ID all have different names.
   */
  @NonNull
  public final ScrollListenerHorizontalScrollView hsvChart;

  /**
   * A ViewStub removes itself from the tree once inflated, so bind must run while the stub is
   * still present; this field keeps pointing at the stub afterwards.
   */
  @NonNull
  public final ViewStub stub;

  /**
   * Parameter order differs from field order: scrollView comes second to last, just before stub,
   * and is stored in hsvChart.
   */
  private MoreDrinkWaterReportActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull DrinkWaterChartView chartView,
      @NonNull Guideline endGuideline, @NonNull Guideline startGuideline,
      @NonNull ImageView icon, @NonNull LinearLayout summaryLayout,
      @NonNull TitleBarView titleBar, @NonNull TextView statText1, @NonNull TextView statText2,
      @NonNull TextView statText3, @NonNull TextView statText4, @NonNull TextView statText5,
      @NonNull TextView statText6, @NonNull View divider,
      @NonNull ScrollListenerHorizontalScrollView scrollView, @NonNull ViewStub stub) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.chartView = chartView;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.icon = icon;
    this.summaryLayout = summaryLayout;
    this.titleBar = titleBar;
    this.statText1 = statText1;
    this.statText2 = statText2;
    this.statText3 = statText3;
    this.statText4 = statText4;
    this.statText5 = statText5;
    this.statText6 = statText6;
    this.divider = divider;
    this.hsvChart = scrollView;
    this.stub = stub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreDrinkWaterReportActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreDrinkWaterReportActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back detached, so bind receives the layout root even when a parent is given.
    View root = inflater.inflate(R.layout.more_drink_water_report_activity, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreDrinkWaterReportActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by name.
    int id;
    // A break leaves the block at the first null lookup; id then names that view, and later
    // lookups are never tried.
    missingId: {
      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.chart_view;
      DrinkWaterChartView chartView = ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // Looked up fifth although it is passed second to last to the constructor; the lookup order
      // only decides which missing ID is reported first.
      id = R.id.scrollView;
      ScrollListenerHorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Bound from R.id.report_icon.
      id = R.id.report_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.summary_layout;
      LinearLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      // Bound from R.id.report_title_bar, not from a plain title_bar ID.
      id = R.id.report_title_bar;
      TitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.stat_text_1;
      TextView statText1 = ViewBindings.findChildViewById(rootView, id);
      if (statText1 == null) {
        break missingId;
      }

      id = R.id.stat_text_2;
      TextView statText2 = ViewBindings.findChildViewById(rootView, id);
      if (statText2 == null) {
        break missingId;
      }

      id = R.id.stat_text_3;
      TextView statText3 = ViewBindings.findChildViewById(rootView, id);
      if (statText3 == null) {
        break missingId;
      }

      id = R.id.stat_text_4;
      TextView statText4 = ViewBindings.findChildViewById(rootView, id);
      if (statText4 == null) {
        break missingId;
      }

      id = R.id.stat_text_5;
      TextView statText5 = ViewBindings.findChildViewById(rootView, id);
      if (statText5 == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView statText6 = ViewBindings.findChildViewById(rootView, id);
      if (statText6 == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // This is the last check, so reaching the return below means all sixteen views were found.
      id = R.id.stub;
      ViewStub stub = ViewBindings.findChildViewById(rootView, id);
      if (stub == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so a root of any other class throws
      // ClassCastException.
      return new MoreDrinkWaterReportActivityBinding((ConstraintLayout) rootView, contentLayout,
          chartView, endGuideline, startGuideline, icon, summaryLayout, titleBar, statText1,
          statText2, statText3, statText4, statText5, statText6, divider, scrollView, stub);
    }
    // For example, a missing divider leaves id at R.id.divider after all fourteen lookups before
    // it have passed, and the message names divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
