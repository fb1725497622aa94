/*
 * Gives typed access to the ai_chat_photo_input_view layout, inflated directly into a required
 * parent that then serves as the binding's root. inflate adds the layout's children to that parent
 * and calls bind on it. bind checks fifteen ids in order and throws a NullPointerException naming
 * the first one that is not found. Otherwise it stores the found views, which include a record
 * button, an input field, three images, three spacers and two dividers, in final fields.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnotra.lib.utilandview.view.roundview.BZRoundTextView;
import com.nortalor.flome.R;
import com.nortalor.flome.ui.aichat.widget.RecordButton;

/**
 * Instances are built only by bind after all fifteen lookups succeed, so every public field is
 * non-null.
 */
public final class AiChatPhotoInputViewBinding implements ViewBinding {
  /**
   * This holds the View that bind received, which after inflate is the caller's parent, not a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RecordButton recordButton;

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
  public final Space firstSpace;

  @NonNull
  public final Space secondSpace;

  @NonNull
  public final Space thirdSpace;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final BZRoundTextView roundTextView;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  private AiChatPhotoInputViewBinding(@NonNull View rootView, @NonNull RecordButton recordButton,
      @NonNull EditText editText, @NonNull Group group, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull ImageView thirdImage, @NonNull Space firstSpace,
      @NonNull Space secondSpace, @NonNull Space thirdSpace, @NonNull TextView firstText,
      @NonNull BZRoundTextView roundTextView, @NonNull TextView secondText,
      @NonNull View firstDivider, @NonNull View secondDivider) {
    this.rootView = rootView;
    this.recordButton = recordButton;
    this.editText = editText;
    this.group = group;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.firstSpace = firstSpace;
    this.secondSpace = secondSpace;
    this.thirdSpace = thirdSpace;
    this.firstText = firstText;
    this.roundTextView = roundTextView;
    this.secondText = secondText;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent is mandatory because the layout's views are added directly into it. The binding's
   * root is that parent.
   */
  @NonNull
  public static AiChatPhotoInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null parent at runtime. This check fails fast with a
    // named message before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this inflate overload attaches by default, so the layout's views
    // become children of parent. The returned view is not used.
    inflater.inflate(R.layout.ai_chat_photo_input_view, parent);
    // bind searches below parent. Inflating this layout twice into the same parent would put
    // duplicate ids under it.
    return bind(parent);
  }

  /**
   * rootView is not cast, so any View is accepted. A root that is not a ViewGroup has no children
   * to search and fails at the first id.
   */
  @NonNull
  public static AiChatPhotoInputViewBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id for the error below.
    int id;
    missingId: {
      // Setting id before each lookup leaves the failing id in place after a break. For example, a
      // missing thirdSpace stops the ninth lookup and skips the last six.
      id = 2131361972;
      RecordButton recordButton = ViewBindings.findChildViewById(rootView, id);
      if (recordButton == null) {
        break missingId;
      }

      id = 2131362129;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // This group id differs from the one AiChatInputViewBinding looks up, so each layout must
      // declare its own id for its Group.
      id = 2131362247;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = 2131362343;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131362358;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = 2131362411;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = 2131362836;
      Space firstSpace = ViewBindings.findChildViewById(rootView, id);
      if (firstSpace == null) {
        break missingId;
      }

      id = 2131362837;
      Space secondSpace = ViewBindings.findChildViewById(rootView, id);
      if (secondSpace == null) {
        break missingId;
      }

      id = 2131362840;
      Space thirdSpace = ViewBindings.findChildViewById(rootView, id);
      if (thirdSpace == null) {
        break missingId;
      }

      id = 2131363166;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131363169;
      BZRoundTextView roundTextView = ViewBindings.findChildViewById(rootView, id);
      if (roundTextView == null) {
        break missingId;
      }

      id = 2131363198;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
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

      // This is reached only when all fifteen lookups returned non-null views, and the arguments
      // follow the constructor's parameter order.
      return new AiChatPhotoInputViewBinding(rootView, recordButton, editText, group, firstImage,
          secondImage, thirdImage, firstSpace, secondSpace, thirdSpace, firstText, roundTextView,
          secondText, firstDivider, secondDivider);
    }
    // The message uses the resource name rather than the number. An id missing from these
    // Resources throws NotFoundException instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
