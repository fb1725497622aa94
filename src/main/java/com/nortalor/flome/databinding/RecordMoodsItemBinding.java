/*
 * Holds typed references to the views of a mood item whose root is a ConstraintLayout: an inner
 * ConstraintLayout, two image views and a label. Inflation always goes through bind, which checks
 * the four children in order and throws on the first one that cannot be found, naming its
 * resource.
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

public final class RecordMoodsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout moodLayout;

  @NonNull
  public final ImageView moodImage;

  @NonNull
  public final ImageView moodIcon;

  @NonNull
  public final TextView moodLabel;

  private RecordMoodsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout moodLayout, @NonNull ImageView moodImage,
      @NonNull ImageView moodIcon, @NonNull TextView moodLabel) {
    this.rootView = rootView;
    this.moodLayout = moodLayout;
    this.moodImage = moodImage;
    this.moodIcon = moodIcon;
    this.moodLabel = moodLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordMoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params from, and the view is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordMoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558768, parent, false);
    // attachToParent true needs a non-null parent; with null, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordMoodsItemBinding bind(@NonNull View rootView) {
    // Holds the id of the first missing child view for the error message.
    int id;
    missingId: {
      id = 2131362019;
      // moodLayout is a separate view found under the root, not the root itself, which getRoot
      // returns.
      ConstraintLayout moodLayout = ViewBindings.findChildViewById(rootView, id);
      if (moodLayout == null) {
        break missingId;
      }

      id = 2131362326;
      ImageView moodImage = ViewBindings.findChildViewById(rootView, id);
      if (moodImage == null) {
        break missingId;
      }

      id = 2131362374;
      ImageView moodIcon = ViewBindings.findChildViewById(rootView, id);
      if (moodIcon == null) {
        break missingId;
      }

      id = 2131363112;
      TextView moodLabel = ViewBindings.findChildViewById(rootView, id);
      if (moodLabel == null) {
        break missingId;
      }

      // The root is cast here; a root of any other type throws ClassCastException.
      return new RecordMoodsItemBinding((ConstraintLayout) rootView, moodLayout, moodImage,
          moodIcon, moodLabel);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the error shows
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
