/*
 * Tells whether the device is made by Honor but its emui build property names neither MagicUI nor
 * MagicOS.
 */
package com.nortalor.flome.utils

import android.os.Build

object HonorRomUtil {

    /**
     * Reads a system property by reflection; any failure is printed and yields an empty string.
     */
    private fun getSystemProperty(propName: String): String {
        return try {
            val method = Class.forName("android.os.SystemProperties")
                .getDeclaredMethod("get", String::class.java)

            method.invoke(method.declaringClass, propName) as String
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    private fun isHonorDevice() = Build.MANUFACTURER.equals("HONOR", ignoreCase = true)

    @JvmStatic
    fun isHonorWithoutMagicOs() = isHonorDevice() && !isMagicOs()

    private fun isMagicOs(): Boolean {
        val emui = getSystemProperty("ro.build.version.emui")
        // An empty value, including one from a failed read, counts as not MagicOs.
        return emui.isNotEmpty() && emui.run { contains("MagicUI") || contains("MagicOS") }
    }

}
