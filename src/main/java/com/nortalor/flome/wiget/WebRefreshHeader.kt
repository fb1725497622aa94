/*
 * Pull-to-refresh header for SmartRefreshLayout that swaps between a static image and a frame
 * animation as the refresh state changes. onStateChanged drives every change: pulling shows the
 * first image upright, release-to-refresh turns it 180 degrees, and refreshing hides it and starts
 * the animation on the second image.
 */
package com.nortalor.flome.wiget

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import com.nortalor.flome.databinding.WebRefreshHeaderLayoutBinding
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.internal.InternalAbstract
import com.scwang.smartrefresh.layout.constant.SpinnerStyle

class WebRefreshHeader constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : InternalAbstract(context, attrs, defStyleAttr), RefreshHeader {

    private val binding = WebRefreshHeaderLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    private val animationDrawable: AnimationDrawable

    init {
        mSpinnerStyle = SpinnerStyle.FixedFront
        // The layout must give the second image an AnimationDrawable background, or this cast
        // throws during construction.
        animationDrawable = binding.secondImage.background as AnimationDrawable
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        // 标准状态切换回调
        when (newState) {
            RefreshState.None,
            RefreshState.PullDownToRefresh -> { //开始下拉回到开始状态
                binding.firstImage.visibility = VISIBLE
                binding.firstImage.animate().rotation(0f)
                binding.secondImage.visibility = GONE
                // Stopping here ends the animation started during a refresh once the layout
                // returns to idle or a new pull begins.
                animationDrawable.stop()
            }
            RefreshState.Refreshing,
            RefreshState.RefreshReleased -> {  // 刷新中
                binding.firstImage.visibility = GONE
                binding.secondImage.visibility = VISIBLE
                animationDrawable.start()
            }
            RefreshState.ReleaseToRefresh -> {  // 松手刷新
                binding.firstImage.animate().rotation(180f)
            }
            RefreshState.ReleaseToTwoLevel -> {  // 回到开始状态
                binding.firstImage.animate().rotation(0f)
            }
            // Only hides the first image; the second image and the animation keep whatever state
            // they already had.
            RefreshState.Loading -> {
                binding.firstImage.visibility = GONE
            }
            else -> {}
        }
    }

}
