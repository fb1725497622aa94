/*
 * Singleton that registers the app with several vendor push channels through LCMixPushManager and
 * sets PushService defaults, but only after the user has agreed to the policy. A success flag
 * stops repeat registration and gates connectHmsIfNeeded, so register must complete before an
 * activity asks for that connection. openSavedPush opens a URL kept in preferences as a web page
 * and then clears it.
 */
package app.push

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.Log
import cn.leancloud.LCException
import cn.leancloud.LCMixPushManager
import cn.leancloud.LCOPPOPushAdapter
import cn.leancloud.callback.LCCallback
import cn.leancloud.push.PushService
import com.nortalor.flome.push.LeanCloudPushHandlerActivity
import com.nortalor.flome.ui.common.CommonActivity
import com.nortalor.flome.utils.HonorRomUtil
import com.nortalor.flome.utils.PrefsUtil

object PushManager {
    /**
     * Set only when every registration step finishes without an exception, and never reset.
     */
    private var registered = false

    private fun isHuaweiDevice(): Boolean {
        val brand = Build.BRAND
        return try {
            // Any exception during the brand check yields false.
            brand.contains("huawei", ignoreCase = true) || brand.contains("honor", ignoreCase = true)
        } catch (e: Exception) {
            false
        }
    }

    fun isRegistered() = registered

    private fun registerVivoPush(app: Application) {
        // Unsupported devices only get an error log. Supported ones are registered and then turned
        // on, and the result goes to VivoPushCallback.
        if (LCMixPushManager.isSupportVIVOPush(app)) {
            LCMixPushManager.registerVIVOPush(app, "flome", true)
            LCMixPushManager.turnOnVIVOPush(VivoPushCallback())
        } else {
            Log.e("push", "register error, is not vivo phone!")
        }
    }

    fun connectHmsIfNeeded(activity: Activity) {
        // Requires a prior successful register, a matching brand and a false HonorRomUtil check.
        if (registered && isHuaweiDevice() && !HonorRomUtil.isHonorWithoutMagicOs()) {
            LCMixPushManager.connectHMS(activity)
        }
    }
    fun openPendingPush(context: Context, url: String?) {
        if (!TextUtils.isEmpty(url)) {
            CommonActivity.openWebPage(context, url)
            // Clearing the stored URL keeps a later openSavedPush from opening the same page
            // again.
            PrefsUtil.setPushUrl("")
        }
    }

    fun openSavedPush(context: Context) {
        openPendingPush(context, PrefsUtil.getPushUrl())
    }

    fun register(app: Application) {
        if (!registered) {
            // Returning here leaves the flag false, so a call made after agreement can still
            // register.
            if (!PrefsUtil.getAgreePolicy()) {
                return
            }
            // One try covers every step: an exception anywhere leaves registered false and skips
            // the PushService defaults that follow it.
            try {
                // Huawei
                LCMixPushManager.registerHMSPush(app, "flome")
                // xiaomi
                LCMixPushManager.registerXiaomiPush(app, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY", "flome")
                // meizu
                LCMixPushManager.registerFlymePush(app, "YOUR_FLYME_APP_ID", "YOUR_FLYME_APP_KEY", "flome")
                // vivo
                registerVivoPush(app)
                // oppo
                LCMixPushManager.registerOppoPush(app, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET", LCOPPOPushAdapter())
                PushService.setDefaultChannelId(app, "default")
                PushService.setDefaultPushCallback(app, LeanCloudPushHandlerActivity::class.java)
                PushService.setAutoWakeUp(true)
                registered = true
            } catch (ignored: Exception) {
                ignored.printStackTrace()
            }
        }
    }

    class VivoPushCallback : LCCallback<Boolean>() {
        public override fun internalDone0(pushOn: Boolean?, e: LCException?) {
            onVivoPushResult(pushOn, e)
        }

        protected fun onVivoPushResult(pushOn: Boolean?, e: LCException?) {
            if (null != e) {
                Log.e("push", "failed to turn on vivo push. cause:")
                e.printStackTrace()
            } else {
                Log.e("push", "succeed to turn on vivo push.")
            }
        }
    }
}
