package com.nortalor.flome.ui.calendar.adapter

import android.widget.ImageView
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseRVAdapter
import com.nortalor.flome.ui.calendar.entity.RecordsSortEntity

/**
 * @description 记录项排序的适配器
 *
 * Each row shows a record type's name and a tick; a tap switches the tick, which shows or hides
 * the type. The list passed in is the adapter's own, so the caller's drag swaps show here.
 */
class SortRecordsAdapter(records: MutableList<RecordsSortEntity>) :
    BaseRVAdapter<RecordsSortEntity>(records) {

    override fun getItemLayoutId(viewType: Int): Int = R.layout.common_sort_dialog_item

    override fun onBindItem(holder: CustomViewHolder, position: Int) {
        val item = getData()[position]
        holder.getTextView(R.id.text_view_5)?.text = item.name
        (holder.getView(R.id.image_view_4) as ImageView?)?.setImageResource(
            if (item.isSelected) R.drawable.ic_common_icon_checklist else R.drawable.ic_common_icon_checklist_unchecked
        )
        holder.itemView.setOnClickListener {
            item.isSelected = !item.isSelected
            // Rows may have been dragged since this bind, so the holder's current place is used.
            notifyItemChanged(holder.adapterPosition)
        }
    }
}
