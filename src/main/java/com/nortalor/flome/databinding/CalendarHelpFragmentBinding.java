/*
 * Maps the calendar_help_fragment layout onto an object with final fields for an inner
 * ConstraintLayout, a Guideline, a LinearLayout, the text views text1 and tx2 through tx16, and a
 * nested TitleBackBinding for the title bar. inflate builds the views and calls bind. bind checks
 * twenty ids one after another and wraps the title bar view in its own binding along the way. It
 * then either throws naming the first absent id or returns the complete binding.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;

/**
 * All fields are set once by the private constructor from views that bind has already checked, so
 * none is null.
 */
public final class CalendarHelpFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a ConstraintLayout inside the root, read from the id constraint_layout.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView text1;

  /**
   * Holds the binding made from the title_bar view, not the view itself.
   */
  @NonNull
  public final TitleBackBinding titleBar;

  @NonNull
  public final TextView tx2;

  @NonNull
  public final TextView tx3;

  @NonNull
  public final TextView tx4;

  @NonNull
  public final TextView tx5;

  @NonNull
  public final TextView tx6;

  @NonNull
  public final TextView tx7;

  @NonNull
  public final TextView tx8;

  @NonNull
  public final TextView tx9;

  @NonNull
  public final TextView tx10;

  @NonNull
  public final TextView tx11;

  @NonNull
  public final TextView tx12;

  @NonNull
  public final TextView tx13;

  @NonNull
  public final TextView tx14;

  @NonNull
  public final TextView tx15;

  @NonNull
  public final TextView tx16;

  private CalendarHelpFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull Guideline guideLine,
      @NonNull LinearLayout layout, @NonNull TextView text1, @NonNull TitleBackBinding titleBar,
      @NonNull TextView tx2, @NonNull TextView tx3, @NonNull TextView tx4, @NonNull TextView tx5,
      @NonNull TextView tx6, @NonNull TextView tx7, @NonNull TextView tx8, @NonNull TextView tx9,
      @NonNull TextView tx10, @NonNull TextView tx11, @NonNull TextView tx12,
      @NonNull TextView tx13, @NonNull TextView tx14, @NonNull TextView tx15,
      @NonNull TextView tx16) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.guideLine = guideLine;
    this.layout = layout;
    this.text1 = text1;
    this.titleBar = titleBar;
    this.tx2 = tx2;
    this.tx3 = tx3;
    this.tx4 = tx4;
    this.tx5 = tx5;
    this.tx6 = tx6;
    this.tx7 = tx7;
    this.tx8 = tx8;
    this.tx9 = tx9;
    this.tx10 = tx10;
    this.tx11 = tx11;
    this.tx12 = tx12;
    this.tx13 = tx13;
    this.tx14 = tx14;
    this.tx15 = tx15;
    this.tx16 = tx16;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarHelpFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent; the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarHelpFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the new root itself, and a given parent
    // only informs layout params until addView runs. Passing true with a null parent fails at
    // addView with NullPointerException.
    View root = inflater.inflate(R.layout.calendar_help_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarHelpFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives all twenty checks a single exit: a break skips the remaining lookups
    // and the constructor, leaving id at the failed id for the message after the block.
    missingId: {
      id = R.id.constraint_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The Guideline is required like any other child, so a layout without guide_line makes bind
      // throw.
      id = R.id.guide_line;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // title_bar is fetched as a plain View, and its null check comes before the nested bind,
      // which therefore never receives null.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Runs before the tx2 lookup, so anything thrown here comes before the later ids are
      // checked. The field stores this binding, not the View.
      TitleBackBinding binding_titleBar = TitleBackBinding.bind(titleBar);

      id = R.id.tx2;
      TextView tx2 = ViewBindings.findChildViewById(rootView, id);
      if (tx2 == null) {
        break missingId;
      }

      id = R.id.tx3;
      TextView tx3 = ViewBindings.findChildViewById(rootView, id);
      if (tx3 == null) {
        break missingId;
      }

      id = R.id.tx4;
      TextView tx4 = ViewBindings.findChildViewById(rootView, id);
      if (tx4 == null) {
        break missingId;
      }

      id = R.id.tx5;
      TextView tx5 = ViewBindings.findChildViewById(rootView, id);
      if (tx5 == null) {
        break missingId;
      }

      id = R.id.tx6;
      TextView tx6 = ViewBindings.findChildViewById(rootView, id);
      if (tx6 == null) {
        break missingId;
      }

      id = R.id.tx7;
      TextView tx7 = ViewBindings.findChildViewById(rootView, id);
      if (tx7 == null) {
        break missingId;
      }

      id = R.id.tx8;
      TextView tx8 = ViewBindings.findChildViewById(rootView, id);
      if (tx8 == null) {
        break missingId;
      }

      id = R.id.tx9;
      TextView tx9 = ViewBindings.findChildViewById(rootView, id);
      if (tx9 == null) {
        break missingId;
      }

      id = R.id.tx10;
      TextView tx10 = ViewBindings.findChildViewById(rootView, id);
      if (tx10 == null) {
        break missingId;
      }

      id = R.id.tx11;
      TextView tx11 = ViewBindings.findChildViewById(rootView, id);
      if (tx11 == null) {
        break missingId;
      }

      id = R.id.tx12;
      TextView tx12 = ViewBindings.findChildViewById(rootView, id);
      if (tx12 == null) {
        break missingId;
      }

      id = R.id.tx13;
      TextView tx13 = ViewBindings.findChildViewById(rootView, id);
      if (tx13 == null) {
        break missingId;
      }

      id = R.id.tx14;
      TextView tx14 = ViewBindings.findChildViewById(rootView, id);
      if (tx14 == null) {
        break missingId;
      }

      id = R.id.tx15;
      TextView tx15 = ViewBindings.findChildViewById(rootView, id);
      if (tx15 == null) {
        break missingId;
      }

      id = R.id.tx16;
      TextView tx16 = ViewBindings.findChildViewById(rootView, id);
      if (tx16 == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout; any other type throws
      // ClassCastException here, after all lookups have succeeded.
      return new CalendarHelpFragmentBinding((ConstraintLayout) rootView, contentLayout, guideLine,
          layout, text1, binding_titleBar, tx2, tx3, tx4, tx5, tx6, tx7, tx8, tx9, tx10, tx11, tx12,
          tx13, tx14, tx15, tx16);
    }
    // Example: if tx9 is absent, the checks for constraint_layout through tx8 pass, id is R.id.tx9
    // at the break, and the NullPointerException message ends with the full resource name of tx9.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
