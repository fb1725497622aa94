/*
 * Turns the aifast_record_activity layout into typed fields: a nested title bar binding, an
 * LRecyclerView and a delete image. inflate builds the tree from the layout resource and always
 * passes its root to bind. bind finds the views in declaration order and wraps the title bar's
 * included layout in its own TitleBackBinding. It throws a NullPointerException naming the first
 * ID it cannot find.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.nortalor.flome.R;

/**
 * Holds the views of aifast_record_activity that AIFastRecordActivity reads.
 */
public final class AifastRecordActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding over the included title bar, built from the view under R.id.titleBar, so
   * callers reach its views through this field.
   */
  @NonNull
  public final TitleBackBinding titleBar;

  /**
   * Declared with the library's LRecyclerView type, so the view under R.id.recyclerView must be of
   * that class or a subclass; anything else throws ClassCastException during bind.
   */
  @NonNull
  public final LRecyclerView recyclerView;

  @NonNull
  public final ImageView ivDelete;

  private AifastRecordActivityBinding(@NonNull LinearLayout rootView,
      @NonNull TitleBackBinding titleBar, @NonNull LRecyclerView recyclerView,
      @NonNull ImageView ivDelete) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.recyclerView = recyclerView;
    this.ivDelete = ivDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AifastRecordActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AifastRecordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent, if any, only supplies layout params; addView below
    // attaches only when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.aifast_record_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AifastRecordActivityBinding bind(@NonNull View rootView) {
    // Looks the views up in field order and reports the first one that is missing.
    int id;
    missingId: {
      id = R.id.titleBar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The title bar is bound before recyclerView is looked up, so a failure inside
      // TitleBackBinding.bind comes first.
      TitleBackBinding binding_titleBar = TitleBackBinding.bind(titleBar);

      id = R.id.recyclerView;
      LRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      return new AifastRecordActivityBinding((LinearLayout) rootView, binding_titleBar,
          recyclerView, ivDelete);
    }
    // For example, if titleBar and recyclerView are found but ivDelete is not, id is R.id.ivDelete
    // and the message ends in id/ivDelete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
