/*
 * Binds the single-value bottom picker dialog: inflate expands
 * R.layout.more_common_bottom_picker_dialog, and bind resolves seven required children (a button,
 * a check box, an icon, a number picker and three text views) under a ConstraintLayout root. The
 * fields are final, so they stay pointed at the views found at bind time. Lookups run in a fixed
 * order and stop at the first miss, which is reported by resource name.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;
import com.nortalor.flome.view.common.CommonSingleNumberPicker;

public final class MoreCommonBottomPickerDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView icon;

  /**
   * Bound from R.id.picker. The two-wheel dialog binds the same ID name as a FrameLayout, so the
   * class expected for this ID depends on the layout.
   */
  @NonNull
  public final CommonSingleNumberPicker numberPicker;

  @NonNull
  public final TextView titleText;

  /**
   * Comes from R.id.value_text, not from an ID named after subtitles.
   */
  @NonNull
  public final TextView subtitleText;

  /**
   * Comes from R.id.tip_text.
   */
  @NonNull
  public final TextView hintText;

  private MoreCommonBottomPickerDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button confirmButton, @NonNull CheckBox checkBox, @NonNull ImageView icon,
      @NonNull CommonSingleNumberPicker numberPicker, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView hintText) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.checkBox = checkBox;
    this.icon = icon;
    this.numberPicker = numberPicker;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreCommonBottomPickerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreCommonBottomPickerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached here even when attaching is requested; the explicit addView below
    // does that, and it needs parent to be non-null.
    View root = inflater.inflate(R.layout.more_common_bottom_picker_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreCommonBottomPickerDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by name.
    int id;
    missingId: {
      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.picker;
      // The generic lookup infers CommonSingleNumberPicker, so a view with this ID but of another
      // class fails with ClassCastException on assignment instead of reaching the null check.
      CommonSingleNumberPicker numberPicker = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker == null) {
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

      id = R.id.tip_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      return new MoreCommonBottomPickerDialogBinding((ConstraintLayout) rootView, confirmButton,
          checkBox, icon, numberPicker, titleText, subtitleText, hintText);
    }
    // For example, a missing check box leaves id at R.id.checkBox, so the message names that ID
    // and none of the later ones.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
