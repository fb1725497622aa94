/*
 * Binds the data import screen: inflate builds the LinearLayout-rooted layout, and bind looks up a
 * button, a rounded image, a recycler view, an included title bar and two text views, in that
 * order. The title bar is not stored as a view; it is wrapped by TitleBackBinding.bind, so callers
 * reach its children through the nested binding in titleBack. Any lookup that returns null makes
 * bind throw a NullPointerException with the missing id's resource name.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ImportDataActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final RoundedImageView roundedImage;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A nested binding rather than a view, built in bind from the view found under title_back.
   */
  @NonNull
  public final TitleBackBinding titleBack;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  private ImportDataActivityBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull RoundedImageView roundedImage, @NonNull RecyclerView recyclerView,
      @NonNull TitleBackBinding titleBack, @NonNull TextView textOne, @NonNull TextView textTwo) {
    this.rootView = rootView;
    this.button = button;
    this.roundedImage = roundedImage;
    this.recyclerView = recyclerView;
    this.titleBack = titleBack;
    this.textOne = textOne;
    this.textTwo = textTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportDataActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImportDataActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the returned view the layout's root, which bind needs; attaching,
    // when asked, happens after inflation.
    View root = inflater.inflate(R.layout.import_data_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportDataActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.rounded_image;
      RoundedImageView roundedImage = ViewBindings.findChildViewById(rootView, id);
      if (roundedImage == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_back;
      // Fetched as a plain View, since only the nested binding below needs the views inside it.
      View titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }
      // Runs only after the null check, so an absent title bar is reported by this class under
      // title_back; the nested bind completes before the two text lookups that follow.
      TitleBackBinding binding_titleBack = TitleBackBinding.bind(titleBack);

      // The field textOne is bound to import_text_one and textTwo to import_text_two, so field
      // names and ids differ here.
      id = R.id.import_text_one;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.import_text_two;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root handed to bind is not a LinearLayout.
      return new ImportDataActivityBinding((LinearLayout) rootView, button, roundedImage,
          recyclerView, binding_titleBack, textOne, textTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
