/*
 * Home list card that shows a grid of mood records, or an icon when there are none. It always
 * measures itself at 120dp by 160dp, whatever the parent asks, and lays out the records three per
 * row through a HomeMoodAdapter. Taps on the divider are forwarded to the card's own click
 * handling.
 */
package com.nortalor.flome.ui.home

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evnotra.lib.utilandview.extension.dpToPx
import com.evnotra.lib.utilandview.extension.dpToPxInt
import com.evnotra.lib.utilandview.view.roundview.BZRoundConstraintLayout
import com.nortalor.flome.R
import com.nortalor.flome.databinding.TodayRecordItemViewBinding
import com.nortalor.flome.extension.setOnClickWithDelay
import com.nortalor.flome.ui.calendar.entity.RecordsDataEntity
import com.nortalor.flome.ui.home.adapter.HomeMoodAdapter
import kotlin.math.roundToInt

class TodayRecordItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : BZRoundConstraintLayout(context, attrs) {

    private val moodAdapter by lazy {
        HomeMoodAdapter()
    }

    /**
     * Declared before the init block because property initializers and init run in declaration
     * order, and initRV needs the binding.
     */
    private val binding =
        TodayRecordItemViewBinding.inflateInto(LayoutInflater.from(context), this)

    private val fixedWidthSpec by lazy {
        MeasureSpec.makeMeasureSpec(120.dpToPxInt(), MeasureSpec.EXACTLY)
    }

    private val fixedHeightSpec by lazy {
        MeasureSpec.makeMeasureSpec(160.dpToPxInt(), MeasureSpec.EXACTLY)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 忽略传入的测量参数，固定按 120dp x 160dp 测量
        super.onMeasure(fixedWidthSpec, fixedHeightSpec)
    }

    init {
        setBackgroundColor(context.getColor(R.color.card_view_bg))
        setCornerRadius(20f.dpToPx())
        initRV()
        // performClick fires the card's own listener, so in HomeBottomAdapter a tap on the divider
        // counts as a tap on the row.
        binding.divider.setOnClickWithDelay { performClick() }
    }

    private fun initRV() {
        binding.recordList.apply {
            layoutManager = GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
            adapter = moodAdapter
            val halfRowGap = 5.dpToPxInt()
            val space = 2.5f.dpToPx().roundToInt()
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
                ) {
                    // The column is chosen by position modulo 3. For example, position 4 gives 1,
                    // so that cell gets space on the left and none on the right. Every cell gets
                    // halfRowGap above and below, so rows sit 10dp apart.
                    when ((view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition % 3) {
                        0 -> {
                            outRect.set(0, halfRowGap, space, halfRowGap)
                        }

                        1 -> {
                            outRect.set(space, halfRowGap, 0, halfRowGap)
                        }

                        else -> {
                            outRect.set(space, halfRowGap, space, halfRowGap)
                        }
                    }
                }
            })
        }
    }

    fun setRecords(list: List<RecordsDataEntity>?) {
        val isRecordsEmpty = list.isNullOrEmpty()
        binding.iconView.isVisible = isRecordsEmpty
        binding.recordList.isGone = isRecordsEmpty
        // A null or empty list only toggles visibility, and the adapter keeps its previous data
        // hidden.
        if (!list.isNullOrEmpty()) {
            moodAdapter.setData(list)
        }
    }
}
