package com.nortalor.flome.view.common

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.nortalor.flome.databinding.TitleBarViewBinding

/**
 * Screen title bar: back button at the start, title in the middle, an action text and an icon
 * at the end. The back button goes back unless the screen sets its own action.
 */
class TitleBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = TitleBarViewBinding.inflateInto(LayoutInflater.from(context), this)

    init {
        binding.backButton.setOnClickListener { (context as? Activity)?.onBackPressed() }
    }
}
