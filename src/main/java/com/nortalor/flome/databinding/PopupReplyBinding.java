/*
 * Wraps the popup_reply layout, exposing its reply text field, rounded avatar image and send text
 * view. bind resolves the three children by id, reply input first, and returns a binding only when
 * every lookup succeeds. inflate either returns the detached tree or adds it to the given parent
 * before binding.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class PopupReplyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final EditText replyInput;

  @NonNull
  public final TextView sendButton;

  private PopupReplyBinding(@NonNull RelativeLayout rootView, @NonNull EditText replyInput,
      @NonNull RoundedImageView avatar, @NonNull TextView sendButton) {
    this.rootView = rootView;
    this.replyInput = replyInput;
    this.avatar = avatar;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupReplyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach, so the root has no container-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_reply, parent, false);
    if (attachToParent) {
      // Adding after inflation, rather than through the inflater, means the inflated root itself,
      // not the parent, reaches bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupReplyBinding bind(@NonNull View rootView) {
    int id;
    // Order of checks matters only for the error text: replyInput, then avatar, then sendButton,
    // and whichever fails first sets the reported id.
    missingId: {
      id = 2131362127;
      EditText replyInput = ViewBindings.findChildViewById(rootView, id);
      if (replyInput == null) {
        break missingId;
      }

      id = 2131362350;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131363169;
      TextView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, replyInput before avatar, which is also the
      // order of the lookups.
      return new PopupReplyBinding((RelativeLayout) rootView, replyInput, avatar, sendButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
