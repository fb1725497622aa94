/*
 * Shows frame_layout_2, clears it, then adds the rendered view `v` as its only child; width and
 * height go unused, and `fragment` must be set before invoking.
 */
package com.nortalor.flome.ui.home

import android.view.View
import android.view.ViewGroup
import com.nortalor.flome.R

class AdRenderedCallback : (View, Float, Float) -> Unit {
    lateinit var fragment: NewHomeFragment
    override fun invoke(v: View, width: Float, height: Float) {
        fragment.requireView().findViewById<ViewGroup>(R.id.frame_layout_2).visibility = View.VISIBLE
        fragment.requireView().findViewById<ViewGroup>(R.id.frame_layout_2).removeAllViews()
        fragment.requireView().findViewById<ViewGroup>(R.id.frame_layout_2).addView(v)
    }
}
