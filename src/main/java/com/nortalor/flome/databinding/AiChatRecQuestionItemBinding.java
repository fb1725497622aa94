/*
 * Wraps the single-view ai_chat_rec_question_item layout, whose root is itself a BZRoundTextView.
 * inflate creates the view and bind casts it, so the root and questionText refer to one object.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evnotra.lib.utilandview.view.roundview.BZRoundTextView;
import com.nortalor.flome.R;

public final class AiChatRecQuestionItemBinding implements ViewBinding {
  @NonNull
  private final BZRoundTextView rootView;

  /**
   * This is the same object as the root, because bind assigns both from one cast.
   */
  @NonNull
  public final BZRoundTextView questionText;

  private AiChatRecQuestionItemBinding(@NonNull BZRoundTextView rootView,
      @NonNull BZRoundTextView questionText) {
    this.rootView = rootView;
    this.questionText = questionText;
  }

  @Override
  @NonNull
  public BZRoundTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AiChatRecQuestionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiChatRecQuestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the BZRoundTextView root itself, which bind needs to
    // cast. Attaching happens on the next line, only when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.ai_chat_rec_question_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiChatRecQuestionItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is done because the text view is the layout root itself, which findChildViewById
    // would not match.
    BZRoundTextView questionText = (BZRoundTextView) rootView;

    return new AiChatRecQuestionItemBinding((BZRoundTextView) rootView, questionText);
  }
}
