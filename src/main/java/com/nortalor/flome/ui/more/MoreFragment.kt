/*
 * Builds the "More" screen as one RecyclerView list: a user header at index 0, eleven navigation
 * rows, a view-type-2 row last, and optionally an ad row inserted at index 1. Each onResume first
 * recreates the activity if the saved language changed, then rebuilds the list from cached prefs.
 * When a non-visitor access token exists, it fetches user info from the server and rebuilds the
 * list again. Every rebuild restarts the ad load and a six-tick timer that removes the ad row if
 * no ad loaded. The ad-removal paths only delete index 1 when its view type is 6, so the header
 * and navigation rows are never removed by them.
 */
package com.nortalor.flome.ui.more

import android.text.TextUtils
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseActivity
import com.nortalor.flome.base.BaseViewBindingFragment
import com.nortalor.flome.binding.FragmentMoreBinding
import com.nortalor.flome.db.sync.User
import com.nortalor.flome.db.sync.base.Module
import com.nortalor.flome.db.sync.entity.SyncDownloadData
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.entity.UserInfo
import com.nortalor.flome.event.CycleUpdateEvent
import com.nortalor.flome.extension.dpToPx
import com.nortalor.flome.extension.getScreenWidth as screenWidth
import com.nortalor.flome.extension.setOnClickWithDelay as singleClick
import com.nortalor.flome.helper.ad.MoreAdHelper
import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.https.TServerImpl
import app.util.ResourceHelper
import com.nortalor.flome.ui.SyncActivity
import com.nortalor.flome.ui.common.CommonActivity
import com.nortalor.flome.ui.home.ThemeChooseActivity
import com.nortalor.flome.ui.more.adapter.MoreAdapter
import com.nortalor.flome.ui.more.dataimport.ImportDataIndexActivity
import com.nortalor.flome.ui.more.dialog.CommonBottomPickerDialogFragment
import com.nortalor.flome.ui.more.reminder.ReminderActivity
import com.nortalor.flome.ui.more.report.MoreReportsActivity
import com.nortalor.flome.ui.more.state.MoreAdState
import com.nortalor.flome.ui.more.state.MoreHeaderState
import com.nortalor.flome.ui.more.state.MoreNormalState
import com.nortalor.flome.ui.more.state.MoreState
import com.nortalor.flome.ui.more.widgethelper.WidgetShowFragment
import com.nortalor.flome.ui.splash.SplashGuideActivity
import com.nortalor.flome.utils.AnalyticsUtil
import com.nortalor.flome.utils.LanguageHelper
import com.nortalor.flome.utils.PrefsUtil
import com.google.android.gms.ads.AdView
import com.qq.e.ads.banner2.UnifiedBannerView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlin.math.roundToInt
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

class MoreFragment : BaseViewBindingFragment<FragmentMoreBinding>() {

    /**
     * One adapter instance is shared by every rebuild; initData clears it rather than replacing
     * it.
     */
    private val moreAdapter by lazy { MoreAdapter() }

    /**
     * The order matters: list index i corresponds to stored purpose i + 1 in showMyGoalPicker, so
     * index 0 (TryingToConceive) is purpose 1.
     */
    private val purposeData by lazy {
        arrayListOf(
            ResourceHelper.getString(mContext, R.string.TryingToConceive),
            ResourceHelper.getString(mContext, R.string.AvoidingPregnancy),
            ResourceHelper.getString(mContext, R.string.JustTrackMyCycle)
        )
    }

    /**
     * Written only by refreshData and read by createHeaderState, so the header's sync flag
     * reflects the login state at the latest refresh.
     */
    private var needsSync = false

    /**
     * Holds the running ad timer so startAdTimer can dispose of the previous one before starting
     * another.
     */
    private var timerDisposable: Disposable? = null

    override fun doBusiness() {
        viewBinding.titleBack.titleText.text = getString(R.string.More)
        // Records the language at setup so onResume can tell whether it has changed since then.
        lastLanguage = PrefsUtil.getLanguage()
        viewBinding.titleBack.backIcon.singleClick {
            requireActivity().onBackPressed()
        }
        setupRecyclerView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the banner views held by the ad helper.
        adHelper.destroyBanners()
    }

