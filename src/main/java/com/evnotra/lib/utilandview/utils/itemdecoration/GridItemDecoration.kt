package com.evnotra.lib.utilandview.utils.itemdecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing for a GridLayoutManager list: horizontalSpacing between columns, verticalSpacing
 * between rows, edgeSpacing at the left and right edges and above the first row. Every column
 * keeps the same width.
 */
class GridItemDecoration(
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int,
    private val edgeSpacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val column = position % spanCount
        // Each item gives up the same width: (2 edges + gaps) / columns.
        val perItem = (2 * edgeSpacing + (spanCount - 1) * horizontalSpacing) / spanCount
        outRect.left = edgeSpacing + column * (horizontalSpacing - perItem)
        outRect.right = perItem - outRect.left
        outRect.top = if (position < spanCount) edgeSpacing else verticalSpacing
    }
}
