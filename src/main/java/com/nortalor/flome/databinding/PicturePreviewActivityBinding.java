/*
 * Binds the picture_preview_activity layout: a LinearLayout root holding an ImageView, a counter
 * TextView and a ViewPager2. inflate builds the tree and bind resolves the three children in
 * order. A binding is returned only when every child exists with the expected type.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.nortalor.flome.R;

public final class PicturePreviewActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * Filled from the view with id mainText, not counterText, so searching the layout for the field
   * name finds nothing.
   */
  @NonNull
  public final TextView counterText;

  @NonNull
  public final ViewPager2 viewPager;

  private PicturePreviewActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView counterText, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.counterText = counterText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PicturePreviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PicturePreviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; when attachToParent is true it must be non-null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.picture_preview_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PicturePreviewActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The TextView under R.id.mainText is stored as counterText; renaming either the field or
      // the layout id must keep this pairing.
      id = R.id.mainText;
      TextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // The generic lookup is cast to ViewPager2 on assignment, so a view of another class under
      // this id throws ClassCastException rather than breaking out.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new PicturePreviewActivityBinding((LinearLayout) rootView, imageView, counterText,
          viewPager);
    }
    // The message names the one id still held in id, which is the first of the three that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
