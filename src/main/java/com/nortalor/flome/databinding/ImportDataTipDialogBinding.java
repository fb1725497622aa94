/*
 * Binds the import tip dialog: inflate creates the ConstraintLayout-rooted layout, and bind looks
 * up two image views, a BZRoundTextView and two text views, in that order, before calling the
 * private constructor. The first lookup that returns null ends the search, and bind throws a
 * NullPointerException carrying that id's resource name. Field names do not always follow the ids:
 * iconOne comes from first_image, and textOne and textTwo come from tip_text_one and tip_text_two.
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

import com.evnotra.lib.utilandview.view.roundview.BZRoundTextView;
import com.nortalor.flome.R;

public final class ImportDataTipDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconOne;

  @NonNull
  public final ImageView iconTwo;

  @NonNull
  public final BZRoundTextView roundTextView;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  /**
   * Private, so every instance passes through bind's null checks first.
   */
  private ImportDataTipDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconOne, @NonNull ImageView iconTwo,
      @NonNull BZRoundTextView roundTextView, @NonNull TextView textOne, @NonNull TextView textTwo) {
    this.rootView = rootView;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.roundTextView = roundTextView;
    this.textOne = textOne;
    this.textTwo = textTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportDataTipDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImportDataTipDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the dialog's root instead of the parent; the parent,
    // when present, only supplies layout params.
    View root = inflater.inflate(R.layout.import_data_tip_dialog, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportDataTipDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first failure; for example, if icon_two is absent, the error names
    // icon_two, and round_text_view and both tip texts are never looked up.
    missingId: {
      id = R.id.first_image;
      ImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = R.id.icon_two;
      ImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = R.id.round_text_view;
      BZRoundTextView roundTextView = ViewBindings.findChildViewById(rootView, id);
      if (roundTextView == null) {
        break missingId;
      }

      id = R.id.tip_text_one;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.tip_text_two;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ImportDataTipDialogBinding((ConstraintLayout) rootView, iconOne, iconTwo,
          roundTextView, textOne, textTwo);
    }
    // getResourceName returns the full package:type/entry form, so the message ends in, for
    // instance, id/tip_text_two.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
