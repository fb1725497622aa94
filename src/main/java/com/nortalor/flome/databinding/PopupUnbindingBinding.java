/*
 * Binds the popup_unbinding layout, whose RelativeLayout root holds ten required children: two
 * rounded images, an icon, a frame container, five text views and one rounded text view. Inflating
 * goes through bind, which looks the children up one by one and calls the private constructor only
 * after all ten are found, so no partly built binding exists. A failed lookup jumps out of the
 * labelled block and is reported as a NullPointerException naming that child's resource. Callers
 * reach the views through the public final fields and the root through getRoot.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnotra.lib.utilandview.view.roundview.BZRoundTextView;
import com.nortalor.flome.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class PopupUnbindingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final BZRoundTextView unbindButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView confirmText;

  private PopupUnbindingBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull ImageView icon, @NonNull RoundedImageView image,
      @NonNull FrameLayout container, @NonNull TextView titleText,
      @NonNull BZRoundTextView unbindButton, @NonNull TextView subtitleText,
      @NonNull TextView descriptionText, @NonNull TextView cancelText,
      @NonNull TextView confirmText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.icon = icon;
    this.image = image;
    this.container = container;
    this.titleText = titleText;
    this.unbindButton = unbindButton;
    this.subtitleText = subtitleText;
    this.descriptionText = descriptionText;
    this.cancelText = cancelText;
    this.confirmText = confirmText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupUnbindingBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree; the caller must attach getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupUnbindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the inflated root itself; with a non-null parent it still
    // supplies layout params from that parent.
    View root = inflater.inflate(R.layout.popup_unbinding, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupUnbindingBinding bind(@NonNull View rootView) {
    int id;
    // Every step writes id before calling findChildViewById, so after a break id holds the id
    // whose lookup failed; with ten steps, a layout missing only cancelText runs eight successful
    // lookups and breaks on the ninth.
    missingId: {
      id = 2131362321;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131362328;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131362345;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131362480;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131363009;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363013;
      // The generic lookup casts to BZRoundTextView at this assignment, so a view of another type
      // under this id raises ClassCastException, not the missing-view error.
      BZRoundTextView unbindButton = ViewBindings.findChildViewById(rootView, id);
      if (unbindButton == null) {
        break missingId;
      }

      id = 2131363021;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131363022;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = 2131363069;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = 2131363199;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null; the root cast requires a
      // RelativeLayout root.
      return new PopupUnbindingBinding((RelativeLayout) rootView, avatar, icon, image, container,
          titleText, unbindButton, subtitleText, descriptionText, cancelText, confirmText);
    }
    // Converting the id to its resource name lets the message identify the view by name rather
    // than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
