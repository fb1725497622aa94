/*
 * Onboarding screen for one reminder, built on the shared reminder edit base. The base's time and
 * schedule sections come from this layout's bindings. Skip, continue and back all lead to the main
 * screen, and only continue saves first.
 */
package com.nortalor.flome.ui.splash

import android.content.Context
import android.content.Intent
import com.nortalor.flome.R
import com.nortalor.flome.binding.ActivitySplashReminderBinding
import com.nortalor.flome.extension.setOnClick as click
import com.nortalor.flome.ui.MainActivity
import com.nortalor.flome.ui.more.reminder.base.BaseReminderEditActivity
import com.nortalor.flome.utils.AlarmUtil
import android.view.View

/**
 * 引导页面的设置通知
 */
class SplashReminderActivity : BaseReminderEditActivity<ActivitySplashReminderBinding>() {

    companion object {
        /**
         * A null context starts nothing; the alarm type travels as a serializable extra under
         * extra_reminder_type.
         */
        fun start(context: Context?, reminderType: AlarmUtil.AlarmType) {
            if (context != null) {
                val intent = Intent(context, SplashReminderActivity::class.java)
                intent.putExtra("extra_reminder_type", reminderType)
                context.startActivity(intent)
            }
        }
    }

    override fun getIncludeTime(): View = binding.includeTime.root

    override fun getIncludeSchedule(): View = binding.includeSchedule.root

    /**
     * Runs the base handling first, then overwrites the title. Period start and ovulation get
     * their own texts, and any other type leaves the title blank.
     */
    override fun onTitleResolved(titleRes: Int) {
        super.onTitleResolved(titleRes)
        when (alarmType) {
            AlarmUtil.AlarmType.TYPE_PERIOD_START -> {
                binding.tvTitle.text = getString(R.string.set_period_reminder)
            }

            AlarmUtil.AlarmType.TYPE_OVULATION -> {
                binding.tvTitle.text = getString(R.string.set_ovulation_reminder)
            }

            else -> {
                binding.tvTitle.text = ""
            }
        }
    }

    override fun doBusiness() {
        // The base setup runs before these two listeners are attached.
        super.doBusiness()
        binding.tvSkip.click {
            goToMain()
        }
        binding.btnContinue.click {
            // Saving comes before navigation, so the reminder is stored before the main screen
            // opens.
            saveAndFinish()
            goToMain()
        }
    }

    private fun goToMain() {
        MainActivity.start(this)
    }

    /**
     * Super is not called, so back never returns to the previous onboarding step and always opens
     * the main screen.
     */
    override fun onBackPressed() {
        goToMain()
    }
}
