/*
 * Binds an edit screen rooted in a ConstraintLayout: a text field, an icon, save and title texts,
 * and two option rows that are each wrapped in their own MoreReminderOptionItemBinding. inflate
 * passes the inflated root to bind. bind finds each child in order and, for each option row, hands
 * the found view to the nested binding's bind. A missing top-level child raises this class's
 * NullPointerException. A nested bind that fails raises its own exception, which passes through
 * unchanged.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MoreReminderEditActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView icon;

  /**
   * This is a nested binding. Its getRoot() is the view found under the optionFirst id, and its
   * titleText and valueText sit inside that view.
   */
  @NonNull
  public final MoreReminderOptionItemBinding optionFirst;

  @NonNull
  public final MoreReminderOptionItemBinding optionSecond;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final TextView titleText;

  private MoreReminderEditActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editText, @NonNull MoreReminderOptionItemBinding optionFirst,
      @NonNull MoreReminderOptionItemBinding optionSecond, @NonNull ImageView icon,
      @NonNull TextView saveText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.editText = editText;
    this.optionFirst = optionFirst;
    this.optionSecond = optionSecond;
    this.icon = icon;
    this.saveText = saveText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreReminderEditActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreReminderEditActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558635, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreReminderEditActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = 2131362132;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = 2131362292;
      // The row is fetched as a plain View because its concrete type and contents are checked by
      // MoreReminderOptionItemBinding.bind, which requires a LinearLayout with both text children.
      View optionFirst = ViewBindings.findChildViewById(rootView, id);
      if (optionFirst == null) {
        break missingId;
      }
      // If the row lacks one of its own children, the exception thrown here names the nested id
      // and skips the missingId block entirely.
      MoreReminderOptionItemBinding binding_optionFirst = MoreReminderOptionItemBinding.bind(optionFirst);

      id = 2131362293;
      View optionSecond = ViewBindings.findChildViewById(rootView, id);
      if (optionSecond == null) {
        break missingId;
      }
      MoreReminderOptionItemBinding binding_optionSecond = MoreReminderOptionItemBinding.bind(optionSecond);

      // This id is the one MoreReminderActivityBinding binds as backIcon. Here it is stored in the
      // field icon.
      id = 2131362316;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131363164;
      TextView saveText = ViewBindings.findChildViewById(rootView, id);
      if (saveText == null) {
        break missingId;
      }

      id = 2131363199;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The constructor takes its arguments in a different order from the field declarations (the
      // option bindings come before icon). Because they are matched by position, any change has to
      // keep this call and the constructor in step.
      return new MoreReminderEditActivityBinding((ConstraintLayout) rootView, editText,
          binding_optionFirst, binding_optionSecond, icon, saveText, titleText);
    }
    // getResourceName turns the numeric id into its resource name so the message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
