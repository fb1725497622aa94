/*
 * Binds a layout whose LinearLayout root contains a ConstraintLayout, two ImageViews and two
 * TextViews, giving callers typed access to each. inflate creates the tree and hands it to bind,
 * which resolves the five children by ID in a fixed order. The binding is constructed only if
 * every child is found; otherwise bind throws naming the first missing resource. bind can also
 * wrap a tree already inflated elsewhere, and getRoot returns the LinearLayout for placing on
 * screen.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TitleBackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView rightText;

  private TitleBackBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout titleLayout, @NonNull ImageView backIcon,
      @NonNull ImageView moreIcon, @NonNull TextView titleText, @NonNull TextView rightText) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.backIcon = backIcon;
    this.moreIcon = moreIcon;
    this.titleText = titleText;
    this.rightText = rightText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not derived from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below so root stays the inflated LinearLayout, which bind casts.
    // The parent must be non-null when attachToParent is true.
    View root = inflater.inflate(2131558795, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleBackBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null breaks out here, leaving id at that view's ID. Lookups
    // after it are skipped.
    missingId: {
      id = 2131362025;
      // The found view must be a ConstraintLayout, because the result is assigned to a variable of
      // that type.
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = 2131362316;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = 2131362399;
      ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = 2131363160;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363199;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      // Runs only when all five lookups succeeded. The cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new TitleBackBinding((LinearLayout) rootView, titleLayout, backIcon, moreIcon,
          titleText, rightText);
    }
    // Converts the ID into its resource name so the message identifies which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
