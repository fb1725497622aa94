/*
 * Gives typed access to the main_activity layout: three images, three radio buttons and a radio
 * group, a WindowInsetsFrameLayout and a CommonErrorTopTextView, all under a ConstraintLayout
 * root. inflate builds the tree and passes it to bind. bind resolves the nine children in field
 * order and throws with the resource name of the first that is absent. Every field of a returned
 * binding is therefore non-null.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;
import com.nortalor.flome.view.common.CommonErrorTopTextView;
import com.nortalor.flome.view.common.WindowInsetsFrameLayout;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivToday;

  @NonNull
  public final RadioButton rbCalendar;

  @NonNull
  public final RadioButton rbChart;

  @NonNull
  public final RadioButton rbMine;

  /**
   * Looked up after the three radio buttons, so if the group and a button are both missing, the
   * button's id is reported.
   */
  @NonNull
  public final RadioGroup rgBottom;

  /**
   * A child found by id, not the root. getRoot returns the ConstraintLayout, so insets handling on
   * this field does not apply to the root.
   */
  @NonNull
  public final WindowInsetsFrameLayout rootWithInsets;

  /**
   * A project view type, looked up like the others and required to exist.
   */
  @NonNull
  public final CommonErrorTopTextView tvNetError;

  /**
   * Parameters follow the lookup order in bind. Swapping two arguments of the same type, such as
   * the ImageViews or the RadioButtons, would bind fields to the wrong views without any error.
   */
  private MainActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivEdit,
      @NonNull ImageView ivIcon, @NonNull ImageView ivToday, @NonNull RadioButton rbCalendar,
      @NonNull RadioButton rbChart, @NonNull RadioButton rbMine, @NonNull RadioGroup rgBottom,
      @NonNull WindowInsetsFrameLayout rootWithInsets,
      @NonNull CommonErrorTopTextView tvNetError) {
    this.rootView = rootView;
    this.ivEdit = ivEdit;
    this.ivIcon = ivIcon;
    this.ivToday = ivToday;
    this.rbCalendar = rbCalendar;
    this.rbChart = rbChart;
    this.rbMine = rbMine;
    this.rgBottom = rgBottom;
    this.rootWithInsets = rootWithInsets;
    this.tvNetError = tvNetError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Every lookup here uses an R.id constant. id is reassigned before each search, so after a
    // break it holds the failing view's id.
    missingId: {
      id = R.id.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivToday;
      ImageView ivToday = ViewBindings.findChildViewById(rootView, id);
      if (ivToday == null) {
        break missingId;
      }

      id = R.id.rbCalendar;
      RadioButton rbCalendar = ViewBindings.findChildViewById(rootView, id);
      if (rbCalendar == null) {
        break missingId;
      }

      id = R.id.rbChart;
      RadioButton rbChart = ViewBindings.findChildViewById(rootView, id);
      if (rbChart == null) {
        break missingId;
      }

      id = R.id.rbMine;
      RadioButton rbMine = ViewBindings.findChildViewById(rootView, id);
      if (rbMine == null) {
        break missingId;
      }

      id = R.id.rgBottom;
      RadioGroup rgBottom = ViewBindings.findChildViewById(rootView, id);
      if (rgBottom == null) {
        break missingId;
      }

      id = R.id.rootWithInsets;
      WindowInsetsFrameLayout rootWithInsets = ViewBindings.findChildViewById(rootView, id);
      if (rootWithInsets == null) {
        break missingId;
      }

      id = R.id.tvNetError;
      CommonErrorTopTextView tvNetError = ViewBindings.findChildViewById(rootView, id);
      if (tvNetError == null) {
        break missingId;
      }

      // Runs only when all nine children exist. The ConstraintLayout cast throws
      // ClassCastException for any other root type.
      return new MainActivityBinding((ConstraintLayout) rootView, ivEdit, ivIcon, ivToday,
          rbCalendar, rbChart, rbMine, rgBottom, rootWithInsets, tvNetError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. addView attaches the root afterwards when asked,
    // which throws if parent is null.
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
