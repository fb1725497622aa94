/*
 * Gives typed access to the common_new_dialog_fragment layout: four text views, an image view and
 * a linear layout under a ConstraintLayout root. Both inflate paths inflate the layout without
 * attaching, attach it only on request, and then call bind. bind resolves the six children one by
 * one and throws at the first one it cannot find. Its lookup order, and the constructor's
 * parameter order, put fourText second rather than last, so both lists must be changed together.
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

public final class CommonNewDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView firstText;

  /**
   * Stored second, right after firstText, to follow bind's lookup order; the constructor takes its
   * arguments in the same order.
   */
  @NonNull
  public final TextView fourText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  private CommonNewDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView firstText, @NonNull TextView fourText, @NonNull ImageView imageView,
      @NonNull LinearLayout linearLayout, @NonNull TextView secondText,
      @NonNull TextView thirdText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.fourText = fourText;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonNewDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned on its own, without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonNewDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater apply its layout params to the root, while the false
    // flag keeps the inflater from attaching it and makes it return the root itself.
    View root = inflater.inflate(R.layout.common_new_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonNewDialogFragmentBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so a missing view can be named in the error.
    int id;
    // Each lookup stores its ID in id before searching, so a break carries the failing ID out of
    // the block. For example, a missing linear layout leaves id at the fourth value and skips the
    // last two lookups.
    missingId: {
      id = 2131361967;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131361974;
      TextView fourText = ViewBindings.findChildViewById(rootView, id);
      if (fourText == null) {
        break missingId;
      }

      id = 2131362328;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362463;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131363022;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // thirdText uses the ID that several other bindings in this package expose as textView. The
      // lookup is limited to this root, so only this layout's view is found.
      id = 2131363199;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // The arguments follow the constructor's order (firstText, fourText, imageView,
      // linearLayout, secondText, thirdText), not the numeric order of the names. Swapping two
      // text views would compile but would bind the wrong views.
      return new CommonNewDialogFragmentBinding((ConstraintLayout) rootView, firstText, fourText,
          imageView, linearLayout, secondText, thirdText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
