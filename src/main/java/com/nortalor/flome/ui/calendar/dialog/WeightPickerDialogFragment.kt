/*
 * Bottom-sheet picker where the user chooses a weight on three wheels: whole number, tenths and
 * unit. onViewCreated fills the value lists and works out the starting wheel positions.
 * applyWeight turns the weight argument into leftIndex and decimalIndex. The adapters are bound
 * only after that, so the wheels open at those positions. Changing the unit wheel re-expresses the
 * shown weight in the new unit, refills the whole-number range and rebinds the left wheel. Confirm
 * passes the joined wheel text and the unit code to the listener, Clear calls onWeightClear, and
 * every button dismisses.
 */
package com.nortalor.flome.ui.calendar.dialog

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import com.contrarywind.view.WheelView
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseBindingBottomDialogFragment
import com.nortalor.flome.databinding.DialogWeightPickerBinding
import androidx.core.os.bundleOf
import com.nortalor.flome.extension.isDigitsOnly as isNumeric
import com.nortalor.flome.wiget.WeightConverter

/**
 * 体重选择对话框
 */
class WeightPickerDialogFragment : BaseBindingBottomDialogFragment<DialogWeightPickerBinding>() {

    interface OnWeightSelectListener {
        fun onWeightSelect(weight: String, unit: Int)
        fun onWeightClear()
    }

    /**
     * Unit code: 16 pairs with the "kg" entry at unit-wheel index 0 and 32 with "lb" at index 1.
     * It also selects the whole-number range in fillIntegerValues.
     */
    private var unit = 16 // 默认单位
    private var initialWeight = 0
    
    var listener: OnWeightSelectListener? = null

    /**
     * Positions in integerValues and decimalValues. The defaults or applyWeight set them before
     * the wheels read them.
     */
    private var leftIndex = 0
    private var decimalIndex = 0

    private val integerValues = arrayListOf<String>()
    private val decimalValues = arrayListOf<String>()
    private val unitValues = arrayListOf<String>()

    /**
     * Gates the unit-wheel listener. It is true from onStart and false after onDestroy, so
     * selections that arrive after teardown are ignored.
     */
    private var active = true

    override fun setDialogStyle() {
        setStyle(STYLE_NORMAL, R.style.bottomAnimationFadeDialog)
    }

    override fun onDestroy() {
        super.onDestroy()
        active = false
    }

    override fun onStart() {
        super.onStart()
        active = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        unit = 16

        // 获取初始体重
        initialWeight = arguments?.getInt(KEY_WEIGHT) ?: 0

        fillIntegerValues()
        // The tenths entries run from ".0" to ".9", so each index equals its digit, which
        // applyWeight relies on.
        for (i in 0..9) {
            decimalValues.add(".$i")
        }
        unitValues.add("kg")
        unitValues.add("lb")

        viewBinding.wvLeft.apply {
            setCyclic(false)
            setTypeface(Typeface.DEFAULT_BOLD)
        }
        viewBinding.wvMiddle.apply {
            setCyclic(false)
            setTypeface(Typeface.DEFAULT_BOLD)
        }
        viewBinding.wvRight.apply {
            setCyclic(false)
            setTypeface(Typeface.DEFAULT_BOLD)
        }

        // 初始化选择器
        leftIndex = if (unit == 16) 15 else 49
        // With unit 16 the defaults land on "45" (index 15 of a list that starts at 30) and ".0".
        decimalIndex = if (unit == 16) 0 else 2
        
        // 如果有初始体重，设置选择器位置
        if (initialWeight != 0) {
            applyWeight(initialWeight)
        }

        viewBinding.wvLeft.adapter = ArrayWheelAdapter(integerValues)
        viewBinding.wvLeft.currentItem = leftIndex
        viewBinding.wvMiddle.adapter = ArrayWheelAdapter(decimalValues)
        viewBinding.wvMiddle.currentItem = decimalIndex
        viewBinding.wvRight.adapter = ArrayWheelAdapter(unitValues)
        viewBinding.wvRight.currentItem = if (unit == 16) 0 else 1

        viewBinding.wvRight.setOnItemSelectedListener {
            if (active) {
                // 保存当前选择的体重
                val weightString = "${integerValues[viewBinding.wvLeft.currentItem]}${decimalValues[viewBinding.wvMiddle.currentItem]}"
                if (weightString.indexOf(".") != -1) {
                    // The weight is parsed while unit still holds the old code, so it is read in
                    // the unit the wheels were showing. applyWeight then re-expresses it in the
                    // newly chosen unit.
                    val weight = WeightConverter.parseWeight(weightString, unit)

                    // 根据位置设置单位
                    unit = if (it == 0) 16 else 32

                    // 应用体重
                    applyWeight(weight)
                }
                
                // 更新选择器
                fillIntegerValues()
                // The whole-number list differs per unit (71 entries for 16, 451 for 32), so the
                // adapter is rebuilt before leftIndex is applied to it.
                viewBinding.wvLeft.adapter = ArrayWheelAdapter(integerValues)
                viewBinding.wvLeft.currentItem = leftIndex
                viewBinding.wvMiddle.currentItem = decimalIndex
            }
        }

        // 取消按钮
        viewBinding.btnCancel.setOnClickListener {
            dismiss()
        }

        // 清除按钮
        viewBinding.btnClear.setOnClickListener {
            listener?.onWeightClear()
            dismiss()
        }

        // 确认按钮
        viewBinding.btnConfirm.setOnClickListener {
            val weight = "${integerValues[viewBinding.wvLeft.currentItem]}${decimalValues[viewBinding.wvMiddle.currentItem]}"
            listener?.onWeightSelect(weight, unit)
            dismiss()
        }
    }

    /**
     * 填充整数部分
     */
    private fun fillIntegerValues() {
        // Inclusive bounds: unit 16 gives "30" to "100" and unit 32 gives "50" to "500".
        val s = if (unit == 16) 30 else 50
        val e = if (unit == 16) 100 else 500
        integerValues.clear()
        for (i in s..e) {
            integerValues.add("$i")
        }
    }

    /**
     * 应用体重
     */
    private fun applyWeight(weight: Int) {
        val formattedWeight = WeightConverter.formatWeight(weight, unit).toString()
        
        // The indices change only when the formatted value contains a dot. Otherwise the current
        // positions are kept.
        if (formattedWeight.indexOf(".") != -1) {
            val weightTexts = formattedWeight.split(".")
            val leftText = weightTexts[0]
            val decimalText = weightTexts[1]
            
            if (leftText.isNumeric()) {
                // Subtracts the range start so the text maps to its list index. For example,
                // "62.5" with unit 16 gives leftIndex 32 and decimalIndex 5.
                leftIndex = leftText.toInt() - if (unit == 16) 30 else 50
            }
            
            if (decimalText.isNumeric()) {
                decimalIndex = decimalText.toInt()
            }
        }
    }

    companion object {
        private const val KEY_UNIT = "key_unit"
        private const val KEY_WEIGHT = "key_weight"

        /**
         * 创建对话框实例
         * @param weight 初始体重
         * @param listener 选择监听器
         */
        fun newInstance(weight: Int, listener: OnWeightSelectListener?): WeightPickerDialogFragment {
            return WeightPickerDialogFragment().apply {
                arguments = bundleOf(
                    KEY_UNIT to unit,
                    KEY_WEIGHT to weight
                )
                this.listener = listener
            }
        }
    }
}
