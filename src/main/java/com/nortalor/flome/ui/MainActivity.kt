package com.nortalor.flome.ui

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.SparseArray
import android.webkit.WebView
import android.widget.PopupWindow
import android.widget.RadioGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.model.HomeTabEvent
import app.model.NotificationEvent
import app.push.PushManager
import app.util.DisposableUtil
import app.util.ScreenUtil
import cn.leancloud.LCInstallation
import com.evnotra.lib.bznettools.ErrorObserver
import com.nortalor.flome.FloMeApplication
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.base.BaseViewBindingFragment
import com.nortalor.flome.databinding.MainActivityBinding
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.entity.UserInfo
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.extension.showToastText
import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.receiver.DateTimeReceiver
import com.nortalor.flome.receiver.TimeZoneReceiver
import com.nortalor.flome.service.SyncService
import com.nortalor.flome.ui.aichat.AiChatFragment
import com.nortalor.flome.ui.common.dialog.AllowNotificationDialogFragment
import com.nortalor.flome.ui.home.NewHomeFragment
import com.nortalor.flome.ui.home.dialog.BindingNotifyDialog
import com.nortalor.flome.ui.home.dialog.UpdateInfoDialog
import com.nortalor.flome.ui.login.LoginMainActivity
import com.nortalor.flome.ui.opinion.InsightFragment
import com.nortalor.flome.ui.personal.PersonalFragment
import com.nortalor.flome.utils.AnalyticsUtil
import com.nortalor.flome.utils.NightModeManager
import com.nortalor.flome.utils.NotificationPermissionHelper
import com.nortalor.flome.utils.PeriodManager
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.utils.TagLogger
import com.nortalor.flome.utils.Tools
import com.nortalor.flome.utils.UrlHandler
import app.task.BackgroundTaskHelper
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.concurrent.TimeUnit

/**
 * Implements OnCheckedChangeListener so that the bottom RadioGroup reports tab changes directly to
 * onCheckedChanged.
 */
class MainActivity : BaseViewBindingActivity<MainActivityBinding>(), RadioGroup.OnCheckedChangeListener {
    /**
     * Lazy, so the ViewModel is only obtained on first use in doBusiness.
     */
    private val viewModel: MainActivityViewModel by lazy { ViewModelProvider(this@MainActivity).get(MainActivityViewModel::class.java) }

    /**
     * Filled from a post callback, because measuredHeight is still zero before the first layout
     * pass.
     */
    private var tabLayoutHeight = 0

    /**
     * Keyed by radio button id (R.id.rbCalendar and so on), not by the TAB_ constants; entries are
     * created on demand in getTargetFragment.
     */
    private val fragments = SparseArray<Fragment>()
    /**
     * The fragment currently shown; showFragment hides it, onSaveInstanceState maps it to a TAB_
     * value and back handling asks it first.
     */
    private var currentFragment: Fragment? = null

    /**
     * Dismissed on pause, when leaving the calendar tab and in turnToTab; the safe calls make each
     * dismissal a no-op while it is null.
     */
    private var remindPopupWindow: PopupWindow? = null

    /**
     * Holds the interval subscription from setAutoSync, which is disposed in onDestroy.
     */
    private var disposable: Disposable? = null
    /**
     * Time of the last back press that showed the exit toast; starting at 0 means the first press
     * always shows the toast.
     */
    private var lastTime: Long = 0

    companion object {
        private const val KEY_TAB = "key_tab"

        fun createIntent(context: Context) = Intent(context, MainActivity::class.java)

        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }

