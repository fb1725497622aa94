/*
 * A bottom-sheet dialog with two wheels, left and right, for picking a pair of strings. The caller
 * sets the items, start indexes, texts and callbacks through public properties before the view is
 * built, because they are read only in onViewCreated. Both wheels get the same styling from
 * initWheelView, then their own lists. Confirm reports each wheel's index and string through
 * onSave and leaves the dialog open. The close icon dismisses it, and an optional clear control
 * calls onClear.
 */
package com.nortalor.flome.ui.more.dialog

import android.os.Bundle
import android.view.View
import app.util.ResourceHelper
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseBottomDialogFragment
import com.nortalor.flome.databinding.MoreCommonBottomTwoWhellPickerDialogBinding
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.extension.setOnClickWithDelay
import com.contrarywind.view.WheelView
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter

class CommonBottomTwoWheelPickerDialog : BaseBottomDialogFragment() {

    companion object {
        fun create() = CommonBottomTwoWheelPickerDialog()
    }

    /**
     * A null list is loaded as an empty list, so the wheel shows no items.
     */
    var leftItems: List<String>? = null
    var rightItems: List<String>? = null
    var subtitle: String? = null

    private val visibleItemCount = 5
    /**
     * Negative start indexes are raised to 0 when applied, so -1 selects the first item.
     */
    var leftIndex: Int = 0
    var rightIndex: Int = 0
    private val cyclic = false
    var onSave: (Int, String, Int, String) -> Unit = { _, _, _, _ -> }
    var onClear: (() -> Unit)? = null
    var showClear = false
    var title: String = ""
    var confirmText: String = "确定"

    private val dividerColor: Int = R.color.darkGrey20
    private val textSize: Float = 24f
    private val textColorCenter: Int = R.color.darkGrey100
    private val textColorOut: Int = R.color.darkGrey60
    private val lineSpacingMultiplier: Float = 2.0f

    /**
     * Gives both wheels the same look and behaviour: colors are resolved from resource ids through
     * the fragment's context, and each wheel shows five rows without wrapping around.
     */
    private fun initWheelView(wheelView: WheelView) {
        // 设置样式
        wheelView.setDividerColor(ResourceHelper.getColor(context, dividerColor))
        wheelView.setTextSize(textSize)
        wheelView.setTextColorCenter(ResourceHelper.getColor(context, textColorCenter))
        wheelView.setTextColorOut(ResourceHelper.getColor(context, textColorOut))
        wheelView.setLineSpacingMultiplier(lineSpacingMultiplier)

        // 设置行为
        wheelView.setCyclic(cyclic)
        wheelView.setShowItemCount(visibleItemCount)
    }

    override fun setDialogStyle() {
        setStyle(STYLE_NORMAL, R.style.BottomDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = MoreCommonBottomTwoWhellPickerDialogBinding.bind(view)

        binding.apply {
            // The title property is shown in subtitleText and the subtitle property in hintText.
            subtitleText.text = title
            hintText.text = subtitle

            confirmButton.text = confirmText
            // titleText acts as the clear control: it stays hidden unless showClear is true, and a
            // tap calls onClear only when one is set.
            titleText.visibility = if (showClear) View.VISIBLE else View.GONE
            titleText.setOnClickWithDelay {
                onClear?.invoke()
            }

            val rightWheel = secondWheel
            initWheelView(rightWheel)

            rightWheel.apply {
                // 设置数据
                setAdapter(ArrayWheelAdapter(rightItems ?: emptyList()))
                setCurrentItem(rightIndex.coerceAtLeast(0))
            }

            val leftWheel = binding.firstWheel
            initWheelView(leftWheel)

            leftWheel.apply {
                // 设置数据
                setAdapter(ArrayWheelAdapter(leftItems ?: emptyList()))
                setCurrentItem(leftIndex.coerceAtLeast(0))
            }

            icon.setOnClick {
                dismiss()
            }
            // Saving does not dismiss the dialog. Items are cast to String, which matches the
            // ArrayWheelAdapter set above.
            confirmButton.setOnClick {
                onSave.invoke(
                    leftWheel.currentItem, leftWheel.adapter.getItem(leftWheel.currentItem) as String,
                    rightWheel.currentItem, rightWheel.adapter.getItem(rightWheel.currentItem) as String
                )
            }
        }
    }

    override fun getLayoutId() = R.layout.more_common_bottom_two_whell_picker_dialog
}
