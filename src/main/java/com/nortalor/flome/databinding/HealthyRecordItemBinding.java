/*
 * Binds healthy_record_item, a layout with a LinearLayout root holding three images and two texts.
 * inflate creates the tree, and bind checks the five children in field order, throwing a
 * NullPointerException that names the first id not found. The private constructor runs only when
 * all five are present, so every field of a returned binding is non-null.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;

public final class HealthyRecordItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconImage;

  /**
   * Filled from the view with id deleteIcon, so the field name and the layout id differ; code that
   * searches the layout for deleteIcon reaches this same view.
   */
  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  private HealthyRecordItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImage,
      @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon, @NonNull TextView titleText,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HealthyRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes have no container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HealthyRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so bind receives this layout's root rather than parent.
    View root = inflater.inflate(R.layout.healthy_record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HealthyRecordItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.deleteIcon;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.thirdIcon;
      ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a layout whose root is another class fails here even
      // though all five children were found.
      return new HealthyRecordItemBinding((LinearLayout) rootView, iconImage, secondIcon, thirdIcon,
          titleText, valueText);
    }
    // For example, if titleText is missing, iconImage, deleteIcon and thirdIcon were found first,
    // and the message ends with the resource name for id/titleText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
