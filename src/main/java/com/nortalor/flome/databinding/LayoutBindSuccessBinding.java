/*
 * Binds the layout_bind_success layout. Two rounded images and a RelativeLayout found by ID under
 * a RelativeLayout root are stored in public final fields. inflate builds the tree, and bind
 * checks the three IDs in order, throwing for the first missing one.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class LayoutBindSuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView firstRoundImage;

  @NonNull
  public final RoundedImageView secondRoundImage;

  /**
   * Unlike the root, this is a descendant found by ID, so it is a different object from the one
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  private LayoutBindSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView firstRoundImage, @NonNull RoundedImageView secondRoundImage,
      @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.firstRoundImage = firstRoundImage;
    this.secondRoundImage = secondRoundImage;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBindSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is detached and its own layout parameters are not
    // resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBindSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the layout parameters only; attaching is left to addView below, which
    // throws a NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.layout_bind_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBindSuccessBinding bind(@NonNull View rootView) {
    int id;
    // If 2131362322 resolves but 2131362346 does not, the break leaves id at 2131362346 and
    // 2131362729 is not looked up.
    missingId: {
      id = 2131362322;
      RoundedImageView firstRoundImage = ViewBindings.findChildViewById(rootView, id);
      if (firstRoundImage == null) {
        break missingId;
      }

      id = 2131362346;
      RoundedImageView secondRoundImage = ViewBindings.findChildViewById(rootView, id);
      if (secondRoundImage == null) {
        break missingId;
      }

      id = 2131362729;
      RelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root given to bind is not a RelativeLayout.
      return new LayoutBindSuccessBinding((RelativeLayout) rootView, firstRoundImage,
          secondRoundImage, rootLayout);
    }
    // getResourceName throws Resources.NotFoundException if the ID names no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
