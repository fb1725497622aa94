/*
 * Collects a birth year and month from a date picker, stores them on the User received through the
 * intent, and then opens SplashPredictingActivity with that User. The User moves between these
 * screens as a Serializable extra under "key_user". handleIntent restores it, and saveBirthday
 * updates it and sends it on.
 */
package com.nortalor.flome.ui.splash

import android.content.Context
import android.content.Intent
import com.evnotra.lib.utilandview.utils.DateUtil
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.databinding.SplashBirthdayBinding
import com.nortalor.flome.db.sync.User
import com.nortalor.flome.extension.setOnClick as setClickListener
import com.nortalor.flome.utils.AnalyticsUtil

class SplashBirthdayActivity : BaseViewBindingActivity<SplashBirthdayBinding>() {

    companion object Launcher {
        /**
         * With a null context nothing starts; a null user is still put into the intent, just with
         * a null value.
         */
        fun start(context: Context?, user: User?) {
            context?.startActivity(Intent(context, SplashBirthdayActivity::class.java).apply {
                putExtra("key_user", user)
            })
        }
    }

    private var user: User? = null

    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        // If the extra is absent, user stays null, so later writes through user? are skipped but
        // navigation still happens.
        intent.getSerializableExtra("key_user")?.let {
            user = it as User
        }
    }

    private fun saveBirthday() {
        // The picker is read only when Next is tapped, so changes to it are not tracked.
        val year = binding.datePicker.year
        val month = binding.datePicker.month
        // first day of the chosen month at 00:00
        user?.birthday = DateUtil.toTimestamp(DateUtil.getDateTime(year, month, 1, 0, 0))
        // The next screen is opened with the same User object that was just updated, or with null
        // if none arrived.
        SplashPredictingActivity.start(this@SplashBirthdayActivity, user)
        AnalyticsUtil.reportEvent("set_birthday", "set", "Date")
    }

    override fun doBusiness() {
        setClickListener(binding.btnNext) {
            saveBirthday()
        }
        setClickListener(binding.ivBack) {
            onBackPressed()
        }
    }
}
