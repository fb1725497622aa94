/*
 * Screen for editing water-intake settings: unit, daily goal, cup capacity, drink size, and the
 * water reminder. The settings object is read once from PrefsUtil, or a default entity is used.
 * Every picker and tap changes it in memory and refreshes the matching labels. It is written back
 * only in onBackPressed, which also posts NotificationEvent(0). The reminder switch is the
 * exception: each user toggle stores the alarm and schedules or cancels it at once.
 */
package com.nortalor.flome.ui.calendar

import android.content.Context
import android.content.Intent
import android.view.View
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.databinding.WaterSettingActivityBinding
import com.nortalor.flome.entity.AlarmEntity
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.ui.calendar.entity.WaterSettingsEntity
import com.nortalor.flome.ui.more.dialog.CommonBottomPickerDialogFragment
import com.nortalor.flome.ui.more.reminder.ReminderEditWaterActivity
import com.nortalor.flome.utils.AlarmUtil
import com.nortalor.flome.utils.PrefsUtil
import app.model.NotificationEvent
import org.greenrobot.eventbus.EventBus
import app.util.WaterCalcUtil

class WaterSettingActivity: BaseViewBindingActivity<WaterSettingActivityBinding>() {
    /**
     * Loaded lazily, on the first update call in doBusiness. All handlers edit this same instance,
     * and onBackPressed saves it.
     */
    private val waterSetting by lazy { PrefsUtil.getWaterSetting() ?: WaterSettingsEntity() }

    private fun updateUnitText() {
        binding.eighthText.text = WaterCalcUtil.getUnitLabel(waterSetting.unit)
        // Unit 0 selects the ml string; any other value selects oz.
        binding.sixthText.text = getString(if (waterSetting.unit==0) R.string.ml else R.string.oz)
    }

    private fun updateGoalText() {
        binding.fifthText.text = "${waterSetting.goal} ${WaterCalcUtil.getUnitLabel(waterSetting.unit)}"
    }

    private fun updateCapacityText() {
        binding.secondText.text = "${waterSetting.capacity} ${WaterCalcUtil.getUnitLabel(waterSetting.unit)}"
    }

    private fun updateDrinkSizeSelection() {
        // Exactly one of the two views is selected: fourthText when isGlass is true, firstText
        // otherwise.
        binding.fourthText.isSelected = waterSetting.isGlass
        binding.firstText.isSelected = !waterSetting.isGlass
    }

    private fun setupReminderSwitch() {
        val alarmType = AlarmUtil.AlarmType.TYPE_WATER
        // If no alarm is stored under the water key, a default is created and stored, and
        // scheduled if it starts open, so later reads find it.
        val alarmInfo: AlarmEntity = PrefsUtil.getAlarm(alarmType.getKey())?: run {
            AlarmUtil.createDefaultEntity(alarmType).also { alarm ->
                PrefsUtil.setAlarm(alarmType.getKey(), alarm)
                if (alarm.isOpen) AlarmUtil.setAlarm(alarmType.getKey(), alarm)
            }
        }
        binding.switchView.setOn(alarmInfo.isOpen)
        // Reacts only to user toggles, so the setOn call above does not store the alarm again. The
        // same alarmInfo is changed and stored each time. Opening schedules it by key; closing
        // cancels it by notification id.
        binding.switchView.setOnSwitchStateChangeListener { isOpen, fromUser ->
            if (fromUser) {
                alarmInfo.isOpen = isOpen
                PrefsUtil.setAlarm(alarmType.getKey(), alarmInfo)
                if (isOpen) {
                    AlarmUtil.setAlarm(alarmType.getKey(), alarmInfo)
                } else {
                    AlarmUtil.cancelAlarm(alarmType.getNotificationId())
                }
            }
        }
    }

    override fun doBusiness() {
        // The labels are filled before any click handler is attached. The back arrow goes through
        // onBackPressed, so its save runs.
        updateUnitText()
        updateGoalText()
        updateCapacityText()
        updateDrinkSizeSelection()
        setupReminderSwitch()

        setOnClick(binding.imageView) { onBackPressed() }
        setOnClick(binding.thirdLayout) { ReminderEditWaterActivity.start(this) }
        setOnClick(binding.fourthLayout) {
            showUnitPicker()
        }
        setOnClick(binding.secondLayout) {
            showGoalPicker()
        }
        setOnClick(binding.firstLayout) {
            showCapacityPicker()
        }
        setOnClick(binding.firstText) {
            onClickDrinkSize(it)
        }
        setOnClick(binding.fourthText) {
            onClickDrinkSize(it)
        }
    }

