/*
 * Binds fragment_more to a root LinearLayout, an included title bar wrapped in TitleBackBinding,
 * and a RecyclerView. Either inflate overload ends in bind, which binds the include first and the
 * RecyclerView second. It either returns a complete binding or throws a NullPointerException
 * naming the missing id.
 */
package com.nortalor.flome.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;
import com.nortalor.flome.databinding.TitleBackBinding;

/**
 * Holds the views of fragment_more that MoreFragment reads.
 */
public final class FragmentMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding rather than the view, so the title bar's children are reached through
   * titleBack.
   */
  @NonNull
  public final TitleBackBinding titleBack;

  @NonNull
  public final RecyclerView rvMore;

  private FragmentMoreBinding(@NonNull LinearLayout rootView, @NonNull TitleBackBinding titleBack,
      @NonNull RecyclerView rvMore) {
    this.rootView = rootView;
    this.titleBack = titleBack;
    this.rvMore = rvMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached only through the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreBinding bind(@NonNull View rootView) {
    // Looks the views up in field order and reports the first one that is missing.
    int id;
    missingId: {
      id = R.id.titleBack;
      View titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }
      // Any NullPointerException from the nested bind escapes directly and names an id inside the
      // include, not one of this layout's.
      TitleBackBinding binding_titleBack = TitleBackBinding.bind(titleBack);

      id = R.id.rvMore;
      RecyclerView rvMore = ViewBindings.findChildViewById(rootView, id);
      if (rvMore == null) {
        break missingId;
      }

      // Needs a LinearLayout root for the cast.
      return new FragmentMoreBinding((LinearLayout) rootView, binding_titleBack, rvMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
