/*
 * Shows a rating from 0 to 5 as five point images, each drawn light, half or dark.
 */
package com.nortalor.flome.wiget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.nortalor.flome.R
import com.nortalor.flome.databinding.RankingBarBinding

class RankingBar(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val binding = RankingBarBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = HORIZONTAL
    }

    fun setRanking(ranking: Float) {
        var ranking1 = ranking
        // The value is clamped to 0..5 first, so -1 gives five dark points and 7 gives five light
        // points.
        if (ranking1 < 0f) {
            ranking1 = 0f
        } else if (ranking1 > MAX_RANKING) {
            ranking1 = MAX_RANKING
        }
        var count = 0

        arrayOf(binding.rankImage1, binding.rankImage2, binding.rankImage3, binding.rankImage4, binding.rankImage5).forEach {
            count++
            Log.e("CMD", "${count - 1}   $ranking1")
            when {
                // count is the 1-based position of the point. For 2.5, points 1 and 2 are light,
                // point 3 is half because 2.5 == 0.5 + 2, and points 4 and 5 are dark. A half
                // point appears only for an exact .5, so 2.3 gives two light points and three dark
                // ones.
                ranking1 >= count -> {
                    it.setImageResource(R.drawable.icon_point_light)
                }

                ranking1 == 0.5f + (count - 1) -> {
                    it.setImageResource(R.drawable.icon_point_half)
                }

                else -> {
                    it.setImageResource(R.drawable.icon_point_dark)
                }
            }
        }
    }

    companion object {
        const val MAX_RANKING = 5f
    }

}
