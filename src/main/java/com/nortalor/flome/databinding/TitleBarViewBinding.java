/*
 * Binds a title bar layout that is inflated straight into a given container, so the container
 * itself serves as the binding's root. inflateInto adds the layout's views to the parent and then
 * calls bind on the parent. bind looks up a back ImageButton, an ImageView and two TextViews by
 * ID, throwing on the first that is missing.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TitleBarViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  private TitleBarViewBinding(@NonNull View rootView, @NonNull ImageButton backButton,
      @NonNull ImageView iconView, @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.iconView = iconView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBarViewBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The non-null annotation is not enforced at runtime, so this check makes a null parent fail
    // immediately with a message naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent and returns parent. bind then searches
    // under parent, and getRoot returns that same container.
    inflater.inflate(2131558796, parent);
    return bind(parent);
  }

  @NonNull
  public static TitleBarViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that comes back null exits this block with id holding its ID. Later lookups are
    // skipped, so only the first missing view is reported.
    missingId: {
      id = 2131362269;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = 2131362399;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131363160;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363199;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root is kept as a plain View with no cast, so the container passed to inflateInto can
      // be of any ViewGroup type.
      return new TitleBarViewBinding(rootView, backButton, iconView, titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
