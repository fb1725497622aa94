/*
 * Binds MoreState rows for a RecyclerView, choosing the layout and bind routine from each state's
 * own view type. Every row first gets a click that runs the state's onItemClick, and type 3 then
 * moves that click from the row to its iv_title icon. Type 1 is a banner built in code rather than
 * from a layout, filled through AdCache and clickable only on report entries.
 */
package com.nortalor.flome.ui.personal

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.evnotra.lib.utilandview.base.SimpleRecyclerviewAdapter
import com.evnotra.lib.utilandview.extension.dpToPxInt
import com.nortalor.flome.R
import com.nortalor.flome.extension.dpToPixels
import com.nortalor.flome.extension.setOnClickWithDelay
import com.nortalor.flome.ui.more.state.MorePersonalReportState
import com.nortalor.flome.ui.more.state.MorePersonalState
import com.nortalor.flome.ui.more.state.MoreState
import com.nortalor.flome.ui.more.state.MoreTextState
import com.nortalor.flome.utils.AdCache
import com.nortalor.flome.wiget.addisplayer.AutoScrollADDisplayer
import com.nortalor.flome.wiget.addisplayer.DisplayItemState

class PersonalAdapter(context: Context) : SimpleRecyclerviewAdapter<MoreState>(context, null) {
    override fun getItemLayoutId(viewType: Int): Int {
        // These numbers must match the getViewType values of the MoreState classes and the
        // branches in bindItem; any unlisted type uses the personal row layout.
        return when (viewType) {
            0 -> R.layout.adapter_item_text_more_layout
            1 -> R.layout.adapter_item_banner_more
            3 -> R.layout.adapter_item_report
            4 -> R.layout.layout_personal_header_view
            else -> R.layout.adapter_item_personal
        }
    }

    override fun createItemView(parent: ViewGroup, viewType: Int): View? {
        return if (1 == viewType) {
            AutoScrollADDisplayer(context).apply {
                // Width MATCH_PARENT (-1), height WRAP_CONTENT (-2), with 15 dp side margins, 12
                // dp above and 20 dp below.
                layoutParams = ViewGroup.MarginLayoutParams(-1, -2).apply {
                    setMargins(15.dpToPxInt(), 12.dpToPxInt(), 15.dpToPxInt(), 20.dpToPxInt())
                }
                setIsRoundCorner(true)
                setRatio(6.8f)
            }
        } else null
    }

    override fun bindItem(holder: CustomViewHolder, position: Int) {
        val state = items[position]
        // Set before the per-type bind so a bind routine can replace or clear it, as
        // bindTitleIconItem does.
        setOnClickWithDelay(holder.itemView) { state.getOnItemClick().invoke() }
        when (getItemViewType(position)) {
            // Each cast relies on the state's view type matching its class; a mismatch throws
            // ClassCastException.
            0 -> bindTextItem(holder, state as MoreTextState)
            1 -> bindReportItem(holder, state as MorePersonalReportState)
            3 -> bindTitleIconItem(holder, state as MoreTextState)
            // Header rows need no binding beyond the row click.
            4 -> Unit
            else -> bindPersonalItem(holder, state as MorePersonalState)
        }

    }

    private fun bindPersonalItem(holder: CustomViewHolder, state: MorePersonalState) {
        (holder.findView(R.id.tv_name) as TextView?)?.text = state.getTitle()
        (holder.findView(R.id.iv_title) as ImageView?)?.setImageResource(state.getIcon())
        (holder.findView(R.id.tv_personal_item_des) as TextView?)?.text = state.getSubTitle()
        (holder.findView(R.id.btn_arrow) as TextView?)?.text = state.getContent()
    }

    private fun bindReportItem(holder: CustomViewHolder, state: MorePersonalReportState) {
        val customBanner = holder.itemView as AutoScrollADDisplayer
        // A recycled banner keeps its listener, so this guard adds one only once per view.
        if (!customBanner.hasAddOnClickListener()) {
            customBanner.addOnClickListener {
                onReportItemClick(state, it)
            }
        }
        AdCache.bindAd(customBanner, "mine_banner", state)
    }

    /**
     * Only ReportState entries trigger the row's action; other displayed items are ignored here.
     */
    private fun onReportItemClick(reportState: MorePersonalReportState, state: DisplayItemState) {
        (state as? DisplayItemState.ReportState)?.let {
            reportState.getOnItemClick().invoke()
        }
    }

    private fun bindTitleIconItem(holder: CustomViewHolder, state: MoreTextState) {
        // Clears the row-wide click set in bindItem, so only the icon responds.
        holder.itemView.setOnClickListener(null)
        (holder.findView(R.id.tv_text) as TextView?)?.apply { text = state.getText() }
        (holder.findView(R.id.iv_title) as View?)?.let {
            setOnClickWithDelay(
                it
            ) {

                state.getOnItemClick().invoke()
            }
        }
    }


    private fun bindTextItem(holder: CustomViewHolder, data: MoreTextState) {
        val textView = (holder.findView(R.id.tv_text) as TextView?)
        // 25 dp side padding with no vertical padding; the styling is reapplied on every bind
        // because rows are recycled.
        val padding = dpToPixels(context, 25).toInt()
        textView?.text = data.getText()
        textView?.setTextColor(ContextCompat.getColor(context, R.color.ff_gray_7))
        // setTextSize(float) takes the value in sp.
        textView?.textSize = 16f
        textView?.setPadding(padding, 0, padding, 0)
        textView?.gravity = Gravity.START
    }


    override fun getItemViewType(position: Int): Int {
        return items[position].getViewType()
    }

    companion object
}
