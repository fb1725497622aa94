/*
 * Asks how many days a period lasts, saves the answer as blood_days on the User from the intent,
 * and opens SplashCycleActivity with it. A "not sure" checkbox hides the picker and stands for a
 * fixed 5 days. The controls are set up in doBusiness and read only in savePeriodLength when Next
 * is tapped.
 */
package com.nortalor.flome.ui.splash

import android.content.Context
import android.content.Intent
import android.view.View
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingActivity
import app.util.ResourceHelper
import com.nortalor.flome.databinding.SplashPeriodBinding
import com.nortalor.flome.db.sync.User
import com.nortalor.flome.extension.isDigitsOnly as isNumeric
import com.nortalor.flome.extension.setOnClick as setClickListener
import com.nortalor.flome.utils.AnalyticsUtil

class SplashPeriodActivity : BaseViewBindingActivity<SplashPeriodBinding>() {

    companion object Launcher {
        fun start(context: Context?, user: User?) {
            context?.startActivity(Intent(context, SplashPeriodActivity::class.java).apply {
                putExtra("key_user", user)
            })
        }
    }

    private var user: User? = null

    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        intent.getSerializableExtra("key_user")?.let {
            user = it as User
        }
    }

    /**
     * The picker is configured here to span 1 to 14 days, labelled with the day unit string.
     */
    override fun doBusiness() {

        /**
         * 按钮点击
         */
        setClickListener(binding.btnNext) {
            savePeriodLength()
        }
        setClickListener(binding.ivBack) {
            onBackPressed()
        }

        /**
         * 控件
         */
        binding.npPeriod
            .setRange(1, 14)
            .setCurrentItem(4)
            .setUnit(ResourceHelper.getString(this, R.string.unit_day))

        // Checking swaps the picker for a hint; the picker keeps its value, which is ignored while
        // the box stays checked.
        binding.cbNotSure.setOnCheckedChangeListener { _, isChecked ->
            binding.tvUnknownHint.visibility = if (isChecked) View.VISIBLE else View.GONE
            binding.npPeriod.visibility = if (isChecked) View.GONE else View.VISIBLE
        }
    }

    private fun savePeriodLength() {
        // Both branches yield text so one digit check covers them; "not sure" gives "5", which
        // becomes 5.
        val blood = if (binding.cbNotSure.isChecked) 5.toString() else binding.npPeriod.currentItem
        // Analytics fires before validation, so it is sent even if the value is rejected on the
        // next step.
        AnalyticsUtil.reportEvent(
            "set_period_length", "set",
            if (binding.cbNotSure.isChecked) "IAmNotSure" else "Length"
        )
        // A value that fails the digit check ends the tap with nothing stored and no navigation.
        if (!blood.isNumeric()) return
        // A null user silently drops the value, while the next screen still opens.
        user?.blood_days = blood.toInt()
        SplashCycleActivity.start(this, user)
    }

}
