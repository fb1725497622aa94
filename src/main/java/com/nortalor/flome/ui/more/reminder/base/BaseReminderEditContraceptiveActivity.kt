/*
 * Edits and saves one contraception reminder stored under a fixed alarm type. doBusiness loads the
 * stored entity, or creates, stores and schedules a default one, and keeps a snapshot of it. It
 * then fills the method row and lets switchMethod lay out the date, time and up to two interval
 * rows for method number 0 to 5. Each row opens a picker whose save callback writes into alarmInfo
 * or the shared selectedDate calendar and refreshes that row's text. Subclasses show reminder
 * texts through setRemindText, push edits back with setRemindContent, and call saveAlarm to
 * persist and schedule, or isAlarmUnchanged to compare against the snapshot.
 */
package com.nortalor.flome.ui.more.reminder.base

import android.view.View
import android.widget.TextView
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseActivity
import com.nortalor.flome.databinding.MoreReminderOptionItemBinding
import com.nortalor.flome.entity.AlarmEntity
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.ui.more.dialog.CommonBottomPickerDialogFragment
import com.nortalor.flome.ui.more.dialog.DataUnitPickerDialogFragment
import com.nortalor.flome.ui.more.dialog.DatePickerDialogFragment
import com.nortalor.flome.ui.more.dialog.TimePickerDialogFragment
import com.nortalor.flome.ui.more.reminder.base.interf.IReminderContraceptiveView
import com.nortalor.flome.utils.AlarmUtil
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.utils.TagLogger
import com.nortalor.flome.utils.DateFormatUtil
import java.util.Calendar

/**
 * Row views come from getIncludeMethod, getIncludeDate, getIncludeTime, getIncludeInterval1 and
 * getIncludeInterval2. Each is read through the reminder option item binding, so each must contain
 * that layout's title and value views.
 */
abstract class BaseReminderEditContraceptiveActivity : BaseActivity(), IReminderContraceptiveView {

    /**
     * Working entity that every picker edits. switchMethod replaces it with a fresh default when
     * the method changes, so no other reference to it should be held across a method switch.
     */
    protected lateinit var alarmInfo: AlarmEntity
    /**
     * Copy taken right after loading and used only by isAlarmUnchanged as the baseline.
     */
    private lateinit var initAlarmInfo: AlarmEntity
    /**
     * Labels indexed by contraceptionType, so the list order must match type numbers 0 to 5. Both
     * the method row and the method picker rely on this.
     */
    private val methodNames by lazy {
        arrayListOf(
            getString(2131951899),
            getString(2131952356),
            getString(2131951897),
            getString(2131951895),
            getString(2131952082),
            getString(2131952056)
        )
    }
    /**
     * Parallel to unitTypes: the label at index k belongs to the unit type at index k, so unit
     * type 2 shows the first label and unit type 1 the second.
     */
    private val unitNames by lazy {
        arrayListOf(
            getString(2131952350),
            getString(2131952352)
        )
    }
    /**
     * Unit type values stored in subIntervalUnit. A stored value must appear here, since indexOf
     * returns -1 otherwise and the label lookup throws.
     */
    private val unitTypes by lazy {
        arrayListOf(
            2,
            1
        )
    }
    /**
     * One date picker instance is reused across opens, which is why showDatePicker checks isAdded
     * before showing it again.
     */
    private val datePicker by lazy { DatePickerDialogFragment.create() }
    private val timePicker by lazy {
        TimePickerDialogFragment.newInstance().apply {
            themeResId = 2131952240
        }
    }
    /**
     * Holds the reminder's start date and time between picker edits. It is copied into
     * alarmInfo.startTime only in saveAlarm and isAlarmUnchanged.
     */
    private val selectedDate = Calendar.getInstance()
    /**
     * Fixed alarm type whose key selects the stored entity in PrefsUtil and the scheduled alarm in
     * AlarmUtil.
     */
    private val alarmType = AlarmUtil.AlarmType.TYPE_CONTRACEPTION_NEW

    /**
     * Interval rows that have no branch in the interval pickers, such as both intervals of type 2,
     * are set to GONE by initSchedule, so their handlers cannot be reached by a tap.
     */
    private fun initClick() {
        findViewById<View>(2131362291).setOnClick {
            showMethodPicker()
        }
        findViewById<View>(2131362288).setOnClick {
            showDatePicker()
        }
        findViewById<View>(2131362293).setOnClick {
            showTimePicker()
        }
        findViewById<View>(2131362289).setOnClick {
            showInterval1Picker()
        }
        findViewById<View>(2131362290).setOnClick {
            showInterval2Picker()
        }
    }

