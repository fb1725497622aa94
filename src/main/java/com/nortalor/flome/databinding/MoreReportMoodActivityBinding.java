/*
 * Turns the more_report_mood_activity layout into typed references: inflate builds the view tree,
 * bind finds five required views by id below the root, and the private constructor stores them
 * with the LinearLayout root. A caller uses inflate to create fresh views, or bind on a tree that
 * already exists. Either way, a missing view stops bind with a NullPointerException naming its id,
 * so a returned object never holds a null view.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;

/**
 * Holds the views of more_report_mood_activity that MoodReportActivity reads.
 */
public final class MoreReportMoodActivityBinding implements ViewBinding {
  /**
   * Kept private and handed out only by getRoot, typed as LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView moodIcon;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView selectedIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FrameLayout moodContainer;

  private MoreReportMoodActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView moodIcon,
      @NonNull TextView subtitleText, @NonNull ImageView selectedIcon, @NonNull TextView titleText,
      @NonNull FrameLayout moodContainer) {
    this.rootView = rootView;
    this.moodIcon = moodIcon;
    this.subtitleText = subtitleText;
    this.selectedIcon = selectedIcon;
    this.titleText = titleText;
    this.moodContainer = moodContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreReportMoodActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no LayoutParams from a container, and the
    // view comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreReportMoodActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed so the inflater can build LayoutParams for it, while false makes the call
    // return the layout's own root instead of parent, which bind needs. Attaching is then done by
    // hand, so attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.more_report_mood_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreReportMoodActivityBinding bind(@NonNull View rootView) {
    // Looks the views up in field order and reports the first one that is missing.
    int id;
    // A failed lookup breaks out of this block with id still set to that lookup, so the code below
    // reports the first missing view. For example, if moodIcon is found but subtitleText is not,
    // the message names subtitleText.
    missingId: {
      id = R.id.moodIcon;
      ImageView moodIcon = ViewBindings.findChildViewById(rootView, id);
      if (moodIcon == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.selectedIcon;
      ImageView selectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectedIcon == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.moodContainer;
      FrameLayout moodContainer = ViewBindings.findChildViewById(rootView, id);
      if (moodContainer == null) {
        break missingId;
      }

      // The cast needs rootView to be the LinearLayout root; any other view type throws
      // ClassCastException.
      return new MoreReportMoodActivityBinding((LinearLayout) rootView, moodIcon, subtitleText,
          selectedIcon, titleText, moodContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
