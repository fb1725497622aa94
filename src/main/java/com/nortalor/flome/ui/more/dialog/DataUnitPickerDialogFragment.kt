/*
 * A bottom dialog for picking a number and a unit. The value wheel shows values converted to
 * strings, and the unit wheel shows unitLabels. unitTypeItems holds the code reported for each
 * unit label. Confirm turns the selected value back into an Int, looks up the unit code at the
 * same index, and passes both to onSave without closing the dialog.
 */
package com.nortalor.flome.ui.more.dialog

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseBottomDialogFragment
import com.nortalor.flome.databinding.CommonDataUnitPickerDialogBinding
import com.nortalor.flome.extension.setOnClick
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter

class DataUnitPickerDialogFragment : BaseBottomDialogFragment() {
    companion object {
        fun create() = DataUnitPickerDialogFragment()
    }

    /**
     * When null, dataItems keeps whatever the caller put in it; when set, the list is rebuilt from
     * the range.
     */
    var values: IntRange? = null
    var title: String = ""
    var selectedValue = 0
    var selectedUnit = 0

    val dataItems = arrayListOf<String>()
    val unitLabels = arrayListOf<String>()
    /**
     * Must match unitLabels in length and order, because one wheel position indexes both lists.
     */
    val unitTypeItems = arrayListOf<Int>()

    var onSave: (Int, Int) -> Unit = { _, _ -> }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val binding = CommonDataUnitPickerDialogBinding.bind(view)
        binding.apply {
            textView.text = title
            values?.let {
                dataItems.clear()
                for (i in it) {
                    dataItems.add("$i")
                }
            }

            wheelView.apply {
                setCyclic(false)
                setTypeface(Typeface.DEFAULT_BOLD)
                adapter = ArrayWheelAdapter(dataItems)
                // indexOf gives -1 when selectedValue is not in the list, for example values 1..10
                // with the default selectedValue of 0.
                currentItem = dataItems.indexOf("$selectedValue")
            }
            wheeView2.apply {
                setCyclic(false)
                setTypeface(Typeface.DEFAULT_BOLD)
                adapter = ArrayWheelAdapter(unitLabels)
                currentItem = unitTypeItems.indexOf(selectedUnit)
            }
            button.setOnClick {
                val data =
                    dataItems[wheelView.currentItem].toInt()
                val unitType =
                    unitTypeItems[wheeView2.currentItem]
                onSave.invoke(data, unitType)
            }
            imageView.setOnClick {
                dismiss()
            }
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.common_data_unit_picker_dialog
    }
}
