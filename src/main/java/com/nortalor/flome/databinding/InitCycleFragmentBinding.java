/*
 * Gives typed access to the views of the init_cycle_fragment layout: a button, a check box, a
 * single-number picker and three texts under a ConstraintLayout root. The inflate overloads create
 * that layout and pass its root to bind, which looks each child up by ID in field order. bind
 * returns a fully filled binding or throws a NullPointerException naming the first absent ID, so
 * callers never see a partial one.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;
import com.nortalor.flome.view.common.CommonSingleNumberPicker;

public final class InitCycleFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final CheckBox checkBox;

  /**
   * Must be a CommonSingleNumberPicker in the layout, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final CommonSingleNumberPicker numberPicker;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView tertiaryText;

  /**
   * Private, so bind is the only way in and each field is set once from its checked lookup.
   */
  private InitCycleFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull CheckBox checkBox, @NonNull CommonSingleNumberPicker numberPicker,
      @NonNull TextView primaryText, @NonNull TextView secondaryText,
      @NonNull TextView tertiaryText) {
    this.rootView = rootView;
    this.button = button;
    this.checkBox = checkBox;
    this.numberPicker = numberPicker;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InitCycleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root is inflated
    // without a parent to build its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InitCycleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so only layout params come from parent; attachToParent true adds the root
    // below and needs parent non-null.
    View root = inflater.inflate(R.layout.init_cycle_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InitCycleFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.numberPicker;
      CommonSingleNumberPicker numberPicker = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker == null) {
        break missingId;
      }

      id = R.id.primaryText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondaryText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.tertiaryText;
      TextView tertiaryText = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryText == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast needs rootView to be a
      // ConstraintLayout.
      return new InitCycleFragmentBinding((ConstraintLayout) rootView, button, checkBox,
          numberPicker, primaryText, secondaryText, tertiaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
