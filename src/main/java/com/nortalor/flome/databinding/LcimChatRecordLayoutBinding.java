/*
 * Gives typed access to the two images and two text views of the lcim_chat_record_layout layout,
 * with a LinearLayout as root. inflate builds the view tree and hands it to bind. bind resolves
 * all four children by id and creates the binding only when every one is present; otherwise it
 * throws. Callers then read the public fields and never call findViewById themselves.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;

public final class LcimChatRecordLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView audioImg;

  @NonNull
  public final ImageView fileImg;

  @NonNull
  public final TextView fileNameText;

  @NonNull
  public final TextView fileSizeText;

  private LcimChatRecordLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView audioImg,
      @NonNull ImageView fileImg, @NonNull TextView fileNameText,
      @NonNull TextView fileSizeText) {
    this.rootView = rootView;
    this.audioImg = audioImg;
    this.fileImg = fileImg;
    this.fileNameText = fileNameText;
    this.fileSizeText = fileSizeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LcimChatRecordLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in a fixed order: audio_img, file_img, file_name_text, file_size_text. If both
      // file_img and file_size_text are missing, the exception names file_img, because the search
      // stops at the first gap.
      id = R.id.audio_img;
      ImageView audioImg = ViewBindings.findChildViewById(rootView, id);
      if (audioImg == null) {
        break missingId;
      }

      id = R.id.file_img;
      ImageView fileImg = ViewBindings.findChildViewById(rootView, id);
      if (fileImg == null) {
        break missingId;
      }

      id = R.id.file_name_text;
      TextView fileNameText = ViewBindings.findChildViewById(rootView, id);
      if (fileNameText == null) {
        break missingId;
      }

      id = R.id.file_size_text;
      TextView fileSizeText = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeText == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all four lookups succeed, so a root of another
      // type fails with ClassCastException, not NullPointerException.
      return new LcimChatRecordLayoutBinding((LinearLayout) rootView, audioImg, fileImg, fileNameText,
          fileSizeText);
    }
    // id still holds the id of the lookup that failed, because each step assigns id before
    // searching. getResourceName throws Resources.NotFoundException if that id has no resource
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LcimChatRecordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LcimChatRecordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lcim_chat_record_layout, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
