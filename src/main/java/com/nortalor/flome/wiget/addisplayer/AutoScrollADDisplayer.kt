/*
 * Shows adverts, with an optional personal report first, in a looping ViewPager that moves one
 * page every displayTime milliseconds while visible. setAdvertise turns the inputs into
 * DisplayItemState items, installs a new adapter and page indicator, then restarts the timer,
 * which is one self-reposting Runnable on the main looper. Call setIsRoundCorner before
 * setAdvertise, since the adapter reads the flag only when it is built.
 */
package com.nortalor.flome.wiget.addisplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.nortalor.flome.R
import com.nortalor.flome.databinding.LAutoScrollAdDisplayerBinding
import com.nortalor.flome.entity.Advertise
import com.nortalor.flome.ui.common.CommonActivity
import com.nortalor.flome.ui.more.state.MorePersonalReportState
import com.nortalor.flome.wiget.addisplayer.DisplayItemState.AdvertiseState
import com.nortalor.flome.wiget.addisplayer.DisplayItemState.ReportState

class AutoScrollADDisplayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val binding: LAutoScrollAdDisplayerBinding
    private var closeBtnClickListener: OnClickListener? = null
    private var displayTime: Long = DEFAULT_DISPLAY_TIME
    private var isRoundCorner = false
    private var onClickListeners: MutableList<OnButtonClickListener<DisplayItemState>> =
        mutableListOf()
    private var mAdvertise: List<Advertise>? = null

    private var ratio = RATIO_DEFAULT

    private val autoHandler = Handler(Looper.getMainLooper())

    private var autoScroll: Runnable

    private var isShowIndicator = true

    init {
        val layoutInflater = LayoutInflater.from(context)
        binding = LAutoScrollAdDisplayerBinding.inflateInto(layoutInflater, this)

        val typedArray =
            context.obtainStyledAttributes(
                attrs,
                R.styleable.AutoScrollADDisplayer
            )
        // A ratio missing from the layout XML falls back to 2.4.
        ratio = typedArray.getFloat(0, RATIO_DEFAULT)
        typedArray.recycle()

        binding.button.setOnClickListener { closeBtnClickListener?.onClick(this@AutoScrollADDisplayer) }

        // Reposts itself even while hidden, so scrolling resumes on its own once the view is
        // visible again; only stopScroll ends the chain.
        autoScroll = object : Runnable {
            override fun run() {
                if (visibility == VISIBLE) {
                    binding.viewPager.currentItem = binding.viewPager.currentItem + 1
                }
                autoHandler.postDelayed(this, displayTime)
            }
        }
    }

    fun addOnClickListener(onClickListener: OnButtonClickListener<DisplayItemState>) {
        onClickListeners.add(onClickListener)
    }

    var isScrolling: Boolean = false
        private set

    fun getAdvertise() = mAdvertise

    fun hasAddOnClickListener() = onClickListeners.isNotEmpty()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Height follows width: 1080 px at the default 2.4 gives 450 px, and a zero ratio uses the
        // default instead of dividing by zero.
        val height = (width / (if (ratio == 0f) RATIO_DEFAULT else ratio)).toInt()
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
    }

    @JvmOverloads
    fun setAdvertise(adv: List<Advertise>?, info: MorePersonalReportState? = null) {
        // Runs while the old adapter is still installed, so the old page count decides whether the
        // timer is cancelled.
        stopScroll()
        mAdvertise = adv
        // With neither input, the old pages stay and scrolling is not restarted.
        if (adv == null && info == null) return

        val childList = toChildList(adv, info)
        binding.viewPager.adapter =
            ADDisplayerAdapter(childList, isRoundCorner,
                OnButtonClickListener {
                    doOnClickItem(it)
                })

        // The indicator gets the real item count, not the adapter's 2,000 virtual pages.
        binding.pageIndicator.setViewPagerAndRealCount(binding.viewPager, childList.size)

        toggleIndicatorVisible()

        // A multiple of the item count maps to item 0 through the adapter's modulo; three items
        // start at page 9, which leaves pages to swipe in both directions.
        binding.viewPager.setCurrentItem(childList.size * 3, false)
        startScroll()
    }

    fun setCloseBtn(
        visible: Boolean,
        closeBtnClickListener: OnClickListener? = null,
    ) {
        binding.button.isVisible = visible
        this.closeBtnClickListener = closeBtnClickListener
    }

    fun setDisplayTime(timeInMils: Long) {
        displayTime = timeInMils
    }

    fun setIndicatorVisible(canVisible: Boolean) {
        isShowIndicator = canVisible
        toggleIndicatorVisible()
    }

    fun setIsRoundCorner(isRoundCorner: Boolean) {
        this.isRoundCorner = isRoundCorner
    }

    fun setRatio(ratio: Float) {
        this.ratio = ratio
        requestLayout()
    }

    fun startScroll() {
        if (isCanScroll()) {
            isScrolling = true
            // Removing first keeps repeated starts from running two timer chains at once.
            autoHandler.removeCallbacks(autoScroll)
            autoHandler.postDelayed(autoScroll, displayTime)
        }
    }

    fun stopScroll() {
        // Does nothing with fewer than two pages, so isScrolling changes only when the timer could
        // have been running.
        if (isCanScroll()) {
            autoHandler.removeCallbacks(autoScroll)
            isScrolling = false
        }
    }

    private fun doOnClickAdvertise(child: AdvertiseState) {
        CommonActivity.openWebPage(
            context,
            child.link,
        )
    }

    private fun doOnClickItem(child: DisplayItemState) {
        if (child is AdvertiseState)
            doOnClickAdvertise(child)
        else if (child is ReportState) {
        }
        // Every listener gets each clicked item, reports included, after any advert link has
        // opened.
        onClickListeners.forEach {
            it.onButtonClick(child)
        }
    }

    private fun isCanScroll(): Boolean {
        // True only with two or more items, where the adapter reports 2,000 pages; no adapter
        // counts as zero.
        return binding.viewPager.adapter?.count ?: 0 > 1
    }

    private fun toChildList(
        adv: List<Advertise>?,
        info: MorePersonalReportState?
    ): List<DisplayItemState> {
        val list = mutableListOf<DisplayItemState>()
        info?.let { list.add(ReportState(it)) }
        // The report, if present, comes first as page 0; urls becomes the image URL and links the
        // click target.
        val adList = adv?.map {
            AdvertiseState(it.urls, it.links)
        } ?: emptyList()
        list.addAll(adList)
        return list
    }

    private fun toggleIndicatorVisible() {
        val itemCount = binding.viewPager.adapter?.count ?: 0
        // Invisible rather than gone, so the indicator keeps its space in the layout.
        binding.pageIndicator.isInvisible = !(isShowIndicator && itemCount > 1)
    }

    companion object {
        private const val DEFAULT_DISPLAY_TIME = 3000L
        private const val RATIO_DEFAULT = 2.4f
    }
}
