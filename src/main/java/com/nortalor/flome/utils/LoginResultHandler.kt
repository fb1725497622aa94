/*
 * Handles a successful login by deciding what local data to drop, storing the new session and
 * opening the next screen.
 */
package com.nortalor.flome.utils

import android.content.Context
import com.nortalor.flome.entity.LoginBean
import com.nortalor.flome.entity.UserInfo
import com.nortalor.flome.ui.SyncActivity
import com.nortalor.flome.ui.init.InitUserInfoActivity

object LoginResultHandler {

    /**
     * 处理登录结果并根据情况跳转
     *
     * @param context 用于跳转的 Context
     * @param loginChannel 登录方式
     * @param loginResult 登录结果
     */
    fun handleLoginResult(
        context: Context,
        loginChannel: Int,
        loginResult: LoginBean,
    ) {

        // The action codes mean the following. 0 is a new account whose token matches the stored
        // tourist token; local data is kept and only the tourist token is emptied. 1 is any other
        // new account; data is cleared and the user is marked as registered. 2 is an existing
        // account; data is cleared.
        val action: Int = if (loginResult.isNew == 1) {
            if (loginResult.accessToken == PrefsUtil.getTouristAccessToken()) {
                PrefsUtil.setTouristAccessToken("")
                0
            } else {
                Tools.clearUserData()
                PrefsUtil.setRegister(true)
                1
            }
        } else {
            Tools.clearUserData()
            2
        }

        // The session is written before any activity starts, so the next screen reads the new
        // token, uid and user info.
        PrefsUtil.setLoginChannel(loginChannel)
        PrefsUtil.setAccessToken(loginResult.accessToken)
        PrefsUtil.setUid(loginResult.appUid.toInt())
        PrefsUtil.setUserInfo(
            UserInfo(
                loginResult.appUid,
                email = loginResult.email,
                username = loginResult.username
            )
        )
        PrefsUtil.setVisitor(false)

        // Only a fresh registration goes to the profile setup screen. Upgraded tourists and
        // returning users go to sync.
        if (action == 1) {
            InitUserInfoActivity.start(context = context, visitor = false)
        } else {
            SyncActivity.start(context = context)
        }
    }
}
