/*
 * Edits the water reminder. It loads the stored alarm entity, or creates and stores a default one,
 * then shows its message, start and end times and interval, and lets the user change them through
 * pickers. Every change is written straight into the shared alarmInfo object. Times are kept as
 * "hour:minute:ampm" strings, and the pickers keep the start time from falling after the end time.
 * Saving stores and schedules the alarm. Snapshot strings taken at load time let the back button
 * decide whether to offer a save dialog.
 */
package com.nortalor.flome.ui.more.reminder

import android.content.Context
import android.content.Intent
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.databinding.MoreReminderEditWaterActivityBinding
import com.nortalor.flome.extension.hideSoftKeyboard
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.ui.more.dialog.CommonBottomPickerDialogFragment
import com.nortalor.flome.ui.more.dialog.SaveDialogFragment
import com.nortalor.flome.ui.more.dialog.TimePickerDialogFragment
import com.nortalor.flome.utils.AlarmUtil
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.entity.AlarmEntity

class ReminderEditWaterActivity : BaseViewBindingActivity<MoreReminderEditWaterActivityBinding>() {

    companion object Starter {
        /**
         * Does nothing when context is null.
         */
        fun start(context: Context?) {
            context?.startActivity(Intent(context, ReminderEditWaterActivity::class.java))
        }
    }

    /**
     * Loaded in loadAlarm and edited in place by the pickers and saveAlarm, so it must be set
     * before any other method reads it.
     */
    private lateinit var alarmInfo: AlarmEntity
    private val alarmType = AlarmUtil.AlarmType.TYPE_WATER
    /**
     * Displayed texts captured once in setTime. hasChange compares the current views against them.
     */
    private lateinit var initInterval: String
    private lateinit var initFromTime: String
    private lateinit var initToTime: String
    private lateinit var initRemindMsg: String

    /**
     * One picker instance is reused for both start and end time. Its onSave callback is replaced
     * on every open, so it always writes to the row that was tapped.
     */
    private val timePicker: TimePickerDialogFragment by lazy {
        TimePickerDialogFragment.newInstance()
    }

    /**
     * These labels must match formatInterval's output exactly, because showIntervalPicker finds
     * the current row by text.
     */
    private val intervals: ArrayList<String> by lazy {
        arrayListOf(
            getString(R.string.cycle_interval_hour, "0.5"),
            getString(R.string.cycle_interval_hour, "1"),
            getString(R.string.cycle_interval_hour, "1.5"),
            getString(R.string.cycle_interval_hour, "2"),
            getString(R.string.cycle_interval_hour, "2.5"),
            getString(R.string.cycle_interval_hour, "3"),
        )
    }

    /**
     * The order matters: loadAlarm must run before anything reads alarmInfo, and setRemindMessage
     * must fill the edit text before setTime snapshots it.
     */
    override fun doBusiness() {
        // 加载数据
        loadAlarm()
        // 设置提醒消息
        setRemindMessage()
        // 设置时间
        setTime()
        // 返回
        binding.icon.setOnClick { onBackPressed() }

        // 保存键
        binding.titleFourth.setOnClick {
            saveAlarm()
        }
        binding.rowFirst.setOnClick { showTimePicker(true) }
        binding.rowThird.setOnClick { showTimePicker(false) }
        binding.rowSecond.setOnClick { showIntervalPicker() }
    }

    private fun loadAlarm() {
        // The also block runs only when nothing is stored yet. The new default is persisted and,
        // if it is open, scheduled straight away.
        alarmInfo = PrefsUtil.getAlarm(alarmType.getKey()) ?: AlarmUtil.createDefaultEntity(alarmType).also {
            PrefsUtil.setAlarm(alarmType.getKey(), it)
            if (it.isOpen) AlarmUtil.setAlarm(alarmType.getKey(), it)
        }
    }

