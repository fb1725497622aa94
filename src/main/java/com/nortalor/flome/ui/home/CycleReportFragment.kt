/*
 * Shows bar charts of cycle lengths and period lengths, plus their rounded-up averages, built from
 * PeriodManager.getPeriodList() each time the fragment resumes. doBusiness styles both x axes
 * once. updateStats either switches both charts to their no-data state or walks the list, passing
 * each shown entry to addCycleBar and addPeriodBar, which each append one bar and usually one
 * label.
 */
package com.nortalor.flome.ui.home

import android.view.View
import android.widget.TextView
import butterknife.OnClick
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseFragment
import com.nortalor.flome.entity.Blood
import com.nortalor.flome.entity.Cycle
import com.nortalor.flome.extension.getColorCompat
import com.nortalor.flome.ui.more.entity.RectBarChartEntity
import com.nortalor.flome.ui.more.entity.RectBarChartEntity.RectBarEntity
import com.nortalor.flome.ui.more.entity.XLabelEntity
import com.nortalor.flome.ui.more.report.PeriodReportActivity
import com.nortalor.flome.utils.AnalyticsUtil
import com.nortalor.flome.utils.PeriodManager
import com.nortalor.flome.utils.DateFormatter
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.wiget.CycleChartView
import java.util.ArrayList
import java.util.Date
import kotlin.math.ceil
import kotlin.math.max

class CycleReportFragment : BaseFragment() {

    companion object {
        fun newInstance() = CycleReportFragment()
    }

    override fun getLayoutId(): Int = R.layout.fragment_home_report_cycle

    /**
     * Only the newest six entries get bars; the averages still use every entry.
     */
    private val maxDisplayCount = 6

    /**
     * Each getter calls findViewById on requireView() at every read, so these work only while the
     * fragment's view exists.
     */
    private val ccvCycleChart get() = requireView().findViewById<CycleChartView>(R.id.ccvCycleChart)
    private val ccvPeriodChart get() = requireView().findViewById<CycleChartView>(R.id.ccvPeriodChart)
    private val tvCycleNoData get() = requireView().findViewById<TextView>(R.id.tvCycleNoData)
    private val tvPeriodNoData get() = requireView().findViewById<TextView>(R.id.tvPeriodNoData)
    private val tvAverageCycleDays get() = requireView().findViewById<TextView>(R.id.tvAverageCycleDays)
    private val tvAveragePeriodDays get() = requireView().findViewById<TextView>(R.id.tvAveragePeriodDays)

    override fun doBusiness() {
        initCharts()
    }

    private fun initCharts() {
        ccvCycleChart.xAxis.also {
            it.labelColor = R.color.colorTextHint
            it.labelSize = 10
        }
        ccvPeriodChart.xAxis.also {
            it.labelColor = R.color.colorTextHint
            it.labelSize = 10
        }
    }

