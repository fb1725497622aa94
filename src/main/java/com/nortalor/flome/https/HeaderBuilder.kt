/*
 * Builds a space-separated User-Agent string from the app version name, the device description,
 * the channel prefixed with "BZChannelNo-" and the token, which is written as empty text when
 * null.
 */
package com.nortalor.flome.https

import android.content.Context
import app.util.DeviceInfo

object HeaderBuilder {

    fun buildUserAgent(context: Context, token: String?): String {

        val builder = StringBuilder()

        builder.append("bz-flome-android-")
        builder.append(DeviceInfo.getVersionName(context))

        builder.append(" ")
        builder.append(DeviceInfo.getDeviceDescription())

        builder.append(" ")
        builder.append("BZChannelNo-")
        builder.append(DeviceInfo.getChannel(context))

        builder.append(" ")
        builder.append(token ?: "")

        return builder.toString()
    }

}
