package com.nortalor.flome.ui.more.reminder

import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cn.sharesdk.wechat.friends.Wechat
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.databinding.MoreReminderActivityBinding
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.entity.LoginResult
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.extension.showToastText
import com.nortalor.flome.helper.auth.ShareSDKAuthHelper
import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.ui.common.dialog.AllowNotificationDialogFragment
import com.nortalor.flome.ui.more.adapter.ReminderAdapter
import com.nortalor.flome.ui.more.dialog.TimePickerDialogFragment
import com.nortalor.flome.ui.more.state.MoreRemindWXState
import com.nortalor.flome.ui.more.state.MoreState
import com.nortalor.flome.ui.more.state.MoreSwitchState
import com.nortalor.flome.ui.more.state.MoreTextState
import com.nortalor.flome.utils.AlarmUtil
import com.nortalor.flome.utils.AnalyticsUtil
import com.nortalor.flome.utils.NotificationPermissionHelper
import com.nortalor.flome.utils.PrefsUtil

class ReminderActivity : BaseViewBindingActivity<MoreReminderActivityBinding>() {
    private val viewModel by lazy { ViewModelProvider(this)[ReminderViewModel::class.java] }

    private val adapter by lazy { ReminderAdapter() }
    private val methodData by lazy {
        listOf(
            R.string.CONTRACEPTION_oral_contraceptives,
            R.string.CONTRACEPTION_condom,
            R.string.CONTRACEPTION_injection,
            R.string.CONTRACEPTION_vaginal_ring,
            R.string.CONTRACEPTION_non_men_mature,
            R.string.CONTRACEPTION_other
        ).map { getString(it) }
    }

    private fun setupRecyclerView() {
        val manager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.adapter = adapter
    }

    private fun createLoginCallback() = object : ErrorHandlingObserver<LoginResult>() {
        override fun logError(code: Int, err: String?) {
            buildErrorMessage(code, err)?.let { showToastText(this@ReminderActivity, it) }
        }

        override fun onNext(t: LoginResult) {
            super.onNext(t)
            showToastText(this@ReminderActivity, getString(R.string.lg_bind_successfully))
            // Checked before isVisitor is cleared below; a visitor drops the tourist token and the
            // stored user is marked non-tourist.
            if (PrefsUtil.isVisitor()) {
                PrefsUtil.setTouristAccessToken("")
                val user = DbNormalUtils.getInstance().queryUser()
                user.is_tourist = 0
                DbNormalUtils.getInstance().modify(user)
            }
            PrefsUtil.setVisitor(false)
            // Requires a stored user; a null userInfo throws here.
            val userInfo = PrefsUtil.getUserInfo()!!
            userInfo.oauth?.wechat?.authorized = 1
            // Written back so the new authorized flag is stored.
            PrefsUtil.setUserInfo(userInfo)
            val remindWXState = adapter.getRemindWXState()
            // Null when the adapter holds no WeChat reminder row; the list is still redrawn.
            if (remindWXState != null) {
                remindWXState.state = 0
                remindWXState.tips = "去开启"
            }
            adapter.notifyDataSetChanged()
        }
    }

    private fun getScheduleText(schedule: Int): String {
        return if (schedule == 0) {
            resources.getString(R.string.lg_day_of_event)
        } else {
            // schedule counts days ahead, for example 2 picks the plural form with 2; 0 means the
            // day itself.
            resources.getQuantityString(R.plurals.GENERAL_SCHEDULE_multi, schedule, schedule)
        }
    }

