/*
 * Binds MoreState items into two kinds of rows, chosen by each item's view type: a titled row with
 * content text, and a plain text row. For every row, onBindItem sets the item's bottom margin and
 * click handler first, then runs the matching binder. It decides on the click background only
 * after the binder, so a binder that turns clickability off leaves its row without that
 * background.
 */
package com.nortalor.flome.ui.more.adapter

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.util.ResourceHelper
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseRVAdapter
import com.nortalor.flome.extension.dpToPixels
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.ui.more.state.MoreNormalState
import com.nortalor.flome.ui.more.state.MoreState
import com.nortalor.flome.ui.more.state.MoreTextState

class PeriodCycleAdapter : BaseRVAdapter<MoreState>() {

    /**
     * The cast needs the row's layout params to be MarginLayoutParams; requestLayout applies the
     * new margin to a recycled row.
     */
    private fun setBottomMargin(holder: CustomViewHolder, marginBottom: Int) {
        val params = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        params.bottomMargin = marginBottom
        holder.itemView.requestLayout()
    }

    override fun getItemLayoutId(viewType: Int): Int {
        // 1: text item, anything else: normal item
        return when (viewType) {
            1 -> R.layout.view_more_txt_item
            else -> R.layout.view_more_item }
    }

    /**
     * View types other than 0 and 1 still get a margin, a click handler and the normal layout, but
     * no binder fills their views.
     */
    override fun onBindItem(holder: CustomViewHolder, position: Int) {
        val state = getData()[position]
        setBottomMargin(holder, state.getMarginBottom())
        holder.itemView.setOnClick { state.getOnItemClick()() }
        when (getItemViewType(position)) {
            0 -> bindNormalState(holder, state as MoreNormalState)
            1 -> bindTextState(holder, state as MoreTextState)
        }
        // This is checked after binding because bindTextState clears clickability, so text rows
        // never get the click background.
        if (holder.itemView.isClickable) {
            holder.itemView.setBackgroundResource(R.drawable.common_click_bg)
        }
    }

    private fun bindNormalState(holder: CustomViewHolder, state: MoreNormalState) {
        val ivMore = (holder.getView(R.id.iv_icon) as ImageView?)
        val tvTitle = (holder.getView(R.id.tv_title) as TextView?)
        val tvInformation = (holder.getView(R.id.tv_information) as TextView?)

        ivMore?.visibility= View.GONE
        tvTitle?.text = state.getTitle()
        tvInformation?.text = state.getContent()
        tvInformation?.setTextColor(ResourceHelper.getColor(getContext(), R.color.color_t1))
        tvInformation?.textSize = 14F
    }

    private fun bindTextState(holder: CustomViewHolder, state: MoreTextState) {
        val tvMore = (holder.getView(R.id.tv_more) as TextView?)
        // The 15 value goes to the left and right padding, the 7 value to the top and bottom.
        val padding = dpToPixels(getContext(), 7).toInt()
        val margin = dpToPixels(getContext(), 15).toInt()
        tvMore?.text = state.getText()
        tvMore?.setTextColor(ResourceHelper.getColor(getContext(), R.color.colorTextSecondary))
        tvMore?.textSize = 12F
        tvMore?.setPadding(margin, padding, margin, padding)
        tvMore?.gravity = Gravity.START
        holder.itemView.isClickable = false
    }

    /**
     * The type comes from the item itself and must match the cast in onBindItem: 0 for
     * MoreNormalState, 1 for MoreTextState, or the cast throws.
     */
    override fun getItemViewType(position: Int): Int = getData()[position].getViewType()

    companion object
}
