/*
 * Binds the personal_empty_view layout, a FrameLayout root with one TextView. inflate creates a
 * detached root, or attaches it when asked. bind requires that single child and throws with its
 * resource name when it is absent.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;

public final class PersonalEmptyViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvRemindText;

  /**
   * Called only from bind, once the text view has been found.
   */
  private PersonalEmptyViewBinding(@NonNull FrameLayout rootView, @NonNull TextView tvRemindText) {
    this.rootView = rootView;
    this.tvRemindText = tvRemindText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation. With attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.personal_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalEmptyViewBinding bind(@NonNull View rootView) {
    int id;
    // With a single child, any failure here always names this id.
    missingId: {
      id = 2131363055;
      TextView tvRemindText = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindText == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException at this cast.
      return new PersonalEmptyViewBinding((FrameLayout) rootView, tvRemindText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
