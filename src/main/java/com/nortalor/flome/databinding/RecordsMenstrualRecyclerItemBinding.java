/*
 * Binds the menstrual record item, a BZRoundLinearLayout root holding two inner ConstraintLayouts,
 * three icons, three RecyclerViews and four labels, to typed fields. Both inflate overloads
 * inflate the layout and pass the root to bind, which looks up all twelve children one after
 * another. The first lookup that returns null ends the search and becomes a NullPointerException
 * carrying that view's resource name; otherwise the private constructor receives all twelve views
 * plus the cast root.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnotra.lib.utilandview.view.roundview.BZRoundLinearLayout;

public final class RecordsMenstrualRecyclerItemBinding implements ViewBinding {
  @NonNull
  private final BZRoundLinearLayout rootView;

  /**
   * Fields of the same type are numbered first, second and so on in the order bind looks them up.
   */
  @NonNull
  public final ConstraintLayout firstLayout;

  @NonNull
  public final ConstraintLayout secondLayout;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final RecyclerView thirdList;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final TextView fourthLabel;

  /**
   * Parameters repeat the same four types, so any two same-typed arguments swapped at the call
   * site would compile and bind the wrong views.
   */
  private RecordsMenstrualRecyclerItemBinding(@NonNull BZRoundLinearLayout rootView,
      @NonNull ConstraintLayout firstLayout, @NonNull ConstraintLayout secondLayout,
      @NonNull ImageView firstIcon, @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon,
      @NonNull RecyclerView firstList, @NonNull RecyclerView secondList,
      @NonNull RecyclerView thirdList, @NonNull TextView firstLabel, @NonNull TextView secondLabel,
      @NonNull TextView thirdLabel, @NonNull TextView fourthLabel) {
    this.rootView = rootView;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.firstList = firstList;
    this.secondList = secondList;
    this.thirdList = thirdList;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
  }

  @Override
  @NonNull
  public BZRoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordsMenstrualRecyclerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the view comes back detached with no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordsMenstrualRecyclerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout params; attaching is done by hand below so
    // the returned view is the layout's root.
    View root = inflater.inflate(2131558774, parent, false);
    // A null parent with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordsMenstrualRecyclerItemBinding bind(@NonNull View rootView) {
    // Holds the id of the first missing child view for the error message.
    int id;
    // Twelve lookups run in a fixed order, each setting id first. Example: if both layouts and all
    // three icons are found but firstList is not, the break leaves id at the sixth id and the six
    // later lookups are skipped.
    missingId: {
      id = 2131362016;
      ConstraintLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = 2131362017;
      ConstraintLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = 2131362365;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = 2131362366;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = 2131362367;
      ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = 2131362757;
      RecyclerView firstList = ViewBindings.findChildViewById(rootView, id);
      if (firstList == null) {
        break missingId;
      }

      id = 2131362758;
      RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }

      id = 2131362759;
      RecyclerView thirdList = ViewBindings.findChildViewById(rootView, id);
      if (thirdList == null) {
        break missingId;
      }

      id = 2131363098;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = 2131363099;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = 2131363100;
      TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = 2131363101;
      TextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      // The root is cast to BZRoundLinearLayout, so binding a view whose root has another type
      // throws ClassCastException.
      return new RecordsMenstrualRecyclerItemBinding((BZRoundLinearLayout) rootView, firstLayout,
          secondLayout, firstIcon, secondIcon, thirdIcon, firstList, secondList, thirdList,
          firstLabel, secondLabel, thirdLabel, fourthLabel);
    }
    // getResourceName gives the package, type and entry name of id, so the message identifies the
    // missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
