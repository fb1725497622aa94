/*
 * Gives typed access to one text view and two plain views of the list_end_item_view layout, with a
 * ConstraintLayout as root. The inflate overloads inflate the layout and pass the result to bind.
 * bind checks textView, vLine and vMarginLine in that order and throws for the first one missing.
 * The returned object only holds these references and has no other state.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;

public final class ListEndItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textView;

  /**
   * Typed only as View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vLine;

  /**
   * Looked up after vLine. If both are missing, the error names vLine.
   */
  @NonNull
  public final View vMarginLine;

  private ListEndItemViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView,
      @NonNull View vLine, @NonNull View vMarginLine) {
    this.rootView = rootView;
    this.textView = textView;
    this.vLine = vLine;
    this.vMarginLine = vMarginLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListEndItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vMarginLine;
      View vMarginLine = ViewBindings.findChildViewById(rootView, id);
      if (vMarginLine == null) {
        break missingId;
      }

      // Reached only when all three children exist. The root must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new ListEndItemViewBinding((ConstraintLayout) rootView, textView, vLine, vMarginLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ListEndItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root is left detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListEndItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater attaches nothing itself. When attachToParent is true, addView below does it, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.list_end_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
