/*
 * Fills each page of a RecyclerView-style list with one WidgetShowBean, putting its drawable into
 * item_vp_img and its tip into item_vp_tv.
 */
package com.nortalor.flome.ui.more.widgethelper

import android.content.Context
import androidx.annotation.LayoutRes
import com.evnotra.lib.utilandview.base.SimpleRecyclerviewAdapter
import com.nortalor.flome.R

class WidgetShowAdapter(context: Context, data: List<WidgetShowBean>) :
    SimpleRecyclerviewAdapter<WidgetShowBean>(context, data) {

    @LayoutRes
    override fun getItemLayoutId(viewType: Int): Int = R.layout.item_widget_view_pager

    override fun bindItem(holder: CustomViewHolder, position: Int) {
        // The item is cast to WidgetShowBean, so any other type at this position would throw
        // ClassCastException.
        val bean = getItem(position) as WidgetShowBean
        holder.getImageView(R.id.item_vp_img).setImageResource(bean.imgRes)
        holder.getTextView(R.id.item_vp_tv).text = bean.tip
    }
}
