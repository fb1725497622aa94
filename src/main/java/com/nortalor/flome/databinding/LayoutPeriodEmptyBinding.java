/*
 * Gives typed access to the button, image and text views of the layout_period_empty layout, so
 * callers skip repeated id lookups. Both inflate overloads end in bind. bind looks up each
 * required child under the given root and either builds the binding or throws, naming the first id
 * it could not find. The root is kept as the LinearLayout that getRoot returns.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;

public final class LayoutPeriodEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from the view with id btnAdd, not from an id called button, so search the layout for
   * btnAdd when changing this field.
   */
  @NonNull
  public final Button button;

  @NonNull
  public final ImageView imgEmpty;

  @NonNull
  public final TextView tvEmpty;

  private LayoutPeriodEmptyBinding(@NonNull LinearLayout rootView, @NonNull Button btnAdd,
      @NonNull ImageView imgEmpty, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.button = btnAdd;
    this.imgEmpty = imgEmpty;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPeriodEmptyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnAdd;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      // This lookup uses a literal integer id instead of an R.id constant. If the view is absent,
      // getResourceName still turns the number into a readable name for the exception.
      id = 2131362364;
      ImageView imgEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imgEmpty == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The root is cast only after every child has been found. A root that is not a LinearLayout
      // throws ClassCastException here rather than the missing-view exception.
      return new LayoutPeriodEmptyBinding((LinearLayout) rootView, btnAdd, imgEmpty, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutPeriodEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPeriodEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root from the parent's layout params
    // without attaching it. Attaching, when asked, is done by addView, so a null parent with
    // attachToParent true throws.
    View root = inflater.inflate(R.layout.layout_period_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
