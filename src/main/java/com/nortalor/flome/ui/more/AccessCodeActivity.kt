/*
 * Asks the user for an access code in one of three modes, chosen by the EXTRA_TYPE intent extra:
 * create a new code by typing it twice, disable the stored code after verifying it, or check it to
 * unlock the app. Each completed entry from the verification view goes through one listener, which
 * routes it by mode to the two-step setup or to a comparison with the code in PrefsUtil. Success
 * sets RESULT_OK and finishes. A broadcast receiver is registered only between onResume and
 * onPause.
 */
package com.nortalor.flome.ui.more

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.text.Html
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.nortalor.flome.FloMeApplication
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.base.OriginActivity
import com.nortalor.flome.databinding.AccessCodeActivityBinding
import com.nortalor.flome.extension.showToastResource
import com.nortalor.flome.ui.login.EMailLoginActivity
import com.nortalor.flome.utils.AppStateChecker
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.wiget.VerificationCodeView

class AccessCodeActivity : BaseViewBindingActivity<AccessCodeActivityBinding>() {
    /**
     * Overwritten from the intent in handleIntent, which also falls back to TYPE_CHECK when the
     * extra is missing.
     */
    private var type = TYPE_CHECK // 0: create 1: disable 2: check
    /**
     * Only used in create mode: 0 waits for the first entry and 1 waits for the confirmation. It
     * is never set back to 0, so after a mismatch the confirmation is still compared with the same
     * firstCode.
     */
    private var step = 0
    private var firstCode = ""
    private var dismissed: Boolean = false

    /**
     * A mismatch shows an error and clears the input for another try; there is no limit on
     * attempts.
     */
    private fun checkAccessCode(code: String, disable: Boolean) {
        val accessCode = PrefsUtil.getAccessCode()
        if (code == accessCode) {
            if (disable) {
                PrefsUtil.removeAccessCode()
            }
            setResult(RESULT_OK)
            finish()
            // finish() only schedules teardown, so this line still runs after it.
            FloMeApplication.isLockedState = false
        } else {
            binding.errorTopTextView.apply {
                text = getString(R.string.access_code_error)
                showAutoHide()
            }
            binding.verificationCodeView.clear()
        }
    }

    private fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (activity.currentFocus != null) {
            imm.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    private fun setupViews() {
        binding.let {
            it.imageView.setOnClickListener(this::onClick)
            it.titleTextView.setOnClickListener(this::onClick)
            val title = getString(R.string.lg_forget_your_code)
            it.titleTextView.text = Html.fromHtml("<u>${title}</u>")
            // A null user info makes the comparison false, so the link stays hidden.
            val showForgetButton = type == TYPE_CHECK && !PrefsUtil.isVisitor() && PrefsUtil.getUserInfo()?.registerType == 0
            it.titleTextView.visibility = if (showForgetButton) View.VISIBLE else View.GONE
            it.subtitleTextView.text = getString(
                if (type == TYPE_DISABLE) {
                    R.string.please_enter_your_access_code
                } else {
                    R.string.please_enter_your_flome_access_code
                }
            )
            // The listener is replaced each time setupViews runs, so a mode change from
            // onNewIntent takes effect on the next entry.
            it.verificationCodeView.onCodeFinishListener = object : VerificationCodeView.OnCodeFinishListener {
                override fun onComplete(content: String) {
                    dismissed = true
                    when (type) {
                        TYPE_CREATE -> handleSetupCode(content)
                        TYPE_DISABLE -> checkAccessCode(content, true)
                        TYPE_CHECK -> checkAccessCode(content, false)
                    }
                }
            }
        }
    }

    /**
     * Requires the code to be entered twice before it is stored.
     */
    private fun handleSetupCode(code: String) {
        when (step) {
            0 -> {
                firstCode = code
                binding.subtitleTextView.text = getString(R.string.please_reenter_your_access_code)
                step = 1
                binding.verificationCodeView.clear()
            }

            1 -> {
                // For example, 1234 followed by 1243 shows the mismatch error and keeps step at 1,
                // so the next entry must be 1234 again.
                if (code == firstCode) {
                    PrefsUtil.setAccessCode(code)
                    setResult(RESULT_OK)
                    finish()
                } else {
                    binding.errorTopTextView.apply {
                        text = getString(R.string.access_code_do_not_match)
                        showAutoHide()
                    }
                    binding.verificationCodeView.clear()
                }
            }
        }
    }

    private val recentAppsReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == Intent.ACTION_CLOSE_SYSTEM_DIALOGS) {
                val reason = intent?.getStringExtra("reason")
                // A missing reason becomes an empty string, which never matches.
                if ("recentapps".contentEquals(reason ?: "")) {
                    dismissed = true
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        binding.verificationCodeView.clear()
        dismissed = false
        // The RECEIVER_NOT_EXPORTED flag exists from API 33, so older versions use the
        // two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(
                recentAppsReceiver,
                IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS),
                Context.RECEIVER_NOT_EXPORTED
            )

        } else {
            @Suppress("UnspecifiedRegisterReceiverFlag")
            registerReceiver(
                recentAppsReceiver,
                IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume, so the receiver is registered at most once
        // while the screen is in front.
        unregisterReceiver(recentAppsReceiver)
    }

    private fun goHome() {
        val home = Intent(Intent.ACTION_MAIN).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            addCategory(Intent.CATEGORY_HOME)
        }
        startActivity(home)
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        dismissed = true
        // In check mode the activity is not finished, so it stays on top of the app's task while
        // the home screen is shown.
        if (type == TYPE_CHECK) {
            goHome()
        } else {
            super.onBackPressed()
        }
    }

    override fun doBusiness() {
        setupViews()
        // The callback shows a toast; when it fires is decided by AppStateChecker.
        AppStateChecker.addCallback(this) {
            this.showToastResource(R.string.access_code_dismissed)
        }
    }

    fun onClick(v: View?) {
        dismissed = true
        when(v?.id) {
            binding.imageView.id -> {
                onBackPressed()
            }

            binding.titleTextView.id -> {
                // The forgot-code link leads to email login in relogin mode.
                EMailLoginActivity.start(this, TYPE_RELOGIN)
            }
        }
    }

    override fun onDestroy() {
        hideKeyboard(this)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            handleIntent(it)
            // handleIntent runs first so that setupViews reads the new type.
            setupViews()
        }
    }

    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        type = intent.getIntExtra(EXTRA_TYPE, TYPE_CHECK)
    }

    companion object Launcher {
        const val EXTRA_TYPE = "extra_type"
        const val TYPE_CREATE = 0
        const val TYPE_DISABLE = 1
        const val TYPE_CHECK = 2
        const val TYPE_RELOGIN = 3
        fun start(activity: OriginActivity, type: Int) {
            val intent = Intent(activity, AccessCodeActivity::class.java)
            intent.putExtra(EXTRA_TYPE, type)
            // The request code equals the mode, so the caller's onActivityResult can tell which
            // mode returned.
            activity.startActivityForResult(intent, type)
        }
    }
}
