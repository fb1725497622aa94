/*
 * Gives typed access to the views of the init_period_start_fragment layout: a button, a check box,
 * a list, three texts and a week bar under a ConstraintLayout root. The inflate overloads build
 * that layout and call bind. bind looks up all seven children by ID in the order of the fields and
 * only then builds the binding. If any child is absent it throws at once, naming the first missing
 * ID, and the week bar is checked last.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;
import com.nortalor.flome.wiget.calendar.FloMeWeekBar;

public final class InitPeriodStartFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final CheckBox checkBox;

  /**
   * Field and ID share names here: recyclerView comes from R.id.recyclerView, unlike the guide
   * layout's guideRecyclerView.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView tertiaryText;

  /**
   * weekBar must be a FloMeWeekBar in the layout, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final FloMeWeekBar weekBar;

  private InitPeriodStartFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button button, @NonNull CheckBox checkBox,
      @NonNull RecyclerView recyclerView, @NonNull TextView primaryText,
      @NonNull TextView secondaryText, @NonNull TextView tertiaryText,
      @NonNull FloMeWeekBar weekBar) {
    this.rootView = rootView;
    this.button = button;
    this.checkBox = checkBox;
    this.recyclerView = recyclerView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
    this.weekBar = weekBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InitPeriodStartFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InitPeriodStartFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so parent gives only layout params; the addView below does the attaching
    // and requires parent non-null.
    View root = inflater.inflate(R.layout.init_period_start_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InitPeriodStartFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the code after the block can report it.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.primaryText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondaryText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.tertiaryText;
      TextView tertiaryText = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryText == null) {
        break missingId;
      }

      id = R.id.weekBar;
      FloMeWeekBar weekBar = ViewBindings.findChildViewById(rootView, id);
      if (weekBar == null) {
        break missingId;
      }

      // All seven lookups have passed; the cast then requires rootView itself to be a
      // ConstraintLayout.
      return new InitPeriodStartFragmentBinding((ConstraintLayout) rootView, button, checkBox,
          recyclerView, primaryText, secondaryText, tertiaryText, weekBar);
    }
    // With two children missing, say checkBox and weekBar, only checkBox is named, since its
    // lookup comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
