/*
 * Single wheel of string values with a unit label beside it. setData and setRange refill the
 * shared datas list in place and return the picker for chaining. currentItem and currentIndex read
 * the wheel's position back against that list. The style fields hold colour resource IDs and sizes
 * that take effect only when initWheelViewStyle runs, which init does once with the defaults.
 */
package com.nortalor.flome.view.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.contrarywind.listener.OnItemSelectedListener
import com.nortalor.flome.R
import com.nortalor.flome.databinding.CommonSingleNumberPickerItemBinding
import app.util.ResourceHelper
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter

class CommonSingleNumberPicker @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    /**
     * Colour resource ID, resolved through ResourceHelper in initWheelViewStyle; a change made
     * after init needs another initWheelViewStyle call.
     */
    var dividerColor = R.color.main_choose_period_divider_color
    var textSize = 24F
    var textColorCenter = R.color.black
    var textColorOut = R.color.main_choose_period_text_gray
    var lineSpace = 2f
    var showItemCount = 5

    var cyclic = false

    /**
     * Each assignment is stored and also forwarded to the wheel.
     */
    var itemSelectedListener: OnItemSelectedListener? = null
        set(value) {
            field = value
            binding.wheelView.setOnItemSelectedListener(value)
        }

    val binding = CommonSingleNumberPickerItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Looks up datas at the wheel position, so datas must hold an item there; an empty list cannot
     * be read.
     */
    val currentItem get() = datas[binding.wheelView.currentItem]

    val currentIndex get() = binding.wheelView.currentItem

    val unit get() = binding.textView.text.toString()

    val datas: MutableList<String> = arrayListOf()

    init {
        initView()
        initWheelView()
        initWheelViewStyle()
    }

    private fun initView() {
        setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun initWheelView() {
        binding.wheelView.setAdapter(ArrayWheelAdapter(datas))
        // At this point in init, itemSelectedListener still holds its initial null; later
        // assignments reach the wheel through the property's setter.
        binding.wheelView.setOnItemSelectedListener(itemSelectedListener)
    }

    fun initWheelViewStyle() {
        binding.wheelView.apply {
            setDividerColor(ResourceHelper.getColor(context, dividerColor))
            setTextSize(textSize)
            setTextColorCenter(ResourceHelper.getColor(context, textColorCenter))
            setTextColorOut(ResourceHelper.getColor(context, textColorOut))
            setLineSpacingMultiplier(lineSpace)
            setCyclic(cyclic)
            setShowItemCount(showItemCount)
        }
    }

    fun setData(data: ArrayList<String>) = apply {
        datas.clear()
        datas.addAll(data)
    }

    fun setRange(minValue: Int, maxValue: Int): CommonSingleNumberPicker = setRange(IntRange(minValue, maxValue))

    /**
     * Adds each value of the progression as text, so 0..100 step 10 yields "0", "10" and so on up
     * to "100".
     */
    fun setRange(intRange: IntProgression) = apply {
        datas.clear()
        for (value in intRange) {
            datas.add(value.toString())
        }
    }

    fun setCurrentItem(currentItem: String) = apply {
        // indexOf gives -1 when the value is not in datas.
        binding.wheelView.currentItem = datas.indexOf(currentItem)
    }

    fun setCurrentItem(currentItem: Int) = apply {
        binding.wheelView.currentItem = currentItem
    }

    fun setUnit(unit: String) = apply {
        binding.textView.text = unit
    }

    fun setSize(width: Int, height: Int) {
        layoutParams = ViewGroup.LayoutParams(width, height)
    }

}
