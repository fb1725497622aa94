/*
 * Asks for the usual cycle length in days, saves it as cycle_days on the User from the intent, and
 * opens SplashPeriodStartActivity with it. A "not sure" checkbox replaces the picker and stands
 * for a fixed 28 days. doBusiness sets up the picker and checkbox once, and saveCycleLength reads
 * them only when Next is tapped.
 */
package com.nortalor.flome.ui.splash

import android.content.Context
import android.content.Intent
import android.view.View
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingActivity
import app.util.ResourceHelper
import com.nortalor.flome.databinding.SplashCycleBinding
import com.nortalor.flome.db.sync.User
import com.nortalor.flome.extension.isDigitsOnly as isNumeric
import com.nortalor.flome.extension.setOnClick as setClickListener
import com.nortalor.flome.utils.AnalyticsUtil

class SplashCycleActivity : BaseViewBindingActivity<SplashCycleBinding>() {

    companion object Launcher {
        fun start(context: Context?, user: User?) {
            context?.startActivity(Intent(context, SplashCycleActivity::class.java).apply {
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
     * The picker is configured here to span 21 to 180 days, with the day unit label taken from
     * resources.
     */
    override fun doBusiness() {

        /**
         * 按钮点击
         */
        setClickListener(binding.btnNext) {
            saveCycleLength()
        }
        setClickListener(binding.ivBack) {
            onBackPressed()
        }

        /**
         * 控件
         */
        binding.npPeriod
            .setRange(21, 180)
            .setCurrentItem(7)
            .setUnit(ResourceHelper.getString(this, R.string.unit_day))

        // While checked, the picker is hidden and its value is ignored on save; unchecking shows
        // it again with its earlier value.
        binding.cbNotSure.setOnCheckedChangeListener { _, isChecked ->
            binding.tvUnknownHint.visibility = if (isChecked) View.VISIBLE else View.GONE
            binding.npPeriod.visibility = if (isChecked) View.GONE else View.VISIBLE
        }
    }

    private fun saveCycleLength() {
        // The default is turned into text so that both branches go through the same digit check;
        // ticking "not sure" gives "28", which becomes 28.
        val cycle = if (binding.cbNotSure.isChecked) 28.toString() else binding.npPeriod.currentItem
        // The event is reported before validation, so it is sent even when the value is then
        // rejected.
        AnalyticsUtil.reportEvent(
            "set_cycle_length", "set",
            if (binding.cbNotSure.isChecked) "IAmNotSure" else "Length"
        )
        // Text that fails the digit check makes the tap do nothing: nothing is stored and no
        // screen opens.
        if (!cycle.isNumeric()) return
        // With a null user the value is dropped, but the next screen still opens.
        user?.cycle_days = cycle.toInt()
        SplashPeriodStartActivity.start(this, user)
    }
}
