/*
 * Renders the home screen for one chosen day. A week-calendar selection goes through
 * showSelectedDate, which asks PeriodManager for that day's cycle status relative to now;
 * updateCycleStatus then sets the title, background image and description. After that,
 * updateDescText builds a short list of alternate descriptions that descTextAnim rotates by
 * fading. Decoration data starts from PrefsUtil and is replaced by decorateViewModel emissions and
 * EventBus events, each of which re-renders the current date. The bottom list and the ad banner
 * load through their own view models. EventBus registration made in doBusiness is undone in
 * onDestroyView and onDestroy, and posted callbacks and the animator are stopped when the view
 * goes away.
 */
package com.nortalor.flome.ui.home

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.view.Gravity
import android.view.View
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.DecorateChangedEvent
import app.model.HomeDecorateEvent
import app.model.StateEvent
import com.nortalor.flome.utils.TagLogger
import status.PeriodStatus
import app.util.ResourceHelper
import app.util.ScreenUtil
import com.evnotra.lib.utilandview.extension.observeSingle
import com.nortalor.flome.GlideApp
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingFragment
import com.nortalor.flome.databinding.NewHomeFragmentBinding
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.extension.setAnimationCallbacks
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.extension.setOnClickWithDelay
import com.nortalor.flome.ui.calendar.CalendarActivity
import com.nortalor.flome.ui.common.CommonActivity
import com.nortalor.flome.ui.home.activity.TodayKnowledgeActivity
import com.nortalor.flome.ui.home.entity.DecorateEntity
import com.nortalor.flome.ui.home.viewmodel.HomeAdViewModel
import com.nortalor.flome.ui.home.viewmodel.HomeDecorateViewModel
import com.nortalor.flome.ui.home.viewmodel.NewHomeFragmentViewModel
import com.nortalor.flome.ui.personal.PersonalFragment
import com.nortalor.flome.utils.AdCache
import com.nortalor.flome.utils.AnalyticsUtil
import com.nortalor.flome.utils.DateFormatter
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.utils.PeriodManager
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.wiget.calendar.CalendarDayPainter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.LocalDate
import java.util.Locale
import kotlin.math.min

class NewHomeFragment : BaseViewBindingFragment<NewHomeFragmentBinding>() {

    companion object {
        fun newInstance(): NewHomeFragment {
            return NewHomeFragment()
        }
    }

    /**
     * Heights of 1920 or less select the smaller title and description sizes in doBusiness and the
     * smaller chance span in updateDescText; this is evaluated once, on first use.
     */
    private val isSmallScreen by lazy { ScreenUtil.getScreenHeight() <= 1920 }
    private val bottomAdapter by lazy { HomeBottomAdapter(requireContext()) }
    /**
     * The view models are keyed to this fragment through ViewModelProvider(this), so they outlive
     * a recreated view but not the fragment itself.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(NewHomeFragmentViewModel::class.java) }
    private val decorateViewModel by lazy { ViewModelProvider(this).get(HomeDecorateViewModel::class.java) }
    private val adViewModel by lazy { ViewModelProvider(this).get(HomeAdViewModel::class.java) }
    /**
     * Written by the week calendar listener; the event handlers fall back to today while it is
     * still null.
     */
    private var selectedDate: LocalDate? = null
    private var decorateData: DecorateEntity? = null
    /**
     * The last date showSelectedDate actually rendered, so a new decoration from the view model
     * can redraw the same day; it stays null until the first render.
     */
    private var lastSelectedDate: LocalDate? = null
    /**
     * True from the start of showAnim until the end of hideAnim; showDecorateAnim returns early
     * while it is set, so taps during the display don't restart the slide.
     */
    private var decorateShown = false
    /**
     * Main-thread handler used only for the new-user tip timeout; onDestroyView drops its pending
     * callbacks.
     */
    private val uiHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Hides imageView3 and clears decorateShown only when the slide-out finishes, so the exit
     * stays visible.
     */
    private val hideAnim by lazy {
        AnimationUtils.loadAnimation(context, R.anim.right_out_anim).apply {
            setAnimationCallbacks(animationEnd = {
                viewBinding.imageView3.visibility = View.GONE
                decorateShown = false
            })
        }
    }
    /**
     * Makes imageView3 visible as soon as the slide-in starts, so it never animates while
     * invisible.
     */
    private val showAnim by lazy {
        AnimationUtils.loadAnimation(context, R.anim.right_in_anim).apply {
            setAnimationCallbacks(animationStart = {
                viewBinding.imageView3.visibility = View.VISIBLE
                decorateShown = true
            })
        }
    }

