/*
 * Hosts the personal page: a header with avatar, name and background, and a two-column grid of
 * statistic cards. The cards are built from local State records, the user's saved statistic order
 * and a period report from the server. getStates builds the item list and loadPeriodReport pushes
 * it into the adapter, then fills the shared personalReportState in place once the report arrives.
 * The grid decoration relies on exactly three full-width items coming before the cards. Avatar and
 * background changes go through image pickers and upload chains; the background chain ends in
 * DecorateUploadObserver, which calls back into notifyUserBgChange. EventBus registration in
 * doBusiness is paired with unregistration in onDestroy.
 */
package com.nortalor.flome.ui.personal

import android.graphics.Color
import android.graphics.Rect
import android.media.MediaScannerConnection
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortalor.flome.GlideApp
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingFragment
import com.nortalor.flome.base.OriginActivity
import com.nortalor.flome.databinding.PersonalFragmentBinding
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.entity.PersonalPeriodReportEntity
import com.nortalor.flome.entity.UploadFile
import com.nortalor.flome.entity.UserInfo
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.extension.setOnClickWithDelay
import com.nortalor.flome.extension.showToastText as showFragmentToastText
import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.service.SyncService
import com.nortalor.flome.ui.accompany.transaction.AccompanyTransaction
import com.nortalor.flome.ui.accompany.transaction.ViewController
import com.nortalor.flome.ui.calendar.entity.WaterSettingsEntity
import com.nortalor.flome.ui.home.PersonalBgCropFragment
import com.nortalor.flome.ui.home.ThemeChooseActivity
import com.nortalor.flome.ui.home.entity.DecorateEntity
import com.nortalor.flome.ui.home.viewmodel.HomeDecorateViewModel
import com.nortalor.flome.ui.login.LoginMainActivity
import com.nortalor.flome.ui.message.fragment.MessageListFragment
import com.nortalor.flome.ui.more.PeriodEmptyActivity
import com.nortalor.flome.ui.more.SettingActivity
import com.nortalor.flome.ui.more.dialog.PickPhotoDialogFragment
import com.nortalor.flome.ui.more.report.DrinkWaterReportActivity
import com.nortalor.flome.ui.more.report.MoodReportActivity
import com.nortalor.flome.ui.more.report.PeriodListActivity
import com.nortalor.flome.ui.more.report.PeriodReportActivity
import com.nortalor.flome.ui.more.report.WeightReportActivity
import com.nortalor.flome.ui.more.state.MorePersonalReportState
import com.nortalor.flome.ui.more.state.MorePersonalState
import com.nortalor.flome.ui.more.state.MoreState
import com.nortalor.flome.ui.more.state.MoreTextState
import com.nortalor.flome.utils.AnalyticsUtil
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.utils.DialogUtil
import com.nortalor.flome.utils.ImageSelector
import com.nortalor.flome.utils.PeriodManager
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.view.common.CommonSortDialogFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.JsonElement
import app.util.ResourceHelper
import app.util.WaterCalcUtil
import app.model.DecorateSavedEvent
import app.model.HomeDecorateEvent
import calendar.records.RecordsBuilder
import app.util.BitmapFileSaver
import app.util.BitmapLoader
import app.util.DateFormatter
import app.util.ScreenUtil
import tools.SpanUtils
import app.util.StatusBarUtils
import app.util.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import kotlin.math.absoluteValue
import kotlin.math.ceil

class PersonalFragment : BaseViewBindingFragment<PersonalFragmentBinding>() {

    /**
     * Decoration whose id uploadCustomImg reuses when posting a new background; null makes that
     * upload use id 0. It is set by the view-model observer and by notifyUserBgChange, the latter
     * only for decorations where hasAppUid() is true.
     */
    private var currentDecorate: DecorateEntity? = null

