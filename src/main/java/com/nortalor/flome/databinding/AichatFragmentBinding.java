/*
 * Turns the aichat_fragment layout into typed fields: a nested title bar binding, a
 * SmartRefreshLayout, a message list, the app's own input view and a delete image. bind finds each
 * view beneath the root in declaration order. For the title bar it binds the included layout's own
 * views through TitleBackBinding before it moves on. Any absent ID stops the build with a
 * NullPointerException naming it, and the finished holder exposes the one tree through getRoot.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;
import com.nortalor.flome.ui.aichat.widget.AiChatInputView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Holds the views of aichat_fragment that AiChatFragment reads.
 */
public final class AichatFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a binding for the title bar's included layout, not the View itself; its own root is the
   * view found under R.id.titleBar.
   */
  @NonNull
  public final TitleBackBinding titleBar;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvMsg;

  @NonNull
  public final AiChatInputView inputView;

  @NonNull
  public final ImageView ivDelete;

  private AichatFragmentBinding(@NonNull LinearLayout rootView, @NonNull TitleBackBinding titleBar,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvMsg,
      @NonNull AiChatInputView inputView, @NonNull ImageView ivDelete) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.refreshLayout = refreshLayout;
    this.rvMsg = rvMsg;
    this.inputView = inputView;
    this.ivDelete = ivDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AichatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AichatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aichat_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AichatFragmentBinding bind(@NonNull View rootView) {
    // Looks the views up in field order and reports the first one that is missing.
    int id;
    missingId: {
      id = R.id.titleBar;
      // Found as a plain View because this field is not used directly; only the nested binding
      // built from it is stored.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any failure inside TitleBackBinding.bind surfaces
      // before refreshLayout is even checked.
      TitleBackBinding binding_titleBar = TitleBackBinding.bind(titleBar);

      id = R.id.refreshLayout;
      // The generic lookup casts on assignment; the view with this ID must be a SmartRefreshLayout
      // or a subclass.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvMsg;
      RecyclerView rvMsg = ViewBindings.findChildViewById(rootView, id);
      if (rvMsg == null) {
        break missingId;
      }

      id = R.id.inputView;
      AiChatInputView inputView = ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root cast needs the layout's root
      // element to be a LinearLayout.
      return new AichatFragmentBinding((LinearLayout) rootView, binding_titleBar, refreshLayout,
          rvMsg, inputView, ivDelete);
    }
    // For example, if titleBar, refreshLayout and rvMsg are found but inputView is not, id is
    // R.id.inputView, the message ends in id/inputView, and ivDelete is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
