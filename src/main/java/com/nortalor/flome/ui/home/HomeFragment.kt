/*
 * Drives the home screen of a cycle tracker: a week calendar picks a day, and the fragment then
 * shows that day's cycle prediction card and the mood records logged for it. `doBusiness` wires
 * the calendar, mood list, swipe gesture and EventBus. After that, every day change or data event
 * runs `refreshPredictView` and/or `updateMoodList`, both of which read the shared `selectedDay`.
 * The prediction path goes from the period list, to the user's purpose, to one of three layouts,
 * and then to `updatePredictionState`, which maps a status type onto badge, text and Lottie
 * animation. Lifecycle overrides pause and resume the two animations and apply a refresh that was
 * deferred while the fragment was hidden.
 */
package com.nortalor.flome.ui.home

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.RenderMode
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseFragment
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.event.CycleUpdateEvent
import com.nortalor.flome.event.DateSelectEvent
import app.model.NotificationEvent
import com.nortalor.flome.extension.dpToPx
import app.util.ResourceHelper
import com.nortalor.flome.extension.getDrawableCompat
import com.nortalor.flome.ui.calendar.EditCalendarActivity
import calendar.records.RecordsBuilder
import com.nortalor.flome.ui.common.CommonActivity
import com.nortalor.flome.ui.home.adapter.HomeMoodAdapter
import com.nortalor.flome.ui.home.dialog.HomeAdLoadingDialog
import com.nortalor.flome.ui.home.state.PeriodState
import com.nortalor.flome.ui.home.state.themeIcons
import com.nortalor.flome.ui.more.MoreFragment
import com.nortalor.flome.utils.AnalyticsUtil
import com.nortalor.flome.utils.PeriodManager
import com.nortalor.flome.utils.DateFormatter
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.wiget.HomeNewbieGuideView
import com.nortalor.flome.wiget.calendar.CalendarDayPainter
import com.nortalor.flome.wiget.calendar.HomeWeekCalendar
import kotlin.math.abs
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.joda.time.LocalDate

/**
 * Holds mutable UI state (`selectedDay`, `userPurpose`, touch origin, `needsRefresh`) that the
 * calendar listener, click handler and EventBus subscribers all read or change, so any of them can
 * alter what the next refresh shows.
 */
class HomeFragment : BaseFragment() {

    /**
     * Resolved lazily because `getString` needs the fragment attached to a context; each string is
     * looked up once and then reused by every refresh of the prediction card.
     */
    private val strPrediction by lazy {getString(R.string.tracker_incl_digit_cycletracker_predict_badge_prediction)}
    private val strOvulation by lazy {getString(R.string.home_predict_stage_ovulation)}
    private val strPeriod by lazy {getString(R.string.main_cycle_stage_period)}
    private val strOvulationIn by lazy {getString(R.string.home_predict_ovulation_in)}
    private val strNewPeriodIn by lazy {getString(R.string.home_predict_new_period_in)}
    private val strPredictionPeriod by lazy {getString(R.string.tracker_incl_digit_cycletracker_predict_badge_prediction_2)}
    private val strFutureCycle by lazy {getString(R.string.home_predict_card_future)}
    private val strPastPeriod by lazy {getString(R.string.main_cycle_stage_past_period)}
    private val strPastCycle by lazy {getString(R.string.home_predict_card_past)}
    private val strPeriodLate by lazy {getString(R.string.home_predict_card_late)}

    /**
     * One shared cross-fade animator, created on first use by `setupCycleAnimator`, reused across
     * purpose switches, and cancelled in `onDestroyView`.
     */
    private var cycleAnimator: ValueAnimator? = null

    /**
     * Day shown by the prediction card and mood list; it starts at today and is replaced by each
     * week-calendar selection, and the log-period button also posts it.
     */
    var selectedDay: LocalDate = LocalDate.now()

    private val dbUtils = DbNormalUtils.getInstance()

