/*
 * Shows a cancellable help dialog in the Dialog_Common_Midd style; the close icon dismisses it,
 * and the personal-info text opens PersonalInfoFragment and then dismisses.
 */
package com.nortalor.flome.ui.more.report

import android.os.Bundle
import android.view.View
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseDialogFragment
import com.nortalor.flome.databinding.FragmentPeriodListHelpBinding
import com.nortalor.flome.extension.setOnClick as onClick
import com.nortalor.flome.ui.more.PersonalInfoFragment

class PeriodListHelpDialogFragment : BaseDialogFragment() {

    companion object {

        fun create(): PeriodListHelpDialogFragment = PeriodListHelpDialogFragment()
    }

    override fun getLayoutId(): Int = R.layout.fragment_period_list_help

    private fun setupDialog() {
        // Runs from onStart because requireDialog throws until the dialog exists; both flags let
        // the back key and an outside tap close it.
        requireDialog().apply {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
    }

    override fun setDialogStyle() {
        setStyle(STYLE_NORMAL, R.style.Dialog_Common_Midd)
    }

    override fun onStart() {
        super.onStart()
        setupDialog()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bind wraps the given view instead of inflating another one.
        val binding = FragmentPeriodListHelpBinding.bind(view)
        binding.ivClose.onClick {
            dismiss()
        }
        binding.tvPersonalInfo.onClick {
            PersonalInfoFragment.start(requireContext())
            dismiss()
        }
    }

}
