/*
 * Gives typed access to the popup_input_code layout's icon, title, code entry field and submit
 * text view. The inflate overloads produce the view tree and pass its root to bind, which searches
 * for four children in a fixed order and builds the binding only when all are present. The
 * constructor takes title before codeInput, unlike the field order, so calls to it must follow its
 * parameter list, not the field list.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;

public final class PopupInputCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final TextView submitButton;

  @NonNull
  public final TextView title;

  private PopupInputCodeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon,
      @NonNull TextView title, @NonNull EditText codeInput, @NonNull TextView submitButton) {
    this.rootView = rootView;
    this.icon = icon;
    this.codeInput = codeInput;
    this.submitButton = submitButton;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupInputCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupInputCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the layout's own root, which is what
    // bind receives, not the parent.
    View root = inflater.inflate(R.layout.popup_input_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupInputCodeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run icon, title, codeInput, submitButton; the id kept at a break belongs to the
    // first absent child, e.g. a present icon and an absent title leaves the title's id.
    missingId: {
      id = 2131362328;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131363021;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131363022;
      // findChildViewById is generic, so the cast happens at this assignment; a view under this id
      // that is not an EditText throws ClassCastException instead of taking the missing-view path.
      EditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = 2131363199;
      TextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      return new PopupInputCodeBinding((RelativeLayout) rootView, icon, title, codeInput,
          submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying the resource name at bind time,
    // not later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
