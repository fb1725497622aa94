/*
 * Binds activity_splash_reminder to a root LinearLayout, a title TextView, two included option
 * rows, a Button and a skip TextView. Each included row is wrapped in its own
 * MoreReminderOptionItemBinding, so bind nests one binding per include inside this one. inflate
 * builds the tree and calls bind. bind returns an instance only after every view, nested ones
 * included, has been found, and otherwise throws a NullPointerException.
 */
package com.nortalor.flome.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortalor.flome.R;
import com.nortalor.flome.databinding.MoreReminderOptionItemBinding;

/**
 * Holds the views of activity_splash_reminder that SplashReminderActivity reads.
 */
public final class ActivitySplashReminderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Both include fields share one binding type, but each is a separate instance bound to its own
   * included view.
   */
  @NonNull
  public final MoreReminderOptionItemBinding includeSchedule;

  @NonNull
  public final MoreReminderOptionItemBinding includeTime;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final TextView tvSkip;

  private ActivitySplashReminderBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle,
      @NonNull MoreReminderOptionItemBinding includeSchedule,
      @NonNull MoreReminderOptionItemBinding includeTime, @NonNull Button btnContinue,
      @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.includeSchedule = includeSchedule;
    this.includeTime = includeTime;
    this.btnContinue = btnContinue;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_splash_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashReminderBinding bind(@NonNull View rootView) {
    // Looks the views up in field order and reports the first one that is missing.
    int id;
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.includeSchedule;
      // The include is fetched as a plain View because its own binding, not this class, resolves
      // what is inside it.
      View includeSchedule = ViewBindings.findChildViewById(rootView, id);
      if (includeSchedule == null) {
        break missingId;
      }
      // If this nested bind fails, it throws its own exception naming an id inside the include.
      // includeTime and every view after it are then never looked up.
      MoreReminderOptionItemBinding binding_includeSchedule =
          MoreReminderOptionItemBinding.bind(includeSchedule);

      id = R.id.includeTime;
      View includeTime = ViewBindings.findChildViewById(rootView, id);
      if (includeTime == null) {
        break missingId;
      }
      MoreReminderOptionItemBinding binding_includeTime =
          MoreReminderOptionItemBinding.bind(includeTime);

      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout. The include fields carry the nested bindings, not the
      // raw views.
      return new ActivitySplashReminderBinding((LinearLayout) rootView, tvTitle,
          binding_includeSchedule, binding_includeTime, btnContinue, tvSkip);
    }
    // Only reached after a break, with id set to one of this method's own lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
