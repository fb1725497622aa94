package com.nortalor.flome.ui.more

import com.nortalor.flome.db.sync.User
import com.nortalor.flome.ui.more.dialog.CommonBottomPickerDialogFragment
import com.nortalor.flome.ui.more.state.MoreNormalSubTitleState
import app.task.BackgroundTaskHelper

//confirm change of the cycle count used for average period length
class AvgPeriodLengthConfirm(
    private val user: User,private val selectedIndex : Int,private val state : MoreNormalSubTitleState,private val fragment : PersonalInfoFragment,private val dialog : CommonBottomPickerDialogFragment) : () -> Unit{

    //save new count in background, refresh info item content and dismiss
    override fun invoke() {
        // The picker index is stored as the count itself, and index 0 is shown as 所有.
        user.cycle_length_count=selectedIndex
        // The save runs in the background, so the item and dialog update before it finishes.
        BackgroundTaskHelper.runInBackground(block = SaveUserParamsTask(user))
        state.setContent(if(selectedIndex==0) {
            "所有"
        }else{
            "${selectedIndex}个"
        })
        fragment.refreshItem(state)
        dialog.dismiss()
    }

}
