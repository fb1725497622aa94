/*
 * Wraps the item_accompany layout. It inflates a new view tree or takes an existing one, finds
 * twelve required child views by ID, and keeps them in public final fields next to the
 * BZRoundRelativeLayout root. Both inflate methods end in bind, and bind is the only caller of the
 * private constructor, so every instance holds all twelve views non-null. A missing child stops
 * bind with an exception naming that child's resource. A root of another type fails the cast when
 * the binding is built.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnotra.lib.utilandview.view.roundview.BZRoundRelativeLayout;
import com.nortalor.flome.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Callers read each public field directly as one view of the tree, and getRoot hands back the
 * top-level view to place on screen.
 */
public final class ItemAccompanyBinding implements ViewBinding {
  /**
   * bind casts the view it receives to this type, so this is the view passed in, not a child
   * looked up by ID.
   */
  @NonNull
  private final BZRoundRelativeLayout rootView;

  @NonNull
  public final RoundedImageView firstRoundImage;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final RelativeLayout firstRelativeLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final RoundedImageView secondRoundImage;

  @NonNull
  public final RelativeLayout secondRelativeLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  /**
   * Private, so instances come only from bind after every lookup succeeded; it stores the
   * references as given and does no checks of its own.
   */
  private ItemAccompanyBinding(@NonNull BZRoundRelativeLayout rootView,
      @NonNull RoundedImageView firstRoundImage, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull LinearLayout firstLayout,
      @NonNull RelativeLayout firstRelativeLayout, @NonNull LinearLayout secondLayout,
      @NonNull RoundedImageView secondRoundImage, @NonNull RelativeLayout secondRelativeLayout,
      @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText,
      @NonNull TextView fourthText) {
    this.rootView = rootView;
    this.firstRoundImage = firstRoundImage;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.firstLayout = firstLayout;
    this.firstRelativeLayout = firstRelativeLayout;
    this.secondLayout = secondLayout;
    this.secondRoundImage = secondRoundImage;
    this.secondRelativeLayout = secondRelativeLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
  }

  @Override
  @NonNull
  public BZRoundRelativeLayout getRoot() {
    // Returns the same object passed to bind, so it keeps whatever parent it had there, which is
    // none after the one-argument inflate.
    return rootView;
  }

  /**
   * With no parent, the root is created detached and the layout parameters of its own element are
   * not resolved against any parent.
   */
  @NonNull
  public static ItemAccompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but false lets the parent build the root's layout parameters without
    // attaching it; attaching, if asked for, is done by addView below.
    View root = inflater.inflate(R.layout.item_accompany, parent, false);
    // With attachToParent true and a null parent, parent.addView throws a NullPointerException
    // before any binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing view throws while the root already sits in the
    // parent.
    return bind(root);
  }

  /**
   * Accepts any view tree whose descendants carry these IDs, not only one made by inflate; lookups
   * search below the root, not the root itself.
   */
  @NonNull
  public static ItemAccompanyBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; a null result breaks out with it still set, so the
    // error names the first missing view in lookup order.
    int id;
    // For example, if 2131362350 and 2131362378 are found but 2131362401 is not, the block exits
    // with id equal to 2131362401, the message names that resource, and later IDs are never
    // checked.
    missingId: {
      id = 2131362350;
      RoundedImageView firstRoundImage = ViewBindings.findChildViewById(rootView, id);
      if (firstRoundImage == null) {
        break missingId;
      }

      id = 2131362378;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131362401;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = 2131362480;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = 2131362484;
      RelativeLayout firstRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstRelativeLayout == null) {
        break missingId;
      }

      id = 2131362485;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = 2131362719;
      RoundedImageView secondRoundImage = ViewBindings.findChildViewById(rootView, id);
      if (secondRoundImage == null) {
        break missingId;
      }

      id = 2131362727;
      RelativeLayout secondRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondRelativeLayout == null) {
        break missingId;
      }

      id = 2131363008;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131363113;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131363174;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = 2131363192;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException if the
      // root is not a BZRoundRelativeLayout.
      return new ItemAccompanyBinding((BZRoundRelativeLayout) rootView, firstRoundImage, firstImage,
          secondImage, firstLayout, firstRelativeLayout, secondLayout, secondRoundImage,
          secondRelativeLayout, firstText, secondText, thirdText, fourthText);
    }
    // getResourceName turns the numeric ID into its full resource name and throws
    // Resources.NotFoundException if the ID has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise on bind's result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
