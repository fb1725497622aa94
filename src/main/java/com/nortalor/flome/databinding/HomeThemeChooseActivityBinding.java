/*
 * Gives the theme chooser screen typed access to nineteen child views of its ConstraintLayout
 * root. inflate builds the layout and passes the root to bind, which looks the views up one by one
 * in a fixed order and hands all of them to the private constructor. The views mix platform
 * widgets with RoundedImageView, SlideIndicatorView and ShSwitchView. Each lookup must succeed:
 * the first one that returns null stops the search, no later id is tried, and bind throws a
 * NullPointerException carrying that view's resource name.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;
import com.nortalor.flome.wiget.ShSwitchView;
import com.evnotra.lib.utilandview.view.SlideIndicatorView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class HomeThemeChooseActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Kept apart from rootView: getRoot returns the outer layout, not this container.
   */
  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final RoundedImageView roundedImageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final RoundedImageView roundedImageTwo;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RecyclerView recyclerViewOne;

  @NonNull
  public final RecyclerView recyclerViewTwo;

  @NonNull
  public final SlideIndicatorView indicatorOne;

  @NonNull
  public final SlideIndicatorView indicatorTwo;

  @NonNull
  public final ShSwitchView switchView;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textFive;

  @NonNull
  public final TextView textSix;

  @NonNull
  public final TextView textSeven;

  /**
   * Parameter order must match the argument order in bind's final return; with several parameters
   * of one type, such as the two RecyclerViews or the seven TextViews, a swap would still compile
   * but put views in the wrong fields.
   */
  private HomeThemeChooseActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layoutContainer, @NonNull ImageView imageOne,
      @NonNull RoundedImageView roundedImageOne, @NonNull ImageView imageTwo,
      @NonNull RoundedImageView roundedImageTwo, @NonNull ImageView imageThree,
      @NonNull NestedScrollView scrollView, @NonNull RecyclerView recyclerViewOne,
      @NonNull RecyclerView recyclerViewTwo, @NonNull SlideIndicatorView indicatorOne,
      @NonNull SlideIndicatorView indicatorTwo, @NonNull ShSwitchView switchView,
      @NonNull TextView textOne, @NonNull TextView textTwo, @NonNull TextView textThree,
      @NonNull TextView textFour, @NonNull TextView textFive, @NonNull TextView textSix,
      @NonNull TextView textSeven) {
    this.rootView = rootView;
    this.layoutContainer = layoutContainer;
    this.imageOne = imageOne;
    this.roundedImageOne = roundedImageOne;
    this.imageTwo = imageTwo;
    this.roundedImageTwo = roundedImageTwo;
    this.imageThree = imageThree;
    this.scrollView = scrollView;
    this.recyclerViewOne = recyclerViewOne;
    this.recyclerViewTwo = recyclerViewTwo;
    this.indicatorOne = indicatorOne;
    this.indicatorTwo = indicatorTwo;
    this.switchView = switchView;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
    this.textSeven = textSeven;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The covariant return type lets callers use the root as a ConstraintLayout without casting.
    return rootView;
  }

  @NonNull
  public static HomeThemeChooseActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeThemeChooseActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the inflated root rather than the
    // parent, and bind gets the view it must search; the parent, if any, still provides layout
    // params for the root.
    View root = inflater.inflate(R.layout.home_theme_choose_activity, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true makes this call throw a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeThemeChooseActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it names the view that was missing;
    // if image_two is absent, the three views already found are dropped and the error names
    // image_two.
    missingId: {
      id = R.id.layout_container;
      ConstraintLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.image_one;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.rounded_image_one;
      // findChildViewById is generic, so the result is cast to the declared type at this
      // assignment; a view of another class under rounded_image_one would throw ClassCastException
      // here rather than returning null.
      RoundedImageView roundedImageOne = ViewBindings.findChildViewById(rootView, id);
      if (roundedImageOne == null) {
        break missingId;
      }

      id = R.id.image_two;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.rounded_image_two;
      RoundedImageView roundedImageTwo = ViewBindings.findChildViewById(rootView, id);
      if (roundedImageTwo == null) {
        break missingId;
      }

      id = R.id.image_three;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.recycler_view_one;
      RecyclerView recyclerViewOne = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewOne == null) {
        break missingId;
      }

      id = R.id.recycler_view_two;
      RecyclerView recyclerViewTwo = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTwo == null) {
        break missingId;
      }

      id = R.id.indicator_one;
      // Both indicators use the same custom class; only their ids, indicator_one and
      // indicator_two, tell them apart.
      SlideIndicatorView indicatorOne = ViewBindings.findChildViewById(rootView, id);
      if (indicatorOne == null) {
        break missingId;
      }

      id = R.id.indicator_two;
      SlideIndicatorView indicatorTwo = ViewBindings.findChildViewById(rootView, id);
      if (indicatorTwo == null) {
        break missingId;
      }

      id = R.id.switch_view;
      // This lookup has the same null rule as the platform widgets: a layout without switch_view
      // cannot produce a binding at all.
      ShSwitchView switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = R.id.text_one;
      // The seven text views are checked last, so a missing text view is reported only when every
      // earlier view was found.
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.text_two;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.text_three;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.text_four;
      TextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = R.id.text_five;
      TextView textFive = ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = R.id.text_six;
      TextView textSix = ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      id = R.id.text_seven;
      TextView textSeven = ViewBindings.findChildViewById(rootView, id);
      if (textSeven == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeeded; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new HomeThemeChooseActivityBinding((ConstraintLayout) rootView, layoutContainer,
          imageOne, roundedImageOne, imageTwo, roundedImageTwo, imageThree, scrollView,
          recyclerViewOne, recyclerViewTwo, indicatorOne, indicatorTwo, switchView, textOne,
          textTwo, textThree, textFour, textFive, textSix, textSeven);
    }
    // getResourceName gives the full package:type/entry name, so a missing last view yields a
    // message ending in id/text_seven.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