    protected fun showMethodPicker() {
        CommonBottomPickerDialogFragment.newInstance().apply {
            headerText = this@BaseReminderEditContraceptiveActivity.getString(R.string.lg_choose_your_method)
            showItemCount = 5
            dataList = methodNames
            // Preselects the current method, relying on methodNames being indexed by type number.
            currentItem = alarmInfo.contraceptionType
            cyclic = false
            // switchMethod runs before the label is set because, outside initialisation, it
            // rebuilds alarmInfo and resets every row to the new method's defaults, even when the
            // same method is picked again.
            onSave = { i, item ->
                switchMethod(i)
                getIncludeMethod().findContentText().text = item
                dismiss()
            }
        }.show(supportFragmentManager, "MethodPicker")
    }

    private fun showDatePicker() {
        datePicker.apply {
            titleRes = 2131952306
            calendar = selectedDate
            // The picker reports a 1-based month while Calendar.MONTH is 0-based, so March arrives
            // as m = 3 and is stored as 2. The hour and minute already in selectedDate are kept.
            onSave = { y, m, d ->
                selectedDate.set(Calendar.YEAR, y)
                selectedDate.set(Calendar.MONTH, m - 1)
                selectedDate.set(Calendar.DAY_OF_MONTH, d)
                getIncludeDate().findContentText().text = formattedDate
                dismiss()
            }
            // Queued fragment transactions run first, so a show from a quick earlier tap already
            // counts in isAdded and the same instance is not added twice.
            supportFragmentManager.executePendingTransactions()
            if (!isAdded) show(supportFragmentManager, "DatePicker")
        }
    }

    private fun showTimePicker() {
        timePicker.apply {
            // Calendar.HOUR is the 12-hour field 0 to 11, paired with AM_PM, so 15:30 is read as
            // hour 3, minute 30, PM.
            selectedHour = selectedDate.get(Calendar.HOUR)
            selectedMinute = selectedDate.get(Calendar.MINUTE)
            selectedAmPm = selectedDate.get(Calendar.AM_PM)
            onSave = { hour, min, amPm ->
                selectedDate.set(Calendar.HOUR, hour)
                selectedDate.set(Calendar.MINUTE, min)
                selectedDate.set(Calendar.AM_PM, amPm)
                getIncludeTime().findContentText().text = formattedTime
                dismiss()
            }
            supportFragmentManager.executePendingTransactions()
            if (!isAdded) show(supportFragmentManager, "TimePicker")
        }
    }

    /**
     * Edits the first interval of the current method. The item arrives as the picked range value
     * in text form. When interval is still 0.0, each branch falls back to its own default: 21 for
     * type 1, 4 for type 3 and 3 for types 4 and 5. Type 0 edits remindDays instead of interval.
     */
    private fun showInterval1Picker() {
        alarmInfo.apply {
            when (contraceptionType) {
                0 -> {
                    showNumberPicker(
                        2131952317,
                        IntRange(1, 99),
                        remindDays,
                        saveAction = { _, item ->
                            remindDays = item.toInt()
                            getIncludeInterval1().findContentText().text = formatDays(item)
                        }
                    )
                }
                1 -> {
                    showNumberPicker(
                        2131952364,
                        IntRange(1, 365),
                        if (interval == 0.0) 21 else interval.toInt(),
                        saveAction = { _, item ->
                            interval = item.toDouble()
                            getIncludeInterval1().findContentText().text = formatDays(item)
                        }
                    )
                }
                3 -> {
                    showNumberPicker(
                        2131952078,
                        IntRange(3, 13),
                        if (interval == 0.0) 4 else interval.toInt(),
                        saveAction = { _, item ->
                            interval = item.toDouble()
                            getIncludeInterval1().findContentText().text = formatWeeks(item)
                        }
                    )
                }
                4 -> {
                    showNumberPicker(
                        2131951959,
                        IntRange(1, 10),
                        if (interval == 0.0) 3 else interval.toInt(),
                        saveAction = { _, item ->
                            interval = item.toDouble()
                            getIncludeInterval1().findContentText().text = formatYears(item)
                        }
                    )
                }
                5 -> {
                    showNumberPicker(
                        2131951959,
                        IntRange(1, 5),
                        if (interval == 0.0) 3 else interval.toInt(),
                        saveAction = { _, item ->
                            interval = item.toDouble()
                            getIncludeInterval1().findContentText().text = formatYears(item)
                        }
                    )
                }
            }
        }
    }

