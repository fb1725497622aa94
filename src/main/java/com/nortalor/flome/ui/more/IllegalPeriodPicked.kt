/*
 * Turns a picked abnormal-cycle value into a user update: the text is parsed, compared with the
 * starting value, and only a new number reaches updateUserField, with IllegalPeriodConfirm as its
 * callback.
 */
package com.nortalor.flome.ui.more

import com.nortalor.flome.db.sync.User
import com.nortalor.flome.extension.isDigitsOnly
import com.nortalor.flome.ui.more.dialog.CommonBottomPickerDialogFragment
import com.nortalor.flome.ui.more.state.MoreNormalSubTitleState

//handle picked illegal period
class IllegalPeriodPicked(
    private val initIllegalDays: Int, private val fragment: PersonalInfoFragment, private val user: User, private val state: MoreNormalSubTitleState, private val dialog: CommonBottomPickerDialogFragment) : (Int, String) -> Unit{

    //validate value, and then request user field update
    override fun invoke(index: Int, data: String) {
        //extract value
        if(!data.isDigitsOnly()) {
            // Text failing isDigitsOnly is dropped silently.
            return
        }
        val value=data.toInt()
        //no changes, return directly
        if(value==initIllegalDays) {
            // Picking "3" when initIllegalDays is 3 sends nothing, and the dialog stays open.
            return
        }

        fragment.updateUserField(illegalPeriodDays = value,callback = IllegalPeriodConfirm(user,value,state,fragment,dialog))
    }

}
