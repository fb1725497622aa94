/*
 * Shows a bottom dialog with three linked wheels for picking a year, a month and a day up to
 * today, then passes the chosen numbers to onSave. Each wheel reads a string list that is cleared
 * and refilled in place as the limits maxMonth and maxDay change. A year change recomputes both
 * limits and both lists, while a month change recomputes only the day limit and list. Starting
 * limits and positions come from calendar, so set calendar, titleRes and onSave before the view is
 * created.
 */
package com.nortalor.flome.ui.more.dialog

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseBottomDialogFragment
import com.nortalor.flome.databinding.LastBloodPickerDialogBinding
import com.nortalor.flome.extension.setOnClick
import app.util.DateFormatter
import java.util.Calendar

class LastBloodPickerDialogFragment: BaseBottomDialogFragment() {
    /**
     * These are 1-based upper bounds for the month and day lists, recomputed from calendar in
     * onViewCreated before any list is filled.
     */
    private var maxMonth = DateFormatter.today().month
    private var maxDay = DateFormatter.today().day
    /**
     * Index i of the year list is year 2000 + i, of the month list month i + 1, and of the day
     * list day i + 1.
     */
    private val yearItems = arrayListOf<String>()
    private val monthItems = arrayListOf<String>()
    private val dayItems = arrayListOf<String>()
    /**
     * Its year must lie between 2000 and the current year so that the starting year index stays in
     * range.
     */
    var calendar: Calendar = Calendar.getInstance()
    var titleRes = R.string.general_last_bleeding_day
    /**
     * Gets the year, the 1-based month and the day parsed back from the selected strings; the
     * dialog stays open after it runs.
     */
    var onSave: ((Int, Int, Int) -> Unit) = { _, _, _ ->}

    override fun setDialogStyle() {
        setStyle(STYLE_NORMAL, R.style.BottomDialog)
    }

