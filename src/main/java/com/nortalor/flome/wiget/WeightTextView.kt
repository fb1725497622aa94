/*
 * Tappable weight field that shows a day's weight in kg and edits it through a two-wheel picker
 * dialog. setData supplies the date and State to show, and taps open the picker unless the date is
 * in the future. Weight is held in selectWeight as kilograms times 1000, with 0 meaning no entry,
 * and initData switches the label between placeholder and value styling. Clearing writes 0 to the
 * state, saves it through DbNormalUtils and posts a NotificationEvent, while saving only updates
 * the label and selectWeight.
 */
package com.nortalor.flome.wiget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.nortalor.flome.R
import com.nortalor.flome.base.OriginActivity
import com.nortalor.flome.databinding.WeightTextViewBinding
import com.nortalor.flome.db.sync.State
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.extension.getColorCompat
import com.nortalor.flome.extension.getStringRes
import com.nortalor.flome.ui.more.dialog.CommonBottomTwoWheelPickerDialog
import app.model.NotificationEvent
import org.greenrobot.eventbus.EventBus
import org.joda.time.LocalDate
import app.util.ToastUtils

@SuppressLint("SetTextI18n")
class WeightTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = WeightTextViewBinding.inflate(LayoutInflater.from(context), this)
    private val dbUtil = DbNormalUtils.getInstance()
    private var state: State? = null
    private var selectDate: LocalDate? = LocalDate.now()
    private var bottomDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.shape_weight_blocked)

    init {
        binding.firstTextView.text = "kg"
        // 初始化
        initData("")
        setOnClickListener {
            if (selectDate?.isAfter(LocalDate.now()) == true) {
                ToastUtils.postShortToastById(R.string.cant_add_for_future_day)
            } else {
                showWeightPickerDialog()
            }
        }
    }

    var selectWeight: Int = 0
        private set

    /**
     * An empty string selects the placeholder style; any other string is shown as given in the
     * larger value style.
     */
    private fun initData(weight: String) {
        val secondTextView = binding.secondTextView
        if (weight.isEmpty()) {
            secondTextView.setTextColor(secondTextView.context.getColorCompat(R.color.textTitleColor))
            secondTextView.textSize = 16f
            secondTextView.text = "--.-- "
        } else {
            secondTextView.setTextColor(secondTextView.context.getColorCompat(R.color.calendarInfoColor))
            secondTextView.textSize = 24f
            secondTextView.text = weight
        }
    }

    private fun showWeightPickerDialog() {
        // Picker start value in kg, or 50 when nothing is set; for example, 62500 becomes 62.5.
        val weight = if (selectWeight == 0) 50f else (selectWeight.toFloat() / 1000)
        val dialog = CommonBottomTwoWheelPickerDialog.create()
        dialog.title = getStringRes(R.string.add_weight)
        dialog.confirmText = getStringRes(R.string.confirm)
        // 创建并配置器选择器
        dialog.leftItems = (30..100).toList().map { it.toString() }
        dialog.rightItems = (0..9).toList().map { ".${it}" }
        dialog.showClear = true
        dialog.subtitle = "kg"
        // For 62.5, the left wheel selects "62" from the integer part and the right wheel selects
        // ".5" from the first decimal.
        dialog.leftIndex = dialog.leftItems?.indexOf(weight.toInt().toString()) ?: 0
        dialog.rightIndex = dialog.rightItems?.indexOf(".${(weight * 10).toInt() % 10}") ?: 0
        dialog.onClear = {
            initData("")
            selectWeight = 0
            state?.weight = selectWeight
            dbUtil.modify(state)
            EventBus.getDefault().post(NotificationEvent(0))
            dialog.dismiss()
        }
        // For example, left "62" and right ".5" form "62.5", which is stored as 62500.
        dialog.onSave = { leftIndex, leftData, rightIndex, rightData ->
            initData("${leftData}$rightData")
            selectWeight = (("$leftData$rightData").toFloat() * 1000).toInt()
            dialog.dismiss()
        }
        // The host context must be an OriginActivity, otherwise this cast throws.
        dialog.show((context as OriginActivity).supportFragmentManager, "pickerDialog")
    }

    fun setData(selectDate: LocalDate?, state: State?) {
        this.selectDate = selectDate
        this.state = state
        // A null state resets the weight to 0 and shows the placeholder.
        selectWeight = state?.weight ?: 0
        initData(if (selectWeight == 0) "" else WeightConverter.toKilograms(selectWeight).toString())
    }
}
