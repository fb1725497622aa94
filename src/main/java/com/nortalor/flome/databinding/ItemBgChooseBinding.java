/*
 * Binds the item_bg_choose layout. bind finds five required children of a RelativeLayout root by
 * ID and keeps them in public final fields. Both inflate methods build the tree and then call
 * bind. A missing child makes bind throw with that child's resource name, so a partly filled
 * binding is never returned.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemBgChooseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final RoundedImageView roundImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  private ItemBgChooseBinding(@NonNull RelativeLayout rootView, @NonNull ImageView firstImage,
      @NonNull RoundedImageView roundImage, @NonNull ImageView secondImage,
      @NonNull TextView firstText, @NonNull TextView secondText) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.roundImage = roundImage;
    this.secondImage = secondImage;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflate: without a parent, the root's own layout parameters are not applied.
   */
  @NonNull
  public static ItemBgChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBgChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout parameters here; the root is not attached by the inflater.
    View root = inflater.inflate(R.layout.item_bg_choose, parent, false);
    // With attachToParent true and parent null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBgChooseBinding bind(@NonNull View rootView) {
    // Records the ID being looked up, so the message after a break names the view that was not
    // found.
    int id;
    // If 2131362308 and 2131362317 resolve but 2131362327 does not, id still holds 2131362327 at
    // the break, that name is reported, and the two text views are not looked up.
    missingId: {
      id = 2131362308;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131362317;
      RoundedImageView roundImage = ViewBindings.findChildViewById(rootView, id);
      if (roundImage == null) {
        break missingId;
      }

      id = 2131362327;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = 2131363044;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131363049;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the root passed to bind is not a
      // RelativeLayout.
      return new ItemBgChooseBinding((RelativeLayout) rootView, firstImage, roundImage, secondImage,
          firstText, secondText);
    }
    // getResourceName throws Resources.NotFoundException if the ID names no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
