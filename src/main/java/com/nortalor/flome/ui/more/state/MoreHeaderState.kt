/*
 * Header row data: a login flag, avatar, user id, email and two click callbacks, each filled by a
 * setter. The callbacks start as empty lambdas, so invoking one before its setter has run does
 * nothing.
 */
package com.nortalor.flome.ui.more.state

class MoreHeaderState : MoreState() {

    /** 同步按钮被点击 **/
    private var onSyncClick: () -> Unit = {}

    /** 是否已经登录 **/
    private var isLogin: Boolean = false

    /** 用户头像 **/
    private var avatar: String = ""

    /** 用户ID **/
    private var id: String = ""

    /** 邮箱地址 **/
    private var email: String = ""

    /** 用户信息点击 **/
    private var onUserInfoClick: () -> Unit = {}

    /**
     * Writes the value into the login flag; there is no separate field for whether sync is shown.
     */
    fun setShowSync(showSync: Boolean) {
        isLogin = showSync
    }

    fun setAvatar(avatar: String) {
        this.avatar = avatar
    }

    fun setUserId(userId: String) {
        id = userId
    }

    /**
     * The username is stored in the email field.
     */
    fun setUsername(username: String) {
        email = username
    }

    fun setOnSyncClick(onSyncClick: () -> Unit) {
        this.onSyncClick = onSyncClick
    }

    fun setOnEditClick(onEditClick: () -> Unit) {
        onUserInfoClick = onEditClick
    }

}
