/*
 * Binds the twelve required child views of a share-knowledge layout. inflate builds the view tree
 * and passes its root to bind. bind looks each child up by id in a fixed order and throws on the
 * first one absent. The returned object holds every view as a final, non-null field beside the
 * root that getRoot() returns.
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

import com.evnotra.lib.utilandview.view.roundview.BZRoundConstraintLayout;

public final class ActivityShareKnowledgeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BZRoundConstraintLayout roundLayout;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView commentTextView;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final TextView footerTextView;

  @NonNull
  public final TextView likeTextView;

  @NonNull
  public final TextView shareTextView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView authorTextView;

  /**
   * Private: instances come only from bind, after every view has been found.
   */
  private ActivityShareKnowledgeBinding(@NonNull ConstraintLayout rootView,
      @NonNull BZRoundConstraintLayout roundLayout, @NonNull ImageView backImageView,
      @NonNull ImageView iconImageView, @NonNull TextView commentTextView,
      @NonNull TextView contentTextView, @NonNull TextView footerTextView,
      @NonNull TextView likeTextView, @NonNull TextView shareTextView,
      @NonNull TextView timeTextView, @NonNull TextView titleTextView,
      @NonNull TextView subtitleTextView, @NonNull TextView authorTextView) {
    this.rootView = rootView;
    this.roundLayout = roundLayout;
    this.backImageView = backImageView;
    this.iconImageView = iconImageView;
    this.commentTextView = commentTextView;
    this.contentTextView = contentTextView;
    this.footerTextView = footerTextView;
    this.likeTextView = likeTextView;
    this.shareTextView = shareTextView;
    this.timeTextView = timeTextView;
    this.titleTextView = titleTextView;
    this.subtitleTextView = subtitleTextView;
    this.authorTextView = authorTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareKnowledgeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareKnowledgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent supplies layout params; it is added only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(2131558432, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareKnowledgeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Each failed lookup breaks out with id set to the view that was not found, so code after this
    // block runs only on failure.
    missingId: {
      id = 2131362011;
      // Lookups run under rootView in the order below and stop at the first null, so an error
      // names only the first missing view.
      BZRoundConstraintLayout roundLayout = ViewBindings.findChildViewById(rootView, id);
      if (roundLayout == null) {
        break missingId;
      }

      id = 2131362316;
      ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = 2131362422;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = 2131362437;
      TextView commentTextView = ViewBindings.findChildViewById(rootView, id);
      if (commentTextView == null) {
        break missingId;
      }

      id = 2131362715;
      TextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      id = 2131363011;
      TextView footerTextView = ViewBindings.findChildViewById(rootView, id);
      if (footerTextView == null) {
        break missingId;
      }

      id = 2131363038;
      TextView likeTextView = ViewBindings.findChildViewById(rootView, id);
      if (likeTextView == null) {
        break missingId;
      }

      id = 2131363044;
      TextView shareTextView = ViewBindings.findChildViewById(rootView, id);
      if (shareTextView == null) {
        break missingId;
      }

      id = 2131363106;
      TextView timeTextView = ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = 2131363164;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = 2131363199;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = 2131363222;
      TextView authorTextView = ViewBindings.findChildViewById(rootView, id);
      if (authorTextView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all twelve lookups succeed. A root of
      // another type throws ClassCastException instead of the missing-view error.
      return new ActivityShareKnowledgeBinding((ConstraintLayout) rootView, roundLayout,
          backImageView, iconImageView, commentTextView, contentTextView, footerTextView,
          likeTextView, shareTextView, timeTextView, titleTextView, subtitleTextView,
          authorTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning keeps every public field non-null for callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
