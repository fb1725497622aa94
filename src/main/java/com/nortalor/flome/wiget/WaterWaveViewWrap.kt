/*
 * Composite view that tracks a day's water intake from taps on two images, each adding or removing
 * one configured serving, and mirrors the total in a wave view and a text label. Settings are read
 * once from PrefsUtil during construction, so an existing instance does not pick up later
 * preference changes. setData loads a stored State for a date, and getStateWater converts the
 * current total back through WaterCalcUtil. Taps are refused with a toast while the chosen date is
 * after today.
 */
package com.nortalor.flome.wiget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.nortalor.flome.R
import com.nortalor.flome.databinding.WaterWaveViewWrapBinding
import com.nortalor.flome.db.sync.State
import com.nortalor.flome.ui.calendar.entity.WaterSettingsEntity
import com.nortalor.flome.utils.PrefsUtil
import kotlin.math.roundToInt
import org.joda.time.LocalDate
import app.util.ToastUtils
import app.util.ResourceHelper
import app.util.WaterCalcUtil

class WaterWaveViewWrap @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = WaterWaveViewWrapBinding.inflateInto(LayoutInflater.from(context), this)
    private var selectWater = 0
    private var waterSettings = WaterSettingsEntity()
    private var selectDate: LocalDate? = LocalDate.now()

    init {
        PrefsUtil.getWaterSetting()?.let { waterSettings = it }
        binding.firstImage.setImageResource(if (waterSettings.isGlass) R.drawable.ic_small_glass else R.drawable.ic_small_bottle)
        binding.secondImage.setImageResource(if (waterSettings.isGlass) R.drawable.ic_glass else R.drawable.ic_bottle)
        (context as FragmentActivity).lifecycle.addObserver(binding.waterWaveView)

        // Wave step per serving; for example, capacity 250 and goal 2000 give 0.125.
        val ratioCapacity = waterSettings.capacity.toFloat() / waterSettings.goal.toFloat()

        binding.secondImage.setOnClickListener {
            if (selectDate?.isAfter(LocalDate.now()) == true) {
                ToastUtils.postShortToast(ResourceHelper.getString(context, R.string.cant_add_for_future_day))
            } else {
                // The total never drops below 0, but the wave is only lowered while the new total
                // is under the goal.
                selectWater = (selectWater - waterSettings.capacity).coerceAtLeast(0)
                if (selectWater < waterSettings.goal) binding.waterWaveView.changeRatio(-ratioCapacity)
                binding.textView.text = formatWaterPercent
            }
        }
        binding.firstImage.setOnClickListener {
            if (selectDate?.isAfter(LocalDate.now()) == true) {
                ToastUtils.postShortToast(ResourceHelper.getString(context, R.string.cant_add_for_future_day))
            } else {
                selectWater += waterSettings.capacity
                binding.waterWaveView.changeRatio(ratioCapacity)
                binding.textView.text = formatWaterPercent
            }
        }
    }

    private val formatWaterPercent: String
        get() {
            // For example, 1500 of goal 2000 gives 75%; the shown percent is capped at 100 while
            // the amount itself is not.
            val process = (selectWater.toFloat() / waterSettings.goal) * 100
            val percent = process.roundToInt().coerceAtMost(100)
            return "${selectWater}${WaterCalcUtil.getUnitLabel(waterSettings.unit)}(${percent}%)"
        }

    fun getStateWater(): Int = WaterCalcUtil.toStateWater(selectWater, waterSettings.unit)

    fun setData(selectDate: LocalDate?, state: State?) {
        this.selectDate = selectDate
        // A null state keeps the previous amount and wave, and only the date changes.
        state ?: return
        selectWater = if (state.water == 0) 0 else WaterCalcUtil.fromStateWater(state.water, waterSettings.unit)
        val waterRatio = selectWater.toFloat() / waterSettings.goal
        binding.waterWaveView.resetRadio()
        binding.waterWaveView.changeRatio(waterRatio)
        binding.textView.text = formatWaterPercent
    }
}
