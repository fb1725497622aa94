/*
 * Feeds a ViewPager from a fixed list of display items. With two or more items it reports 2,000
 * pages so swiping seems endless, and maps each position back by modulo. Views removed in
 * destroyItem go onto a stack for their item's class, and the create methods pop from that stack
 * to rebind a view instead of building a new one.
 */
package com.nortalor.flome.wiget.addisplayer

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import app.util.ScreenUtil
import com.nortalor.flome.GlideApp
import com.nortalor.flome.wiget.PersonalReportView
import com.makeramen.roundedimageview.RoundedImageView
import java.util.Stack

internal class ADDisplayerAdapter(
    data: List<DisplayItemState>?,
    private val roundCorner: Boolean,
    private val clickListener: OnButtonClickListener<DisplayItemState>?
) :
    PagerAdapter() {
    /**
     * Keyed by the runtime class name, so a view only ever returns to the stack of its own item
     * type and the casts in the create methods hold.
     */
    private val pools = mutableMapOf<String, Stack<Any>>()
    /**
     * Copied into a private list, so a null list gives an empty adapter and later changes to the
     * caller's list don't move positions.
     */
    private val items = mutableListOf<DisplayItemState>().apply {
        data?.let(::addAll)
    }
    private val placeholderId = ScreenUtil.placeholderRes()

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
        // The position maps to the same item that built this view, so the view goes back into the
        // pool of its own type.
        getPool(getItem(position)).push(item)
    }

    override fun getCount(): Int {
        // Zero or one item is shown as is, without looping; three items give 2,000 pages, where
        // page 7 shows item 7 % 3 = 1.
        return if (items.size <= 1) items.size else 2_000
    }

    override fun isViewFromObject(view: View, item: Any): Boolean {
        return view === item
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val data = getItem(position)
        val view = createView(container, data)
        // Set on every instantiation because a pooled view still carries the listener of the item
        // it showed before.
        view.setOnClickListener { dispatchButtonClick(data, it) }
        container.addView(view)
        return view
    }

    private fun createView(container: ViewGroup, data: DisplayItemState): View {
        val pool: Stack<Any> = getPool(data)
        return when (data) {
            is DisplayItemState.AdvertiseState -> createAdvertiseView(
                container,
                pool,
                data
            )
            is DisplayItemState.ReportState -> createReportView(container, pool, data)
        }
    }


    private fun createAdvertiseView(
        container: ViewGroup,
        pool: Stack<Any>,
        data: DisplayItemState.AdvertiseState
    ): View {

        val imageView = if (pool.isNotEmpty()) {
            pool.pop() as RoundedImageView
        } else {
            RoundedImageView(container.context).apply {
                // Corner radius and scale type are set only when a view is first built; pooled
                // views keep them.
                cornerRadius = if (roundCorner) ScreenUtil.dp2px(10f).toFloat() else 0f
                scaleType = ImageView.ScaleType.FIT_XY
            }
        }


        if (!TextUtils.isEmpty(data.imgUrl)) {
            GlideApp.with(imageView)
                .load(data.imgUrl)
                .placeholder(placeholderId)
                .into(imageView)
        }
        return imageView
    }

    private fun createReportView(
        container: ViewGroup,
        pool: Stack<Any>,
        data: DisplayItemState.ReportState
    ): View {
        return if (pool.isNotEmpty()) {
            (pool.pop() as PersonalReportView).apply {
                setData(data.info)
            }
        } else {
            val context = container.context
            return PersonalReportView(context).apply {
                setData(data.info)
            }
        }
    }

    private fun dispatchButtonClick(data: DisplayItemState, view: View) {
        clickListener?.onButtonClick(data)
    }

    private fun getItem(position: Int): DisplayItemState {
        return items[position % items.size]
    }

    private fun getPool(data: DisplayItemState): Stack<Any> {
        val key = data::class.java.name
        return if (pools.containsKey(key)) {
            pools[key]!!
        } else {
            Stack<Any>().also { pools[key] = it }
        }
    }
}
