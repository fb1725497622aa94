/*
 * Shows the current Sunday-to-Saturday week as three charts: a weight line, a row of mood icons
 * and a row of physical-symptom icons. Each chart has a no-data text that is shown when its list
 * is empty. On each resume, loadWeekStates works out the week's bounds, queries the day states in
 * that range and splits them by whether weight, mood or symptoms are set, then hands each list to
 * its chart updater. The states list, startDateline and startDateTime are shared with
 * onDataSelected, which maps a tapped weight point back to its record.
 */
package com.nortalor.flome.ui.home

import android.view.View
import android.widget.TextView
import calendar.records.RecordsBuilder
import butterknife.OnClick
import com.evnotra.lib.utilandview.utils.DateUtil
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseFragment
import com.nortalor.flome.db.sync.State
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.extension.dpToPixels as dp2px
import com.nortalor.flome.extension.getColorCompat as getCompatColor
import com.nortalor.flome.ui.home.entity.MoodsIconEntity
import com.nortalor.flome.ui.more.entity.BrokenLineEntity
import com.nortalor.flome.ui.more.entity.BrokenLineSet
import com.nortalor.flome.ui.more.entity.XLabelEntity
import com.nortalor.flome.ui.more.report.MoodReportActivity
import com.nortalor.flome.ui.more.report.WeightReportActivity
import com.nortalor.flome.utils.AnalyticsUtil
import com.nortalor.flome.utils.DateFormatter
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.wiget.HomeWeightChartView
import com.nortalor.flome.wiget.MoodChartView
import com.nortalor.flome.wiget.WeightConverter
import hirondelle.date4j.DateTime
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class SymptomsReportFragment : BaseFragment(), HomeWeightChartView.OnWeightDataSelectedListener {

    companion object {
        fun newInstance(): SymptomsReportFragment = SymptomsReportFragment()
    }

    /**
     * Extremes of the week's raw weights, set by applyWeightStates; they keep old values when the
     * week has no weight, so updateWeightAxis only uses them when hasData is true.
     */
    private var minWeight = 0
    private var maxWeight = 0
    private var hasData = true
    /**
     * Dateline of this week's Sunday; every day offset is computed as (dateline - startDateline) /
     * 86400, giving 0 for Sunday through 6 for Saturday.
     */
    private var startDateline = 0
    /**
     * Overwritten from preferences in updateWeightAxis before any conversion in drawWeightLine or
     * onDataSelected.
     */
    private var weightUnit = 16
    private var chartTopLimit = 56f
    private var chartBottomLimit = 48f
    /**
     * Weight records in the order the query returned them; the index of each drawn point equals
     * its index here, which onDataSelected relies on.
     */
    private val states = mutableListOf<State>()
    /**
     * Starts as today but is replaced by this week's Sunday in loadWeekStates; used to turn a day
     * offset back into a calendar date.
     */
    private var startDateTime: DateTime = DateUtil.getLocalTodayDate()

    /**
     * Each of these getters runs findViewById on every access through requireView, so they may
     * only be used while the fragment's view exists.
     */
    private val hwcvChart get() = requireView().findViewById<HomeWeightChartView>(R.id.hwcvChart)
    private val mcvMoodsChart get() = requireView().findViewById<MoodChartView>(R.id.mcvMoodsChart)
    private val mcvSymptomsChart get() = requireView().findViewById<MoodChartView>(R.id.mcvSymptomsChart)
    private val tvWeightNoData get() = requireView().findViewById<TextView>(R.id.tvWeightNoData)
    private val tvMoodsNoData get() = requireView().findViewById<TextView>(R.id.tvMoodsNoData)
    private val tvSymptomsNoData get() = requireView().findViewById<TextView>(R.id.tvSymptomsNoData)

    override fun getLayoutId(): Int {
        return R.layout.fragment_symptoms_report
    }

    override fun doBusiness() {
        // Routes point selections on the weight chart to onDataSelected.
        hwcvChart.onWeightDataSelectedListener = this
    }

    @OnClick(R.id.llWeight, R.id.llMoods, R.id.llSymptoms)
    fun onClick(v: View?) {
        // Each branch opens the matching report screen and logs which report was chosen; moods and
        // physical symptoms share MoodReportActivity with different arguments.
        when (v?.id) {
            R.id.llWeight -> {
                WeightReportActivity.start(getActivityContext())
                AnalyticsUtil.reportEvent("reports", "which", "Weight")
            }
            R.id.llMoods -> {
                MoodReportActivity.start(getActivityContext(), 48)
                AnalyticsUtil.reportEvent("reports", "which", "Moods")
            }
            R.id.llSymptoms -> {
                MoodReportActivity.start(getActivityContext(), 80)
                AnalyticsUtil.reportEvent("reports", "which", "PhysicalSymptoms")
            }
        }
    }

    private fun setupWeightXAxis() {
        val chart = hwcvChart
        // Without data the labels get a transparent color, so the axis layout stays but no text
        // shows.
        with(chart.xAxis) {
            xOffset = 34
            labelColor = if (hasData) R.color.colorChartBottomLabel else R.color.colorTransparent
            labelSize = 10
        }
        chart.xLabelList.clear()
        // Weekday names from Sunday to Saturday, matching the day offsets 0 to 6 used for x.
        val weekDesList = (Calendar.SUNDAY..Calendar.SATURDAY).map { DateFormatter.getWeekdayName(it) }
        for (day in weekDesList) {
            chart.xLabelList.add(XLabelEntity(day, "", R.color.colorChartBottomLabel))
        }
    }

    private fun drawWeightLine(startDateLine: Int) {
        val chart = hwcvChart
        with(chart) {
            val brokenLines = mutableListOf<BrokenLineEntity>()
            // x is the day offset, and y is the converted weight minus the y-axis minimum, so this
            // must run after updateWeightAxis has set axisMinimum. For example, 50.5 with a
            // minimum of 48 is drawn 2.5 units above the bottom.
            states.forEachIndexed { index, state ->
                val x = (state.dateline - startDateLine) / 86400
                val y = WeightConverter.formatWeight(state.weight, weightUnit) - yAxis.axisMinimum
                brokenLines.add(BrokenLineEntity(index, x, y, 0))
            }
            brokenLineSet = BrokenLineSet(context.getCompatColor(R.color.colorPink1), context.dp2px(1).toInt(), brokenLines, 4)
        }
    }

    override fun onDataSelected(currentPosition: Int) {
        // currentPosition is the point index, which equals the index in states because
        // drawWeightLine numbers points in that order.
        val weightBean = states[currentPosition]
        val position = (weightBean.dateline - startDateline) / 86400
        val statueText = WeightConverter.formatWeight(weightBean.weight, weightUnit).toString()
        // Adds the point's day offset to Sunday to get its date, for example an offset of 3 gives
        // Wednesday.
        val dateText = DateFormatter.formatMonthDay(Date(startDateTime.plusDays(position).getMilliseconds(TimeZone.getDefault())))
        hwcvChart.setWeightAndDate(statueText, dateText ?: "")
    }

    private fun loadWeekStates() {
        val todayDateTime = DateUtil.getLocalTodayDate()
        // date4j numbers weekdays from 1 for Sunday to 7 for Saturday. On a Wednesday (4), this
        // subtracts 3 days to reach Sunday, and the next lines add 3 days to reach Saturday.
        val sundayDateTime = todayDateTime.minusDays(todayDateTime.weekDay - 1)
        startDateTime = sundayDateTime
        val saturdayDateTime = todayDateTime.plusDays(7 - todayDateTime.weekDay)
        startDateline = DateUtils.toDateline(Date(sundayDateTime.getMilliseconds(TimeZone.getDefault()))).toInt()
        val endDateline = DateUtils.toDateline(Date(saturdayDateTime.getMilliseconds(TimeZone.getDefault()))).toInt()
        val stateList = DbNormalUtils.getInstance().queryStateByDates(startDateline, endDateline)
        // A null result leaves all three charts untouched, so they keep whatever they showed
        // before.
        stateList?.let {
            // One state can land in several lists, since weight, mood and symptoms are checked
            // independently.
            val weightList = it.filter { state -> state.weight != 0 }.toMutableList()
            val moodsList = it.filter { state -> state.mood != 0 }.toMutableList()
            val symptomsList = it.filter { state -> state.symptoms.isNotEmpty() }.toMutableList()
            applyWeightStates(weightList)
            updateMoodsChart(moodsList)
            updateSymptomsChart(symptomsList)
        }
    }

    private fun applyWeightStates(records: MutableList<State>) {
        hasData = records.isNotEmpty()
        if (records.isNotEmpty()) {
            // The copy into states is made before sorting, so states keeps the query order while
            // only the local list is sorted by weight.
            states.clear()
            states.addAll(records)
            if (records.size > 1) {
                // Ascending order puts the lightest record first and the heaviest last.
                records.sortWith(WeightComparator)
                maxWeight = records[records.size - 1].weight
                minWeight = records[0].weight
            } else {
                maxWeight = records[0].weight
                minWeight = maxWeight
            }
            tvWeightNoData.visibility = View.GONE
        } else {
            states.clear()
            tvWeightNoData.visibility = View.VISIBLE
        }
        // The order matters: labels and axis limits are set before the line is drawn against the
        // new axis minimum.
        setupWeightXAxis()
        updateWeightAxis()
        drawWeightLine(startDateline)
    }

    private fun updateWeightAxis() {
        weightUnit = PrefsUtil.getWeightUnit()
        val maxWeightValue = WeightConverter.formatWeight(maxWeight, weightUnit)
        val minWeightValue = WeightConverter.formatWeight(minWeight, weightUnit)
        // Unit 16 uses the 48 to 56 window; any other unit uses the 106 to 124 window.
        if (weightUnit == 16) {
            chartTopLimit = 56f
            chartBottomLimit = 48f
        } else {
            chartTopLimit = 124f
            chartBottomLimit = 106f
        }

        // Round the axis limits outward in steps of 2 so every record fits
        val topLimit = if (hasData && maxWeightValue > chartTopLimit) chartTopLimit + (Math.ceil((maxWeightValue - chartTopLimit) / 2.0) * 2f).toFloat() else chartTopLimit
        val bottomLimit = if (hasData && minWeightValue < chartBottomLimit) chartBottomLimit - (Math.ceil((chartBottomLimit - minWeightValue) / 2.0) * 2f).toFloat() else chartBottomLimit

        val chart = hwcvChart
        with(chart.yAxis) {
            axisMaximum = topLimit
            axisMinimum = bottomLimit
            labelColor = if (hasData) R.color.colorChartLeftLabel else R.color.colorTransparent
            labelSize = 10
            yLabelUnit = WeightConverter.weightUnitMap[weightUnit] ?: ""
        }

        chart.yUnitLabelTextColor = (if (hasData) R.color.colorChartYUnitLabel else R.color.colorTransparent)
    }

    private fun updateSymptomsChart(records: List<State>) {
        val chart = mcvSymptomsChart
        chart.xLabelList.clear()
        val weekDesList = (Calendar.SUNDAY..Calendar.SATURDAY).map { DateFormatter.getWeekdayName(it) }
        for (i in weekDesList.indices) {
            // Second label line is the two-digit day of the month for that weekday, for example 5
            // becomes "05".
            val label = String.format("%02d", startDateTime.plusDays(i).day)
            chart.xLabelList.add(XLabelEntity(weekDesList[i], label, R.color.colorChartBottomLabel))
        }
        with(chart.xAxis) {
            labelSize = 10
            labelColor = if (records.isNotEmpty()) R.color.colorChartBottomLabel else R.color.colorTransparent
        }
        if (records.isNotEmpty()) {
            val icons = arrayListOf<MoodsIconEntity>()
            records.forEach { state ->
                val symptomList = RecordsBuilder.buildSymptomRecords(state.symptoms).filter { data -> data.isFinished }
                val showSymptomList = symptomList.map { data -> data.iconRes }
                // Column 0 to 6 for the record's day, found the same way as the weight x.
                val position = (state.dateline - startDateline) / 86400
                // More than three finished symptoms collapse to the first two plus a "+N" badge,
                // so five become two icons and "+3". Exactly three are all shown with no badge.
                val showMoreIcon = showSymptomList.size > 3
                icons.add(MoodsIconEntity(position, showMoreIcon, R.color.colorSymptomsIcon, if (showMoreIcon) showSymptomList.subList(0, 2) else showSymptomList, if (showMoreIcon) "+${showSymptomList.size - 2}" else ""))
            }
            mcvSymptomsChart.moodsIconList = icons
            tvSymptomsNoData.visibility = View.GONE
        } else {
            // An empty list clears icons left from an earlier load.
            mcvSymptomsChart.moodsIconList = arrayListOf()
            tvSymptomsNoData.visibility = View.VISIBLE
        }
    }

    private fun updateMoodsChart(records: List<State>) {
        val chart = mcvMoodsChart
        chart.xLabelList.clear()
        val weekDesList = (Calendar.SUNDAY..Calendar.SATURDAY).map { DateFormatter.getWeekdayName(it) }
        for (i in weekDesList.indices) {
            val label = String.format("%02d", startDateTime.plusDays(i).day)
            chart.xLabelList.add(XLabelEntity(weekDesList[i], label, R.color.colorChartBottomLabel))
        }
        with(chart.xAxis) {
            labelSize = 10
            labelColor = if (records.isNotEmpty()) R.color.colorChartBottomLabel else R.color.colorTransparent
        }
        if (records.isNotEmpty()) {
            val icons = arrayListOf<MoodsIconEntity>()
            records.forEach { state ->
                val moodList = RecordsBuilder.buildMoodRecords(state.mood).filter { data -> data.isFinished }
                val showMoodList = moodList.map { data -> data.iconRes }
                val position = (state.dateline - startDateline) / 86400
                val showMoreIcon = showMoodList.size > 3
                icons.add(MoodsIconEntity(position, showMoreIcon, R.color.colorMoodsIcon, if (showMoreIcon) showMoodList.subList(0, 2) else showMoodList, if (showMoreIcon) "+${showMoodList.size - 2}" else ""))
            }
            mcvMoodsChart.moodsIconList = icons
            tvMoodsNoData.visibility = View.GONE
        } else {
            mcvMoodsChart.moodsIconList = arrayListOf()
            tvMoodsNoData.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so records edited elsewhere and a changed weight unit show up
        // when the screen returns.
        loadWeekStates()
    }

    /**
     * Orders states by ascending raw weight; the !! makes a null element throw instead of being
     * sorted.
     */
    private object WeightComparator: Comparator<State> {
        override fun compare(o1: State?, o2: State?): Int {
            return o1!!.weight.compareTo(o2!!.weight)
        }
    }
}
