/*
 * Shows a small popup list of message actions above an anchor view and reports the chosen action
 * to the caller. showRoomPopupWindow inflates a fresh list and fills it through a PickerAdapter
 * built from the requested MoreType entries. It then opens a new PopupWindow centred above the
 * anchor. A row click dismisses the current window before running the caller's callback.
 */
package com.nortalor.flome.ui.aichat.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.PopupWindow
import com.evnotra.lib.utilandview.base.SimpleBaseAdapter
import com.evnotra.lib.utilandview.extension.dpToPxInt
import com.nortalor.flome.R
import com.nortalor.flome.databinding.AiChatMorePopupBinding
import com.nortalor.flome.databinding.CommonTextItemBinding
import com.nortalor.flome.extension.getDrawableCompat
import com.nortalor.flome.extension.setOnClickWithDelay

class AiChatPopup {

    /**
     * Each entry supplies the row text and the start icon that PickerAdapter draws; rows follow
     * the order of the list passed in.
     */
    enum class MoreType(val title: String, val icon: Int) {
        REPORT("举报", R.drawable.ic_ai_chat_report),
        DELETE("删除", R.drawable.ic_ai_chat_delete),
        COPY("复制", R.drawable.picker_ic_copy_svg)
    }

    /**
     * Both fields are replaced on every call, so dismissWindow acts only on the most recently
     * shown popup.
     */
    private var popupWindow: PopupWindow? = null
    private var binding: AiChatMorePopupBinding? = null

    private fun dismissWindow() {
        this.popupWindow?.dismiss()
    }

    fun showRoomPopupWindow(context: Context, parent: View, data: List<MoreType>, onItemClick: (MoreType) -> Unit) {
        val rect = Rect()
        // The anchor's visible bounds in global coordinates supply the centre and top edge used to
        // place the popup.
        parent.getGlobalVisibleRect(rect)
        this.binding = AiChatMorePopupBinding.inflate(LayoutInflater.from(context))
        val adapter = PickerAdapter(context, data)
        adapter.onItemClick = {
            dismissWindow()
            onItemClick.invoke(it)
        }
        binding!!.root.adapter = adapter
        val popupWidth = 167.dpToPxInt()
        // This value is used only for placement, since the window's own height wraps its content;
        // with three actions it is 138dp, so the popup's top edge sits 138dp above the anchor.
        val popupHeight = 46.dpToPxInt() * data.size
        this.popupWindow = PopupWindow(popupWidth, WindowManager.LayoutParams.WRAP_CONTENT).apply {
            contentView = binding!!.root
            isOutsideTouchable = true
        }
        // Example: an anchor centre x of 540px and a popupWidth of 500px give x = 540 - 250 = 290,
        // which centres the popup horizontally on the anchor.
        popupWindow!!.showAtLocation(
            parent,
            Gravity.NO_GRAVITY,
            rect.centerX() - popupWidth / 2,
            rect.top - popupHeight
        )
    }

    class PickerAdapter(
        context: Context,
        data: List<MoreType>
    ) : SimpleBaseAdapter<MoreType>(context, data) {

        /**
         * Converted once per adapter rather than on every bind.
         */
        private val dp7 = 7.dpToPxInt()
        private val dp12 = 12.dpToPxInt()
        var onItemClick: ((MoreType) -> Unit)? = null

        @SuppressLint("UseCompatTextViewDrawableApis")
        override fun onBindHolder(holder: SimpleBaseAdapter.ViewHolder, position: Int) {
            val item = getItem(position)
            CommonTextItemBinding.bind(holder.view).root.run {
                // The tint recolours every action icon to the main text colour; the lint
                // suppression covers calling this TextView API directly.
                compoundDrawableTintList = context.getColorStateList(R.color.text_main)
                compoundDrawablePadding = dp7
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    context.getDrawableCompat(item.icon),
                    null,
                    null,
                    null,
                )
                gravity = (Gravity.START or Gravity.CENTER_VERTICAL)
                setPadding(0, dp12, 0, dp12)
                text = item.title
                // Passes on the bound item, which showRoomPopupWindow turns into a dismiss
                // followed by the caller's callback.
                setOnClickWithDelay { onItemClick?.invoke(item) }
            }
        }

        override fun getItemResource(viewType: Int): Int = R.layout.common_text_item

    }
}
