/*
 * Binds the report menu list: type 0 rows are section titles styled in code, and type 1 rows show
 * a title and an icon loaded with Glide. Every row's click runs the current item's onItemClick.
 * The view type comes from each state's viewType, which also decides which cast and binder apply.
 */
package com.nortalor.flome.ui.more.report.adapter

import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import com.nortalor.flome.GlideApp
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseRVAdapter
import com.nortalor.flome.base.BaseRVAdapter.CustomViewHolder as BaseViewHolder
import com.nortalor.flome.extension.setOnClick as click
import com.nortalor.flome.extension.dpToPx
import app.util.ResourceHelper
import com.nortalor.flome.ui.more.state.MoreNormalState
import com.nortalor.flome.ui.more.state.MoreState
import com.nortalor.flome.ui.more.state.MoreTextState
import com.nortalor.flome.ui.more.state.icon
import com.nortalor.flome.ui.more.state.text
import com.nortalor.flome.ui.more.state.title
import com.nortalor.flome.ui.more.state.viewType

class ReportsAdapter : BaseRVAdapter<MoreState>() {
    /**
     * Any type other than 0 falls back to rv_date.
     */
    override fun getItemLayoutId(itemType: Int): Int {
        return when (itemType) {
            0 -> R.layout.rv_date_title
            1 -> R.layout.rv_date
            else -> R.layout.rv_date
        }
    }

    override fun getItemViewType(position: Int): Int {
        return getData()[position].viewType
    }

    override fun onBindItem(holder: BaseViewHolder, position: Int) {
        val item = getData()[position]
        // Set again on every bind, so a recycled row always calls the callback of the item it now
        // shows.
        holder.itemView.click {
            item.getOnItemClick().invoke()
        }
        // Other types get only the click handler; the casts fail if viewType does not match the
        // state subclass.
        when (getItemViewType(position)) {
            0 -> bindText(holder, item as MoreTextState)
            1 -> bindNormal(holder, item as MoreNormalState)
        }
    }

    private fun bindText(holder: BaseViewHolder, item: MoreTextState) {
        val tvTitle: TextView? = holder.getView(R.id.tvTitle) as TextView?
        val padding = getContext().dpToPx(15).toInt()
        tvTitle?.text = item.text
        tvTitle?.setTextColor(ResourceHelper.getColor(getContext(), R.color.coreColor))
        // TextView's float textSize setter reads the value in sp.
        tvTitle?.textSize = 16.0f
        tvTitle?.setPadding(padding, padding, padding, padding)
        tvTitle?.gravity = Gravity.START
    }

    private fun bindNormal(holder: BaseViewHolder, item: MoreNormalState) {
        val tvMore: TextView? = holder.getView(R.id.tvMore) as TextView?
        val ivMore: ImageView? = holder.getView(R.id.ivMore) as ImageView?
        tvMore?.setText(item.title)
        ivMore?.let {
            // Glide binds the request to the ImageView, so a recycled row's earlier load is
            // replaced by this one.
            GlideApp.with(getContext())
                .load(item.icon)
                .into(it)
        }
    }
}
