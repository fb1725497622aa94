/*
 * Runs the first-launch questionnaire as a pager of setup pages with swiping disabled. Pages move
 * forward only when a page calls goNext. They move back on a back press or a rightward slip on
 * slipView, and either of these closes the activity from the first page. After the last page it
 * builds a User from the pager adapter's answers and the Visitor extra, then passes it to
 * InitPredictingActivity.
 */
package com.nortalor.flome.ui.init

import android.content.Context
import android.content.Intent
import android.os.Build
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.databinding.InitUserInfoActivityBinding
import com.nortalor.flome.db.sync.User
import com.nortalor.flome.wiget.HorizontalSlipView

class InitUserInfoActivity : BaseViewBindingActivity<InitUserInfoActivityBinding>() {

    companion object {
        fun start(context: Context, visitor: Boolean) {
            context.startActivity(
                Intent(context, InitUserInfoActivity::class.java).putExtra("Visitor", visitor)
            )
        }
    }

    private val adapter: InitUserInfoAdapter by lazy { InitUserInfoAdapter(this) }

    private fun goBack() {
        if (binding.pager.currentItem == 0) {
            finish()
        } else {
            binding.pager.currentItem -= 1
        }
    }

    override fun doBusiness() {
        binding.pager.adapter = adapter
        binding.pager.isUserInputEnabled = false
        // Keeps up to four pages on each side alive, so their fragments are not recreated while
        // paging.
        binding.pager.offscreenPageLimit = 4
        binding.slipView.setOnSlipListener(object : HorizontalSlipView.OnSlipListener {
            override fun slip(direction: HorizontalSlipView.OnSlipListener.SlipDirection) {
                if (direction == HorizontalSlipView.OnSlipListener.SlipDirection.RIGHT) {
                    goBack()
                }
            }
        })
    }

    fun goNext() {
        // With four pages, indices 0 to 2 advance and index 3 builds the User. With no adapter,
        // itemCount counts as 0, so the User is built at once.
        if (binding.pager.currentItem < (binding.pager.adapter?.itemCount ?: 0) - 1) {
            binding.pager.currentItem += 1
        } else {
            // Last page reached: collect the answers and start the prediction
            val user = User().apply {
                purpose = 1
                is_tourist = if (intent.getBooleanExtra("Visitor", false)) 1 else 0
                device = "Android"
                system_version = "${Build.BRAND}/${Build.MODEL} Android/${Build.VERSION.RELEASE}"
            }
            user.also {
                it.blood_days = adapter.periodDuration
                it.cycle_days = adapter.cycleLength
                it.last_period_start = adapter.periodStartDay
                it.birthday = adapter.birthdayValue
            }.also {
                InitPredictingActivity.start(this, it)
            }
        }
    }

    override fun onBackPressed() {
        goBack()
    }
}
