/*
 * Shows a list in single-text rows, setting the text only for String items.
 */
package com.nortalor.flome.ui.more.adapter

import android.widget.TextView
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseRVAdapter

class CommonBottomListAdapter<T> : BaseRVAdapter<T>() {
    override fun getItemLayoutId(viewType: Int): Int = R.layout.item_common_bottom_list
    override fun onBindItem(holder: CustomViewHolder, position: Int) {
        val item = getData()[position]
        // Non-String items are skipped, so a recycled row keeps the text it last showed.
        if (item is String) {
            val textView = holder.getView(R.id.mo_bottom_list_item_text) as TextView?
            textView?.text = item
        }
    }
}
