/*
 * Binds four text views of the PolicyDialogFragment layout (confirm, cancel, privacy and user),
 * each to a listener that forwards the click to the fragment's single onClick handler. The four
 * listener classes add nothing to PolicyClickListener but their names, so every click path ends in
 * the same target.onClick(v) call, and the clicked view lets the fragment branch. unbind removes
 * the listeners and drops the view and fragment references, and it may run only once.
 */
package com.nortalor.flome.ui.splash;

import android.view.View;

import com.nortalor.flome.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class PolicyDialogFragment_ViewBinding implements Unbinder {
  private PolicyDialogFragment target;

  private View startFirstView;

  private View returnPolicyView;

  private View privacyPolicyView;

  private View privacyStatementView;

  public PolicyDialogFragment_ViewBinding(PolicyDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if source lacks the id, so the fragment's layout must contain all four
    // views before this constructor runs.
    view = Utils.findRequiredView(source, R.id.tv_policy_confirm, "method 'onClick'");
    startFirstView = view;
    view.setOnClickListener(new PolicyFirstClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_policy_cancel, "method 'onClick'");
    returnPolicyView = view;
    view.setOnClickListener(new PolicySecondClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_policy_privacy, "method 'onClick'");
    privacyPolicyView = view;
    view.setOnClickListener(new PolicyThirdClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_policy_user, "method 'onClick'");
    privacyStatementView = view;
    view.setOnClickListener(new PolicyFourthClickListener(this, target));
  }

  @Override
  public void unbind() {
    PolicyDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

/**
 * The four click listeners above: each hands its view to the dialog's onClick, which tells them
 * apart by id.
 */
class PolicyClickListener extends DebouncingOnClickListener {
  /**
   * The fragment that every click is sent to. It is fixed at construction, so it stays reachable
   * for as long as a view holds this listener.
   */
  private final PolicyDialogFragment target;

  PolicyClickListener(PolicyDialogFragment_ViewBinding binding, PolicyDialogFragment target) {
    this.target = target;
  }

  /**
   * The debouncing base class calls this instead of onClick, so rapid repeat taps are filtered
   * before the fragment sees them.
   */
  @Override
  public void doClick(View v) {
    target.onClick(v);
  }
}

/**
 * The separate subclasses only give each of the four views its own listener type, and behavior is
 * inherited unchanged.
 */
final class PolicyFirstClickListener extends PolicyClickListener {
  PolicyFirstClickListener(PolicyDialogFragment_ViewBinding binding, PolicyDialogFragment target) {
    super(binding, target);
  }
}

final class PolicySecondClickListener extends PolicyClickListener {
  PolicySecondClickListener(PolicyDialogFragment_ViewBinding binding, PolicyDialogFragment target) {
    super(binding, target);
  }
}

final class PolicyThirdClickListener extends PolicyClickListener {
  PolicyThirdClickListener(PolicyDialogFragment_ViewBinding binding, PolicyDialogFragment target) {
    super(binding, target);
  }
}

final class PolicyFourthClickListener extends PolicyClickListener {
  PolicyFourthClickListener(PolicyDialogFragment_ViewBinding binding, PolicyDialogFragment target) {
    super(binding, target);
  }
}
