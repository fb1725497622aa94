/*
 * Binds popup_delete_record: a ConstraintLayout root with two BZRoundTextView buttons, a close
 * ImageView, a content LinearLayout and title and message TextViews. inflate builds the tree and
 * bind resolves the six children in order, throwing on the first one missing. Most field names
 * differ from the ids they are read from, so the lookups in bind are the reference for which view
 * each field holds.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnotra.lib.utilandview.view.roundview.BZRoundTextView;
import com.nortalor.flome.R;

public final class PopupDeleteRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from firstRoundButton; secondButton comes from secondRoundButton.
   */
  @NonNull
  public final BZRoundTextView firstButton;

  @NonNull
  public final BZRoundTextView secondButton;

  /**
   * Filled from the view with id iconImage.
   */
  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  private PopupDeleteRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull BZRoundTextView firstButton, @NonNull BZRoundTextView secondButton,
      @NonNull ImageView closeImage, @NonNull LinearLayout contentLayout,
      @NonNull TextView titleText, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.closeImage = closeImage;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupDeleteRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupDeleteRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView alone, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.popup_delete_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupDeleteRecordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Both buttons are cast to the library's BZRoundTextView on assignment, so a plain TextView
      // under these ids throws ClassCastException.
      id = R.id.firstRoundButton;
      BZRoundTextView firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.secondRoundButton;
      BZRoundTextView secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      // The only id here whose name matches its field.
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // titleText comes from firstText and messageText from mainText.
      id = R.id.firstText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.mainText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root. The two buttons share a type, as do the two texts, so
      // swapping either pair here would compile and mis-wire the fields.
      return new PopupDeleteRecordBinding((ConstraintLayout) rootView, firstButton, secondButton,
          closeImage, contentLayout, titleText, messageText);
    }
    // For example, if only mainText is absent, five lookups succeed, id is left at R.id.mainText,
    // and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