    private fun getAlarmState(type: AlarmUtil.AlarmType, title: String, isClick: Boolean): MoreSwitchState {
        // With no stored alarm, the default is saved at once and scheduled if it starts open, so
        // the first visit both persists and arms the defaults.
        val alarmEntity = PrefsUtil.getAlarm(type.key) ?: AlarmUtil.createDefaultEntity(type)
            .also {
                PrefsUtil.setAlarm(type.key, it)
                if (it.isOpen) {
                    AlarmUtil.setAlarm(type.key, it)
                }
            }
        val newState = MoreSwitchState().apply {
            viewType = type.notificationId
            this.title = title
            this.isClickToMore = isClick
            when (type) {
                AlarmUtil.AlarmType.TYPE_CONTRACEPTION_NEW ->
                    hint = if (alarmEntity.isOpen) {
                        // contraceptionType indexes methodData directly, so the list order fixes
                        // the meaning of each stored value (0 is oral contraceptives, 5 is other)
                        // and the value must stay within 0..5.
                        methodData[alarmEntity.contraceptionType]
                    } else {
                        getString(R.string.lg_contraception_method)
                    }

                // fromTime and toTime must hold three colon-separated numbers, the third being 0
                // for AM; for example "8:30:0" becomes formatTime(8, 30, true).
                AlarmUtil.AlarmType.TYPE_WATER ->
                    hint = alarmEntity.fromTime.split(":").let { fromTime ->
                        alarmEntity.toTime.split(":").let { toTime ->
                            TimePickerDialogFragment.formatTime(
                                fromTime[0].toInt(),
                                fromTime[1].toInt(),
                                fromTime[2].toInt() == 0
                            ) + " ~ " + TimePickerDialogFragment.formatTime(
                                toTime[0].toInt(),
                                toTime[1].toInt(),
                                toTime[2].toInt() == 0
                            )
                        }
                    }

                else ->
                    hint = TimePickerDialogFragment.formatTime(
                        alarmEntity.hour,
                        alarmEntity.minute,
                        alarmEntity.isAM
                    ) + ", " + getScheduleText(alarmEntity.schedule)
            }
            if (type == AlarmUtil.AlarmType.TYPE_WATER) {
                onItemClick = { ReminderEditWaterActivity.start(this@ReminderActivity) }
            } else {
                onItemClick = { ReminderEditActivity.start(this@ReminderActivity, type) }
            }
            // Declared after the generic branch so the contraception row replaces the
            // ReminderEditActivity handler just assigned; moving it above would leave the wrong
            // screen opened.
            if (type == AlarmUtil.AlarmType.TYPE_CONTRACEPTION_NEW) {
                onItemClick = {
                    ReminderEditContraceptiveActivity.start(this@ReminderActivity)
                }
            }
            switchOn = alarmEntity.isOpen
            // The closure keeps this alarmEntity, so each toggle edits and stores the same object;
            // switching on reports and schedules, switching off cancels by notification id.
            onSwitchStateChange = {
                alarmEntity.isOpen = it
                switchOn = alarmEntity.isOpen
                if (type == AlarmUtil.AlarmType.TYPE_CONTRACEPTION_NEW) {
                    hint = if (alarmEntity.isOpen) {
                        methodData[alarmEntity.contraceptionType]
                    } else {
                        getString(R.string.lg_contraception_method)
                    }
                    // Only the contraception hint depends on the switch, so only that type forces
                    // a redraw here.
                    adapter.notifyDataSetChanged()
                }
                PrefsUtil.setAlarm(type.key, alarmEntity)
                if (it) {
                    AlarmUtil.reportReminder(type)
                    AlarmUtil.setAlarm(title, alarmEntity)
                } else {
                    AlarmUtil.cancelAlarm(type.notificationId)
                }
            }
        }
        return newState
    }

