/*
 * Binds the splash_period_start layout: a back icon, a week bar over a RecyclerView of months, a
 * check box, a hint and a next button. inflate builds the tree from the layout and passes the root
 * to bind. bind looks up the six children by id and builds the binding only when all of them are
 * present. If one is absent, bind throws a NullPointerException naming it. The fields are final,
 * so a binding keeps the same views for its life.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;
import com.nortalor.flome.wiget.calendar.FloMeWeekBar;

/**
 * Holds the views of splash_period_start that SplashPeriodStartActivity reads.
 */
public final class SplashPeriodStartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final FloMeWeekBar weekBar;

  @NonNull
  public final RecyclerView rvMonth;

  @NonNull
  public final CheckBox cbNotSure;

  @NonNull
  public final TextView tvUnknownHint;

  @NonNull
  public final Button btnNext;

  /**
   * Reached only from bind, after every lookup has returned a view.
   */
  private SplashPeriodStartBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull FloMeWeekBar weekBar, @NonNull RecyclerView rvMonth, @NonNull CheckBox cbNotSure,
      @NonNull TextView tvUnknownHint, @NonNull Button btnNext) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.weekBar = weekBar;
    this.rvMonth = rvMonth;
    this.cbNotSure = cbNotSure;
    this.tvUnknownHint = tvUnknownHint;
    this.btnNext = btnNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashPeriodStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent. The root is returned detached and gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashPeriodStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attachment makes the inflater return the layout root itself. With
    // attachment it would return the parent, and bind would search from the wrong view.
    View root = inflater.inflate(R.layout.splash_period_start, parent, false);
    // A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashPeriodStartBinding bind(@NonNull View rootView) {
    // Looks the views up in field order and reports the first one that is missing.
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.weekBar;
      FloMeWeekBar weekBar = ViewBindings.findChildViewById(rootView, id);
      if (weekBar == null) {
        break missingId;
      }

      id = R.id.rvMonth;
      RecyclerView rvMonth = ViewBindings.findChildViewById(rootView, id);
      if (rvMonth == null) {
        break missingId;
      }

      id = R.id.cbNotSure;
      CheckBox cbNotSure = ViewBindings.findChildViewById(rootView, id);
      if (cbNotSure == null) {
        break missingId;
      }

      id = R.id.tvUnknownHint;
      TextView tvUnknownHint = ViewBindings.findChildViewById(rootView, id);
      if (tvUnknownHint == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // The cast needs a LinearLayout as the top element of splash_period_start; any other type
      // fails with a ClassCastException.
      return new SplashPeriodStartBinding((LinearLayout) rootView, ivBack, weekBar, rvMonth,
          cbNotSure, tvUnknownHint, btnNext);
    }
    // id is left at the failing lookup. For example, if rvMonth is absent, the message names
    // rvMonth even though ivBack and weekBar were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
