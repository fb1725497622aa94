/*
 * Lays out InsightTag items as single-line HTML text views inside an adapter-backed linear layout,
 * with transparent 8dp gaps between neighbours. Callers pass tags to setData. TagsAdapter builds
 * each view with the current tagTextSize and tagTextColorRes and binds a formatted tag name to it.
 * Tapping a tag opens an in-app web page whose URL is the tag URL base followed by the tag id.
 */
package com.nortalor.flome.ui.opinion

import android.content.Context
import android.graphics.drawable.PaintDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import com.evnotra.lib.utilandview.base.SimpleBaseAdapter
import com.evnotra.lib.utilandview.extension.dpToPxInt
import com.evnotra.lib.utilandview.view.AdapterLinearLayout
import com.evnotra.lib.utilandview.view.HtmlTextView
import com.nortalor.flome.entity.InsightTag
import com.nortalor.flome.extension.setOnClickWithDelay
import com.nortalor.flome.https.ApiUrls
import com.nortalor.flome.ui.common.CommonActivity

/**
 * Description: 显示相关标签
 */
class InsightTagsView(context: Context, attrs: AttributeSet?) :
    AdapterLinearLayout(context, attrs) {

    /**
     * Created the first time init assigns it as the adapter, so it exists before any data arrives.
     */
    private val tagsAdapter: TagsAdapter by lazy {
        TagsAdapter(context)
    }

    init {
        adapter = tagsAdapter
        //只在标签之间显示分割
        showDividers = SHOW_DIVIDER_MIDDLE
        // Color 0 is transparent, so the divider draws nothing and only its 8dp intrinsic size
        // adds a gap; with no intrinsic size the divider would take no space.
        val shapeDrawable = PaintDrawable(0)
        shapeDrawable.intrinsicHeight = 8.dpToPxInt()
        shapeDrawable.intrinsicWidth = 8.dpToPxInt()
        dividerDrawable = shapeDrawable
    }

    /**
     * Both are read only in getItemView when a view is created, not when it is bound, so later
     * changes reach only newly created views.
     */
    var tagTextSize: Float = 14f
    var tagTextColorRes: Int = 2131099789

    fun setData(data: List<InsightTag>?) {
        tagsAdapter.addAll(data, true)
    }

    inner class TagsAdapter(context: Context, data: List<InsightTag>? = null) :
        SimpleBaseAdapter<InsightTag>(context, data) {

        /**
         * No layout resource is used because getItemView builds each view in code.
         */
        override fun getItemResource(viewType: Int): Int = 0

        override fun getItemView(parent: ViewGroup, viewType: Int): View {
            return HtmlTextView(parent.context).apply {
                textSize = tagTextSize
                setTextColor(parent.context.getColor(tagTextColorRes))
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
            }
        }

        override fun onBindHolder(holder: SimpleBaseAdapter.ViewHolder, position: Int) {
            val itemTag = getItem(position)
            // This cast depends on getItemView returning an HtmlTextView, and changing that view
            // type throws here.
            val textShow = holder.itemView as HtmlTextView
            textShow.setHtmlText(
                textShow.context.getString(
                    2131952075,
                    itemTag.tag_name
                )
            )
            // The listener is set on every bind, so a reused view always opens the tag it
            // currently shows.
            textShow.setOnClickWithDelay {
                doClickTag(it.context, itemTag)
            }
        }

        /**
         * 执行点击这标签行为，需要去打开特定标签页
         */
        fun doClickTag(context: Context, itemTag: InsightTag) {
            // The tag name is formatted into a string resource and parsed as legacy HTML, so the
            // page title can carry markup.
            val title =
                HtmlCompat.fromHtml(
                    context.getString(2131952076, itemTag.tag_name),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            // The id is appended directly to the base, so tag_id 42 gives the base followed by 42
            // with no separator added.
            CommonActivity.Launcher.openWebPage(
                context,
                ApiUrls.toughTagUrl + itemTag.tag_id,
                title,
                z = true // 站内标签页
            )
        }
    }
}
