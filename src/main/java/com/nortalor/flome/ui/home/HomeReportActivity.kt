/*
 * Hosts the cycle and symptoms report tabs in one container and switches between them with one
 * fragment transaction per selection. doBusiness shows the cycle tab first, then forwards every
 * RadioGroup check change to showTab. Each fragment is created and added on its first selection
 * and is afterwards only hidden and shown, so both keep their state across switches.
 */
package com.nortalor.flome.ui.home

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RadioGroup
import butterknife.OnClick
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseActivity
import com.nortalor.flome.base.BaseFragment
import com.nortalor.flome.ui.more.report.MoreReportsActivity
import com.nortalor.flome.utils.AnalyticsUtil

class HomeReportActivity : BaseActivity() {

    /**
     * Filled on first selection; currentFragment is the one hidden at the next switch.
     */
    private var cycleFragment: CycleReportFragment? = null
    private var currentFragment: BaseFragment? = null
    private var symptomsFragment: SymptomsReportFragment? = null
    private val rgTab get() = findViewById<RadioGroup>(R.id.rgTab)

    companion object {
        fun start(context: Context?) {
            // A null context is ignored and nothing is started.
            context ?: return
            context.startActivity(Intent(context, HomeReportActivity::class.java))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_home_report

    override fun doBusiness() {
        // Called directly, so the cycle tab appears without waiting for a check change from rgTab.
        showTab(R.id.rbCycle)
        rgTab.setOnCheckedChangeListener { _, checkedId ->
            showTab(checkedId)
        }
    }

    private fun showTab(checkedId: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        currentFragment?.run {
            transaction.hide(this)
        }
        // An id that matches neither tab only hides the current fragment and leaves
        // currentFragment pointing at it.
        when (checkedId) {
            R.id.rbCycle -> {
                cycleFragment?.run {
                    currentFragment = this
                    transaction.show(this)
                } ?: run {
                    val fragment = CycleReportFragment.newInstance()
                    transaction
                        .add(R.id.flContainer, fragment)
                        .show(fragment)
                    cycleFragment = fragment
                    currentFragment = fragment
                }
            }
            R.id.rbSymptoms -> {
                symptomsFragment?.run {
                    currentFragment = this
                    transaction.show(this)
                } ?: run {
                    val fragment = SymptomsReportFragment.newInstance()
                    transaction
                        .add(R.id.flContainer, fragment)
                        .show(fragment)
                    symptomsFragment = fragment
                    currentFragment = fragment
                }
            }
        }
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved.
        transaction.commitAllowingStateLoss()
    }

    @OnClick(R.id.ivBack, R.id.tvMoreReports)
    fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> finish()
            R.id.tvMoreReports -> {
                MoreReportsActivity.start(this)
                AnalyticsUtil.reportEvent("home", "function", "Report")
            }
        }
    }
}
