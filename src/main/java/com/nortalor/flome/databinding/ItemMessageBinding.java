/*
 * Binds the item_message layout. Two rounded images, one image, a linear layout and four text
 * views are found under a ConstraintLayout root and held in public final fields. Both inflate
 * methods produce the tree and then hand it to bind, the only caller of the private constructor,
 * so a returned binding always has all eight views. The first missing ID ends the lookups and
 * raises an exception naming that resource.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView firstRoundImage;

  @NonNull
  public final RoundedImageView secondRoundImage;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  /**
   * Only bind calls this, and only after all eight lookups returned non-null views.
   */
  private ItemMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView firstRoundImage, @NonNull RoundedImageView secondRoundImage,
      @NonNull ImageView image, @NonNull LinearLayout layout, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull TextView fourthText) {
    this.rootView = rootView;
    this.firstRoundImage = firstRoundImage;
    this.secondRoundImage = secondRoundImage;
    this.image = image;
    this.layout = layout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root stays detached and its own layout
    // parameters are not resolved against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can build the root's layout parameters; false keeps the
    // inflater from attaching it.
    View root = inflater.inflate(R.layout.item_message, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView, before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageBinding bind(@NonNull View rootView) {
    // Keeps the ID of the current lookup so the code after the labeled block can report which one
    // failed.
    int id;
    // If 2131362330 and 2131362350 resolve but 2131362362 does not, the block is left with id at
    // 2131362362, the remaining five IDs are skipped, and the thrown message carries that ID's
    // resource name.
    missingId: {
      id = 2131362330;
      RoundedImageView firstRoundImage = ViewBindings.findChildViewById(rootView, id);
      if (firstRoundImage == null) {
        break missingId;
      }

      id = 2131362350;
      RoundedImageView secondRoundImage = ViewBindings.findChildViewById(rootView, id);
      if (secondRoundImage == null) {
        break missingId;
      }

      id = 2131362362;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = 2131362482;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = 2131363022;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131363112;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131363156;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = 2131363192;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root handed to bind is not a ConstraintLayout.
      return new ItemMessageBinding((ConstraintLayout) rootView, firstRoundImage, secondRoundImage,
          image, layout, firstText, secondText, thirdText, fourthText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing was dereferenced; callers
    // that catch it see "Missing required view with ID: " followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
