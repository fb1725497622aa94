/*
 * Year and month picker built from two wheels: the one named monthWheel shows years and the one
 * named dayWheel shows months. Years run from a start year (1970 unless setStartYear changes it)
 * up to the current year, and months run from 01 to 12 as two-digit strings. Picking the current
 * year cuts the month list short at today's month. getYear and getMonth turn the strings at the
 * wheel positions back into numbers. On creation it preselects month BIRTH_DEFAULT_MONTH of the
 * year 18 years before now.
 */
package com.nortalor.flome.view.common

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.nortalor.flome.databinding.CommonBirthdayNumberPickerItemBinding
import java.util.Calendar
import app.util.DateFormatter
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter

/**自定义日期选择器（年月）
 *
 * */
class CommonBirthdayNumberPicker @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {
    private val binding =
        CommonBirthdayNumberPickerItemBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Wheel position 0 maps to this year, so a year's position is that year minus this value.
     */
    private var INDEX_YEAR_START = 1970

    /**
     * @param yearItems 年份集合
     * */
    private val yearItems = arrayListOf<String>()

    /**
     * @param monthItems 月份集合
     * */
    private val monthItems = arrayListOf<String>()

    private var initDate: Calendar? = null

    private var indexMonthEnd = 0

    /**
     * @param timeNum 用于月份的排版
     * */
    private fun getFixNum(timeNum: Int) = if (timeNum in 0..9) {
        // Pads single digits, so 5 becomes "05" while 11 stays "11"; toInt later turns "05" back
        // into 5.
        TIME_NUM[timeNum]
    } else {
        "$timeNum"
    }

    private fun setMonthItems() {
        monthItems.clear()
        // Rebuilds from 1 up to indexMonthEnd inclusive, so an end of 12 gives "01" through "12".
        for (i in INDEX_MONTH_START..indexMonthEnd) {
            monthItems.add(getFixNum(i))
        }
    }

    private fun setYearItems() {
        // Appends without clearing, which is why setStartYear clears the list first.
        for (i in INDEX_YEAR_START..INDEX_YEAR_END) {
            yearItems.add(i.toString())
        }
    }

    /**
     * @return 返回选中的月份
     * */
    fun getMonth(): Int = monthItems[binding.dayWheel.currentItem].toInt()

    /**
     * @return 返回选中的年份
     * */
    fun getYear(): Int = yearItems[binding.monthWheel.currentItem].toInt()

    /**
     * 设置初始日期
     * */
    fun setInitDate(initDate: Calendar?) {
        this.initDate = initDate
        binding.monthWheel.apply {
            setShowItemCount(5)
            setCyclic(false)
            val typeFace = Typeface.DEFAULT_BOLD
            setTypeface(typeFace)
            setAdapter(ArrayWheelAdapter(yearItems))
            if (initDate != null) {
                // Turns the year into a wheel position; for example, a year 18 after the start
                // year lands at position 18.
                currentItem = initDate[Calendar.YEAR] - INDEX_YEAR_START
            }
            setOnItemSelectedListener {
                // Compares the selected year string with today's year: a match limits the months
                // to today's month, and any other year gets all 12.
                indexMonthEnd = if (yearItems[it] == DateFormatter.today().year.toString()) {
                    DateFormatter.today().month
                } else {
                    12
                }
                setMonthItems()
                binding.dayWheel.invalidate()
            }
        }
        binding.dayWheel.apply {
            setShowItemCount(5)
            setCyclic(true)
            val typeFace = Typeface.DEFAULT_BOLD
            setTypeface(typeFace)
            setAdapter(ArrayWheelAdapter(monthItems))
            if (initDate != null) {
                // Calendar.MONTH is zero-based while the list starts at "01", so month index 4
                // selects "05".
                currentItem = initDate[Calendar.MONTH]
            }
        }
    }

    /**
     * 设置年份开始位置
     *
     * */
    fun setStartYear(startYear:Int){
        // setInitDate reads INDEX_YEAR_START to compute its position, so call it after changing
        // the start year.
        yearItems.clear()
        this.INDEX_YEAR_START = startYear
        setYearItems()
    }

    companion object {
        /**
         * 默认年份偏移
         * */
        private const val BIRTH_DEFAULT_YEAR_OFFSET = 18

        /**
         * 默认月
         * */
        private const val BIRTH_DEFAULT_MONTH = 5
        private const val INDEX_MONTH_START = 1
        private const val INDEX_MONTH_END = 12
        private const val BIRTH_MAX_VALUE_OFFSET = 0
        /**
         * Evaluated once, when the companion is initialised, so the last year stays fixed for the
         * life of the process.
         */
        private val INDEX_YEAR_END = DateFormatter.today().year

        /**
         * 时间排版
         * */
        private val TIME_NUM = arrayOf("00", "01", "02", "03", "04", "05", "06", "07", "08", "09")
    }

    init {
        val defaultBirth = Calendar.getInstance()
        defaultBirth.set(
            DateFormatter.today().year - BIRTH_DEFAULT_YEAR_OFFSET,
            BIRTH_DEFAULT_MONTH - 1, 1
        )
        initDate = defaultBirth
        indexMonthEnd = INDEX_MONTH_END
        layoutParams = ViewGroup.LayoutParams(-2, -2)
        setYearItems()
        setMonthItems()
        setInitDate(initDate)
    }
}
