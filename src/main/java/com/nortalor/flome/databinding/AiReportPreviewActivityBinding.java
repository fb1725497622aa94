/*
 * Turns the ai_report_preview_activity layout into typed fields: two image views and the app's own
 * photo input view. Views come from inflate, which builds and may attach the tree, or straight
 * from bind on an existing root. bind resolves the three IDs in declaration order and throws a
 * NullPointerException naming the first one it cannot find, so each built holder has all fields
 * set.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;
import com.nortalor.flome.ui.aichat.widget.AiChatPhotoInputView;

/**
 * Holds the views of ai_report_preview_activity that AiPhotoPreviewActivity reads.
 */
public final class AiReportPreviewActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView ivReport;

  /**
   * Declared as AiChatPhotoInputView, so the view under photoInputView must be of that class or a
   * subclass.
   */
  @NonNull
  public final AiChatPhotoInputView photoInputView;

  private AiReportPreviewActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView leftImage, @NonNull ImageView ivReport,
      @NonNull AiChatPhotoInputView photoInputView) {
    this.rootView = rootView;
    this.leftImage = leftImage;
    this.ivReport = ivReport;
    this.photoInputView = photoInputView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiReportPreviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiReportPreviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent's layout params apply; a
    // true attachToParent with a null parent throws on the addView below.
    View root = inflater.inflate(R.layout.ai_report_preview_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiReportPreviewActivityBinding bind(@NonNull View rootView) {
    // Looks the views up in field order and reports the first one that is missing.
    int id;
    missingId: {
      id = R.id.leftImage;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.ivReport;
      ImageView ivReport = ViewBindings.findChildViewById(rootView, id);
      if (ivReport == null) {
        break missingId;
      }

      id = R.id.photoInputView;
      // The generic lookup casts on assignment; a view with this ID of another class throws
      // ClassCastException instead of taking the missing-view path.
      AiChatPhotoInputView photoInputView = ViewBindings.findChildViewById(rootView, id);
      if (photoInputView == null) {
        break missingId;
      }

      return new AiReportPreviewActivityBinding((LinearLayout) rootView, leftImage, ivReport,
          photoInputView);
    }
    // For example, if leftImage and ivReport are found but photoInputView is not, id is
    // R.id.photoInputView and the message ends in id/photoInputView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
