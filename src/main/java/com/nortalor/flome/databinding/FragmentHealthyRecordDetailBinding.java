/*
 * Wraps the views of the fragment_healthy_record_detail layout in one object whose fields give
 * direct, typed access to each child. A caller gets an instance only through inflate or bind.
 * inflate creates the view tree and hands its root to bind. bind looks up every required child by
 * id, stops at the first one that is absent and throws, and otherwise passes all of them to the
 * private constructor. Because the constructor runs only after every lookup has succeeded, each
 * public field is non-null for the life of the object, and getRoot returns the same root that was
 * bound.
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

/**
 * Holds references only and changes no view itself, so any text or image set through these fields
 * goes straight into the live layout.
 */
public final class FragmentHealthyRecordDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as ConstraintLayout because bind casts the
   * root it is given to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every field here, it is final and assigned exactly once in the constructor, from a view
   * that bind has already confirmed exists.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final ConstraintLayout symptomLayout;

  @NonNull
  public final ConstraintLayout moodLayout;

  @NonNull
  public final ConstraintLayout sleepLayout;

  @NonNull
  public final ConstraintLayout noteLayout;

  @NonNull
  public final ImageView photoIcon;

  /**
   * Typed as RoundedImageView, so the layout must declare that class under the photoImage id or
   * the lookup in bind fails on assignment.
   */
  @NonNull
  public final RoundedImageView photoImage;

  @NonNull
  public final ImageView deleteIcon;

  /**
   * The four row layouts are bound as plain LinearLayouts under ids of the same names, in numeric
   * order.
   */
  @NonNull
  public final LinearLayout row1Layout;

  @NonNull
  public final LinearLayout row2Layout;

  @NonNull
  public final LinearLayout row3Layout;

  @NonNull
  public final LinearLayout row4Layout;

  /**
   * Filled from the view whose id is userAvatarImage, not avatarImage, so renaming either the
   * field or the layout id must keep that mapping in mind.
   */
  @NonNull
  public final RoundedImageView avatarImage;

  /**
   * valueText1 to valueText18 map one-to-one to ids of the same names; bind checks them after all
   * layouts and images, so a missing one is reported only when every earlier view was found.
   */
  @NonNull
  public final TextView valueText1;

  @NonNull
  public final TextView valueText2;

  @NonNull
  public final TextView valueText3;

  @NonNull
  public final TextView valueText4;

  @NonNull
  public final TextView valueText5;

  @NonNull
  public final TextView valueText6;

  @NonNull
  public final TextView valueText7;

  @NonNull
  public final TextView valueText8;

  @NonNull
  public final TextView valueText9;

  @NonNull
  public final TextView valueText10;

  @NonNull
  public final TextView valueText11;

  @NonNull
  public final TextView valueText12;

  @NonNull
  public final TextView valueText13;

  @NonNull
  public final TextView valueText14;

  @NonNull
  public final TextView valueText15;

  @NonNull
  public final TextView valueText16;

  @NonNull
  public final TextView valueText17;

  @NonNull
  public final TextView valueText18;

  /**
   * Private, so the only way in is through bind, which guarantees non-null arguments; many
   * parameters share a type, so they must follow the field order exactly, because a swap would
   * still compile.
   */
  private FragmentHealthyRecordDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView dateText,
      @NonNull TextView timeText, @NonNull ConstraintLayout symptomLayout,
      @NonNull ConstraintLayout moodLayout, @NonNull ConstraintLayout sleepLayout,
      @NonNull ConstraintLayout noteLayout, @NonNull ImageView photoIcon,
      @NonNull RoundedImageView photoImage, @NonNull ImageView deleteIcon,
      @NonNull LinearLayout row1Layout, @NonNull LinearLayout row2Layout,
      @NonNull LinearLayout row3Layout, @NonNull LinearLayout row4Layout,
      @NonNull RoundedImageView avatarImage, @NonNull TextView valueText1,
      @NonNull TextView valueText2, @NonNull TextView valueText3, @NonNull TextView valueText4,
      @NonNull TextView valueText5, @NonNull TextView valueText6, @NonNull TextView valueText7,
      @NonNull TextView valueText8, @NonNull TextView valueText9, @NonNull TextView valueText10,
      @NonNull TextView valueText11, @NonNull TextView valueText12, @NonNull TextView valueText13,
      @NonNull TextView valueText14, @NonNull TextView valueText15, @NonNull TextView valueText16,
      @NonNull TextView valueText17, @NonNull TextView valueText18) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.dateText = dateText;
    this.timeText = timeText;
    this.symptomLayout = symptomLayout;
    this.moodLayout = moodLayout;
    this.sleepLayout = sleepLayout;
    this.noteLayout = noteLayout;
    this.photoIcon = photoIcon;
    this.photoImage = photoImage;
    this.deleteIcon = deleteIcon;
    this.row1Layout = row1Layout;
    this.row2Layout = row2Layout;
    this.row3Layout = row3Layout;
    this.row4Layout = row4Layout;
    this.avatarImage = avatarImage;
    this.valueText1 = valueText1;
    this.valueText2 = valueText2;
    this.valueText3 = valueText3;
    this.valueText4 = valueText4;
    this.valueText5 = valueText5;
    this.valueText6 = valueText6;
    this.valueText7 = valueText7;
    this.valueText8 = valueText8;
    this.valueText9 = valueText9;
    this.valueText10 = valueText10;
    this.valueText11 = valueText11;
    this.valueText12 = valueText12;
    this.valueText13 = valueText13;
    this.valueText14 = valueText14;
    this.valueText15 = valueText15;
    this.valueText16 = valueText16;
    this.valueText17 = valueText17;
    this.valueText18 = valueText18;
  }

  /**
   * Returns the same root instance given to bind on every call, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_ attributes have no container to resolve against;
   * use the three-argument form when a parent is at hand.
   */
  @NonNull
  public static FragmentHealthyRecordDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * root.
   */
  @NonNull
  public static FragmentHealthyRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching: with true the inflater would return the parent instead of
    // the layout's root, and bind would be handed the wrong view; supplying parent still gives the
    // root layout params suited to it.
    View root = inflater.inflate(R.layout.fragment_healthy_record_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been added, so if a child is missing the exception is thrown
    // with the root already inside parent.
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout, since the last step casts it; any other root type
   * fails with ClassCastException, and only after every child has been found.
   */
  @NonNull
  public static FragmentHealthyRecordDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    // The labeled block lets each failed check jump to one shared error path instead of repeating
    // the throw 33 times; id always holds the id of the lookup being tried.
    missingId: {
      id = R.id.contentLayout;
      // findChildViewById searches below rootView and returns null when no view has the id; a view
      // with the right id but a different class fails at this assignment with ClassCastException
      // instead.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.symptomLayout;
      ConstraintLayout symptomLayout = ViewBindings.findChildViewById(rootView, id);
      if (symptomLayout == null) {
        break missingId;
      }

      id = R.id.moodLayout;
      ConstraintLayout moodLayout = ViewBindings.findChildViewById(rootView, id);
      if (moodLayout == null) {
        break missingId;
      }

      id = R.id.sleepLayout;
      ConstraintLayout sleepLayout = ViewBindings.findChildViewById(rootView, id);
      if (sleepLayout == null) {
        break missingId;
      }

      id = R.id.noteLayout;
      ConstraintLayout noteLayout = ViewBindings.findChildViewById(rootView, id);
      if (noteLayout == null) {
        break missingId;
      }

      id = R.id.photoIcon;
      ImageView photoIcon = ViewBindings.findChildViewById(rootView, id);
      if (photoIcon == null) {
        break missingId;
      }

      id = R.id.photoImage;
      RoundedImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.deleteIcon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.row1Layout;
      LinearLayout row1Layout = ViewBindings.findChildViewById(rootView, id);
      if (row1Layout == null) {
        break missingId;
      }

      id = R.id.row2Layout;
      LinearLayout row2Layout = ViewBindings.findChildViewById(rootView, id);
      if (row2Layout == null) {
        break missingId;
      }

      id = R.id.row3Layout;
      LinearLayout row3Layout = ViewBindings.findChildViewById(rootView, id);
      if (row3Layout == null) {
        break missingId;
      }

      id = R.id.row4Layout;
      LinearLayout row4Layout = ViewBindings.findChildViewById(rootView, id);
      if (row4Layout == null) {
        break missingId;
      }

      id = R.id.userAvatarImage;
      // The lookup uses the userAvatarImage id, while the local and the field carry the
      // avatarImage name.
      RoundedImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.valueText1;
      // The value texts are checked strictly in numeric order, so if valueText5 and valueText9 are
      // both absent, the error names only valueText5.
      TextView valueText1 = ViewBindings.findChildViewById(rootView, id);
      if (valueText1 == null) {
        break missingId;
      }

      id = R.id.valueText2;
      TextView valueText2 = ViewBindings.findChildViewById(rootView, id);
      if (valueText2 == null) {
        break missingId;
      }

      id = R.id.valueText3;
      TextView valueText3 = ViewBindings.findChildViewById(rootView, id);
      if (valueText3 == null) {
        break missingId;
      }

      id = R.id.valueText4;
      TextView valueText4 = ViewBindings.findChildViewById(rootView, id);
      if (valueText4 == null) {
        break missingId;
      }

      id = R.id.valueText5;
      TextView valueText5 = ViewBindings.findChildViewById(rootView, id);
      if (valueText5 == null) {
        break missingId;
      }

      id = R.id.valueText6;
      TextView valueText6 = ViewBindings.findChildViewById(rootView, id);
      if (valueText6 == null) {
        break missingId;
      }

      id = R.id.valueText7;
      TextView valueText7 = ViewBindings.findChildViewById(rootView, id);
      if (valueText7 == null) {
        break missingId;
      }

      id = R.id.valueText8;
      TextView valueText8 = ViewBindings.findChildViewById(rootView, id);
      if (valueText8 == null) {
        break missingId;
      }

      id = R.id.valueText9;
      TextView valueText9 = ViewBindings.findChildViewById(rootView, id);
      if (valueText9 == null) {
        break missingId;
      }

      id = R.id.valueText10;
      TextView valueText10 = ViewBindings.findChildViewById(rootView, id);
      if (valueText10 == null) {
        break missingId;
      }

      id = R.id.valueText11;
      TextView valueText11 = ViewBindings.findChildViewById(rootView, id);
      if (valueText11 == null) {
        break missingId;
      }

      id = R.id.valueText12;
      TextView valueText12 = ViewBindings.findChildViewById(rootView, id);
      if (valueText12 == null) {
        break missingId;
      }

      id = R.id.valueText13;
      TextView valueText13 = ViewBindings.findChildViewById(rootView, id);
      if (valueText13 == null) {
        break missingId;
      }

      id = R.id.valueText14;
      TextView valueText14 = ViewBindings.findChildViewById(rootView, id);
      if (valueText14 == null) {
        break missingId;
      }

      id = R.id.valueText15;
      TextView valueText15 = ViewBindings.findChildViewById(rootView, id);
      if (valueText15 == null) {
        break missingId;
      }

      id = R.id.valueText16;
      TextView valueText16 = ViewBindings.findChildViewById(rootView, id);
      if (valueText16 == null) {
        break missingId;
      }

      id = R.id.valueText17;
      TextView valueText17 = ViewBindings.findChildViewById(rootView, id);
      if (valueText17 == null) {
        break missingId;
      }

      id = R.id.valueText18;
      TextView valueText18 = ViewBindings.findChildViewById(rootView, id);
      if (valueText18 == null) {
        break missingId;
      }

      // Reached only when all 33 lookups returned views, which is what makes every field of the
      // binding non-null.
      return new FragmentHealthyRecordDetailBinding((ConstraintLayout) rootView, contentLayout,
          dateText, timeText, symptomLayout, moodLayout, sleepLayout, noteLayout, photoIcon,
          photoImage, deleteIcon, row1Layout, row2Layout, row3Layout, row4Layout, avatarImage,
          valueText1, valueText2, valueText3, valueText4, valueText5, valueText6, valueText7,
          valueText8, valueText9, valueText10, valueText11, valueText12, valueText13, valueText14,
          valueText15, valueText16, valueText17, valueText18);
    }
    // Turns the numeric id into a readable name; for example, a missing valueText5 yields a string
    // of the form package:id/valueText5, which goes into the message below.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a caller that wants to recover from a mismatched layout
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
