/*
 * A constraint-layout view whose label and icon show only while isChecked is true. The drawable
 * for secondIconView and the initial checked state come from XML attributes.
 */
package com.nortalor.flome.wiget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import com.nortalor.flome.R
import com.nortalor.flome.databinding.ThirdAuthIconViewBinding

class ThirdAuthIconView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    val binding = ThirdAuthIconViewBinding.inflateInto(LayoutInflater.from(context), this)

    var isChecked: Boolean = false
        set(value) {
            field = value
            // isInvisible keeps the hidden views' layout space, so toggling does not move the
            // other children.
            binding.labelText.isInvisible = !value
            binding.iconView.isInvisible = !value
        }

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.ThirdAuthIconView)
        binding.secondIconView.setImageDrawable(ta.getDrawable(R.styleable.ThirdAuthIconView_third_icon))
        // Assigned through the setter so that visibility matches the attribute from the start.
        isChecked = ta.getBoolean(R.styleable.ThirdAuthIconView_third_checked, false)
        ta.recycle()
    }
}
