/*
 * Runs third-party login through ShareSDK for WeChat, QQ and Sina Weibo. setDevInfo registers each
 * platform's app credentials, decoded with Crypt.decode from a config string. authorize clears any
 * existing authorization on the chosen platform, attaches a PlatformAuthListener and triggers
 * authorization through showUser. On completion the listener reads the token, user ID and union ID
 * from the platform's stored data. It then posts them to the server on the main thread and
 * delivers the LoginResult to the caller's observer; cancel and error show only a toast.
 * submitPolicyGrant forwards the user's privacy-policy choice to MobSDK.
 */
package com.nortalor.flome.helper.auth

import android.content.Context
import android.os.Handler
import android.os.Looper
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import com.nortalor.flome.R
import com.nortalor.flome.entity.LoginResult
import com.nortalor.flome.entity.ShareSDKConfigListEntity
import com.nortalor.flome.https.DialogTransformer
import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.utils.TagLogger
import com.google.gson.reflect.TypeToken
import com.mob.MobSDK
import com.seedit.util.Crypt
import app.util.DeviceInfo
import app.util.GsonUtil
import app.util.ToastUtils
import org.json.JSONException
import org.json.JSONObject

object ShareSDKAuthHelper {

    fun authorize(context: Context, type: Int, whichPlatform: String, authObserver: ErrorHandlingObserver<LoginResult>) {
        val platform = ShareSDK.getPlatform(whichPlatform)

        platform.SSOSetting(false)
        // An already valid authorization is removed along with its cookies, so each call goes
        // through a fresh authorization instead of reusing the stored token.
        if (platform.isAuthValid) {
            ShareSDK.removeCookieOnAuthorize(true)
            platform.removeAccount(true)
        }
        // A new listener per call captures this request's type and observer; showUser below then
        // starts authorization.
        platform.setPlatformActionListener(PlatformAuthListener(platform, whichPlatform, context, type, authObserver))
        // 获取用户信息，触发授权
        platform.showUser(null)
    }

    fun setDevInfo(content: String) {
        // content is expected to decode to a JSON array of ShareSDKConfig entries. A null parse
        // result returns without registering anything.
        val confList = GsonUtil.fromJson<List<ShareSDKConfigListEntity.ShareSDKConfig>>(
            Crypt.decode(content),
            object : TypeToken<ArrayList<ShareSDKConfigListEntity.ShareSDKConfig>>() {}.type
        )
        confList ?: return
        for (conf in confList) {
            TagLogger.debug("ShareSDKConfig: ${conf.key}")
            // Each entry's key names the platform, and its appId and appSecret are registered
            // under the AppId and AppSecret keys.
            ShareSDK.setPlatformDevInfo(conf.key, hashMapOf<String, Any>().also {
                it["AppId"] = conf.appId
                it["AppSecret"] = conf.appSecret
            })
        }
    }

    fun submitPolicyGrant(enable: Boolean) {
        // Forwards the user's privacy-policy decision to MobSDK.
        MobSDK.submitPolicyGrantResult(enable)
    }

    /**
     * Handles the outcome of one authorize call. Credentials are read from the platform given at
     * construction, not from the callback argument.
     */
    class PlatformAuthListener(
        private val platform: Platform,
        private val whichPlatform: String,
        private val context: Context,
        private val type: Int,
        private val authObserver: ErrorHandlingObserver<LoginResult>
    ) :
        PlatformActionListener {
        /**
         * 处理授权回调
         */
        override fun onComplete(platform: Platform, i: Int, map: HashMap<String, Any>?) {
            // db holds the platform's stored authorization state, which the completed
            // authorization has filled in.
            val db = this.platform.db
            val token = db.token // 获取授权token

            val userId = db.userId // 获取用户id
            // Maps the ShareSDK platform name to the server's oauth type. Any other platform
            // throws, so only WeChat, QQ and Sina Weibo can complete a login.
            val oAuthType: String =
                when (whichPlatform) {
                    Wechat.NAME -> "wechat"
                    QQ.NAME -> "qq"
                    SinaWeibo.NAME -> "sina"
                    else -> throw IllegalArgumentException("whichPlatform not exists")
                }

            val exportData = db.exportData()
            // A missing unionid key makes optString return an empty string, and a parse failure
            // also leaves unionId empty.
            var unionId: String = ""
            try {
                val js = JSONObject(exportData)
                unionId = js.optString("unionid")
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Posting to the main looper runs the request, its dialog and the observer on the UI
            // thread whichever thread ShareSDK calls back on.
            Handler(Looper.getMainLooper()).post {
                postLogin(
                    context = context,
                    type = type,
                    oAuthType = oAuthType,
                    platformId = userId,
                    platformToken = token,
                    unionId = unionId,
                    authObserver = authObserver
                )
            }

        }

        /**
         * 处理登陆请求
         */
         private fun postLogin(
            context: Context,
            type: Int,
            oAuthType: String,
            platformId: String,
            platformToken: String,
            unionId: String,
            authObserver: ErrorHandlingObserver<LoginResult>
        ) {
            // Sends the platform credentials with the device channel as qudao. DialogTransformer
            // wraps the request, and authObserver receives the LoginResult or the error.
            TServerImpl
                .postThirdParty(
                    context = context,
                    type = type,
                    oauthType = oAuthType,
                    oauthId = platformId,
                    oauthToken = platformToken,
                    oauthUnionId = unionId,
                    qudao = DeviceInfo.getChannel(context)
                )
                .compose(DialogTransformer(context))
                .subscribe(authObserver)
        }


        override fun onCancel(platform: Platform?, i: Int) {
            // Shows request_error followed by a cancellation note and the action code i.
            ToastUtils.postShortToast(context.getString(R.string.request_error) + ": 用户取消授权($i)")
        }

        override fun onError(platform: Platform?, i: Int, throwable: Throwable?) {
            throwable?.printStackTrace()
            // With no message, only the generic request_error text is shown. Otherwise the
            // platform name, the code and the message are appended.
            if (throwable?.message.isNullOrEmpty()) {
                ToastUtils.postShortToast(context.getString(R.string.request_error))
            } else {
                ToastUtils.postShortToast(
                    context.getString(R.string.request_error) + ": platform=${platform?.name}, 错误代码（$i）" +
                            (throwable?.message)
                )
            }
        }
    }
}
