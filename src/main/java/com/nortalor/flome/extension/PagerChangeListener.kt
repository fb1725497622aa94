/*
 * Forwards each ViewPager page-change event to one of three lambda properties; a caller sets all
 * three and then registers the object with the pager.
 */
package com.nortalor.flome.extension

import androidx.viewpager.widget.ViewPager

class PagerChangeListener : ViewPager.OnPageChangeListener {
    /**
     * All three must be assigned before the pager reports an event, because reading an unset
     * lateinit property throws; the Pager...Default objects have matching types and ignore their
     * arguments.
     */
    lateinit var scrollCallback: (Int, Float, Int) -> Unit
    lateinit var stateCallback: (Int) -> Unit
    lateinit var selectedCallback: (Int) -> Unit

    override fun onPageScrollStateChanged(state: Int) {
        stateCallback(state)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        scrollCallback(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        selectedCallback(position)
    }
}
