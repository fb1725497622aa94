/*
 * Shows selectable mood entries in rows of SPAN_COUNT items and turns taps into status changes. A
 * tap sets the tapped entry's status, then rewrites the status of other entries according to the
 * type passed to the constructor, refreshes the whole list and forwards the click. The read-only
 * properties at the end summarise the entries whose isFinished is true as a bit mask, as text or
 * as lists, so they reflect the latest taps.
 */
package com.nortalor.flome.ui.calendar.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseRVAdapter
import com.nortalor.flome.ui.calendar.entity.RecordsDataEntity
import org.joda.time.LocalDate
import calendar.records.RecordsBuilder
import app.util.ScreenUtil
import app.util.ToastUtils

/**
 * @description 记录心情的适配器
 */
class RecordMoodsAdapter(private val type: Int) : BaseRVAdapter<RecordsDataEntity>() {

    companion object {
        private const val SPAN_COUNT = 5
    }

    /**
     * When this is a date after today, taps are rejected with a toast and change nothing.
     */
    var selectedDate: LocalDate? = null

    override fun getItemLayoutId(viewType: Int): Int = R.layout.record_moods_item

    override fun onBindItem(holder: CustomViewHolder, position: Int) {
        bindMoodItem(holder, position)
    }

    @SuppressLint("SetTextI18n")
    private fun bindMoodItem(holder: CustomViewHolder, position: Int) {
        holder.itemView.apply {
            // Margins are rewritten on every bind, because a recycled view keeps the values from
            // its previous position.
            val curLayoutParams = this.layoutParams as RecyclerView.LayoutParams
            // Rows are SPAN_COUNT wide. With 12 items, positions 0-4 get no top margin, and
            // positions 10-11 (row 2, equal to (12 - 1) / 5) get no bottom margin.
            curLayoutParams.topMargin =
                if (position / SPAN_COUNT == 0) 0 else ScreenUtil.dp2px(7.5f)
            curLayoutParams.bottomMargin =
                if (position / SPAN_COUNT == (getData().size - 1) / SPAN_COUNT) 0 else ScreenUtil.dp2px(7.5f)
            this.layoutParams = curLayoutParams
        }
        val item = getData()[position]
        (holder.getView(R.id.text_view_5) as TextView?)?.apply {
            setText(item.name)
        }
        (holder.getView(R.id.mood_image_2) as ImageView?)?.apply {
            setImageResource(item.iconRes)
            // Pending entries are drawn at 60% opacity.
            alpha = if (item.isPending) 0.6f else 1f
        }
        holder.getView(R.id.mood_layout)?.apply {
            setBackgroundResource(
                if (item.isFinished) {
                    R.drawable.bg_calendar_mood
                } else {
                    // A resource id of 0 clears the background, so entries that are not finished
                    // show none.
                    0
                }
            )
        }
        holder.getView(R.id.mood_icon_2)?.isVisible = item.isFinished
        holder.itemView.setOnClickListener {
            // Dates after today cannot be recorded
            selectedDate?.apply {
                if (isAfter(LocalDate.now())) {
                    ToastUtils.postShortToastById(R.string.calendar_record_future_one_more_time)
                    return@setOnClickListener
                }
            }
            // The tapped entry's status is set first, so the rules below read its isFinished after
            // this change.
            item.status = if (item.isFinished) {
                1
            } else {
                2
            }
            // For type codes not listed here, the other entries are left untouched.
            when (type) {
                32 -> {
                    updateOthers(item)
                }
                48 -> updateAllMoods(item)
                // Entries that share the tapped entry's type keep their status, and that includes
                // the tapped entry.
                64, 96, 128, 144, 304, 336, 352 -> {
                    getData().filter { it.type != item.type }
                        .forEach { it.status = 1 }
                }
                288 -> updateAllMoods(item)
            }
            // The list is refreshed before the click listener runs, so the listener can read the
            // updated selection through the properties below.
            notifyDataSetChanged()
            getItemClickListener()?.onItemClick(it, position)
        }
    }

    /**
     * Does nothing when the tapped entry's type passes isValidSexOption. Otherwise, each other
     * entry of a different type that fails the check gets status 0 if the tapped entry is
     * finished, or 1 if not. Entries that pass the check are left alone.
     */
    private fun updateOthers(item: RecordsDataEntity) {
        if (RecordsBuilder.isValidSexOption(item.type))
            return
        getData().filter { !RecordsBuilder.isValidSexOption(it.type) && it.type != item.type }
            .forEach {
                it.status = if (item.isFinished)
                    0
                else
                    1
            }
    }

    /**
     * When the tapped entry has type 1, every entry of another type gets 0 if it is finished, or 1
     * if not. For any other finished type, the result depends on the entry at index 0. If that
     * entry is finished, every entry of another type is set to 0 for type 1 and to 1 for the rest;
     * if not, only index 0 is set to 0. For any other type that is not finished, index 0 is set to
     * 1 once no finished entry of a type other than 1 remains.
     */
    private fun updateAllMoods(item: RecordsDataEntity) {
        if (1 == item.type) {
            getData()
                .forEach {
                    if (item.type != it.type) {
                        it.status = if (item.isFinished)
                            0
                        else
                            1
                    }
                }
        } else {
            if (item.isFinished) {
                if (getData()[0].isFinished) {
                    getData().forEach {
                        if (item.type == it.type) {
                            // Skips entries of the tapped type and moves on to the next one, like
                            // a continue.
                            return@forEach
                        }
                        it.status = if (1 == it.type) {
                            0
                        } else {
                            1
                        }
                    }
                } else {
                    getData()[0].status = 0
                }
            } else {
                if (getData().none { it.isFinished && 1 != it.type }) {
                    getData()[0].status = 1
                }
            }
        }
    }

    /**
     * Types are combined by bitwise OR. For example, finished entries of types 2 and 8 give 10,
     * and a type that appears twice counts only once.
     */
    val selectedMask: Int get() {
        var mask = 0
        getData().filter { it.isFinished }.forEach { mask = mask or it.type }
        return mask
    }

    val selectedIdsText: String get() {
        return getData().filter { it.isFinished }.map { it.type }.joinToString(",")
    }

    /**
     * Unlike selectedIdsText, this leaves out entries of type 0.
     */
    val selectedIdList: List<Int> get() {
        return getData().filter { it.type != 0 && it.isFinished }
            .map { it.type }
    }

    val selectedOtherText: String get() {
        return getData().filter { RecordsBuilder.isValidSexOption(it.type) && it.isFinished }
            .map { it.type }.joinToString(",")
    }

    /**
     * Returns 0 when no finished entry fails isValidSexOption.
     */
    val firstSelectedNonTypeId: Int get() {
        val first =
            getData().filter { !RecordsBuilder.isValidSexOption(it.type) }
                .firstOrNull { it.isFinished }
        return first?.type ?: 0
    }

    /**
     * Returns the type of the first finished entry in list order, or 0 if there is none.
     */
    val firstSelectedId: Int get() {
        val first = getData().firstOrNull { it.isFinished }
        return first?.type ?: 0
    }

}
