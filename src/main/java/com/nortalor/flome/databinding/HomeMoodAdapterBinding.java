/*
 * Holds typed references into the mood list item layout: inflate creates the tree, bind looks up
 * the mood icon and then the mood text by id, and the constructor stores both with the
 * ConstraintLayout root. If either lookup returns null, bind throws instead of returning a partial
 * binding, so callers can use every field without null checks.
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

public final class HomeMoodAdapterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView moodIcon;

  @NonNull
  public final TextView moodText;

  private HomeMoodAdapterBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView moodIcon,
      @NonNull TextView moodText) {
    this.rootView = rootView;
    this.moodIcon = moodIcon;
    this.moodText = moodText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeMoodAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeMoodAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the item's root instead of the parent, which is what
    // bind expects; attaching is done separately below.
    View root = inflater.inflate(R.layout.home_mood_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeMoodAdapterBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path while id still
    // holds the id that failed; for example, with the icon present but mood_text absent, the
    // message ends in the resource name of mood_text.
    missingId: {
      id = R.id.mood_icon;
      ImageView moodIcon = ViewBindings.findChildViewById(rootView, id);
      if (moodIcon == null) {
        break missingId;
      }

      id = R.id.mood_text;
      TextView moodText = ViewBindings.findChildViewById(rootView, id);
      if (moodText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new HomeMoodAdapterBinding((ConstraintLayout) rootView, moodIcon, moodText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
