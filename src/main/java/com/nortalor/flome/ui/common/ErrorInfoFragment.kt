/*
 * Error screen shown by CommonActivity. It fills the title bar with a fixed label and the body
 * with the error text read from PrefsUtil. The back icon closes the whole host activity, not just
 * this fragment.
 */
package com.nortalor.flome.ui.common

import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingFragment
import com.nortalor.flome.databinding.ErrorInfoFragmentBinding
import com.nortalor.flome.utils.PrefsUtil

class ErrorInfoFragment : BaseViewBindingFragment<ErrorInfoFragmentBinding>() {
    override fun doBusiness() {
        viewBinding.titleBackBinding.titleText.text = getString(R.string.error_uncaught_error_label)
        viewBinding.textView.text = PrefsUtil.getError()
        viewBinding.titleBackBinding.backIcon.setOnClickListener { onCloseClicked() }
    }

    private fun onCloseClicked() {
        activity?.finish()
    }

    companion object Factory {
        fun create(): ErrorInfoFragment = ErrorInfoFragment()
    }
}
