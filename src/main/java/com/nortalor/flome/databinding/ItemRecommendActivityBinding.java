/*
 * Binds the item_recommend_activity layout to a rounded image, two text views and a RelativeLayout
 * field that is the root itself. Because of that, rootLayout and getRoot return the same object.
 * bind finds three children by ID one after another and throws, naming the first absent one. Both
 * inflate methods inflate first and bind last.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemRecommendActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView roundImage;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  private ItemRecommendActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView roundImage, @NonNull RelativeLayout rootLayout,
      @NonNull TextView firstText, @NonNull TextView secondText) {
    this.rootView = rootView;
    this.roundImage = roundImage;
    this.rootLayout = rootLayout;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout parameters; addView below attaches
    // when asked.
    View root = inflater.inflate(R.layout.item_recommend_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups search only the root's descendants, so the root layout cannot be found by ID and is
    // taken by casting instead.
    missingId: {
      id = 2131362307;
      RoundedImageView roundImage = ViewBindings.findChildViewById(rootView, id);
      // If 2131362307 is absent, the break comes before the cast, so a root of the wrong type is
      // only reported once the image is found.
      if (roundImage == null) {
        break missingId;
      }

      // The root view doubles as the bound layout.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = 2131362986;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131362987;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout has already thrown ClassCastException at the earlier
      // cast, before the two text lookups.
      return new ItemRecommendActivityBinding((RelativeLayout) rootView, roundImage, rootLayout,
          firstText, secondText);
    }
    // getResourceName throws Resources.NotFoundException if id names no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
