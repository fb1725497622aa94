/*
 * Builds a scrollable weight chart with shaded ovulation and menstrual bands behind a line of
 * recorded weights, and shows the BMI for the day centred in the chart. onResume drives it: it
 * shows the target weight, then loadWeightData resets the shared fields, queries the records and
 * derives startDate and the weight range. It then configures the Y axis, period bands, X axis and
 * line in an order where later steps read earlier axis values. startDate and weightRecords stay
 * shared with the centre-selection listener and the delayed initial scroll.
 */
package com.nortalor.flome.ui.more.report

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.DateFormatter as DateTimeUtil
import util.NumberFormatter
import app.util.StatusBarUtils
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.databinding.WeightReportActivityBinding
import com.nortalor.flome.db.sync.State
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.extension.dpToPixels
import com.nortalor.flome.extension.getColorCompat
import com.nortalor.flome.extension.getScreenWidth
import com.nortalor.flome.extension.getStringRes
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.ui.calendar.CalendarActivity
import com.nortalor.flome.ui.more.entity.BgChartEntity
import com.nortalor.flome.ui.more.entity.BrokenLineEntity
import com.nortalor.flome.ui.more.entity.BrokenLineSet
import com.nortalor.flome.ui.more.entity.XLabelEntity
import com.nortalor.flome.utils.DateFormatter
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.utils.NightModeManager
import com.nortalor.flome.utils.PeriodManager
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.wiget.WeightChart2View
import com.nortalor.flome.wiget.WeightConverter
import hirondelle.date4j.DateTime
import org.joda.time.LocalDate
import java.util.Comparator
import java.util.TimeZone
import kotlin.math.ceil
import kotlin.math.floor

class WeightReportActivity: BaseViewBindingActivity<WeightReportActivityBinding>() {

    /**
     * Raw stored weights, converted only when the axes are built; 0 means no value, and minWeight
     * stays 0 when there is just one record.
     */
    private var maxWeight = 0
    private var minWeight = 0
    /**
     * Day index 0 of the X axis: 30 days before the first returned record, or before today when
     * there are none.
     */
    private var startDate = DateTimeUtil.today()

    /**
     * Records in query order, used both to plot the line and to find the record for a selected
     * day.
     */
    private val weightRecords = ArrayList<State>()

    /**
     * Minimum span in kilograms kept between the top of the Y axis and its lower bound.
     */
    private val yAxisPadding = 20
    /**
     * Kept after the first inflation so later empty states only toggle visibility instead of
     * inflating the stub again.
     */
    private var emptyView: ConstraintLayout? = null

    /**
     * Ascending by weight, so after sorting the first element is the lightest and the last the
     * heaviest.
     */
    private class WeightComparator : Comparator<State> {
        override fun compare(p0: State, p1: State): Int {
            return compareValues(p0.weight, p1.weight)
        }
    }

    private fun calculateBmi(weight: Int): Float {
        val height = PrefsUtil.getWeightSettingHeight() / 100
        return weight / 1000f / (height * height)
    }

    /**
     * Always moves strictly above the input to a multiple of 5, which leaves headroom at the top:
     * 62.3 becomes 63, then 65; 67 becomes 70; an exact 70 still becomes 75.
     */
    private fun ceilToFive(temp: Double): Float {
        var tempInt = ceil(temp).toInt()
        if (tempInt % 5 != 0) {
            val nc = tempInt % 10
            tempInt += if (nc < 5)
                5 - nc
            else
                10 - nc
        } else {
            tempInt += 5
        }
        return tempInt.toFloat()
    }

    /**
     * Mirror of ceilToFive, always landing strictly below: 62 becomes 60, 67 becomes 65, and an
     * exact 60 becomes 55.
     */
    private fun floorToFive(temp: Double): Float {
        var tempInt = floor(temp).toInt()
        if (tempInt % 5 != 0) {
            val nc = tempInt % 10
            tempInt -= if (nc < 5)
                nc
            else
                nc - 5
        } else {
            tempInt -= 5
        }
        return tempInt.toFloat()
    }

