/*
 * Shows a card that ranks either symptom or mood statistics for a cycle in a horizontal list, with
 * a per-phase breakdown for the entry the user selects. Data arrives through setData or setType;
 * when there are no records, showEmptyData fills the list with sample entries and shows the cover
 * view over them. The adapter reports each selection change through a callback. That callback
 * shows or hides the breakdown panel and posts updateStatistics, which scales three count bars and
 * sets the advice text. The shared type field decides whether rows use mood or symptom icons and
 * titles.
 */
package com.nortalor.flome.ui.more.report

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortalor.flome.GlideApp
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseRVAdapter
import com.nortalor.flome.databinding.ReportSymptomViewBinding
import com.nortalor.flome.entity.SymptomOrMoodTongJiEntity
import com.nortalor.flome.extension.getStringRes
import calendar.records.RecordsBuilder
import app.util.ScreenUtil

class ReportSymptomOrMoodView(context: Context, attrs: AttributeSet? = null) :
    CardView(context, attrs) {
    internal val binding: ReportSymptomViewBinding

    enum class Type { MOOD, SYMPTOM }

    private var type: Type

    /**
     * Created lazily on first access, which is the adapter assignment in init. A null selection
     * hides the breakdown panel. A non-null selection shows it and defers the bar update with
     * post, because the bar widths come from the track views' measured widths, which are only
     * meaningful after layout.
     */
    private val tongJiAdapter: TongJiAdapter by lazy { TongJiAdapter { item ->
        binding.cstEachStateCount.visibility = if (item == null) GONE else VISIBLE
        if (item == null) return@TongJiAdapter
        binding.tagButtonSix.post {
            updateStatistics(item, context)
        }
    }}

    init {
        // Passing this as the parent attaches the inflated layout directly inside the card.
        binding = ReportSymptomViewBinding.inflate(LayoutInflater.from(context), this)

        cardElevation = ScreenUtil.dp2px(context, 5f).toFloat()
        radius = ScreenUtil.dp2px(context, 15f).toFloat()
        binding.symptomList.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Puts a 6dp left gap before every item except the one at position 0, so items
                    // are spaced apart with no leading gap before the first.
                    outRect.set(
                        if ((view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition == 0) 0
                        else ScreenUtil.dp2px(context, 6f), 0, 0, 0
                    )
                }
            })
            adapter = tongJiAdapter
        }
        // The adapter reads type at bind time, so this default decides how rows look until setType
        // is called.
        type = Type.SYMPTOM
    }

    fun setData(tongJi: List<SymptomOrMoodTongJiEntity>, cycleStartTime: Long) {
        if (tongJi.isNotEmpty()) {
            binding.coverView.isVisible = false
            tongJiAdapter.setData(tongJi)
        } else showEmptyData(type, cycleStartTime)
        // This runs for real and sample data alike, so the first entry starts selected. With
        // sample data, the listener makes the breakdown panel visible again after showEmptyData
        // hid it, so the sample breakdown appears under the cover.
        tongJiAdapter.selectItem(0)
    }

    /**
     * Replaces whatever the list held with the sample set for the new type. The cover stays shown
     * until setData is called with a non-empty list.
     */
    fun setType(type: Type, cycleStartTime: Long) {
        this.type = type
        showEmptyData(type, cycleStartTime)
    }

    // Shows sample entries underneath the cover view until real records exist.
    @SuppressLint("SetTextI18n")
    fun showEmptyData(type: Type, cycleStartTime: Long) {
        // The cover view is shown and the breakdown panel hidden, and then the label, tip and four
        // sample entries are chosen by type.
        binding.coverView.setCycleStartTime(cycleStartTime)
        binding.coverView.isVisible = true
        binding.cstEachStateCount.visibility = GONE
        if (type == Type.SYMPTOM) {
            binding.tagLabelSeven.text = "症状"
            binding.coverView.setTips("你记录了相关的身体症状\n（如：一切安好、背痛等）才能解锁")
            tongJiAdapter.setData(
                listOf(
                    SymptomOrMoodTongJiEntity(
                        3,
                        5, 1, 3, 1,
                        "雌激素的周期性变化，会引起头痛的周期性发作。加上紧张的生活和工作压力，使大脑神经处于紧张状态。\n经期头痛除疼痛难忍时可在医生指导下服用解热镇痛药，如布洛芬 、扑热息痛、阿司匹林，一般情况可通过调整经期饮食、减缓工作压力、有规律地生活克服经期头痛。\n食物尽量清淡，避免辛辣刺激食物，少吃含奶酪丰富的食物，如牛奶、冰淇淋、巧克力等，避免浓茶、酒精、咖啡、可乐。 每天可以服用500-600mg的元素钙预防偏头痛。",
                    ),
                    SymptomOrMoodTongJiEntity(
                        7,
                        5, 1, 3, 1,
                        null,
                    ),
                    SymptomOrMoodTongJiEntity(
                        14,
                        3, 1, 1, 1,
                        null,
                    ),
                    SymptomOrMoodTongJiEntity(
                        8,
                        1, 1, 0, 0,
                        null,
                    ),
                )
            )
        } else {
            binding.tagLabelSeven.text = "心情"
            binding.coverView.setTips("你记录了相关的心情\n（如：开心、平静等）才能解锁")
            tongJiAdapter.setData(
                listOf(
                    SymptomOrMoodTongJiEntity(
                        1,
                        10, 3, 3, 4,
                        """
                        恭喜你，在本周期似乎保持了不错的心情！
                        经期期间保持一个积极良好较为稳定的情绪状态有利于保护你的内分泌系统和生殖系统，继续保持下去吧。
                    """.trimIndent(),
                    ),
                    SymptomOrMoodTongJiEntity(
                        4,
                        5, 1, 3, 1,
                        null,
                    ),
                    SymptomOrMoodTongJiEntity(
                        2,
                        3, 1, 1, 1,
                        null,
                    ),
                    SymptomOrMoodTongJiEntity(
                        32,
                        1, 1, 0, 0,
                        null,
                    ),
                )
            )
        }
    }

    private fun updateStatistics(
        item: SymptomOrMoodTongJiEntity,
        context: Context
    ) {
        // Each bar is hidden when its count is zero. Otherwise its width is its share of
        // item.count times its track's width, with a 14dp minimum so the number still fits. For
        // example, periodCount 2, count 5 and a 300px track give 120px.
        binding.tvBlood.isVisible = item.periodCount > 0
        binding.tvBlood.text = item.periodCount.toString()
        binding.tvBlood.updateLayoutParams {
            this.width =
                (binding.tagButtonSix.width * (item.periodCount.toFloat() / item.count)).toInt()
                    .coerceAtLeast(ScreenUtil.dp2px(context, 14f))
        }
        binding.tvSafe.isVisible = item.safeCount > 0
        binding.tvSafe.text = item.safeCount.toString()
        binding.tvSafe.updateLayoutParams {
            this.width =
                (binding.tagButtonFive.width * (item.safeCount.toFloat() / item.count)).toInt()
                    .coerceAtLeast(ScreenUtil.dp2px(context, 14f))
        }
        binding.tvOvulation.isVisible = item.ovulationCount > 0
        binding.tvOvulation.text = item.ovulationCount.toString()
        binding.tvOvulation.updateLayoutParams {
            this.width =
                (binding.tagButtonThree.width * (item.ovulationCount.toFloat() / item.count)).toInt()
                    .coerceAtLeast(ScreenUtil.dp2px(context, 14f))
        }
        // The advice text may be null, as in three of the four sample entries of each set.
        binding.tagLabelFive.text = item.advice
    }

    inner class TongJiAdapter(
        private val onItemSelectedListener: (SymptomOrMoodTongJiEntity?) -> Unit = {},
    ) : BaseRVAdapter<SymptomOrMoodTongJiEntity>() {
        // Holds -1 when nothing is selected.
        private var selectedPosition: Int = -1

        override fun getItemLayoutId(viewType: Int) = R.layout.item_symptom_mood_text

        // Clicking the selected item again clears the selection.
        private fun onItemClick(
            position: Int,
            item: SymptomOrMoodTongJiEntity,
            v: View
        ) {
            // Tapping the selected row again clears the selection and hides the breakdown. Tapping
            // any other row moves the selection to it.
            if (selectedPosition == position) {
                selectedPosition = -1
                onItemSelectedListener(null)
            } else {
                selectedPosition = position
                onItemSelectedListener(item)
            }
            // A full rebind is needed so the old row loses the highlight and the new row gains it.
            notifyDataSetChanged()
        }

        override fun onBindItem(holder: CustomViewHolder, position: Int) {
            // Rows whose item resolves to null are left unbound.
            val item = getItem(position) as SymptomOrMoodTongJiEntity? ?: return
            if (selectedPosition == position) holder.itemView.setBackgroundResource(R.drawable.bg_report_evaluate_select)
            else holder.itemView.setBackgroundResource(0)
            // The click handler captures the position and item from this bind. Every selection
            // change triggers a full rebind, so the captured values are refreshed each time.
            holder.itemView.setOnClickListener { v ->
                onItemClick(position, item, v)
            }
            val ivIcon = holder.getView(R.id.iv_icon) as ImageView
            val tvText = holder.getView(R.id.tv_text) as TextView
            // Row text is the localized title, then an asterisk, then the count. For example, a
            // title "X" with count 5 gives "X*5".
            if (type == Type.MOOD) {
                GlideApp.with(context).load(RecordsBuilder.getMoodIcon(item.id)).into(ivIcon)
                tvText.text =
                    this@ReportSymptomOrMoodView.getStringRes(RecordsBuilder.getMoodTitleRes(item.id)) + "*" + item.count
            } else {
                GlideApp.with(context).load(RecordsBuilder.getSymptomIcon(item.id)).into(ivIcon)
                tvText.text =
                    this@ReportSymptomOrMoodView.getStringRes(RecordsBuilder.getSymptomTitleRes(item.id)) + "*" + item.count
            }
        }

        // Unlike a click, this never toggles. An index outside the data sets the selection to -1
        // and passes null to the listener, which hides the breakdown panel.
        fun selectItem(position: Int) {
            val item = getData().getOrNull(position)
            selectedPosition =
                if (item == null) -1
                else position
            onItemSelectedListener(item)
            notifyDataSetChanged()
        }
    }
}
