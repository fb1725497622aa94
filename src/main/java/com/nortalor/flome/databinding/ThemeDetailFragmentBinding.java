/*
 * Binds a detail screen layout whose ConstraintLayout root holds ten required children, among them
 * a RecyclerView, a RoundedImageView, a SlideIndicatorView from another library and a
 * TitleBarView. Inflation goes through the three-argument inflate, which hands the new tree to
 * bind. bind resolves each child by ID in a fixed order and builds the binding only if all ten
 * exist. A missing child stops binding with a NullPointerException naming its resource, so
 * consumers can read the public fields without null checks.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.view.common.TitleBarView;
import com.evnotra.lib.utilandview.view.SlideIndicatorView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ThemeDetailFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final RoundedImageView coverImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SlideIndicatorView indicatorView;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final View divider;

  private ThemeDetailFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull RoundedImageView coverImage, @NonNull RecyclerView recyclerView,
      @NonNull SlideIndicatorView indicatorView, @NonNull TitleBarView titleBar,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView priceText,
      @NonNull TextView descriptionText, @NonNull View divider) {
    this.rootView = rootView;
    this.button = button;
    this.coverImage = coverImage;
    this.recyclerView = recyclerView;
    this.indicatorView = indicatorView;
    this.titleBar = titleBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.descriptionText = descriptionText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here. Attachment happens separately below
    // so the returned tree root is the layout's own ConstraintLayout, and the parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(2131558792, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeDetailFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in declaration order, and the first null breaks out with id holding that
    // view's ID. Views after the first missing one are never looked up, so the error reports only
    // one missing view even if several are absent.
    missingId: {
      id = 2131361978;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131362409;
      RoundedImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = 2131362720;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131362824;
      // The assignment from findChildViewById takes its type from the variable, so a view with
      // this ID of a different class fails here with ClassCastException rather than through the
      // null path.
      SlideIndicatorView indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = 2131362917;
      TitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = 2131363144;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363188;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131363189;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = 2131363190;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = 2131363279;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Reached only when all ten children were found. The root cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new ThemeDetailFragmentBinding((ConstraintLayout) rootView, button, coverImage,
          recyclerView, indicatorView, titleBar, titleText, subtitleText, priceText,
          descriptionText, divider);
    }
    // getResourceName maps the integer ID back to its declared name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
