/*
 * Extends the reminder edit screen's binding. The base constructor binds its views first, and then
 * this class adds click listeners to skip_txt and next. unbind clears these two and then hands off
 * to the base unbind, so both levels are released in one call.
 */
package com.nortalor.flome.ui.splash;

import android.view.View;

import com.nortalor.flome.R;
import com.nortalor.flome.ui.more.reminder.base.BaseReminderEditActivity_ViewBinding;

import butterknife.internal.Utils;

public final class SplashReminderActivity_ViewBinding extends BaseReminderEditActivity_ViewBinding {
  private SplashReminderActivity target;

  private View skipTxtView;

  private View nextView;

  public SplashReminderActivity_ViewBinding(final SplashReminderActivity target, View source) {
    // Binds the inherited views from the same source layout before the splash-specific ones below.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.skip_txt, "method 'onClickSkip'");
    skipTxtView = view;
    view.setOnClickListener(new SplashReminderSkipClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.next, "method 'onClickContinue'");
    nextView = view;
    view.setOnClickListener(new SplashReminderContinueClickListener(this, target));
  }

  @Override
  public void unbind() {
    SplashReminderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    skipTxtView.setOnClickListener(null);
    skipTxtView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    // Runs after this class's own state is cleared. A repeated unbind throws at the check above
    // before it reaches the base class.
    super.unbind();
  }
}
