/*
 * Gives typed access to the views of the init_birthday_fragment layout: a button, a birthday
 * number picker and two texts under a ConstraintLayout root. inflate builds the layout and defers
 * to bind, which finds the four children one by one. bind builds the binding only when all four
 * are present; otherwise it throws, naming the first absent ID.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;
import com.nortalor.flome.view.common.CommonBirthdayNumberPicker;

public final class InitBirthdayFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  /**
   * The view found under R.id.numberPicker must be a CommonBirthdayNumberPicker, or the assignment
   * in bind fails with ClassCastException.
   */
  @NonNull
  public final CommonBirthdayNumberPicker numberPicker;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  private InitBirthdayFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull CommonBirthdayNumberPicker numberPicker, @NonNull TextView primaryText,
      @NonNull TextView secondaryText) {
    this.rootView = rootView;
    this.button = button;
    this.numberPicker = numberPicker;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InitBirthdayFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InitBirthdayFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes the layout params because attach is false; the
    // addView below is what attaches, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.init_birthday_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InitBirthdayFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any lookup jump straight to the error path with id still naming the
    // view just searched for.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.numberPicker;
      CommonBirthdayNumberPicker numberPicker = ViewBindings.findChildViewById(rootView, id);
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

      return new InitBirthdayFragmentBinding((ConstraintLayout) rootView, button, numberPicker,
          primaryText, secondaryText);
    }
    // For example, if button and numberPicker are found but primaryText is not, id is
    // R.id.primaryText here and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
