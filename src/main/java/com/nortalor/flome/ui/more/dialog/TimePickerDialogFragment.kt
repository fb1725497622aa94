/*
 * Shows a bottom sheet with three wheels for a 12-hour time: hour 1 to 12, minute 00 to 59 and an
 * am/pm entry from DateFormatter. The caller sets themeResId and the selected fields before the
 * view is built, because onViewCreated reads them for the title and the first wheel positions.
 * Confirm passes the chosen hour and minute as numbers, and the third wheel's index as the period,
 * to onSave.
 */
package com.nortalor.flome.ui.more.dialog

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseBottomDialogFragment
import com.nortalor.flome.databinding.ReminderTimePickerDialogBinding
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.utils.DateFormatter
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter

class TimePickerDialogFragment : BaseBottomDialogFragment() {
    companion object {
        private val hourLabels = arrayOf("00", "01", "02", "03", "04", "05", "06", "07", "08", "09")

        /**
         * Gives two digits for 0 to 9 from the table, so 5 gives "05". Any other value uses plain
         * toString, so 42 gives "42".
         */
        fun padNumber(number: Int): String {
            return if (number in 0..9) {
                hourLabels[number]
            } else {
                number.toString()
            }
        }

        /**
         * The hour is not padded: hour 7 and minute 5 give the am/pm name, a space, then "7:05".
         */
        fun formatTime(hour: Int, minute: Int, isPm: Boolean): String {
            return "${DateFormatter.getAmPmName(isPm)} $hour:${padNumber(minute)}"
        }

        fun newInstance() = TimePickerDialogFragment()
    }

    private val hours = arrayListOf<String>()
    private val minutes = arrayListOf<String>()

    var themeResId: Int = R.string.reminder
    /**
     * -1 means no preset; otherwise the hour is 1 to 12 and the minute 0 to 59. selectedAmPm is an
     * index into DateFormatter.getAmPmNames().
     */
    var selectedHour: Int = -1
    var selectedMinute: Int = -1
    var selectedAmPm: Int = 0
    var onSave: (hour: Int, minute: Int, timePeriod: Int) -> Unit = { _, _, _ -> }

    override fun getLayoutId(): Int = R.layout.reminder_time_picker_dialog

    override fun setDialogStyle() = setStyle(STYLE_NORMAL, R.style.DialogTheme)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ReminderTimePickerDialogBinding.bind(view).apply {
            titleText.text = getString(themeResId)
            for (i in 1..12) {
                hours.add(i.toString())
            }
            for (i in 0..59) {
                minutes.add(padNumber(i))
            }
            hourWheel.apply {
                setCyclic(false)
                setTypeface(Typeface.DEFAULT_BOLD)
                setAdapter(ArrayWheelAdapter(hours))
                // The hour list starts at "1", so hour h sits at index h - 1. With no preset,
                // index 7 shows hour 8.
                currentItem = if (selectedHour == -1) 7 else selectedHour - 1
            }
            minuteWheel.apply {
                setCyclic(false)
                setTypeface(Typeface.DEFAULT_BOLD)
                setAdapter(ArrayWheelAdapter(minutes))
                currentItem =
                    if (selectedMinute == -1) 0 else selectedMinute
            }
            thirdWheel.apply {
                setCyclic(false)
                setTypeface(Typeface.DEFAULT_BOLD)
                setAdapter(ArrayWheelAdapter(DateFormatter.getAmPmNames()))
                currentItem = selectedAmPm
            }

            // Labels are parsed back to numbers, so "08" becomes 8. Confirming does not dismiss
            // the sheet.
            confirmButton.setOnClick {
                onSave(
                    hours[hourWheel.currentItem].toInt(),
                    minutes[minuteWheel.currentItem].toInt(),
                    thirdWheel.currentItem
                )
            }

            closeIcon.setOnClick {
                dismiss()
            }
        }
    }
}
