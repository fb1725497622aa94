/*
 * Binds five rank images that the ranking_bar layout adds straight into a caller-supplied parent,
 * so the binding's root is that parent, not a view of its own. inflate inflates into the parent
 * with attachment and then binds the parent itself, and bind finds the five ImageViews under
 * whatever root it is given. inflate requires a parent, because that parent becomes the bound
 * root.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;

public final class RankingBarBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever container bind is given, not a specific
   * layout class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView rankImage1;

  @NonNull
  public final ImageView rankImage2;

  @NonNull
  public final ImageView rankImage3;

  @NonNull
  public final ImageView rankImage4;

  @NonNull
  public final ImageView rankImage5;

  private RankingBarBinding(@NonNull View rootView, @NonNull ImageView rankImage1,
      @NonNull ImageView rankImage2, @NonNull ImageView rankImage3, @NonNull ImageView rankImage4,
      @NonNull ImageView rankImage5) {
    this.rootView = rootView;
    this.rankImage1 = rankImage1;
    this.rankImage2 = rankImage2;
    this.rankImage3 = rankImage3;
    this.rankImage4 = rankImage4;
    this.rankImage5 = rankImage5;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RankingBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is both the inflate target and the bound root, so a null parent is rejected here
    // with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent when parent is non-null, so the layout's views
    // become children of parent.
    inflater.inflate(R.layout.ranking_bar, parent);
    // Binding the parent means the lookups search all of the parent's children, including views it
    // held before this inflate.
    return RankingBarBinding.bind(parent);
  }

  @NonNull
  public static RankingBarBinding bind(@NonNull View rootView) {
    int id;
    // Images are looked up 1 through 5; if, say, only rankImage3 is missing, the first two lookups
    // succeed and the error names the third id.
    missingId: {
      id = 2131362388;
      ImageView rankImage1 = ViewBindings.findChildViewById(rootView, id);
      if (rankImage1 == null) {
        break missingId;
      }

      id = 2131362389;
      ImageView rankImage2 = ViewBindings.findChildViewById(rootView, id);
      if (rankImage2 == null) {
        break missingId;
      }

      id = 2131362390;
      ImageView rankImage3 = ViewBindings.findChildViewById(rootView, id);
      if (rankImage3 == null) {
        break missingId;
      }

      id = 2131362391;
      ImageView rankImage4 = ViewBindings.findChildViewById(rootView, id);
      if (rankImage4 == null) {
        break missingId;
      }

      id = 2131362392;
      ImageView rankImage5 = ViewBindings.findChildViewById(rootView, id);
      if (rankImage5 == null) {
        break missingId;
      }

      // No cast is needed because the root is kept as a plain View.
      return new RankingBarBinding(rootView, rankImage1, rankImage2, rankImage3, rankImage4,
          rankImage5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
