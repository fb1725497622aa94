/*
 * Asks for the cycle length on a setup page, either from a picker limited to 21–180 days or, with
 * the checkbox ticked, a fixed 28. Ticking the checkbox swaps the picker for an explanatory text.
 * Pressing the button reports which path was taken, stores the value in cycleLength and asks the
 * hosting InitUserInfoActivity to advance.
 */
package com.nortalor.flome.ui.init

import android.view.View
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingFragment
import com.nortalor.flome.databinding.InitCycleFragmentBinding
import com.nortalor.flome.extension.isDigitsOnly
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.utils.AnalyticsUtil
import app.util.ResourceHelper

class InitCycleFragment : BaseViewBindingFragment<InitCycleFragmentBinding>() {

    companion object

    var cycleLength = 28
        private set

    private fun saveCycleLength() {
        AnalyticsUtil.reportEvent(
            "set_cycle_length",
            "set",
            if (viewBinding.checkBox.isChecked) "IAmNotSure" else "Length"
        )
        val length = if (viewBinding.checkBox.isChecked) "28" else viewBinding.numberPicker.currentItem
        // A value that is not all digits leaves cycleLength at its previous value, yet the page
        // still advances.
        if (length.isDigitsOnly()) {
            cycleLength = length.toInt()
        }
        (requireActivity() as? InitUserInfoActivity)?.goNext()
    }

    override fun doBusiness() {
        viewBinding.button.setOnClick { saveCycleLength() }
        viewBinding.numberPicker
            .setRange(21, 180)
            .setCurrentItem(7)
            .setUnit(ResourceHelper.getString(requireContext(), R.string.common_unit_day))
        viewBinding.checkBox.setOnCheckedChangeListener { _, isChecked ->
            viewBinding.tertiaryText.visibility = if (isChecked) View.VISIBLE else View.GONE
            viewBinding.numberPicker.visibility = if (isChecked) View.GONE else View.VISIBLE
        }
    }
}
