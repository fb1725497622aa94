/*
 * Holds typed references to the views of one inflated layout whose root is a ConstraintLayout, so
 * callers reach a bottom button, a picker title, a list and a nested empty-state binding without
 * repeated lookups. Both inflate overloads inflate the layout resource and hand the root to bind.
 * bind resolves each required child by id in a fixed order and builds the instance through the
 * private constructor. A missing child stops binding with a NullPointerException that names that
 * child's resource. All fields are final, so a binding stays tied to the views it was built from.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.view.common.BottomBlurButtonView;
import com.nortalor.flome.wiget.familypicker.FamilyPickerTitleView;

public final class MoreReportPeriodActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomBlurButtonView bottomBlurButton;

  /**
   * Not a view but a nested binding built from the included child view, so that include's own
   * children are bound during bind as well.
   */
  @NonNull
  public final LayoutPeriodEmptyBinding emptyView;

  @NonNull
  public final FamilyPickerTitleView familyPickerTitle;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView textView;

  /**
   * Only bind calls this; the parameter periodEmpty is stored as emptyView.
   */
  private MoreReportPeriodActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomBlurButtonView bottomBlurButton,
      @NonNull LayoutPeriodEmptyBinding periodEmpty,
      @NonNull FamilyPickerTitleView familyPickerTitle, @NonNull ImageButton imageButton,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout relativeLayout,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.bottomBlurButton = bottomBlurButton;
    this.emptyView = periodEmpty;
    this.familyPickerTitle = familyPickerTitle;
    this.imageButton = imageButton;
    this.recyclerView = recyclerView;
    this.relativeLayout = relativeLayout;
    this.textView = textView;
  }

  /**
   * Returns the same root view that was passed to bind, which is the view to place on screen.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreReportPeriodActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater with attachToRoot false, so it only supplies the root's
   * layout parameters, and adding the root happens here on request. With attachToParent true the
   * parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static MoreReportPeriodActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558648, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreReportPeriodActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = 2131361932;
      BottomBlurButtonView bottomBlurButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomBlurButton == null) {
        break missingId;
      }

      id = 2131362116;
      View periodEmpty = ViewBindings.findChildViewById(rootView, id);
      if (periodEmpty == null) {
        break missingId;
      }
      // The include's own children are handed to LayoutPeriodEmptyBinding before the remaining
      // lookups in this method run.
      LayoutPeriodEmptyBinding binding_periodEmpty = LayoutPeriodEmptyBinding.bind(periodEmpty);

      id = 2131362225;
      FamilyPickerTitleView familyPickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (familyPickerTitle == null) {
        break missingId;
      }

      id = 2131362269;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = 2131362755;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131362917;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = 2131363135;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type fails with
      // ClassCastException even when every child was found.
      return new MoreReportPeriodActivityBinding((ConstraintLayout) rootView, bottomBlurButton,
          binding_periodEmpty, familyPickerTitle, imageButton, recyclerView, relativeLayout,
          textView);
    }
    // Reached only through a break, with id holding the first lookup that returned null; the
    // resource name turns that number into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
