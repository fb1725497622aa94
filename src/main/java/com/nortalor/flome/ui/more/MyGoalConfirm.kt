/*
 * Applies a confirmed goal: the user is saved through DbNormalUtils directly in invoke rather than
 * via BackgroundTaskHelper, then the row text, a HomeDecorateEvent and an analytics report follow
 * before the picker closes.
 */
package com.nortalor.flome.ui.more

import app.model.HomeDecorateEvent
import com.nortalor.flome.db.sync.User
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.ui.more.dialog.CommonBottomPickerDialogFragment
import com.nortalor.flome.ui.more.state.MoreNormalState
import com.nortalor.flome.utils.AnalyticsUtil
import org.greenrobot.eventbus.EventBus

//save new goal locally and refresh
class MyGoalConfirm(
    private val user : User,
    private val newPurpose : Int,
    private val state : MoreNormalState,
    private val data : String,
    private val fragment : PersonalInfoFragment,
    private val picker : CommonBottomPickerDialogFragment)
    : () -> Unit{

    //保存新用户目标，随即展现新目标内容，同时告知首页刷新UI，应用成功后关闭弹框
    override fun invoke() {
        // Assigned before modify so the saved row carries the new purpose.
        user.purpose=newPurpose
        DbNormalUtils.getInstance().modify(user)
        state.setContent(data)
        fragment.refreshItem(state)
        EventBus.getDefault().post(HomeDecorateEvent())
        AnalyticsUtil.reportEvent(
            "change_goal", "goal", when {
                user.isTrackCycle -> "JustTrackMyCycle"
                user.isAvoidPregnancy -> "AvoidingPregnancy"
                else -> "TryToConceive"
            }
        )
        picker.dismiss()
    }

}