    /**
     * Builds the full adapter list. It adds a type 0 header text, the shared report card, a type 3
     * text that opens the sort dialog, then one type 2 card per selected statistic in saved order.
     * A type 4 placeholder follows when no card was added. Selected entries whose type matches no
     * branch are skipped without counting, so a selection made up only of such entries still
     * yields the placeholder.
     */
    private fun getStates(): List<MoreState> {
        val list = ArrayList<MoreState>()
        MoreTextState().also {
            it.setViewType(0)
            it.setText(ResourceHelper.getString(requireContext(), R.string.mine_word2))
            list.add(it)
        }
        list.add(personalReportState)
        MoreTextState().also {
            it.setViewType(3)
            it.setText(ResourceHelper.getString(requireContext(), R.string.mine_word4))
            it.setOnItemClick({ showCustomerOrderDialog() })
            list.add(it)
        }
        // Sorted newest first, so each branch's firstOrNull picks the latest record holding that
        // kind of data. An empty table leaves every card with the no-record subtitle and empty
        // content.
        val record = DbNormalUtils.getInstance().queryAllState()
            .sortedWith(DatelineComparator())
        // Card order follows the saved list, so rearranging in showCustomerOrderDialog reorders
        // the cards.
        val selected = PrefsUtil.getPersonalStatisticsSort().filter { it.isSelected }
        var addedCount = 0
        selected.forEach { item ->
            when (item.type) {
                48 -> {
                    MorePersonalState().also {
                        val record0 = record.firstOrNull { it.mood > 0 }
                        val subTitle =
                            if (record0 != null) formatUpdatedAt(record0.dateline) else "暂无记录"
                        // The highest mood id on the latest mood record picks the label. With no
                        // ids or no record it stays 0 and the content is left empty.
                        val moodId = record0?.moodIds?.maxOrNull() ?: 0
                        val spanned = if (moodId > 0)
                            buildSpanFromResource("最近：", RecordsBuilder.getMoodTitleRes(moodId))
                        else ""
                        it.setViewType(2)
                        it.setTitle(ResourceHelper.getString(requireContext(), R.string.mine_word))
                        it.setSubTitle(subTitle)
                        it.setContent(spanned)
                        it.setIcon(R.drawable.shiqing)
                        it.setOnItemClick {
                            toNext {
                                MoodReportActivity.start(requireContext(), 48)
                            }
                            AnalyticsUtil.reportEvent("reports", "which", "Moods")
                        }
                        list.add(it)
                    }
                    addedCount++
                }
                112 -> {
                    MorePersonalState().also {
                        val record0 = record.firstOrNull { !it.exercise.isNullOrEmpty() }
                        val subTitle =
                            if (record0 != null) formatUpdatedAt(record0.dateline) else "暂无记录"
                        val timeText =
                            record0?.sumOfExerciseDurationText ?: "0min"
                        val spanned =
                            if (record0 != null) buildSpannedText("运动时长：", timeText) else ""
                        it.setViewType(2)
                        it.setTitle("运动")
                        it.setSubTitle(subTitle)
                        it.setContent(spanned)
                        it.setIcon(R.drawable.yundong)
                        it.setOnItemClick {
                            toNext {
                                MoodReportActivity.start(requireContext(), 112)
                            }
                            AnalyticsUtil.reportEvent("reports", "which", "Sports")
                        }
                        list.add(it)
                    }
                    addedCount++
                }
                80 -> {
                    MorePersonalState().also {
                        val record0 = record.firstOrNull { !it.symptoms.isNullOrEmpty() }
                        val subTitle =
                            if (record0 != null) formatUpdatedAt(record0.dateline) else "暂无记录"
                        // Count is the number of comma-separated parts, e.g. "a,b,c" gives 3. A
                        // non-null record0 already guarantees the string is non-empty.
                        val symptoms =
                            record0?.symptoms?.split(",") ?: emptyList()
                        val spanned = if (record0 != null) {
                            buildSpannedText("已记录 ", symptoms.size.toString(), " 项")
                        } else ""
                        it.setViewType(2)
                        it.setTitle(ResourceHelper.getString(requireContext(), R.string.mine_word6))
                        it.setSubTitle(subTitle)
                        it.setContent(spanned)
                        it.setIcon(R.drawable.tizheng)
                        it.setOnItemClick {
                            toNext {
                                MoodReportActivity.start(requireContext(), 80)
                            }
                            AnalyticsUtil.reportEvent("reports", "which", "PhysicalSymptoms")
                        }
                        list.add(it)
                    }
                    addedCount++
                }
                64 -> {
                    MorePersonalState().also {
                        val record0 = record.firstOrNull {
                            it.sex > 0 || it.sexStatues.isNotEmpty()
                        }
                        val subTitle =
                            if (record0 != null) formatUpdatedAt(record0.dateline) else "暂无记录"
                        // Joins the status list with the single sex value, drops ids that are not
                        // positive and keeps the largest. For example, sexStatues [2, 5] and sex 3
                        // give 5. A record matched only through a non-empty list of non-positive
                        // values yields 0 and empty content.
                        val sexTypes =
                            record0?.let { it.sexStatues + it.sex } ?: emptyList()
                        val sexId = sexTypes.filter { it > 0 }.maxOrNull() ?: 0
                        val spanned = if (sexId > 0)
                            buildSpanFromResource("最近：", RecordsBuilder.getSexTitleRes(sexId))
                        else ""
                        it.setViewType(2)
                        it.setTitle("性行为")
                        it.setSubTitle(subTitle)
                        it.setContent(spanned)
                        it.setIcon(R.drawable.xingxingwei)
                        it.setOnItemClick {
                            toNext {
                                MoodReportActivity.start(requireContext(), 64)
                            }
                            AnalyticsUtil.reportEvent(
                                "reports",
                                "which",
                                "Sex"
                            )
                        }
                        list.add(it)
                    }
                    addedCount++
                }
                128 -> {
                    MorePersonalState().also {
                        val record0 = record.firstOrNull { it.weight > 0 }
                        val subTitle =
                            if (record0 != null) formatUpdatedAt(record0.dateline) else "暂无记录"
                        val spanned = if (record0 != null) {
                            // Stored weight is divided by 1000 for display, so 52500 shows as
                            // 52.5.
                            buildSpannedText("", "${record0.weight / 1000f}", " 公斤")
                        } else ""
                        it.setViewType(2)
                        it.setTitle(ResourceHelper.getString(requireContext(), R.string.mine_word10))
                        it.setSubTitle(subTitle)
                        it.setContent(spanned)
                        it.setIcon(R.drawable.tizhong)
                        // The weight and water cards open their reports directly, skipping the
                        // period-list check that toNext applies to the other cards.
                        it.setOnItemClick {
                            WeightReportActivity.start(requireContext())
                            AnalyticsUtil.reportEvent(
                                "reports",
                                "which",
                                "Weight"
                            )
                        }
                        list.add(it)
                    }
                    addedCount++
                }
                144 -> {
                    MorePersonalState().also {
                        val record0 = record.firstOrNull { it.water > 0 }
                        val subTitle =
                            if (record0 != null) formatUpdatedAt(record0.dateline) else "暂无记录"
                        // Falls back to a default WaterSettingsEntity when nothing is saved, so a
                        // unit is always available for the conversion and its label.
                        val waterSetting = PrefsUtil.getWaterSetting() ?: WaterSettingsEntity()
                        val spanned = if (record0 != null) {
                            buildSpannedText(
                                "喝了 ",
                                WaterCalcUtil.fromStateWater(record0.water, waterSetting.unit).toString(),
                                " " + WaterCalcUtil.getUnitLabel(waterSetting.unit)
                            )
                        } else ""
                        it.setViewType(2)
                        it.setTitle(ResourceHelper.getString(requireContext(), R.string.mine_word9))
                        it.setSubTitle(subTitle)
                        it.setContent(spanned)
                        it.setIcon(R.drawable.heshui)
                        it.setOnItemClick {
                            DrinkWaterReportActivity.start(requireContext())
                            AnalyticsUtil.reportEvent(
                                "reports",
                                "which",
                                "DrinkWater"
                            )
                        }
                        list.add(it)
                    }
                    addedCount++
                }
                32 -> {
                    MorePersonalState().also {
                        val record0 = record.firstOrNull { it.dysmenorrhea > 0 }
                        val subTitle =
                            if (record0 != null) formatUpdatedAt(record0.dateline) else "暂无记录"
                        val spanned = if (record0 != null) {
                            buildSpanFromResource(
                                "程度：",
                                RecordsBuilder.getDysmenorrheaTitleRes(record0.dysmenorrhea)
                            )
                        } else ""
                        it.setViewType(2)
                        it.setTitle("痛经")
                        it.setSubTitle(subTitle)
                        it.setContent(spanned)
                        it.setIcon(R.drawable.tongjing)
                        it.setOnItemClick {
                            toNext {
                                MoodReportActivity.start(requireContext(), 32)
                            }
                            AnalyticsUtil.reportEvent("reports", "which", "Dysmenorrhea")
                        }
                        list.add(it)
                    }
                    addedCount++
                }
                304 -> {
                    MorePersonalState().also {
                        val record0 = record.firstOrNull { it.status > 0 }
                        val subTitle =
                            if (record0 != null) formatUpdatedAt(record0.dateline) else "暂无记录"
                        // Content is always the average cycle length from PeriodManager, whether
                        // or not a record exists; only the subtitle depends on a record with
                        // status above 0.
                        val spanned = buildSpannedText(
                            "平均长度 ",
                            "${PeriodManager.getAvgCycleDays()}",
                            " 天"
                        )
                        it.setViewType(2)
                        it.setTitle(
                            ResourceHelper.getString(requireContext(), R.string.mine_word5))
                        it.setSubTitle(subTitle)
                        it.setContent(spanned)
                        it.setIcon(R.drawable.gannian)
                        it.setOnItemClick {
                            toNext { PeriodListActivity.start(requireContext()) }
                            AnalyticsUtil.reportEvent(
                                "reports",
                                "which",
                                "PeriodAndCycle"
                            )
                        }
                        list.add(it)
                    }
                    addedCount++
                }
            }
        }
        // The type 4 item is full width and not a card, so the grid decoration gives it default
        // offsets.
        if (addedCount == 0) {
            MoreState().also {
                it.setViewType(4)
                list.add(it)
            }
        }
        return list
    }

