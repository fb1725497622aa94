/*
 * Binds a layout that is inflated into a caller-supplied container, which then acts as the
 * binding's root. inflateInto attaches the layout's views to the parent and runs bind over it.
 * bind resolves a Button, a LinearLayout and two TextViews by ID and builds the binding only when
 * all four exist.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TodayPeriodInfoViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView dayText;

  @NonNull
  public final TextView dateText;

  private TodayPeriodInfoViewBinding(@NonNull View rootView, @NonNull Button actionButton,
      @NonNull LinearLayout infoLayout, @NonNull TextView dayText, @NonNull TextView dateText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.infoLayout = infoLayout;
    this.dayText = dayText;
    this.dateText = dateText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TodayPeriodInfoViewBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a message naming the argument if the parent is null, despite the non-null
    // annotation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a parent and no attach flag attaches to that parent and returns it. This is
    // why bind receives parent, and why getRoot later returns the caller's container.
    inflater.inflate(2131558797, parent);
    return bind(parent);
  }

  @NonNull
  public static TodayPeriodInfoViewBinding bind(@NonNull View rootView) {
    int id;
    // A null result breaks out with id set to the missing view's ID. Lookup order is button, info
    // layout, day text, date text.
    missingId: {
      id = 2131361965;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131362459;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = 2131363029;
      TextView dayText = ViewBindings.findChildViewById(rootView, id);
      if (dayText == null) {
        break missingId;
      }

      id = 2131363032;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // The root stays an uncast View, matching whatever container the caller supplied.
      return new TodayPeriodInfoViewBinding(rootView, actionButton, infoLayout, dayText, dateText);
    }
    // The integer ID is resolved to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
