/*
 * Bottom dialog around a wheel number picker, with an optional clear action and an optional "not
 * sure" checkbox. Callers set the public fields before the view is created, and onViewCreated
 * copies them into the views once. The type field selects the checkbox behaviour. For type 1, the
 * checkbox is relabelled and only changes the saved value. For types 2 and 3, checking it hides
 * the picker and shows a hint. Confirm calls onSave without dismissing, and only the close icon
 * dismisses the dialog.
 */
package com.nortalor.flome.ui.more.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseBottomDialogFragment
import com.nortalor.flome.databinding.MoreCommonBottomPickerDialogBinding
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.extension.setOnClickWithDelay

class CommonBottomPickerDialogFragment : BaseBottomDialogFragment() {
    override fun getLayoutId() = R.layout.more_common_bottom_picker_dialog

    companion object {
        fun newInstance(): CommonBottomPickerDialogFragment =
            CommonBottomPickerDialogFragment()
    }

    var headerText: String = ""
    var dataList: List<*>? = null
    var range: IntRange? = null
    var unit: String? = null
    /**
     * Number of visible wheel rows copied into the picker, 3 by default.
     */
    var showItemCount: Int = 3
    /**
     * Index of the initial selection. It is applied after the data and range are loaded.
     */
    var currentItem: Int = 0
    var cyclic: Boolean = false
    var onSave: (Int, String) -> Unit = { _, _ -> }

    var showNotSure: Boolean = false
    /**
     * Only 1, 2 and 3 are handled. Any other value leaves the hint empty and keeps the checkbox
     * label from the layout.
     */
    var type: Int = 0
    /**
     * Applied before the change listener is attached, so the initial state does not run that
     * listener.
     */
    var notSureChecked: Boolean = false
    var onClear: (() -> Unit)? = null
    var showClear: Boolean = false
    var confirmText: String = "确定"
    override fun setDialogStyle() {
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = MoreCommonBottomPickerDialogBinding.bind(view)
        binding.subtitleText.text = headerText
        binding.confirmButton.text = confirmText
        binding.titleText.visibility = if (showClear) View.VISIBLE else View.GONE
        // titleText is the clear action. It is visible only when showClear is true.
        binding.titleText.setOnClickWithDelay {
            onClear?.invoke()
        }

        binding.numberPicker.apply {
            this.showItemCount = this@CommonBottomPickerDialogFragment.showItemCount
            this.cyclic = this@CommonBottomPickerDialogFragment.cyclic
            textSize = 18F
            initWheelViewStyle()
            // Items are shown by their toString(). If both dataList and range are set, setRange
            // runs after setData.
            dataList?.let { setData(ArrayList(it.map { item -> item.toString() })) }
            range?.let { setRange(it) }
            unit?.let { setUnit(it) }
            // Called last so the index refers to the items just loaded.
            setCurrentItem(this@CommonBottomPickerDialogFragment.currentItem)
        }
        binding.checkBox.visibility = if (showNotSure) View.VISIBLE else View.GONE
        // The type 2 and type 3 hints name the same defaults, 28 and 5, that confirm saves when
        // the box is checked.
        binding.hintText.text = when (type) {
            2 -> "我们将使用平均月经长度“28天”去记录，你可以在“设置——个人资料”中去修改它。"
            3 -> "我们将使用平均月经长度“5天”去记录，你可以在“创建健康档案”中去修改它。"
            else -> ""
        }
        if (type == 1) {
            binding.checkBox.text = "暂未初潮"
        }
        binding.checkBox.isChecked = notSureChecked
        binding.checkBox.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (type != 1) {
                binding.hintText.visibility = if (isChecked) View.VISIBLE else View.GONE
                binding.numberPicker.visibility = if (isChecked) View.GONE else View.VISIBLE
            }
        }
        // The close icon is the only control here that dismisses the dialog.
        binding.icon.setOnClick { dismiss() }
        // The index is always the picker's currentIndex, even when the value is replaced. For
        // example, type 2 checked gives (currentIndex, "28"), while unchecked gives (currentIndex,
        // currentItem).
        binding.confirmButton.setOnClick {
            // A checked "not sure" box replaces the picked item with a fixed value for the type
            onSave(
                binding.numberPicker.currentIndex,
                if (type == 1 && binding.checkBox.isChecked()) "-1"
                else if (type == 2 && binding.checkBox.isChecked()) "28"
                else if (type == 3 && binding.checkBox.isChecked()) "5"
                else binding.numberPicker.currentItem,
            )
        }
    }
}
