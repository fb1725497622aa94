/*
 * Binds a layout with a BZRoundConstraintLayout root to typed fields for an icon, a
 * MeditationDurationView and two text views. Callers inflate the layout through an inflate
 * overload or pass an existing view to bind; bind checks the four children in order and throws on
 * the first absent one, naming its resource, so a returned binding holds every view.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnotra.lib.utilandview.view.roundview.BZRoundConstraintLayout;
import com.nortalor.flome.wiget.MeditationDurationView;

public final class RecordsMeditationItemBinding implements ViewBinding {
  /**
   * getRoot returns this as BZRoundConstraintLayout, the type bind casts the root view to.
   */
  @NonNull
  private final BZRoundConstraintLayout rootView;

  @NonNull
  public final ImageView meditationIcon;

  @NonNull
  public final MeditationDurationView meditationDuration;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView timeText;

  private RecordsMeditationItemBinding(@NonNull BZRoundConstraintLayout rootView,
      @NonNull ImageView meditationIcon, @NonNull MeditationDurationView meditationDuration,
      @NonNull TextView titleText, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.meditationIcon = meditationIcon;
    this.meditationDuration = meditationDuration;
    this.titleText = titleText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public BZRoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordsMeditationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument overload with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordsMeditationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's root even when a
    // parent is given, which bind needs since it casts that root.
    View root = inflater.inflate(2131558773, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordsMeditationItemBinding bind(@NonNull View rootView) {
    // Holds the id of the first missing child view for the error message.
    int id;
    // id is reassigned before each lookup, so after a break it holds the id whose lookup returned
    // null; if only timeText is missing, it is the fourth id.
    missingId: {
      id = 2131362355;
      ImageView meditationIcon = ViewBindings.findChildViewById(rootView, id);
      if (meditationIcon == null) {
        break missingId;
      }

      id = 2131362538;
      MeditationDurationView meditationDuration = ViewBindings.findChildViewById(rootView, id);
      if (meditationDuration == null) {
        break missingId;
      }

      id = 2131363097;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363199;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      return new RecordsMeditationItemBinding((BZRoundConstraintLayout) rootView, meditationIcon,
          meditationDuration, titleText, timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
