/*
 * Binds the calendar_mood_adapter layout to an object holding an ImageView and a TextView under a
 * ConstraintLayout root. inflate passes its root to bind, which finds both children or throws
 * naming the first missing id.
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

public final class CalendarMoodAdapterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the id mood_image.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text;

  private CalendarMoodAdapterBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.image = image;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarMoodAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarMoodAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the new root. A non-null parent is needed only
    // when attachToParent is true, for addView.
    View root = inflater.inflate(R.layout.calendar_mood_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarMoodAdapterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mood_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Both lookups passed, but the cast throws ClassCastException if rootView is not a
      // ConstraintLayout.
      return new CalendarMoodAdapterBinding((ConstraintLayout) rootView, image, text);
    }
    // Example: with text missing, id is R.id.text at the break, so the message ends with the full
    // resource name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
