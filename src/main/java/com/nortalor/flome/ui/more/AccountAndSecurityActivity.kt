/*
 * Shows the account and security screen: one list row per sign-in method (WeChat, QQ, Weibo,
 * phone, email, Google), an access-code switch and, for non-visitors, a sign-out row. The rows are
 * built from the server's UserInfo. Tapping a row unbinds a bound method or starts binding an
 * unbound one. Every unbind or bind success fetches UserInfo again, which rebuilds the rows and
 * recounts the bound methods. Results of the screens it opens come back through onActivityResult,
 * which either updates the switch or fetches the user again.
 */
package com.nortalor.flome.ui.more

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ResourceHelper
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.databinding.CommonOneRecyclreviewLayoutBinding
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.entity.LoginResult
import com.nortalor.flome.entity.OauthItem
import com.nortalor.flome.entity.UserInfo
import com.nortalor.flome.extension.dpToPixels
import com.nortalor.flome.extension.showToastText
import com.nortalor.flome.helper.auth.GoogleAuthHelper
import com.nortalor.flome.helper.auth.ShareSDKAuthHelper
import com.nortalor.flome.https.ApiUrls
import com.nortalor.flome.https.DialogTransformer
import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.ui.common.CommonActivity
import com.nortalor.flome.ui.common.dialog.CommonDialogFragment
import com.nortalor.flome.ui.common.dialog.CommonDialogVerticalButtonFragment
import com.nortalor.flome.ui.login.LoginMainActivity
import com.nortalor.flome.ui.login.LoginOrBindActivity
import com.nortalor.flome.ui.more.adapter.MoreAdapter
import com.nortalor.flome.ui.more.state.MoreNormalState
import com.nortalor.flome.ui.more.state.MoreState
import com.nortalor.flome.ui.more.state.MoreSwitchState
import com.nortalor.flome.utils.AnalyticsUtil
import com.nortalor.flome.utils.PrefsUtil
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.gson.JsonElement

/**
 * 账户和安全界面
 */
class AccountAndSecurityActivity : BaseViewBindingActivity<CommonOneRecyclreviewLayoutBinding>() {

    // GoogleSignInClient
    private val googleSignInClient by lazy {
        // Built lazily, so the Google client is only created when a Google bind is first started.
        val gso = GoogleAuthHelper.buildSignInOptions()
        GoogleSignIn.getClient(this, gso)
    }

    /**
     * Lazy and shared: initRecyclerView attaches it, and refreshList and refreshAccessCodeItem
     * change its data later.
     */
    private val adapter by lazy {
        MoreAdapter()
    }

    // 绑定的帐号数
    private var boundTotalNumber = 0

    // 解绑去绑
    private fun showUnbindDialog(oauthType: Int) {
        // The app name is put into the unbind question text.
        val appName = getString(R.string.splash_name)
        CommonDialogFragment.create()
            .setTitle(getString(R.string.layout_alert_tips_asking_title))
            .setMessage(getString(R.string.layout_unband_asking_content, appName))
            .setFirstButton(getString(R.string.btn_confirm_unbind)) {
                // Only the confirm button unbinds; the cancel button has no action.
                unbindAccount(oauthType, it)
            }
            .setSecondButton(getString(R.string.BtnCancel))
            .show(supportFragmentManager, "UnBindDialog")
    }

    private fun unbindAccount(oauthType: Int, view: View) {
        // oauthType is the row code set in buildMoreStates (0 WeChat, 1 QQ, 2 Weibo, 3 phone, 4
        // email, 6 Google). It is composed with DialogTransformer(this) before subscribing.
        TServerImpl.postThirdUnbind(this, oauthType)
            .compose(DialogTransformer(this))
            .subscribe(UnbindObserver(this))
    }

    /**
     * Holds the activity so a successful unbind can reload the user and rebuild the list.
     */
    private class UnbindObserver(private val activity: AccountAndSecurityActivity) : ErrorHandlingObserver<JsonElement>() {

        /**
         * Does not call super, so a failure only shows the unbind-failed toast.
         */
        override fun logError(code: Int, error: String?) {
            showToastText(activity, activity.getString(R.string.lg_unbinding_failed))
        }

