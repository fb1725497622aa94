/*
 * Holds typed references to the views of the popup_family_picker layout so callers avoid repeated
 * lookups. Either inflate overload creates the view tree and hands its root to bind, which finds
 * the three required children by id and only then builds the object through the private
 * constructor. bind can also wrap a tree inflated elsewhere. Every field is final and set once, so
 * an instance keeps referring to the views it was bound to.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnotra.lib.utilandview.view.AdapterLinearLayout;
import com.evnotra.lib.utilandview.view.CircleImageView;
import com.evnotra.lib.utilandview.view.roundview.BZRoundLinearLayout;
import com.nortalor.flome.R;

public final class PopupFamilyPickerBinding implements ViewBinding {
  @NonNull
  private final BZRoundLinearLayout rootView;

  @NonNull
  public final AdapterLinearLayout adapterLayout;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final TextView label;

  private PopupFamilyPickerBinding(@NonNull BZRoundLinearLayout rootView,
      @NonNull AdapterLinearLayout adapterLayout, @NonNull CircleImageView avatar,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.adapterLayout = adapterLayout;
    this.avatar = avatar;
    this.label = label;
  }

  @Override
  @NonNull
  public BZRoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupFamilyPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupFamilyPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always using false lets the inflater build layout params from the
    // parent without attaching; attaching happens below only when asked, and then parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.popup_family_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupFamilyPickerBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so a break from any check leaves id naming
    // the first missing child in lookup order.
    missingId: {
      id = 2131361892;
      AdapterLinearLayout adapterLayout = ViewBindings.findChildViewById(rootView, id);
      if (adapterLayout == null) {
        break missingId;
      }

      id = 2131362010;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = 2131363112;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a BZRoundLinearLayout, so bind
      // only fits trees whose root has that type.
      return new PopupFamilyPickerBinding((BZRoundLinearLayout) rootView, adapterLayout, avatar,
          label);
    }
    // getResourceName turns the numeric id into its full resource name for the message; this code
    // runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
