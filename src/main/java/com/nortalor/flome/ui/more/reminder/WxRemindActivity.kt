/*
 * Shows and edits four WeChat reminder switches: period, ovulation start, ovulation and ovulation
 * end. On every resume it fetches the reminder state from the server, and applyRemindEntity stores
 * the four on/off flags locally, then binds each switch to its state and a listener. A user toggle
 * calls scheduleAlarm, which reads or creates the local alarm for that type, converts its time to
 * seconds of the day and hands everything to the view model's saveRemind. While is_follow is 0,
 * the switches swallow touches and show a toast instead.
 */
package com.nortalor.flome.ui.more.reminder

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.util.ToastUtils
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.databinding.ActivityWxRemindBinding
import com.nortalor.flome.entity.AlarmEntity
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.ui.more.entity.RemindEntity
import com.nortalor.flome.utils.AlarmUtil
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.utils.Tools

class WxRemindActivity : BaseViewBindingActivity<ActivityWxRemindBinding>() {

    private val viewModel by lazy {
        ViewModelProvider(this).get(ReminderViewModel::class.java)
    }

    companion object Navigator {
        fun start(context: Context?) {
            val intent = Intent(context, WxRemindActivity::class.java)
            context?.startActivity(intent)
        }
    }

    override fun doBusiness() {
        super.doBusiness()
        binding.image.setOnClick {
            finish()
        }
    }

    // 本地没有闹钟配置时创建默认配置并保存
    fun getAlarmEntity(alarmType: AlarmUtil.AlarmType): AlarmEntity? {
        // When no alarm is stored under the type's key, a default is created and persisted, and it
        // is scheduled with AlarmUtil only if it is open, so later calls reuse the stored copy.
        var alarm =
            PrefsUtil.getAlarm(alarmType.getKey())
        if (alarm == null) {
            alarm = AlarmUtil.createDefaultEntity(alarmType)
            PrefsUtil.setAlarm(alarmType.getKey(), alarm)
            if (alarm.isOpen) {
                AlarmUtil.setAlarm(alarmType.getKey(), alarm)
            }
        }
        return alarm
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on creation, so the switch states are refreshed whenever
        // the screen comes back to the foreground.
        TServerImpl.getWXRemindState(application)
            .subscribe(object : ErrorHandlingObserver<RemindEntity>() {
                override fun onNext(t: RemindEntity) {
                    super.onNext(t)
                    applyRemindEntity(t)
                }
            })
    }

    // 保存提醒设置
    fun scheduleAlarm(isOn: Boolean, action: String, alarmType: AlarmUtil.AlarmType) {
        // The time sent is seconds since midnight: an AM 8:30 gives 8*3600 + 30*60 = 30600, a PM
        // 7:15 adds 12 hours to give 19*3600 + 15*60 = 69300, and a missing alarm gives 0.
        val alarmEntity = getAlarmEntity(alarmType)
        // 计算提醒时间对应的秒数
        val secondsOfDay = if (alarmEntity != null && alarmEntity.isAM) {
            (alarmEntity.hour * 3600) + (alarmEntity.minute * 60)
        } else ((alarmEntity?.let { (it.hour + 12) * 60 } ?: 0) * 60) + (alarmEntity?.let { it.minute * 60 } ?: 0)
        // Only the period reminder falls back to the default_period text when the alarm has no
        // content; the other actions may send null.
        if (action.equals("period")) {
            viewModel.saveRemind(
                action,
                if (isOn) 1 else 0,
                alarmEntity?.schedule,
                secondsOfDay,
                alarmEntity?.content ?: getString(R.string.default_period)
            )
        } else viewModel.saveRemind(
            action,
            if (isOn) 1 else 0,
            alarmEntity?.schedule,
            secondsOfDay,
            alarmEntity?.content
        )
    }

    /**
     * A null entity sets all four local flags to false and leaves the UI untouched.
     */
    private fun applyRemindEntity(remindEntity: RemindEntity?) {
        // 更新本地保存的提醒开关标志
        PrefsUtil.setFlag("period", remindEntity?.period?.type == 1)
        PrefsUtil.setFlag("ovulation_begin", remindEntity?.ovulation_begin?.type == 1)
        PrefsUtil.setFlag("ovulation", remindEntity?.ovulation?.type == 1)
        PrefsUtil.setFlag("ovulation_end", remindEntity?.ovulation_end?.type == 1)

        // 更新 UI 的逻辑
        if (remindEntity != null) {
            binding.firstText.visibility =
                if (remindEntity.is_follow == 0) View.VISIBLE else View.GONE
            binding.firstText.setOnClick {
                Tools.copyAndOpenWechat(this, "示例助手")
            }

            // The touch listener returns true, which consumes every touch, so the switch cannot be
            // toggled and only the toast shows; a null listener restores normal toggling once the
            // account is followed.
            val listener = if (remindEntity.is_follow == 0) {
                View.OnTouchListener { v, _ ->
                    ToastUtils.postShortToast("你需要先关注公众号哦")
                    true
                }
            } else {
                null
            }

            binding.fourthSwitch.setOnTouchListener(listener)
            binding.secondSwitch.setOnTouchListener(listener)
            binding.thirdSwitch.setOnTouchListener(listener)
            binding.firstSwitch.setOnTouchListener(listener)

            // setOn shows the server state first; the listeners act only when isByUser is true, so
            // only user toggles reach scheduleAlarm.
            binding.fourthSwitch.setOn(remindEntity.period?.type == 1)
            binding.fourthSwitch.setOnSwitchStateChangeListener { isOn, isByUser ->
                if (isByUser) {
                    scheduleAlarm(isOn, "period", AlarmUtil.AlarmType.TYPE_PERIOD_START)
                }
            }
            binding.secondSwitch.setOn(remindEntity.ovulation_begin?.type == 1)
            binding.secondSwitch.setOnSwitchStateChangeListener { isOn, isByUser ->
                if (isByUser) {
                    scheduleAlarm(
                        isOn,
                        "ovulation_begin",
                        AlarmUtil.AlarmType.TYPE_FERTILITY_START
                    )
                }
            }
            binding.thirdSwitch.setOn(remindEntity.ovulation?.type == 1)
            binding.thirdSwitch.setOnSwitchStateChangeListener { isOn, isByUser ->
                if (isByUser) {
                    scheduleAlarm(isOn, "ovulation", AlarmUtil.AlarmType.TYPE_OVULATION)
                }
            }
            binding.firstSwitch.setOn(remindEntity.ovulation_end?.type == 1)
            binding.firstSwitch.setOnSwitchStateChangeListener { isOn, isByUser ->
                if (isByUser) {
                    scheduleAlarm(
                        isOn,
                        "ovulation_end",
                        AlarmUtil.AlarmType.TYPE_FERTILITY_END
                    )
                }
            }


        }
    }

}
