/*
 * A callback for scroll state that ignores every state it receives.
 */
package com.nortalor.flome.extension

object PagerStateDefault : (Int) -> Unit {
    override fun invoke(p1: Int) {
        onPageEvent(p1)
    }

    private fun onPageEvent(position: Int) {}

}
