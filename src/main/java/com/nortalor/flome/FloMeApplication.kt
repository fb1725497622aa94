/*
 * Sets up process-wide services and tracks activities to drive an access-code lock, background
 * sync and widget refresh. onCreate sets mContext first. It then runs the SDK and Lua setup only
 * when the policy was agreed or this is the main process, and always installs the activity
 * callbacks. Those callbacks keep activityStack and a started-activity counter. When the counter
 * goes from 0 to 1 they decide whether to show the access-code screen, and when it goes back to 0
 * they start SyncService and refresh the widgets.
 */
package com.nortalor.flome

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Build
import android.os.Process
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication
import app.delegate.PropertyDelegates
import app.model.AccessCodeEvent
import app.util.DateFormatter
import util.StringCipher
import util.readResString
import cn.leancloud.LCLogger
import cn.leancloud.core.LeanCloud
import com.nortalor.flome.appwidget.AppWidget1
import com.nortalor.flome.appwidget.AppWidget2
import com.nortalor.flome.appwidget.AppWidget3
import com.nortalor.flome.appwidget.AppWidget4
import com.nortalor.flome.appwidget.AppWidget5
import com.nortalor.flome.appwidget.AppWidget6
import com.nortalor.flome.appwidget.AppWidget7
import com.nortalor.flome.extension.registerLifecycleCallbacks
import com.nortalor.flome.https.ApiUrls
import com.nortalor.flome.receiver.AlarmReceiver
import com.nortalor.flome.service.SyncService
import com.nortalor.flome.ui.more.AccessCodeActivity
import com.nortalor.flome.ui.splash.SplashActivity
import com.nortalor.flome.utils.AppStateChecker
import com.nortalor.flome.utils.NightModeManager
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.utils.SafeGuard
import com.nortalor.flome.utils.Tools
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import io.reactivex.plugins.RxJavaPlugins
import java.util.Stack
import app.push.PushManager
import org.greenrobot.eventbus.EventBus
import org.keplerproject.luajava.LuaState
import org.keplerproject.luajava.LuaStateFactory

class FloMeApplication : MultiDexApplication() {

    companion object {
        var mContext: Context by PropertyDelegates.contextDelegate()
            private set

        /**
         * Holds each activity from onCreated until onDestroyed, in creation order, so the last
         * element is the most recently created activity.
         */
        private val activityStack: Stack<Activity> by lazy { Stack<Activity>() }

        /**
         * Throws NoSuchElementException when no activity is alive, because Stack.lastElement never
         * returns null.
         */
        val topActivity: Activity get() = activityStack.lastElement()

        /**
         * Assigned by initLuaState during onCreate; reading it in a process where that setup block
         * was skipped throws UninitializedPropertyAccessException.
         */
        lateinit var luaState: LuaState

        /**
         * Finishes each tracked activity, clears the stack, then kills the own process;
         * System.exit only runs if killProcess has not already ended it.
         */
        fun exitApp() {
            for (activity in activityStack) {
                activity.finish()
            }
            activityStack.clear()
            Process.killProcess(Process.myPid())
            System.exit(1)
        }

        /**
         * Starts the app's services again after the account or the environment was changed by
         * hand (developer page), so the sync runs with the new settings.
         */
        fun reinitServices() {
            SyncService.start(mContext)
        }

        /**
         * Matches on the class simple name only, so classes with the same simple name in different
         * packages all count as a match.
         */
        fun hasActivityNamed(name: String): Boolean {
            return activityStack.find {
                it::class.java.simpleName == name
            } != null
        }

        private var isHandlePhoto = false

        /**
         * When true, the next start that brings the app to the foreground skips the access-code
         * check; onStarted resets it to false after each start.
         */
        var isHandlingPhotoState: Boolean
            get() = isHandlePhoto
            set(value) {
                isHandlePhoto = value
            }

        private var isLock = false

        /**
         * Set to true when the lock applies but the foreground start is SplashActivity, in which
         * case no AccessCodeActivity is launched from here.
         */
        var isLockedState: Boolean
            get() = isLock
            set(value) {
                isLock = value
            }
    }

    /**
     * Number of activities started but not yet stopped; 0 means no activity of the app is visible.
     */
    private var activityStartCount: Int = 0
    /**
     * Registered for the alarm action on each created activity and unregistered when that activity
     * is destroyed.
     */
    lateinit var alarmReceiver: AlarmReceiver