    private fun onYearSelected(binding: LastBloodPickerDialogBinding, index: Int) {
        // Only the current year is cut off at today's month; any earlier year offers all 12.
        maxMonth = if (yearItems[index] == DateFormatter.today().year.toString()) DateFormatter.today().month else 12
        populateMonths()
        // A shorter month list can leave the wheel past its end, so it moves to the last month
        // before that month is read below.
        if (binding.secondWheel.currentItem >= monthItems.size) binding.secondWheel.currentItem = monthItems.size - 1
        maxDay = if (yearItems[index] == DateFormatter.today().year.toString()) {
            // The day list is capped at today's day only when both the current year and month are
            // selected. Otherwise its length is the length of the selected month.
            if(monthItems[binding.secondWheel.currentItem] == DateFormatter.today().month.padNumber()){
                DateFormatter.today().day
            } else {
                daysInMonth(yearItems[index].toInt(), monthItems[binding.secondWheel.currentItem].toInt())
            }
        } else{
            daysInMonth(yearItems[index].toInt(), monthItems[binding.secondWheel.currentItem].toInt())
        }
        populateDays()
        // Same clamp for days: leaving a leap year with day 29 of month 02 selected moves the
        // wheel to index 27, which is day 28.
        if (binding.thirdWheel.currentItem >= dayItems.size) binding.thirdWheel.currentItem = dayItems.size - 1
        binding.secondWheel.invalidate()
        binding.thirdWheel.invalidate()
    }
    /**
     * The month limit and month list stay as they are; only the day list is rebuilt for the newly
     * chosen month.
     */
    private fun onMonthSelected(binding: LastBloodPickerDialogBinding, index: Int) {
        maxDay = if (yearItems[binding.firstWheel.currentItem] == DateFormatter.today().year.toString()) {
            if(monthItems[index] == DateFormatter.today().month.padNumber()){
                DateFormatter.today().day
            } else {
                daysInMonth(yearItems[binding.firstWheel.currentItem].toInt(), monthItems[index].toInt())
            }
        } else{
            daysInMonth(yearItems[binding.firstWheel.currentItem].toInt(), monthItems[index].toInt())
        }
        populateDays()
        binding.thirdWheel.currentItem = if(binding.thirdWheel.currentItem >= dayItems.size) dayItems.size - 1 else binding.thirdWheel.currentItem
        binding.thirdWheel.invalidate()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = LastBloodPickerDialogBinding.bind(view)
        binding.text.text = getString(titleRes)
        maxMonth = if (calendar.get(Calendar.YEAR) == DateFormatter.today().year) DateFormatter.today().month else 12
        // Calendar months are 0-based, hence the + 1; outside today's month the limit is the real
        // length of calendar's month.
        maxDay = if (calendar.get(Calendar.YEAR) == DateFormatter.today().year && calendar.get(Calendar.MONTH) + 1 == DateFormatter.today().month) DateFormatter.today().day else calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        populateYears()
        populateMonths()
        populateDays()
        binding.firstWheel.apply {
            setShowItemCount(5)
            setCyclic(false)
            setTypeface(Typeface.DEFAULT_BOLD)
            setAdapter(ArrayWheelAdapter(yearItems))
            currentItem = calendar.get(Calendar.YEAR) - 2000
            setOnItemSelectedListener {
                onYearSelected(binding,it)
            }
        }
        binding.secondWheel.apply {
            setShowItemCount(5)
            setCyclic(false)
            setTypeface(Typeface.DEFAULT_BOLD)
            setAdapter(ArrayWheelAdapter(monthItems))
            // The 0-based Calendar month equals the index of its padded string, so month index 2
            // selects "03".
            currentItem = calendar.get(Calendar.MONTH)
            setOnItemSelectedListener {
                onMonthSelected(binding, it)
            }
        }
        binding.thirdWheel.apply {
            setShowItemCount(5)
            setCyclic(false)
            setTypeface(Typeface.DEFAULT_BOLD)
            setAdapter(ArrayWheelAdapter(dayItems))
            currentItem = calendar.get(Calendar.DAY_OF_MONTH) - 1
        }
        binding.button.setOnClick {
            onSave.invoke(
                yearItems[binding.firstWheel.currentItem].toInt(),
                monthItems[binding.secondWheel.currentItem].toInt(),
                dayItems[binding.thirdWheel.currentItem].toInt())
        }
        binding.image.setOnClick {
            dismiss()
        }
    }

    private fun populateYears() {
        for (year in 2000..maxYear) {
            yearItems.add(year.toString())
        }
    }

    private fun populateMonths() {
        monthItems.clear()
        for (month in 1..maxMonth) {
            monthItems.add(month.padNumber())
        }
    }

    /**
     * Calendar months are 0-based, so the 1-based month is set as month - 1 on day 1 after clear()
     * resets every field. Month 2 gives 29 in a leap year and 28 otherwise.
     */
    private fun daysInMonth(year: Int, month: Int): Int {
        val c = Calendar.getInstance()
        c.clear()
        c.set(year, month - 1, 1)
        return c.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    private fun populateDays() {
        dayItems.clear()
        for (day in 1..maxDay) {
            dayItems.add(day.padNumber())
        }
    }

    companion object {
        fun newInstance(): LastBloodPickerDialogFragment {
            return LastBloodPickerDialogFragment()
        }

        private val zeroPaddedDigits = arrayOf(
            "00", "01", "02", "03", "04", "05",
            "06", "07", "08", "09"
        )

        // Last selectable year, taken once when the class is loaded
        private val maxYear = DateFormatter.today().year

        /**
         * Values 0 to 9 come from the table, so 7 becomes "07"; other values such as 12 use plain
         * toString.
         */
        fun Int.padNumber(): String {
            return if (this in 0..9) {
                zeroPaddedDigits[this]
            } else {
                this.toString()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.last_blood_picker_dialog
    }
}
