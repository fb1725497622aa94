/*
 * Gives typed access to the views of the import_guide_activity layout. Either inflate overload
 * builds the layout and passes its root to bind. bind finds each required child by ID, wraps the
 * included title bar in its own binding, and stores all of them in one object whose fields are
 * final. bind stops at the first child it cannot find and throws, so a returned binding has every
 * field filled.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;

public final class ImportGuideActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names differ from the IDs they come from: button is guideButton, recyclerView is
   * guideRecyclerView, and the three texts carry the guide prefix.
   */
  @NonNull
  public final Button button;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds the title bar's own binding rather than its raw view.
   */
  @NonNull
  public final TitleBackBinding titleBar;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView tertiaryText;

  private ImportGuideActivityBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull RecyclerView recyclerView, @NonNull TitleBackBinding titleBar,
      @NonNull TextView primaryText, @NonNull TextView secondaryText,
      @NonNull TextView tertiaryText) {
    this.rootView = rootView;
    this.button = button;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportGuideActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImportGuideActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed with attach false, so it only supplies layout params and the attaching is
    // done below; that step needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.import_guide_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImportGuideActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this labeled block leaves it on the first
    // ID not found, checked in field order.
    missingId: {
      id = R.id.guideButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.guideRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      TitleBackBinding binding_titleBar = TitleBackBinding.bind(titleBar);

      id = R.id.guidePrimaryText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.guideSecondaryText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.guideTertiaryText;
      TextView tertiaryText = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryText == null) {
        break missingId;
      }

      return new ImportGuideActivityBinding((ConstraintLayout) rootView, button, recyclerView,
          binding_titleBar, primaryText, secondaryText, tertiaryText);
    }
    // Reports the ID by resource name, so a missing guideRecyclerView gives a message ending in
    // id/guideRecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
