/*
 * Renders each analysis record as a header with its creation time and entry count, followed by one
 * inflated row per entry, and tracks which entries are ticked for deletion. The selection lives in
 * selectedItems, keyed by chat_id, date and col_name. Each change is reported through
 * selectionListener as whether anything is selected. After the owner's delete succeeds,
 * deleteSelected drops the ticked entries from items, clears the selection and redraws the list.
 */
package com.nortalor.flome.ui.aichat

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.nortalor.flome.utils.DateFormatUtil
import com.evnotra.lib.utilandview.base.SimpleRecyclerviewAdapter
import com.nortalor.flome.R
import com.nortalor.flome.databinding.AifastRecordItemBinding
import com.nortalor.flome.databinding.AifastRecordListItemBinding
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.ui.aichat.entity.AiAnalysisDeleteData
import com.nortalor.flome.ui.aichat.entity.AiChatAnalysisPageData

class AiFastRecordAdapter(context: Context) :
    SimpleRecyclerviewAdapter<AiChatAnalysisPageData.AiChatAnalysisListData>(context, null) {

    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.aifast_record_list_item
    }

    /**
     * This is called with the new has-selection state after each tick or untick, and with false
     * after deleteSelected.
     */
    var selectionListener: ((isSelected: Boolean) -> Unit)? = null
    val selectedItems: MutableList<AiAnalysisDeleteData> = mutableListOf()

    override fun bindItem(holder: CustomViewHolder, position: Int) {
        val data = items[position]
        val viewBinding = AifastRecordListItemBinding.bind(holder.itemView)
        viewBinding.primaryText.text = DateFormatUtil.formatTimestamp("yyyy.MM.dd HH:mm", data.create_time)
        viewBinding.secondaryText.text = context.getString(R.string.ai_fast_record_data, data.data.size)
        // Rows are rebuilt on every bind because a recycled holder still contains the previous
        // record's rows.
        viewBinding.layout.removeAllViews()
        data.data.forEach { item ->
            val deleteData = AiAnalysisDeleteData(data.chat_id, item.date, item.col_name)
            viewBinding.layout.addView(
                AifastRecordItemBinding.inflate(LayoutInflater.from(context), null, false).apply {
                    // Entries flagged isStatusError get no delete icon, so they cannot be
                    // selected.
                    ivDelete.visibility = if (!item.isStatusError) View.VISIBLE else View.GONE
                    // The tick is restored from selectedItems, since the rebuilt rows start
                    // without any state of their own.
                    ivDelete.isSelected = selectedItems.contains(deleteData)
                    textView.text = "${item.date} ${item.col_title}"
                    ivDelete.setOnClick {
                        ivDelete.isSelected = !ivDelete.isSelected
                        if (ivDelete.isSelected) {
                            selectedItems.add(AiAnalysisDeleteData(data.chat_id, item.date, item.col_name))
                        } else {
                            selectedItems.remove(deleteData)
                        }
                        selectionListener?.invoke(selectedItems.isNotEmpty())
                    }
                }.root, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
        }
    }

    fun deleteSelected() {
        selectedItems.forEach {
            items.forEach { item ->
                if (item.chat_id == it.chat_id) {
                    // Entries are matched by date and col_name within records with the same
                    // chat_id. A record stays in the list even if all of its entries are removed.
                    item.data.removeAll { data ->
                        data.date == it.date && data.col_name == it.col_name
                    }
                }
            }
        }
        selectedItems.clear()
        // This reports that nothing is selected, so the owner can hide its delete button.
        selectionListener?.invoke(false)
        notifyDataSetChanged()
    }

    companion object
}
