package com.nortalor.flome.ui.more

import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.ui.more.dialog.BirthPickerDialogFragment
import com.nortalor.flome.ui.more.state.MoreNormalState
import com.nortalor.flome.utils.DateFormatUtil

//save birthday after successful update
class BirthdaySaveAction(private val newBirthday: Long,private val fragment: PersonalInfoFragment,private val state : MoreNormalState, private val dialog :BirthPickerDialogFragment ) : () -> Unit{

    //write birthday to db and local cache and dismiss dialog
    override fun invoke() {
        // The user is read fresh from the database, and fragment.userInfo() is set separately
        // below.
        DbNormalUtils.getInstance().run{
            //get local and save
            val user=queryUser()
            // The value is in seconds, so toInt holds it only up to Int.MAX_VALUE (2147483647).
            user.birthday=newBirthday.toInt()
            modify(user)
        }
        //save to user info
        fragment.userInfo()?.birthday = newBirthday.toInt()
        //refresh info item
        val date=DateFormatUtil.formatTimestamp("yyyy-MM", newBirthday)
        state.setContent(date)
        fragment.refreshItem(state)
        //dismiss
        dialog.dismiss()
    }

}
