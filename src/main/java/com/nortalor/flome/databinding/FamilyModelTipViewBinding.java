/*
 * Holds typed references to the ten required children of the family_model_tip_view layout: a round
 * container, five images, a round action button, title and subtitle text, and a divider. inflate
 * puts the layout's children directly into a caller's parent and binds that parent. bind accepts
 * any view that already contains every required ID, looks them up in field order and fails on the
 * first one it cannot find.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnotra.lib.utilandview.view.roundview.BZRoundConstraintLayout;
import com.evnotra.lib.utilandview.view.roundview.BZRoundTextView;
import com.nortalor.flome.R;

public final class FamilyModelTipViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final BZRoundConstraintLayout container;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final ImageView fourthImage;

  @NonNull
  public final ImageView fifthImage;

  @NonNull
  public final BZRoundTextView actionButton;

  /**
   * This field is filled from the view with ID tipTitleText, so the field name and the layout ID
   * differ.
   */
  @NonNull
  public final TextView titleText;

  /**
   * This field is filled from the view with ID tipSubtitleText, not subtitleText.
   */
  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View divider;

  private FamilyModelTipViewBinding(@NonNull View rootView,
      @NonNull BZRoundConstraintLayout container, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull ImageView thirdImage, @NonNull ImageView fourthImage,
      @NonNull ImageView fifthImage, @NonNull BZRoundTextView actionButton,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull View divider) {
    this.rootView = rootView;
    this.container = container;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.fifthImage = fifthImage;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyModelTipViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation on parent is not enforced at runtime, so this explicit check gives a named
    // failure before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The children are attached straight to parent rather than returned under a new root. The
    // binding's root is therefore parent itself.
    inflater.inflate(R.layout.family_model_tip_view, parent);
    return bind(parent);
  }

  @NonNull
  public static FamilyModelTipViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before every lookup. When a break leaves this block, id holds the one ID
    // that was not found, and later lookups are skipped.
    missingId: {
      id = R.id.container;
      BZRoundConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.firstImage;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.secondImage;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.thirdImage;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.fourthImage;
      ImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
      if (fourthImage == null) {
        break missingId;
      }

      id = R.id.fifthImage;
      ImageView fifthImage = ViewBindings.findChildViewById(rootView, id);
      if (fifthImage == null) {
        break missingId;
      }

      id = R.id.actionButton;
      BZRoundTextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.tipTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tipSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // This is reached only when all ten lookups succeed, so every field of the result is
      // non-null.
      return new FamilyModelTipViewBinding(rootView, container, firstImage, secondImage, thirdImage,
          fourthImage, fifthImage, actionButton, titleText, subtitleText, divider);
    }
    // For example, if the five images and the container are present but actionButton is absent, id
    // is R.id.actionButton. getResourceName then turns it into the resource's full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
