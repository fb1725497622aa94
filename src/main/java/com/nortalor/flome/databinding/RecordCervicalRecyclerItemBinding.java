/*
 * Binds the record_cervical_recycler_item layout, a rounded constraint-layout root holding an
 * icon, a title, four RecyclerViews and four value text views. Either inflate overload produces
 * the tree and passes its root to bind, which looks up all ten children in a fixed sequence and
 * builds the binding only once every one is found. The numbered fields come in parallel sets of
 * four, recyclerView1 to recyclerView4 and valueText1 to valueText4; nothing here links a list to
 * a value text, so any pairing is up to callers.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnotra.lib.utilandview.view.roundview.BZRoundConstraintLayout;
import com.nortalor.flome.R;

public final class RecordCervicalRecyclerItemBinding implements ViewBinding {
  /**
   * Private; getRoot returns it as BZRoundConstraintLayout, matching the cast in bind.
   */
  @NonNull
  private final BZRoundConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * The four RecyclerViews are only located here; this binding sets no adapters or layout managers
   * on them.
   */
  @NonNull
  public final RecyclerView recyclerView1;

  @NonNull
  public final RecyclerView recyclerView2;

  @NonNull
  public final RecyclerView recyclerView3;

  @NonNull
  public final RecyclerView recyclerView4;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText1;

  @NonNull
  public final TextView valueText2;

  @NonNull
  public final TextView valueText3;

  @NonNull
  public final TextView valueText4;

  private RecordCervicalRecyclerItemBinding(@NonNull BZRoundConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull RecyclerView recyclerView1,
      @NonNull RecyclerView recyclerView2, @NonNull RecyclerView recyclerView3,
      @NonNull RecyclerView recyclerView4, @NonNull TextView titleText,
      @NonNull TextView valueText1, @NonNull TextView valueText2, @NonNull TextView valueText3,
      @NonNull TextView valueText4) {
    this.rootView = rootView;
    this.icon = icon;
    this.recyclerView1 = recyclerView1;
    this.recyclerView2 = recyclerView2;
    this.recyclerView3 = recyclerView3;
    this.recyclerView4 = recyclerView4;
    this.titleText = titleText;
    this.valueText1 = valueText1;
    this.valueText2 = valueText2;
    this.valueText3 = valueText3;
    this.valueText4 = valueText4;
  }

  @Override
  @NonNull
  public BZRoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordCervicalRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, producing a detached item view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordCervicalRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use parent to create layout params;
    // when attachToParent is true, parent must be non-null because addView is called on it below.
    View root = inflater.inflate(R.layout.record_cervical_recycler_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordCervicalRecyclerItemBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups run in order icon, recyclerView1 to 4, titleText, valueText1 to 4; the first
    // null breaks out with id still set to that child's id, so a missing valueText2 is reported as
    // the eighth id, after seven successful lookups.
    missingId: {
      id = 2131362355;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131362745;
      // The generic lookup casts at this assignment, so a view under this id that is not a
      // RecyclerView throws ClassCastException rather than reaching the missing-id path.
      RecyclerView recyclerView1 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView1 == null) {
        break missingId;
      }

      id = 2131362746;
      RecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView2 == null) {
        break missingId;
      }

      id = 2131362747;
      RecyclerView recyclerView3 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView3 == null) {
        break missingId;
      }

      id = 2131362748;
      RecyclerView recyclerView4 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView4 == null) {
        break missingId;
      }

      id = 2131363015;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363016;
      TextView valueText1 = ViewBindings.findChildViewById(rootView, id);
      if (valueText1 == null) {
        break missingId;
      }

      id = 2131363017;
      TextView valueText2 = ViewBindings.findChildViewById(rootView, id);
      if (valueText2 == null) {
        break missingId;
      }

      id = 2131363018;
      TextView valueText3 = ViewBindings.findChildViewById(rootView, id);
      if (valueText3 == null) {
        break missingId;
      }

      id = 2131363199;
      TextView valueText4 = ViewBindings.findChildViewById(rootView, id);
      if (valueText4 == null) {
        break missingId;
      }

      // Built only after all ten null checks pass, so every @NonNull field really is non-null; the
      // root cast needs a BZRoundConstraintLayout root.
      return new RecordCervicalRecyclerItemBinding((BZRoundConstraintLayout) rootView, icon,
          recyclerView1, recyclerView2, recyclerView3, recyclerView4, titleText, valueText1,
          valueText2, valueText3, valueText4);
    }
    // The numeric id becomes a resource name through the root view's resources, so the message
    // names the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