    override fun onBackPressed() {
        // This is the only place waterSetting is stored. The save runs before the event is posted
        // and before the screen closes.
        PrefsUtil.setWaterSetting(waterSetting)
        EventBus.getDefault().post(NotificationEvent(0))
        super.onBackPressed()
    }

    private fun onClickDrinkSize(view: View?) {
        // Matches on view id. A null view, another id, or a tap that would not change isGlass does
        // nothing.
        when (view?.id) {
            R.id.first_text_4 -> {
                if (waterSetting.isGlass) {
                    waterSetting.isGlass = false
                    updateDrinkSizeSelection()
                }
            }
            R.id.fourth_text_2 -> {
                if (!waterSetting.isGlass) {
                    waterSetting.isGlass = true
                    updateDrinkSizeSelection()
                }
            }
        }
    }

    private fun showCapacityPicker() {
        // The range depends on the unit. indexOf gives -1 when the stored capacity is not one of
        // the range's values.
        val intRange = if (waterSetting.unit==0) WaterCalcUtil.getCapacityRangeMl() else WaterCalcUtil.getCapacityRangeOz()
        val pickerDialog = CommonBottomPickerDialogFragment.newInstance().apply {
            headerText = this@WaterSettingActivity.getString(R.string.lg_goal)
            unit = WaterCalcUtil.getUnitLabel(waterSetting.unit)
            range = intRange
            currentItem = intRange.indexOf(waterSetting.capacity)
            showItemCount = 5
            // The picked value replaces capacity, and only the capacity label is refreshed.
            onSave = { index, data ->
                waterSetting.capacity = data.toInt()
                updateCapacityText()
                dismiss()
            }
        }
        pickerDialog.show(supportFragmentManager, "Goal Picker")
    }

    private fun showGoalPicker() {
        // Same flow as the capacity picker, but with the goal ranges for ml or oz.
        val intRange = if (waterSetting.unit==0) WaterCalcUtil.getGoalRangeMl() else WaterCalcUtil.getGoalRangeOz()
        val pickerDialog = CommonBottomPickerDialogFragment.newInstance().apply {
            headerText = this@WaterSettingActivity.getString(R.string.lg_goal)
            unit = WaterCalcUtil.getUnitLabel(waterSetting.unit)
            range = intRange
            currentItem = intRange.indexOf(waterSetting.goal)
            showItemCount = 5
            onSave = { index, data ->
                waterSetting.goal = data.toInt()
                updateGoalText()
                dismiss()
            }
        }
        pickerDialog.show(supportFragmentManager, "Goal Picker")
    }

    private fun showUnitPicker() {
        val pickerDialog = CommonBottomPickerDialogFragment.newInstance().apply {
            headerText = this@WaterSettingActivity.getString(R.string.lg_unit)
            dataList = WaterCalcUtil.unitNames()
            currentItem = waterSetting.unit
            // currentItem was set to the stored unit, so picking the same unit changes nothing.
            // The unit is assigned before converting because both conversions receive the new
            // unit; switching from 0 to 1 passes 1 to convertGoalUnit and convertCapacityUnit. All
            // three labels are redrawn because each shows the unit.
            onSave = { index, _ ->
                val pickerDialog1 = this
                if (pickerDialog1.currentItem != index) {
                    waterSetting.unit = index
                    waterSetting.goal =
                        WaterCalcUtil.convertGoalUnit(waterSetting.goal, waterSetting.unit)
                    waterSetting.capacity =
                        WaterCalcUtil.convertCapacityUnit(waterSetting.capacity, waterSetting.unit)
                    updateUnitText()
                    updateGoalText()
                    updateCapacityText()
                }
                pickerDialog1.dismiss()
            }
        }
        pickerDialog.show(supportFragmentManager, "Unit Picker")
    }

    companion object Launcher {
        fun start(context: Context?) {
            // With a null context, nothing is started.
            context?.startActivity(Intent(context, WaterSettingActivity::class.java))
        }
    }
}