    private fun getMaxYValue(): Float {
        // Clamped at 0 before rounding, so with no records the top of the axis is ceilToFive(0),
        // which is 5.
        return ceilToFive(maxOf(WeightConverter.toKilograms(maxWeight), 0f).toDouble())
    }

    /**
     * Keeps at least yAxisPadding below the top unless the lightest weight is lower, clamps at 0,
     * then rounds down; for a top of 65 and a minimum of 58, minOf(45, 58) gives 45, which
     * floorToFive turns into 40.
     */
    private fun getMinYValue(maxValue: Float): Float {
        val minValue = WeightConverter.toKilograms(minWeight)
        return floorToFive(
            maxOf(
                if (minValue == 0F) {
                    maxValue - yAxisPadding
                } else {
                    minOf(maxValue - yAxisPadding, minValue)
                }, 0F
            ).toDouble()
        )
    }

    /**
     * Each non-null period adds two bands, ovulation first and bleeding second, each positioned as
     * a day offset from startDateTime. A missing start falls back to timestamp 0, and a missing
     * duration gives a zero-length band.
     */
    private fun loadPeriodBands(startDateTime: DateTime) {
        val periodList = PeriodManager.getPeriodList()
        val bgList = ArrayList<BgChartEntity>()
        periodList.forEach { period ->
            period?.apply {
                val ovuStartDate = DateTimeUtil.timestamp2DateTime(
                    DateUtils.toLocalSeconds(this.ovulation?.start ?: 0)
                )
                //添加排卵期背景
                bgList.add(
                    BgChartEntity(
                        startDateTime.numDaysFrom(ovuStartDate),
                        this.ovulation?.duration?.toInt() ?: 0,
                        getColorCompat(R.color.chart_period_bg)
                    )
                )

                val barStartDate = DateTimeUtil.timestamp2DateTime(
                    DateUtils.toLocalSeconds(
                        this.blood?.start ?: 0
                    )
                )
                //添加月经期背景
                bgList.add(
                    BgChartEntity(
                        startDateTime.numDaysFrom(barStartDate),
                        this.blood?.duration ?: 0,
                        getColorCompat(R.color.transparent_red)
                    )
                )
            }
        }
        // Replaces the chart's bands wholesale so repeated loads do not duplicate them.
        binding.weightChartView.apply {
            periodBgList.clear()
            periodBgList.addAll(bgList)
        }
    }

    /**
     * X is the day offset from startDateTime shifted by xAxis.xCells, and Y is kilograms above
     * yAxis.axisMinimum, so setupYAxis must run first. For example, a record 3 days after the
     * start with xCells 2 lands at x 5, and 62 kg over a minimum of 40 gives 22.
     */
    private fun updateWeightLine(startDateTime: DateTime, timeSortWeightList: List<State>) {
        binding.weightChartView.apply {
            val entityList = ArrayList<BrokenLineEntity>()
            for (i in timeSortWeightList.indices) {
                val date = DateTimeUtil.timestamp2DateTime(
                    DateUtils.toLocalSeconds(timeSortWeightList[i].dateline.toLong()), true
                )
                entityList.add(BrokenLineEntity(i,
                    startDateTime.numDaysFrom(date) + this.xAxis.xCells,
                    WeightConverter.toKilograms(timeSortWeightList[i].weight) - this.yAxis.axisMinimum,
                    0
                ))
            }

            // With no points, the empty view is shown, inflating it the first time; otherwise any
            // existing one is hidden.
            if (entityList.isEmpty()) {
                emptyView = if (emptyView != null) {
                    emptyView?.visibility = View.VISIBLE
                    emptyView
                } else {
                    inflateEmptyView()
                }
            } else {
                emptyView?.visibility = View.GONE
            }

            brokenLineSet = BrokenLineSet(
                getColorCompat(R.color.report_purple),
                dpToPixels(this@WeightReportActivity, 1).toInt(),
                entityList, 3
            )
        }
    }

