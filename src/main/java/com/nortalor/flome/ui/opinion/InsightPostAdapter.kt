/*
 * Binds insight rows in a RecyclerView, picking the layout from the item type and coloring the
 * first occurrence of keyword in titles and subtitles. Only type 0 items are bound here, cast to
 * InsightPostListDataState. Tapping a video post opens its link with a web page fallback and
 * reports the outcome, and tapping any other post opens its web page.
 */
package com.nortalor.flome.ui.opinion

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import com.evnotra.lib.utilandview.base.SimpleRecyclerviewAdapter
import com.evnotra.lib.utilandview.extension.dpToPxInt
import com.nortalor.flome.GlideApp
import com.nortalor.flome.R
import com.nortalor.flome.extension.setOnClickWithDelay
import com.nortalor.flome.https.ApiUrls
import com.nortalor.flome.ui.common.CommonActivity
import com.nortalor.flome.utils.AnalyticsUtil
import com.nortalor.flome.utils.ImageUrlBuilder
import com.nortalor.flome.utils.Tools

class InsightPostAdapter(
    context: Context,
    data: List<NonInstantiable>? = null
) : SimpleRecyclerviewAdapter<NonInstantiable>(context, data) {

    var keyword: String = ""

    /**
     * Returns str unchanged when keyword is empty, str is null or keyword is not found; otherwise
     * only the first match is colored, e.g. keyword "ab" in "xaby" gives index 1 and a span from 1
     * to 3.
     */
    private fun highlightText(str: String?): CharSequence? {
        if (keyword.isNotEmpty() && str != null) {
            val index = str.indexOf(keyword)
            if (index >= 0) {
                val spanBuilder = SpannableStringBuilder(str)
                spanBuilder.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF6666")),
                    index, index + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                return spanBuilder
            }
        }
        return str
    }

    /**
     * OpinionHolder items get type 1 and the opinion layout, and every other item gets type 0 and
     * the post layout.
     */
    override fun getItemViewType(position: Int): Int = when(getItem(position)) {
        is OpinionHolder -> 1
        else -> 0
    }

    @LayoutRes
    override fun getItemLayoutId(viewType: Int): Int {
        return if (viewType == 1) R.layout.item_insight_list_opinion else R.layout.item_insight_post
    }

    override fun bindItem(holder: SimpleRecyclerviewAdapter.CustomViewHolder, position: Int) {
        if (getItemViewType(position) == 0) {
            val state = getItem(position) as InsightPostListDataState
            val post = state.post
            // The thumbnail is requested at 125 by 95 dp, converted to pixels.
            val url = ImageUrlBuilder.INSTANCE.buildThumbnailUrl(post.cover, 125.dpToPxInt(), 95.dpToPxInt())
            GlideApp.with(holder.itemView).load(url)
                .placeholder(R.drawable.drawable_abm_default_img)
                .into(holder.getImageView(R.id.ivImg))
            holder.getTextView(R.id.tvTitle).text = highlightText(post.title)
            holder.getTextView(R.id.tvTopic).text = highlightText(post.subtitle)
            holder.getImageView(R.id.ivPlay).isVisible = post.isVideoInsight
            val tagsView = holder.findView(R.id.tagsView) as InsightTagsView
            tagsView.tagTextSize = 12f
            // At most two tags are shown, and the view count appears only when the post has no
            // tags.
            tagsView.setData((post.tags ?: emptyList()).take(2))
            holder.getTextView(R.id.tvPostViewCount).run {
                isVisible = post.tags.isNullOrEmpty()
            }
            holder.getTextView(R.id.tvPostViewCount).text = "${post.views}"
            holder.itemView.setOnClickWithDelay {
                if (post.isVideoInsight) {
                    // jumpSuccess stays empty unless the fallback runnable runs before openUrl
                    // returns, so the reported label shows whether the fallback page was opened by
                    // then.
                    var jumpSuccess = ""
                    Tools.openUrl(it.context, post.video_info?.url_id ?: "", Runnable {
                        CommonActivity.openWebPage(it.context, post.video_info?.url)
                        jumpSuccess = "could_not_turn_to"
                    })
                    if (jumpSuccess.isEmpty()) jumpSuccess = "could_turn_to"
                    AnalyticsUtil.reportInsightVideo(jumpSuccess)
                } else {
                    CommonActivity.openWebPage(it.context, ApiUrls.pgcUrl + post.id, "", null, true)
                }
            }
        }
    }
}
