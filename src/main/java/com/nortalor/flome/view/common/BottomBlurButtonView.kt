/*
 * Lays a single button over a blurred, dimmed view of whatever sits behind it in its parent. The
 * button text comes from the view's first styleable attribute or from setButtonText, and clicks go
 * to the listener given to setOnButtonClickListener. Blur setup waits for the first pre-draw, when
 * the parent is known, and is skipped in the layout editor.
 */
package com.nortalor.flome.view.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import com.nortalor.flome.R
import com.nortalor.flome.databinding.BottomBlurButtonViewBinding
import eightbitlab.com.blurview.BlurView
import eightbitlab.com.blurview.RenderScriptBlur
import app.util.ScreenUtil

/**
 * @Description : "底部的模糊背景View"
 */
class BottomBlurButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BlurView(context, attrs, defStyleAttr) {

    val binding = BottomBlurButtonViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.BottomBlurButtonView)
        // Index 0 is the first attribute of the BottomBlurButtonView styleable; if it is not set,
        // the button text is null.
        binding.button.text = array.getString(0)
        array.recycle()
        if (!isInEditMode) {
            // 首次绘制前挂载到父布局上做模糊
            doOnPreDraw {
                // The parent must be a ViewGroup; any other parent makes this cast throw.
                val rootView = parent as ViewGroup
                val algorithm = RenderScriptBlur(context)
                setupWith(rootView)
                    .setBlurAlgorithm(algorithm)
                    .setBlurRadius(2f)
                setOverlayColor(resources.getColor(R.color.alpha24_Black))
                    .setBlurAutoUpdate(true)
                    .setHasFixedTransformationMatrix(false)
                    .setBlurEnabled(true)
            }
        }
    }

    /**
     * Unless the parent fixes the height exactly, the height is forced to exactly 116dp, so
     * wrap_content or at-most specs still yield 116dp; the width spec passes through unchanged.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec,
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                MeasureSpec.makeMeasureSpec(
                    ScreenUtil.dp2px(context, 116f),
                    MeasureSpec.EXACTLY
                )
            } else heightMeasureSpec
        )
    }

    fun setButtonText(text: CharSequence?) {
        binding.button.text = text
    }

    fun setOnButtonClickListener(l: View.OnClickListener?) {
        binding.button.setOnClickListener(l)
    }
}
