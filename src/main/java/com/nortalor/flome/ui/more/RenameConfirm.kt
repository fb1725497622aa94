package com.nortalor.flome.ui.more

import com.nortalor.flome.ui.more.dialog.RenameDialogFragment
import com.nortalor.flome.ui.more.state.MoreNormalState
import com.nortalor.flome.utils.PrefsUtil

//confirm username rename and save
class RenameConfirm(private val fragment : PersonalInfoFragment, private val newName : String, private val state: MoreNormalState, private val dialog : RenameDialogFragment) : () -> Unit{

    //save new name and refresh
    override fun invoke() {
        //set user info and prefs
        fragment.userInfo()?.username=newName
        // Prefs are written only when userInfo() is non-null. The item still shows the new name
        // either way.
        fragment.userInfo()?.let {
            PrefsUtil.setUserInfo(it)
        }
        //refresh
        state.setContent(newName)
        fragment.refreshItem(state)
        //dismiss dialog
        dialog.dismiss()
    }

}
