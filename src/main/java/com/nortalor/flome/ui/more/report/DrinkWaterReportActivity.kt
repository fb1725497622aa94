/*
 * Shows stored daily water records as a horizontally scrolling bar chart, with ovulation and
 * menstruation ranges shaded behind the bars and a goal line. On every resume it reloads the water
 * settings, then rebuilds the chart: it derives the start date and the largest amount from the
 * records, then sets up the x axis, the y axis, the period bands and the bars, in that order. The
 * y axis has to be set before the bars, because bar heights subtract its minimum. doBusiness
 * connects the scroll container to the chart, updates the centred-month label, and scrolls so
 * today sits in the middle.
 */
package com.nortalor.flome.ui.more.report

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.WaterCalcUtil
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.databinding.MoreDrinkWaterReportActivityBinding
import com.nortalor.flome.db.sync.State
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.extension.getColorCompat
import com.nortalor.flome.extension.getScreenWidth
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.ui.calendar.CalendarActivity
import com.nortalor.flome.ui.calendar.WaterSettingActivity
import com.nortalor.flome.ui.calendar.entity.WaterSettingsEntity
import com.nortalor.flome.ui.more.entity.BgChartEntity
import com.nortalor.flome.ui.more.entity.RectBarChartEntity
import com.nortalor.flome.ui.more.entity.XLabelEntity
import com.nortalor.flome.utils.DateFormatter
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.utils.NightModeManager
import com.nortalor.flome.utils.PeriodManager
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.utils.TagLogger
import com.nortalor.flome.wiget.DrinkWaterChartView
import hirondelle.date4j.DateTime
import java.util.TimeZone
import kotlin.math.ceil
import org.joda.time.LocalDate
import app.util.DateFormatter as DateTimeUtil
import app.util.StatusBarUtils