        override fun onNext(t: JsonElement) {
            super.onNext(t)
            showToastText(activity, activity.getString(R.string.lg_unbind_successfully))
            // Fetching again rebuilds the rows, so the unbound row now shows the unbound label and
            // boundTotalNumber drops by one.
            activity.getUserInfo()
        }

    }

    /**
     * No DialogTransformer here, unlike the unbind call.
     */
    private fun getUserInfo() {
        TServerImpl.getUserInfo(this)
            .subscribe(object : ErrorHandlingObserver<UserInfo>() {
                override fun onNext(t: UserInfo) {
                    // The user is stored before the rows are rebuilt.
                    PrefsUtil.setUserInfo(t)
                    refreshList(t)
                    super.onNext(t)
                }

                override fun logError(code: Int, error: String?) {
                    // On failure the list is still rebuilt with no oauth data, so every method row
                    // shows the unbound label and the bound count is 0.
                    refreshList(null)
                    super.logError(code, error)
                }

            })
    }

    // 绑定 google
    private fun signInWithGoogle() {
        GoogleAuthHelper.startSignIn(this, googleSignInClient)
    }

    /**
     * Shares createLoginCallback with the Google path in onActivityResult, so both bind flows end
     * the same way.
     */
    private fun bindSharePlatform(whichPlatform: String) {
        ShareSDKAuthHelper.authorize(
            this,
            1,
            whichPlatform,
            createLoginCallback()
        )

    }

    private fun onBackClicked(view: View) {
        onBackPressed()
    }

    /**
     * A new observer is made for each bind attempt. On success it turns a visitor account into a
     * normal one and reloads the user.
     */
    private fun createLoginCallback(): ErrorHandlingObserver<LoginResult> {
        return object : ErrorHandlingObserver<LoginResult>() {

            override fun logError(code: Int, error: String?) {
                // buildErrorMessage may return null, and then no toast is shown.
                val info = buildErrorMessage(code, error)
                info?.let {
                    showToastText(this@AccountAndSecurityActivity, it)
                }
            }

            override fun onNext(t: LoginResult) {
                super.onNext(t)
                showToastText(this@AccountAndSecurityActivity,
                    getString(R.string.lg_bind_successfully)
                )
                // When binding from visitor mode, the tourist token is cleared and the stored
                // user's is_tourist flag is set to 0 before the visitor flag is dropped.
                if (PrefsUtil.isVisitor()) {
                    PrefsUtil.setTouristAccessToken("")
                    val user = DbNormalUtils.getInstance().queryUser()
                    user.is_tourist = 0
                    DbNormalUtils.getInstance().modify(user)
                }
                PrefsUtil.setVisitor(false)
                // Reloading rebuilds the list, so the newly bound row shows its nickname and the
                // sign-out row appears now that isVisitor is false.
                getUserInfo()
            }

        }
    }


    /**
     * Has a side effect: each authorized item adds one to boundTotalNumber. It must only be called
     * while buildMoreStates builds the list, after the reset. Example: WeChat and email authorized
     * gives a count of 2.
     */
    private fun getAccountLabel(oauthItem: OauthItem?): String {
        return if (null != oauthItem && 1 == oauthItem.authorized) {
            boundTotalNumber++
            oauthItem.nickname
        } else {
            getString(R.string.lg_unbind)
        }
    }

