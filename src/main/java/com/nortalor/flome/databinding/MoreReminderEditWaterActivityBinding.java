/*
 * Binds a ConstraintLayout-rooted edit screen with a text field, an icon, three LinearLayout rows
 * and six title texts. The inflate overloads create the view tree and pass it to bind. bind checks
 * the children one by one in ascending id order, and only when all of them are present does it
 * wrap them in this immutable holder. The title field names are not in numeric sequence; each is
 * tied to its view only through the id used in its lookup.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MoreReminderEditWaterActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView icon;

  /**
   * The three row fields are containers. Anything placed inside them is reached through the row
   * view, not through separate fields.
   */
  @NonNull
  public final LinearLayout rowFirst;

  @NonNull
  public final LinearLayout rowSecond;

  @NonNull
  public final LinearLayout rowThird;

  @NonNull
  public final TextView titleFifth;

  @NonNull
  public final TextView titleFirst;

  @NonNull
  public final TextView titleFourth;

  @NonNull
  public final TextView titleSeventh;

  @NonNull
  public final TextView titleSix;

  @NonNull
  public final TextView titleThird;

  private MoreReminderEditWaterActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editText, @NonNull ImageView icon, @NonNull LinearLayout rowFirst,
      @NonNull LinearLayout rowSecond, @NonNull LinearLayout rowThird,
      @NonNull TextView titleFifth, @NonNull TextView titleFirst, @NonNull TextView titleFourth,
      @NonNull TextView titleSeventh, @NonNull TextView titleSix, @NonNull TextView titleThird) {
    this.rootView = rootView;
    this.editText = editText;
    this.icon = icon;
    this.rowFirst = rowFirst;
    this.rowSecond = rowSecond;
    this.rowThird = rowThird;
    this.titleFifth = titleFifth;
    this.titleFirst = titleFirst;
    this.titleFourth = titleFourth;
    this.titleSeventh = titleSeventh;
    this.titleSix = titleSix;
    this.titleThird = titleThird;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreReminderEditWaterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreReminderEditWaterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses attach false. The root is added to the parent afterwards only when
    // attachToParent is true, and in that case parent must not be null.
    View root = inflater.inflate(2131558637, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreReminderEditWaterActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = 2131362132;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = 2131362316;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The rows are required to be LinearLayouts. A view with this id of another type throws a
      // ClassCastException at the assignment instead of being treated as missing.
      id = 2131362491;
      LinearLayout rowFirst = ViewBindings.findChildViewById(rootView, id);
      if (rowFirst == null) {
        break missingId;
      }

      id = 2131362493;
      LinearLayout rowSecond = ViewBindings.findChildViewById(rootView, id);
      if (rowSecond == null) {
        break missingId;
      }

      id = 2131362496;
      LinearLayout rowThird = ViewBindings.findChildViewById(rootView, id);
      if (rowThird == null) {
        break missingId;
      }

      // The six titles are looked up in ascending id order, not in the order their names suggest.
      // With both titleFifth and titleFirst missing, for example, titleFifth's id is the one
      // reported.
      id = 2131363066;
      TextView titleFifth = ViewBindings.findChildViewById(rootView, id);
      if (titleFifth == null) {
        break missingId;
      }

      id = 2131363088;
      TextView titleFirst = ViewBindings.findChildViewById(rootView, id);
      if (titleFirst == null) {
        break missingId;
      }

      // This is the id MoreReminderEditActivityBinding binds as saveText. Here it is stored as
      // titleFourth.
      id = 2131363164;
      TextView titleFourth = ViewBindings.findChildViewById(rootView, id);
      if (titleFourth == null) {
        break missingId;
      }

      id = 2131363193;
      TextView titleSeventh = ViewBindings.findChildViewById(rootView, id);
      if (titleSeventh == null) {
        break missingId;
      }

      // This is the id other bindings in this package use for titleText. Here it fills titleSix.
      id = 2131363199;
      TextView titleSix = ViewBindings.findChildViewById(rootView, id);
      if (titleSix == null) {
        break missingId;
      }

      id = 2131363203;
      TextView titleThird = ViewBindings.findChildViewById(rootView, id);
      if (titleThird == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout for this cast to succeed.
      return new MoreReminderEditWaterActivityBinding((ConstraintLayout) rootView, editText, icon,
          rowFirst, rowSecond, rowThird, titleFifth, titleFirst, titleFourth, titleSeventh, titleSix,
          titleThird);
    }
    // id still holds the lookup that failed, and its resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
