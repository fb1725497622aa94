/*
 * Binds a layout whose ConstraintLayout root holds a GifImageView, a HorizontalProgressBar and two
 * TextViews. inflate creates the tree and passes it to bind, which resolves the four children by
 * ID in a fixed order. bind throws on the first child that is absent, so every public field of a
 * returned binding refers to a real view. bind can also be called directly on a tree that was
 * inflated elsewhere.
 */
package com.nortalor.flome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.wiget.HorizontalProgressBar;

import pl.droidsonroids.gif.GifImageView;

public final class SyncActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GifImageView gifImageView;

  @NonNull
  public final HorizontalProgressBar progressBar;

  @NonNull
  public final TextView percentText;

  @NonNull
  public final TextView statusText;

  private SyncActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull GifImageView gifImageView, @NonNull HorizontalProgressBar progressBar,
      @NonNull TextView percentText, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.gifImageView = gifImageView;
    this.progressBar = progressBar;
    this.percentText = percentText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyncActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyncActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below so that root stays the inflated layout rather than the
    // parent. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(2131558791, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyncActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each miss exits this block with id naming the view that was not found. The GIF view is
    // checked first and the status text last.
    missingId: {
      id = 2131362311;
      GifImageView gifImageView = ViewBindings.findChildViewById(rootView, id);
      if (gifImageView == null) {
        break missingId;
      }

      id = 2131362659;
      HorizontalProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131363130;
      TextView percentText = ViewBindings.findChildViewById(rootView, id);
      if (percentText == null) {
        break missingId;
      }

      id = 2131363159;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed. The cast requires the root to be a
      // ConstraintLayout.
      return new SyncActivityBinding((ConstraintLayout) rootView, gifImageView, progressBar,
          percentText, statusText);
    }
    // The resource name makes the error message readable instead of showing a bare integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
