/*
 * A bottom dialog with year, month and day wheels. The year and month lists are built once. The
 * day list is rebuilt from the working calendar's month length each time the year or month wheel
 * moves, and the selected day is kept within the new length. Confirm passes the year, a 1-based
 * month and the day to onSave as Ints.
 */
package com.nortalor.flome.ui.more.dialog

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseBottomDialogFragment
import com.nortalor.flome.databinding.ReminderTimePickerDialogBinding
import com.nortalor.flome.extension.setOnClick
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import java.util.Calendar
import java.util.Locale

/**
 * Year, month and day wheels covering 2019 through 2100. calendar supplies the initial date; a copy
 * of it is updated as the year and month wheels move.
 */
class DatePickerDialogFragment : BaseBottomDialogFragment() {

    companion object {
        fun create() = DatePickerDialogFragment()

        /**
         * Zero-padded strings for 0 to 9, so months and days show two digits.
         */
        private val twoDigits = arrayOf(
            "00", "01", "02", "03", "04", "05",
            "06", "07", "08", "09"
        )

        /**
         * For example, 7 gives "07" and 12 gives "12"; negative numbers fall through to plain
         * text, so -1 gives "-1".
         */
        fun formatTwoDigit(num: Int): String {
            return if (num in 0..9) twoDigits[num] else "$num"
        }
    }

    private val yearItems = arrayListOf<String>()
    private val monthItems = arrayListOf<String>()
    private val dayItems = arrayListOf<String>()
    /**
     * Defaults to the current time. onViewCreated replaces it with a copy, so moving the wheels
     * never changes the Calendar the caller assigned.
     */
    var calendar: Calendar = Calendar.getInstance(Locale("zh", "CN"))
    var titleRes = R.string.cycleRecord_start

    var onSave: (Int, Int, Int) -> Unit = { _, _, _ -> }

    override fun setDialogStyle() {
        setStyle(STYLE_NORMAL, R.style.BottomDialogTheme)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val binding = ReminderTimePickerDialogBinding.bind(view)

        binding.apply {
            titleText.text = getString(titleRes)
            calendar = calendar.clone() as Calendar

            populateYears()
            populateMonths()

            updateDayItems()

            hourWheel.apply {
                setCyclic(false)
                setTypeface(Typeface.DEFAULT_BOLD)
                adapter = ArrayWheelAdapter(yearItems)
                // The year index is the year minus 2019, so 2024 selects index 5.
                currentItem = calendar.get(Calendar.YEAR) - 2019
            }.setOnItemSelectedListener { index ->
                dayItems.clear()
                // The day is set to 1 before the year changes so the Calendar cannot roll over:
                // changing 29 Feb 2024 to 2023 would otherwise become 1 March.
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                calendar.set(Calendar.YEAR, yearItems[index].toInt())
                updateDayItems()
                // Keeps the day within the new month: if the 31st (index 30) was selected and the
                // month now has 30 days, the index becomes 29.
                thirdWheel.currentItem =
                    if (thirdWheel.currentItem >= dayItems.size) dayItems.size - 1 else thirdWheel.currentItem
                thirdWheel.invalidate()
            }
            minuteWheel.apply {
                setCyclic(false)
                setTypeface(Typeface.DEFAULT_BOLD)
                adapter = ArrayWheelAdapter(monthItems)
                // Calendar.MONTH is 0-based, which matches the index into monthItems, where index
                // 0 is "01".
                currentItem = calendar.get(Calendar.MONTH)
            }.setOnItemSelectedListener { index ->
                dayItems.clear()
                // 注意：Calendar.MONTH 是 0-11，所以减 1
                calendar.set(Calendar.DAY_OF_MONTH, 1)
                // Setting the day to 1 first means moving from 31 January to February stays in
                // February instead of spilling into March.
                calendar.set(Calendar.MONTH, monthItems[index].toInt() - 1)
                updateDayItems() // 根据新月份更新天数列表
                // 调整当前天
                thirdWheel.currentItem =
                    if (thirdWheel.currentItem >= dayItems.size) dayItems.size - 1 else thirdWheel.currentItem
                thirdWheel.invalidate()
            }

            thirdWheel.apply {
                setCyclic(false)
                setTypeface(Typeface.DEFAULT_BOLD)
                adapter = ArrayWheelAdapter(dayItems)
                // Day of month 1 maps to index 0.
                currentItem = calendar.get(Calendar.DAY_OF_MONTH) - 1
            }
            confirmButton.setOnClick {
                // The month is reported 1-based because it is parsed from the "01".."12" labels,
                // not from Calendar.MONTH.
                onSave.invoke(
                    yearItems[hourWheel.currentItem].toInt(),
                    monthItems[minuteWheel.currentItem].toInt(),
                    dayItems[thirdWheel.currentItem].toInt()
                )
            }
            closeIcon.setOnClick {
                dismiss()
            }

        }
    }

    /**
     * Appends without clearing, so dayItems must be empty before each call: it starts empty, and
     * both listeners clear it first. The count comes from the calendar's current month, for
     * example 29 for February 2024.
     */
    private fun updateDayItems() {
        val dayMaxNum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        for (day in 1..dayMaxNum) {
            dayItems.add(formatTwoDigit(day))
        }
    }

    private fun populateMonths() {
        for (month in 1 until 13) {
            monthItems.add(formatTwoDigit(month))
        }
    }

    private fun populateYears() {
        // Builds 82 entries, 2019 through 2100, in index order.
        for (year in 2019 until 2101) {
            yearItems.add("$year")
        }
    }

    override fun getLayoutId() = R.layout.reminder_time_picker_dialog
}
