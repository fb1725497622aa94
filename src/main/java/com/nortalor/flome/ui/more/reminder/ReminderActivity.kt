/*
 * Builds the reminder settings screen as one RecyclerView list: notification-permission and WeChat
 * reminder rows, cycle alarms, life alarms (contraception, water) and comment/like push switches.
 * Each alarm row is built from an alarm entity kept in PrefsUtil; a missing entity is created with
 * defaults, saved and scheduled. Toggling a row saves the entity and then schedules or cancels it
 * through AlarmUtil. The list is rebuilt from scratch by loadData on every resume and whenever the
 * comment or like LiveData changes. A separate remindLive observer then rewrites the status and
 * tip of the row that adapter.getRemindWXState() returns.
 */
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
    /**
     * Created lazily so the ViewModelProvider lookup runs only after the activity exists, on first
     * use in doBusiness.
     */
    private val viewModel by lazy { ViewModelProvider(this)[ReminderViewModel::class.java] }

    private val adapter by lazy { ReminderAdapter() }
    /**
     * Order matters: alarmEntity.contraceptionType is used directly as an index into this
     * six-entry list, so valid values are 0 to 5 and reordering the resources changes which method
     * a stored type shows.
     */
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

    /**
     * Used as the result observer for the WeChat ShareSDK authorization; on success it updates
     * local account state so the reminder row stops asking to bind.
     */
    private fun createLoginCallback() = object : ErrorHandlingObserver<LoginResult>() {
        override fun logError(code: Int, err: String?) {
            // buildErrorMessage may return null, in which case no toast is shown.
            buildErrorMessage(code, err)?.let { showToastText(this@ReminderActivity, it) }
        }

        override fun onNext(t: LoginResult) {
            super.onNext(t)
            showToastText(this@ReminderActivity, getString(R.string.lg_bind_successfully))
            // A visitor who binds WeChat becomes a regular user: the tourist token is cleared and
            // the stored database user gets is_tourist = 0 before the visitor flag is reset.
            if (PrefsUtil.isVisitor()) {
                PrefsUtil.setTouristAccessToken("")
                val user = DbNormalUtils.getInstance().queryUser()
                user.is_tourist = 0
                DbNormalUtils.getInstance().modify(user)
            }
            PrefsUtil.setVisitor(false)
            // The non-null assertion throws if no user info is stored; the authorized flag is only
            // set when oauth and wechat are both present.
            val userInfo = PrefsUtil.getUserInfo()!!
            userInfo.oauth?.wechat?.authorized = 1
            PrefsUtil.setUserInfo(userInfo)
            val remindWXState = adapter.getRemindWXState()
            if (remindWXState != null) {
                // After binding, the row moves from state 2 to state 0, so its next click opens
                // WxRemindActivity instead of starting authorization again.
                remindWXState.setState(0)
                remindWXState.setTips("去开启")
            }
            adapter.notifyDataSetChanged()
        }
    }

    private fun getScheduleText(schedule: Int): String {
        // A schedule of 0 means the reminder fires on the day itself; for example, 3 produces the
        // plural string with quantity 3.
        return if (schedule == 0) {
            resources.getString(R.string.lg_day_of_event)
        } else {
            resources.getQuantityString(R.plurals.GENERAL_SCHEDULE_multi, schedule, schedule)
        }
    }

    /**
     * Produces one switch row for an alarm type. The hint, click target and switch callback all
     * share the same alarmEntity instance, so edits made in the callback are what gets saved.
     */
    private fun getAlarmState(type: AlarmUtil.AlarmType, title: String, isClick: Boolean): MoreSwitchState {
        // First use of a type stores a default entity and schedules it immediately when that
        // default is open, so the alarm exists even if the user never touches the row.
        val alarmEntity = PrefsUtil.getAlarm(type.getKey()) ?: AlarmUtil.createDefaultEntity(type)
            .also {
                PrefsUtil.setAlarm(type.getKey(), it)
                if (it.isOpen) {
                    AlarmUtil.setAlarm(type.getKey(), it)
                }
            }
        val newState = MoreSwitchState().apply {
            setViewType(type.getNotificationId())
            setTitle(title)
            setClickToMore(isClick)
            when (type) {
                AlarmUtil.AlarmType.TYPE_CONTRACEPTION_NEW ->
                    setHint(if (alarmEntity.isOpen) {
                        methodData[alarmEntity.contraceptionType]
                    } else {
                        getString(R.string.lg_contraception_method)
                    })

                // fromTime and toTime are split on colons into hour, minute and a third part; a
                // third part of 0 is passed where the other branch passes isAM. For example,
                // "8:30:0" gives formatTime(8, 30, true).
                AlarmUtil.AlarmType.TYPE_WATER ->
                    setHint(alarmEntity.fromTime.split(":").let { fromTime ->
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
                    })

                else ->
                    setHint(TimePickerDialogFragment.formatTime(
                        alarmEntity.hour,
                        alarmEntity.minute,
                        alarmEntity.isAM
                    ) + ", " + getScheduleText(alarmEntity.schedule))
            }
            if (type == AlarmUtil.AlarmType.TYPE_WATER) {
                setOnItemClick { ReminderEditWaterActivity.start(this@ReminderActivity) }
            } else {
                setOnItemClick { ReminderEditActivity.start(this@ReminderActivity, type) }
            }
            // Contraception rows register a second click handler after the generic
            // ReminderEditActivity one, pointing at the contraceptive editor.
            if (type == AlarmUtil.AlarmType.TYPE_CONTRACEPTION_NEW) {
                setOnItemClick {
                    ReminderEditContraceptiveActivity.start(this@ReminderActivity)
                }
            }
            setSwitchOn(alarmEntity.isOpen)
            setOnSwitchStateChange {
                alarmEntity.isOpen = it
                setSwitchOn(alarmEntity.isOpen)
                // Only the contraception hint depends on the switch, so only this type needs an
                // explicit adapter refresh.
                if (type == AlarmUtil.AlarmType.TYPE_CONTRACEPTION_NEW) {
                    setHint(if (alarmEntity.isOpen) {
                        methodData[alarmEntity.contraceptionType]
                    } else {
                        getString(R.string.lg_contraception_method)
                    })
                    adapter.notifyDataSetChanged()
                }
                // The entity is saved before scheduling, so the stored state and the alarm stay in
                // step; cancelling uses the notification id, not the key.
                PrefsUtil.setAlarm(type.getKey(), alarmEntity)
                if (it) {
                    AlarmUtil.reportReminder(type)
                    AlarmUtil.setAlarm(type.getKey(), alarmEntity)
                } else {
                    AlarmUtil.cancelAlarm(type.getNotificationId())
                }
            }
        }
        return newState
    }

    /**
     * Returns 13 rows whose order sets the on-screen layout; the section headers use view type 0
     * and are not clickable.
     */
    private fun getStates(): List<MoreState> {
        // state: 0 = not enabled, 1 = enabled, 2 = WeChat not bound
        val states = MoreRemindWXState().apply {
            setViewType(2004)
            setTitle("接受消息提醒")
            // The tip reflects the system notification permission at build time; onResume rebuilds
            // the list, so returning from settings refreshes it.
            if (!NotificationPermissionHelper.isNotificationEnabled(this@ReminderActivity)) {
                setTips("去开启")
                setState(0)
            } else {
                setTips("已开启")
                setState(1)
            }
            setOnItemClick {
                NotificationPermissionHelper.openSettings(this@ReminderActivity)
            }
        }
        val notice = MoreRemindWXState().apply {
            setViewType(2004)
            setTitle("微信提醒")
            // Starts as 0 when WeChat is already authorized and 2 otherwise. The remindLive
            // observer in loadData may later raise it to 1.
            setState(if (PrefsUtil.getUserInfo()?.oauth?.wechat?.authorized == 1) {
                0
            } else {
                2
            })
            setTips(if (getState() == 2) {
                "去绑定微信"
            } else {
                "去开启"
            })
            setOnItemClick {
                AnalyticsUtil.reportEvent("reminder", "which", "WechatReminder")
                // The state is read at click time, so a row updated after binding opens
                // WxRemindActivity instead of re-authorizing.
                if (getState() == 2) {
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
            setViewType(0)
            setText(getString(R.string.lg_cycle))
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
            setViewType(0)
            setText(getString(R.string.lg_life))
        }
        val controlBirth = getAlarmState(
            AlarmUtil.AlarmType.TYPE_CONTRACEPTION_NEW,
            getString(R.string.lg_contraception),
            true
        )
        val waterReminder =
            getAlarmState(AlarmUtil.AlarmType.TYPE_WATER, getString(R.string.lg_drink_water), true)

        val readInteractionInformation = MoreTextState().apply {
            setViewType(0)
            setText("互动内容")
        }
        val commentSwitch = MoreSwitchState().apply {
            setViewType(2003)
            setTitle("评论")
            setHint("收到的回复")
            // A null LiveData value, before loadPushStatus delivers, is shown as on.
            setSwitchOn(viewModel.commentLive.value ?: true)
            setOnSwitchStateChange {
                // The ViewModel change updates commentLive, whose observer calls loadData and
                // rebuilds the whole list.
                viewModel.setCommentOn(it)
                AnalyticsUtil.reportEvent("reminder", "which", "Comment")
            }
        }
        val likeSwitch = MoreSwitchState().apply {
            setViewType(2003)
            setTitle("赞")
            setHint("收到的点赞")
            setSwitchOn(viewModel.likeLive.value ?: true)
            setOnSwitchStateChange {
                viewModel.setLikeOn(it)
                AnalyticsUtil.reportEvent("reminder", "which", "Like")
            }
        }
        return listOf(
            states, notice, cycleTitle,
            periodStart, fertility, ovulation, fertilityEnd,
            lifeTitle, controlBirth, waterReminder,
            readInteractionInformation, commentSwitch, likeSwitch
        )
    }

    private fun loadData() {
        // Clearing first keeps repeated calls from appending duplicate rows.
        adapter.clear()
        adapter.addData(getStates())
        // loadData runs on every resume and on every comment/like change; removing earlier
        // observers keeps only one remindLive observer attached.
        viewModel.remindLive.removeObservers(this)
        viewModel.remindLive.observe(this) {
            adapter.getRemindWXState()?.let { state ->
                if (PrefsUtil.getUserInfo()?.oauth?.wechat?.authorized != 1) {
                    state.setState(2)
                    state.setTips("去绑定微信")
                } else if (
                    it.period.type == 1 || it.ovulation.type == 1 ||
                    it.ovulation_begin.type == 1 || it.ovulation_end.type == 1
                ) {
                    state.setState(1)
                    state.setTips("已开启")
                } else {
                    state.setState(0)
                    state.setTips("去开启")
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
        // Each LiveData emission rebuilds the list, so the comment and like switches pick up the
        // loaded values.
        viewModel.commentLive.observe(this) {
            loadData()
        }
        viewModel.likeLive.observe(this) {
            loadData()
        }
        // Fetches the comment/like push status that feeds commentLive and likeLive.
        viewModel.loadPushStatus()
        // The dialog is offered once per doBusiness call; the list row still links to settings
        // afterwards.
        if (!NotificationPermissionHelper.isNotificationEnabled(this)) {
            AllowNotificationDialogFragment.show(supportFragmentManager)
        }
    }

    override fun onResume() {
        super.onResume()
        // Rebuilding on resume shows edits made in the reminder editor activities and permission
        // changes made in system settings.
        loadData()
        // Reloads the remind entity from the ViewModel so the remindLive observer attached by
        // loadData can update the WeChat row.
        viewModel.loadRemindEntity()
    }

    companion object {
        fun start(context: Context?) {
            val starter = Intent(context, ReminderActivity::class.java)
            context?.startActivity(starter)
        }
    }
}