    /**
     * Edits the second interval, which only types 0, 1 and 4 have. Type 0's range starts at 0
     * while type 1's starts at 1. Type 4 picks a count together with a unit, stored as subInterval
     * and subIntervalUnit, with the count defaulting to 1.
     */
    private fun showInterval2Picker() {
        alarmInfo.apply {
            when (contraceptionType) {
                0 -> {
                    showNumberPicker(
                        2131951858,
                        IntRange(0, 99),
                        notRemindDays,
                        saveAction = { _, item ->
                            notRemindDays = item.toInt()
                            getIncludeInterval2().findContentText().text = formatDays(item)
                        }
                    )
                }
                1 -> {
                    showNumberPicker(
                        2131951858,
                        IntRange(1, 365),
                        if (subInterval == 0) 7 else subInterval,
                        saveAction = { _, item ->
                            subInterval = item.toInt()
                            getIncludeInterval2().findContentText().text = formatDays(item)
                        }
                    )
                }
                4 -> {
                    showNumberUnitPicker(
                        2131951869,
                        IntRange(1, 12),
                        unitNames, unitTypes,
                        if (subInterval == 0) 1 else subInterval,
                        subIntervalUnit,
                        saveAction = { i, n ->
                            subInterval = i
                            subIntervalUnit = n
                            getIncludeInterval2().findContentText().text =
                                "$i ${unitNames[unitTypes.indexOf(n)]}"
                        }
                    )
                }
            }
        }
    }

    private fun showNumberPicker(
        titleRes: Int,
        data: IntRange,
        selectedItem: Int,
        saveAction: (Int, String) -> Unit = { _, _ -> }
    ) {
        CommonBottomPickerDialogFragment.newInstance().apply {
            headerText = this@BaseReminderEditContraceptiveActivity.getString(titleRes)
            showItemCount = 5
            range = data
            // The picker position is an index into data, not a value: with range 3..13 and a
            // selected 4, currentItem becomes 1. selectedItem must lie inside data for the index
            // to be valid.
            currentItem = selectedItem - data.first
            cyclic = false
            onSave = { i, item ->
                saveAction(i, item)
                dismiss()
            }
        }.show(supportFragmentManager, "NumberPicker")
    }

    private fun showNumberUnitPicker(
        titleRes: Int,
        data: IntRange,
        units: ArrayList<String>,
        unitTypes: ArrayList<Int>,
        selectedData: Int,
        selectedUnit: Int,
        saveAction: (Int, Int) -> Unit = { _, _ -> }
    ) {
        // A new dialog is built on every call. Both unit lists are cleared before being filled, so
        // labels and types stay paired one to one.
        DataUnitPickerDialogFragment.create().apply {
            title = this@BaseReminderEditContraceptiveActivity.getString(titleRes)
            values = data
            selectedValue = selectedData
            unitLabels.clear()
            unitLabels.addAll(units)
            unitTypeItems.clear()
            unitTypeItems.addAll(unitTypes)
            this.selectedUnit = selectedUnit
            onSave = { number, unit ->
                saveAction(number, unit)
                dismiss()
            }
        }.show(supportFragmentManager, "NumberUnitPicker")
    }

    override fun doBusiness() {
        // loadAlarm must run first because initView and every picker read the lateinit alarmInfo.
        loadAlarm()         // 加载数据
        initView()          // 初始化页面
        initClick()         // 初始化点击事件
    }

    private fun loadAlarm() {
        var defaultInfo = PrefsUtil.getAlarm(alarmType.getKey())
        // When nothing is stored, a default entity is created, saved at once and scheduled if
        // open, so the stored copy and the snapshot start out equal.
        if (defaultInfo == null) {
            defaultInfo = AlarmUtil.createDefaultEntity(alarmType)
            TagLogger.error("defaultInfo = $defaultInfo")
            PrefsUtil.setAlarm(alarmType.getKey(), defaultInfo)
            if (defaultInfo.isOpen) AlarmUtil.setAlarm(alarmType.getKey(), defaultInfo)
        }
        alarmInfo = defaultInfo
        initAlarmInfo = alarmInfo.copy()
        // The calendar starts from the stored start time; pickers change only the calendar until
        // it is written back.
        selectedDate.timeInMillis = alarmInfo.startTime
    }