    /**
     * On success, the info is cached in prefs and the list is rebuilt with it. On error, the list
     * is rebuilt with null, so the header falls back to the cached prefs values. Either way,
     * initData runs again and restarts the ad load and timer.
     */
    private fun fetchUserInfo() {
        TServerImpl
            .getUserInfo(context)
            .subscribe(object : ErrorHandlingObserver<UserInfo>() {
                override fun onNext(e: UserInfo) {
                    PrefsUtil.setUserInfo(e)
                    initData(e)
                    super.onNext(e)
                }

                override fun logError(e: Int, s: String?) {
                    initData(null)
                    super.logError(e, s)
                }
            })
    }

    /**
     * -1 marks "not yet recorded"; doBusiness overwrites it with the current language.
     */
    private var lastLanguage = -1

    override fun onResume() {
        super.onResume()
        // recreate() does not stop this call, so refreshData below still runs on the current
        // instance.
        if (lastLanguage != PrefsUtil.getLanguage()) {
            activity?.recreate()
        }
        refreshData()
    }

    /**
     * Rows are added in a fixed order: header, the eleven normal rows, then the view-type-2 row,
     * giving 13 rows. Inserting the ad at index 1 makes 14 rows and shifts the first normal row to
     * index 2.
     */
    private fun initData(userInfo: UserInfo?) {
        moreAdapter.clear()
        moreAdapter.addData(listOf(createHeaderState(userInfo)))
        moreAdapter.addData(createNormalStates())
        moreAdapter.addData(listOf(MoreState().apply { setViewType(2) }))
        adHelper.loadAndAddViews { adView, gdtAdView ->
            if (adView != null || gdtAdView != null) {
                moreAdapter.getData().add(1, createAdState(adView, gdtAdView))
                moreAdapter.notifyDataSetChanged()
            }
        }
        // Restarted on every rebuild, so a refresh gives the ad a fresh window.
        startAdTimer()
    }

    private fun createHeaderState(userInfo: UserInfo?): MoreHeaderState {
        val headerState = MoreHeaderState()
        headerState.setViewType(0)
        headerState.setShowSync(needsSync)
        // Fallback chain: server value, then cached user info, then the empty string; the avatar
        // on the line below follows the same chain.
        headerState.setUsername(userInfo?.username ?: PrefsUtil.getUserInfo()?.username ?: "")
        headerState.setUserId("ID: ${userInfo?.appUid ?: PrefsUtil.getUid()}")
        headerState.setMarginBottom(requireContext().dpToPx(10).toInt())
        headerState.setAvatar(userInfo?.avatar ?: PrefsUtil.getUserInfo()?.avatar ?: "")
        headerState.setOnItemClick {
            AnalyticsUtil.reportEvent("more", "item", "Profile")
            // Requests every module at once, e.g. modules named a and b give "a|b".
            val type = TextUtils.join("|", Module.values().map { it.getModuleName() })
            TServerImpl
                .getSync(mContext, type)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(object : ErrorHandlingObserver<SyncDownloadData>() {
                    override fun onNext(e: SyncDownloadData) {
                        Module.values().forEach {
                            // Each module's syncable applies its part of the same downloaded
                            // payload.
                            it.getSyncable(mContext).sync(e)
                        }
                        super.onNext(e)
                    }

                    // The splash guide is opened from onFinish, not from onNext, so opening it does
                    // not depend on onNext having run.
                    override fun onFinish() {
                        super.onFinish()
                        SplashGuideActivity.start(mContext)
                    }
                })
        }
        headerState.setOnSyncClick {
            AnalyticsUtil.reportEvent("more", "item", "BtnSyn")
            SyncActivity.start(mContext, true)
        }
        headerState.setOnEditClick {
            EditUserInfoActivity.start(mContext)
        }
        return headerState
    }