    /**
     * Resets the bound count before the six getAccountLabel calls, so the count always matches the
     * rows just built.
     */
    private fun buildMoreStates(userInfo: UserInfo?): MutableList<MoreState> {
        // 间隔
        val margin = dpToPixels(15).toInt()
        // 绑定计数
        boundTotalNumber = 0
        val list = mutableListOf<MoreState>()
        // userInfo null gives oauth null, so every row gets the unbound label.
        val oauth = userInfo?.oauth
        list.add(
            MoreNormalState().apply {
                setViewType(1)
                setIcon(-1)
                setTitle(getString(R.string.lg_wechat))
                setContent(getAccountLabel(oauth?.wechat))
                setMarginBottom(0)
                setOnItemClick {
                    // The click lambda captures the OauthItem from this build. A row's state only
                    // changes after the next refreshList.
                    handleOauthClick(oauth?.wechat, 0)
                }
            }
        )
        list.add(
            MoreNormalState().apply {
                setViewType(1)
                setIcon(-1)
                setTitle(getString(R.string.lg_qq))
                setContent(getAccountLabel(oauth?.qq))
                setMarginBottom(0)
                setOnItemClick {
                    handleOauthClick(oauth?.qq, 1)
                }
            }
        )
        list.add(
            MoreNormalState().apply {
                setViewType(1)
                setIcon(-1)
                setTitle(getString(R.string.lg_weibo))
                setContent(getAccountLabel(oauth?.sinaWeibo))
                setMarginBottom(0)
                setOnItemClick {
                    handleOauthClick(oauth?.sinaWeibo, 2)
                }
            }
        )
        list.add(
            MoreNormalState().apply {
                setViewType(1)
                setIcon(-1)
                setTitle(getString(R.string.lg_phone_number))
                setContent(getAccountLabel(oauth?.mobile))
                setMarginBottom(0)
                setOnItemClick {
                    handleOauthClick(oauth?.mobile, 3)
                }
            }
        )
        list.add(
            MoreNormalState().apply {
                setViewType(1)
                setIcon(-1)
                setTitle(getString(R.string.lg_email))
                setContent(getAccountLabel(oauth?.email))
                setMarginBottom(0)
                setOnItemClick {
                    handleOauthClick(oauth?.email, 4)
                }
            }
        )
        list.add(
            MoreNormalState().apply {
                setViewType(1)
                setIcon(-1)
                setTitle(ResourceHelper.getString(this@AccountAndSecurityActivity, R.string.google))
                setContent(getAccountLabel(oauth?.google))
                // The 15dp bottom margin comes after the Google row, the last method row, and
                // again after the switch row.
                setMarginBottom(margin)
                setOnItemClick {
                    handleOauthClick(oauth?.google, 6)
                }
            }
        )
        list.add(
            MoreSwitchState().apply {
                setViewType(4)
                setTitle(getString(R.string.lg_security_code))
                setMarginBottom(margin)
                // The switch is on whenever a non-empty access code is stored.
                setSwitchOn(!PrefsUtil.getAccessCode().isNullOrEmpty())
                // Toggling passes the new checked state, which picks the start mode in
                // openAccessCodePage.
                setOnSwitchStateChange {
                    openAccessCodePage(it)
                }
            }
        )

        // 游客模式下没有退出登陆
        if (!PrefsUtil.isVisitor()) {
            list.add(
                MoreNormalState().apply {
                    setViewType(8)
                    setOnItemClick {
                        // Sign-out opens ApiUrls.logoutUrl in a web page and reports an analytics
                        // event.
                        CommonActivity.openWebPage(this@AccountAndSecurityActivity, ApiUrls.logoutUrl)
                        AnalyticsUtil.reportEvent("more", "item", "SignOut")
                    }
                }
            )
        }

        return list
    }

    /**
     * Clears the old rows first, so rows are never added twice.
     */
    private fun refreshList(userInfo: UserInfo?) {
        adapter.clear()
        adapter.addData(buildMoreStates(userInfo))
    }