    private fun getStates(): List<MoreState> {
        // state: 0 = not enabled, 1 = enabled, 2 = WeChat not bound
        val states = MoreRemindWXState().apply {
            viewType = 2004
            title = "接受消息提醒"
            if (!NotificationPermissionHelper.isNotificationEnabled(this@ReminderActivity)) {
                tips = "去开启"
                state = 0
            } else {
                tips = "已开启"
                state = 1
            }
            onItemClick = {
                NotificationPermissionHelper.openSettings(this@ReminderActivity)
            }
        }
        val notice = MoreRemindWXState().apply {
            viewType = 2004
            title = "微信提醒"
            // A bound account starts at 0 and waits for the push status to decide 1; anything else
            // needs binding first.
            state = if (PrefsUtil.getUserInfo()?.oauth?.wechat?.authorized == 1) {
                0
            } else {
                2
            }
            tips = if (state == 2) {
                "去绑定微信"
            } else {
                "去开启"
            }
            // state is read at click time, so once the login callback sets it to 0 the same row
            // opens WxRemindActivity instead of authorizing again.
            onItemClick = {
                AnalyticsUtil.reportEvent("reminder", "which", "WechatReminder")
                if (state == 2) {
                    ShareSDKAuthHelper.authorize(
                        this@ReminderActivity,
                        1,
                        Wechat.NAME,
                        createLoginCallback()
                    )
                } else {
                    WxRemindActivity.start(this@ReminderActivity)
                }
            }
        }
        val cycleTitle = MoreTextState().apply {
            viewType = 0
            text = getString(R.string.lg_cycle)
        }
        val periodStart = getAlarmState(
            AlarmUtil.AlarmType.TYPE_PERIOD_START,
            getString(R.string.lg_period_starts),
            true
        )
        val fertility = getAlarmState(
            AlarmUtil.AlarmType.TYPE_FERTILITY_START,
            getString(R.string.lg_fertility_starts),
            true
        )
        val ovulation =
            getAlarmState(AlarmUtil.AlarmType.TYPE_OVULATION, getString(R.string.lg_ovulation_day), true)
        val fertilityEnd = getAlarmState(
            AlarmUtil.AlarmType.TYPE_FERTILITY_END,
            getString(R.string.lg_fertility_ends),
            true
        )

        val lifeTitle = MoreTextState().apply {
            viewType = 0
            text = getString(R.string.lg_life)
        }
        val controlBirth = getAlarmState(
            AlarmUtil.AlarmType.TYPE_CONTRACEPTION_NEW,
            getString(R.string.lg_contraception),
            true
        )
        val waterReminder =
            getAlarmState(AlarmUtil.AlarmType.TYPE_WATER, getString(R.string.lg_drink_water), true)

        val readInteractionInformation = MoreTextState().apply {
            viewType = 0
            text = "互动内容"
        }
        val commentSwitch = MoreSwitchState().apply {
            viewType = 2003
            title = "评论"
            hint = "收到的回复"
            // Defaults to on until the view model has a value.
            switchOn = viewModel.isReplyOnLD.value ?: true
            onSwitchStateChange = {
                viewModel.setCommentOn(it)
                AnalyticsUtil.reportEvent("reminder", "which", "Comment")
            }
        }
        val likeSwitch = MoreSwitchState().apply {
            viewType = 2003
            title = "赞"
            hint = "收到的点赞"
            switchOn = viewModel.isLikeOnLD.value ?: true
            onSwitchStateChange = {
                viewModel.setLikeOn(it)
                AnalyticsUtil.reportEvent("reminder", "which", "Like")
            }
        }
        // List order is display order; the viewType 0 entries are the section headers.
        return listOf(
            states, notice, cycleTitle,
            periodStart, fertility, ovulation, fertilityEnd,
            lifeTitle, controlBirth, waterReminder,
            readInteractionInformation, commentSwitch, likeSwitch
        )
    }

    private fun loadData() {
        adapter.clearData()
        adapter.addData(getStates())
        // Unbound WeChat gives 2; otherwise any of the four statuses at 1 counts as enabled.
        viewModel.getRemindLive().observe(this) {
            adapter.getRemindWXState()?.let { state ->
                if (PrefsUtil.getUserInfo()?.oauth?.wechat?.authorized == 0) {
                    state.state = 2
                    state.tips = "去绑定微信"
                } else if (
                    it.period.status == 1 || it.ovulation.status == 1 ||
                    it.ovulationBegin.status == 1 || it.ovulationEnd.status == 1
                ) {
                    state.state = 1
                    state.tips = "已开启"
                } else {
                    state.state = 0
                    state.tips = "去开启"
                }
            }
            adapter.notifyDataSetChanged()
        }
    }

    override fun doBusiness() {
        setupRecyclerView()
        setOnClick(binding.backIcon) {
            onBackPressed()
        }
        // Each flag change rebuilds the whole list so the switches show the current value.
        viewModel.isReplyOnLD.observe(this) {
            loadData()
        }
        viewModel.isLikeOnLD.observe(this) {
            loadData()
        }
        viewModel.loadPushStatus()
        if (!NotificationPermissionHelper.isNotificationEnabled(this)) {
            AllowNotificationDialogFragment.show(supportFragmentManager)
        }
    }

    override fun onResume() {
        super.onResume()
        // Rebuilt on every return so edits from the editor screens and changed notification
        // permission are shown.
        loadData()
        viewModel.loadRemindEntity()
    }

    companion object {
        fun start(context: Context?) {
            val starter = Intent(context, ReminderActivity::class.java)
            context?.startActivity(starter)
        }
    }
}