    private fun createNormalStates(): List<MoreState> {
        // Rows that end a group get a 10dp bottom margin; the others get a 1dp divider margin.
        val dividerHeight = requireContext().dpToPx(1).toInt()
        val divideHeight10 = requireContext().dpToPx(10).toInt()
        // Read synchronously on the calling thread; the same User object is later passed to and
        // mutated by the goal picker.
        val user = DbNormalUtils.getInstance().queryUser()
        val normalStates = listOf<MoreState>(MoreNormalState().apply {
            setViewType(1)
            setIcon(R.drawable.more_character)
            setTitle(ResourceHelper.getString(mContext, R.string.MyGoals))
            // getPurposeName returns -1 when there is no name for the purpose, which shows as an
            // empty subtitle.
            setContent(User.getPurposeName(user.purpose).let { purposeResId ->
                if (purposeResId == -1) "" else getString(purposeResId)
            })
            setMarginBottom(divideHeight10)
            setOnItemClick {
                AnalyticsUtil.reportEvent("more", "item", "MyGoal")
                showMyGoalPicker(user)
            }
        }, MoreNormalState().apply {
            setViewType(1)
            setIcon(R.drawable.more_cycle)
            setTitle(ResourceHelper.getString(mContext, R.string.PeriodCycle))
            setMarginBottom(dividerHeight)
            setOnItemClick {
                AnalyticsUtil.reportEvent("more", "item", "PeriodCycle")
                PeriodCycleActivity.start(mContext)
            }
        }, MoreNormalState().apply {
            setViewType(1)
            setIcon(R.drawable.more_report)
            setTitle(ResourceHelper.getString(mContext, R.string.report))
            setMarginBottom(divideHeight10)
            setOnItemClick {
                AnalyticsUtil.reportEvent("more", "item", "Report")
                MoreReportsActivity.start(mContext)
            }
        }, MoreNormalState().apply {
            setViewType(1)
            setIcon(R.drawable.more_alarm)
            setTitle(ResourceHelper.getString(mContext, R.string.Reminder))
            setMarginBottom(dividerHeight)
            setOnItemClick {
                AnalyticsUtil.reportEvent("more", "item", "Reminder")
                ReminderActivity.start(mContext)
            }
        }, MoreNormalState().apply {
            setViewType(1)
            setIcon(R.drawable.more_language)
            setTitle(ResourceHelper.getString(mContext, R.string.language))
            setContent(LanguageHelper.getLanguageName(PrefsUtil.getLanguage()))
            setMarginBottom(dividerHeight)
            setOnItemClick {
                AnalyticsUtil.reportEvent("more", "item", "Language")
                ChooseLanguageActivity.start(mContext)
            }
        }, MoreNormalState().apply {
            setViewType(1)
            setIcon(R.drawable.more_theme)
            setTitle(ResourceHelper.getString(mContext, R.string.theme))
            setMarginBottom(dividerHeight)
            setOnItemClick {
                AnalyticsUtil.reportEvent("more", "item", "Theme")
                ThemeChooseActivity.start(requireContext())
            }
        }, MoreNormalState().apply {
            setViewType(1)
            setIcon(R.drawable.more_account)
            setTitle(getString(R.string.lg_account_and_security))
            setMarginBottom(dividerHeight)
            setOnItemClick {
                AccountAndSecurityActivity.start(mContext)
            }
        }, MoreNormalState().apply {
            // Unlike its neighbours, this row uses view type 7, so the adapter can lay it out
            // differently.
            setViewType(7)
            setIcon(R.drawable.more_copy)
            setTitle(getString(R.string.lg_period_data_import))
            setMarginBottom(dividerHeight)
            setOnItemClick {
                AnalyticsUtil.reportEvent("more", "item", "import")
                ImportDataIndexActivity.start(requireContext())
            }
        }, MoreNormalState().apply {
            setViewType(1)
            setIcon(R.drawable.more_widgets)
            setTitle(getString(R.string.lg_widgets))
            setMarginBottom(divideHeight10)
            setOnItemClick {
                AnalyticsUtil.reportEvent("more", "item", "Widget")
                WidgetShowFragment.start(requireContext())
            }
        }, MoreNormalState().apply {
            setViewType(1)
            setIcon(R.drawable.more_feedback)
            setTitle(ResourceHelper.getString(mContext, R.string.ContactSupport))
            setMarginBottom(dividerHeight)
            setOnItemClick {
                AnalyticsUtil.reportEvent("more", "item", "ContactSupport")
                CommonActivity.launch(mContext, ContactSupportFragment::class.java)
            }
        }, MoreNormalState().apply {
            setViewType(1)
            setIcon(R.drawable.more_setting)
            // As the final normal row, it sets no bottom margin.
            setTitle(getString(R.string.lg_setting))
            setOnItemClick {
                SettingActivity.start(mContext)
            }
        })
        return normalStates
    }