    private fun initView() {
        getIncludeMethod().findTitleText().text = getString(2131952114)
        getIncludeMethod().findContentText().text = methodNames[alarmInfo.contraceptionType]
        // With init = true the loaded values are kept, but for types 0 and 2 to 5 intervalUnit is
        // still assigned by switchMethod.
        switchMethod(alarmInfo.contraceptionType, true)
    }

    /**
     * 选择避孕方式作出 UI 变化
     */
    private fun switchMethod(m: Int, init: Boolean = false) {
        // On a switch, the new entity starts from the type's default with both reminder texts
        // cleared. setRemindText below therefore falls back to the default strings, and the
        // calendar moves to the default start time.
        if (!init) alarmInfo = AlarmUtil.createDefaultEntity(alarmType).copy(
            content = null,
            contraceptionType = m,
            subContent = null
        ).also { selectedDate.timeInMillis = it.startTime }
        when (m) {
            0 -> {
                // Type 0 sets interval only on a switch. Its visible rows show remindDays and
                // notRemindDays rather than interval.
                if (!init) alarmInfo.interval = 1.0
                alarmInfo.intervalUnit = 5
                initSchedule(
                    interval1TitleRes = 2131952317,
                    interval2TitleRes = 2131951858,
                    interval1Content = formatDays(alarmInfo.remindDays),
                    interval2Content = formatDays(alarmInfo.notRemindDays)
                )
                setRemindText(tip1 = alarmInfo.content ?: getString(2131952234))
            }
            // 避孕环
            1 -> {
                if (!init) {
                    alarmInfo.interval = 21.0
                    alarmInfo.intervalUnit = 5
                    alarmInfo.subInterval = 7
                    alarmInfo.subIntervalUnit = 5
                }
                initSchedule(
                    interval1TitleRes = 2131952364,
                    interval2TitleRes = 2131951858,
                    interval1Content = formatDays(alarmInfo.interval.toInt()),
                    interval2Content = formatDays(alarmInfo.subInterval)
                )
                // For type 1, an empty second text also falls back to the default string, not only
                // a null one.
                setRemindText(
                    2131952072,
                    alarmInfo.content ?: getString(R.string.lg_insert_ring_tip),
                    2131952241,
                    if (alarmInfo.subContent.isNullOrEmpty()) getString(2131952242) else alarmInfo.subContent
                )
            }
            // 避孕贴
            2 -> {
                if (!init) alarmInfo.interval = 7.0
                alarmInfo.intervalUnit = 5
                initSchedule(
                    2131952008
                )
                setRemindText(tip1 = alarmInfo.content ?: getString(R.string.lg_contraceptive_patch_tip))
            }
            // 避孕针
            3 -> {
                // For type 3, the week row still shows 4 if a loaded interval is 0.0, matching the
                // picker's fallback.
                alarmInfo.intervalUnit = 4
                if (!init) alarmInfo.interval = 4.0
                initSchedule(
                    2131952069,
                    interval1TitleRes = 2131952078,
                    interval1Content = formatWeeks(if (alarmInfo.interval == 0.0) 4 else alarmInfo.interval.toInt())
                )
                setRemindText(tip1 = alarmInfo.content ?: getString(R.string.lg_injection_tip))
            }
            // 宫内节育器
            4 -> {
                alarmInfo.intervalUnit = 1
                if (!init) {
                    alarmInfo.interval = 3.0
                    alarmInfo.subInterval = 1
                    // unitTypes.last() is 1, the unit shown with the second label.
                    alarmInfo.subIntervalUnit = unitTypes.last()
                }
                initSchedule(
                    2131952071,
                    interval1TitleRes = 2131951959,
                    interval2TitleRes = 2131951869,
                    interval1Content = formatYears(alarmInfo.interval.toInt()),
                    interval2Content = "${alarmInfo.subInterval} ${unitNames[unitTypes.indexOf(alarmInfo.subIntervalUnit)]}"
                )
                setRemindText(
                    2131952243,
                    alarmInfo.content ?: getString(R.string.lg_check_replece_iud_tip),
                    2131951870,
                    alarmInfo.subContent ?: getString(R.string.lg_check_strings_tip)
                )
            }
            // 皮下埋植
            5 -> {
                alarmInfo.intervalUnit = 1
                if (!init) alarmInfo.interval = 3.0
                initSchedule(
                    2131952058,
                    interval1TitleRes = 2131951959,
                    interval1Content = formatYears(alarmInfo.interval.toInt())
                )
                setRemindText(tip1 = alarmInfo.content ?: getString(R.string.lg_implant_tip))
            }
        }
    }

