/*
 * Binds the meditation_duration_view layout as content inflated directly into a caller-supplied
 * parent, not as a separate root. inflate adds the layout's views to the parent and then binds the
 * parent itself. getRoot therefore returns that parent. bind requires five children, fetc, group,
 * vLine, textView and tvValue, and throws for the first one missing.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;

public final class MeditationDurationViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed only as View, and filled from R.id.fetc.
   */
  @NonNull
  public final View fetc;

  /**
   * Filled from the id R.id.g; the field name and the id differ.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final View vLine;

  /**
   * Filled from the id R.id.t, not from an id named textView.
   */
  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvValue;

  private MeditationDurationViewBinding(@NonNull View rootView, @NonNull View fetc,
      @NonNull Group group, @NonNull View vLine, @NonNull TextView textView,
      @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.fetc = fetc;
    this.group = group;
    this.vLine = vLine;
    this.textView = textView;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MeditationDurationViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parameter is marked non-null, but this check still fails fast with the message parent if
    // null is passed.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the layout's views to parent, so they become children of
    // the caller's container.
    inflater.inflate(R.layout.meditation_duration_view, parent);
    // The parent becomes the binding's root, so getRoot returns the caller's container, not a view
    // created by this layout.
    return bind(parent);
  }

  @NonNull
  public static MeditationDurationViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fetc;
      View fetc = ViewBindings.findChildViewById(rootView, id);
      if (fetc == null) {
        break missingId;
      }

      id = R.id.g;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      // vLine is found through a literal integer id. On failure, the message shows the resource
      // name that this id resolves to.
      id = 2131362809;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.t;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // No cast is applied, because the root is kept as a plain View, so any parent type is
      // accepted.
      return new MeditationDurationViewBinding(rootView, fetc, group, vLine, textView, tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
