/*
 * Adds a 15 dp gap to the right of every item in the mood list except the last, so no trailing
 * space follows the final item.
 */
package com.nortalor.flome.ui.calendar.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.nortalor.flome.extension.dpToPixels as dp

class SpacingDecoration(
    private val recyclerView: RecyclerView,
    private val calendarView: CalendarDayRecordView
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val lp = view.layoutParams as RecyclerView.LayoutParams
        val index = lp.viewLayoutPosition
        // The last item is found from the adapter's size. With 4 items, positions 0 to 2 get 15 dp
        // and position 3 gets 0.
        val spacing =
            if (index == calendarView.moodAdapter.items.size - 1) {
                0
            } else {
                recyclerView.context?.dp(15)?.toInt() ?: 0
            }
        outRect.set(0, 0, spacing, 0)
    }

}
