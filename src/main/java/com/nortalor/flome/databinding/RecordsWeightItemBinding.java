/*
 * Binds the views of the records_weight_item layout into a holder with typed references. The
 * inflate overloads inflate the layout and delegate to bind, and bind also works on a root
 * inflated elsewhere. bind looks up an icon, a label and a WeightTextView, in that order. It
 * returns only when all three exist, and otherwise throws with the name of the first missing
 * resource.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnotra.lib.utilandview.view.roundview.BZRoundConstraintLayout;
import com.nortalor.flome.R;
import com.nortalor.flome.wiget.WeightTextView;

public final class RecordsWeightItemBinding implements ViewBinding {
  @NonNull
  private final BZRoundConstraintLayout rootView;

  @NonNull
  public final ImageView weightIcon;

  @NonNull
  public final TextView weightLabel;

  @NonNull
  public final WeightTextView weightValue;

  private RecordsWeightItemBinding(@NonNull BZRoundConstraintLayout rootView,
      @NonNull ImageView weightIcon, @NonNull TextView weightLabel,
      @NonNull WeightTextView weightValue) {
    this.rootView = rootView;
    this.weightIcon = weightIcon;
    this.weightLabel = weightLabel;
    this.weightValue = weightValue;
  }

  @Override
  @NonNull
  public BZRoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordsWeightItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordsWeightItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that a non-null parent only supplies layout params. Attaching is
    // done by the next step, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.records_weight_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordsWeightItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first absent view. For example, with weightIcon
      // present and weightLabel absent, id still holds R.id.weightLabel at the break and the
      // message names that resource.
      id = R.id.weightIcon;
      ImageView weightIcon = ViewBindings.findChildViewById(rootView, id);
      if (weightIcon == null) {
        break missingId;
      }

      id = R.id.weightLabel;
      TextView weightLabel = ViewBindings.findChildViewById(rootView, id);
      if (weightLabel == null) {
        break missingId;
      }

      id = R.id.weightValue;
      WeightTextView weightValue = ViewBindings.findChildViewById(rootView, id);
      if (weightValue == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a root of the wrong type
      // surfaces here as ClassCastException and not as a missing-view error.
      return new RecordsWeightItemBinding((BZRoundConstraintLayout) rootView, weightIcon,
          weightLabel, weightValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
