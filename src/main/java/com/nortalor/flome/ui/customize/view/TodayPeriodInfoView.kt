/*
 * A rounded, blurred card that shows the current phase of a menstrual cycle along with a day
 * count. On construction it inflates its binding into itself and clips to a rounded outline. It
 * defers blur setup until it has a parent and has been laid out. setStatus picks the phase label
 * and a description, and setTvCycleDesc draws that description's number in a larger size.
 * setGravityByPosition places the card in a corner of its FrameLayout parent and aligns the
 * content to match, using the same numeric codes that DragFrameLayout reports.
 */
package com.nortalor.flome.ui.customize.view

import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.core.view.ViewCompat
import com.nortalor.flome.databinding.TodayPeriodInfoViewBinding
import eightbitlab.com.blurview.BlurView
import eightbitlab.com.blurview.RenderScriptBlur
import app.util.ScreenUtil

class TodayPeriodInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BlurView(context, attrs, defStyleAttr) {
    /**
     * Public, so callers can reach the inner views directly.
     */
    val binding = TodayPeriodInfoViewBinding.inflateInto(LayoutInflater.from(context), this)

    init {
        clipToOutline = true
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // Recomputed from the current size each time the outline is requested, so the 20
                // dp corners follow any resize.
                outline.setRoundRect(0, 0, view.width, view.height, ScreenUtil.dp2px(context, 20f).toFloat())
            }
        }
        // Blur needs the parent view, so it is set up once the view has been laid out
        val action = {
            val topView = parent as ViewGroup
            setupWith(topView)
                .setBlurAlgorithm(RenderScriptBlur(context))
                .setBlurRadius(ScreenUtil.dp2px(4f).toFloat())
            setOverlayColor(Color.parseColor("#33FFFFFF"))
                .setBlurAutoUpdate(true)
                .setHasFixedTransformationMatrix(false)
                .setBlurEnabled(false)
        }
        // If layout has already happened, the blur is set up at once. Otherwise the listener runs
        // the setup on the first layout and removes itself, so it happens only once. The blur
        // starts disabled and DragFrameLayout enables it during drags; the parent cast throws if
        // there is no ViewGroup parent at that point.
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) action() else addOnLayoutChangeListener(object : OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                view.removeOnLayoutChangeListener(this)
                action()
            }
        })
    }

    fun setContentGravity(right: Boolean) {
        binding.infoLayout.gravity = if (right) Gravity.END else Gravity.START
    }

    fun setDemo(status: Int) {
        // The demo day is 14 for status 3 and 1 for every other status.
        val day = when (status) {
            1 -> 1
            2 -> 1
            3 -> 14
            else -> 1
        }
        setStatus(status, day)
    }

    // Positions follow the numeric keypad: 7 top-left, 9 top-right, 3 bottom-right, anything else bottom-left
    fun setGravityByPosition(position: Int) {
        // The view's params must be FrameLayout-style; otherwise this throws before anything
        // changes.
        if (layoutParams !is LayoutParams) {
            throw Throwable("layoutParams must FrameLayout.LayoutParams")
        }
        var gravityRight = true
        val gravity = when (position) {
            7 -> {
                gravityRight = false; Gravity.TOP or Gravity.START
            }
            9 -> Gravity.TOP or Gravity.END
            3 -> Gravity.BOTTOM or Gravity.END
            else -> {
                gravityRight = false; Gravity.BOTTOM or Gravity.START
            }
        }
        (layoutParams as LayoutParams).also {
            it.gravity = gravity
            // Assigning the params back is what makes the view request a new layout with the new
            // gravity.
            layoutParams = it
        }
        // The content aligns to the end for 9 and 3, and to the start otherwise.
        setContentGravity(gravityRight)
    }

    fun setStatus(status: Int, value: Int) {
        // Statuses other than 1, 2, 3 and 13 leave both texts as they were.
        when (status) {
            1 -> {
                binding.dayText.text = "月经期"
                setTvCycleDesc("第", value.toString(), "天")
            }
            2 -> {
                binding.dayText.text = "卵泡期"
                setTvCycleDesc("距离下一周期还有", value.toString(), "天")
            }
            3 -> {
                binding.dayText.text = "排卵期"
                setTvCycleDesc("距离下一周期还有", value.toString(), "天")
            }
            13 -> {
                binding.dayText.text = "月经延迟"
                setTvCycleDesc("月经迟到", value.toString(), "天")
            }
        }
    }

    fun setTvCycleDesc(before: String, bigSize: String, after: String = "") {
        val value = SpannableStringBuilder(before)
        // Only the middle part gets the larger size, which is given in dp.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from spreading onto the suffix appended next.
        value.append(bigSize, AbsoluteSizeSpan(38, true), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        value.append(after)
        binding.dateText.text = value
    }

    fun setTvCycleTxt(txt: CharSequence) {
        // Replaces the phase label set by setStatus with any text, spans included.
        binding.dayText.text = txt
    }
}