class DrinkWaterReportActivity :
    BaseViewBindingActivity<MoreDrinkWaterReportActivityBinding>() {
    /**
     * Starts the screen; a null context makes the call do nothing.
     */
    companion object Launcher {
        fun start(context: Context?) {
            context?.startActivity(Intent(context, DrinkWaterReportActivity::class.java))
        }
    }

    /**
     * Null until the first load that finds no records; after that it holds the inflated
     * empty-state layout so it can be shown or hidden again.
     */
    private var emptyView: ConstraintLayout? = null

    /**
     * Assigned by initData on each resume; the y axis, the bars and the stat texts read it, so
     * initData must run before loadData.
     */
    private lateinit var waterSetting: WaterSettingsEntity
    /**
     * Largest recorded amount converted to ml; reset to zero on each load and used to size the y
     * axis.
     */
    private var currentWater: Double = 0.0

    // 饮水图表滑动起始时间
    private var startDate: DateTime = DateTimeUtil.today()

    /**
     * Rounds up to a whole number, then up to the next multiple of five: 23.2 becomes 24, and its
     * last digit 4 adds 1, giving 25; 27 adds 3, giving 30.
     */
    private fun ceilToFive(temp: Double): Float {
        var value = ceil(temp).toInt()
        if (value % 5 != 0) {
            val oneBit = value % 10
            value += if (oneBit < 5) 5 - oneBit else 10 - oneBit
        }
        return value.toFloat()
    }

    /**
     * Rounds up, then up to a multiple of ten: 41.3 gives 42, then 50; 40 stays 40.
     */
    private fun ceilToTen(temp: Double): Float {
        val value = ceil(temp).toInt()
        return when (val oneBit = value % 10) {
            0 -> value.toFloat()
            else -> (value + (10 - oneBit)).toFloat()
        }
    }

    /**
     * Ascending by water amount, so after sorting the last element holds the largest amount.
     */
    private fun compareWater(o1: State, o2: State): Int {
        return o1.water.compareTo(o2.water)
    }

    /**
     * Runs 50 ms later on the scroll view's queue, after the chart's own post from doBusiness.
     */
    private fun postScrollToToday() {
        binding.hsvChart.postDelayed({ scrollToToday() }, 50)
    }

    /**
     * Centres today's column. For example, with a left margin of 20, a spacing of 100, today 30
     * days after the start and a screen 1080 wide: 20 + 3000 - (1080 - 100) / 2 gives 2530.
     */
    private fun scrollToToday() {
        val axisSpacing = binding.chartView.xAxis.axisSpacing
        val todaySpaceCount = startDate.numDaysFrom(DateTimeUtil.today())
        val todayScrollX =
            (binding.chartView.totalLeftMargin + (axisSpacing * todaySpaceCount).toInt() - (this@DrinkWaterReportActivity.getScreenWidth() - axisSpacing) / 2).toInt()
        binding.hsvChart.scrollTo(todayScrollX, 0)
    }

    private fun loadData() {
        // The first record's date sets the chart start, and the list may later be sorted by
        // amount.
        val waterStateList = DbNormalUtils.getInstance().getEarliestRecordWater().toMutableList()
        TagLogger.info("waterStateList: $waterStateList")

        val today = DateTimeUtil.today()
        // Default window when there are no records: 30 days back to 31 days ahead.
        startDate = today.minusDays(30)
        val endDate = today.plusDays(31)
        currentWater = 0.0

        waterStateList.takeIf { it.isNotEmpty() }?.run {
            // Read before sortWith reorders the list by amount; doing it after the sort would
            // start the chart at the smallest record's date.
            startDate =
                DateTimeUtil.timestamp2DateTime(DateUtils.toLocalSeconds(get(0).dateline.toLong()), true).minusDays(30)
            // A single record is already the maximum, so no sort is needed.
            currentWater = if (size > 1) {
                sortWith { o1, o2 -> compareWater(o1, o2) }
                WaterCalcUtil.toMl(get(size - 1).water, 0)
            } else {
                WaterCalcUtil.toMl(get(0).water, 0)
            }
        }

        // setupYAxis needs currentWater from above, and updateBarChart needs the y axis minimum
        // that setupYAxis sets.
        setupXAxis(startDate, endDate)
        setupYAxis()
        handlePeriodRegionData(startDate)
        updateBarChart(waterStateList)
    }

    /**
     * Each non-null period adds two bands whose x is the day offset from the chart start: one for
     * ovulation and one for menstruation. A missing start or duration falls back to 0.
     */
    private fun handlePeriodRegionData(startDate: DateTime) {
        val periodBgList = lazy { ArrayList<BgChartEntity>() }
        PeriodManager.getPeriodList().forEach { info ->
            info?.run {
                val start = ovulation?.start ?: 0L
                val duration = ovulation?.duration?.toInt() ?: 0
                // 排卵期起始日期
                val ovulationStartDate =
                    DateTimeUtil.timestamp2DateTime(DateUtils.toLocalSeconds(start))
                // 月经期起始时间
                val bloodStartDate =
                    DateTimeUtil.timestamp2DateTime(DateUtils.toLocalSeconds(blood?.start ?: 0L))
                // 计算月经/排卵期在图表上的x轴起始点
                val startX = startDate.numDaysFrom(ovulationStartDate)
                periodBgList.value.add(
                    BgChartEntity(
                        startX,
                        duration,
                        getColorCompat(R.color.cycleOvulation)
                    )
                )
                periodBgList.value.add(
                    BgChartEntity(
                        startDate.numDaysFrom(bloodStartDate),
                        blood?.duration?.toInt() ?: 0,
                        getColorCompat(R.color.component_create_tip)
                    )
                )
            }
        }

        // Clearing first replaces the previous bands, so repeated resumes do not stack duplicates.
        binding.chartView.periodBgList.clear()
        binding.chartView.periodBgList.addAll(periodBgList.value)
    }

    /**
     * 动态更新饮水数据集合
     */
    private fun updateBarChart(waterStateList: List<State>) {
        if (waterStateList.isNotEmpty()) {
            emptyView?.visibility = View.GONE
            binding.chartView.apply {
                val list = arrayListOf<RectBarChartEntity.RectBarEntity>()
                for (i in waterStateList.indices) {
                    val state = waterStateList[i]
                    // Day offset of the record from the chart start; a record 5 days after
                    // startDate lands on x index 5. Position depends only on the date, so the sort
                    // by amount does not move bars.
                    val index = startDate.numDaysFrom(
                        DateTimeUtil.timestamp2DateTime(
                            DateUtils.toLocalSeconds(state.dateline.toLong()), true
                        )
                    )
                    val entity =
                        RectBarChartEntity.RectBarEntity(
                            i,
                            index,
                            WaterCalcUtil.fromStateWater(state.water, waterSetting.unit) - yAxis.axisMinimum
                        )
                    list.add(entity)
                }

                val entity = RectBarChartEntity(
                    12, this@DrinkWaterReportActivity.getColorCompat(
                        R.color.secondary_water
                    ), list
                )

                rectBarChartEntity = entity
            }
        } else {
            // A ViewStub can be inflated only once, so later empty loads only make the existing
            // layout visible again.
            if (emptyView == null) {
                emptyView = initEmptyViewStub()
            } else {
                emptyView?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 设置x轴
     */
    private fun setupXAxis(startDate: DateTime, endDate: DateTime) {
        binding.chartView.apply {
            xAxis.apply {
                xOffset = 28
                xTopOffset = 5
                labelSize = 12
                // Span in days: the default start of today minus 30 and end of today plus 31 give
                // 61.
                axisMaximum = startDate.numDaysFrom(endDate).toFloat()
                axisMinimum = 0F
            }
            xLabelList.clear()
            // One label per day index, showing the two-digit day of the month.
            for (i in 0 until xAxis.axisRange.toInt()) {
                xLabelList.add(
                    XLabelEntity(
                        String.format("%02d", startDate.plusDays(i).getDay()),
                        "",
                        R.color.DADADA
                    )
                )
            }
        }
    }

    private fun setupYAxis() {
        val waterValue = currentWater
        // Matches when the unit equals 1, converting the goal to ml so it can be compared with
        // currentWater.
        val goalValue = when (1) {
            waterSetting.unit -> WaterCalcUtil.toMl(waterSetting.goal, 1)
            else -> waterSetting.goal.toDouble()
        }

        // Y轴最大值取当前水量和 目标水量 中的最大值
        var yAxisMax =
            ceilToFive(Math.max(waterValue, goalValue).div(100)).times(100)
                .coerceAtLeast(2500F)

        // 如果y轴最大值为英制,则向上取最近的整
        yAxisMax = when (1) {
            // For unit 1 the ml maximum is converted into that unit and rounded up to a multiple
            // of ten.
            waterSetting.unit -> ceilToTen(WaterCalcUtil.fromStateWater(yAxisMax.toInt(), 1).toDouble())
            else -> yAxisMax
        }

        binding.chartView.apply {
            yAxis.apply {
                axisMinimum = 0F
                axisMaximum = yAxisMax
                labelSize = 12
                yLabelUnit = WaterCalcUtil.getUnitLabel(waterSetting.unit)
            }
            // The goal line uses the stored goal in the user's unit, offset by the axis minimum.
            targetY = waterSetting.goal - yAxis.axisMinimum
        }
    }

    private fun initData() {
        binding.titleBar.binding.iconView.setOnClick {
            WaterSettingActivity.start(this@DrinkWaterReportActivity)
        }

        // Falls back to a default entity when no setting is stored. Re-reading it on each resume
        // shows changes made in WaterSettingActivity.
        waterSetting = PrefsUtil.getWaterSetting() ?: WaterSettingsEntity()
        binding.apply {
            statText4.text = "${waterSetting.goal} "
            statText6.text = WaterCalcUtil.getUnitLabel(waterSetting.unit)
            statText1.text = "${waterSetting.capacity} "
            statText3.text = WaterCalcUtil.getUnitLabel(waterSetting.unit)
            icon.setImageResource(if (waterSetting.isGlass) R.mipmap.icon_water_glass else R.mipmap.icon_water_bottle)
        }
    }

    private fun initEmptyViewStub(): ConstraintLayout {
        // The empty-state button opens the calendar in add-record mode for today.
        val inflate = binding.stub.inflate() as ConstraintLayout
        inflate.findViewById<View>(R.id.btnAddNow)?.setOnClick {
            CalendarActivity.start(inflate.context, showAddRecordOnly = true, date = LocalDate.now())
        }
        inflate.findViewById<TextView>(R.id.tvRecordTip)?.apply {
            text = getString(R.string.more_rept_log_water_from_dashboard)
        }
        return inflate
    }

    override fun doBusiness() {
        setStatusBarColor()
        // Posting waits until the chart has been laid out, so the axis spacing and margins are
        // known when the scroll is computed.
        binding.chartView.post { postScrollToToday() }
        binding.chartView.setOnDrinkWaterChartListener(object :
            DrinkWaterChartView.OnDrinkWaterChartListener {
            override fun onCenterSelected(index: Int) {
                // Converts the centred day index back to a date and shows its abbreviated month.
                val centerDateTime = startDate.plusDays(index)
                val selectedMonth =
                    DateFormatter.formatMonthAbbr(LocalDate(centerDateTime.getMilliseconds(TimeZone.getDefault())))
                binding.chartView.setSelectedMonth(selectedMonth)
            }
        })
        // The chart receives the scroll position from the container; the container also observes
        // this activity's lifecycle.
        binding.hsvChart.horizontalScrollListener = binding.chartView
        lifecycle.addObserver(binding.hsvChart)
    }

    override fun onResume() {
        super.onResume()
        initData()
        loadData()
        // Posted so the chart computes its width after the new axes and data have been applied.
        binding.chartView.post { calculateViewWidth() }
    }

    private fun calculateViewWidth() {
        binding.chartView.calculateViewWidth()
    }

    private fun setStatusBarColor() {
        val color = getColor(R.color.ffffff)
        StatusBarUtils.setStatusBarStyle(
            this,
            color,
            color,
            !NightModeManager.isNightModeActive(this)
        )
    }
}
