package com.nortalor.flome.wiget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.nortalor.flome.databinding.ExerciseDurationViewBinding
import com.nortalor.flome.db.sync.State
import com.nortalor.flome.entity.ExerciseDuration
import com.nortalor.flome.ui.more.dialog.CommonBottomPickerDialogFragment

/**
 * Duration of one exercise of a day's record, shown under that exercise's option while it is
 * selected. A tap picks 1 to 180 minutes; the minutes go into the state's exercise durations
 * (folk ones for a family member's record), which the record's save writes out.
 */
class ExerciseDurationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = ExerciseDurationViewBinding.inflate(LayoutInflater.from(context), this)
    private var exerciseId = 0
    private var state: State? = null
    private var isFolk = false

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        setOnClickListener { pickDuration() }
    }

    /**
     * Shows exerciseId's stored duration; the view keeps its place but is hidden while
     * selectedIds lacks exerciseId.
     */
    fun setData(exerciseId: Int, selectedIds: List<Int>, state: State?, isFolk: Boolean) {
        this.exerciseId = exerciseId
        this.state = state
        this.isFolk = isFolk
        visibility = if (exerciseId in selectedIds) View.VISIBLE else View.INVISIBLE
        showDuration()
    }

    private fun durations(): MutableList<ExerciseDuration> {
        val s = state ?: return mutableListOf()
        return (if (isFolk) s.folkExerciseDurations else s.exerciseDurations).toMutableList()
    }

    private fun currentDuration() = durations().firstOrNull { it.exercise_id == exerciseId }?.duration ?: 0

    private fun showDuration() {
        val minutes = currentDuration()
        binding.durationText.text = minutes.toString()
        binding.durationText.visibility = if (minutes > 0) View.VISIBLE else View.GONE
        binding.minutesText.visibility = binding.durationText.visibility
        binding.iconView.visibility = if (minutes > 0) View.GONE else View.VISIBLE
        binding.labelText.visibility = binding.iconView.visibility
    }

    private fun saveDuration(minutes: Int) {
        val s = state ?: return
        val list = durations()
        list.removeAll { it.exercise_id == exerciseId }
        if (minutes > 0) list.add(ExerciseDuration(exerciseId, minutes))
        if (isFolk) s.setFolkExerciseDurations(list) else s.setExerciseDurations(list)
        showDuration()
    }

    private fun pickDuration() {
        val activity = context as? FragmentActivity ?: return
        val minutes = (1..180).toList()
        CommonBottomPickerDialogFragment.newInstance().apply {
            headerText = "运动时长"
            dataList = minutes.map { it.toString() }
            unit = "分钟"
            currentItem = minutes.indexOf(currentDuration())
            showClear = true
            onSave = { _, text ->
                saveDuration(text.toIntOrNull() ?: 0)
                dismiss()
            }
            onClear = {
                saveDuration(0)
                dismiss()
            }
        }.show(activity.supportFragmentManager, "exerciseDuration")
    }
}
