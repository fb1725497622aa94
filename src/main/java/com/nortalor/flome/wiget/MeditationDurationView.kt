/*
 * Shows and edits a meditation duration in minutes for a chosen date. setData loads the date and a
 * State record, a tap opens a bottom picker of 1 to 180 minutes, and isShowMeditateTime switches
 * between a placeholder group and the number. Saving changes only the shown value. Clearing also
 * writes 0 into the State, stores it through DbNormalUtils and posts a NotificationEvent.
 */
package com.nortalor.flome.wiget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.nortalor.flome.R
import com.nortalor.flome.base.OriginActivity
import com.nortalor.flome.databinding.MeditationDurationViewBinding
import com.nortalor.flome.db.sync.State
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.extension.getStringRes
import com.nortalor.flome.ui.more.dialog.CommonBottomPickerDialogFragment
import app.model.NotificationEvent
import org.greenrobot.eventbus.EventBus
import org.joda.time.LocalDate
import app.util.ToastUtils
import app.util.ResourceHelper

@SuppressLint("SetTextI18n")
class MeditationDurationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding =
        MeditationDurationViewBinding.inflate(LayoutInflater.from(context), this)

    private var selectDate: LocalDate? = LocalDate.now()
    private val dbUtil: DbNormalUtils = DbNormalUtils.getInstance()

    // 冥想时长
    var selectedMeditateTime = 0
        private set
    private var state: State? = null

    init {
        setOnClickListener {
            // A date after today opens no picker and only shows a toast; a null date does not
            // count as after today, so the picker opens.
            if (selectDate?.isAfter(LocalDate.now()) == true) {
                ToastUtils.postShortToast(ResourceHelper.getString(context, R.string.loggingThePresent))
            } else {
                val fragment = CommonBottomPickerDialogFragment.newInstance()

                val newList = (1..180).toList()
                fragment.apply {
                    headerText = this@MeditationDurationView.getStringRes(R.string.setMeditationDuration)
                    dataList = newList.map { it.toString() }
                    unit = "分钟"
                    // Minute m sits at index m-1, so 30 gives 29; a current value of 0 or one
                    // outside 1..180 gives -1.
                    currentItem = newList.indexOf(selectedMeditateTime)
                    showClear = true
                    confirmText = this@MeditationDurationView.getStringRes(R.string.confirm)
                    // Saving keeps the picked minutes only in this view and, unlike onClear,
                    // writes no State and posts no event; text that is not a number becomes 0.
                    onSave = { _, text ->
                        selectedMeditateTime = text.toIntOrNull() ?: 0
                        isShowMeditateTime()
                        dismiss()
                    }
                    onClear = {
                        selectedMeditateTime = 0
                        state?.apply {
                            meditation = selectedMeditateTime
                        }
                        state?.let { dbUtil.modify(it) }
                        isShowMeditateTime()
                        EventBus.getDefault().post(NotificationEvent(0))
                        dismiss()
                    }
                }.show((context as OriginActivity).supportFragmentManager, "durDialog")
            }
        }
    }

    private fun isShowMeditateTime() {
        if (selectedMeditateTime != 0) {
            binding.group.isVisible = false
            binding.tvValue.isVisible = true
            binding.tvValue.text = selectedMeditateTime.toString()
        } else {
            binding.group.isVisible = true
            binding.tvValue.isVisible = false
        }
    }

    fun setData(selectDate: LocalDate?, state: State?) {
        this.selectDate = selectDate
        this.state = state
        // With no state the duration resets to 0, which shows the placeholder group instead of a
        // number.
        selectedMeditateTime = state?.meditation ?: 0
        isShowMeditateTime()
    }
}
