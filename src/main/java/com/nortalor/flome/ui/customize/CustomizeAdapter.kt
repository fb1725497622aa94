/*
 * Shows up to four image strings followed by an add cell, and keeps one image selected. setImages
 * fills the list. addAddButton appends the add sentinel whenever there is room. replaceItem,
 * moveItem and removeItem edit the list in response to the picker and the drag callback, and most
 * of them end by recomputing selectedPosition. The selection is stored as the item string, so its
 * position comes from indexOf and duplicate strings resolve to the first match. Long-press drags
 * do nothing until setTouchHelper has supplied an ItemTouchHelper.
 */
package com.nortalor.flome.ui.customize

import android.content.Context
import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.recyclerview.widget.ItemTouchHelper
import com.evnotra.lib.utilandview.base.SimpleRecyclerviewAdapter
import com.evnotra.lib.utilandview.base.SimpleRecyclerviewAdapter.CustomViewHolder
import com.nortalor.flome.GlideApp
import com.nortalor.flome.R
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.extension.setOnLongClick
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.properties.Delegates
import app.util.ScreenUtil

class CustomizeAdapter(context: Context) : SimpleRecyclerviewAdapter<String>(context, null) {

    private var touchHelper: ItemTouchHelper? = null
    private var onItemClick: ((Int, Boolean) -> Unit)? = null
    private var onSelectionChange: ((String?) -> Unit)? = null
    private var onPositionChange: ((Int) -> Unit)? = null

    /**
     * Each assignment redraws the old and new rows, even when the value is the same.
     * onSelectionChange fires only when the value actually changes.
     */
    private var selectedItem: String? by Delegates.observable(null) { _, old, new ->
        val oldIndex = items.indexOf(old)
        val newIndex = items.indexOf(new)
        notifyItemChanged(oldIndex)
        notifyItemChanged(newIndex)
        if (old != new) onSelectionChange?.invoke(new)
    }
    /**
     * onPositionChange fires only on a real change. refreshSelectedPosition is the normal writer
     * and clamps a missing selection to 0.
     */
    private var selectedPosition: Int by Delegates.observable(0) { _, old, new ->
        if (old != new) onPositionChange?.invoke(new)
    }

    /**
     * Returns 0 because item views are inflated directly in createItemView.
     */
    override fun getItemLayoutId(viewType: Int) = 0

