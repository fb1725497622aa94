/*
 * A callback for page selection that ignores every position it receives.
 */
package com.nortalor.flome.extension

object PagerSelectedDefault : (Int) -> Unit {
    override fun invoke(p1: Int) {
        onPageEvent(p1)
    }

    private fun onPageEvent(position: Int) {}
}
