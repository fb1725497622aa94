/*
 * Binds the views of the exercise_duration_view layout to typed fields so callers avoid repeated
 * lookups. inflate adds the layout's children straight into a given parent and then binds that
 * parent. bind works on any view that already holds the five required children, and returns a
 * holder whose fields are all final.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;

public final class ExerciseDurationViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View headerView;

  @NonNull
  public final View iconView;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView minutesText;

  @NonNull
  public final TextView labelText;

  private ExerciseDurationViewBinding(@NonNull View rootView, @NonNull View headerView,
      @NonNull View iconView, @NonNull TextView durationText, @NonNull TextView minutesText,
      @NonNull TextView labelText) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.iconView = iconView;
    this.durationText = durationText;
    this.minutesText = minutesText;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ExerciseDurationViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check runs even though parent is marked @NonNull, because that annotation is not
    // enforced at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is inflated into parent and attached at once, so its children sit directly under
    // parent. That is why parent, not a new view, is bound next.
    inflater.inflate(R.layout.exercise_duration_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ExerciseDurationViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching. Breaking out of this block therefore
    // leaves id naming the first missing view, and checks after it never run.
    missingId: {
      id = R.id.headerView;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.iconView;
      View iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.durationText;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.minutesText;
      TextView minutesText = ViewBindings.findChildViewById(rootView, id);
      if (minutesText == null) {
        break missingId;
      }

      id = R.id.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new ExerciseDurationViewBinding(rootView, headerView, iconView, durationText,
          minutesText, labelText);
    }
    // For example, if headerView is found but iconView is not, id still holds R.id.iconView here
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
