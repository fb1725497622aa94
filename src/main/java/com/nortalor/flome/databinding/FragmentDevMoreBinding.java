/*
 * Binds the fragment_dev_more layout, rooted in a LinearLayout, to a button, an edit text, a
 * nested title bar and seven text views. inflate creates the root detached, adds it to parent only
 * when asked, and hands it to bind. bind looks up each required ID in order, binds the title bar
 * through TitleBackBinding's own bind, and throws naming the first ID it cannot find.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;

public final class FragmentDevMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final EditText inputText;

  /**
   * This field holds a nested binding rather than a view. Its source view is the one found under
   * R.id.titleBar.
   */
  @NonNull
  public final TitleBackBinding titleBar;

  /**
   * This field is filled from the view with ID devLabelText, not labelText.
   */
  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView actionText;

  private FragmentDevMoreBinding(@NonNull LinearLayout rootView, @NonNull Button submitButton,
      @NonNull EditText inputText, @NonNull TitleBackBinding titleBar, @NonNull TextView labelText,
      @NonNull TextView valueText, @NonNull TextView hintText, @NonNull TextView noteText,
      @NonNull TextView statusText, @NonNull TextView timeText, @NonNull TextView actionText) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.inputText = inputText;
    this.titleBar = titleBar;
    this.labelText = labelText;
    this.valueText = valueText;
    this.hintText = hintText;
    this.noteText = noteText;
    this.statusText = statusText;
    this.timeText = timeText;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached here, so root is always the layout's own root view, whatever
    // parent is.
    View root = inflater.inflate(R.layout.fragment_dev_more, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevMoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.inputText;
      EditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // The title bar is first found as a plain View and only then passed on, so a missing title
      // bar is reported with this ID.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // This runs before the remaining seven lookups. Any exception from TitleBackBinding.bind
      // leaves them unexecuted and bypasses the missingId message below.
      TitleBackBinding binding_titleBar = TitleBackBinding.bind(titleBar);

      id = R.id.devLabelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.noteText;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.actionText;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a LinearLayout, even when every child
      // lookup succeeded.
      return new FragmentDevMoreBinding((LinearLayout) rootView, submitButton, inputText,
          binding_titleBar, labelText, valueText, hintText, noteText, statusText, timeText,
          actionText);
    }
    // For example, if statusText is missing, id holds R.id.statusText and the message names that
    // resource, even though earlier views, including the title bar, were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