    /**
     * Overwritten from the stored user on every `refreshPredictView` call that finds period
     * records; the initial 1 only holds until then.
     */
    private var userPurpose = 1 //1:跟踪，2:避孕，3:同房

    /**
     * X coordinate captured on `ACTION_DOWN` and compared against the `ACTION_UP` position to
     * detect a left swipe.
     */
    private var touchStartX = 0f

    private var touchStartY = 0f

    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * fragment; it only carries the delayed animator resumes, which `onDestroyView` clears.
     */
    private val handler = Handler()

    /**
     * Minimum horizontal travel, in pixels scaled to the device, before a release counts as a
     * swipe.
     */
    private val touchSlop by lazy { ViewConfiguration.get(mContext).scaledTouchSlop }

    /**
     * Built on first ad click and cached by `lazy`, so the same dialog instance is shown on every
     * later click.
     */
    private val adLoadingDialog by lazy { context?.let { HomeAdLoadingDialog() } }

    /**
     * Assigned only in `initMoodList`; any call to `updateMoodList` or `updateMoodVisibility`
     * before that would throw.
     */
    private lateinit var moodAdapter: HomeMoodAdapter

    /**
     * Every getter below runs `findViewById` again on each access, and `requireView()` throws
     * outside the window between view creation and `onDestroyView`.
     */
    private val clHome get() = requireView().findViewById<ConstraintLayout>(R.id.clHome)
    private val weekCalendar get() = requireView().findViewById<HomeWeekCalendar>(R.id.weekCalendar)
    private val tvMonth get() = requireView().findViewById<TextView>(R.id.tvMonth)
    private val rvMood get() = requireView().findViewById<RecyclerView>(R.id.rvMood)
    private val groupHint get() = requireView().findViewById<View>(R.id.groupHint)
    private val llyTrackCycleData get() = requireView().findViewById<View>(R.id.llyTrackCycleData)
    private val llyAvoidPregData get() = requireView().findViewById<View>(R.id.llyAvoidPregData)
    private val llyTryConceiveData get() = requireView().findViewById<View>(R.id.llyTryConceiveData)
    private val llyUnknownData get() = requireView().findViewById<View>(R.id.llyUnknownData)
    private val llyLateData get() = requireView().findViewById<View>(R.id.llyLateData)
    private val llyRiskData get() = requireView().findViewById<View>(R.id.llyRiskData)
    private val clyPredictData get() = requireView().findViewById<View>(R.id.clyPredictData)
    private val tvCyclePeriod get() = requireView().findViewById<TextView>(R.id.tvCyclePeriod)
    private val tvAvoidPeriod get() = requireView().findViewById<TextView>(R.id.tvAvoidPeriod)
    private val tvPredictTitle get() = requireView().findViewById<TextView>(R.id.tvPredictTitle)
    private val tvPredictData get() = requireView().findViewById<TextView>(R.id.tvPredictData)
    private val tvPercent get() = requireView().findViewById<TextView>(R.id.tvPercent)
    private val tvPercentUnit get() = requireView().findViewById<TextView>(R.id.tvPercentUnit)
    private val tvProbability get() = requireView().findViewById<TextView>(R.id.tvProbability)
    private val tvAvoidProbability get() = requireView().findViewById<TextView>(R.id.tvAvoidProbability)
    private val avCycleData get() = requireView().findViewById<LottieAnimationView>(R.id.avCycleData)
    private val ivReport get() = requireView().findViewById<View>(R.id.ivReport)
    private val ivAd get() = requireView().findViewById<View>(R.id.ivAd)
    private val btnLogPeriod get() = requireView().findViewById<View>(R.id.btnLogPeriod)

    override fun getLayoutId(): Int = R.layout.fragment_home

