package com.nortalor.flome.ui.more

import com.nortalor.flome.utils.PrefsUtil

//handle cycle switch
object PersonalInfoCycleSwitchListener : (Boolean) -> Unit{

    //toggle cycle sequence open
    override fun invoke(isOpen: Boolean) {
        // Only the preference is written here; nothing is recalculated or refreshed.
        PrefsUtil.setCycleSequenceOpen(isOpen)
    }

}