    /**
     * Runs on every resume, so all shared state is reset before the query and the chart is rebuilt
     * from scratch.
     */
    private fun loadWeightData() {
        val earliestRecordWeight = DbNormalUtils.getInstance().getEarliestRecordWeight()
        val todayDateTime = DateTimeUtil.today()
        startDate = todayDateTime.minusDays(30)
        var endDate = todayDateTime.plusDays(31)
        weightRecords.clear()
        maxWeight = 0
        minWeight = 0
        currentWeight = 0

        if (earliestRecordWeight.isNotEmpty()) {
            currentWeight = earliestRecordWeight.last().weight
            startDate = DateTimeUtil.timestamp2DateTime(
                DateUtils.toLocalSeconds(earliestRecordWeight[0].dateline.toLong()), true
            ).minusDays(30)

            weightRecords.clear()
            weightRecords.addAll(earliestRecordWeight)

            // With one record, only maxWeight is set and minWeight stays 0, which makes
            // getMinYValue fall back to the padding rule; with more, the weight-sorted copy
            // supplies both extremes.
            maxWeight = if (earliestRecordWeight.size > 1) {
                //按体重排序
                val timeSortList = earliestRecordWeight.sortedWith(WeightComparator())
                maxWeight = timeSortList.last().weight
                minWeight = timeSortList.first().weight
                maxWeight
            } else {
                earliestRecordWeight[0].weight
            }
        }

        // Axis setup must precede the line, because updateWeightLine reads yAxis.axisMinimum and
        // xAxis.xCells.
        setupYAxis()
        loadPeriodBands(startDate)
        setupXAxis(startDate, endDate)
        updateWeightLine(startDate, weightRecords)

        binding.weightChartView.setOnDrinkWaterChartListener(object :
            WeightChart2View.OnDrinkWaterChartListener {
            // index counts days from startDate. If no record falls on that day, the last record in
            // the list is used, and with no records the BMI is computed from 0.
            override fun onCenterSelected(index: Int) {
                val cxSelectedDay = startDate.plusDays(index)
                binding.weightChartView.setSelectedMonth(
                    DateFormatter.formatMonthAbbr(
                        LocalDate(cxSelectedDay.getMilliseconds(TimeZone.getDefault()))
                    )
                )
                val weightRecord = weightRecords.firstOrNull {
                    DateTimeUtil.timestamp2DateTime(
                        DateUtils.toLocalSeconds(it.dateline.toLong()), true
                    ).isSameDayAs(cxSelectedDay)
                } ?: weightRecords.lastOrNull()

                showBmi(weightRecord?.weight ?: 0)
            }
        })

        // The scroll container observes the lifecycle and forwards its horizontal scrolls to the
        // chart.
        lifecycle.addObserver(binding.hsvChart)
        binding.hsvChart.horizontalScrollListener = binding.weightChartView

        // Posted so the chart is laid out before widths and scroll offsets are computed.
        binding.weightChartView.post {
            //初始化位置
            initChartPosition(todayDateTime)
        }
    }

    private var currentWeight = 0

    private fun showTargetWeight() {
        binding.fourthTextView.text = PrefsUtil.getWeightSettingWeight().toString()
    }

    private fun initChartPosition(todayDateTime: DateTime) {
        binding.weightChartView.calculateViewWidth()
        // The scroll target is spacing × (days from start to today + 2) minus (half the screen −
        // spacing × (xCells + 0.5)). With spacing 40, 30 days, a 1080 screen and xCells 2, that is
        // 1280 − 440 = 840.
        binding.hsvChart.postDelayed({
            val scrollToMid = binding.weightChartView.xAxis
            val futureDate = startDate.numDaysFrom(todayDateTime) + 2
            binding.hsvChart.scrollTo(
                ((scrollToMid.axisSpacing * futureDate).toInt() -
                        (getScreenWidth() / 2 - scrollToMid.axisSpacing * (scrollToMid.xCells + 0.5))).toInt(),
                0
            )
            // Reports the programmatic scroll as stopped so the chart runs its stop handling for
            // the new position.
            binding.weightChartView.onScrollStopped(binding.hsvChart)
        }, 50)
    }

