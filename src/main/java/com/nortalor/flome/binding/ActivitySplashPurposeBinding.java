/*
 * Binds activity_splash_purpose to a root LinearLayout, a back ImageView and three TextViews.
 * Whichever inflate overload is used, the tree ends in bind, which resolves the four children by
 * id in declaration order. It returns a binding only when every child was found, and otherwise
 * throws a NullPointerException naming the first id that was not.
 */
package com.nortalor.flome.binding;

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

/**
 * Holds the views of activity_splash_purpose that SplashPurposeActivity reads.
 */
public final class ActivitySplashPurposeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView tvJust;

  @NonNull
  public final TextView tvAvoid;

  @NonNull
  public final TextView tvTry;

  /**
   * Private: bind is the single caller and passes only non-null views.
   */
  private ActivitySplashPurposeBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull TextView tvJust, @NonNull TextView tvAvoid, @NonNull TextView tvTry) {
    this.rootView = rootView;
    this.back = back;
    this.tvJust = tvJust;
    this.tvAvoid = tvAvoid;
    this.tvTry = tvTry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashPurposeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashPurposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params from parent.
    // addView then runs only when asked, and it needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_splash_purpose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashPurposeBinding bind(@NonNull View rootView) {
    // Looks the views up in field order and reports the first one that is missing.
    int id;
    // Example: with tvAvoid missing, back and tvJust succeed, id is left at tvAvoid, and tvTry is
    // skipped.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.tvJust;
      TextView tvJust = ViewBindings.findChildViewById(rootView, id);
      if (tvJust == null) {
        break missingId;
      }

      id = R.id.tvAvoid;
      TextView tvAvoid = ViewBindings.findChildViewById(rootView, id);
      if (tvAvoid == null) {
        break missingId;
      }

      id = R.id.tvTry;
      TextView tvTry = ViewBindings.findChildViewById(rootView, id);
      if (tvTry == null) {
        break missingId;
      }

      // Fails with ClassCastException unless the root is a LinearLayout.
      return new ActivitySplashPurposeBinding((LinearLayout) rootView, back, tvJust, tvAvoid,
          tvTry);
    }
    // getResourceName converts the id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
