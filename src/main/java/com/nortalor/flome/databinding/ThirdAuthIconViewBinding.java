/*
 * Binds a layout that is inflated directly into a caller's container, so the binding's root is
 * that container rather than a view of its own. inflateInto adds the layout's views to the parent
 * and then runs bind over the parent. bind looks up two image views and a text view by ID and
 * throws on the first one that is missing.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ThirdAuthIconViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView secondIconView;

  @NonNull
  public final TextView labelText;

  private ThirdAuthIconViewBinding(@NonNull View rootView, @NonNull ImageView iconView,
      @NonNull ImageView secondIconView, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.secondIconView = secondIconView;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThirdAuthIconViewBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parameter is marked non-null, but this check still makes a null parent fail at once with
    // a message naming it, before the inflater touches it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent and returns parent, which is why bind
    // is given parent rather than a separate root.
    inflater.inflate(2131558794, parent);
    return bind(parent);
  }

  @NonNull
  public static ThirdAuthIconViewBinding bind(@NonNull View rootView) {
    int id;
    // A miss leaves this block with id set to the absent view's ID. The lookups go icon, second
    // icon, label.
    missingId: {
      id = 2131362356;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131362359;
      ImageView secondIconView = ViewBindings.findChildViewById(rootView, id);
      if (secondIconView == null) {
        break missingId;
      }

      id = 2131363093;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // rootView is stored as a plain View without a cast, so any container type can serve as the
      // root.
      return new ThirdAuthIconViewBinding(rootView, iconView, secondIconView, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
