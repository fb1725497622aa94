/*
 * Exposes the views of the calendar_month_fragment layout as final fields: two BZRoundTextView
 * fields, a FloMeWeekBar, a constraint Group, a LinearLayout, a CalendarRecordViewWrap, a
 * RecyclerView and a TextView. inflate creates the tree and passes its root to bind. bind finds
 * the eight children by id in declaration order and throws at the first absent one. On success,
 * the root is cast to ConstraintLayout and every reference is stored once.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnotra.lib.utilandview.view.roundview.BZRoundTextView;
import com.nortalor.flome.R;
import com.nortalor.flome.ui.calendar.CalendarRecordViewWrap;
import com.nortalor.flome.wiget.calendar.FloMeWeekBar;

public final class CalendarMonthFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BZRoundTextView menstrualText;

  @NonNull
  public final BZRoundTextView ovulateText;

  /**
   * Named titleBar, but filled from the id week_bar.
   */
  @NonNull
  public final FloMeWeekBar titleBar;

  /**
   * A constraint Group sits in the view tree under its own id, so bind requires group_view just
   * like a visible child.
   */
  @NonNull
  public final Group groupView;

  /**
   * Read from the id linear_layout.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final CalendarRecordViewWrap recordViewWrap;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView;

  private CalendarMonthFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BZRoundTextView menstrualText, @NonNull BZRoundTextView ovulateText,
      @NonNull FloMeWeekBar titleBar, @NonNull Group groupView, @NonNull LinearLayout layout,
      @NonNull CalendarRecordViewWrap recordViewWrap, @NonNull RecyclerView recyclerView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.menstrualText = menstrualText;
    this.ovulateText = ovulateText;
    this.titleBar = titleBar;
    this.groupView = groupView;
    this.layout = layout;
    this.recordViewWrap = recordViewWrap;
    this.recyclerView = recyclerView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarMonthFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must place getRoot() into the hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarMonthFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because false is passed, the returned view is this layout's root, not parent. Attachment
    // happens only through the addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.calendar_month_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarMonthFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so on any break id names the view that could not
    // be found, and no later lookup runs.
    missingId: {
      id = R.id.menstrual_text;
      BZRoundTextView menstrualText = ViewBindings.findChildViewById(rootView, id);
      if (menstrualText == null) {
        break missingId;
      }

      id = R.id.ovulate_text;
      BZRoundTextView ovulateText = ViewBindings.findChildViewById(rootView, id);
      if (ovulateText == null) {
        break missingId;
      }

      id = R.id.week_bar;
      FloMeWeekBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.group_view;
      Group groupView = ViewBindings.findChildViewById(rootView, id);
      if (groupView == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.record_view_wrap;
      CalendarRecordViewWrap recordViewWrap = ViewBindings.findChildViewById(rootView, id);
      if (recordViewWrap == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // All eight lookups succeeded, but the cast still throws ClassCastException if rootView is
      // not a ConstraintLayout.
      return new CalendarMonthFragmentBinding((ConstraintLayout) rootView, menstrualText, ovulateText,
          titleBar, groupView, layout, recordViewWrap, recyclerView, textView);
    }
    // Example: a layout without recycler_view passes the first six lookups and ends with a
    // NullPointerException naming R.id.recycler_view by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
