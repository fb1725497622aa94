/*
 * Feeds the top strip of featured posts as a classic ViewPager adapter, where each page shows a
 * Glide-loaded cover, a title, a subtitle, a video marker and at most two tags. Pages removed by
 * destroyItem go into viewPool, and createItemView rebinds one of them before inflating a new one.
 * Taps are detected by hand in onItemTouch from a shared down time and down X. A tap opens the
 * post through openPost, either as a video link or as a web page built from ApiUrls.pgcUrl and the
 * post id.
 */
package com.nortalor.flome.ui.opinion

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.viewpager.widget.PagerAdapter
import com.evnotra.lib.utilandview.extension.dpToPxInt
import com.nortalor.flome.GlideApp
import com.nortalor.flome.R
import com.nortalor.flome.databinding.InsightTopItemBinding
import com.nortalor.flome.entity.InsightPostEntity
import com.nortalor.flome.https.ApiUrls
import com.nortalor.flome.ui.common.CommonActivity
import com.nortalor.flome.utils.AnalyticsUtil
import com.nortalor.flome.utils.ImageUrlBuilder
import com.nortalor.flome.utils.Tools
import app.util.ScreenUtil
import java.util.LinkedList
import kotlin.math.abs

class InsightImagePagerAdapter(
    private val context: Context,
    private val posts: List<InsightPostEntity>?,
) : PagerAdapter() {

    /**
     * Views removed in destroyItem are pushed here and popped and rebound by createItemView.
     */
    private val viewPool = LinkedList<View>()
    /**
     * downTime and downX are shared by all pages and set on each ACTION_DOWN, so they always
     * describe the latest touch.
     */
    private var downTime: Long = 0
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    private var downX: Float = 0f

    private fun openPost(post: InsightPostEntity) {
        // For a video, Tools.openUrl is tried with url_id, or with an empty string when there is
        // no video info; the lambda, when run, opens the video's web url instead and changes the
        // value reported to analytics.
        if (post.isVideoInsight) {
            var jumpSuccess = "could_turn_to"
            Tools.openUrl(context, post.video_info?.url_id ?: "") {
                CommonActivity.openWebPage(
                    context,
                    post.video_info?.url
                )
                jumpSuccess = "could_not_turn_to"
            }
            AnalyticsUtil.reportInsightVideo(jumpSuccess)
        } else {
            CommonActivity.openWebPage(
                context,
                ApiUrls.pgcUrl + post.id,
                "",
                null,
                true
            );
        }
    }

    private fun createItemView(position: Int): View {
        val inflater = LayoutInflater.from(context)
        // Takes a pooled view first; a new one is inflated only when the pool is empty.
        val viewBinding = viewPool.pollFirst()?.let { InsightTopItemBinding.bind(it) }
            ?: InsightTopItemBinding.inflate(inflater, null, false)
        val post = posts!![position]
        // The thumbnail is requested at screen width minus 50dp by 400dp, with a placeholder shown
        // until it loads.
        GlideApp.with(context).load(
            ImageUrlBuilder.INSTANCE.buildThumbnailUrl(
                post.top_cover,
                (ScreenUtil.getScreenWidth() - 50.dpToPxInt()), 400.dpToPxInt()
            )
        ).placeholder(R.drawable.post_preview_bg).into(viewBinding.avatarImage)

        viewBinding.run {
            firstText.text = post.title
            secondText.text = post.subtitle
            image.isVisible = post.isVideoInsight
            tagsView.tagTextColorRes = R.color.m_4b86c5
            // A null tag list shows no tags, and only the first two tags are kept.
            tagsView.setData((post.tags ?: emptyList()).take(2))
            root.setOnTouchListener { v, event ->
                onItemTouch(post, v, event)
            }

        }
        return viewBinding.root
    }


    private fun onItemTouch(
        post: InsightPostEntity,
        v: View?,
        event: MotionEvent
    ): Boolean {
        val x = event.x
        // ACTION_MOVE and other actions fall through; returning true for every event keeps this
        // view receiving the whole gesture.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downTime = System.currentTimeMillis()
                downX = x
            }

            // A tap counts when the finger moved less than touchSlop horizontally and stayed down
            // under 300 ms. With a touchSlop of 16, a 10px move in 200 ms opens the post, while a
            // 40px move does not.
            MotionEvent.ACTION_UP -> {
                /*めも：
                    轻点为开启
                    移动距离小于触摸阈值
                    点击时间比滑动时间短
                */
                if (abs(x - downX) < touchSlop && System.currentTimeMillis() - downTime < 300) {
                    openPost(post)
                }
            }
        }
        return true
    }

    private fun obtainView(position: Int): View {
        return createItemView(position)
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        (item as View).apply {
            container.removeView(this)
            // Recycled views are pushed to the front, which is also where pollFirst takes from.
            viewPool.push(this)
        }
    }

    override fun getItemPosition(obj: Any): Int {
        // POSITION_NONE makes the pager recreate every page on notifyDataSetChanged.
        return POSITION_NONE
    }

    override fun getCount(): Int = posts?.size ?: 0

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView = obtainView(position)

        // The page is inserted at index 0, not appended.
        container.addView(itemView, 0)
        return itemView
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }
}
