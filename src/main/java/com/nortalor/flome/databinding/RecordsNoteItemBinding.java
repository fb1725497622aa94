/*
 * Binds the views of the records_note_item layout so callers get typed references instead of
 * repeated lookups. Both inflate methods inflate the layout and end in bind, and bind also accepts
 * a root inflated elsewhere. bind casts the root, checks that its three required children exist,
 * and builds a holder whose fields never change afterwards. The first child that is absent ends
 * binding with an exception that names its resource.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnotra.lib.utilandview.view.roundview.BZRoundConstraintLayout;
import com.nortalor.flome.R;
import com.nortalor.flome.wiget.ScrollMulrowsEditText;

public final class RecordsNoteItemBinding implements ViewBinding {
  @NonNull
  private final BZRoundConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root once and stores it under both
   * names.
   */
  @NonNull
  public final BZRoundConstraintLayout container;

  @NonNull
  public final ScrollMulrowsEditText noteEdit;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView contentText;

  private RecordsNoteItemBinding(@NonNull BZRoundConstraintLayout rootView,
      @NonNull BZRoundConstraintLayout container, @NonNull ScrollMulrowsEditText noteEdit,
      @NonNull TextView timeText, @NonNull TextView contentText) {
    this.rootView = rootView;
    this.container = container;
    this.noteEdit = noteEdit;
    this.timeText = timeText;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public BZRoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordsNoteItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the view is inflated without layout params from any parent and
    // is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordsNoteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets a non-null parent supply layout params while this
    // method decides on attaching. parent must be non-null when attachToParent is true, since
    // addView is then called on it.
    View root = inflater.inflate(R.layout.records_note_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordsNoteItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // container is the root itself, so it is taken by cast rather than by a child lookup. The
      // cast runs before any lookup, so a root of another type fails with ClassCastException
      // instead of the missing-view error.
      BZRoundConstraintLayout container = (BZRoundConstraintLayout) rootView;

      id = R.id.noteEdit;
      ScrollMulrowsEditText noteEdit = ViewBindings.findChildViewById(rootView, id);
      if (noteEdit == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.contentText;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      return new RecordsNoteItemBinding((BZRoundConstraintLayout) rootView, container, noteEdit,
          timeText, contentText);
    }
    // This line is reached only through a break, so id holds the resource of the view that was
    // null, such as R.id.timeText when noteEdit was found and timeText was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
