/*
 * Binds the fragment_create_healthy_record layout, whose root is a ConstraintLayout. Its typed
 * fields hold two round buttons, a rounded cover image, a content LinearLayout, a RecyclerView and
 * three text views. The one-argument inflate delegates to the three-argument form with no parent,
 * and that form inflates detached, optionally adds the root to the parent, then calls bind on the
 * new root. bind finds all eight children in a fixed order and returns a holder, or throws on the
 * first ID it cannot find.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnotra.lib.utilandview.view.roundview.BZRoundTextView;
import com.nortalor.flome.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class FragmentCreateHealthyRecordBinding implements ViewBinding {
  /**
   * The root is typed as ConstraintLayout so getRoot can return it without a cast. bind enforces
   * this by casting the view it receives.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BZRoundTextView firstButton;

  @NonNull
  public final BZRoundTextView secondButton;

  @NonNull
  public final RoundedImageView coverImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView subtitleText;

  /**
   * This field is read from the view with ID titleText, not footerText, so the field and the
   * layout ID have different names.
   */
  @NonNull
  public final TextView footerText;

  private FragmentCreateHealthyRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull BZRoundTextView firstButton, @NonNull BZRoundTextView secondButton,
      @NonNull RoundedImageView coverImage, @NonNull LinearLayout contentLayout,
      @NonNull RecyclerView recyclerView, @NonNull TextView headerText,
      @NonNull TextView subtitleText, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.coverImage = coverImage;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.headerText = headerText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateHealthyRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null as parent means the root gets no layout params from a parent and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateHealthyRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params for the
    // root. It also keeps the returned view the layout root rather than parent.
    View root = inflater.inflate(R.layout.fragment_create_healthy_record, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateHealthyRecordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup. A break leaves id naming the first absent view, and the
    // lookups after it are skipped.
    missingId: {
      id = R.id.firstButton;
      BZRoundTextView firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.secondButton;
      BZRoundTextView secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.coverImage;
      RoundedImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is called on a root that is not a
      // ConstraintLayout, even when all eight children are found.
      return new FragmentCreateHealthyRecordBinding((ConstraintLayout) rootView, firstButton,
          secondButton, coverImage, contentLayout, recyclerView, headerText, subtitleText,
          footerText);
    }
    // For example, if every view up to recyclerView exists but headerText does not, id holds
    // R.id.headerText and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
