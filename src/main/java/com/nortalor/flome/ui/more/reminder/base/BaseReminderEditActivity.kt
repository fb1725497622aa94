/*
 * Base screen for editing one reminder type, picked by an intent extra. The stored alarm entity is
 * loaded from preferences (or created with defaults), its values are shown in two option rows, and
 * subclasses get the title and tip resources. The schedule and time pickers write back into the
 * shared alarmInfo and the row texts. Saving persists the entity, schedules the alarm, sends the
 * reminder through the view model, and then closes the screen.
 */
package com.nortalor.flome.ui.more.reminder.base

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.databinding.MoreReminderOptionItemBinding
import com.nortalor.flome.entity.AlarmEntity
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.ui.more.dialog.CommonBottomPickerDialogFragment
import com.nortalor.flome.ui.more.dialog.SaveDialogFragment
import com.nortalor.flome.ui.more.dialog.TimePickerDialogFragment
import com.nortalor.flome.ui.more.reminder.ReminderViewModel
import com.nortalor.flome.ui.more.reminder.base.interf.IReminderView
import com.nortalor.flome.utils.AlarmUtil
import com.nortalor.flome.utils.PrefsUtil

abstract class BaseReminderEditActivity<VB : ViewBinding> : BaseViewBindingActivity<VB>(), IReminderView {
    /**
     * Must be set from the intent before doBusiness runs, because every later step reads it.
     */
    protected lateinit var alarmType: AlarmUtil.AlarmType
    protected lateinit var alarmInfo: AlarmEntity

