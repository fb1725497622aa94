package com.nortalor.flome.ui.more

import com.nortalor.flome.db.sync.User
import com.nortalor.flome.ui.more.dialog.CommonBottomPickerDialogFragment
import com.nortalor.flome.ui.more.state.MoreNormalSubTitleState

//handle picked avg period length and request update
class AvgPeriodLengthPicked(
    private val initAvgPeriodDays: Int, private val fragment: PersonalInfoFragment, private val user: User, private val state : MoreNormalSubTitleState,private val dialog: CommonBottomPickerDialogFragment) : (Int, String) -> Unit{

    //skip unchanged index, and then request user field update
    override fun invoke(index: Int, data: String) {
        // The index is the value itself, so an unchanged pick sends no request and leaves the
        // dialog open.
        if(index==initAvgPeriodDays) {
            return
        }

        // The confirm action is passed on as the callback.
        fragment.updateUserField(avgPeriodLength = index,
            callback = AvgPeriodLengthConfirm(user,index,state,fragment,dialog))
    }

}
