/*
 * Gives typed access to the ai_chat_input_view layout, whose views are inflated straight into a
 * caller-supplied parent rather than under a root of their own. inflate requires that parent, adds
 * the layout's children to it, and then binds against the parent itself. bind walks eighteen
 * resource ids in order and stops at the first missing one with a NullPointerException. When every
 * view is found, it stores the record button, input field, images, list, spacers and dividers in
 * final fields. getRoot returns the parent that was passed in.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnotra.lib.utilandview.view.roundview.BZRoundTextView;
import com.nortalor.flome.R;
import com.nortalor.flome.ui.aichat.widget.RecordButton;

/**
 * The constructor is private and reached only from bind, so the instance exists only when all
 * eighteen views are found.
 */
public final class AiChatInputViewBinding implements ViewBinding {
  /**
   * The root is whatever View was given to bind, and it is not narrowed to a layout type. After
   * inflate, it is the caller's parent ViewGroup.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RecordButton recordButton;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final EditText editText;

  @NonNull
  public final Group group;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final ImageView fourthImage;

  @NonNull
  public final ImageView fifthImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Space firstSpace;

  @NonNull
  public final Space secondSpace;

  @NonNull
  public final BZRoundTextView roundTextView;

  @NonNull
  public final TextView thirdText;

  /**
   * The divider fields are typed as plain View, so any view class with the matching id is
   * accepted.
   */
  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  private AiChatInputViewBinding(@NonNull View rootView, @NonNull RecordButton recordButton,
      @NonNull ConstraintLayout layout, @NonNull TextView firstText, @NonNull TextView secondText,
      @NonNull EditText editText, @NonNull Group group, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull ImageView thirdImage, @NonNull ImageView fourthImage,
      @NonNull ImageView fifthImage, @NonNull RecyclerView recyclerView, @NonNull Space firstSpace,
      @NonNull Space secondSpace, @NonNull BZRoundTextView roundTextView,
      @NonNull TextView thirdText, @NonNull View firstDivider, @NonNull View secondDivider) {
    this.rootView = rootView;
    this.recordButton = recordButton;
    this.layout = layout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.editText = editText;
    this.group = group;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.fifthImage = fifthImage;
    this.recyclerView = recyclerView;
    this.firstSpace = firstSpace;
    this.secondSpace = secondSpace;
    this.roundTextView = roundTextView;
    this.thirdText = thirdText;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent, because this layout's views need an existing container
   * to live in.
   */
  @NonNull
  public static AiChatInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime. This check gives a named failure before
    // the inflater is called with a null container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent whenever parent is non-null, so the inflated
    // views become direct children of parent. The return value is ignored.
    inflater.inflate(R.layout.ai_chat_input_view, parent);
    // Binding starts from parent because the layout has no separate root view to hand back.
    // Calling inflate again on the same parent would add a second set of children with the same
    // ids.
    return bind(parent);
  }

  /**
   * No cast is applied to rootView, so any View is accepted. findChildViewById returns null for a
   * root that is not a ViewGroup, so such a root fails at the first id.
   */
  @NonNull
  public static AiChatInputViewBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id for the error below.
    int id;
    missingId: {
      // Each id is stored before its lookup so that a break leaves the failing id in place. For
      // example, if editText is missing, the fifth lookup breaks and the thirteen after it are
      // skipped.
      id = 2131361972;
      RecordButton recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = 2131362035;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = 2131362124;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131362125;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131362129;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = 2131362252;
      // This Group is a ConstraintLayout helper that findChildViewById resolves like any other
      // child view.
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = 2131362325;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131362343;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = 2131362358;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = 2131362375;
      ImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
      if (fourthImage == null) {
        break missingId;
      }

      id = 2131362411;
      ImageView fifthImage = ViewBindings.findChildViewById(rootView, id);
      if (fifthImage == null) {
        break missingId;
      }

      id = 2131362764;
      // Only the RecyclerView reference is captured; adapter and layout manager setup is left to
      // the caller.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131362836;
      Space firstSpace = ViewBindings.findChildViewById(rootView, id);
      if (firstSpace == null) {
        break missingId;
      }

      id = 2131362840;
      Space secondSpace = ViewBindings.findChildViewById(rootView, id);
      if (secondSpace == null) {
        break missingId;
      }

      id = 2131363169;
      BZRoundTextView roundTextView = ViewBindings.findChildViewById(rootView, id);
      if (roundTextView == null) {
        break missingId;
      }

      id = 2131363198;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = 2131363286;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = 2131363292;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      // Everything passed here was checked non-null above, in the same order as the constructor
      // parameters.
      return new AiChatInputViewBinding(rootView, recordButton, layout, firstText, secondText,
          editText, group, firstImage, secondImage, thirdImage, fourthImage, fifthImage,
          recyclerView, firstSpace, secondSpace, roundTextView, thirdText, firstDivider,
          secondDivider);
    }
    // The numeric id is turned into package:type/entry form for the message. An id unknown to
    // these Resources throws NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
