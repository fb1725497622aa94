/*
 * Binds a home screen layout with a ConstraintLayout root to twenty-one public fields, covering an
 * auto-scrolling display, a week calendar, a list, round-cornered containers and text, and a set
 * of plain images, texts and views. inflate creates the views and passes the root to bind. bind
 * looks up twenty children by id one after another and reuses the root itself for the
 * constraintLayout field. If any lookup returns null, binding stops at that view and a
 * NullPointerException names its resource; otherwise the private constructor stores every
 * reference.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnotra.lib.utilandview.view.roundview.BZRoundConstraintLayout;
import com.evnotra.lib.utilandview.view.roundview.BZRoundTextView;
import com.nortalor.flome.wiget.addisplayer.AutoScrollADDisplayer;
import com.nortalor.flome.wiget.calendar.HomeWeekCalendar;

public final class NewHomeFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutoScrollADDisplayer adDisplayer;

  @NonNull
  public final Button button;

  /**
   * Refers to the same object that getRoot returns, so any change made through either one affects
   * a single view.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  /**
   * Named space but typed as a plain View, so any widget at that id is accepted.
   */
  @NonNull
  public final View space;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Not the binding root despite its name; it is a child found by id inside rootView.
   */
  @NonNull
  public final BZRoundConstraintLayout rootContent;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  /**
   * The only text field typed as BZRoundTextView, so the layout must use that class at its id.
   */
  @NonNull
  public final BZRoundTextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final HomeWeekCalendar weekCalendar;

  @NonNull
  public final View view;

  @NonNull
  public final BZRoundConstraintLayout view2;

  @NonNull
  public final View view3;

  /**
   * Twenty-two parameters in field order; bind passes the same root for the first and the fourth.
   */
  private NewHomeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoScrollADDisplayer adDisplayer, @NonNull Button button,
      @NonNull ConstraintLayout constraintLayout, @NonNull FrameLayout frameLayout,
      @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3,
      @NonNull ImageView imageView4, @NonNull View space, @NonNull LinearLayout linearLayout,
      @NonNull RecyclerView recyclerView, @NonNull BZRoundConstraintLayout rootContent,
      @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull BZRoundTextView textView4, @NonNull TextView textView5,
      @NonNull HomeWeekCalendar weekCalendar, @NonNull View view,
      @NonNull BZRoundConstraintLayout view2, @NonNull View view3) {
    this.rootView = rootView;
    this.adDisplayer = adDisplayer;
    this.button = button;
    this.constraintLayout = constraintLayout;
    this.frameLayout = frameLayout;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.space = space;
    this.linearLayout = linearLayout;
    this.recyclerView = recyclerView;
    this.rootContent = rootContent;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.weekCalendar = weekCalendar;
    this.view = view;
    this.view2 = view2;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true a non-null parent is needed, because addView is called on it; the
   * returned binding still wraps the inflated root, not the parent.
   */
  @NonNull
  public static NewHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558685, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewHomeFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = 2131361965;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131361984;
      // findChildViewById is generic, so a view of a different class at this id throws
      // ClassCastException at the assignment rather than returning null.
      AutoScrollADDisplayer adDisplayer = ViewBindings.findChildViewById(rootView, id);
      if (adDisplayer == null) {
        break missingId;
      }

      id = 2131361985;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // The root view itself is also exposed as a field.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      // rootContent is looked up only after the root has been cast, so a root that is not a
      // ConstraintLayout has already failed with ClassCastException at this point, whatever
      // children exist.
      id = 2131362058;
      BZRoundConstraintLayout rootContent = ViewBindings.findChildViewById(rootView, id);
      if (rootContent == null) {
        break missingId;
      }

      id = 2131362220;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = 2131362317;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362323;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = 2131362419;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      // Lookups mostly go in ascending id order, but imageView4 (2131362368) is checked after
      // imageView3 (2131362419); which missing view gets reported depends on this order.
      id = 2131362368;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = 2131362486;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131362743;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131363029;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = 2131363032;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131363107;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = 2131363195;
      BZRoundTextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = 2131363199;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = 2131363268;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = 2131363275;
      BZRoundConstraintLayout view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = 2131363288;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // Checked last, so a layout missing both this calendar and an earlier view reports the
      // earlier one.
      id = 2131363325;
      HomeWeekCalendar weekCalendar = ViewBindings.findChildViewById(rootView, id);
      if (weekCalendar == null) {
        break missingId;
      }

      // Arguments follow the constructor's field order, not the order of the lookups above.
      return new NewHomeFragmentBinding(constraintLayout, adDisplayer, button,
          constraintLayout, frameLayout, imageView, imageView2, imageView3, imageView4, space,
          linearLayout, recyclerView, rootContent, textView, textView2, textView3, textView4,
          textView5, weekCalendar, view, view2, view3);
    }
    // id still holds the value of the failed lookup; for example, if view2 is absent it is
    // 2131363275, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
