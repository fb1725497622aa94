/*
 * Turns the sort_records layout into typed fields for a back text, a save text and a data list.
 * The inflate overloads build the tree and then always delegate to bind. bind does the lookups and
 * builds the immutable holder, so a layout lacking any of the three IDs fails at creation and
 * never later at use.
 */
package com.nortalor.flome.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;

/**
 * Holds the views of sort_records that SortRecordsActivity reads.
 */
public final class SortRecordsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final RecyclerView rvData;

  private SortRecordsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBack,
      @NonNull TextView tvSave, @NonNull RecyclerView rvData) {
    this.rootView = rootView;
    this.tvBack = tvBack;
    this.tvSave = tvSave;
    this.rvData = rvData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sort_records, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; a null parent makes this call throw a
      // NullPointerException. The view is added only after inflation, so the parent's layout
      // params have already been applied.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortRecordsBinding bind(@NonNull View rootView) {
    // Looks the views up in field order and reports the first one that is missing.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the ID being
    // sought, so the code after the block reports exactly that one; the return inside runs only
    // when all three were found.
    missingId: {
      id = R.id.tvBack;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.rvData;
      RecyclerView rvData = ViewBindings.findChildViewById(rootView, id);
      if (rvData == null) {
        break missingId;
      }

      return new SortRecordsBinding((LinearLayout) rootView, tvBack, tvSave, rvData);
    }
    // Turns the numeric ID into its full resource name for the message; for example, if tvBack and
    // tvSave exist but rvData does not, id is R.id.rvData and the message ends in id/rvData.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
