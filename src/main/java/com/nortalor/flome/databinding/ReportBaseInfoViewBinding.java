/*
 * Binds the views of report_base_info_view, whose content is inflated straight into a
 * caller-supplied parent rather than returned under a root of its own. The single inflate method
 * attaches the layout to parent and then binds parent itself, so getRoot returns that parent and
 * all twelve references point into its hierarchy. bind needs every listed view to be present,
 * looks them up in a fixed order, and throws with the resource name of the first one missing.
 * Nothing is cast, so any View can serve as the root.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnotra.lib.utilandview.view.CircleImageView;
import com.evnotra.lib.utilandview.view.roundview.BZRoundTextView;
import com.nortalor.flome.R;
import com.nortalor.flome.wiget.RankingBar;

public final class ReportBaseInfoViewBinding implements ViewBinding {
  /**
   * This holds whatever view was passed to bind. After inflate that is the caller's parent and not
   * a view created from this layout.
   */
  @NonNull
  private final View rootView;

  /**
   * This is a ConstraintLayout Group helper. It is found by id like the other views and is just as
   * required.
   */
  @NonNull
  public final Group infoGroup;

  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final RankingBar rankingBar;

  /**
   * The value is looked up under R.id.infoTitleText, not under R.id.titleText.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final BZRoundTextView firstTagButton;

  @NonNull
  public final TextView firstLabelText;

  @NonNull
  public final BZRoundTextView secondTagButton;

  @NonNull
  public final TextView secondLabelText;

  @NonNull
  public final TextView thirdLabelText;

  private ReportBaseInfoViewBinding(@NonNull View rootView, @NonNull Group infoGroup,
      @NonNull CircleImageView avatarImage, @NonNull ImageView badgeImage,
      @NonNull RankingBar rankingBar, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView summaryText, @NonNull BZRoundTextView firstTagButton,
      @NonNull TextView firstLabelText, @NonNull BZRoundTextView secondTagButton,
      @NonNull TextView secondLabelText, @NonNull TextView thirdLabelText) {
    this.rootView = rootView;
    this.infoGroup = infoGroup;
    this.avatarImage = avatarImage;
    this.badgeImage = badgeImage;
    this.rankingBar = rankingBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.summaryText = summaryText;
    this.firstTagButton = firstTagButton;
    this.firstLabelText = firstLabelText;
    this.secondTagButton = secondTagButton;
    this.secondLabelText = secondLabelText;
    this.thirdLabelText = thirdLabelText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportBaseInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check throws with the message "parent" before any inflation, because the
    // @NonNull annotation is not enforced at run time and parent is the root that bind will
    // search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null parent, which adds the layout's content to
    // parent's hierarchy. The returned view is not kept because bind searches from parent.
    inflater.inflate(R.layout.report_base_info_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ReportBaseInfoViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Lookups follow field order and the first null breaks out with id still set. For example,
      // if avatarImage exists but badgeImage does not, the error names the badgeImage resource and
      // rankingBar is never searched.
      id = R.id.infoGroup;
      Group infoGroup = ViewBindings.findChildViewById(rootView, id);
      if (infoGroup == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.badgeImage;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.rankingBar;
      RankingBar rankingBar = ViewBindings.findChildViewById(rootView, id);
      if (rankingBar == null) {
        break missingId;
      }

      // The id differs from the field name, so renaming the field or the resource does not keep
      // the two in step.
      id = R.id.infoTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.summaryText;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.firstTagButton;
      BZRoundTextView firstTagButton = ViewBindings.findChildViewById(rootView, id);
      if (firstTagButton == null) {
        break missingId;
      }

      id = R.id.firstLabelText;
      TextView firstLabelText = ViewBindings.findChildViewById(rootView, id);
      if (firstLabelText == null) {
        break missingId;
      }

      id = R.id.secondTagButton;
      BZRoundTextView secondTagButton = ViewBindings.findChildViewById(rootView, id);
      if (secondTagButton == null) {
        break missingId;
      }

      id = R.id.secondLabelText;
      TextView secondLabelText = ViewBindings.findChildViewById(rootView, id);
      if (secondLabelText == null) {
        break missingId;
      }

      id = R.id.thirdLabelText;
      TextView thirdLabelText = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabelText == null) {
        break missingId;
      }

      // rootView is passed without a cast, which is why this binding, unlike the single-root ones,
      // accepts any View type as root.
      return new ReportBaseInfoViewBinding(rootView, infoGroup, avatarImage, badgeImage, rankingBar,
          titleText, subtitleText, summaryText, firstTagButton, firstLabelText, secondTagButton,
          secondLabelText, thirdLabelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
