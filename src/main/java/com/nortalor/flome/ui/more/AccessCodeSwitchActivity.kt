/*
 * Shows one on/off switch that mirrors whether PrefsUtil holds a non-empty access code. Toggling
 * it reports an analytics event and starts AccessCodeActivity with 0 when switched on or 1 when
 * switched off. In onActivityResult the switch is re-read from prefs, and for request code 0 with
 * RESULT_OK, when no code existed at startup, a dialog offers a further AccessCodeActivity step
 * with 2.
 */
package com.nortalor.flome.ui.more

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseActivity
import com.nortalor.flome.ui.common.dialog.CommonDialogFragment
import com.nortalor.flome.utils.AnalyticsUtil
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.wiget.ShSwitchView

class AccessCodeSwitchActivity : BaseActivity() {

    companion object {
        fun start(context: Context?) {
            context?.startActivity(Intent(context, AccessCodeSwitchActivity::class.java))
        }
    }

    /**
     * Captured once in doBusiness and never refreshed, so after a first code is saved it stays
     * false and a later re-enable in the same session shows the dialog again.
     */
    private var hasAccessCode = false

    private val ivIcon by lazy { findViewById<ImageView>(R.id.ivIcon) }
    private val tvTitle by lazy { findViewById<TextView>(R.id.tvTitle) }
    private val switchView by lazy { findViewById<ShSwitchView>(R.id.switchView) }

    override fun getLayoutId(): Int {
        return R.layout.activity_access_code_switch
    }

    override fun doBusiness() {
        // Must be computed before initViews so the flag and the initial switch state come from the
        // same prefs read.
        hasAccessCode = !PrefsUtil.getAccessCode().isNullOrEmpty()
        initViews()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Syncs the switch to what was actually stored, not to the user's tap: if the user
        // switches on and leaves without saving, prefs stay empty and the switch flips back off.
        switchView.setOn(!PrefsUtil.getAccessCode().isNullOrEmpty())
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && !hasAccessCode) {
            showAccessCodeDialog()
        }
    }

    fun onClickBack() {
        onBackPressed()
    }

    private fun initViews() {
        ivIcon.visibility = View.GONE
        tvTitle.text = getString(R.string.access_code)
        // A null or empty stored code both count as off.
        switchView.setOn(!PrefsUtil.getAccessCode().isNullOrEmpty())
        switchView.setOnSwitchStateChangeListener { isOn, _ ->
            onSwitchChanged(isOn)
        }
    }

    private fun onSwitchChanged(isOn: Boolean) {
        // Sent on every toggle, in either direction, before branching.
        AnalyticsUtil.reportEvent("more", "item", "AccessCode")
        if (isOn) {
            AccessCodeActivity.start(this, 0)
        } else {
            AccessCodeActivity.start(this, 1)
        }
    }

    private fun showAccessCodeDialog() {
        val confirmDialog = CommonDialogFragment.create()
        confirmDialog.setTitle(getString(R.string.alert))
        confirmDialog.setMessage(getString(R.string.access_code_msg))
        confirmDialog.setFirstButton(getString(R.string.not_now), null)
        // Only the second button starts anything; the first button gets a null action.
        confirmDialog.setSecondButton(getString(R.string.ok)) { AccessCodeActivity.start(this, 2) }
        confirmDialog.show(supportFragmentManager, AccessCodeSwitchActivity::class.java.simpleName)
    }
}