    /**
     * Alpha driver: the value runs from 0 to 4 over 2000 ms, then back, without end, and alpha is
     * clamped at 0.85. The text is therefore fully shown for most of each pass and fades only near
     * 0; for example, a value of 0.4 gives alpha 0.4, and a value of 2.0 gives 0.85.
     */
    private val descTextAnim by lazy {
        val valueAnimator = ValueAnimator.ofFloat(0f, 4f).apply {
            this.duration = 2000
            this.repeatCount = ValueAnimator.INFINITE
            this.repeatMode = ValueAnimator.REVERSE
        }
        valueAnimator.addUpdateListener {
            val value = it.animatedValue as Float
            viewBinding.textView2.alpha = min(value, 0.85f)
        }
        valueAnimator.addListener(object : Animator.AnimatorListener {

            // Fires at each turnaround. With REVERSE, turnarounds alternate between value 4 (alpha
            // 0.85) and value 0 (alpha near 0). The alpha < 0.5 test lets only the low end swap
            // the text, so the change happens while it is faded out; with two descriptions the
            // index goes 0, 1, 0, 1.
            override fun onAnimationRepeat(animation: Animator) {
                if (viewBinding.textView2.alpha < 0.5f) {
                    descIndex++
                    if (descIndex > descriptions.size - 1)
                        // Wraps back to the first description after the last one.
                        descIndex = 0
                    viewBinding.textView2.text = descriptions[descIndex]
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        })

        valueAnimator
    }

    /**
     * Position in `descriptions` of the text now shown; updateDescText resets it to 0 whenever it
     * rebuilds the list.
     */
    private var descIndex = 0

    /**
     * Rebuilt by updateDescText: entry 0 is always the status text, and there is at most one extra
     * chance line.
     */
    private val descriptions = ArrayList<CharSequence>()

    /**
     * Buckets a percentage: 25 or more is high, 15 to 24 is centre, and anything lower, including
     * negatives, is low. For example, 20 gives chance_centre.
     */
    private fun getPregnancyDesc(percent: Int): String {
        return when {
            percent >= 25 -> ResourceHelper.getString(context, R.string.chance_high)
            percent in 15..24 -> ResourceHelper.getString(context, R.string.chance_centre)
            else -> ResourceHelper.getString(context, R.string.chance_low)
        }
    }

    private fun initWeekCalendar() {
        // The selectable range runs from 2000-01-01 to one year after today, and both ends are
        // passed as yyyy-MM-dd strings.
        val maxStartDate = LocalDate.now().plusYears(1)
        val weekCalendar = viewBinding.weekCalendar
        weekCalendar.setDateInterval("2000-01-01", maxStartDate.toString("yyyy-MM-dd"))
        weekCalendar.setCalendarPainter(CalendarDayPainter(requireContext()))
        weekCalendar.setOnWeekSelectListener { date, _ ->
            selectedDate = date.localDate
            // Rendering needs a laid-out calendar. If layout has not happened yet or is pending,
            // the work waits for the next layout change, and the listener removes itself so it
            // runs once. selectedDate is read at that moment, so a later selection made before
            // layout wins.
            if (ViewCompat.isLaidOut(weekCalendar) && !weekCalendar.isLayoutRequested) {
                showSelectedDate(selectedDate)
                viewModel.loadBottomList(selectedDate)
            } else {
                weekCalendar.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {

                    override fun onLayoutChange(
                        v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int,
                        oldTop: Int, oldRight: Int, oldBottom: Int,
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        showSelectedDate(selectedDate)
                        viewModel.loadBottomList(selectedDate)
                    }
                })
            }
        }
        // Clears the calendar background to fully transparent.
        weekCalendar.setBackgroundColor(0)
    }

    /**
     * Maps status.type to background drawable, title and description, and picks the decoration
     * picture: codes 1/7/10 use dataPic[0], 2/6/14-17 use [1], 3/4/5/8/11 use [2], 13 and all
     * others use [3]. A missing or short dataPic falls back to the bundled drawable.
     */
    private fun updateCycleStatus(
        status: PeriodStatus, c: LocalDate,
        decorateData: DecorateEntity?,
    ) {
        // Pads the day count with a space on each side, so days = 3 becomes " 3 ". numberSpan
        // draws the whole string at 38 dip, because the second argument of AbsoluteSizeSpan marks
        // the size as dip.
        val dayStr = " ${status.days} "
        val numberSpan = SpannableString(dayStr)
        numberSpan.setSpan(
            AbsoluteSizeSpan(38, true), 0, dayStr.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Stays empty unless decorateData supplies a picture for the chosen branch, and empty
        // means the bundled `img` drawable is shown.
        var imgUrl = ""
        val normalText: SpannableStringBuilder
        val img: Int
        val titleText: String

        when (status.type) {
            1, 7, 10 -> {
                img = R.drawable.new_cycle_period_bg
                titleText = ResourceHelper.getString(context, R.string.period_now)
                // For types 1, 7 and 10, the count sits inside a formatted template instead of
                // between a prefix and a suffix. The large span is placed at the first match of
                // dayStr in the formatted text; for example, with days = 5 the span covers " 5 "
                // wherever the template placed it.
                val template = when (status.type) {
                    1 -> ResourceHelper.getFormattedString(
                        context,
                        R.string.period_duration_left,
                        dayStr
                    )

                    7 -> ResourceHelper.getFormattedString(context, R.string.period_last, dayStr)
                    10 -> ResourceHelper.getFormattedString(
                        context,
                        R.string.period_keep,
                        dayStr
                    )

                    else -> ""
                }
                normalText = SpannableStringBuilder()
                val numberSpan2 = SpannableString(template)
                numberSpan2.setSpan(
                    AbsoluteSizeSpan(38, true), template.indexOf(dayStr),
                    template.indexOf(dayStr) + dayStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                normalText.append(numberSpan2)
                if (decorateData != null) {
                    imgUrl = decorateData.dataPic?.getOrNull(0) ?: ""
                }
            }

            11, 8, 5, 4, 3 -> {
                img = R.drawable.new_cycle_day_bg
                titleText = ResourceHelper.getString(context, R.string.today_cycle_status)
                normalText = SpannableStringBuilder()
                // Each type picks its own prefix before the enlarged count and the shared
                // period_status_post suffix; type 4 shows a fixed sentence with no count.
                when (status.type) {
                    3 -> {
                        normalText.append(
                            ResourceHelper.getString(
                                context,
                                R.string.period_start_pre
                            )
                        )
                        normalText.append(numberSpan)
                        normalText.append(
                            ResourceHelper.getString(
                                context,
                                R.string.period_status_post
                            )
                        )
                    }

                    4 -> {
                        normalText.append(
                            ResourceHelper.getString(
                                context,
                                R.string.period_start
                            )
                        )
                    }

                    5 -> {
                        normalText.append(
                            ResourceHelper.getString(
                                context,
                                R.string.period_status_high
                            )
                        )
                        normalText.append(numberSpan)
                        normalText.append(
                            ResourceHelper.getString(
                                context,
                                R.string.period_status_post
                            )
                        )
                    }

                    8 -> {
                        normalText.append(
                            ResourceHelper.getString(
                                context,
                                R.string.period_status_mid_start
                            )
                        )
                        normalText.append(numberSpan)
                        normalText.append(
                            ResourceHelper.getString(
                                context,
                                R.string.period_status_post
                            )
                        )
                    }

                    11 -> {
                        normalText.append(
                            ResourceHelper.getString(
                                context,
                                R.string.period_status_mid_end
                            )
                        )
                        normalText.append(numberSpan)
                        normalText.append(
                            ResourceHelper.getString(
                                context,
                                R.string.period_status_post
                            )
                        )
                    }

                    else -> {
                        normalText.append(
                            ResourceHelper.getString(
                                context,
                                R.string.period_status_high
                            )
                        )
                        normalText.append(numberSpan)
                        normalText.append(
                            ResourceHelper.getString(
                                context,
                                R.string.period_status_post
                            )
                        )
                    }
                }
                if (decorateData != null) {
                    imgUrl = decorateData.dataPic?.getOrNull(2) ?: ""
                }
            }

            2, 6, 14, 15, 16, 17 -> {
                img = R.drawable.new_cycle_safe_bg
                // The title depends only on the chance level: types 2, 14 and 16 give the
                // low-chance title, and types 6, 15 and 17 give the centre one.
                titleText = ResourceHelper.getString(
                    context, when (status.type) {
                        2 -> R.string.safe_chance_low
                        6 -> R.string.safe_chance_centre
                        14, 16 -> R.string.safe_chance_low
                        15, 17 -> R.string.safe_chance_centre
                        else -> R.string.cycle_status_none
                    }
                )
                // The prefix depends on the phase: 2 uses period_start_pre, 6 period_status_high,
                // 14 and 15 mid_start, 16 and 17 mid_end. Each is followed by the enlarged count
                // and the shared suffix.
                val safeDate = when (status.type) {
                    2 -> R.string.period_start_pre
                    6 -> R.string.period_status_high
                    14, 15 -> R.string.period_status_mid_start
                    16, 17 -> R.string.period_status_mid_end
                    else -> R.string.cycle_status_none
                }
                normalText = SpannableStringBuilder()
                normalText.append(ResourceHelper.getString(context, safeDate))
                normalText.append(numberSpan)
                normalText.append(ResourceHelper.getString(context, R.string.period_status_post))
                if (decorateData != null) {
                    imgUrl = decorateData.dataPic?.getOrNull(1) ?: ""
                }
            }

            13 -> {
                img = R.drawable.new_cycle_past_bg
                titleText = ResourceHelper.getString(context, R.string.predict_inaccuracy)
                normalText = SpannableStringBuilder()
                normalText.append(ResourceHelper.getString(context, R.string.period_start_pre2))
                normalText.append(numberSpan)
                normalText.append(ResourceHelper.getString(context, R.string.period_status_post))
                if (decorateData != null) {
                    imgUrl = decorateData.dataPic?.getOrNull(3) ?: ""
                }
            }

            else -> {
                img = R.drawable.new_cycle_past_bg
                titleText = ResourceHelper.getString(context, R.string.cycle_status_none)
                normalText = SpannableStringBuilder()
                normalText.append(ResourceHelper.getString(context, R.string.no_data_left))
                if (decorateData != null) {
                    imgUrl = decorateData.dataPic?.getOrNull(3) ?: ""
                }
            }
        }

        // An empty URL shows the bundled drawable; otherwise Glide loads the remote picture into
        // the same view.
        if (TextUtils.isEmpty(imgUrl)) {
            viewBinding.imageView.setImageResource(img)
        } else {
            GlideApp.with(requireContext()).load(imgUrl).into(viewBinding.imageView)
        }
        viewBinding.textView.text = titleText
        viewBinding.textView2.text = normalText

        // updateDescText waits until textView2 is laid out, using the same self-removing one-shot
        // listener as the calendar. The listener captures normalText and c from this call.
        if (ViewCompat.isLaidOut(viewBinding.textView2) && !viewBinding.textView2.isLayoutRequested) {
            updateDescText(normalText, c)
        } else {
            viewBinding.textView2.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {

                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int,
                    oldTop: Int, oldRight: Int, oldBottom: Int,
                ) {
                    v.removeOnLayoutChangeListener(this)
                    updateDescText(normalText, c)
                }
            })
        }

        // Runs after the texts are set and moves the title block for the current decoration; it
        // does nothing when decorateData is null.
        applyDecorateLayout(decorateData)
    }

    private fun showSelectedDate(selectedDate: LocalDate?) {
        // A null date renders nothing and leaves lastSelectedDate unchanged.
        if (selectedDate == null) return
        lastSelectedDate = selectedDate
        // Locale.ROOT keeps the upper-casing of the month abbreviation independent of the device
        // locale.
        viewBinding.textView3.text = DateFormatter.formatMonthAbbr(selectedDate).uppercase(Locale.ROOT)
        // The status is computed for the selected day against the current time, with both
        // converted through DateUtils.toDateline.
        val status = PeriodManager.getStatusInTimestamp(
            DateUtils.toDateline(selectedDate.toDate()),
            DateUtils.toDateline(java.sql.Date(DateUtils.currentTimeMillis()))
        )
        updateCycleStatus(status, selectedDate, decorateData)
    }

    private fun loadAd() {
        // On each ad result, the cache is replaced with the new array, frameLayout is emptied and
        // hidden, and the banner is bound to the "home_bottom_banner" slot from the cache.
        adViewModel.adInfoLiveData.observeSingle(this, {
            AdCache.setAds(it?.advertiseArray)
            viewBinding.frameLayout.removeAllViews()
            viewBinding.frameLayout.visibility = View.GONE

            AdCache.bindAd(viewBinding.adDisplayer, "home_bottom_banner")
        })
        adViewModel.loadAd()
        // Display options for the banner are set right after the load request: rounded corners and
        // no page indicator.
        viewBinding.adDisplayer.setIsRoundCorner(true)
        viewBinding.adDisplayer.setIndicatorVisible(false)
    }

    private fun setupBottomList() {
        val bottomList = viewBinding.recyclerView
        // A horizontal, non-reversed row of cards.
        bottomList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        // Items that are not RecordItemUiState must be NormalItemUiState or the cast throws.
        // Types 1 and 4 open a page with a normal status bar, 2 with a transparent one, 3 requires
        // a non-null knowledgeEntity; any other type does nothing.
        bottomAdapter.itemClickListener = {
            viewModel.onBottomItemClick(it)
            when (it) {
                is RecordItemUiState -> CalendarActivity.start(
                    bottomList.context,
                    showAddRecordOnly = true,
                    date = selectedDate
                )

                else -> when ((it as NormalItemUiState).type) {
                    1 -> CommonActivity.openWebPage(
                        requireContext(),
                        it.url,
                        z = false
                    )

                    // Only types 2 and 3 report an analytics event; every click is first passed to
                    // viewModel.onBottomItemClick.
                    2 -> {
                        CommonActivity.openWebPage(requireContext(), it.url, z = true)
                        AnalyticsUtil.reportEvent("home", "function", "article")
                    }

                    3 -> {
                        TodayKnowledgeActivity.start(requireContext(), it.knowledgeEntity!!)
                        AnalyticsUtil.reportEvent("home", "function", "knowledge")
                    }

                    4 -> CommonActivity.openWebPage(
                        requireContext(),
                        it.url,
                        z = false
                    )
                }
            }
        }
        // The adapter is attached after its click listener is in place.
        bottomList.adapter = bottomAdapter
    }

    private fun showDecorateAnim() {
        // Skips while a show/hide cycle is running, so taps don't stack animations.
        if (decorateShown) return
        viewBinding.imageView3.visibility = View.VISIBLE
        viewBinding.imageView3.startAnimation(showAnim)
        // The hide runs 3000 ms later unless the fragment is detached or its activity is
        // finishing. The activity null check comes first because requireActivity throws when
        // detached.
        viewBinding.imageView3.postDelayed({
            if (activity == null || requireActivity().isFinishing) return@postDelayed
            viewBinding.imageView3.startAnimation(hideAnim)
        }, 3000)
    }

    /**
     * Rebuilds the rotation list: the status text, plus one chance line that depends on the user's
     * purpose. Purpose 2 adds a worded level and purpose 3 adds a numeric percent; any other
     * purpose adds nothing. The chance is taken for localDate, or today when it is null.
     */
    private fun updateDescText(normalText: SpannableStringBuilder, localDate: LocalDate?) {
        descriptions.clear()
        descriptions.add(normalText)
        val d = localDate ?: LocalDate.now()
        val pregnancyChance = PeriodManager.getChanceInTimestamp(DateUtils.toDateline(d.toDate()))
        val purpose = DbNormalUtils.getInstance().queryUser().purpose
        when (purpose) {
            2 -> {
                descriptions.add(SpannableStringBuilder().apply {
                    append(ResourceHelper.getString(context, R.string.chance_start_pre))
                    // The worded level gets a leading space and a span of 34 dip on small screens
                    // or 38 dip otherwise; for example, a chance of 30 appends " " followed by the
                    // chance_high text.
                    append(SpannableString(" ${getPregnancyDesc(pregnancyChance)}").apply {
                        this.setSpan(
                            AbsoluteSizeSpan(if (isSmallScreen) 34 else 38, true), 0,
                            " ${getPregnancyDesc(pregnancyChance)}".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    })
                })
            }

            3 -> {
                descriptions.add(SpannableStringBuilder().apply {
                    append(ResourceHelper.getString(context, R.string.chance_percent))
                    // Numeric form: a chance of 18 renders as the chance_percent text, then " 18"
                    // enlarged, then "%".
                    append(SpannableString(" $pregnancyChance").apply {
                        this.setSpan(
                            AbsoluteSizeSpan(if (isSmallScreen) 34 else 38, true), 0,
                            " $pregnancyChance".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    })
                    append("%")
                })
            }

            else -> {}
        }

        // Restarts the rotation from the first entry. The animator is cancelled and the index
        // reset on every rebuild, and it restarts only when there is more than one entry, so a
        // lone status text stays put.
        descTextAnim.cancel()
        descIndex = 0
        if (descriptions.size > 1) {
            descTextAnim.start()
        }
    }

    /**
     * Repositions linear_layout_5 inside constraintLayout according to decorateData.position. All
     * its anchors are cleared first, so earlier constraints can't conflict with the new ones.
     * Position 1 puts it at the bottom left and 3 at the bottom right, each 40 dp above view2 and
     * 25 dp from the side; 7 puts it at the top left and 9 at the top right, offset by the
     * status-bar height. Any other value applies the cleared set as is.
     */
    private fun applyDecorateLayout(decorateData: DecorateEntity?) {
        if (decorateData == null) return
        val decorateLayout = viewBinding.linearLayout
        val set = ConstraintSet()
        set.clone(viewBinding.constraintLayout)
        set.clear(R.id.linear_layout_5, ConstraintSet.TOP)
        set.clear(R.id.linear_layout_5, ConstraintSet.BOTTOM)
        set.clear(R.id.linear_layout_5, ConstraintSet.LEFT)
        set.clear(R.id.linear_layout_5, ConstraintSet.RIGHT)
        set.clear(R.id.linear_layout_5, ConstraintSet.START)
        set.clear(R.id.linear_layout_5, ConstraintSet.END)
        set.clear(R.id.linear_layout_5, ConstraintSet.BASELINE)
        when (decorateData.position) {
            1 -> {
                viewBinding.linearLayout.gravity = Gravity.START
                set.connect(
                    R.id.linear_layout_5,
                    ConstraintSet.LEFT,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.LEFT,
                    ScreenUtil.dp2px(25f)
                )
                set.connect(
                    R.id.linear_layout_5, ConstraintSet.BOTTOM,
                    R.id.view2, ConstraintSet.TOP,
                    ScreenUtil.dp2px(40f)
                )
            }

            3 -> {
                viewBinding.linearLayout.gravity = Gravity.END
                set.connect(
                    R.id.linear_layout_5, ConstraintSet.RIGHT,
                    ConstraintSet.PARENT_ID, ConstraintSet.RIGHT,
                    ScreenUtil.dp2px(25f)
                )
                set.connect(
                    R.id.linear_layout_5, ConstraintSet.BOTTOM,
                    R.id.view2, ConstraintSet.TOP,
                    ScreenUtil.dp2px(40f)
                )
            }

            7 -> {
                viewBinding.linearLayout.gravity = Gravity.START
                set.connect(
                    R.id.linear_layout_5, ConstraintSet.LEFT,
                    ConstraintSet.PARENT_ID, ConstraintSet.LEFT,
                    ScreenUtil.dp2px(25f)
                )
                set.connect(
                    R.id.linear_layout_5, ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID, ConstraintSet.TOP,
                    ScreenUtil.getStatusBarHeight()
                )
            }

            9 -> {
                viewBinding.linearLayout.gravity = Gravity.END
                set.connect(
                    R.id.linear_layout_5, ConstraintSet.END,
                    ConstraintSet.PARENT_ID, ConstraintSet.END,
                    ScreenUtil.dp2px(25f)
                )
                set.connect(
                    R.id.linear_layout_5, ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID, ConstraintSet.TOP,
                    ScreenUtil.getStatusBarHeight()
                )
            }
        }
        // The cloned set replaces the constraints of every view it holds in constraintLayout, not
        // only linear_layout_5.
        set.applyTo(viewBinding.constraintLayout)
    }

    /**
     * View setup, run with the binding ready. It registers with EventBus, sizes the texts, wires
     * the calendar, list, observers and click targets, sizes the header image, handles the
     * new-user tip and finally loads the ad.
     */
    override fun doBusiness() {
        EventBus.getDefault().register(this)
        // Sizes passed to TextView.setTextSize(float) are in sp.
        viewBinding.textView.textSize = if (isSmallScreen) 32f else 42f
        viewBinding.textView2.textSize = if (isSmallScreen) 16f else 18f

        initWeekCalendar()
        setupBottomList()
        // Tied to viewLifecycleOwner, so list updates stop when the view is destroyed.
        viewModel.bottomList.observe(viewLifecycleOwner, {
            bottomAdapter.setItems(it, true)
        })

        viewBinding.imageView4.setOnClick {
            CommonActivity.launch(requireContext(), PersonalFragment::class.java)
        }

        viewBinding.button.setOnClick {
            CalendarActivity.start(requireContext(), true)
        }

        viewBinding.textView3.setOnClick {
            viewBinding.weekCalendar.toToday()
            AnalyticsUtil.reportEvent("home", "function", "Today")
        }

        viewBinding.imageView2.setOnClickWithDelay {
            CalendarActivity.start(requireContext())
            AnalyticsUtil.reportEvent("home", "function", "Calendar icon")
        }

        // The cached decoration serves until the view model emits. Each emission replaces it and
        // redraws lastSelectedDate, which is a no-op if nothing has been rendered yet.
        decorateData = PrefsUtil.getLastDecorateData()
        decorateViewModel.currentHomeDecorate.observe(viewLifecycleOwner) {
            decorateData = it
            showSelectedDate(lastSelectedDate)
        }
        decorateViewModel.loadIllustrationDecorate()

        // The header image height is the screen height minus rootContent's height plus 68 dp. For
        // example, with a 2340 screen, a 2200 root and 68 dp equal to 204 px, the image is 344 px
        // tall. If layout is not done yet, the same value is computed once on the first layout
        // change.
        if (ViewCompat.isLaidOut(viewBinding.rootContent) && !viewBinding.rootContent.isLayoutRequested) {
            val firstImageHeight = ScreenUtil.getScreenHeight() -
                    viewBinding.rootContent.height + ScreenUtil.dp2px(68f)
            viewBinding.imageView.layoutParams = viewBinding.imageView.layoutParams.apply {
                this.height = firstImageHeight
            }
        } else {
            viewBinding.rootContent.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {

                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int,
                    bottom: Int, oldLeft: Int, oldTop: Int,
                    oldRight: Int, oldBottom: Int,
                ) {
                    v.removeOnLayoutChangeListener(this)
                    val firstImageHeight =
                        ScreenUtil.getScreenHeight() - viewBinding.rootContent.height + ScreenUtil.dp2px(68f)
                    viewBinding.imageView.layoutParams = viewBinding.imageView.layoutParams.apply {
                        this.height = firstImageHeight
                    }
                }
            })
        }

        viewBinding.imageView.setOnClick {
            showDecorateAnim()
        }

        viewBinding.imageView3.setOnClick {
            ThemeChooseActivity.start(requireContext(), true)
            AnalyticsUtil.reportEvent("home", "function", "topic")
        }

        viewBinding.textView4.setOnClickWithDelay {
            CalendarActivity.start(requireContext(), true)
        }

        // The tip shows only while the stored flag is unset, and the flag is set at once, so it
        // appears on a single display. It then hides after 5000 ms, on the view's onStop, or when
        // the fragment is hidden.
        viewBinding.view.visibility = if (PrefsUtil.getHomeNewUserTipShowed()) View.GONE else View.VISIBLE
        if (viewBinding.view.isVisible) {
            PrefsUtil.setHomeNewUserTipShowed(true)
            // Of these overrides, only onStop changes anything, by hiding the tip; the rest just
            // forward to super.
            viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {

                override fun onCreate(owner: LifecycleOwner) {
                    super.onCreate(owner)
                }

                override fun onDestroy(owner: LifecycleOwner) {
                    super.onDestroy(owner)
                }

                override fun onPause(owner: LifecycleOwner) {
                    super.onPause(owner)
                }

                override fun onResume(owner: LifecycleOwner) {
                    super.onResume(owner)
                }

                override fun onStart(owner: LifecycleOwner) {
                    super.onStart(owner)
                }

                override fun onStop(owner: LifecycleOwner) {
                    super.onPause(owner)
                    viewBinding.view.visibility = View.GONE
                }
            })
            // Posted through uiHandler so onDestroyView can cancel it along with any other pending
            // callbacks.
            uiHandler.postDelayed({
                viewBinding.view.visibility = View.GONE
            }, 5000)
        }

        loadAd()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun notifyHomeBgChange(event: DecorateChangedEvent) {
        decorateData = event.decorateEntity
        showSelectedDate(selectedDate ?: LocalDate.now())
    }

    override fun onDestroy() {
        super.onDestroy()
        // The isRegistered check keeps this from unregistering again after onDestroyView already
        // did.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        // Also stops the rotation and drops the pending tip timeout, so neither keeps updating
        // views of the destroyed layout.
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        descTextAnim.cancel()
        uiHandler.removeCallbacksAndMessages(null)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Hiding stops the rotation and the tip. Showing again only reloads the bottom list
        // through the overload without a date; the rotation restarts only when updateDescText runs
        // next.
        super.onHiddenChanged(hidden)
        if (hidden) {
            descTextAnim.cancel()
            TagLogger.info("onHiddenChanged")
            viewBinding.view.visibility = View.GONE
        } else {
            viewModel.loadBottomList()
        }
    }

    override fun onPause() {
        // The rotation stops here; onResume brings it back through showSelectedDate,
        // updateCycleStatus and updateDescText.
        super.onPause()
        descTextAnim.cancel()
    }

    override fun onResume() {
        // Renders today first, then reloads the list for selectedDate, which at this point still
        // holds the earlier selection (null before any). It then moves the calendar to today and
        // redraws its cells.
        super.onResume()
        showSelectedDate(LocalDate.now())
        viewModel.loadBottomList(selectedDate)
        viewBinding.weekCalendar.toToday()
        viewBinding.weekCalendar.notifyViewAgain()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshHomeDecorate(event: HomeDecorateEvent) {
        decorateViewModel.loadIllustrationDecorate()
        val d = selectedDate ?: LocalDate.now()
        showSelectedDate(d)
        viewModel.loadBottomList(d)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshState(event: StateEvent) {
        val d = selectedDate ?: LocalDate.now()
        showSelectedDate(d)
        viewModel.loadBottomList(d)
    }
}
