/*
 * Bottom-sheet dialog with two policy links and cancel and confirm buttons. The host sets
 * callbacks through setOnCancel and setOnConfirm before showing it, and both default to no-ops.
 * ButterKnife binds the four click targets in onViewCreated and routes them to onClick. The link
 * rows open web pages and keep the dialog open, while cancel and confirm run their callback and
 * then dismiss.
 */
package com.nortalor.flome.ui.splash

import android.os.Bundle
import android.view.View
import butterknife.ButterKnife
import butterknife.OnClick
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseBottomDialogFragment
import com.nortalor.flome.https.ApiUrls
import com.nortalor.flome.ui.common.CommonActivity

class PolicyDialogFragment : BaseBottomDialogFragment() {

    companion object {
        fun newInstance(): PolicyDialogFragment {
            return PolicyDialogFragment()
        }
    }

    private var onCancel: () -> Unit = {}
    private var onConfirm: () -> Unit = {}

    override fun getLayoutId(): Int {
        return R.layout.dialog_fragment_policy
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart, once the dialog exists, so back presses and outside taps cannot close
        // it; only the cancel or confirm button can.
        dialog?.setCancelable(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ButterKnife.bind(this, view)
    }

    fun setOnCancel(onClose: () -> Unit) {
        onCancel = onClose
    }

    fun setOnConfirm(onConfirm: () -> Unit) {
        this.onConfirm = onConfirm
    }

    @OnClick(R.id.tv_policy_privacy, R.id.tv_policy_user, R.id.tv_policy_cancel, R.id.tv_policy_confirm)
    fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_policy_privacy -> {
                CommonActivity.openWebPage(
                    context, ApiUrls.privacyPolicyUrl
                )
            }
            R.id.tv_policy_user -> {
                CommonActivity.openWebPage(
                    context, ApiUrls.privacyUrl
                )
            }
            R.id.tv_policy_cancel -> {
                // The callback runs before dismiss, so it still sees the fragment attached.
                onCancel.invoke()
                dismiss()
            }
            R.id.tv_policy_confirm -> {
                onConfirm.invoke()
                dismiss()
            }
        }
    }

}