    @OnClick(R.id.tvAverageCycleDaysDetail, R.id.tvAveragePeriodDaysDetail)
    fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvAverageCycleDaysDetail, R.id.tvAveragePeriodDaysDetail -> {
                PeriodReportActivity.start(requireContext())
                AnalyticsUtil.reportEvent("reports", "which", "PeriodAndCycle")
            }
        }
    }

    /**
     * Recomputed on every resume, so the charts show the period list as it is when the screen
     * returns.
     */
    override fun onResume() {
        super.onResume()
        updateStats()
    }

    /**
     * When the list is empty, the charts are cleared, and both averages show
     * "-".
     */
    private fun updateStats() {
        val periodInfos = PeriodManager.getPeriodList()
        // Labels are rebuilt from scratch on each call; without clearing, every resume would
        // append duplicates.
        ccvCycleChart.xLabelList.clear()
        ccvPeriodChart.xLabelList.clear()
        if (periodInfos.isEmpty()) {
            ccvCycleChart.rectBarChartEntity = null
            ccvPeriodChart.rectBarChartEntity = null
            tvCycleNoData.visibility = View.VISIBLE
            tvPeriodNoData.visibility = View.VISIBLE
            tvAverageCycleDays.text = getString(R.string.home_Report_Cycle_AverageDaysWithNum, "-")
            tvAveragePeriodDays.text = getString(R.string.home_Report_Cycle_AverageDaysWithNum, "-")
            return
        }
        tvCycleNoData.visibility = View.GONE
        tvPeriodNoData.visibility = View.GONE
        val cycleDaysTotal = mutableListOf<Int>()
        val periodDaysTotal = mutableListOf<Int>()
        val cycleDataList = arrayListOf<RectBarEntity>()
        val periodDataList = arrayListOf<RectBarEntity>()
        val needLimit = periodInfos.size > maxDisplayCount
        var maxCycle = 0
        var maxPeriod = 0
        // A null entry is skipped but still uses up its index, so with six or fewer entries the
        // later bars keep their positions.
        periodInfos.forEachIndexed { index, periodInfo ->
            periodInfo ?: return@forEachIndexed
            // A missing cycle or blood counts as 0 days. Both totals are filled before the display
            // cutoff is checked.
            cycleDaysTotal += periodInfo.cycle?.duration ?: 0
            periodDaysTotal += periodInfo.blood?.days ?: 0
            // Only the last maxDisplayCount entries are drawn; all of them count toward the averages
            val indexRaw = if (needLimit) {
                // Example: with 8 entries, index 0 gives 0 - 8 + 6 = -2 and is dropped, index 2
                // gives 0 and index 7 gives 5, so the shown bars sit at positions 0 to 5.
                index - periodInfos.size + maxDisplayCount
            } else index
            if (needLimit && indexRaw < 0) return@forEachIndexed
            // The maxima cover only shown entries and become each chart's rectMaxY, so the tallest
            // visible bar sets the y scale.
            maxCycle = max(maxCycle, periodInfo.cycle?.duration ?: 0)
            maxPeriod = max(maxPeriod, periodInfo.blood?.days ?: 0)
            // Both charts are labelled with the cycle start; a missing start becomes 0 before
            // conversion.
            val start = DateUtils.toLocalSeconds(periodInfo.cycle?.start ?: 0L)
            addCycleBar(indexRaw, start, periodInfo.cycle, cycleDataList)
            addPeriodBar(indexRaw, start, periodInfo.blood, periodDataList)
        }

        ccvCycleChart.rectBarChartEntity = RectBarChartEntity(
            6,
            ccvCycleChart.context.getColorCompat(R.color.colorPrimary),
            cycleDataList
        )
        ccvPeriodChart.rectBarChartEntity = RectBarChartEntity(
            6,
            ccvPeriodChart.context.getColorCompat(R.color.pink5),
            periodDataList
        )
        ccvCycleChart.rectMaxY = maxCycle.toFloat()
        ccvPeriodChart.rectMaxY = maxPeriod.toFloat()
        // Example: lengths 28 and 29 average 28.5, shown as 29. If every entry is null the list is
        // empty, average() is NaN and toInt() gives 0.
        var average = ceil(cycleDaysTotal.average()).toInt()
        tvAverageCycleDays.text = getString(
            R.string.home_Report_Cycle_AverageDaysWithNum,
            average.toString()
        )
        average = ceil(periodDaysTotal.average()).toInt()
        tvAveragePeriodDays.text = getString(
            R.string.home_Report_Cycle_AverageDaysWithNum,
            average.toString()
        )
    }

    /**
     * Bar height is the period's day count, or 0 when blood is null. A label is added only when
     * formatMonthDay returns non-null, so there can be fewer labels than bars.
     */
    private fun addPeriodBar(
        index: Int,
        start: Long,
        blood: Blood?,
        periodDataList: ArrayList<RectBarEntity>
    ) {
        // start is in seconds; multiplying by 1000 gives the milliseconds Date expects.
        DateFormatter.formatMonthDay(Date(start * 1000))?.let {
            ccvPeriodChart.xLabelList.add(XLabelEntity(it, "", R.color.colorTextHint))
        }
        periodDataList += RectBarEntity(index, 0, blood?.days?.toFloat() ?: 0f)
    }

    /**
     * Works like addPeriodBar but for the cycle chart, with the height taken from the cycle
     * duration.
     */
    private fun addCycleBar(
        index: Int,
        start: Long,
        cycle: Cycle?,
        cycleDataList: ArrayList<RectBarEntity>
    ) {
        DateFormatter.formatMonthDay(Date(start * 1000))?.let {
            ccvCycleChart.xLabelList.add(XLabelEntity(it, "", R.color.colorTextHint))
        }
        cycleDataList += RectBarEntity(index, 0, cycle?.duration?.toFloat() ?: 0f)
    }
}
