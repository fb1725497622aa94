package com.nortalor.flome.ui.home

import android.view.View

/**
 * fragment must be set before the first call, or the lateinit access throws. Any earlier view is
 * removed so the container holds one ad.
 */
class AdRenderedCallback : (View, Float, Float) -> Unit {
    lateinit var fragment: NewHomeFragment
    override fun invoke(v: View, width: Float, height: Float) {
        fragment.viewBinding.flyAdContainer.visibility = View.VISIBLE
        fragment.viewBinding.flyAdContainer.removeAllViews()
        fragment.viewBinding.flyAdContainer.addView(v)
    }
}
