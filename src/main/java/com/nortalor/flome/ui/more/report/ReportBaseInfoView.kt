/*
 * A card that summarises one period report: the avatar, the user name, recorded cycle counts, a
 * health-index ranking bar, the date range, two tag buttons sized relative to each other, and a
 * generated text on cycle and bleeding length. The constructor styles the card, opens
 * HealthIndexFragment when the badge is tapped, and fills every field with placeholders through
 * showEmptyData. setData then overwrites those fields from a PeriodReportEntity. The description
 * compares the report's values with averages taken from PeriodManager's period list and with fixed
 * normal ranges.
 */
package com.nortalor.flome.ui.more.report

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import app.util.ScreenUtil
import com.nortalor.flome.GlideApp
import com.nortalor.flome.R
import com.nortalor.flome.databinding.ReportBaseInfoViewBinding
import com.nortalor.flome.entity.PeriodReportEntity
import com.nortalor.flome.utils.DateFormatter
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.utils.PeriodManager
import java.util.Date
import kotlin.math.ceil

class ReportBaseInfoView : CardView {

    /**
     * The layout is inflated with the card as its parent, so its views are attached at
     * construction. The property is initialised before the constructor body runs, so the listener
     * setup and showEmptyData can use it.
     */
    private val binding = ReportBaseInfoViewBinding.inflate(LayoutInflater.from(context), this)

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        cardElevation = ScreenUtil.dp2px(context, 5f).toFloat()
        radius = ScreenUtil.dp2px(context, 15f).toFloat()

        binding.badgeImage.setOnClickListener {
            HealthIndexFragment.start(context)
        }
        showEmptyData()
    }

    /**
     * Both averages are rounded up with ceil, and a null entry or a missing cycle or blood value
     * counts as 0, which lowers the average. For example, cycle durations 28, 30 and 29 average
     * 29, so cycleDays 31 gives the "longer by 2 days" text. For an empty list, average() is NaN
     * and toInt turns it into 0.
     */
    private fun getDescText(cycleDays: Int, bloodDays: Int): String {
        val cycleList = ArrayList(PeriodManager.getPeriodList())
        cycleList.reverse()
        val avgCycleDuration = ceil(cycleList.map { it?.cycle?.duration ?: 0 }
            .average()).toInt()
        val cycleDescText = if (cycleDays > avgCycleDuration) {
            "比平均周期长度延长 ${cycleDays - avgCycleDuration} 天"
        } else if (cycleDays < avgCycleDuration) {
            "比平均周期长度缩短 ${avgCycleDuration - cycleDays} 天"
        } else {
            "与平均周期长度一致"
        }
        val avgBloodDuration = ceil(cycleList.map { it?.blood?.duration ?: 0 }
            .average()).toInt()
        val bloodDescText = if (bloodDays > avgBloodDuration) {
            "比平均经期长度延长 ${bloodDays - avgBloodDuration} 天"
        } else if (bloodDays < avgBloodDuration) {
            "比平均经期长度缩短 ${avgBloodDuration - bloodDays} 天"
        } else {
            "与平均经期长度一致"
        }

        // Collects the out-of-range notes: a cycle under 21 or over 35 days, and bleeding under 3
        // or over 7 days. Both notes can appear together. For example, cycleDays 40 with bloodDays
        // 5 adds only the cycle note, which is then followed by the advisory text.
        val sb = StringBuilder()
        if (cycleDays < 21) {
            sb.append("你的周期长度少于21天，")
        } else if (cycleDays > 35) {
                sb.append("你的周期长度大于35天，")

        }
        if (bloodDays < 3) {
            sb.append("你的月经长度少于3天，")
        } else if (bloodDays > 7) {
            sb.append("你的月经长度大于7天，")
        }
        // An empty builder means both lengths were inside their ranges, so only the normal-range
        // sentence is appended.
        if (sb.isEmpty()) {
            sb.append("属于正常范围。")
        } else {
            sb.append("超出了正常波动范围，建议你观察多个周期，看看是否存在月经不调的情况。\n" +
                    "如果长期处于非正常波动范围，建议你尽早地到正规医院做检查，查明原因。")
        }
        return "你本次周期长度为 $cycleDays 天，$cycleDescText；月经长度为 $bloodDays 天，$bloodDescText，" + sb
    }

    @SuppressLint("SetTextI18n")
    fun setData(periodReport: PeriodReportEntity) {
        GlideApp.with(context).load(periodReport.avatar).placeholder(R.drawable.icon_avatar)
            .into(binding.avatarImage)
        binding.thirdLabelText.text = "${periodReport.username}\n的周期报告"
        binding.secondLabelText.text =
            "你已在 要栀 记录了${periodReport.cycleCount}个周期，共${periodReport.cycleTotalDays}天"
        // A negative healthIndex hides the info group, but the ranking bar still receives the
        // value.
        binding.infoGroup.visibility =
            if (periodReport.healthIndex >= 0f) View.VISIBLE else View.GONE
        binding.rankingBar.setRanking(periodReport.healthIndex)
        // Report times are seconds. They are shifted with DateUtils.toLocalSeconds and then
        // multiplied by 1000 because Date takes milliseconds.
        val startDate =
            DateFormatter.formatMonthDay(Date(DateUtils.toLocalSeconds(periodReport.periodStartTime.toLong()) * 1000L))
        val endDate =
            DateFormatter.formatMonthDay(Date(DateUtils.toLocalSeconds(periodReport.periodEndTime.toLong()) * 1000L))
        binding.summaryText.text = "$startDate-$endDate"
        binding.secondTagButton.text = periodReport.cycleDays.toString()
        binding.firstTagButton.text = periodReport.periodDays.toString()

        // Runs after layout so that secondTagButton has a real width. The first button takes the
        // share periodDays/cycleDays of that width, with a minimum of 14dp. For example, a 300px
        // button with 5 period days out of 30 gives 50px.
        binding.secondTagButton.post {
            binding.firstTagButton.layoutParams =
                binding.firstTagButton.layoutParams.apply {
                    width = (binding.secondTagButton.width *
                            (periodReport.periodDays.toFloat() / periodReport.cycleDays)).toInt()
                        .coerceAtLeast(
                            ScreenUtil.dp2px(14f)
                        )
                }
        }
        binding.titleText.text = getDescText(periodReport.cycleDays, periodReport.periodDays)
    }

    @SuppressLint("SetTextI18n")
    fun showEmptyData() {
        GlideApp.with(context).load(R.drawable.icon_avatar)
            .into(binding.avatarImage)
        binding.thirdLabelText.text = "xxx\n的周期报告"
        binding.secondLabelText.text = "记录了 x 个周期，共 xx 天"
        binding.rankingBar.setRanking(0f)
        binding.summaryText.text = "xx月xx日-xx月xx日"
        binding.secondTagButton.text = ""
        binding.firstTagButton.text = ""
        // A width of 0 collapses the first tag button until setData sizes it again.
        binding.firstTagButton.layoutParams = binding.firstTagButton.layoutParams.apply {
            width = 0
        }

        binding.titleText.text =
            "你本次周期长度为 xx 天，与平均周期长度一致；经期天数为 x天，" +
                    "与平均经期天数一致，属于正常范围。"

    }
}
