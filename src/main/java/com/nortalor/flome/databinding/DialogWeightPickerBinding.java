/*
 * Inflates dialog_weight_picker and binds three WheelViews and three Buttons under a LinearLayout
 * root into final fields. bind resolves the wheels left, middle and right, then the cancel, clear
 * and confirm buttons, and stops at the first absent view. The exception it throws names that
 * view, so a returned binding holds all six.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;
import com.nortalor.flome.R;

/**
 * Holds the views of dialog_weight_picker that WeightPickerDialogFragment reads.
 */
public final class DialogWeightPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WheelView wvLeft;

  @NonNull
  public final WheelView wvMiddle;

  @NonNull
  public final WheelView wvRight;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnConfirm;

  private DialogWeightPickerBinding(@NonNull LinearLayout rootView, @NonNull WheelView wvLeft,
      @NonNull WheelView wvMiddle, @NonNull WheelView wvRight, @NonNull Button btnCancel,
      @NonNull Button btnClear, @NonNull Button btnConfirm) {
    this.rootView = rootView;
    this.wvLeft = wvLeft;
    this.wvMiddle = wvMiddle;
    this.wvRight = wvRight;
    this.btnCancel = btnCancel;
    this.btnClear = btnClear;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWeightPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not converted to LayoutParams and the
    // view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWeightPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes the inflater return the new root, while parent still
    // supplies its LayoutParams.
    View root = inflater.inflate(R.layout.dialog_weight_picker, parent, false);
    if (attachToParent) {
      // Attaching with a null parent throws here, so a container is required whenever
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWeightPickerBinding bind(@NonNull View rootView) {
    // Looks the views up in field order and reports the first one that is missing.
    int id;
    missingId: {
      // The lookup's generic return is cast to the declared type at this assignment, so a view
      // with this ID that is not a WheelView throws ClassCastException rather than the missing-ID
      // error.
      id = R.id.wvLeft;
      WheelView wvLeft = ViewBindings.findChildViewById(rootView, id);
      if (wvLeft == null) {
        break missingId;
      }

      id = R.id.wvMiddle;
      WheelView wvMiddle = ViewBindings.findChildViewById(rootView, id);
      if (wvMiddle == null) {
        break missingId;
      }

      id = R.id.wvRight;
      WheelView wvRight = ViewBindings.findChildViewById(rootView, id);
      if (wvRight == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnClear;
      Button btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      // The last check. If every earlier view is found but this one is not, id is R.id.btnConfirm
      // when the break fires.
      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another type throws ClassCastException after all
      // six lookups succeed.
      return new DialogWeightPickerBinding((LinearLayout) rootView, wvLeft, wvMiddle, wvRight,
          btnCancel, btnClear, btnConfirm);
    }
    // Maps the stored numeric ID back to its package:type/name string for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
