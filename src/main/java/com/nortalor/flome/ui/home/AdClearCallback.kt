/*
 * Empties frame_layout_2 in the assigned fragment's view and hides it; `fragment` must be set
 * before invoking or the lateinit access throws.
 */
package com.nortalor.flome.ui.home

import android.view.View
import android.view.ViewGroup
import com.nortalor.flome.R

class AdClearCallback : () -> Unit {
    lateinit var fragment: NewHomeFragment
    override fun invoke() {
        fragment.requireView().findViewById<ViewGroup>(R.id.frame_layout_2).removeAllViews()
        fragment.requireView().findViewById<ViewGroup>(R.id.frame_layout_2).visibility = View.GONE
    }
}
