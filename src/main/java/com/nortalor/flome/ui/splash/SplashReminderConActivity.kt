/*
 * Onboarding variant of the contraceptive reminder editor. It hands the base the views of its own
 * layout and joins continue and skip to navigation. Continue saves the alarm before opening the
 * main screen; skip and back only open it.
 */
package com.nortalor.flome.ui.splash

import android.content.Context
import android.content.Intent
import android.view.View
import butterknife.OnClick
import com.nortalor.flome.R
import com.nortalor.flome.ui.MainActivity
import com.nortalor.flome.ui.more.reminder.base.BaseReminderEditContraceptiveActivity

/**
 * 避孕的提醒引导
 */
class SplashReminderConActivity : BaseReminderEditContraceptiveActivity() {

    companion object {
        fun start(context: Context?) {
            if (context != null) {
                val intent = Intent(context, SplashReminderConActivity::class.java)
                context.startActivity(intent)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_splash_reminder_contraceptive
    }

    /**
     * Each include view is looked up by id in the layout from getLayoutId, so these ids must exist
     * in that layout.
     */
    override fun getIncludeInterval1(): View = findViewById(R.id.includeInterval1)

    override fun getIncludeInterval2(): View = findViewById(R.id.includeInterval2)

    override fun getIncludeMethod(): View = findViewById(R.id.includeMethod)

    override fun getIncludeDate(): View = findViewById(R.id.includeDate)

    override fun getIncludeTime(): View = findViewById(R.id.includeTime)

    override fun doBusiness() {
        super.doBusiness()
        // ButterKnife binds nothing here, so the layout's two buttons are joined to their handlers.
        findViewById<View>(R.id.btnContinue).setOnClickListener { onClickContinue() }
        findViewById<View>(R.id.tvSkip).setOnClickListener { onClickSkip() }
    }

    @OnClick
    fun onClickContinue() {
        // The alarm is saved before leaving, so skipping is the only path that opens the main
        // screen without storing it.
        saveAlarm()
        goToMain()
    }

    @OnClick
    fun onClickSkip() {
        goToMain()
    }

    private fun goToMain() {
        MainActivity.start(this)
    }

    /**
     * Back is replaced by opening the main screen rather than closing this step.
     */
    override fun onBackPressed() {
        goToMain()
    }
}
