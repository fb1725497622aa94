/*
 * Builds the card shown for one calendar day. handlePopupData fills the header with the date, the
 * cycle day and a pregnancy-rate line chosen by the user's purpose. handleRecordData loads that
 * day's State from the database and turns it into record items for a horizontal list.
 * setRecordStatus then shows either the list or the hint group, depending on whether the adapter
 * has items. The close icon hides the whole view and then calls onCancelClickCallback, and
 * SpacingDecoration reads the same adapter to find the last item.
 */
package com.nortalor.flome.ui.calendar.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortalor.flome.R
import com.nortalor.flome.binding.CalendarDayRecordViewBinding
import com.nortalor.flome.db.sync.State
import com.nortalor.flome.db.sync.User
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.extension.dpToPixels as dp
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.ui.calendar.entity.RecordsDataEntity
import com.nortalor.flome.ui.calendar.entity.RecordsDataFactory
import com.nortalor.flome.ui.calendar.adapter.CalendarMoodAdapter
import com.nortalor.flome.utils.AppSettings
import com.nortalor.flome.utils.CycleCalculator
import com.nortalor.flome.utils.DateFormatter
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.utils.LanguageHelper
import org.joda.time.LocalDate
import java.util.Date

class CalendarDayRecordView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = CalendarDayRecordViewBinding.inflate(LayoutInflater.from(context), this)
    var onCancelClickCallback: (() -> Unit)? = null
    private val dbUtils: DbNormalUtils = DbNormalUtils.getInstance()
    /**
     * Internal so SpacingDecoration can read the item count. It is created on first use, which
     * happens inside init through initMoodsRecyclerView.
     */
    internal val moodAdapter by lazy { CalendarMoodAdapter() }

    init {
        setBackgroundResource(R.drawable.bg_popup_calendar)
        // A clickable, focusable root consumes taps, so touches on the card do not pass through to
        // views behind it.
        isClickable = true
        isFocusable = true

        initMoodsRecyclerView()

        binding.ivCancelPopup.setOnClick {
            this.visibility = View.GONE
            onCancelClickCallback?.invoke()
        }
    }

    /**
     * Buckets the rate: 25 and above is really easy, 15 to 24 is easy, and anything lower,
     * negatives included, is hard. For example, 20 gives easy.
     */
    private fun getPregnancyRateHint(pregnancyRate: Int): String {
        return context.getString(
            when {
                pregnancyRate >= 25 -> R.string.really_easy_conceive
                pregnancyRate in 15..24 -> R.string.easy_conceive
                else -> R.string.hard_conceive
            }
        )
    }

    /**
     * Meditation, weight and water come first whenever their value is non-zero. Without a saved
     * sort order, the other groups follow in a fixed order. With one, groups appear only as listed
     * and in that order, by type code: 16 mood, 32 sex, 48 symptoms, 64 cervical mucus, 112
     * exercise, 128 diary, and 144 the three menstrual groups. Unknown codes add nothing, and a
     * repeated code adds its items again. Factory lists keep only active items, and diary is added
     * only when its text is non-empty.
     */
    private fun getRecordDatas(state: State): ArrayList<RecordsDataEntity> {
        val setting = AppSettings.recordSorts()
        val data = arrayListOf<RecordsDataEntity>()
        if (state.meditation != 0) {
            data += RecordsDataFactory.meditation()
        }
        if (state.weight != 0) {
            data += RecordsDataFactory.weight(state.weight, AppSettings.weightUnit())
        }
        if (state.water != 0) {
            // With no water settings, the target passed on is 0.
            data += RecordsDataFactory.water(state.water, AppSettings.waterSettings()?.target() ?: 0)
        }
        if (setting.isNullOrEmpty()) {
            if (state.diary.isNotEmpty())
                data += RecordsDataFactory.diary()
            data += RecordsDataFactory.menstrualFlow(state.menstrual_flow)
                .filter { it.isActive }
            data += RecordsDataFactory.menstrualTool(state.menstrual_tool)
                .filter { it.isActive }
            data += RecordsDataFactory.menstrualBloodClot(state.menstrual_blood_clot)
                .filter { it.isActive }
            data += RecordsDataFactory.mood(state.mood)
                .filter { it.isActive }
            data += RecordsDataFactory.sex(state.sex, state.sex_status)
                .filter { it.isActive }
            data += RecordsDataFactory.symptoms(state.symptoms)
                .filter { it.isActive }
            data += RecordsDataFactory.cervicalMucus(state.cervical_mucus)
                .filter { it.isActive }
            data += RecordsDataFactory.exercise(state.exercise)
                .filter { it.isActive }
        } else {
            setting.forEach {
                when (it.type) {
                    16 -> data += RecordsDataFactory.mood(state.mood)
                        .filter { item -> item.isActive }
                    32 -> data += RecordsDataFactory.sex(state.sex, state.sex_status)
                        .filter { item -> item.isActive }
                    48 -> data += RecordsDataFactory.symptoms(state.symptoms)
                        .filter { item -> item.isActive }
                    64 -> data += RecordsDataFactory.cervicalMucus(state.cervical_mucus)
                        .filter { item -> item.isActive }
                    112 -> data += RecordsDataFactory.exercise(state.exercise)
                        .filter { item -> item.isActive }
                    128 -> {
                        if (state.diary.isNotEmpty())
                            data += RecordsDataFactory.diary()
                    }
                    144 -> {
                        data += RecordsDataFactory.menstrualFlow(state.menstrual_flow)
                            .filter { item -> item.isActive }
                        data += RecordsDataFactory.menstrualTool(state.menstrual_tool)
                            .filter { item -> item.isActive }
                        data += RecordsDataFactory.menstrualBloodClot(state.menstrual_blood_clot)
                            .filter { item -> item.isActive }
                    }
                }
            }
        }
        return data
    }

    private fun initMoodsRecyclerView() {
        binding.rvMoods.run {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = moodAdapter
            // The decoration needs both the list, for its context, and this view, for the
            // adapter's item count.
            addItemDecoration(SpacingDecoration(this, this@CalendarDayRecordView))
        }
    }

    private fun setRecordStatus() {
        val isEmpty = moodAdapter.items.isEmpty()
        binding.groupHint.visibility = if (isEmpty) View.VISIBLE else View.GONE
        binding.rvMoods.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    /**
     * Takes the user from the argument, or else from the database. It only asks for the user when
     * period info exists for the date.
     */
    fun handlePopupData(user: User?, selectedDate: LocalDate) {
        val dateline = DateUtils.toDateline(selectedDate.toDate())
        // A null period info means the date has no cycle data, so the rate line is hidden and the
        // header is just the formatted date.
        var content = CycleCalculator.periodInfo(dateline).let {
            if (it != null) {
                binding.tvPregnancyRate.visibility = View.VISIBLE
                var rateTitle = ""
                var rateText = ""
                val pregnancyRate = CycleCalculator.pregnancyRate(dateline)
                // Purpose 1 hides the rate line but keeps its space, and 2 shows the risk hint.
                // Purpose 3 shows the percentage with the hint: a rate of 30 reads as 30%，followed
                // by the really-easy text. Any other value leaves title and text empty, so the
                // visible line shows only the colon.
                when ((user ?: dbUtils.queryUser()).purpose) {
                    1 -> {
                        binding.tvPregnancyRate.visibility = View.INVISIBLE
                    }
                    2 -> {
                        rateTitle = context.getString(R.string.lg_risk_of_pregnancy)
                        rateText = getPregnancyRateHint(pregnancyRate)
                    }
                    3 -> {
                        rateTitle = context.getString(R.string.lg_chance_of_pregnancy)
                        rateText = String.format(
                            "%s%%，%s",
                            pregnancyRate,
                            getPregnancyRateHint(pregnancyRate)
                        )
                    }
                }
                binding.tvPregnancyRate.text = String.format("%s：%s", rateTitle, rateText)
                // 未来日期隐藏不准修改的 emoji
                binding.clMoods.visibility =
                    if (selectedDate > LocalDate.now()) View.GONE else View.VISIBLE
                // 调整下关闭按钮边距
                (binding.ivCancelPopup.layoutParams as LayoutParams).apply {
                    // The 2 dp bottom margin is set only in this branch; the no-cycle branch
                    // leaves the margin unchanged.
                    bottomMargin = context?.dp(2)?.toInt() ?: 0
                    binding.ivCancelPopup.layoutParams = this
                }
                // Counts the cycle day with the start as day 1, dividing by 86400 so both values
                // are taken as seconds. A dateline 172800 after the cycle start gives 2 + 1 = 3,
                // and no cycle gives 0.
                val day = it.cycle?.let { cycle -> ((dateline - cycle.start) / 86400 + 1).toInt() }
                    ?: 0
                String.format(
                    LanguageHelper.currentLocale(),
                    "%s | %s: %s",
                    DateFormatter.formatDate(selectedDate.toDate()),
                    context.getString(R.string.dayCount),
                    context.getString(R.string.day, "$day")
                )
            } else {
                binding.tvPregnancyRate.visibility = View.INVISIBLE
                // 未来日期隐藏不准修改的 emoji
                binding.clMoods.visibility =
                    if (selectedDate > LocalDate.now()) View.GONE else View.VISIBLE
                String.format(LanguageHelper.currentLocale(), "%s", DateFormatter.formatDate(selectedDate.toDate()))
            }
        }
        binding.tvDate.text = content
    }

    /**
     * A null date means today. A day with no stored State clears the list. The status is refreshed
     * in both cases so the hint and list visibility match the adapter.
     */
    fun handleRecordData(date: org.joda.time.LocalDate?) {
        val record =
            dbUtils.queryStateByDateline(DateUtils.toDateline(date?.toDate() ?: Date()).toInt())
        if (record != null) {
            moodAdapter.setItems(getRecordDatas(record))
        } else {
            moodAdapter.clearItems()
        }
        setRecordStatus()
    }
}
