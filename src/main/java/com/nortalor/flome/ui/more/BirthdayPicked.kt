package com.nortalor.flome.ui.more

import com.nortalor.flome.ui.more.dialog.BirthPickerDialogFragment
import com.nortalor.flome.ui.more.state.MoreNormalState
import java.util.Calendar

//handle picked birth year and month
class BirthdayPicked(private val selectedDate: Calendar,private val fragment : PersonalInfoFragment,private val state : MoreNormalState,private val dialog : BirthPickerDialogFragment) : (Int, Int) -> Unit{

    //convert date, and then call update request
    override fun invoke(year: Int, month: Int) {
        //store picked date to calendar
        selectedDate.set(Calendar.YEAR, year)
        // Calendar months are zero-based, so a picked month 5 is stored as 4.
        selectedDate.set(Calendar.MONTH, month - 1)
        // Fixing the day to 1 keeps only year and month meaningful.
        selectedDate.set(Calendar.DAY_OF_MONTH, 1)

        // Converted to seconds, the unit BirthdaySaveAction stores.
        val selectedTimestamp = selectedDate.timeInMillis / 1000
        //try to change info field, and then call saving action
        fragment.updateUserField(birthday = selectedTimestamp,callback = BirthdaySaveAction(selectedTimestamp,fragment,state,dialog))

    }

}
