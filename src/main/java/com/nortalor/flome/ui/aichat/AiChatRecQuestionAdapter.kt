/*
 * Shows suggested questions as a list of texts and passes each tap, with its position and item, to
 * itemClickListener.
 */
package com.nortalor.flome.ui.aichat

import android.content.Context
import com.evnotra.lib.utilandview.base.SimpleRecyclerviewAdapter
import com.nortalor.flome.R
import com.nortalor.flome.databinding.AiChatRecQuestionItemBinding
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.ui.aichat.entity.QuickQuestionData

class AiChatRecQuestionAdapter(
    context: Context,
) : SimpleRecyclerviewAdapter<QuickQuestionData>(context, null) {


    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.ai_chat_rec_question_item
    }

    /**
     * This is optional, and while it is null, taps do nothing.
     */
    var itemClickListener : ((pos : Int , recData: QuickQuestionData) -> Unit)?= null

    override fun bindItem(holder: CustomViewHolder, position: Int) {
        val data = items[position]
        val viewBinding = AiChatRecQuestionItemBinding.bind(holder.itemView)
        viewBinding.questionText.text = data.getContent()
        viewBinding.root.setOnClick {
            // The position and item are the ones captured when this row was last bound.
            itemClickListener?.invoke(position,data)
        }

    }



}
