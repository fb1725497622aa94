/*
 * Binds the personal_report_item layout, a merge layout with no root of its own. inflate adds its
 * views straight into a given parent, and bind finds four views there and keeps the parent as
 * root. Unlike the other bindings, there is no inflate without a parent, since LayoutInflater
 * cannot inflate a merge layout on its own.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;
import com.nortalor.flome.wiget.RankingBar;

/**
 * Holds the views of personal_report_item that PersonalReportView reads.
 */
public final class PersonalReportItemBinding implements ViewBinding {
  /**
   * Typed as View rather than a layout class, because the root is whatever parent the caller
   * passed in.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView textView;

  @NonNull
  public final RankingBar rbBar;

  @NonNull
  public final ImageView imageView1;

  private PersonalReportItemBinding(@NonNull View rootView, @NonNull ImageView imageView2,
      @NonNull TextView textView, @NonNull RankingBar rbBar, @NonNull ImageView imageView1) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.textView = textView;
    this.rbBar = rbBar;
    this.imageView1 = imageView1;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalReportItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked by hand because @NonNull is not enforced at run time; a null parent fails here with
    // the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A <merge> layout: its views go straight into parent, which is the root.
    inflater.inflate(R.layout.personal_report_item, parent);
    // bind starts from parent because the merged views now sit among its children; getRoot on the
    // result returns parent itself.
    return bind(parent);
  }

  @NonNull
  public static PersonalReportItemBinding bind(@NonNull View rootView) {
    // Looks the views up in field order and reports the first one that is missing.
    int id;
    missingId: {
      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.rbBar;
      RankingBar rbBar = ViewBindings.findChildViewById(rootView, id);
      if (rbBar == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      // No cast is needed here, so any view is accepted as root, including the parent passed in by
      // inflate.
      return new PersonalReportItemBinding(rootView, imageView2, textView, rbBar, imageView1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
