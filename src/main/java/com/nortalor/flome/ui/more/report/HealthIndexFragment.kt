/*
 * Screen fragment hosted through CommonActivity.launch; tapping its bottom button opens the
 * personal info screen.
 */
package com.nortalor.flome.ui.more.report

import android.content.Context
import android.view.View
import com.nortalor.flome.base.BaseViewBindingFragment
import com.nortalor.flome.databinding.HealthIndexFragmentBinding
import com.nortalor.flome.ui.common.CommonActivity
import com.nortalor.flome.ui.more.PersonalInfoFragment

class HealthIndexFragment :
    BaseViewBindingFragment<HealthIndexFragmentBinding>() {
    companion object Launcher {
        fun start(context: Context) {
            CommonActivity.launch(context, HealthIndexFragment::class.java)
        }
    }

    private fun openPersonalInfo(view: View) {
        PersonalInfoFragment.start(requireContext())
    }

    override fun doBusiness() {
        // The method reference matches the listener's view-taking signature; the clicked view is
        // not used.
        viewBinding.bottomButton.setOnButtonClickListener(::openPersonalInfo)
    }
}
