/*
 * Inflates customize_theme_edit_activity and collects ten views below its ConstraintLayout root
 * into final fields. These include a RecyclerView, a constraint Group, a TodayPeriodInfoView and a
 * BZRoundTextView. Both inflate overloads end in bind, which resolves the views strictly in field
 * order. Once one view is missing, the views after it are never searched.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.nortalor.flome.ui.customize.view.TodayPeriodInfoView;

/**
 * Holds the views of customize_theme_edit_activity that CustomizeThemeEditActivity reads.
 */
public final class CustomizeThemeEditActivityBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout, so getRoot hands callers the concrete root type
   * without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final BZRoundTextView roundTextView;

  @NonNull
  public final FrameLayout frameLayout2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TodayPeriodInfoView tpiv1;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final RecyclerView rvImgs;

  @NonNull
  public final Group groupBottom;

  @NonNull
  public final FrameLayout flDel;

  @NonNull
  public final TextView textView1;

  private CustomizeThemeEditActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView1, @NonNull BZRoundTextView roundTextView,
      @NonNull FrameLayout frameLayout2, @NonNull ImageView imageView3,
      @NonNull TodayPeriodInfoView tpiv1, @NonNull TextView textView3, @NonNull RecyclerView rvImgs,
      @NonNull Group groupBottom, @NonNull FrameLayout flDel, @NonNull TextView textView1) {
    this.rootView = rootView;
    this.imageView1 = imageView1;
    this.roundTextView = roundTextView;
    this.frameLayout2 = frameLayout2;
    this.imageView3 = imageView3;
    this.tpiv1 = tpiv1;
    this.textView3 = textView3;
    this.rvImgs = rvImgs;
    this.groupBottom = groupBottom;
    this.flDel = flDel;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomizeThemeEditActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout_ attributes cannot become LayoutParams, so the view is
    // returned detached and unparameterised.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomizeThemeEditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new view rather than parent; parent
    // only supplies the LayoutParams.
    View root = inflater.inflate(R.layout.customize_theme_edit_activity, parent, false);
    if (attachToParent) {
      // Attaching requires a non-null parent; a null one fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomizeThemeEditActivityBinding bind(@NonNull View rootView) {
    // Looks the views up in field order and reports the first one that is missing.
    int id;
    // Each failed lookup breaks out of this labeled block with id still naming that view. Suppose
    // imageView1, roundTextView, frameLayout2 and imageView3 are found but tpiv1 is not: id stays
    // R.id.tpiv1, and textView3 through textView1 are never searched.
    missingId: {
      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.roundTextView;
      BZRoundTextView roundTextView = ViewBindings.findChildViewById(rootView, id);
      if (roundTextView == null) {
        break missingId;
      }

      id = R.id.frameLayout2;
      FrameLayout frameLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.tpiv1;
      TodayPeriodInfoView tpiv1 = ViewBindings.findChildViewById(rootView, id);
      if (tpiv1 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.rvImgs;
      RecyclerView rvImgs = ViewBindings.findChildViewById(rootView, id);
      if (rvImgs == null) {
        break missingId;
      }

      id = R.id.groupBottom;
      Group groupBottom = ViewBindings.findChildViewById(rootView, id);
      if (groupBottom == null) {
        break missingId;
      }

      id = R.id.flDel;
      FrameLayout flDel = ViewBindings.findChildViewById(rootView, id);
      if (flDel == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      // Every field is non-null by this point; the cast still needs a ConstraintLayout root or it
      // throws ClassCastException.
      return new CustomizeThemeEditActivityBinding((ConstraintLayout) rootView, imageView1,
          roundTextView, frameLayout2, imageView3, tpiv1, textView3, rvImgs, groupBottom, flDel,
          textView1);
    }
    // Converts the stored numeric ID into its package:type/name string so the exception names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