    /**
     * Takes a dateline in seconds, converts it with DateUtils.toLocalSeconds and counts the days
     * between that date and today; the branches treat a positive diff as days in the past. A diff
     * of 0 or below, which includes a future dateline, gives the today text. A diff of 1 to 6
     * gives the days-ago text with that number, e.g. 3. A diff of 7 or more prints the date as
     * YYYY/MM/DD.
     */
    private fun formatUpdatedAt(time: Int): String {
        val date = DateUtils.toLocalSeconds(time.toLong())
        val diff = DateFormatter.timestamp2DateTime(date, true).numDaysFrom(DateFormatter.today())
        return when {
            diff <= 0 -> "今天更新"
            diff <= 6 -> "${diff}天前 更新"
            else -> {
                "${DateFormatter.timestamp2DateTime(date, true).format("YYYY/MM/DD")} 更新"
            }
        }
    }

    /**
     * Resolves the string only when the id is positive. A zero or negative id renders an empty
     * highlighted part instead of calling getString.
     */
    private fun buildSpanFromResource(before: String, @StringRes spanTxtRes: Int, after: String = ""): CharSequence {
        return buildSpannedText(before, spanTxtRes.takeIf { it > 0 }?.let(::getString) ?: "", after)
    }

    /**
     * Returns before as plain text, then spanTxt passed to SpanUtils.buildSpan with a #7147FF
     * color span and a 16dp absolute size span, then after as plain text. For example, ("A ", "3",
     * " B") styles only the 3.
     */
    private fun buildSpannedText(before: String, spanTxt: String, after: String = ""): CharSequence {
        return SpannableStringBuilder(before)
            .append(
                SpanUtils.buildSpan(
                    spanTxt, ForegroundColorSpan(Color.parseColor("#7147FF")),
                    AbsoluteSizeSpan(16, true)
                )
            )
            .append(
                after
            )
    }

