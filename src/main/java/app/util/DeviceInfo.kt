/*
 * Reads app and device facts. Version name, version code and a manifest meta-data channel come
 * from the PackageManager, model and release from Build, and Wi-Fi state from the
 * ConnectivityManager. Each call queries the system again and keeps no state.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.provider.Settings

object DeviceInfo {

    /**
     * An absent version name gives "".
     */
    @JvmStatic
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    /**
     * longVersionCode includes the major version code in its upper bits and needs API 28 or later.
     */
    @JvmStatic
    fun getVersionCode(context: Context): Long =
        context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode

    /**
     * The UMENG_CHANNEL meta-data of the manifest, the channel the analytics read too; "" when
     * the manifest names none.
     */
    @JvmStatic
    fun getChannel(context: Context): String =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.get("UMENG_CHANNEL")?.toString() ?: ""

    @JvmStatic
    fun getDeviceModel(): String = Build.MODEL

    @JvmStatic
    fun getSdkVersion(): Int = Build.VERSION.SDK_INT

    /**
     * Maker, model and Android version, e.g. "Google Pixel 5 Android/13".
     */
    @JvmStatic
    fun getDeviceDescription(): String = "${Build.MANUFACTURER} ${Build.MODEL} Android/${Build.VERSION.RELEASE}"

    /**
     * False when the connectivity service is missing or there is no active network or
     * capabilities. True whenever the active network uses Wi-Fi, even if it cannot reach the
     * internet.
     */
    @JvmStatic
    fun isWifiAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return cm.getNetworkCapabilities(cm.activeNetwork)?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true
    }

    /**
     * Opens this app's page in the system settings.
     */
    fun openAppSettings(context: Context) {
        // NEW_TASK lets a non-activity context start the settings screen.
        context.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