    private fun addLifeCycleCallback() {
        registerLifecycleCallbacks(onStarted = { activity ->
            activityStartCount++
            if (activityStartCount == 1) {
                PrefsUtil.getAccessCode()?.let { accessCode ->
                    if (accessCode.isNotEmpty() && !isHandlingPhotoState) {
                        if (activity is SplashActivity) {
                            isLockedState = true
                        } else {
                            // Avoids launching a second lock screen when the access-code screen
                            // itself is the one starting.
                            if (activity !is AccessCodeActivity) {
                                toAccessCode()
                            }
                        }
                    }
                }
            }
            if (isHandlingPhotoState) {
                isHandlingPhotoState = false
            }
        }, onDestroyed = {
            it?.unregisterReceiver(alarmReceiver)
            activityStack.remove(it)
        }, onStopped = {
            activityStartCount--
            if (activityStartCount == 0) {
                SyncService.start(mContext)
                updateAppWidget()
            }
        }, onCreated = {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it?.registerReceiver(
                    alarmReceiver,
                    IntentFilter("com.nortalor.flome.alarm.action"),
                    Context.RECEIVER_EXPORTED
                )
            } else {
                it?.registerReceiver(alarmReceiver, IntentFilter("com.nortalor.flome.alarm.action"))
            }
            activityStack.add(it)
        })
    }

    private fun initCrashHandler() {
        CrashHandler.getInstance().init(this)
    }

    private fun initLuaState() {
        // Builds the process-wide Lua state: it opens the libraries, runs the decoded script from
        // the raw resource, then publishes the state in the companion.
        val luaState = LuaStateFactory.newLuaState()
        luaState.openLibs()
        luaState.openMath()
        // Relies on mContext, which onCreate assigns before calling this.
        val codeString = mContext.readResString(R.raw.ef)
        luaState.LdoString(StringCipher.decode(codeString, "YOUR_16_CHAR_KEY"))
        Companion.luaState = luaState
    }

    private fun initUmeng() {
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", null)
        UMConfigure.setProcessEvent(true)
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
    }

    private fun initEventBusIndex() {
        // Must run before any EventBus.getDefault call, because installDefaultEventBus throws once
        // a default bus exists; the generated index spares reflection lookups of subscriber
        // methods.
        EventBus.builder().addIndex(MyEventBusIndex()).installDefaultEventBus()
    }

    private fun initLeanCloud() {
        LeanCloud.setLogLevel(LCLogger.Level.DEBUG)
        cn.leancloud.LeanCloud.initialize(this, ApiUrls.leanCloudAppId, ApiUrls.leanCloudAppKey, ApiUrls.leanCloudUrl)
    }

    private fun toAccessCode() {
        // Posts AccessCodeEvent first, then starts the lock screen from the application context,
        // which needs FLAG_ACTIVITY_NEW_TASK. CLEAR_TOP closes activities above an existing
        // AccessCodeActivity.
        EventBus.getDefault().post(AccessCodeEvent())
        val intent = Intent(mContext, AccessCodeActivity::class.java)
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("extra_type", 2)
        mContext.startActivity(intent)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        NightModeManager.onConfigurationChanged(newConfig)
    }

    private fun updateAppWidget() {
        // Widgets are refreshed only after the user has accepted the policy.
        if (PrefsUtil.getAgreePolicy()) {
            AppWidget1.requestUpdate(this)
            AppWidget2.requestUpdate(this)
            AppWidget3.requestUpdate(this)
            AppWidget4.requestUpdate(this)
            AppWidget5.requestUpdate(this)
            AppWidget6.requestUpdate(this)
            AppWidget7.requestUpdate(this)
        }
    }

    private fun initStetho() {
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before anything else because initLuaState reads resources through mContext.
        mContext = this
        // The SDK, Lua and receiver setup runs only when the policy is accepted or this is the
        // main process; the steps after this block run in every process.
        if (PrefsUtil.getAgreePolicy() || Tools.isMainProcess(this)) {
            mContext = this
            // Undeliverable RxJava errors are printed instead of being rethrown to the thread,
            // which would crash the app.
            RxJavaPlugins.setErrorHandler { it.printStackTrace() }
            initCrashHandler()
            initLuaState()
            initStetho()
            initUmeng()
            initEventBusIndex()
            initLeanCloud()
            alarmReceiver = AlarmReceiver()

            SafeGuard.start2(this)
            PushManager.register(this)
            // Lets ProcessLifecycleObserver release music players when the whole process goes to
            // the background.
            ProcessLifecycleOwner.get().lifecycle.addObserver(ProcessLifecycleObserver())
        }
        PrefsUtil.setOriginTimeZone(DateFormatter.timezoneOffset())
        NightModeManager.applyNightMode(this)
        addLifeCycleCallback()
        AppStateChecker.observeProcessLifecycle()
    }
}