        /**
         * NEW_TASK together with CLEAR_TASK starts this activity in a fresh task and finishes
         * every activity already in it; a null context does nothing.
         */
        fun startClearTop(context: Context?) {
            if (context != null) {
                context.startActivity(
                    createIntent(context).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    }
                )
            }
        }

        private const val MILLISECOND_TO_MINUTE = 1 * 60 * 1000L

        private const val INTERVAL_TIME = 1000

        /**
         * Values stored under KEY_TAB and read by turnToTab; they differ from the radio button ids
         * used as keys in fragments.
         */
        const val TAB_HOME = 0
        const val TAB_INSIGHT = 1
        const val TAB_PERSONAL = 2

        private var isChangeTab = false
    }

    override fun getLayoutId(): Int {
        return R.layout.main_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation, clicks the saved tab, then removes any fragment found under the simple
        // class-name tags that showFragment assigns.
        if (savedInstanceState != null) {
            turnToTab(savedInstanceState.getInt(KEY_TAB))
            val transaction = supportFragmentManager.beginTransaction()
            supportFragmentManager.findFragmentByTag("InsightFragment")?.let { transaction.remove(it) }
            supportFragmentManager.findFragmentByTag("NewHomeFragment")?.let { transaction.remove(it) }
            supportFragmentManager.findFragmentByTag("PersonalFragment")?.let { transaction.remove(it) }
            transaction.commitAllowingStateLoss()
        }
        // Handles a deep link carried by the launching intent.
        handlOutSchemeLink(intent?.dataString)
        PrefsUtil.addBackupUserId(PrefsUtil.getUid().toString())
    }

    override fun doBusiness() {
        Tools.setTransparentStatusBar(this, !NightModeManager.isNightModeActive(this))
        binding.rgBottom.post { tabLayoutHeight = binding.rgBottom.measuredHeight }
        // Together with the padding below, this grows the network-error banner by the status bar
        // height so its text sits below the transparent status bar.
        binding.tvNetError.minHeight += ScreenUtil.getStatusBarHeight()
        binding.tvNetError.setPadding(
            resources.getDimensionPixelSize(R.dimen.spacing_normal),
            ScreenUtil.getStatusBarHeight(),
            resources.getDimensionPixelSize(R.dimen.spacing_normal),
            0
        )

        // The home fragment is shown and rbCalendar is clicked before the listener is attached, so
        // that click does not reach onCheckedChanged, show home a second time or report a tab
        // event.
        prepareData()
        showFragment(R.id.rbCalendar)
        turnToTab(TAB_HOME)
        setAutoSync()
        checkNotificationAccess()
        // Needed for switchAccompanyMode and paired with unregister in onDestroy.
        EventBus.getDefault().register(this)
        binding.rgBottom.setOnCheckedChangeListener(this)
        PrefsUtil.removeInvalidLocalRecordsItem()

        postPushToken()

        getUserInfo()

        // The observer is attached before showUpdateInfoDialog is called, so its result reaches
        // UpdateInfoDialog.
        viewModel.updateInfo.observe(this) {
            UpdateInfoDialog.show(supportFragmentManager, it)
        }
        viewModel.showUpdateInfoDialog()

        // The edit badge stays visible until the AI tip is marked as shown.
        binding.ivEdit.isVisible = !PrefsUtil.getHasAITipShowed()

        // Visitors are sent to login; signed-in users open the AI chat, which also hides the badge
        // for good.
        setOnClick(binding.ivIcon) {
            if (PrefsUtil.isVisitor()) {
                LoginMainActivity.start(this, true)
            } else {
                AiChatFragment.start(this)
                PrefsUtil.setHasAITipShowed(true)
                binding.ivEdit.isVisible = false
            }
        }
    }

    /**
     * 获取用户信息
     */
    private fun getUserInfo() {
        // The info is saved first. The binding prompt appears only when Facebook is authorized (1)
        // and every other listed provider is explicitly 0. A null oauth makes every comparison
        // false, so no dialog is shown.
        TServerImpl.getUserInfo(this).subscribe(object : ErrorHandlingObserver<UserInfo>() {
            override fun onNext(userInfo: UserInfo) {
                PrefsUtil.setUserInfo(userInfo)
                if (userInfo.oauth?.facebook?.authorized == 1 && userInfo.oauth?.wechat?.authorized == 0 &&
                    userInfo.oauth?.qq?.authorized == 0 && userInfo.oauth?.sinaWeibo?.authorized == 0 &&
                    userInfo.oauth?.mobile?.authorized == 0 && userInfo.oauth?.email?.authorized == 0 && userInfo.oauth?.google?.authorized == 0
                    && userInfo.oauth?.apple?.authorized == 0
                ) {
                    // 提醒去绑定
                    Tools.showDialog(this@MainActivity, BindingNotifyDialog.newInstance(), "dialog")
                }
                // Passes the value on to the base observer after the local handling.
                super.onNext(userInfo)
            }
        })
    }

    private fun postPushToken() {
        val observable = TServerImpl.getPushToken(this)
        // The installation id is posted when the server reply has a "uid" key or this is the first
        // post. Otherwise an empty Observable completes at once, so doFinally still runs and
        // clears the first-post flag whether the call succeeds, fails or is skipped.
        observable.flatMap { (it.asJsonObject.has("uid") || PrefsUtil.getFirstPost()).let {
            if (it) {
                TServerImpl.postPushToken(this, LCInstallation.getCurrentInstallation().installationId)
            } else {
                Observable.empty()
            }
        } }.doFinally { PrefsUtil.setFirstPost(false) }.subscribe(ErrorObserver())

    }

    private fun prepareData() {
        // The user is read on the calling thread, and the recalculation below runs in the
        // background.
        val user = DbNormalUtils.getInstance().queryUser()

        BackgroundTaskHelper.runInBackground {
            // Clears cached period results and applies the user's calculation parameters, then
            // posts NotificationEvent(1) and starts a sync.
            PeriodManager.clearAll()
            PeriodManager.updateCalcParam(user.param)
            EventBus.getDefault().post(NotificationEvent(1))
            SyncService.start(this)
        }
    }

    /**
     * 先设置 5 分钟同步一次本地的数据。
     */
    private fun setAutoSync() {
        TagLogger.infoTagged("设置自动同步", "隔5分钟同步一次")
        // The first tick comes after five minutes, not at once; observeOn makes each
        // SyncService.start run on the main thread.
        disposable = Flowable.interval(5, TimeUnit.MINUTES)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                SyncService.start(this)
            }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so push registration and the time receivers turn on once
        // notifications are enabled and the first-open check has run. DONT_KILL_APP keeps the
        // process running while the component state changes.
        if (!PushManager.isRegistered() && !PrefsUtil.getFirstOpen() && NotificationPermissionHelper.isNotificationEnabled(this)) {
            PushManager.register(application)
            PushManager.connectHmsIfNeeded(this)

            val receiver = ComponentName(this, TimeZoneReceiver::class.java)
            packageManager.setComponentEnabledSetting(
                receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )
            val receiver2 = ComponentName(this, DateTimeReceiver::class.java)
            packageManager.setComponentEnabledSetting(
                receiver2,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )
        }
    }

    override fun onPause() {
        super.onPause()
        remindPopupWindow?.dismiss()
    }

    override fun onStart() {
        super.onStart()
        PushManager.openSavedPush(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writing null over the support fragments key drops the saved fragment state, so the tab
        // is rebuilt from KEY_TAB instead. For example, a visible InsightFragment saves 1, and
        // onCreate then clicks rbChart.
        outState.putParcelable("android:support:fragments", null);
        outState.putInt(KEY_TAB, when (currentFragment) {
                is InsightFragment -> TAB_INSIGHT
                is NewHomeFragment -> TAB_HOME
                is PersonalFragment -> TAB_PERSONAL
                else -> TAB_HOME
        })
    }

    private fun checkNotificationAccess() {
        if (!PrefsUtil.getFirstOpen()) {
            return
        }
        // The flag is cleared before the permission check, so the dialog appears at most once, on
        // the first open.
        PrefsUtil.setFirstOpen(false)

        if (!NotificationPermissionHelper.isNotificationEnabled(this)) {
            AllowNotificationDialogFragment.show(supportFragmentManager)
        }
    }

    private fun showFragment(checkedId: Int) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        isChangeTab = true
        currentFragment?.let {
            // Hiding does not change a fragment's lifecycle, so the outgoing fragment gets onPause
            // called explicitly.
            it.onPause()
            transaction.hide(it)
        }
        val fragment = getTargetFragment(checkedId)
        if (!fragment.isAdded) {
            // The tag is the class's simple name, which is what onCreate searches for on
            // recreation.
            transaction.add(R.id.rootWithInsets, fragment, fragment.javaClass.simpleName)
        }
        transaction.show(fragment)
        // Will not throw if state was already saved; the transaction runs asynchronously.
        transaction.commitAllowingStateLoss()
        currentFragment = fragment
    }

    private fun getTargetFragment(tabId: Int): Fragment {
        var fragment = fragments[tabId]
        if (fragment == null) {
            fragment = when (tabId) {
                R.id.rbCalendar -> NewHomeFragment.newInstance()
                R.id.rbChart -> InsightFragment()
                R.id.rbMine -> PersonalFragment.create()
                else -> NewHomeFragment.newInstance()
            }
            fragments.put(tabId, fragment)
        }
        return fragment
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // 点击切换 Tab 的时候，要隐藏掉 PopupWindow
        if (checkedId != R.id.rbCalendar) {
            remindPopupWindow?.dismiss()
        }

        showFragment(checkedId)
        handleUmeng(checkedId)
    }

    private fun handleUmeng(checkedId: Int) {
        val label = when (checkedId) {
            R.id.rbCalendar -> "Calendar"
            R.id.rbChart -> "Insight"
            // The mine tab is reported with the label "Report".
            R.id.rbMine -> "Report"
            else -> "Calendar"
        }
        AnalyticsUtil.reportEvent("tab_bar", "tab", label)
    }

    override fun onDestroy() {
        super.onDestroy()
        DisposableUtil.disposeAll(disposable)
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun switchAccompanyMode(notifyHomeTab: HomeTabEvent) {
        // Hides the bottom bar while the event asks for it and shows it otherwise.
        binding.rgBottom.isVisible = !notifyHomeTab.shouldHide()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handlOutSchemeLink(intent?.dataString)
    }

    private fun handlOutSchemeLink(data: String?) {
        data?.takeIf { it.startsWith("miro://") }?.let { UrlHandler.handleUrl(this, WebView(this), it) }
    }

    private fun doubleClickExit() {
        // A second press within 1000 ms exits. For example, with a toast at time t, a press at
        // t+800 exits the app, while a press at t+1500 shows the toast again and resets lastTime.
        if (System.currentTimeMillis() - lastTime < 1000) {
            FloMeApplication.exitApp()
        } else {
            val exitMsg = getString(R.string.lg_main_double_click_exit)
            showToastText(this, exitMsg)
            lastTime = System.currentTimeMillis()
        }
    }

    private fun isHandledInFragment(): Boolean {
        val fragment = currentFragment
        // The back press counts as handled when the current fragment is a BaseViewBindingFragment
        // whose shouldLoadData returns true.
        return if (fragment is BaseViewBindingFragment<*> && fragment.shouldLoadData()) {
            true
        } else {
            false
        }
    }

    override fun onBackPressed() {
        // super.onBackPressed is never called; an unhandled press goes only to the double-click
        // exit.
        if (!isHandledInFragment()) {
            doubleClickExit()
        }
    }

    /**
     * Clicking checks the matching radio button, which runs onCheckedChanged once the listener is
     * attached; values outside the three TAB_ constants only dismiss the popup.
     */
    private fun turnToTab(currentTab: Int) {
        remindPopupWindow?.dismiss()
        when (currentTab) {
            TAB_HOME -> binding.rbCalendar.performClick()
            TAB_INSIGHT -> binding.rbChart.performClick()
            TAB_PERSONAL -> binding.rbMine.performClick()
        }
    }
}
