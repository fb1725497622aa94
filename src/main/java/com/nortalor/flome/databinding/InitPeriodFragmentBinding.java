/*
 * Gives typed access to the views of the init_period_fragment layout. It holds the same kinds of
 * child as the cycle layout: a button, a check box, a single-number picker and three texts.
 * inflate creates the layout and bind wires it, reusing the shared IDs button, checkBox,
 * numberPicker, primaryText, secondaryText and tertiaryText. A missing child stops bind at once
 * with a NullPointerException carrying that child's resource name.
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

public final class InitPeriodFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final CheckBox checkBox;

  /**
   * The lookup in bind casts to CommonSingleNumberPicker, so the view with this ID must be one.
   */
  @NonNull
  public final CommonSingleNumberPicker numberPicker;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView tertiaryText;

  private InitPeriodFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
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

  /**
   * Returns the same root view that bind was given, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InitPeriodFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InitPeriodFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used for layout params only since attach is false; addView below attaches the root
    // and needs parent non-null.
    View root = inflater.inflate(R.layout.init_period_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InitPeriodFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id first, so after a break id names the view that was not found; the
    // order here sets which one is reported when several are absent.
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

      return new InitPeriodFragmentBinding((ConstraintLayout) rootView, button, checkBox,
          numberPicker, primaryText, secondaryText, tertiaryText);
    }
    // For example, with checkBox absent the checks break right after button is found, id is
    // R.id.checkBox, and the message ends in id/checkBox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
