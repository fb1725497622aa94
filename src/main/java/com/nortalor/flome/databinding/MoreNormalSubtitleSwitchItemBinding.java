/*
 * Holds typed references to the four required children of a LinearLayout-rooted item layout: an
 * icon, a ShSwitchView and two text views. Callers either use one of the inflate overloads, which
 * always end in bind, or call bind directly on a view that is already inflated. bind looks each
 * child up in a fixed order and builds the instance only when every one is found, so a constructed
 * binding never holds a null field. Beyond these final references the object keeps no state.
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

public final class MoreNormalSubtitleSwitchItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ShSwitchView switchView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  private MoreNormalSubtitleSwitchItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icon, @NonNull ShSwitchView switchView, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.icon = icon;
    this.switchView = switchView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreNormalSubtitleSwitchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreNormalSubtitleSwitchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater with attach set to false, so the root can take the parent's
    // layout parameters without being added yet. Adding happens in the next step, which means
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(2131558632, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreNormalSubtitleSwitchItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = 2131362352;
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

      id = 2131363178;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // This is reached only after all four lookups succeeded. The cast needs the bound root
      // itself to be a LinearLayout; any other root type throws a ClassCastException here instead
      // of the missing-view error.
      return new MoreNormalSubtitleSwitchItemBinding((LinearLayout) rootView, icon, switchView,
          titleText, subtitleText);
    }
    // id still holds the value of the lookup that failed. For example, with the icon present but
    // the switch absent, the message names the switch's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
