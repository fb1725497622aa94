/*
 * Caps the scroll view's height at a size read from its layout attributes, by replacing the height
 * measure spec before the standard measurement runs.
 */
package com.nortalor.flome.wiget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ScrollView
import com.nortalor.flome.R

class MaxHeightScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {
    var maxHeight: Int = 0

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView)
        // Index 0 is the first attribute of the MaxHeightScrollView styleable; when it is absent
        // the value is 0, which turns the cap off.
        maxHeight = a.getDimension(0, 0f).toInt()
        a.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightMeasureSpec1 = heightMeasureSpec
        //高度受最大高度影响
        if (maxHeight > 0) {
            // The parent's spec is discarded here, so with maxHeight 300 the content is measured
            // against AT_MOST 300 whatever the parent offered.
            heightMeasureSpec1 =
                View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec1)
    }
}
