package com.nortalor.flome.ui.more

import com.nortalor.flome.db.sync.User
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.utils.PeriodManager

//persist changed calculation params in bg
class SaveUserParamsTask(private val user : User) : () -> Unit{

    //update calculation params and save user to database
    override fun invoke() {
        //update calculation params first
        PeriodManager.updateCalcParam(user.param)
        //modify user info
        DbNormalUtils.getInstance().modify(user)
    }

}
