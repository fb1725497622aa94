/*
 * Gives typed access to the views of the activity_wx_remind layout: four ShSwitchView toggles, a
 * FrameLayout, an image and two text views under a ConstraintLayout root. The inflate overloads
 * create the tree and call bind. bind resolves eight required children in a fixed order and
 * constructs the binding only when all of them are present. A missing child ends binding with a
 * NullPointerException carrying the child's resource name.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;
import com.nortalor.flome.wiget.ShSwitchView;

/**
 * Only bind creates instances, and only after every lookup has succeeded.
 */
public final class ActivityWxRemindBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShSwitchView firstSwitch;

  @NonNull
  public final ShSwitchView secondSwitch;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ShSwitchView thirdSwitch;

  @NonNull
  public final ShSwitchView fourthSwitch;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  /**
   * This stores references only; no view is inspected or changed here.
   */
  private ActivityWxRemindBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShSwitchView firstSwitch, @NonNull ShSwitchView secondSwitch,
      @NonNull FrameLayout frame, @NonNull ImageView image, @NonNull ShSwitchView thirdSwitch,
      @NonNull ShSwitchView fourthSwitch, @NonNull TextView firstText, @NonNull TextView secondText) {
    this.rootView = rootView;
    this.firstSwitch = firstSwitch;
    this.secondSwitch = secondSwitch;
    this.frame = frame;
    this.image = image;
    this.thirdSwitch = thirdSwitch;
    this.fourthSwitch = fourthSwitch;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWxRemindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWxRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching, so the returned view is the layout
    // root that bind casts. Any attaching happens on the next line.
    View root = inflater.inflate(R.layout.activity_wx_remind, parent, false);
    // A true attachToParent with a null parent fails here, so callers that attach must supply a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The rootView passed in must be a ConstraintLayout, or the cast in the return statement throws
   * a ClassCastException. That cast runs only after all lookups succeed.
   */
  @NonNull
  public static ActivityWxRemindBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id for the error below.
    int id;
    missingId: {
      // The lookup order sets which missing view is reported. With both firstSwitch and
      // fourthSwitch absent, only firstSwitch's id reaches the error.
      id = 2131362190;
      ShSwitchView firstSwitch = ViewBindings.findChildViewById(rootView, id);
      if (firstSwitch == null) {
        break missingId;
      }

      id = 2131362191;
      ShSwitchView secondSwitch = ViewBindings.findChildViewById(rootView, id);
      if (secondSwitch == null) {
        break missingId;
      }

      id = 2131362207;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = 2131362316;
      // Resource ids are shared across the app, so this id can, and here does, also name a view in
      // the activity_today_knowledge layout; each binding searches only under its own root.
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131362628;
      ShSwitchView thirdSwitch = ViewBindings.findChildViewById(rootView, id);
      if (thirdSwitch == null) {
        break missingId;
      }

      id = 2131362645;
      ShSwitchView fourthSwitch = ViewBindings.findChildViewById(rootView, id);
      if (fourthSwitch == null) {
        break missingId;
      }

      id = 2131363063;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131363199;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // The root is cast only here, so a root of the wrong type is detected after the children are
      // found.
      return new ActivityWxRemindBinding((ConstraintLayout) rootView, firstSwitch, secondSwitch,
          frame, image, thirdSwitch, fourthSwitch, firstText, secondText);
    }
    // After any break, id holds the id of the lookup that returned null. The name is resolved
    // through rootView's Resources, and an unknown id throws NotFoundException instead of the
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
