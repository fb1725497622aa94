/*
 * Lets a new user pick one of three goals during onboarding, then passes a partly filled User to
 * the period step. The three goal views and back all route through onClick. The User's visitor
 * flag comes from the extra set by start.
 */
package com.nortalor.flome.ui.splash

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.binding.ActivitySplashPurposeBinding
import com.nortalor.flome.db.sync.User
import com.nortalor.flome.utils.AnalyticsUtil

class SplashPurposeActivity : BaseViewBindingActivity<ActivitySplashPurposeBinding>() {


    override fun doBusiness() {
        binding.tvJust.setOnClickListener(::onClick)
        binding.tvAvoid.setOnClickListener(::onClick)
        binding.tvTry.setOnClickListener(::onClick)
        binding.back.setOnClickListener(::onClick)
    }

    /**
     * Maps ids to purpose codes: tvJust gives 1, tvAvoid 2, tvTry 3. A null view or any other id
     * does nothing. Each goal's analytics event is sent after the next screen has already been
     * started.
     */
    fun onClick(view: View?) {
        when (view?.id) {
            R.id.tvJust -> {
                submitPurpose(1)
                AnalyticsUtil.reportEvent("choose_purpose", "goal", "JustTrackMyCycle")
            }

            R.id.tvAvoid -> {
                submitPurpose(2)
                AnalyticsUtil.reportEvent("choose_purpose", "goal", "AvoidingPregnancy")
            }

            R.id.tvTry -> {
                submitPurpose(3)
                AnalyticsUtil.reportEvent("choose_purpose", "goal", "TryToConceive")
            }

            R.id.back -> {
                onBackPressed()
            }
        }
    }

    private fun submitPurpose(purpose: Int) {
        val user = User()
        user.purpose = purpose
        // Reads the extra written by start; when it is missing the user is stored as not a
        // tourist, 0.
        user.is_tourist = if (intent.getBooleanExtra("Visitor", false)) 1 else 0
        user.device = "Android"
        // Builds a string of the form BRAND/MODEL Android/RELEASE from the running device's build
        // fields.
        user.system_version = "${Build.BRAND}/${Build.MODEL} Android/${Build.VERSION.RELEASE}"
        SplashPeriodActivity.Launcher.start(this, user)
    }

    companion object {
        /**
         * @param visitor 是否为游客
         */
        fun start(context: Context, visitor: Boolean) {
            val intent = Intent(context, SplashPurposeActivity::class.java)
            // This key must match the one read back in submitPurpose.
            intent.putExtra("Visitor", visitor)
            context.startActivity(intent)
        }
    }
}
