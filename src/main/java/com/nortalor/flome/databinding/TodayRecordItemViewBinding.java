/*
 * Binds a layout that is inflated directly into a given container, which becomes the binding's
 * root. inflateInto adds the layout's views to the parent and then runs bind on it. bind finds an
 * ImageView, a RecyclerView, a TextView and a divider view by ID, and throws if any of them is
 * missing.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TodayRecordItemViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final RecyclerView recordList;

  @NonNull
  public final TextView titleText;

  /**
   * Declared as plain View, so any view class with this ID satisfies the lookup.
   */
  @NonNull
  public final View divider;

  private TodayRecordItemViewBinding(@NonNull View rootView, @NonNull ImageView iconView,
      @NonNull RecyclerView recordList, @NonNull TextView titleText, @NonNull View divider) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.recordList = recordList;
    this.titleText = titleText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TodayRecordItemViewBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front with a message naming the argument, since the annotation
    // alone is not checked at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent and returns parent, so bind searches
    // the container and getRoot returns it.
    inflater.inflate(2131558798, parent);
    return bind(parent);
  }

  @NonNull
  public static TodayRecordItemViewBinding bind(@NonNull View rootView) {
    int id;
    // The first failed lookup leaves this block with id naming that view, and the remaining
    // lookups are skipped.
    missingId: {
      id = 2131362308;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131362761;
      RecyclerView recordList = ViewBindings.findChildViewById(rootView, id);
      if (recordList == null) {
        break missingId;
      }

      id = 2131363151;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363289;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Built only after all four children were found. The root is not cast, so any container type
      // is accepted.
      return new TodayRecordItemViewBinding(rootView, iconView, recordList, titleText, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
