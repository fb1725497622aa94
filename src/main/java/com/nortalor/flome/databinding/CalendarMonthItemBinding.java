/*
 * Binds the calendar_month_item layout, rooted in a ConstraintLayout, to an object holding its
 * FloMeMonthCalendar and title TextView. inflate hands the new root to bind, which finds
 * calendar_view and then text_title, throwing for the first id that is absent.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;
import com.nortalor.flome.wiget.calendar.FloMeMonthCalendar;

public final class CalendarMonthItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloMeMonthCalendar calendarView;

  @NonNull
  public final TextView textTitle;

  private CalendarMonthItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloMeMonthCalendar calendarView, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarMonthItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarMonthItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so it returns the item root. With
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.calendar_month_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarMonthItemBinding bind(@NonNull View rootView) {
    int id;
    // Only two ids are checked. If calendar_view is missing, the break happens before text_title
    // is tried, and the message names calendar_view.
    missingId: {
      id = R.id.calendar_view;
      FloMeMonthCalendar calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root handed to bind is not a ConstraintLayout.
      return new CalendarMonthItemBinding((ConstraintLayout) rootView, calendarView, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
