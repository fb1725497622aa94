/*
 * A callback with scrollCallback's type that ignores every scroll event by forwarding it to an
 * empty method.
 */
package com.nortalor.flome.extension

object PagerScrollDefault : (Int, Float, Int) -> Unit {

    override fun invoke(p1: Int, p2: Float, p3: Int) {
        onPageScrolledEvent(p1, p2, p3)
    }

    private fun onPageScrolledEvent(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

}