    private fun initRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = adapter
    }

    /**
     * With no access token, every method row opens the login screen. A bound row cannot be unbound
     * when it is the only bound method: with boundTotalNumber 1 a toast is shown instead of the
     * dialog.
     */
    private fun handleOauthClick(oauthItem: OauthItem?, oauthType: Int) {
        if (PrefsUtil.getAccessToken().isEmpty()) {
            LoginMainActivity.start(this)
        } else {
            if (null != oauthItem && 1 == oauthItem.authorized) {
                if (1 == boundTotalNumber) {
                    showToastText(this, getString(R.string.lg_only_bound_account))
                } else {
                    showUnbindDialog(oauthType)
                }
            } else {
                val wayName = when (oauthType) {
                    3 -> {
                        // The code 4 shl 9 is 2048. onActivityResult handles it by reloading the
                        // user.
                        LoginOrBindActivity.startForResult(
                            this,
                            4 shl 9,
                            true,
                            true
                        )
                        "Phone"
                    }
                    4 -> {
                        // The code 1 shl 10 is 1024, which is also handled in onActivityResult by
                        // reloading the user.
                        LoginOrBindActivity.startForResult(
                            this,
                            1 shl 10,
                            false,
                            true
                        )
                        "Email"
                    }

                    6 -> {
                        signInWithGoogle()
                        "Google"
                    }
                    0 -> {
                        bindSharePlatform(Wechat.NAME)
                        "WeChat"
                    }
                    1 -> {
                        bindSharePlatform(QQ.NAME)
                        "QQ"
                    }
                    2 -> {
                        bindSharePlatform(SinaWeibo.NAME)
                        "Weibo"
                    }
                    else -> ""
                }
                // Reported only for unbound rows when a bind is started, not for unbinds or the
                // login redirect.
                AnalyticsUtil.reportEvent("bind_account", "way", wayName)
            }
        }
    }

    private fun openAccessCodePage(isCheck: Boolean) {
        AnalyticsUtil.reportEvent("more", "item", "AccessCode")

        // Checked starts with 0 and unchecked with 1. These are the same values onActivityResult
        // handles to re-sync the switch.
        if (isCheck) {
            AccessCodeActivity.start(this, 0)
        } else {
            AccessCodeActivity.start(this, 1)
        }
    }

    /**
     * 开启访问码界面回调后，需要更新本条item
     */
    private fun refreshAccessCodeItem() {
        // Uses the first MoreSwitchState found. buildMoreStates adds only one, the access-code
        // row.
        adapter.getData().find {
            it is MoreSwitchState
        }?.let {
            (it as MoreSwitchState).setSwitchOn(!PrefsUtil.getAccessCode().isNullOrEmpty())
        }
        // The whole list is redrawn so the switch shows the stored access-code state.
        adapter.notifyDataSetChanged()
    }

    private fun showAccessCodeDialog() {
        // The first button has no action. Only the second button leads on, to the login screen.
        CommonDialogVerticalButtonFragment.create()
            .setTitle(getString(R.string.LogTest_acc_no_message))
            .setMessage(getString(R.string.Login_save_message))
            .setFirstButton(getString(R.string.Backup_remind))
            .setSecondButton(getString(R.string.ForgetPwd_SecondStep_LoginText)) { view ->
                openLoginFromDialog(view)

            }.show(supportFragmentManager, "AccessCode")
    }

    private fun openLoginFromDialog(view: View) {
        LoginMainActivity.start(this)
    }

    override fun doBusiness() {
        // The layout's title text and back image are set up here. The back image calls
        // onBackClicked.
        binding.textView.text = getString(R.string.layout_settings_account_and_security)
        binding.imageView.setOnClickListener(this::onBackClicked)
        initRecyclerView()
        // With no token the list is built at once from null, so no server call is made.
        if (PrefsUtil.getAccessToken().isNotEmpty()) {
            getUserInfo()
        } else {
            refreshList(null)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result goes to the Google helper first, together with a new bind callback. The
        // helper is passed 3, requestCode and data.
        GoogleAuthHelper.handleActivityResult(
            this,
            3,
            createLoginCallback(),
            requestCode,
            data
        )
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> {
                refreshAccessCodeItem()
            }
            // After the 0 flow a visitor is also shown the access-code dialog, which offers login.
            0 -> {
                if (PrefsUtil.isVisitor()) {
                    showAccessCodeDialog()
                }
                refreshAccessCodeItem()

            }
            // 1024 and 2048 are the email and phone bind codes from handleOauthClick. Reloading
            // shows the new binding.
            1024, 2048 -> {
                getUserInfo()
            }
        }
    }

    companion object Launcher {
        /**
         * A null context starts nothing.
         */
        fun start(context: Context?) {
            context?.startActivity(Intent(context, AccountAndSecurityActivity::class.java))
        }
    }
}
