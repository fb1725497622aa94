/*
 * A card that shows per-day period statistics in a horizontal RecyclerView. Each day shows a bar
 * weighted by flow, a day label, and icons chosen from the dysmenorrhea and blood-clot levels.
 * setData fills the list and the suggestion text and hides the cover view. An empty list falls
 * back to showEmptyData, which shows the cover with unlock tips over five sample rows. A slide
 * indicator is bound to the list, shown only for more than five items, and reset after each load.
 */
package com.nortalor.flome.ui.more.report

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.DateFormatter
import app.util.ScreenUtil
import com.nortalor.flome.GlideApp
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseRVAdapter
import com.nortalor.flome.databinding.ReportBloodViewBinding
import com.nortalor.flome.entity.PeriodTongJiEntity

class ReportBloodView : CardView {

    private val binding = ReportBloodViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Created on first access, which happens while the constructor sets up the list.
     */
    private val tongJiAdapter by lazy {
        TongJiAdapter()
    }

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        cardElevation = ScreenUtil.dp2px(context, 5f).toFloat()
        radius = ScreenUtil.dp2px(context, 15f).toFloat()
        // The editor preview uses a fixed 8dp. Otherwise the screen width minus 85dp is split into
        // five slots with integer division, and 44dp is subtracted from each slot. For example, a
        // 1080px screen at density 3 gives (1080 - 255) / 5 - 132 = 33px.
        val tongJiItemSpace = if (isInEditMode) {
            ScreenUtil.dp2px(context, 8f)
        } else {
            (ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(context, 85f)) / 5 - ScreenUtil.dp2px(
                context,
                44f
            )
        }
        binding.recordList.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Half the space goes on each side, so neighbouring items end up a full space
                    // apart.
                    outRect.set(tongJiItemSpace / 2, 0, tongJiItemSpace / 2, 0)
                }
            })
            adapter = tongJiAdapter
        }.also {
            binding.slideIndicatorView.setupRecyclerView(it)
        }
        showEmptyData(DateFormatter.currentTimestamp())
    }

    fun setData(
        periodTongJi: List<PeriodTongJiEntity>,
        periodSuggest: String,
        cycleStartTime: Long
    ) {
        // Only this branch hides the cover. The empty branch reapplies the start time and the
        // tips.
        if (periodTongJi.isNotEmpty()) {
            binding.coverView.setVisible(false)
            tongJiAdapter.setData(periodTongJi)
            binding.centerValueText.text = periodSuggest
            // The indicator appears only when the items exceed the five slots the spacing is sized
            // for. showEmptyData leaves its visibility as it was.
            binding.slideIndicatorView.visibility =
                if (periodTongJi.size > 5) View.VISIBLE else View.GONE
        } else {
            showEmptyData(cycleStartTime)
        }
        // Scrolls back to the first item, and resets the indicator after the next layout pass so
        // that it matches that position.
        binding.recordList.scrollToPosition(0)
        binding.recordList.post {
            binding.slideIndicatorView.reset()
        }
    }

    @SuppressLint("SetTextI18n")
    fun showEmptyData(cycleStartTime: Long) {
        binding.coverView.setCycleStartTime(cycleStartTime)
        binding.coverView.setTips("你记录了详细的经期情况\n（如：流量、痛经等）才能解锁")
        binding.coverView.setVisible(true)
        // Placeholder rows drawn under the cover so that the card keeps its shape when no data is
        // recorded.
        val periodTongJiList = listOf(
            PeriodTongJiEntity(2, 2, 1),
            PeriodTongJiEntity(3, 2, 1),
            PeriodTongJiEntity(3, 2, 1),
            PeriodTongJiEntity(2, 2, 1),
            PeriodTongJiEntity(1, 2, 1)
        )
        tongJiAdapter.setData(periodTongJiList)
        binding.centerValueText.text =
            "你本次月经期没有出现痛经、流量过多等情况，这真是太棒了！\n" +
                    "请继续保持饮食清淡和作息规律，持续记录能更好地发现你身体的规律，让经期预测更加准确哦。"

    }

    inner class TongJiAdapter : BaseRVAdapter<PeriodTongJiEntity>() {
        override fun getItemLayoutId(viewType: Int): Int = R.layout.list_item_report_tongji

        override fun onBindItem(holder: CustomViewHolder, position: Int) {
            // A null item leaves the holder's views as they were bound before.
            val item = getItem(position) as PeriodTongJiEntity? ?: return

            val flow = holder.getView(R.id.flow_text_view)!! as TextView
            // Height 0 with weight flow makes each bar's height proportional to its flow value
            // within the item's LinearLayout.
            flow.layoutParams = LinearLayout.LayoutParams(
                ScreenUtil.dp2px(holder.itemView.context, 14f),
                0,
                item.flow.toFloat()
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            }
            holder.getView(R.id.period_date_text)?.let {
                (it as TextView).text = "第${position + 1}天"
            }

            val dullPointIcon = holder.getView(R.id.dull_pain_image)!! as ImageView
            // Levels 1 to 3 select distinct icons. Any other value, including 0, shows the
            // no-point icon.
            GlideApp.with(context).load(
                when (item.dysmenorrhea) {
                    1 -> R.drawable.icon_report_dull_point
                    2 -> R.drawable.icon_report_low_point
                    3 -> R.drawable.icon_report_high_point
                    else -> R.drawable.icon_report_no_point
                }
            ).into(dullPointIcon)

            val clotIcon = holder.getView(R.id.clot_image)!! as ImageView
            GlideApp.with(context).load(
                when (item.bloodClot) {
                    // Clot levels 1 and 2 have their own icons. Every other value reuses the
                    // no-point icon.
                    1 -> R.drawable.icon_report_clot_low
                    2 -> R.drawable.icon_report_clot_high
                    else -> R.drawable.icon_report_no_point
                }
            ).into(clotIcon)
        }
    }
}
