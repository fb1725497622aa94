/*
 * Binds help_and_feedback_wechat_dialog, whose LinearLayout root holds a close image, an icon and
 * a text. bind checks closeImage, wechatIcon and wechatText in that order and throws a
 * NullPointerException naming the first missing id; otherwise it builds the binding, so none of
 * its fields is ever null.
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

import com.nortalor.flome.R;

public final class HelpAndFeedbackWechatDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView wechatIcon;

  @NonNull
  public final TextView wechatText;

  private HelpAndFeedbackWechatDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeImage, @NonNull ImageView wechatIcon, @NonNull TextView wechatText) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.wechatIcon = wechatIcon;
    this.wechatText = wechatText;
  }

  /**
   * Returns the bound root typed as LinearLayout, the class that bind casts to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpAndFeedbackWechatDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpAndFeedbackWechatDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns this layout's root; attachment, when asked
    // for, is done by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.help_and_feedback_wechat_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpAndFeedbackWechatDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.closeImage;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.wechatIcon;
      ImageView wechatIcon = ViewBindings.findChildViewById(rootView, id);
      if (wechatIcon == null) {
        break missingId;
      }

      id = R.id.wechatText;
      TextView wechatText = ViewBindings.findChildViewById(rootView, id);
      if (wechatText == null) {
        break missingId;
      }

      // Reached only once all three children are found; the LinearLayout cast fails if the layout
      // root is another class.
      return new HelpAndFeedbackWechatDialogBinding((LinearLayout) rootView, closeImage,
          wechatIcon, wechatText);
    }
    // For a missing wechatText, the message ends with the resource name for id/wechatText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