    /**
     * Setup order matters: the adapter and calendar must exist before the first refresh, and
     * EventBus registration comes after, so that subscribers calling `updateMoodList` always find
     * `moodAdapter` initialised.
     */
    override fun doBusiness() {
        val icons = themeIcons[PrefsUtil.getTheme()]
        clHome.setBackgroundResource(icons)

        initWeekCalendar()
        // Must run before `refreshPredictView` and before any event, because it initialises the
        // lateinit adapter.
        initMoodList()
        refreshPredictView()

        initSwipeListener()

        // Paired with the unregister in `onDestroy`, so events keep arriving while the fragment is
        // hidden or its view is rebuilt.
        EventBus.getDefault().register(this)

        if (!PrefsUtil.getHomeNewUserTipShowed()) {
            showGuideView()
        }

        refreshAdVisibility()
    }

    /**
     * Shows the ad icon only when the stored config exists and `adsCommon.isShow` is exactly true;
     * a missing config or flag hides it.
     */
    fun refreshAdVisibility() {
        val hasAdsCommon = PrefsUtil.getConfig()?.adsCommon?.isShow == true
        ivAd?.visibility = if (hasAdsCommon) View.VISIBLE else View.GONE
    }

    private fun initWeekCalendar() {
        // Selectable range runs from the fixed start in the call below to exactly one year after
        // today, formatted the way the calendar's string API expects.
        val maxDate = LocalDate.now().plusYears(1)
        weekCalendar.setDateInterval("2000-01-01", maxDate.toString("yyyy-MM-dd"))
        weekCalendar.calendarPainter = CalendarDayPainter(mContext!!)
        weekCalendar.currentItem
        // On each week selection, the month label (first letter upper-cased), `selectedDay`,
        // prediction card and mood list are updated together, and an analytics event is sent; the
        // `fromClick` flag is ignored.
        weekCalendar.setOnWeekSelectListener { date, fromClick ->
            tvMonth.text = DateFormatter.formatMonthAbbr(date.localDate).replaceFirstChar { it.titlecase() }
            selectedDay = date.localDate
            refreshPredictView()
            updateMoodList()
            AnalyticsUtil.reportEvent("home", "function", "Calendar")
        }
        weekCalendar.setBackgroundColor(Color.TRANSPARENT)
        // Runs on every layout pass of the calendar, redrawing it and jumping back to
        // `selectedDay` so the visible week follows the selection after any relayout.
        weekCalendar?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                weekCalendar?.notifyViewAgain()
                weekCalendar?.jumpDate(selectedDay.toString())
            }
        })
    }

    private fun initSwipeListener() {
        // Gesture detection on the root layout; only down and up events are examined, and their
        // difference decides whether to open the report screen.
        clHome.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> { //手指按下屏幕
                    touchStartX = event.x //记录坐标
                    touchStartY = event.y
                }

                MotionEvent.ACTION_UP -> { //手指离开屏幕
                    val touchMoveX = touchStartX - event.x
                    val touchMoveY = touchStartY - event.y
                    // Example: down at (500, 300), up at (300, 320) gives moveX 200 and moveY -20;
                    // horizontal dominates and 200 exceeds the slop, so the report opens. A right
                    // swipe gives a negative moveX and does nothing.
                    if (abs(touchMoveX) > abs(touchMoveY)
                        && touchMoveX > touchSlop //向左滑动
                    ) {
                        HomeReportActivity.start(mContext)
                    }
                }
            }
            // Consuming every event, including `ACTION_DOWN`, is what makes the layout receive the
            // later `ACTION_UP`.
            true
        }
    }

    private fun initMoodList() {
        moodAdapter = HomeMoodAdapter()
        rvMood.apply {
            layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            adapter = moodAdapter
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    // Adds an 8dp right gap after every item except the last. With three items,
                    // positions 0 and 1 get the gap and position 2 gets 0; without a context the
                    // gap is 0.
                    outRect.set(
                        0,
                        0,
                        if ((view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition != moodAdapter.getData().size - 1) mContext?.dpToPx(8)?.toInt() ?: 0 else 0,
                        0
                    )
                }
            })
        }
        // Sets the first hint/list visibility while the adapter is still empty.
        updateMoodVisibility()
    }

    /**
     * Loads the stored state for `selectedDay` through its dateline key and rebuilds the records;
     * a day with no state clears the adapter, so visibility falls back to the hint (or to nothing
     * for future days).
     */
    private fun updateMoodList() {
        val dayKey = DateUtils.toDateline(selectedDay.toDate()).toInt()
        val state = dbUtils.queryStateByDateline(dayKey)
        if (state != null) {
            moodAdapter.setData(RecordsBuilder.buildRecords(state))
            updateMoodVisibility()
        } else {
            moodAdapter.clear()
            updateMoodVisibility()
        }
    }

    /**
     * With no period records the unknown layout is shown and the user record is not read at all.
     */
    private fun refreshPredictView() {
        val records = PeriodManager.getPeriodList()

        if (records.isNullOrEmpty()) {
            showUnknownState()
            return
        }

        val user = dbUtils.queryUser()
        userPurpose = user.purpose
        // Each branch shows one data layout and hides the others; a purpose outside 1–3 leaves
        // every layout as it was.
        when (userPurpose) {
            1 -> showTrackCycleState()
            2 -> showAvoidPregnancyLayout()
            3 -> showTryConceiveState()
        }
    }

    private fun showTrackCycleState() {
        llyTrackCycleData.visibility = View.VISIBLE
        llyAvoidPregData.visibility = View.GONE
        llyTryConceiveData.visibility = View.GONE
        llyUnknownData.visibility = View.GONE
        llyLateData.visibility = View.GONE
        updatePredictionState(true, false)
    }

    /**
     * Both the selected day and today go through `DateUtils.toDateline` before `PeriodManager`
     * classifies the selected day relative to today. `updateBadge` controls the badge texts and
     * icons, and `updatePercent` controls the probability views.
     */
    private fun updatePredictionState(updateBadge: Boolean, updatePercent: Boolean) {
        val millis = DateUtils.toDateline(selectedDay.toDate()).toLong()
        val todayMillis = DateUtils.toDateline(java.sql.Date(DateUtils.currentTimeMillis())).toLong()
        val result = PeriodManager.getStatusInTimestamp(millis, todayMillis)

        // Types 1–12 each pick a `PeriodState` (colour and animation) plus a title/value pair;
        // several types share a state and differ only in their text, such as 2 and 6 (both safe)
        // with ovulation versus new-period wording.
        when (result.type) {
            1 -> { // 经期 - 第N天
                applyPeriodState(PeriodState.PERIOD_BLOOD, updateBadge)
                setPredictText(
                    strPeriod + ": ",
                    getDayNumberText(result.days)
                )
            }
            2 -> {
                applyPeriodState(PeriodState.PERIOD_SAFE, updateBadge)
                setPredictText(
                    strOvulationIn,
                    getDistanceText(result.days)
                )
            }
            3 -> {
                applyPeriodState(PeriodState.PERIOD_FERTILITY, updateBadge)
                setPredictText(
                    strOvulationIn,
                    getDistanceText(result.days)
                )
            }
            4 -> {
                applyPeriodState(PeriodState.PERIOD_OVULATION, updateBadge)
                setPredictText(strPrediction + ": ", strOvulation)
            }
            5 -> {
                applyPeriodState(PeriodState.PERIOD_FERTILITY, updateBadge)
                setPredictText(
                    strNewPeriodIn,
                    getDistanceText(result.days)
                )
            }
            6 -> {
                applyPeriodState(PeriodState.PERIOD_SAFE, updateBadge)
                setPredictText(
                    strNewPeriodIn,
                    getDistanceText(result.days)
                )
            }
            7 -> {
                applyPeriodState(PeriodState.PERIOD_BLOOD, updateBadge)
                setPredictText(
                    strPastPeriod + ": ",
                    getDayNumberText(result.days)
                )
            }
            8 -> {
                applyPeriodState(PeriodState.PERIOD_FERTILITY, updateBadge)
                setPredictText(
                    strPastCycle + ":",
                    getDayNumberText(result.days)
                )
            }
            9 -> {
                applyPeriodState(PeriodState.PERIOD_SAFE, updateBadge)
                setPredictText(
                    strPastCycle + ":",
                    getDayNumberText(result.days)
                )
            }
            10 -> {
                applyPeriodState(PeriodState.PERIOD_BLOOD, updateBadge)
                setPredictText(
                    strPredictionPeriod + ":",
                    getDayNumberText(result.days)
                )
            }
            11 -> {
                applyPeriodState(PeriodState.PERIOD_FERTILITY, updateBadge)
                setPredictText(
                    strFutureCycle + ":",
                    getDayNumberText(result.days)
                )
            }
            12 -> {
                applyPeriodState(PeriodState.PERIOD_SAFE, updateBadge)
                setPredictText(
                    strFutureCycle + ":",
                    getDayNumberText(result.days)
                )
            }
            13 -> {
                // Late is the only typed case that swaps the visible layout instead of only
                // updating texts.
                showLateState(result.days)
            }
            else -> {
                // Any type outside 1–13 is treated like having no records.
                showUnknownState()
            }
        }

        // Runs after the `when`, so the probability views are updated even when the late or
        // unknown layout was chosen.
        if (updatePercent) {
            setProbability(result.chance)
        }
    }

    /**
     * In try-conceive mode `updateBadge` is false, so only the animation changes and the badge
     * views keep their previous content.
     */
    private fun applyPeriodState(periodState: PeriodState, updateBadge: Boolean) {
        if (updateBadge) {
            val drawable = mContext?.getDrawableCompat(periodState.iconRes)
            tvCyclePeriod.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
            tvAvoidPeriod.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
            val text = ResourceHelper.getString(mContext, periodState.textRes)
            tvCyclePeriod.text = text
            tvAvoidPeriod.text = text
        }
        // Always played, so the ring animation follows the day's state in every purpose mode.
        playCycleAnimation(periodState.animFolder)
    }

    private fun getDayNumberText(day: Int) = getString(R.string.lg_day_n, day.toString())
    private fun getDistanceText(day: Int) = getString(R.string.lg_day_distance, day.toString())

    /**
     * Example: 30 gives high, 20 gives mild (15 to 24 inclusive), and 14, 0 or any negative value
     * gives low.
     */
    private fun getProbabilityText(probability: Int) = getString(
        when {
            probability >= 25 -> R.string.main_card_pregnancy_chance_high
            15 <= probability && probability < 25 -> R.string.main_card_pregnancy_chance_mild
            else -> R.string.main_card_pregnancy_chance_low
        }
    )

    /**
     * Resets the typefaces and size because `showUnknownState` writes to the same two views with
     * swapped bold and a 14sp size.
     */
    private fun setPredictText(title: String, data: String) {
        tvPredictTitle.text = title
        tvPredictTitle.typeface = Typeface.DEFAULT

        tvPredictData.text = data
        tvPredictData.typeface = Typeface.DEFAULT_BOLD
        tvPredictData.textSize = 20f
    }

    /**
     * The same chance text goes to both the try-conceive and avoid-pregnancy probability views;
     * the percent view receives the raw integer.
     */
    private fun setProbability(probability: Int) {
        val text = getProbabilityText(probability)
        val percent = probability.toString()
        tvPercent.text = percent
        tvProbability.text = text
        tvAvoidProbability.text = text
    }

    private fun showAvoidPregnancyLayout() {
        llyTrackCycleData.visibility = View.GONE
        llyAvoidPregData.visibility = View.VISIBLE
        llyTryConceiveData.visibility = View.GONE
        llyUnknownData.visibility = View.GONE
        llyLateData.visibility = View.GONE
        // Cross-fades the period badge with the risk block in this mode.
        setupCycleAnimator(true)
        updatePredictionState(true, true)
    }

    private fun showTryConceiveState() {
        llyTrackCycleData.visibility = View.GONE
        llyAvoidPregData.visibility = View.GONE
        llyTryConceiveData.visibility = View.VISIBLE
        llyUnknownData.visibility = View.GONE
        llyLateData.visibility = View.GONE
        setupCycleAnimator(false)
        // The badge is left alone here; the animator cross-fades the chance label with the
        // percentage instead.
        updatePredictionState(false, true)
    }

    /**
     * Fades a value from 1 to 0 over 4 s after a 4 s delay, then reverses forever. Repeated calls
     * reuse the same animator and only rebind its listeners to the requested mode.
     */
    private fun setupCycleAnimator(showAvoidPeriod: Boolean) {
        cycleAnimator = cycleAnimator ?: ObjectAnimator.ofFloat(1f, 0f).apply {
            duration = 4000
            startDelay = 4000
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
        }
        // Clearing first keeps a later call with the other mode from stacking a second set of
        // listeners on the shared animator.
        cycleAnimator?.removeAllUpdateListeners()
        cycleAnimator?.removeAllListeners()
        // The two view groups get complementary alphas, so they always sum to 1. For example, a
        // value of 0.25 shows the badge or chance label at 0.25 and the risk block or percent at
        // 0.75.
        cycleAnimator?.addUpdateListener {
            val alpha = it.animatedValue as Float
            if (showAvoidPeriod) {
                tvAvoidPeriod?.alpha = alpha
                llyRiskData?.alpha = 1 - alpha
            } else {
                tvProbability?.alpha = alpha
                tvPercent?.alpha = 1 - alpha
                tvPercentUnit?.alpha = 1 - alpha
            }
        }
        cycleAnimator?.addListener(object : Animator.AnimatorListener {
            // At each reversal the animator pauses and is resumed 4 s later through the handler,
            // so each side holds fully visible for 4 s between fades.
            override fun onAnimationRepeat(animation: Animator?) {
                if (animation?.isStarted == true) {
                    animation.pause()
                }
                handler.postDelayed({ animation?.resume() }, 4000)
            }

            override fun onAnimationEnd(animation: Animator?) {
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }
        })
        // Starts only the first time; later calls just swap listeners on an already running
        // animator.
        if (cycleAnimator?.isStarted == false) {
            cycleAnimator?.start()
        }
    }

    /**
     * Shows the late layout with the day count in distance wording and the grey animation; the
     * badge views are not touched.
     */
    private fun showLateState(days: Int) {
        llyTrackCycleData.visibility = View.GONE
        llyAvoidPregData.visibility = View.GONE
        llyTryConceiveData.visibility = View.GONE
        llyUnknownData.visibility = View.GONE
        llyLateData.visibility = View.VISIBLE
        setPredictText(strPeriodLate + ":", getDistanceText(days))
        playCycleAnimation("anim/home/grey")
    }

    /**
     * Bold title with regular 14sp data, the reverse of `setPredictText`'s styling, marks the
     * no-data card.
     */
    private fun showUnknownState() {
        llyTrackCycleData.visibility = View.GONE
        llyAvoidPregData.visibility = View.GONE
        llyTryConceiveData.visibility = View.GONE
        llyUnknownData.visibility = View.VISIBLE
        llyLateData.visibility = View.GONE
        tvPredictTitle.text = getString(R.string.cycle_tracker_days_unknown)
        tvPredictTitle.typeface = Typeface.DEFAULT_BOLD
        tvPredictData.text = getString(R.string.cycle_tracker_days_not_enough)
        tvPredictData.typeface = Typeface.DEFAULT
        tvPredictData.textSize = 14f
        playCycleAnimation("anim/home/grey")
    }

    /**
     * Every state uses the same composition JSON; only the image asset folder changes, and that
     * folder supplies the state's colour. Playback repeats indefinitely and resumes only if not
     * already running.
     */
    private fun playCycleAnimation(assetPath: String) {
        avCycleData.apply {
            setRenderMode(RenderMode.HARDWARE)
            imageAssetsFolder = assetPath
            // The composition is parsed synchronously on each call; if loading fails (null value),
            // the previous composition stays.
            LottieCompositionFactory.fromAssetSync(context, "anim/home/data.json").value?.let (::setComposition)
            repeatCount = LottieDrawable.INFINITE
            if (!isAnimating)
                resumeAnimation()
        }
    }

    @OnClick(R.id.ivEdit, R.id.ivReport, R.id.btnLogPeriod, R.id.ivMore, R.id.ivAd)
    fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivEdit ->  openEditCalendar()
            R.id.ivReport -> openReport()
            // Sends the currently selected day to whichever subscriber handles `DateSelectEvent`.
            R.id.btnLogPeriod -> EventBus.getDefault().post(DateSelectEvent(1, selectedDay))
            R.id.ivMore -> CommonActivity.launch(mContext, MoreFragment::class.java)
            R.id.ivAd -> {
                activity?.let{
                    // Needs a host activity to reach its fragment manager; without one the click
                    // does nothing.
                    adLoadingDialog?.show(it.supportFragmentManager, "AdLoadingDialog")
                }
            }
        }
    }

    private fun openEditCalendar() {
        EditCalendarActivity.start(context)
        AnalyticsUtil.reportEvent("home", "function", "LogPeriod")
    }

    private fun openReport() {
        HomeReportActivity.start(mContext)
        AnalyticsUtil.reportEvent("home", "function", "Report")
    }

    /**
     * Builds a three-step walkthrough on one guide view. Each confirm button clears the view and
     * re-targets it for the next step, and the last step dismisses it and posts a
     * `NotificationEvent`.
     */
    private fun showGuideView() {
        activity?.let{
            val guideView =
                HomeNewbieGuideView.create(it)
                    .setStep(1)
                    .setHighlightPadding(R.dimen.dp8, R.dimen.dp8)
                    .setFramePadding(R.dimen.dp100, R.dimen.dp100)
                    .addTargetView(avCycleData, getString(R.string.lg_home_guide_one))
                    .setConfirmButton(getString(R.string.lg_btn_know_it)) { guideView: HomeNewbieGuideView ->
                        guideView.clearBg()
                            .setStep(2)
                            .setHighlightPadding(R.dimen.dp28, R.dimen.dp48)
                            .setFramePadding(R.dimen.dp100, R.dimen.dp100)
                            .addTargetView(clyPredictData, getString(R.string.lg_home_guide_two))
                            .setConfirmButton(getString(R.string.lg_btn_know_it)) { _: HomeNewbieGuideView? ->
                                guideView.clearBg()
                                    .setStep(3)
                                    .setHighlightPadding(R.dimen.dp14, R.dimen.dp4)
                                    .addTargetView(ivReport, getString(R.string.lg_home_guide_three))
                                    .addTargetView(btnLogPeriod, getString(R.string.lg_home_guide_four))
                                    .setConfirmButton(getString(R.string.lg_finish)) { _: HomeNewbieGuideView? ->
                                        guideView.dismiss()
                                        EventBus.getDefault().post(NotificationEvent(7))
                                    }
                                    .invalidate()
                            }
                            .invalidate()
                    }
            // The shown flag is stored right after display, not on finish, so the guide never
            // reappears even if the user leaves partway through.
            guideView.show()

            PrefsUtil.setHomeNewUserTipShowed(true)
        }

    }

    /**
     * Unregisters at fragment destruction, matching the registration made in `doBusiness`.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Stops the animator and Lottie view and drops pending delayed resumes before the view goes
     * away, since those callbacks touch views through `requireView()`.
     */
    override fun onDestroyView() {
        cycleAnimator?.cancel()
        cycleAnimator?.removeAllUpdateListeners()
        (avCycleData as LottieAnimationView?)?.cancelAnimation()
        (avCycleData as LottieAnimationView?)?.removeAllAnimatorListeners()
        handler.removeCallbacksAndMessages(null)  // 清理所有延迟回调
        super.onDestroyView()
    }

    /**
     * EventBus delivers every `NotificationEvent` to all four `NotificationEvent` subscribers in
     * this class; each one acts only on its own flag and ignores the rest.
     */
    @Subscribe
    fun isPrepareRecordDataCompleted(notificationEvent: NotificationEvent) {
        if (notificationEvent.isTypeFour) {
            weekCalendar.notifyViewAgain()
        }
    }

    /**
     * Moves the calendar back to today and logs the action.
     */
    @Subscribe
    fun backToToday(notificationEvent: NotificationEvent) {
        if (notificationEvent.isBackToToday) {
            weekCalendar.toToday()
            AnalyticsUtil.reportEvent("home", "function", "Today")
        }
    }

    /**
     * Reloads only the mood records, not the prediction card.
     */
    @Subscribe
    fun refreshRecordData(notificationEvent: NotificationEvent) {
        if (notificationEvent.isTypeNone) {
            updateMoodList()
        }
    }

    /**
     * 刷新首页数据
     */
    @Subscribe
    fun refreshHomeData(homeEvent: CycleUpdateEvent) {
        // Defers the work: the prediction card and mood list are rebuilt on the next resume or
        // unhide rather than immediately.
        needsRefresh = true
    }

    /**
     * Pauses both animations; `onResume` resumes them through `resumeAnimations`.
     */
    override fun onPause() {
        super.onPause()
        cycleAnimator?.pause()
        (avCycleData as LottieAnimationView?)?.pauseAnimation()
    }

    /**
     * Hidden/shown switches, such as tab changes, get the same pause/resume handling as pause and
     * resume.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            cycleAnimator?.pause()
            (avCycleData as LottieAnimationView?)?.pauseAnimation()
        } else {
            // fragment可见时，恢复动画并按需刷新数据
            resumeAnimations()
        }
    }

    override fun onResume() {
        super.onResume()
        // fragment可见时，恢复动画并按需刷新数据
        resumeAnimations()
    }

    /**
     * Set by `CycleUpdateEvent` and cleared after the deferred refresh. For example, an event
     * arriving while the fragment is hidden sets it, and unhiding refreshes once and resets it.
     */
    private var needsRefresh = false

    /**
     * Shared by `onResume` and unhide, so a pending refresh runs whichever way the fragment
     * becomes visible.
     */
    private fun resumeAnimations() {
        // 恢复播放动画
        (avCycleData as LottieAnimationView?)?.resumeAnimation()
        
        // 恢复周期动画器
        cycleAnimator?.resume()
        
        // 刷新数据（如果需要）
        if (needsRefresh) {
            // Both views rebuild from `selectedDay`, so the user stays on the day they had picked.
            refreshPredictView()
            updateMoodList()
            needsRefresh = false
        }
    }

    /**
     * Days after today hide both the hint and the list. Today and past days show the list when it
     * has records, and the hint when it is empty.
     */
    private fun updateMoodVisibility() {
        // Both sides are normalised to start of day, so only the date matters. Example: today
        // compares as 0 and counts as not future, while tomorrow compares as positive and hides
        // both views.
        val comparaRes = selectedDay.toDateTimeAtStartOfDay().compareTo(LocalDate.now().toDateTimeAtStartOfDay())
        if (comparaRes > 0) {
            groupHint.visibility = View.GONE
            rvMood.visibility = View.GONE
        } else {
            val isDataEmpty = moodAdapter.getData().isEmpty()
            groupHint.visibility = if (isDataEmpty) View.VISIBLE else View.GONE
            rvMood.visibility = if (isDataEmpty) View.GONE else View.VISIBLE
        }
    }

    /**
     * Reapplies the theme background using the same lookup as initial setup.
     */
    @Subscribe
    fun onChangeTheme(event: NotificationEvent) {
        if (event.isThemeChanged) {
            val icons = themeIcons[PrefsUtil.getTheme()]
            clHome.setBackgroundResource(icons)
        }
    }

    /**
     * Factory used to create the fragment without arguments.
     */
    companion object HomeFragmentFactory {
        fun newInstance() = HomeFragment()
    }
}
