/*
 * Lets the user pick a birth month and year on a setup page. On button press it stores that month
 * as a dateline int in birthday and asks the hosting InitUserInfoActivity to move on.
 */
package com.nortalor.flome.ui.init

import com.nortalor.flome.base.BaseViewBindingFragment
import com.nortalor.flome.databinding.InitBirthdayFragmentBinding
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.utils.DateUtils
import org.joda.time.LocalDate

class InitBirthdayFragment : BaseViewBindingFragment<InitBirthdayFragmentBinding>() {

    /**
     * Stays 0 until the button is pressed.
     */
    var birthday = 0
        private set

    private fun saveBirthday() {
        // Birthday is stored as the first day of the picked month
        birthday = DateUtils.toDateline(
            LocalDate(viewBinding.numberPicker.getYear(), viewBinding.numberPicker.getMonth(), 1).toDate()
        ).toInt()
        (requireActivity() as? InitUserInfoActivity)?.goNext()
    }

    override fun doBusiness() {
        viewBinding.button.setOnClick { saveBirthday() }
    }
}