    /**
     * 由子类重写以展示提醒文字
     */
    protected open fun setRemindText(
        hint1Res: Int = 2131952320,
        tip1: String,
        hint2Res: Int? = null,
        tip2: String? = null
    ) {}

    /**
     * The date and time rows are always filled from selectedDate. Each interval row is shown only
     * when its title is given and is set to GONE otherwise, which is how types 2, 3 and 5 drop
     * rows.
     */
    private fun initSchedule(
        dateTitleRes: Int = 2131952306,
        timeTitleRes: Int = 2131952240,
        interval1TitleRes: Int? = null,
        interval2TitleRes: Int? = null,
        interval1Content: String? = null,
        interval2Content: String? = null
    ) {
        getIncludeDate().findTitleText().text = getString(dateTitleRes)
        getIncludeDate().findContentText().text = formattedDate
        getIncludeTime().findTitleText().text = getString(timeTitleRes)
        getIncludeTime().findContentText().text = formattedTime
        if (interval1TitleRes != null) {
            getIncludeInterval1().visibility = View.VISIBLE
            getIncludeInterval1().findTitleText().text = getString(interval1TitleRes)
            getIncludeInterval1().findContentText().text = interval1Content
        } else getIncludeInterval1().visibility = View.GONE
        if (interval2TitleRes != null) {
            getIncludeInterval2().visibility = View.VISIBLE
            getIncludeInterval2().findTitleText().text = getString(interval2TitleRes)
            getIncludeInterval2().findContentText().text = interval2Content
        } else getIncludeInterval2().visibility = View.GONE
    }

    /**
     * String and Int overloads both exist because picker callbacks deliver text while the entity
     * holds numbers.
     */
    private fun formatWeeks(w: String) = "$w ${getString(2131952351)}"

    private fun formatWeeks(w: Int) = "$w ${getString(2131952351)}"

    private fun formatYears(y: Int) = "$y ${getString(2131952352)}"

    private fun formatYears(y: String) = "$y ${getString(2131952352)}"

    /**
     * Day text comes from a formatted string resource with the number as its argument, unlike
     * weeks and years, which append a unit label.
     */
    private fun formatDays(d: String) = getString(R.string.lg_day_distance, d)

    private fun formatDays(d: Int) = getString(R.string.lg_day_distance, d.toString())

    /**
     * A binding is made on every call, so the view must contain the option item layout's title and
     * value views.
     */
    private fun View.findTitleText(): TextView = MoreReminderOptionItemBinding.bind(this).titleText
    private fun View.findContentText(): TextView = MoreReminderOptionItemBinding.bind(this).valueText

    /**
     * Copies the edited date into the entity, marks it open and persists it under the alarm key.
     * It then reports and schedules the alarm and closes the screen.
     */
    protected fun saveAlarm() {
        alarmInfo.startTime = selectedDate.timeInMillis
        alarmInfo.isOpen = true
        PrefsUtil.setAlarm(alarmType.getKey(), alarmInfo)
        if (alarmInfo.isOpen) {
            AlarmUtil.reportReminder(alarmType)
            AlarmUtil.setAlarm(alarmType.getKey(), alarmInfo)
        }
        finish()
    }

    /**
     * A null text makes switchMethod fall back to the default tip the next time the layout is
     * rebuilt.
     */
    protected fun setRemindContent(remind1: String?, remind2: String?) {
        alarmInfo.content = remind1
        alarmInfo.subContent = remind2
    }

    private val formattedDate: String
        get() = DateFormatUtil.formatTimestamp("yyyy-MM-dd", selectedDate.timeInMillis / 1000)

    private val formattedTime: String
        get() = TimePickerDialogFragment.formatTime(
            selectedDate.get(Calendar.HOUR),
            selectedDate.get(Calendar.MINUTE),
            selectedDate.get(Calendar.AM_PM) == Calendar.AM
        )

    /**
     * The edited start time is written into alarmInfo before comparing, so a change of date or
     * time alone makes the result false.
     */
    protected fun isAlarmUnchanged(): Boolean {
        alarmInfo.startTime = selectedDate.timeInMillis
        return initAlarmInfo == alarmInfo
    }

    companion object {
    }
}
