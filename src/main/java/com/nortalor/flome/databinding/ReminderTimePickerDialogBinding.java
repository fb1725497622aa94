/*
 * Binds the views of the reminder_time_picker_dialog layout: a confirm button, a close icon, a
 * picker container, a title and three WheelView instances. Callers inflate through either inflate
 * overload, which inflates the layout and hands the result to bind, or pass an existing root to
 * bind. bind requires all seven children, looks them up one by one in a fixed order, and builds
 * the holder only when none is missing. The root must be a ConstraintLayout, because bind casts it
 * after the lookups succeed.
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

public final class ReminderTimePickerDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final FrameLayout pickerContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final WheelView hourWheel;

  @NonNull
  public final WheelView minuteWheel;

  @NonNull
  public final WheelView thirdWheel;

  private ReminderTimePickerDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button confirmButton, @NonNull ImageView closeIcon,
      @NonNull FrameLayout pickerContainer, @NonNull TextView titleText,
      @NonNull WheelView hourWheel, @NonNull WheelView minuteWheel, @NonNull WheelView thirdWheel) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.closeIcon = closeIcon;
    this.pickerContainer = pickerContainer;
    this.titleText = titleText;
    this.hourWheel = hourWheel;
    this.minuteWheel = minuteWheel;
    this.thirdWheel = thirdWheel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReminderTimePickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReminderTimePickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so a non-null parent provides layout params without adopting the
    // view. When attachToParent is true the view is added by the next step, which requires parent
    // to be non-null.
    View root = inflater.inflate(R.layout.reminder_time_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReminderTimePickerDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Each lookup sets id before searching, so a break leaves id naming the view that was not
      // found. For example, if confirmButton, closeIcon and pickerContainer exist but titleText
      // does not, the error names the titleText resource and the wheels are never searched.
      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.pickerContainer;
      FrameLayout pickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pickerContainer == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // All three wheels are required like every other view here, so a layout lacking any one of
      // them cannot be bound.
      id = R.id.hourWheel;
      WheelView hourWheel = ViewBindings.findChildViewById(rootView, id);
      if (hourWheel == null) {
        break missingId;
      }

      id = R.id.minuteWheel;
      WheelView minuteWheel = ViewBindings.findChildViewById(rootView, id);
      if (minuteWheel == null) {
        break missingId;
      }

      id = R.id.thirdWheel;
      WheelView thirdWheel = ViewBindings.findChildViewById(rootView, id);
      if (thirdWheel == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after every lookup succeeds, so a root of another
      // type fails with ClassCastException rather than a missing-view message.
      return new ReminderTimePickerDialogBinding((ConstraintLayout) rootView, confirmButton,
          closeIcon, pickerContainer, titleText, hourWheel, minuteWheel, thirdWheel);
    }
    // This code is reached only by a break, so id always holds the failing resource.
    // getResourceName turns it into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
