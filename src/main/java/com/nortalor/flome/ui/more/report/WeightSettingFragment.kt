/*
 * Lets the user set a height and a target weight. Each is edited in a two-wheel picker: one wheel
 * holds whole units and the other holds tenths, and the two labels are joined back into a float.
 * Both values live in observable delegates that start from PrefsUtil, so every assignment saves to
 * preferences and refreshes the matching text view. doBusiness wires the row clicks and shows the
 * stored values once, and later changes come only from the pickers' onSave callbacks.
 */
package com.nortalor.flome.ui.more.report

import android.content.Context
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingFragment
import com.nortalor.flome.databinding.WeightSettingFragmentBinding
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.ui.common.CommonActivity
import com.nortalor.flome.ui.more.dialog.CommonBottomTwoWheelPickerDialog
import com.nortalor.flome.utils.PrefsUtil
import kotlin.properties.Delegates
import app.util.ToastUtils

class WeightSettingFragment : BaseViewBindingFragment<WeightSettingFragmentBinding>() {
    companion object {
        fun start(context: Context) {
            CommonActivity.launch(context, WeightSettingFragment::class.java)
        }
    }

    /**
     * The observer writes to viewBinding, so this must only be assigned after the view is bound.
     * The initial read from preferences does not run the observer.
     */
    private var globalWeight: Float by Delegates.observable(PrefsUtil.getWeightSettingWeight()) { _, _, newValue ->
        PrefsUtil.setWeightSettingWeight(newValue)
        viewBinding.secondTextView.text = "$newValue"
    }

    private var height: Float by Delegates.observable(PrefsUtil.getWeightSettingHeight()) { _, _, newValue ->
        PrefsUtil.setWeightSettingHeight(newValue)
        viewBinding.firstTextView.text = "$newValue"
    }

    private fun showHeightPicker() {
        val pickerDialog = CommonBottomTwoWheelPickerDialog.create()
        pickerDialog.title = "身高"
        // Whole centimetres from 90 to 200, so a value's index is value - 90. The right wheel's
        // ".0" to ".9" labels concatenate onto the left label to form a decimal string.
        pickerDialog.leftItems = (90..200).toList().map {
            it.toString()
        }
        pickerDialog.rightItems = (0..9).toList().map {
            ".$it"
        }

        pickerDialog.subtitle = "cm"
        // Preselects both wheels from the current height: for 172.5 the left index is that of
        // "172" (82), and the right uses 1725 % 10 = 5, which is ".5".
        pickerDialog.leftIndex = pickerDialog.leftItems?.indexOf(height.toInt().toString()) ?: 0
        pickerDialog.rightIndex =
            pickerDialog.rightItems?.indexOf(".${(height * 10).toInt() % 10}") ?: 0

        // "172" plus ".5" gives "172.5", which parses to 172.5f. The assignment both saves it and
        // updates the label through the delegate.
        pickerDialog.onSave = { leftIndex, leftData, rightIndex, rightData ->
            ToastUtils.postShortToastById(R.string.set_custom_bar_success)
            height = (leftData + rightData).toFloat()
            pickerDialog.dismiss()
        }
        pickerDialog.show(childFragmentManager, "pickerDialog")
    }

    private fun showWeightPicker() {
        val pickerDialog = CommonBottomTwoWheelPickerDialog.create()
        pickerDialog.title = "目标"
        // Same scheme as the height picker, with kilograms from 30 to 100.
        pickerDialog.leftItems = (30..100).toList().map {
            it.toString()
        }
        pickerDialog.rightItems = (0..9).toList().map {
            ".$it"
        }

        pickerDialog.subtitle = "kg"
        pickerDialog.leftIndex = pickerDialog.leftItems?.indexOf(globalWeight.toInt().toString()) ?: 0
        pickerDialog.rightIndex =
            pickerDialog.rightItems?.indexOf(".${(globalWeight * 10).toInt() % 10}") ?: 0

        pickerDialog.onSave = { leftIndex, leftData, rightIndex, rightData ->
            ToastUtils.postShortToastById(R.string.set_custom_bar_success)
            globalWeight = (leftData + rightData).toFloat()
            pickerDialog.dismiss()
        }
        pickerDialog.show(childFragmentManager, "pickerDialog")
    }

    override fun doBusiness() {
        viewBinding.firstLayout.setOnClick {
            showHeightPicker()
        }
        viewBinding.firstTextView.text = "$height"
        viewBinding.secondLayout.setOnClick {
            showWeightPicker()
        }
        viewBinding.secondTextView.text = "$globalWeight"
    }
}
