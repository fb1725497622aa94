/*
 * Binds fragment_calendar to a root LinearLayout and seven children: a RelativeLayout, a
 * RadioGroup, a RadioButton, three ImageViews and a nested LinearLayout. The inflate overloads
 * create the tree and pass it to bind. bind finds all seven by id in declaration order and builds
 * the binding only once every one exists. The first miss ends in a NullPointerException naming
 * that id.
 */
package com.nortalor.flome.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;

/**
 * Holds the views of fragment_calendar that CalendarFragment reads.
 */
public final class FragmentCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final RadioGroup rgDate;

  @NonNull
  public final RadioButton rbMonth;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final ImageView ivToCurrentMonth;

  /**
   * A LinearLayout distinct from the root: it is a child found by id, not the view getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout editTitleBar;

  @NonNull
  public final ImageView ivEditExplain;

  private FragmentCalendarBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlTop,
      @NonNull RadioGroup rgDate, @NonNull RadioButton rbMonth, @NonNull ImageView ivHelp,
      @NonNull ImageView ivToCurrentMonth, @NonNull LinearLayout editTitleBar,
      @NonNull ImageView ivEditExplain) {
    this.rootView = rootView;
    this.rlTop = rlTop;
    this.rgDate = rgDate;
    this.rbMonth = rbMonth;
    this.ivHelp = ivHelp;
    this.ivToCurrentMonth = ivToCurrentMonth;
    this.editTitleBar = editTitleBar;
    this.ivEditExplain = ivEditExplain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params derived from parent.
    // Attaching is a separate step that needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarBinding bind(@NonNull View rootView) {
    // Looks the views up in field order and reports the first one that is missing.
    int id;
    // Lookups run top to bottom and stop at the first null, so a layout missing both rbMonth and
    // ivHelp reports only rbMonth.
    missingId: {
      id = R.id.rlTop;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.rgDate;
      RadioGroup rgDate = ViewBindings.findChildViewById(rootView, id);
      if (rgDate == null) {
        break missingId;
      }

      id = R.id.rbMonth;
      RadioButton rbMonth = ViewBindings.findChildViewById(rootView, id);
      if (rbMonth == null) {
        break missingId;
      }

      id = R.id.ivHelp;
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.ivToCurrentMonth;
      ImageView ivToCurrentMonth = ViewBindings.findChildViewById(rootView, id);
      if (ivToCurrentMonth == null) {
        break missingId;
      }

      // Typed LinearLayout, so the view with this id must be a LinearLayout or the assignment
      // throws ClassCastException.
      id = R.id.editTitleBar;
      LinearLayout editTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (editTitleBar == null) {
        break missingId;
      }

      id = R.id.ivEditExplain;
      ImageView ivEditExplain = ViewBindings.findChildViewById(rootView, id);
      if (ivEditExplain == null) {
        break missingId;
      }

      // The root, too, must be a LinearLayout for this cast.
      return new FragmentCalendarBinding((LinearLayout) rootView, rlTop, rgDate, rbMonth, ivHelp,
          ivToCurrentMonth, editTitleBar, ivEditExplain);
    }
    // id still holds the failed lookup's id when execution lands here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
