package com.nortalor.flome.ui.home

import android.view.View

class AdClearCallback : () -> Unit {
    /**
     * fragment must be set before the first call, or the lateinit access throws.
     */
    lateinit var fragment: NewHomeFragment
    override fun invoke() {
        fragment.viewBinding.flyAdContainer.removeAllViews()
        fragment.viewBinding.flyAdContainer.visibility = View.GONE
    }
}