    private val adHelper by lazy {
        MoreAdHelper(requireActivity()).apply {
            onNoAdAction = {
                if (moreAdapter.getItemViewType(1) == 6) moreAdapter.removeItem(1)
            }
            onCloseAction = {
                if (moreAdapter.getItemViewType(1) == 6) moreAdapter.removeItem(1)
                // The close time is recorded in PrefsUtil when the ad is closed.
                PrefsUtil.setLastAdShowTime(System.currentTimeMillis())
            }
        }
    }

    /**
     * The margin falls back to 0 when the fragment is detached and context is null.
     */
    private fun createAdState(adView: AdView?, gdtAdView: UnifiedBannerView?): MoreAdState {
        val adState = MoreAdState()
        adState.setViewType(6)
        adState.setMarginBottom(context?.dpToPx(10)?.toInt() ?: 0)
        adState.setGdtAdView(gdtAdView)
        adState.setMobAdView(adView)
        adState.setGdtLp(createAdLayoutParams())
        return adState
    }

    private fun createAdLayoutParams(): FrameLayout.LayoutParams {
        val width = context?.screenWidth() ?: 0
        // A width of 1080 gives 1080 / 6.4 = 168.75, rounded to 169. A null context yields 0 by 0.
        val height = (width / 6.4f).roundToInt()
        return FrameLayout.LayoutParams(width, height)
    }

    private fun setupRecyclerView() {
        viewBinding.rvMore.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        viewBinding.rvMore.adapter = moreAdapter
    }

    private fun refreshData() {
        // Both a non-empty token and a non-visitor account are required.
        needsSync = PrefsUtil.getAccessToken().isNotEmpty() && !PrefsUtil.isVisitor()
        // The list is rebuilt immediately from cached data so the screen fills without waiting on
        // the network; fetchUserInfo may then rebuild it a second time.
        initData(null)
        if (needsSync) {
            fetchUserInfo()
        }
    }

    private fun showMyGoalPicker(user: User) {
        val dialog = CommonBottomPickerDialogFragment.newInstance()
        val goal = user.purpose
        dialog.dataList = purposeData
        // Stored purposes are 1-based and picker positions are 0-based: purpose 2 selects index 1
        // (AvoidingPregnancy). Values of 0 or below are passed through unchanged.
        dialog.currentItem = if (goal > 0) goal - 1 else goal
        dialog.cyclic = false
        dialog.onSave = { index, content ->
            user.purpose = index + 1
            DbNormalUtils.getInstance().modify(user)
            AnalyticsUtil.reportEvent("change_goal", "goal", with(user) {
                // The label is derived from the user's flags after the new purpose is set, not
                // from the picked text.
                when {
                    isTrackCycle -> "JustTrackMyCycle"
                    isAvoidPregnancy -> "AvoidingPregnancy"
                    else -> "TryToConceive"
                }
            })
            for (state in moreAdapter.getData()) {
                if (state !is MoreNormalState) continue
                // The row is found by its title because its position shifts by one when the ad row
                // is present.
                if (state.getTitle() == ResourceHelper.getString(mContext, R.string.MyGoals)) {
                    state.setContent(content)
                    moreAdapter.notifyDataSetChanged()
                    break
                }
            }
            EventBus.getDefault().post(CycleUpdateEvent())
            dialog.dismiss()
        }
        // Requires mContext to be a BaseActivity; any other context makes the cast throw.
        dialog.show((mContext as BaseActivity).supportFragmentManager, MoreFragment::class.java.simpleName)
    }

    /**
     * Serves as the error consumer for the ad timer and prints the stack trace.
     */
    private object StackTraceLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            t.printStackTrace()
        }
    }

    private fun startAdTimer() {
        timerDisposable?.dispose()
        // Emits 0 through 5, the first at once and then one per second, and completes after the
        // sixth tick (about 5 s). observeOn posts ticks to the main thread, so when this runs on
        // the main thread, even the first tick arrives after timerDisposable is assigned.
        timerDisposable = Observable
            .intervalRange(0, 6, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                // Disposing early also cancels completion, so the removal action below never runs
                // once an ad has loaded.
                if (adHelper.adLoaded) timerDisposable?.dispose()
            }, StackTraceLogger, Action {
                // No ad loaded within the window: drop the placeholder ad row
                if (adHelper.adLoaded || moreAdapter.getItemViewType(1) != 6) return@Action
                // Reached only when no ad loaded and index 1 still holds the ad row (view type 6).
                moreAdapter.removeItem(1)
            })
    }
}
