/*
 * Renders one personal report item from a MorePersonalReportState: a background image, an end
 * icon, a ranking bar and a period date text, all read through extension properties on the state.
 */
package com.nortalor.flome.wiget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.nortalor.flome.databinding.PersonalReportItemBinding
import com.nortalor.flome.ui.more.state.MorePersonalReportState
import com.nortalor.flome.ui.more.state.bgImg
import com.nortalor.flome.ui.more.state.endIcon
import com.nortalor.flome.ui.more.state.periodDateText
import com.nortalor.flome.ui.more.state.periodRanking

class PersonalReportView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: PersonalReportItemBinding =
        PersonalReportItemBinding.inflate(LayoutInflater.from(context), this)

    @SuppressLint("SetTextI18n")
    fun setData(state: MorePersonalReportState) {
        // -1 means no image, and the image set by an earlier call is then left in place rather
        // than cleared.
        if (state.bgImg != -1) {
            binding.imageView2.setImageResource(state.bgImg)
        }
        // A null ranking hides the bar, yet it is still set to 0, so it shows five dark points if
        // it is made visible later.
        binding.rbBar.isVisible = state.periodRanking != null
        binding.rbBar.setRanking(state.periodRanking ?: 0f)
        binding.textView.text = state.periodDateText
        if (state.endIcon != -1) {
            binding.imageView1.setImageResource(state.endIcon)
        }
    }
}
