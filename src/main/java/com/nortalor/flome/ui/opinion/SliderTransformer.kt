package com.nortalor.flome.ui.opinion

import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * Carousel of stacked cards: the current page lies in front and up to stackSize following pages
 * lie behind it, each one smaller and a little lower so that its bottom edge shows. A page swiped
 * to the left leaves with the normal paging movement and the stack moves up by one. The pager
 * draws in reverse order, so the current page is drawn last, on top.
 */
class SliderTransformer(private val stackSize: Int) : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        page.pivotX = page.width / 2f
        page.pivotY = page.height.toFloat()
        if (position <= 0f) {
            page.translationX = 0f
            page.translationY = 0f
            page.scaleX = 1f
            page.scaleY = 1f
            page.alpha = 1f
            return
        }
        val scale = 1f - SCALE_STEP * position
        // Paging places the page position widths to the right; this brings it back behind.
        page.translationX = -page.width * position
        page.translationY = page.height * OFFSET_STEP * position
        page.scaleX = scale
        page.scaleY = scale
        // Pages past the stack fade out instead of showing a growing pile.
        page.alpha = (stackSize + 1 - position).coerceIn(0f, 1f)
    }

    private companion object {
        const val SCALE_STEP = 0.08f
        const val OFFSET_STEP = 0.04f
    }
}
