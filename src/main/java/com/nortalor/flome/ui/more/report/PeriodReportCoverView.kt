/*
 * A full-size overlay with a cover background that swallows all touches, so the report content
 * beneath cannot be used while it is shown. Callers set its message with setTips, show or hide it
 * with setVisible, and pass a cycle start so its button opens the calendar editor on that date.
 */
package com.nortalor.flome.ui.more.report

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.nortalor.flome.R
import com.nortalor.flome.databinding.PeriodReportCoverViewBinding
import com.nortalor.flome.ui.calendar.CalendarActivity
import com.nortalor.flome.utils.DateUtils
import org.joda.time.LocalDate

@SuppressLint("ClickableViewAccessibility")
class PeriodReportCoverView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = PeriodReportCoverViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        setBackgroundColor(ContextCompat.getColor(context, R.color.cover_bg))
        // Returning true consumes every touch, which is why ClickableViewAccessibility is
        // suppressed on the class.
        setOnTouchListener { _, _ ->
            true /* 拦截touch事件 */
        }
    }

    fun setCycleStartTime(cycleStartTime: Long) {
        // Each call replaces the previous listener; the seconds value is multiplied by 1000
        // because LocalDate takes milliseconds.
        binding.tvNotInPd.setOnClickListener {
            CalendarActivity.start(
                context,
                showEditModelOnly = true,
                date = LocalDate(DateUtils.toLocalSeconds(cycleStartTime) * 1000)
            )
        }
    }

    fun setTips(tips: CharSequence) {
        binding.tvNotInPdMsg.text = tips
    }

    fun setVisible(isVisible: Boolean) {
        visibility = if (isVisible) VISIBLE else GONE
    }

}
