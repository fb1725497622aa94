package com.nortalor.flome.ui.more

import com.nortalor.flome.db.sync.User
import com.nortalor.flome.ui.more.dialog.CommonBottomPickerDialogFragment
import com.nortalor.flome.ui.more.state.MoreNormalSubTitleState
import app.task.BackgroundTaskHelper

//confirm illegal period change
class IllegalPeriodConfirm(
    private val user : User,private val newValue : Int,private val state : MoreNormalSubTitleState, private val fragment : PersonalInfoFragment, private val dialog : CommonBottomPickerDialogFragment) : () -> Unit{

    //save info in background, refresh info item and dismiss
    override fun invoke() {
        //save to user info and db
        user.abnormal_cycle_days=newValue
        // The recalculation and database write run in the background, so the item shows the new
        // days before they finish.
        BackgroundTaskHelper.runInBackground(block = IllegalPeriodSaveTask(user))
        //refresh info item data
        state.setContent("${newValue}天")
        fragment.refreshItem(state)
        //dismiss
        dialog.dismiss()
    }

}