    /**
     * 设置文本输入
     */
    private fun setRemindMessage() {
        // A null content means the default water text is shown.
        binding.editText.setText(
            alarmInfo.content ?: getString(R.string.remind_water)
        )
        // 失去焦点时收起键盘，内容为空则恢复默认提示
        binding.editText.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                v.hideSoftKeyboard()
                // An emptied field is refilled with the default text, so the stored message is
                // never blank.
                if (binding.editText.text.isEmpty()) {
                    binding.editText.setText(getString(R.string.remind_water))
                }
            }
        }
    }

    /**
     * 设置时间
     */
    private fun setTime() {
        // 设置起始时间
        val startTimeArray = alarmInfo.fromTime.split(":")
        // A time with other than three fields leaves the label unchanged. A nonzero third field is
        // passed to formatTime as false.
        if (startTimeArray.size == 3) {
            binding.titleFifth.text = TimePickerDialogFragment.formatTime(
                startTimeArray[0].toInt(),
                startTimeArray[1].toInt(),
                startTimeArray[2].toInt() == 0
            )
        }

        // 设置终至时间
        val endTimeArray = alarmInfo.toTime.split(":")
        if (endTimeArray.size == 3) {
            binding.titleThird.text = TimePickerDialogFragment.formatTime(
                endTimeArray[0].toInt(),
                endTimeArray[1].toInt(),
                endTimeArray[2].toInt() == 0
            )
        }

        // 设置间隔
        binding.titleFirst.text = formatInterval(alarmInfo.interval)

        // The snapshots are taken from the views after formatting, so later comparisons are text
        // to text.
        initInterval = binding.titleFirst.text.toString()
        initFromTime = binding.titleFifth.text.toString()
        initToTime = binding.titleThird.text.toString()
        initRemindMsg = binding.editText.text.toString()
    }

    /**
     * Drops a trailing ".0" so whole hours match the list labels. For example, 2.0 gives "2.0",
     * which becomes "2"; 1.5 stays "1.5".
     */
    private fun formatInterval(interval: Double): String = interval.toString().let {
        if (it.endsWith(".0")) getString(R.string.cycle_interval_hour, it.replace(".0", ""))
        else getString(R.string.cycle_interval_hour, it)
    }

    /**
     * 显示时间选择框
     */
    private fun showTimePicker(isStartTime: Boolean) {
        // Preselects the stored time before showing the picker. A malformed string leaves the
        // picker's previous selection in place.
        val time = (if (isStartTime) alarmInfo.fromTime else alarmInfo.toTime).split(":")
        if (time.size == 3) {
            timePicker.apply {
                selectedHour = time[0].toInt()
                selectedMinute = time[1].toInt()
                selectedAmPm = time[2].toInt()
            }
        }
        timePicker.onSave = { hour, minute, amPm ->
            val formattedTime = TimePickerDialogFragment.formatTime(hour, minute, amPm == 0)
            val originalFormat = "$hour:$minute:$amPm"
            if (isStartTime) {
                // A start not later than the end is accepted. Otherwise the start is clamped to
                // the current end time, both in the label and in alarmInfo.
                if (compareTimes(originalFormat, alarmInfo.toTime) == 1) {
                    binding.titleFifth.text = formattedTime
                    alarmInfo.fromTime = originalFormat
                } else {
                    val endTime = alarmInfo.toTime.split(":")
                    binding.titleFifth.text = TimePickerDialogFragment.formatTime(
                        endTime[0].toInt(), endTime[1].toInt(), endTime[2].toInt() == 0
                    )
                    alarmInfo.fromTime = alarmInfo.toTime
                }
            } else {
                // This mirrors the start case: an end earlier than the start is replaced by the
                // start time.
                if (compareTimes(alarmInfo.fromTime, originalFormat) == 1) {
                    binding.titleThird.text = formattedTime
                    alarmInfo.toTime = originalFormat
                } else {
                    val startTime = alarmInfo.fromTime.split(":")
                    binding.titleThird.text = TimePickerDialogFragment.formatTime(
                        startTime[0].toInt(), startTime[1].toInt(), startTime[2].toInt() == 0
                    )
                    alarmInfo.toTime = alarmInfo.fromTime
                }
            }
            timePicker.dismiss()
        }
        // Flushes pending fragment transactions so isAdded is current, which keeps a quick second
        // tap from adding the dialog twice.
        supportFragmentManager.executePendingTransactions()
        if (!timePicker.isAdded) timePicker.show(
            supportFragmentManager, ReminderEditWaterActivity::class.java.simpleName
        )
    }

    /**
     * Returns 1 when time1 is not later than time2, 0 when it is later, and -1 when either string
     * lacks three fields.
     */
    private fun compareTimes(time1: String, time2: String): Int {
        val start = time1.split(":")
        val end = time2.split(":")

        // 判断时间格式是否正确
        if (start.size != 3 || end.size != 3) return -1

        // The third field is compared as a string first, then the hour and minute as numbers. For
        // example, "8:30:0" against "9:0:0": the third fields are equal and 8 < 9, so the result
        // is 1. "9:0:1" against "8:0:0" fails both tests and gives 0. Equal times give 1.
        return when {
            // 判断 am-pm
            end[2] > start[2] -> 1

            // 判断 hh:mm:SS
            start[2].toInt() <= end[2].toInt()
                && (start[0].toInt() < end[0].toInt()
                || (start[0].toInt() == end[0].toInt() && start[1].toInt() <= end[1].toInt())) -> 1

            // 前者晚于后者
            else -> 0
        }
    }

    /**
     * 显示喝水间隔选择框
     */
    private fun showIntervalPicker() {
        // 显示选择框
        val picker = CommonBottomPickerDialogFragment.newInstance().apply {
            dataList = intervals
            // The index is -1 when the shown text is not one of the list labels.
            currentItem = intervals.indexOf(binding.titleFirst.text)
            headerText = this@ReminderEditWaterActivity.getString(R.string.lg_interval)
            showItemCount = 5
        }
        picker.apply {
            // Takes the first run of digits from the label, optionally followed by any one
            // character and one more digit. For example, a label containing "1.5" gives 1.5. If
            // nothing matches, the interval falls back to 0.5.
            onSave = { _, data ->
                binding.titleFirst.text = data
                alarmInfo.interval =
                    "[0-9]+.?[0-9]?".toRegex().find(data)?.value?.toDouble()
                        ?: 0.5
                picker.dismiss()
            }
        }
        picker.show(supportFragmentManager, ReminderEditWaterActivity::class.java.simpleName)
    }

    /**
     * 保存提醒
     */
    private fun saveAlarm() {
        // Content is stored as null when the text equals the type's title string, and also if
        // reading it throws.
        alarmInfo.content = try {
            val current = binding.editText.text.toString()
            val content = getString(AlarmUtil.getTitleStringRes(alarmInfo.type))
            if (!current.contentEquals(content)) binding.editText.text.toString()
            else null
        } catch (e: Exception) {
            null
        }

        // Saving always enables the reminder, so the reporting and scheduling below run on every
        // save.
        alarmInfo.isOpen = true

        PrefsUtil.setAlarm(alarmType.getKey(), alarmInfo)

        if (alarmInfo.isOpen) {
            AlarmUtil.reportReminder(alarmType)
            AlarmUtil.setAlarm(alarmType.getKey(), alarmInfo)
        }

        finish()
    }

    /**
     * 显示保存弹窗
     */
    private fun showSaveDialog() {
        // The first callback saves and finishes. The second finishes without saving.
        SaveDialogFragment.newInstance(
            { saveAlarm() },
            { finish() }
        ).show(supportFragmentManager, ReminderEditWaterActivity::class.java.simpleName)
    }

    /**
     * Returns true only when the interval, both times and the message all still equal their
     * snapshots, so it is true when nothing has been edited.
     */
    private fun hasChange(): Boolean =
        if (initInterval.contentEquals(binding.titleFirst.text)) {
            if (initFromTime.contentEquals(binding.titleFifth.text)) {
                if (initToTime.contentEquals(binding.titleThird.text)) {
                    if (initRemindMsg.contentEquals(binding.editText.text)) {
                        true
                    } else {
                        false
                    }
                } else false
            } else false
        } else false

    override fun onBackPressed() {
        // Leaves directly when nothing changed. Otherwise the user is asked whether to save.
        if (hasChange()) super.onBackPressed() else showSaveDialog()
    }
}
