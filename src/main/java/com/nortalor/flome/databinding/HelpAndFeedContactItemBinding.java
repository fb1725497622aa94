/*
 * Binds help_and_feed_contact_item, eight child views under a ConstraintLayout root. bind searches
 * for them in field order, looking up the icon under the contactIcon id, and throws a
 * NullPointerException naming the first one that is absent. Otherwise it builds the binding, so
 * all eight fields are non-null once an instance exists. inflate is the usual entry point: it
 * creates the tree, optionally attaches it, and then calls bind.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;

public final class HelpAndFeedContactItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView arrowImage;

  /**
   * Comes from the contactIcon id, not iconImage; keep the two in step when renaming either.
   */
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView descText;

  /**
   * Typed as plain View, so bind accepts any view class under the divider id and no cast can fail
   * for it.
   */
  @NonNull
  public final View divider;

  private HelpAndFeedContactItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarImage, @NonNull ImageView arrowImage, @NonNull ImageView iconImage,
      @NonNull TextView nameText, @NonNull TextView phoneText, @NonNull TextView emailText,
      @NonNull TextView descText, @NonNull View divider) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.arrowImage = arrowImage;
    this.iconImage = iconImage;
    this.nameText = nameText;
    this.phoneText = phoneText;
    this.emailText = emailText;
    this.descText = descText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpAndFeedContactItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpAndFeedContactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns this layout's own root, which is what bind needs;
    // parent is used only to build the root's layout params.
    View root = inflater.inflate(R.layout.help_and_feed_contact_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpAndFeedContactItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    // Each break carries no value; the id reported is whatever was last stored in id before the
    // failing check.
    missingId: {
      id = R.id.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.arrowImage;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.contactIcon;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.phoneText;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.emailText;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.descText;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast of the root to ConstraintLayout runs last, after all eight children are
      // confirmed.
      return new HelpAndFeedContactItemBinding((ConstraintLayout) rootView, avatarImage, arrowImage,
          iconImage, nameText, phoneText, emailText, descText, divider);
    }
    // For a missing divider, the resolved name ends in id/divider and is appended to the message
    // below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
