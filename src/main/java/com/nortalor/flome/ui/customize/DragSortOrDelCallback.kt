/*
 * Reorders CustomizeAdapter entries by dragging in any direction, and deletes an entry that is
 * dragged down past delThreshold pixels. Swiping is disabled, so deletion is handled by hand.
 * onChildDraw records the vertical offset while the finger is down and hides the view after
 * release if it is over the threshold. clearView then calls onSwiped, which removes the item from
 * the adapter. Drags begin from the adapter's long-press handler, and DragCallback hears about
 * drag start, the live over-threshold state, release, and removal.
 */
package com.nortalor.flome.ui.customize

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.util.ScreenUtil

class DragSortOrDelCallback(
    private val adapter: CustomizeAdapter,
    private val delThreshold: Int,
    private val dragCallback: DragCallback?
) : ItemTouchHelper.Callback() {

    /**
     * Holds the last dY seen while the finger was down; it is checked against delThreshold after
     * release.
     */
    private var dragOffset = 0f

    private fun resetItemView(viewHolder: RecyclerView.ViewHolder) {
        viewHolder.itemView.run {
            scaleX = 1f
            scaleY = 1f
            elevation = 0f
        }
    }

    override fun isItemViewSwipeEnabled() = false

    override fun isLongPressDragEnabled() = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val dragFlag = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        val swipeFlag = 0
        return makeMovementFlags(dragFlag, swipeFlag)
    }

    override fun canDropOver(
        recyclerView: RecyclerView,
        current: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Items cannot be dropped onto the add cell, so it stays last.
        return adapter.isImageItem(target.adapterPosition)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // Undoes the scale and elevation set during the drag, posted to the view's queue.
        viewHolder.itemView.post { resetItemView(viewHolder) }
        // Example: with delThreshold 200, releasing at dY 250 removes the item, while 150 only
        // ends the drag.
        if (dragOffset > delThreshold) onSwiped(viewHolder, ItemTouchHelper.DOWN)
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        when(actionState) {
            ItemTouchHelper.ACTION_STATE_IDLE -> dragCallback?.onRelease()
            ItemTouchHelper.ACTION_STATE_DRAG -> dragCallback?.onStartDrag()
        }
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The adapter position may be -1 here; removeItem ignores it.
        adapter.removeItem(viewHolder.adapterPosition)
        dragCallback?.afterSwiped()
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Returning true tells ItemTouchHelper the move was applied.
        adapter.moveItem(viewHolder.adapterPosition, target.adapterPosition)
        return true
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            viewHolder.itemView.run {
                // While dragging, the item is enlarged by 20% and raised 10dp.
                scaleX = 1.2f
                scaleY = 1.2f
                elevation = ScreenUtil.dp2px(10f).toFloat()
            }
            // Uses the live dY, so listeners can show a delete hint before release.
            dragCallback?.onDragging(dY > delThreshold)
            if (isCurrentlyActive) dragOffset = dY
        }
        // After release, ItemTouchHelper animates the view back. Hiding it stops an item that is
        // about to be deleted from appearing to return.
        if (!isCurrentlyActive && dragOffset > delThreshold) {
            viewHolder.itemView.visibility = View.INVISIBLE
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    interface DragCallback {
        fun onDragging(isOverDelThreshold: Boolean)
        fun onRelease()
        fun onStartDrag()
        fun afterSwiped()
    }
}
