/*
 * Binds activity_choose_language to a root LinearLayout, an included title bar wrapped in
 * TitleBackBinding, and a RadioGroup. inflate builds the tree and calls bind. bind finds the
 * include, binds it through TitleBackBinding.bind, then finds the RadioGroup. A missing id ends in
 * a NullPointerException naming it instead of a partial binding.
 */
package com.nortalor.flome.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;
import com.nortalor.flome.databinding.TitleBackBinding;

/**
 * Holds the views of activity_choose_language that ChooseLanguageActivity reads.
 */
public final class ChooseLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleBackBinding titleBack;

  @NonNull
  public final RadioGroup rgLanguage;

  private ChooseLanguageBinding(@NonNull LinearLayout rootView, @NonNull TitleBackBinding titleBack,
      @NonNull RadioGroup rgLanguage) {
    this.rootView = rootView;
    this.titleBack = titleBack;
    this.rgLanguage = rgLanguage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens below and requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_choose_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseLanguageBinding bind(@NonNull View rootView) {
    // Looks the views up in field order and reports the first one that is missing.
    int id;
    missingId: {
      id = R.id.titleBack;
      View titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }
      // If the included title bar lacks one of its own views, TitleBackBinding.bind throws before
      // rgLanguage is ever checked.
      TitleBackBinding binding_titleBack = TitleBackBinding.bind(titleBack);

      id = R.id.rgLanguage;
      RadioGroup rgLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rgLanguage == null) {
        break missingId;
      }

      // The root has to be a LinearLayout for this cast.
      return new ChooseLanguageBinding((LinearLayout) rootView, binding_titleBack, rgLanguage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
