/*
 * Binds the bottom dialog with two wheel pickers: inflate expands
 * R.layout.more_common_bottom_two_whell_picker_dialog. bind collects eight required children into
 * final fields under a ConstraintLayout root: a container, two WheelView wheels, a button, an icon
 * and three text views. bind checks them in a fixed order and throws at the first one absent, so a
 * returned holder has every field set.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;
import com.contrarywind.view.WheelView;

public final class MoreCommonBottomTwoWhellPickerDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ImageView icon;

  /**
   * Looked up as R.id.picker, an ID the single-picker dialog binds as a CommonSingleNumberPicker;
   * in this layout it must be a FrameLayout.
   */
  @NonNull
  public final FrameLayout pickerContainer;

  @NonNull
  public final TextView titleText;

  /**
   * Read from R.id.value_text.
   */
  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView hintText;

  /**
   * The wheels are found by their own IDs anywhere below the root, independently of
   * pickerContainer, so nesting them inside it or not does not change binding.
   */
  @NonNull
  public final WheelView firstWheel;

  @NonNull
  public final WheelView secondWheel;

  private MoreCommonBottomTwoWhellPickerDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button confirmButton, @NonNull ImageView icon,
      @NonNull FrameLayout pickerContainer, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView hintText, @NonNull WheelView firstWheel,
      @NonNull WheelView secondWheel) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.icon = icon;
    this.pickerContainer = pickerContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.hintText = hintText;
    this.firstWheel = firstWheel;
    this.secondWheel = secondWheel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreCommonBottomTwoWhellPickerDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Gives the root no parent layout params, leaving the caller to decide where to attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreCommonBottomTwoWhellPickerDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false keeps the parent's layout params while still
    // returning the layout root that bind expects.
    View root = inflater.inflate(R.layout.more_common_bottom_two_whell_picker_dialog, parent,
        false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreCommonBottomTwoWhellPickerDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by name.
    int id;
    // Every exit from this block other than the return at its end is a break after a failed
    // lookup.
    missingId: {
      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.picker;
      FrameLayout pickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pickerContainer == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.first_wheel;
      WheelView firstWheel = ViewBindings.findChildViewById(rootView, id);
      if (firstWheel == null) {
        break missingId;
      }

      id = R.id.second_wheel;
      WheelView secondWheel = ViewBindings.findChildViewById(rootView, id);
      if (secondWheel == null) {
        break missingId;
      }

      return new MoreCommonBottomTwoWhellPickerDialogBinding((ConstraintLayout) rootView,
          confirmButton, icon, pickerContainer, titleText, subtitleText, hintText, firstWheel,
          secondWheel);
    }
    // If only second_wheel is missing, all seven earlier lookups pass and the message names
    // second_wheel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
