/*
 * Shows home list items in a RecyclerView. A RecordItemUiState becomes a TodayRecordItemView, and
 * every other item becomes an inflated item_today_knowledge layout filled from a
 * NormalItemUiState. getItemViewType returns 1 or 0, createItemView builds the matching view, and
 * bindItem casts the view and state by the same test, so these three must stay in step. Each bound
 * row reports taps through itemClickListener.
 */
package com.nortalor.flome.ui.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.util.ResourceHelper
import com.evnotra.lib.utilandview.base.SimpleRecyclerviewAdapter
import com.nortalor.flome.GlideApp
import com.nortalor.flome.R
import com.nortalor.flome.extension.setOnClickWithDelay
import com.makeramen.roundedimageview.RoundedImageView

class HomeBottomAdapter(context: Context, list: List<HomeItemUiState>? = null) :
    SimpleRecyclerviewAdapter<HomeItemUiState>(context, list) {
    var itemClickListener: ((item: HomeItemUiState) -> Unit)? = null

    override fun getItemLayoutId(viewType: Int): Int {
        return 0
    }

    override fun createItemView(parent: ViewGroup, viewType: Int): View {
        return when (viewType) {
            0 -> {
                LayoutInflater.from(parent.context).inflate(R.layout.item_today_knowledge, parent, false)
            }

            1 -> {
                TodayRecordItemView(parent.context)
            }

            else -> {
                LayoutInflater.from(parent.context).inflate(R.layout.item_today_knowledge, parent, false)
            }
        }
    }

    override fun bindItem(holder: CustomViewHolder, position: Int) {
        val uiState = getItem(position) as HomeItemUiState
        if (uiState is RecordItemUiState) {
            // This cast holds only because getItemViewType gave this position type 1, so
            // createItemView built a TodayRecordItemView for it.
            val item = holder.itemView as TodayRecordItemView
            item.setRecords(uiState.records)
        } else {
            bindNormalItem(holder, uiState as NormalItemUiState)
        }
        // The listener is set again on every bind so the lambda captures this position's current
        // state. itemClickListener is read at tap time, so it may be assigned after binding.
        holder.itemView.setOnClickWithDelay {
            itemClickListener?.invoke(uiState)
        }
    }

    private fun bindNormalItem(holder: CustomViewHolder, uiState: NormalItemUiState) {
        (holder.findView(R.id.iv_item_today_knowledge_icon) as RoundedImageView?)?.let {
            // Read items get a light gray border and unread ones get a black border.
            val color = if (uiState.hasReaded) R.color.main_text_color_light_gray else R.color.flo_black
            it.borderColor = ResourceHelper.getColor(it.context, color)

            // An empty cover URL shows the app icon instead.
            if (uiState.coverPic.isNotEmpty()) {
                GlideApp.with(it.context).load(uiState.coverPic).into(it)
            } else {
                GlideApp.with(it.context).load(R.drawable.app_icon).into(it)
            }
        }
        (holder.findView(R.id.tv_item_today_knowledge_title) as TextView?)?.text = uiState.title
        (holder.findView(R.id.tv_item_today_knowledge_content) as TextView?)?.text = uiState.content
    }

    /**
     * Returns 1 only for RecordItemUiState; must match createItemView and bindItem.
     */
    override fun getItemViewType(position: Int): Int {
        val uiState = getItem(position)
        return if (uiState is RecordItemUiState) {
            1
        } else {
            0
        }
    }

}
