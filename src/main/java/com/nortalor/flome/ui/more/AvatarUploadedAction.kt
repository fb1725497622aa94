package com.nortalor.flome.ui.more

import com.nortalor.flome.ui.more.state.MoreAvatarState
import com.nortalor.flome.utils.PrefsUtil

//handle successful avatar upload
class AvatarUploadedAction(private val fragment: PersonalInfoFragment,private val newAvatar: String,private val state : MoreAvatarState) : () -> Unit{

    //refresh item data
    override fun invoke() {
        //set user info and prefs
        fragment.userInfo()?.avatar=newAvatar
        // Prefs are rewritten only when userInfo() is non-null. The item shows the new avatar
        // regardless.
        fragment.userInfo()?.let {
            PrefsUtil.setUserInfo(it)
        }
        //refresh
        state.setAvatarUrl(newAvatar)
        fragment.refreshItem(state)
    }

}
