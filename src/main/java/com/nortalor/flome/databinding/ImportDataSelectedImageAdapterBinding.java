/*
 * Binds the selected-image list item: bind finds an ImageView under icon and a RoundedImageView
 * under round_layout, then stores them with the LinearLayout root. inflate builds the item first
 * and feeds its root to bind. If either id yields null, bind throws a NullPointerException naming
 * that id; icon is checked first, so when both are missing only icon is reported.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ImportDataSelectedImageAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RoundedImageView roundedImage;

  private ImportDataSelectedImageAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icon, @NonNull RoundedImageView roundedImage) {
    this.rootView = rootView;
    this.icon = icon;
    this.roundedImage = roundedImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportDataSelectedImageAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params are generated for the inflated root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImportDataSelectedImageAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.import_data_selected_image_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportDataSelectedImageAdapterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The roundedImage field is filled from the view under round_layout; if that view is not a
      // RoundedImageView, this assignment throws ClassCastException.
      id = R.id.round_layout;
      RoundedImageView roundedImage = ViewBindings.findChildViewById(rootView, id);
      if (roundedImage == null) {
        break missingId;
      }

      return new ImportDataSelectedImageAdapterBinding((LinearLayout) rootView, icon, roundedImage);
    }
    // id still holds whichever lookup failed, so the message names icon or round_layout
    // accordingly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