    /**
     * Lazy because requireContext() needs the fragment attached; it is first touched in
     * setupRecyclerView.
     */
    private val adapter by lazy { PersonalAdapter(requireContext()) }

    /**
     * Scoped to this fragment through ViewModelProvider(this), so it lives as long as the fragment
     * rather than the activity.
     */
    private val homeDecorateViewModel by lazy {
        ViewModelProvider(this).get(HomeDecorateViewModel::class.java)
    }

    /**
     * Two-column vertical grid where type 2 cards take one column and every other view type spans
     * both.
     */
    private fun setupRecyclerView() {
        val gridLayoutManager = GridLayoutManager(requireContext(), 2, RecyclerView.VERTICAL, false)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (adapter.getItemViewType(position)) {
                    2 -> 1
                    else -> 2
                }
            }
        }
        viewBinding.recyclerView2.layoutManager = gridLayoutManager
        viewBinding.recyclerView2.adapter = adapter
        viewBinding.recyclerView2.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val space = ScreenUtil.dp2px(14f)
                val mid = ScreenUtil.dp2px(7f)
                // The formula assumes three full-width items at positions 0 to 2 before the cards.
                // With 8 items (5 cards), ceil(2.5) = 3 gives 3 + 2 * 2 = 7, so only position 7
                // gets the 60dp bottom. With 9 items (6 cards) the start is also 7, so positions 7
                // and 8 both get it.
                val size = parent.adapter?.itemCount ?: 0
                // index from which items sit in the last row of two-column cells
                val lastLineStartIndex = 3f + ceil((size - 3) / 2f).minus(1f) * 2
                val position = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
                if (adapter.getItemViewType(position) == 2) {
                    val bottom = if (position >= lastLineStartIndex) ScreenUtil.dp2px(60f) else mid
                    when {
                        // Cards start at position 3, so odd positions sit in the left column and
                        // take the wide outer gap on the left. Even positions sit in the right
                        // column with the wide gap on the right. Adding or removing a full-width
                        // item above the cards would flip this.
                        position % 2 == 0 -> outRect.set(mid, mid, space, bottom)
                        else -> outRect.set(space, mid, mid, bottom)
                    }
                } else {
                    super.getItemOffsets(outRect, view, parent, state)
                }
            }
        })
    }

    /**
     * Runs from doBusiness and again on every onResume, so visitor or login changes made on other
     * screens show up on return. It ends by rebuilding the list through loadPeriodReport.
     */
    private fun initUI() {
        viewBinding.groupLogin.visibility = if (PrefsUtil.isVisitor()) View.GONE else View.VISIBLE
        viewBinding.groupVisitor.visibility = if (PrefsUtil.isVisitor()) View.VISIBLE else View.GONE
        // Visitor login button: starts SyncService before opening the login screen.
        viewBinding.button.setOnClickListener {
            SyncService.start(requireContext())
            LoginMainActivity.start(requireContext())
        }
        if (!PrefsUtil.isVisitor()) {
            // The same name and avatar go into both header variants. With no cached user, those
            // views keep their current content.
            PrefsUtil.getUserInfo()?.let {
                viewBinding.textView3.text = it.username
                GlideApp.with(requireContext()).load(it.avatar)
                    .placeholder(R.drawable.default_avatar)
                    .into(viewBinding.circleImageView1)
                viewBinding.textView1.text = it.username
                GlideApp.with(requireContext()).load(it.avatar)
                    .placeholder(R.drawable.default_avatar)
                    .into(viewBinding.circleImageView2)
            }
            viewBinding.textView6.text = "ID: ${PrefsUtil.getUid()}"
            // An avatar tap opens the picker in avatar mode, while the background tap below opens
            // it in custom-background mode.
            viewBinding.circleImageView2.setOnClickWithDelay { openPhotoDialog() }
        }
        viewBinding.imageView3.setOnClickWithDelay { openPhotoDialog(true) }
        loadPeriodReport()
    }

    /**
     * Mutates the shared personalReportState in place, so the item already handed to the adapter
     * changes without rebuilding the list. Visitors, or a null entity, get a click that only shows
     * a toast. Otherwise the end icon, date text and ranking follow the entity, and the ranking is
     * set to null unless health_index is above 0.
     */
    private fun modifyReportStateByEntity(it: PersonalPeriodReportEntity? = null) {
        personalReportState.also { state ->
            state.setViewType(1)
            // The background is re-chosen on every call because visitor status can differ from
            // when the lazy state was first built.
            state.setBgImg(if (PrefsUtil.isVisitor()) R.drawable.exam_png else R.drawable.lingshi_report)
            if (PrefsUtil.isVisitor() || it == null) {
                state.setOnItemClick({ ToastUtils.postShortToast("登录以查看你的周期报告") })
            } else {
                state.setEndIcon(if (it.cycle_report_status == 0) R.drawable.ic_gt else R.drawable.xing)
                state.setPeriodDateText(it.cycle_report_entry ?: "xx月xx日-xx月xx日")
                state.setPeriodRanking(if (it.health_index > 0f) it.health_index.toFloat() else null)
                state.setOnItemClick {
                    // Status 0 opens the report and 1 or 2 only show a toast. Any other value does
                    // nothing, but the analytics call below still fires.
                    when (it.cycle_report_status) {
                        0 -> PeriodReportActivity.start(requireContext())
                        1 -> ToastUtils.postShortToast("当前周期尚未结束，无法生成周期报告")
                        2 -> ToastUtils.postShortToast("暂无记录，无法生成周期报告")
                    }
                    AnalyticsUtil.reportEvent("reports", "which", "Report")
                }
            }
        }
    }

    /**
     * Rebuilds the list synchronously with whatever personalReportState holds now. For logged-in
     * users it then fetches the report and updates that state object. notifyDataSetChanged is
     * needed because the list is unchanged and only the shared object was mutated. Visitors get
     * the toast-only click without any request.
     */
    private fun loadPeriodReport() {
        adapter.clearItems()
        adapter.appendItems(getStates())
        if (!PrefsUtil.isVisitor()) {
            TServerImpl.getPersonalReport(requireContext())
                .subscribe(object : ErrorHandlingObserver<PersonalPeriodReportEntity>() {
                    override fun onNext(t: PersonalPeriodReportEntity) {
                        super.onNext(t)
                        modifyReportStateByEntity(t)
                        adapter.notifyDataSetChanged()
                    }

                    override fun onSuccess(t: PersonalPeriodReportEntity) {
                    }
                })
        } else {
            modifyReportStateByEntity(null)
        }
    }

    /**
     * Order matters here. setupRecyclerView attaches the adapter and decoration before initUI
     * fills the list. The view-model observer is registered before loadIndexBackgroundDecorate, so
     * the load's result is observed.
     */
    override fun doBusiness() {
        StatusBarUtils.makeStatusBarTransparent(requireActivity())
        // Paired with unregister in onDestroy; both @Subscribe methods below depend on this
        // registration.
        EventBus.getDefault().register(this)
        setupRecyclerView()

        initAccompanyView()

        viewBinding.imageView6.setOnClick { requireActivity().onBackPressedDispatcher.onBackPressed() }
        viewBinding.imageView7.setOnClick { requireActivity().onBackPressedDispatcher.onBackPressed() }
        // Fades constraintLayout2 in as the app bar collapses. Alpha is the absolute offset
        // divided by constraintLayout's height minus constraintLayout2's height minus 110dp; e.g.
        // an offset of -150 over a 300px range gives 0.5.
        viewBinding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            viewBinding.constraintLayout2.alpha = verticalOffset.absoluteValue.toFloat() / (viewBinding.constraintLayout.height - viewBinding.constraintLayout2.height - ScreenUtil.dp2px(110f))
        })
        viewBinding.imageView8.setOnClickWithDelay {
            SettingActivity.start(requireContext())
        }
        // The icon is switched as soon as messages are opened.
        viewBinding.imageView5.setOnClickWithDelay {
            MessageListFragment.start(requireContext())
            viewBinding.imageView5.setImageResource(R.drawable.ic_msg_white)
        }
        initUI()
        // A null cached user counts as having no avatar. Logged-in users without a saved avatar
        // therefore trigger a profile fetch, whose result is stored in prefs and loaded into both
        // avatars.
        PrefsUtil.getUserInfo().let {
            if (TextUtils.isEmpty(it?.avatar) && !PrefsUtil.isVisitor()) {
                TServerImpl.getUserInfo(context)
                    .subscribe(object : ErrorHandlingObserver<UserInfo>() {
                        override fun onNext(userInfo: UserInfo) {
                            PrefsUtil.setUserInfo(userInfo)
                            // context is null if the fragment has detached before the response
                            // arrives; in that case the image loads are skipped.
                            context?.let {
                                GlideApp.with(it).load(userInfo.avatar)
                                    .placeholder(R.drawable.default_avatar)
                                    .into(viewBinding.circleImageView1)
                                GlideApp.with(it).load(userInfo.avatar)
                                    .placeholder(R.drawable.default_avatar)
                                    .into(viewBinding.circleImageView2)
                            }
                            super.onNext(userInfo)
                        }

                        override fun onSuccess(t: UserInfo) {
                        }
                    })
            }
        }
        // currentDecorate is taken from userDecorateLive, not from the emitted value, and can
        // become null. The emitted value, when non-null, only redraws the background.
        homeDecorateViewModel.currentUserDecorate.observe(viewLifecycleOwner) {
            currentDecorate = homeDecorateViewModel.userDecorateLive.value?.firstOrNull {
                it.hasAppUid()
            }
            it?.let {
                notifyUserBgChange(DecorateSavedEvent(it))
            }
        }
        homeDecorateViewModel.loadIndexBackgroundDecorate()
        showFamilyModelTipView()
    }

    /**
     * Both init calls run before beginTransaction. If getInstance() returns null, nothing begins.
     */
    private fun initAccompanyView() {
        AccompanyTransaction.init(requireContext(), viewBinding, this)
        ViewController.init(requireActivity(), viewBinding)
        AccompanyTransaction.getInstance()?.beginTransaction()
    }

    /**
     * Called on the main thread for posted DecorateSavedEvent, and also directly by the view-model
     * observer and by DecorateUploadObserver after a background upload. The cover always goes into
     * imageView3 with mine_bg as placeholder, while currentDecorate changes only for decorations
     * with an app uid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun notifyUserBgChange(event: DecorateSavedEvent) {
        if (event.decorate.hasAppUid()) {
            currentDecorate = event.decorate
        }
        GlideApp.with(requireContext()).load(event.decorate.coverPic)
            .placeholder(R.drawable.mine_bg)
            .into(viewBinding.imageView3)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * When the fragment is shown again, this rebuilds the list and refreshes the accompany point.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            loadPeriodReport()
            AccompanyTransaction.getInstance()?.refreshAccompanyPoint()
        }
    }

    override fun onResume() {
        super.onResume()
        initUI()
    }

    /**
     * Only triggers a reload; the result arrives through the currentUserDecorate observer set up
     * in doBusiness.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshUserDecorate(event: HomeDecorateEvent) {
        homeDecorateViewModel.loadIndexBackgroundDecorate()
    }

    /**
     * The tip is shown once, because the flag is saved before the view is added and so it never
     * reappears after that call. The view covers the activity content at MATCH_PARENT (-1) in both
     * dimensions, and its callback simulates a tap on imageView1.
     */
    private fun showFamilyModelTipView() {
        if (!PrefsUtil.getFamilyModelTipShowed()) {
            PrefsUtil.setFamilyModelTipShowed(true)
            FamilyModelTipView(requireContext()).also { view ->
                view.onGoToAddClickCallback = { viewBinding.imageView1.performClick() }
                requireActivity().addContentView(view, ViewGroup.LayoutParams(-1, -1))
            }
        }
    }

    /**
     * Guards report screens: with no period entries it opens PeriodEmptyActivity instead, and the
     * action never runs.
     */
    private fun toNext(hasPeriodAction: () -> Unit = {}) {
        if (PeriodManager.getPeriodList().isEmpty()) {
            PeriodEmptyActivity.launch(requireContext())
        } else {
            hasPeriodAction.invoke()
        }
    }

    /**
     * A single instance reused by every getStates call and mutated by modifyReportStateByEntity.
     * Until a report arrives, its click only shows a toast. Its visitor-based background is fixed
     * at first access and updated later by modifyReportStateByEntity.
     */
    private val personalReportState by lazy {
        MorePersonalReportState().also {
            it.setViewType(1)
            it.setBgImg(if (PrefsUtil.isVisitor()) R.drawable.exam_png else R.drawable.lingshi_report)
            it.setPeriodRanking(null)
            it.setOnItemClick({ ToastUtils.postShortToast("数据加载未完成！") })
        }
    }

    /**
     * The flag is passed twice to create. All four callbacks are attached whichever mode is used,
     * and each is a lambda that runs only when the dialog invokes it.
     */
    private fun openPhotoDialog(isCustomUserBg: Boolean = false) {
        PickPhotoDialogFragment.create(isCustomUserBg, isCustomUserBg).also {
            it.onPickFromAlbum = pickAvatarFromAlbum()
            it.onTakePhoto = takeAvatar()
            it.onCustomImgClick = pickCustomImgFromAlbum()
            it.onDefaultImgClick = chooseDefaultImg()
            it.show(childFragmentManager, "TakePhotoDialog")
        }
    }

    /**
     * Returns a lambda rather than acting, so the dialog decides when theme choice opens.
     */
    private fun chooseDefaultImg(): () -> Unit {
        return { ThemeChooseActivity.start(requireContext(), true) }
    }

    /**
     * 选择头像
     *
     */
    private fun pickAvatarFromAlbum(): () -> Unit {
        // Album pick with cropping and single selection. Only the first returned path is uploaded,
        // and a null or missing path does nothing.
        return {
            ImageSelector.create(requireActivity() as OriginActivity)
                    .setEnableCrop(true)
                    .setSingleSelect()
                    .setCallBack { path ->
                        (ImageSelector.getPaths(path).firstOrNull() as String?)?.let { uploadAvatar(it) }
                    }.select()
        }
    }

    /**
     * 拍照
     *
     */
    private fun takeAvatar(): () -> Unit {
        // Same cropping and first-path upload as the album pick, but launched with show() instead
        // of select() and without single-select.
        return {
            ImageSelector.create(requireActivity() as OriginActivity)
                .setEnableCrop(true)
                .setCallBack { path ->
                    (ImageSelector.getPaths(path).firstOrNull() as String?)?.let { uploadAvatar(it) }
                }.show()
        }
    }

    /**
     * 图库选图
     *
     */
    private fun pickCustomImgFromAlbum(): () -> Unit {
        // The selector does no cropping here; the chosen image goes to PersonalBgCropFragment,
        // which gets uploadCustomImg as its result callback.
        return {
            ImageSelector.create(requireActivity() as OriginActivity)
                .setSingleSelect()
                .setCallBack { path ->
                    (ImageSelector.getPaths(path).firstOrNull() as String?)?.let {
                        PersonalBgCropFragment.show(childFragmentManager, it, this::uploadCustomImg)
                    }
                }.select()
        }
    }

    /**
     * Scans the file so the gallery sees it, decodes a downsampled copy for 460x460 and fixes its
     * orientation. It then passes the result with the same path to BitmapFileSaver.save before
     * uploading that file. With the returned URL it saves the profile avatar; only after that
     * request succeeds does it update the cached user and both avatar views. A failure of the
     * second request shows the save-failed toast through logError.
     */
    private fun uploadAvatar(path: String?) {
        path?.let {
            // 通知图库更新
            MediaScannerConnection.scanFile(requireContext(), arrayOf(it), null, null)

            val originBitmap = BitmapLoader.decodeSampledBitmap(it, 460, 460, 80)
            val bitmap = originBitmap?.let {
                BitmapLoader.adjustOrientation(path, it)
            }

            val file = File(path)
            BitmapFileSaver.save(bitmap, file)
            TServerImpl.uploadAvatar(requireContext(), file)
                .subscribe(object : ErrorHandlingObserver<UploadFile>() {
                    override fun onNext(t: UploadFile) {
                        super.onNext(t)
                        // url is captured for the nested callback that stores and displays it.
                        val url = t.url
                        TServerImpl.putUserInfo(requireContext(), avatar = url)
                            .subscribe(object : ErrorHandlingObserver<JsonElement>() {
                                override fun logError(code: Int, message: String?) {
                                    showFragmentToastText(getString(R.string.lg_save_failed))
                                }

                                override fun onNext(t: JsonElement) {
                                    super.onNext(t)
                                    PrefsUtil.getUserInfo()?.let {
                                        it.avatar = url
                                        PrefsUtil.setUserInfo(it)
                                    }
                                    GlideApp.with(requireContext()).load(url).placeholder(R.drawable.default_avatar).dontAnimate()
                                        .into(viewBinding.circleImageView1)
                                    GlideApp.with(requireContext()).load(url).placeholder(R.drawable.default_avatar).dontAnimate()
                                        .into(viewBinding.circleImageView2)
                                }

                                override fun onSuccess(t: JsonElement) {
                                }
                            })
                    }

                    override fun onSuccess(t: UploadFile) {
                    }
                })
        }
    }

    /**
     * Shows a progress dialog, then chains three requests. First it uploads the image, then posts
     * it as the user's space background under currentDecorate's id (0 when none), then selects the
     * id returned by that post as the index background. The local DecorateEntity gets the cover
     * URL and the new id along the way, so DecorateUploadObserver receives the finished entity. An
     * error at any step reaches that observer's onError, which dismisses the dialog.
     */
    private fun uploadCustomImg(imgPath: String) {
        val dialog = DialogUtil.createProgressDialog(requireContext())
        DialogUtil.showDialog(dialog)
        val decorateId = currentDecorate?.id ?: 0
        val decoration = DecorateEntity(1, id = decorateId)
        TServerImpl.uploadImage(requireContext(), File(imgPath), "flome")
            .flatMap {
                decoration.coverPic = it.url
                TServerImpl.postUserSpaceBg(requireContext(), decorateId, it.url)
            }.flatMap {
                decoration.id = it.id
                TServerImpl.selectIndexBackground(requireContext(), it.id)
            }.subscribe(
                DecorateUploadObserver(
                    dialog,
                    this,
                    decoration
                )
            )
    }

    /**
     * Edits the saved statistic list, both order and isSelected. Confirming saves the list and
     * rebuilds the page, and getStates then reads it in the new order.
     */
    private fun showCustomerOrderDialog() {
        val dialog = CommonSortDialogFragment.newInstance(
            "自定义统计项",
            "注：拖动“≡”可重新排列统计项，选中或取消复选框显示或隐藏统计项",
            PrefsUtil.getPersonalStatisticsSort()
        ) {
            PrefsUtil.setPersonalStatisticsSort(it)
            loadPeriodReport()
        }
        dialog.show(childFragmentManager, "dialog")
    }

    companion object {
        /**
         * Plain factory; the fragment takes no arguments.
         */
        fun create(): PersonalFragment = PersonalFragment()
    }
}
