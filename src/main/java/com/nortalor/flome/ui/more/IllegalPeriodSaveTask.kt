package com.nortalor.flome.ui.more

import com.nortalor.flome.db.sync.User
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.utils.PeriodManager

//persist illegal period with recalculation
class IllegalPeriodSaveTask(private val user : User) : () -> Unit{

    //save user to database
    override fun invoke() {
        //update calculation params first
        PeriodManager.updateCalcParam(user.param)
        //modify user info
        DbNormalUtils.getInstance().modify(user)
    }

}
