/*
 * Puts the calendar title on the help screen's title bar and makes its back icon finish the
 * hosting activity.
 */
package com.nortalor.flome.ui.calendar

import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingFragment
import com.nortalor.flome.databinding.CalendarHelpFragmentBinding
import com.nortalor.flome.extension.setOnClick

class CalendarHelpFragment : BaseViewBindingFragment<CalendarHelpFragmentBinding>() {

    override fun doBusiness() {
        viewBinding.titleBar.titleText.text = getString(R.string.calendar)
        viewBinding.titleBar.backIcon.setOnClick { requireActivity().finish() }
    }
}
