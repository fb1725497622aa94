/*
 * Binds an item layout rooted in a LinearLayout with three required children: an icon, a
 * ShSwitchView and a title text. Both inflate overloads lead into bind. bind checks each child in
 * turn and throws on the first one that is absent, and the object it returns only carries final
 * references.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.wiget.ShSwitchView;

public final class MoreNormalSwitchItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ShSwitchView switchView;

  @NonNull
  public final TextView titleText;

  private MoreNormalSwitchItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull ShSwitchView switchView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.icon = icon;
    this.switchView = switchView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreNormalSwitchItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to size the root against, so layout attributes
    // on the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreNormalSwitchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558633, parent, false);
    if (attachToParent) {
      // This is reached only when attachToParent is true. A null parent here ends in a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreNormalSwitchItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = 2131362352;
      // findChildViewById returns whatever view type the assignment asks for. A child with this id
      // that is not an ImageView therefore fails with a ClassCastException rather than coming back
      // as null.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131362900;
      ShSwitchView switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = 2131363199;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout.
      return new MoreNormalSwitchItemBinding((LinearLayout) rootView, icon, switchView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