    override fun createItemView(parent: ViewGroup, viewType: Int): View {
        return LayoutInflater.from(context).inflate(R.layout.item_customize, parent, false).apply {
            // Combined with the outline below, this clips the image to corners of 14dp radius.
            clipToOutline = true
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    // Radius is computed from the inflated item view's context
                    outline.setRoundRect(
                        0, 0, view.width, view.height,
                        ScreenUtil.dp2px(context, 14f).toFloat()
                    )
                }
            }
        }
    }

    override fun bindItem(holder: CustomViewHolder, position: Int) {
        // The view type comes from the item's value: only the add sentinel maps to VIEW_TYPE_ADD.
        val itemViewType = getItemViewType(position)
        val item = getItem(position) as String?
        when (itemViewType) {
            VIEW_TYPE_ADD -> (holder.itemView as ImageView).setImageResource(R.drawable.ic_btn_customize_add)
            VIEW_TYPE_IMAGE -> {
                GlideApp.with(context)
                    .load(item)
                    .into(holder.itemView as ImageView)
                // The selected state lets the item layout highlight the chosen image.
                holder.itemView.isSelected = item == selectedItem
                // Drags start here rather than from ItemTouchHelper's own long press, which the
                // callback disables. If no helper is set, the press is still consumed.
                holder.itemView.setOnLongClick {
                    touchHelper?.startDrag(holder)
                    true
                }
            }
        }
        // Clicking an image selects it. Clicking the add cell only reports the position with true.
        // The position is read at click time, so it reflects any moves made since binding.
        holder.itemView.setOnClick {
            if (itemViewType == VIEW_TYPE_IMAGE) {
                selectedItem = item
                refreshSelectedPosition()
            }
            onItemClick?.invoke(holder.adapterPosition, itemViewType == VIEW_TYPE_ADD)
        }
    }

    override fun getItemViewType(position: Int) = when (getItem(position)) {
        TYPE_ADD -> VIEW_TYPE_ADD
        else -> VIEW_TYPE_IMAGE
    }

    /**
     * Example: with [a, b, c, add], clearBefore false and five new images, removing add leaves 3
     * items, so take(1) adds one image. The list is then full, so no add cell is appended.
     */
    fun setImages(imgs: List<String>, clearBefore: Boolean) {
        if (clearBefore) items.clear()
        items.remove(TYPE_ADD)
        val list = if (items.size < MAX_NUMBER) imgs.take(MAX_NUMBER - items.size) else emptyList()
        items.addAll(list)
        addAddButton(false)
        notifyDataSetChanged()
        // With an empty list and no images, items holds only the add sentinel, so items[0] exists
        // and the selection becomes null.
        if (selectedItem == null || items.indexOf(selectedItem) == -1) {
            // Only sets a default selection when none exists or it is no longer listed: the first
            // entry, or null if that entry is the add cell.
            selectedItem = if (items[0] != TYPE_ADD) items[0] else null
            refreshSelectedPosition()
        }
    }

    // 添加按钮
    private fun addAddButton(isInsertAction: Boolean) {
        // The add cell is appended only when there are fewer than four entries and the last entry
        // is not already the sentinel.
        if (!(items.size < MAX_NUMBER && items.lastOrNull() != TYPE_ADD)) return
        items.add(TYPE_ADD)
        if (isInsertAction) notifyItemInserted(items.lastIndex)
    }

    fun replaceItem(position: Int, img: String) {
        items.removeAt(position)
        items.add(position, img)
        notifyItemChanged(position)
        // The selection follows the slot: replacing the selected position moves the selection to
        // the new image.
        if (position == selectedPosition) selectedItem = img
    }

    fun setTouchHelper(touchHelper: ItemTouchHelper?) {
        this.touchHelper = touchHelper
    }
    fun setOnItemClick(callback: ((Int, Boolean) -> Unit)?) {
        this.onItemClick = callback
    }
    fun setOnSelectionChange(callback: ((String?) -> Unit)?) {
        this.onSelectionChange = callback
    }
    fun setOnPositionChange(callback: ((Int) -> Unit)?) {
        this.onPositionChange = callback
    }

    fun getTouchHelper() = touchHelper
    fun getOnItemClick() = onItemClick
    fun getOnSelectionChange() = onSelectionChange
    fun getOnPositionChange() = onPositionChange

    fun getSelectedItem2() = selectedItem

    fun getSelectedIndex(): Int {
        // Recomputes first, because moves and removals can shift the selected string's index.
        refreshSelectedPosition()
        return selectedPosition
    }

    private fun refreshSelectedPosition() {
        // Example: selected c in [a, b, c, add] gives 2. A null or missing selection gives indexOf
        // -1, which is clamped to 0.
        selectedPosition = max(items.indexOf(selectedItem), 0)
    }

    // 拖拽交换二者位置
    fun moveItem(fromPosition: Int, toPosition: Int) {
        // Remove-then-insert shifts the items in between. Moving 0 to 2 turns [a, b, c] into [b,
        // c, a], then rows 0 through 2 are rebound.
        val temp = items.removeAt(fromPosition)
        items.add(toPosition, temp)
        notifyItemMoved(fromPosition, toPosition)
        notifyItemRangeChanged(min(fromPosition, toPosition), abs(fromPosition - toPosition) + 1)
        refreshSelectedPosition()
    }

    // 删除指定元素
    fun removeItem(position: Int) {
        // Out-of-range positions, such as -1 from a detached holder, are ignored.
        if (!(position in items.indices)) return
        if (items.removeAt(position) == selectedItem) {
            // Falls back to the first entry, or to null when only the add cell remains.
            selectedItem = if (items[0] != TYPE_ADD) items[0] else null
        }
        notifyItemRemoved(position)
        notifyItemRangeChanged(position, items.lastIndex - position)

        // 添加■
        addAddButton(true)
        refreshSelectedPosition()
    }

    // 是“■”还是其他？
    fun isImageItem(position: Int) =
        if (position !in items.indices) false
        else getItemViewType(position) == VIEW_TYPE_IMAGE

    override fun onViewDetachedFromWindow(holder: CustomViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // The drag callback hides a view released past the delete threshold, so recycled views are
        // made visible again here.
        holder.itemView.visibility = View.VISIBLE
    }

    companion object {
        /**
         * Caps image entries; the add cell only appears while below this count.
         */
        private const val MAX_NUMBER = 4
        private const val TYPE_ADD = "http://add"
        private const val VIEW_TYPE_ADD = 1
        private const val VIEW_TYPE_IMAGE = 2
    }
}
