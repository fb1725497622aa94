/*
 * Binds the views of report_blood_view after inflating the layout into a parent supplied by the
 * caller. inflate attaches the content to parent and binds parent, so parent becomes the binding
 * root and getRoot returns it. bind finds eight required descendants in a fixed order, and the
 * first absent one ends binding with an exception naming its resource. The root is stored uncast,
 * so its type is not checked.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;
import com.nortalor.flome.ui.more.report.PeriodReportCoverView;
import com.evnotra.lib.utilandview.view.SlideIndicatorView;

public final class ReportBloodViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final PeriodReportCoverView coverView;

  @NonNull
  public final RecyclerView recordList;

  /**
   * The value comes from the view under R.id.slideIndicator, passed to the constructor as
   * slideIndicator.
   */
  @NonNull
  public final SlideIndicatorView slideIndicatorView;

  /**
   * The value comes from the view under R.id.reportTitleText, not R.id.titleText.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView leftValueText;

  @NonNull
  public final TextView centerValueText;

  @NonNull
  public final TextView rightValueText;

  /**
   * Arguments are positional and several share the TextView type, so the call at the end of bind
   * must keep this exact order. Swapping, for example, leftValueText and rightValueText would
   * still compile but bind the wrong views.
   */
  private ReportBloodViewBinding(@NonNull View rootView, @NonNull LinearLayout contentLayout,
      @NonNull PeriodReportCoverView coverView, @NonNull RecyclerView recordList,
      @NonNull SlideIndicatorView slideIndicator, @NonNull TextView titleText,
      @NonNull TextView leftValueText, @NonNull TextView centerValueText,
      @NonNull TextView rightValueText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.coverView = coverView;
    this.recordList = recordList;
    this.slideIndicatorView = slideIndicator;
    this.titleText = titleText;
    this.leftValueText = leftValueText;
    this.centerValueText = centerValueText;
    this.rightValueText = rightValueText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportBloodViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The null check fails fast with the message "parent", since the annotation alone does not
    // stop a null at run time and bind needs parent as its root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, the two-argument inflate attaches the layout's content to it. The
    // return value is ignored because bind then searches from parent.
    inflater.inflate(R.layout.report_blood_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ReportBloodViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Lookups set id before each search and break on the first null. For example, if
      // contentLayout and coverView are found but recordList is not, the message names the
      // recordList resource.
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.coverView;
      PeriodReportCoverView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.recordList;
      // recordList is only located here. Its adapter and layout manager are not set by this
      // binding.
      RecyclerView recordList = ViewBindings.findChildViewById(rootView, id);
      if (recordList == null) {
        break missingId;
      }

      id = R.id.slideIndicator;
      SlideIndicatorView slideIndicator = ViewBindings.findChildViewById(rootView, id);
      if (slideIndicator == null) {
        break missingId;
      }

      id = R.id.reportTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.leftValueText;
      TextView leftValueText = ViewBindings.findChildViewById(rootView, id);
      if (leftValueText == null) {
        break missingId;
      }

      id = R.id.centerValueText;
      TextView centerValueText = ViewBindings.findChildViewById(rootView, id);
      if (centerValueText == null) {
        break missingId;
      }

      id = R.id.rightValueText;
      TextView rightValueText = ViewBindings.findChildViewById(rootView, id);
      if (rightValueText == null) {
        break missingId;
      }

      // The root goes in uncast, so any View type that contains the eight children can be bound.
      return new ReportBloodViewBinding(rootView, contentLayout, coverView, recordList,
          slideIndicator, titleText, leftValueText, centerValueText, rightValueText);
    }
    // This is reached only through a break, so id is the resource whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