    /**
     * Created on first use, so only pushReminder ever builds it.
     */
    private val viewModel: ReminderViewModel by lazy {
        ViewModelProvider(this)[ReminderViewModel::class.java]
    }
    /**
     * Holds eight labels. Position equals the schedule value, so index 0 is the day itself and 1
     * to 7 are days before, matching currentItem and the index passed to onSave.
     */
    private val schedules by lazy {
        ArrayList<String>().apply {
            add(this@BaseReminderEditActivity.formatSchedule(0))
            for (i in 1..7) add(this@BaseReminderEditActivity.formatSchedule(i))
        }
    }
    /**
     * A single instance is reused for every time pick, so selections and the isAdded check carry
     * across openings.
     */
    private val timePicker: TimePickerDialogFragment by lazy {
        TimePickerDialogFragment.newInstance()
    }
    private lateinit var initSchedule: String
    private lateinit var initTime: String

    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        alarmType = intent.getSerializableExtra("extra_reminder_type") as AlarmUtil.AlarmType
    }

    /**
     * loadAlarmInfo must come first, since fillInitialValues reads alarmInfo.
     */
    override fun doBusiness() {
        loadAlarmInfo()
        setupTitles()
        fillInitialValues()
        getIncludeSchedule().setOnClick {
            showSchedulePicker()
        }
        getIncludeTime().setOnClick {
            showTimePicker()
        }
    }

    /**
     * 设置标题和提示文本
     */
    protected open fun setupTitles() {
        findTitleTextView(getIncludeSchedule()).text = getString(R.string.lg_schedule)
        findTitleTextView(getIncludeTime()).text = getString(R.string.reminder_time)
        // Stays -1 for types outside the when, and that -1 is passed unchanged to both hooks.
        var titleRes = -1
        var messageRes = -1
        when (alarmType) {
            AlarmUtil.AlarmType.TYPE_PERIOD_START -> {
                titleRes = R.string.reminder_period
                messageRes = R.string.lg_reminder_msg_period_start_default
            }

            AlarmUtil.AlarmType.TYPE_FERTILITY_START -> {
                titleRes = R.string.reminder_fertility_start
                messageRes = R.string.reminder_fertility_start_tip
            }

            AlarmUtil.AlarmType.TYPE_OVULATION -> {
                titleRes = R.string.reminder_ovulation
                messageRes = R.string.reminder_ovulation_tip
            }

            AlarmUtil.AlarmType.TYPE_FERTILITY_END -> {
                titleRes = R.string.reminder_fertility_end
                messageRes = R.string.reminder_fertility_end_tip
            }

            AlarmUtil.AlarmType.TYPE_CONTRACEPTION -> {
                titleRes = R.string.reminder_ec
                messageRes = R.string.reminder_ec_tip
                // This type has no schedule, so its row is hidden.
                getIncludeSchedule().visibility = View.GONE
            }

            else -> {}
        }
        onTitleResolved(titleRes)
        onTipResolved(messageRes)
    }

    /**
     * 设置首次填充值
     */
    protected open fun fillInitialValues() {
        timePicker.apply {
            selectedHour = alarmInfo.hour
            selectedMinute = alarmInfo.minute
            findContentTextView(getIncludeTime()).text =
                TimePickerDialogFragment.formatTime(
                    selectedHour,
                    selectedMinute,
                    alarmInfo.isAM
                )
        }
        findContentTextView(getIncludeSchedule()).text = formatSchedule(alarmInfo.schedule)
        // These snapshots are taken after the texts are filled, so isScheduleAndTimeUnchanged
        // compares against the starting display.
        initSchedule = findContentTextView(getIncludeSchedule()).text.toString()
        initTime = findContentTextView(getIncludeTime()).text.toString()
    }

    protected open fun onTitleResolved(titleRes: Int) {}

    protected open fun onTipResolved(tipRes: Int) {}

    private fun loadAlarmInfo() {
        // When nothing is stored, a default entity is saved at once and, if enabled, scheduled, so
        // later reads find it.
        alarmInfo = PrefsUtil.getAlarm(alarmType.getKey()) ?: run {
            AlarmUtil.createDefaultEntity(alarmType).apply {
                PrefsUtil.setAlarm(alarmType.getKey(), this)
                if (this.isOpen) {
                    AlarmUtil.setAlarm(alarmType.getKey(), this)
                }
            }
        }
    }

    private fun showSchedulePicker() {
        CommonBottomPickerDialogFragment.newInstance().apply {
            dataList = schedules
            currentItem = alarmInfo.schedule
            headerText = this@BaseReminderEditActivity.getString(R.string.lg_schedule)
            showItemCount = 5
            // The picked index is both displayed and stored as the schedule value, so it must stay
            // aligned with the schedules list order.
            onSave = { index, _ ->
                findContentTextView(getIncludeSchedule()).text = formatSchedule(index)
                alarmInfo.schedule = index
                dismiss()
            }
        }.show(supportFragmentManager, BaseReminderEditActivity::class.java.simpleName)
    }

    private fun showTimePicker() {
        this@BaseReminderEditActivity.timePicker.apply {
            selectedHour = alarmInfo.hour
            selectedMinute = alarmInfo.minute
            // The picker encodes AM as 0 and PM as 1, and onSave decodes it with flag == 0.
            selectedAmPm = if (alarmInfo.isAM) 0 else 1
            onSave = { hour, minute, flag ->
                findContentTextView(getIncludeTime()).text =
                    TimePickerDialogFragment.formatTime(hour, minute, flag == 0)
                alarmInfo.hour = hour
                alarmInfo.minute = minute
                alarmInfo.isAM = flag == 0
                dismiss()
            }
            // Flushes pending fragment transactions so isAdded is accurate, which stops the same
            // instance being shown twice on quick taps.
            supportFragmentManager.executePendingTransactions()
            if (!isAdded) show(supportFragmentManager, BaseReminderEditActivity::class.java.simpleName)
        }
    }

    protected fun showSaveDialog() {
        // The first callback saves and closes. The second closes without saving.
        SaveDialogFragment.newInstance({
            saveAndFinish()
        }, {
            finish()
        }).show(supportFragmentManager, BaseReminderEditActivity::class.java.simpleName)
    }

    /**
     * 保存提醒
     */
    protected fun saveAndFinish() {
        alarmInfo.isOpen = true
        // The whole entity is written, including picker edits and any content set by
        // setAlarmContent.
        PrefsUtil.setAlarm(alarmType.getKey(), alarmInfo)
        if (alarmInfo.isOpen) {
            AlarmUtil.reportReminder(alarmType)
            AlarmUtil.setAlarm(alarmType.getKey(), alarmInfo)
        }
        // Each listed type sends its stored flag under its own action string. Other types, such as
        // contraception, send nothing.
        when (alarmType) {
            AlarmUtil.AlarmType.TYPE_PERIOD_START ->
                pushReminder(PrefsUtil.getFlag("period"), "period")

            AlarmUtil.AlarmType.TYPE_FERTILITY_START ->
                pushReminder(PrefsUtil.getFlag("ovulation_begin"), "ovulation_begin")

            AlarmUtil.AlarmType.TYPE_OVULATION ->
                pushReminder(PrefsUtil.getFlag("ovulation"), "ovulation")

            AlarmUtil.AlarmType.TYPE_FERTILITY_END ->
                pushReminder(PrefsUtil.getFlag("ovulation_end"), "ovulation_end")

            else -> {}
        }
        finish()
    }

    /**
     * Compares the displayed text, not entity fields, so changing a value and then picking the
     * original again counts as unchanged.
     */
    protected open fun isScheduleAndTimeUnchanged() =
        initSchedule.contentEquals(findContentTextView(getIncludeSchedule()).text) &&
                initTime.contentEquals(findContentTextView(getIncludeTime()).text)

    /**
     * Index 0 gives the day-of-event string. For example, 3 gives the plural form with quantity 3,
     * which fills the days-before text.
     */
    private fun formatSchedule(index: Int): String = if (index == 0) {
        resources.getString(R.string.lg_day_of_event)
    } else {
        resources.getQuantityString(R.plurals.lg_days_before, index, index)
    }

    /**
     * Binds the included option layout on each call to reach its value text.
     */
    private fun findContentTextView(view: View): TextView = MoreReminderOptionItemBinding.bind(view).valueText

    private fun findTitleTextView(view: View): TextView = MoreReminderOptionItemBinding.bind(view).titleText

    protected fun setAlarmContent(content: String?) {
        alarmInfo.content = content
    }

    fun pushReminder(isOn: Boolean, action: String) {
        // Converts to seconds since midnight. AM 7:30 gives 7*3600+30*60 = 27000, and PM 2:15
        // gives (2+12)*3600+15*60 = 51300.
        val time = if (alarmInfo.isAM) {
            alarmInfo.hour * 3600 + alarmInfo.minute * 60
        } else {
            (alarmInfo.hour + 12) * 3600 + alarmInfo.minute * 60
        }
        // Only the period action falls back to the default period message when content is null.
        // Other actions pass content as is.
        if (action == "period") viewModel.saveRemind(
            action,
            if (isOn) 1 else 0,
            alarmInfo.schedule,
            time,
            alarmInfo.content ?: getString(R.string.lg_reminder_msg_period_start_default)
        ) else {
            viewModel.saveRemind(
                action,
                if (isOn) 1 else 0,
                alarmInfo.schedule,
                time,
                alarmInfo.content
            )
        }
    }

    companion object
}