    /**
     * axisMaximum is the day count from start to end. With no records that spans today−30 to
     * today+31, or 61 days. One two-digit day-of-month label is added for each index below
     * xAxis.axisRange.
     */
    private fun setupXAxis(startDateTime: DateTime, endDateTime: DateTime) {
        binding.weightChartView.apply {
            xAxis.apply {
                xOffset = 28
                xTopOffset = 5
                labelSize = 12
                axisMaximum = startDateTime.numDaysFrom(endDateTime).toFloat()
                axisMinimum = 0f
            }

            xLabelList.clear()
            for (index in 0 until xAxis.axisRange.toInt()) {
                xLabelList.add(
                    XLabelEntity(
                        String.format("%02d", startDateTime.plusDays(index).getDay()),
                        "",
                        R.color.grey
                    )
                )
            }
        }
    }

    /**
     * Needs maxWeight and minWeight from loadWeightData. The target weight is offset by
     * axisMinimum, like the plotted points.
     */
    private fun setupYAxis() {
        val maxYValue = getMaxYValue()
        val minYValue = getMinYValue(maxYValue)
        binding.weightChartView.apply {
            yAxis.apply {
                labelColor = R.color.grey_music
                axisMaximum = maxYValue
                axisMinimum = minYValue
                yLabelUnit = "kg"
            }
            setTargetY(PrefsUtil.getWeightSettingWeight() - yAxis.axisMinimum)
        }
    }

    /**
     * The start button opens the calendar in add-record-only mode on today's date.
     */
    private fun inflateEmptyView(): ConstraintLayout {
        val viewTemp = binding.stubView.inflate() as ConstraintLayout
        viewTemp.findViewById<View>(R.id.tv_start).setOnClick {
            CalendarActivity.start(
                viewTemp.context,
                showAddRecordOnly = true,
                date = LocalDate.now()
            )
        }
        viewTemp.findViewById<TextView>(R.id.tv_tap_the_date_below).text =
            viewTemp.getStringRes(R.string.record_a_entry)
        return viewTemp
    }

    private fun setStatusBarColor() {
        val color = getColor(R.color.report_bg)
        StatusBarUtils.setStatusBarStyle(
            this, color, color,
            !NightModeManager.isNightModeActive(this)
        )
    }

    /**
     * The label is chosen from four bands: below 18.5, 18.5 up to 24, 24 up to 28, and 28 or more.
     */
    private fun showBmi(weight: Int) {
        val bmiValue = calculateBmi(weight)
        binding.firstTextView.text = NumberFormatter.format(bmiValue.toDouble())
        binding.thirdTextView.text = when {
            bmiValue < 18.5 -> "(过轻)"
            bmiValue >= 18.5 && bmiValue < 24f -> "(理想)"
            bmiValue >= 24f && bmiValue < 28f -> "(过重)"
            else -> "(肥胖)"
        }
    }

    override fun doBusiness() {
        setStatusBarColor()
        binding.titleBarView.binding.iconView.setOnClick {
            WeightSettingFragment.start(this)
        }
    }

    /**
     * Target weight and chart are refreshed on each resume, so changes made in other screens
     * appear when returning.
     */
    override fun onResume() {
        super.onResume()
        showTargetWeight()
        loadWeightData()
    }

    companion object {
        /**
         * A null context makes this a no-op.
         */
        fun start(context: Context?) {
            context?.startActivity(Intent(context, WeightReportActivity::class.java))
        }
    }
}
