package com.nortalor.flome.https

import com.nortalor.flome.FloMeApplication
import com.nortalor.flome.R
import com.nortalor.flome.utils.PrefsUtil

/**
 * The app's server addresses. Every environment (PrefsUtil.getEnvironment: 1 office, 2 online,
 * 3 product) and every `base-url` name of TServer point at one server: the setting
 * R.string.server_url (stubs/server on this machine), which a run may change through [server].
 */
object ApiUrls {
    var server: String = FloMeApplication.mContext.getString(R.string.server_url)

    val env: Int get() = PrefsUtil.getEnvironment()

    val pgcUrl: String get() = "${server}web/pgc/"
    val toughTagUrl: String get() = "${server}web/tag/"
    val logoutUrl: String get() = "${server}web/logout"
    val privacyPolicyUrl: String get() = "${server}web/privacy"
    val privacyUrl: String get() = "${server}web/agreement"

    const val leanCloudAppId = "YOUR_LEANCLOUD_APP_ID"
    const val leanCloudAppKey = "YOUR_LEANCLOUD_APP_KEY"
    val leanCloudUrl: String get() = server

    /** The address that serves a TServer `base-url` name (floMe, account, common, upfile, media). */
    fun baseUrl(name: String?): String = server
}
