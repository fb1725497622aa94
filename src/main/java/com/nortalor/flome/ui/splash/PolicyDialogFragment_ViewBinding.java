package com.nortalor.flome.ui.splash;

import android.view.View;

import com.nortalor.flome.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds four clickable views of a PolicyDialogFragment; unbind releases all four.
 */
public final class PolicyDialogFragment_ViewBinding implements Unbinder {
  private PolicyDialogFragment target;

  private View startFirstView;

  private View returnPolicyView;

  private View privacyPolicyView;

  private View privacyStatementView;

  /**
   * Views are looked up in order; if one is missing, the exception leaves the earlier ones with
   * listeners already set.
   */
  public PolicyDialogFragment_ViewBinding(PolicyDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fl_start_first, "method 'onClick'");
    startFirstView = view;
    view.setOnClickListener(new PolicyFirstClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.return_policy, "method 'onClick'");
    returnPolicyView = view;
    view.setOnClickListener(new PolicySecondClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.privacy_policy, "method 'onClick'");
    privacyPolicyView = view;
    view.setOnClickListener(new PolicyThirdClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.privacy_statement, "method 'onClick'");
    privacyStatementView = view;
    view.setOnClickListener(new PolicyFourthClickListener(this, target));
  }

  @Override
  public void unbind() {
    PolicyDialogFragment target = this.target;
    // Guards against a second unbind, since every view field below is null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removal order mirrors binding; each view needs its listener cleared before its field goes.
    startFirstView.setOnClickListener(null);
    startFirstView = null;
    returnPolicyView.setOnClickListener(null);
    returnPolicyView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    privacyStatementView.setOnClickListener(null);
    privacyStatementView = null;
  }
}
