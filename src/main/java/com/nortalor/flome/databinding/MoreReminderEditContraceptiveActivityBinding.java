/*
 * Binds a ConstraintLayout-rooted edit form that has two text fields, two Groups, five option
 * rows, a NestedScrollView, a TitleBarView and four labels. The inflate overloads lead into bind.
 * bind resolves every child in a fixed order, wraps each option row in its own
 * MoreReminderOptionItemBinding, and only then builds the instance. One child is looked up through
 * the generated R class instead of a numeric literal, and the root is exposed a second time as
 * rootLayout. Any child that cannot be found ends binding with a NullPointerException naming its
 * resource.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.view.common.TitleBarView;
import com.nortalor.flome.R;

public final class MoreReminderEditContraceptiveActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editTextRemindName;

  @NonNull
  public final EditText editTextRemindNote;

  /**
   * A ConstraintLayout Group is an ordinary View subclass, so it is located by id like any other
   * child.
   */
  @NonNull
  public final Group groupBottom;

  @NonNull
  public final Group groupTop;

  /**
   * Each of the five option fields is a separate nested binding over an included row, with its own
   * title and value texts.
   */
  @NonNull
  public final MoreReminderOptionItemBinding optionFirst;

  @NonNull
  public final MoreReminderOptionItemBinding optionFive;

  @NonNull
  public final MoreReminderOptionItemBinding optionFour;

  @NonNull
  public final MoreReminderOptionItemBinding optionSecond;

  @NonNull
  public final MoreReminderOptionItemBinding optionThird;

  /**
   * This holds the same object as rootView, so rootLayout and getRoot() always return the same
   * view.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TitleBarView titleBar;

  @NonNull
  public final TextView txtRemindName;

  @NonNull
  public final TextView txtRemindNote;

  @NonNull
  public final TextView txtRemindTime;

  @NonNull
  public final TextView txtRemindTimes;

  private MoreReminderEditContraceptiveActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editTextRemindName, @NonNull EditText editTextRemindNote,
      @NonNull Group groupBottom, @NonNull Group groupTop,
      @NonNull MoreReminderOptionItemBinding optionFirst,
      @NonNull MoreReminderOptionItemBinding optionFive,
      @NonNull MoreReminderOptionItemBinding optionFour,
      @NonNull MoreReminderOptionItemBinding optionSecond,
      @NonNull MoreReminderOptionItemBinding optionThird, @NonNull ConstraintLayout rootLayout,
      @NonNull NestedScrollView scrollView, @NonNull TitleBarView titleBar,
      @NonNull TextView txtRemindName, @NonNull TextView txtRemindNote,
      @NonNull TextView txtRemindTime, @NonNull TextView txtRemindTimes) {
    this.rootView = rootView;
    this.editTextRemindName = editTextRemindName;
    this.editTextRemindNote = editTextRemindNote;
    this.groupBottom = groupBottom;
    this.groupTop = groupTop;
    this.optionFirst = optionFirst;
    this.optionFive = optionFive;
    this.optionFour = optionFour;
    this.optionSecond = optionSecond;
    this.optionThird = optionThird;
    this.rootLayout = rootLayout;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
    this.txtRemindName = txtRemindName;
    this.txtRemindNote = txtRemindNote;
    this.txtRemindTime = txtRemindTime;
    this.txtRemindTimes = txtRemindTimes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreReminderEditContraceptiveActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreReminderEditContraceptiveActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the manual addView below is the only place the root is added.
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(2131558636, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreReminderEditContraceptiveActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = 2131362133;
      EditText editTextRemindName = ViewBindings.findChildViewById(rootView, id);
      if (editTextRemindName == null) {
        break missingId;
      }

      id = 2131362134;
      EditText editTextRemindNote = ViewBindings.findChildViewById(rootView, id);
      if (editTextRemindNote == null) {
        break missingId;
      }

      // The two Groups are required like the other children. Their absence throws just as a
      // missing text view would.
      id = 2131362253;
      Group groupBottom = ViewBindings.findChildViewById(rootView, id);
      if (groupBottom == null) {
        break missingId;
      }

      id = 2131362254;
      Group groupTop = ViewBindings.findChildViewById(rootView, id);
      if (groupTop == null) {
        break missingId;
      }

      // Each option row follows the same two steps: find the included view by id, then bind its
      // inner text views. The nested bind throws its own exception, naming the inner id, if the
      // row is incomplete.
      id = 2131362288;
      View optionFirst = ViewBindings.findChildViewById(rootView, id);
      if (optionFirst == null) {
        break missingId;
      }
      MoreReminderOptionItemBinding binding_optionFirst = MoreReminderOptionItemBinding.bind(optionFirst);

      id = 2131362289;
      View optionFive = ViewBindings.findChildViewById(rootView, id);
      if (optionFive == null) {
        break missingId;
      }
      MoreReminderOptionItemBinding binding_optionFive = MoreReminderOptionItemBinding.bind(optionFive);

      id = 2131362290;
      View optionFour = ViewBindings.findChildViewById(rootView, id);
      if (optionFour == null) {
        break missingId;
      }
      MoreReminderOptionItemBinding binding_optionFour = MoreReminderOptionItemBinding.bind(optionFour);

      id = 2131362291;
      View optionSecond = ViewBindings.findChildViewById(rootView, id);
      if (optionSecond == null) {
        break missingId;
      }
      MoreReminderOptionItemBinding binding_optionSecond = MoreReminderOptionItemBinding.bind(optionSecond);

      // The option ids are ordered by value, not by field name. optionFive and optionFour are
      // resolved between optionFirst and optionSecond, which decides which missing row is reported
      // first.
      id = 2131362293;
      View optionThird = ViewBindings.findChildViewById(rootView, id);
      if (optionThird == null) {
        break missingId;
      }
      MoreReminderOptionItemBinding binding_optionThird = MoreReminderOptionItemBinding.bind(optionThird);

      // The root is taken from the cast rather than looked up by id, so it cannot be missing. The
      // cast also fails right here if the root is not a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // This id comes from the app's R class, not from a numeric constant. It must still resolve to
      // a NestedScrollView under this root.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // TitleBarView is a custom view type. Only its presence and its type are checked here.
      id = 2131362917;
      TitleBarView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = 2131363102;
      TextView txtRemindName = ViewBindings.findChildViewById(rootView, id);
      if (txtRemindName == null) {
        break missingId;
      }

      id = 2131363154;
      TextView txtRemindNote = ViewBindings.findChildViewById(rootView, id);
      if (txtRemindNote == null) {
        break missingId;
      }

      id = 2131363155;
      TextView txtRemindTime = ViewBindings.findChildViewById(rootView, id);
      if (txtRemindTime == null) {
        break missingId;
      }

      // This is the last required lookup. Only after it succeeds is the binding constructed.
      id = 2131363165;
      TextView txtRemindTimes = ViewBindings.findChildViewById(rootView, id);
      if (txtRemindTimes == null) {
        break missingId;
      }

      // All seventeen arguments are matched to the constructor by position. The root appears
      // twice, once as rootView and once as rootLayout.
      return new MoreReminderEditContraceptiveActivityBinding((ConstraintLayout) rootView,
          editTextRemindName, editTextRemindNote, groupBottom, groupTop, binding_optionFirst,
          binding_optionFive, binding_optionFour, binding_optionSecond, binding_optionThird,
          rootLayout, scrollView, titleBar, txtRemindName, txtRemindNote, txtRemindTime,
          txtRemindTimes);
    }
    // If the scroll view was the missing child, id holds R.id.scrollView at this point, and that
    // is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
