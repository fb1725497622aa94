package com.nortalor.flome.ui.more

import com.nortalor.flome.db.sync.User
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.utils.PeriodManager

//persist bottom picker selection task
class PickerSaveTask(private val user : User) : () -> Unit{

    //update calculation params, and save user info to db
    override fun invoke() {
        //update calculation params first
        PeriodManager.updateCalcParam(user.param)
        //modify user info
        DbNormalUtils.getInstance().modify(user)
    }

}
