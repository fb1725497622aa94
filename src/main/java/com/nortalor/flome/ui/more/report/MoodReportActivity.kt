/*
 * Shows a per-cycle report for one record type, chosen by the launch extra, and switches between a
 * list fragment and a timeline fragment. doBusiness loads the cycles from PeriodManager, or opens
 * the empty screen and finishes when there are none, then wires the clicks and calls
 * switchFragment. switchFragment shows the current fragment and calls refreshCycleView.
 * refreshCycleView queries the database for the selected cycle's dates, keeps only finished
 * entries and, after a short delay, hands the result to whichever fragment is visible. cycles,
 * cycleLabels and selectedIndex are shared state that the picker dialog and switchFragment both
 * read.
 */
package com.nortalor.flome.ui.more.report

import android.content.Context
import android.content.Intent
import android.view.View
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.base.BaseViewBindingFragment
import com.nortalor.flome.databinding.MoreReportMoodActivityBinding
import com.nortalor.flome.db.sync.State
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.entity.Cycle
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.ui.calendar.entity.RecordsDataEntity
import com.nortalor.flome.ui.more.PeriodEmptyActivity
import com.nortalor.flome.ui.more.dialog.CommonBottomPickerDialogFragment
import com.nortalor.flome.utils.PeriodManager
import kotlin.properties.Delegates
import calendar.records.RecordsBuilder

class MoodReportActivity : BaseViewBindingActivity<MoreReportMoodActivityBinding>() {

    companion object Launcher {
        /**
         * A null context starts nothing; dateType is stored under the same extra key that dataType
         * reads.
         */
        fun start(context: Context?, dateType: Int) {
            context?.startActivity(Intent(context, MoodReportActivity::class.java).apply {
                putExtra("EXTRA_DATE_TYPE", dateType)
            })
        }
    }

    // Record type code; 48 (mood) when none is passed in.
    private val dataType by lazy {
        intent.getIntExtra(
            "EXTRA_DATE_TYPE",
            48
        )
    }
    /**
     * Indexes both cycles and cycleLabels, which initCycles fills in the same order, so a picker
     * position maps directly to its cycle.
     */
    private var selectedIndex = 0
    /**
     * Both fragments are created once and then reused by hiding and showing them; this points at
     * the one currently shown.
     */
    private var currentFragment: BaseViewBindingFragment<*>? = null
    private var listFragment: MoodReportListFragment? = null
    private var timelineFragment: MoodReportTimelineFragment? = null

    private val cycles = mutableListOf<Cycle>()
    private val cycleLabels = mutableListOf<String>()

    /**
     * The observer runs on every assignment, even when the value is unchanged, so each toggle
     * rebuilds the transaction and refreshes the data.
     */
    private var isListView: Boolean by Delegates.observable(true) { _, _, _ ->
        switchFragment()
    }

    override fun doBusiness() {

        binding.moodIcon.setOnClick { onBackPressed() }

        binding.selectedIcon.setOnClick { isListView = !isListView }

        // Must run before switchFragment, which reads cycles; after finish() this method still
        // continues, and the refresh then receives a null cycle.
        initCycles()

        binding.subtitleText.setOnClick { showDatePickerDialog() }

        switchFragment()

    }

    private fun initCycles() {
        if (PeriodManager.getPeriodList().isNullOrEmpty()) {
            PeriodEmptyActivity.launch(this)
            finish()
        } else {
            cycles += loadCycles()
            cycleLabels += cycles.map {
                it.getStartToEndDateStr(fullFormat = true)
            }
        }
    }

    private fun showDatePickerDialog() {
        val dialog = CommonBottomPickerDialogFragment.newInstance().also {
            it.dataList = cycleLabels
            it.currentItem = selectedIndex
            it.showItemCount = 5
            it.cyclic = false
        }
        // Updating selectedIndex keeps the chosen cycle when a later view toggle calls
        // refreshCycleView again.
        dialog.onSave = { index, _ ->
            dialog.dismiss()
            selectedIndex = index
            refreshCycleView(cycles[index])
        }
        dialog.show(supportFragmentManager, MoodReportActivity::class.java.simpleName)
    }

    private fun refreshCycleView(cycle: Cycle?) {
        // Uses the short date format, while the picker labels use fullFormat.
        binding.subtitleText.text = cycle?.getStartToEndDateStr().orEmpty()
        val moodMap = buildMoodMap(cycle)
        // Null means there is no cycle and an empty map means nothing was finished; both cases
        // show the message and hide the container.
        val isEmpty = moodMap.isNullOrEmpty()
        binding.titleText.text =
            "您还没有记录任何的${RecordsBuilder.getRecordName(dataType)}哦"
        binding.titleText.visibility = if (isEmpty) View.VISIBLE else View.GONE
        binding.moodContainer.visibility = if (isEmpty) View.GONE else View.VISIBLE

        // Fragment commits run asynchronously, so the delay lets the transaction from
        // switchFragment take effect before the fragment is called.
        binding.moodContainer.postDelayed({
            dispatchToFragment(moodMap, cycle)
        }, 100)
    }

    /**
     * Keys are datelines; for example, three states where only two have finished entries give a
     * map with two keys. If two states share a dateline, associate keeps the later one.
     */
    private fun buildMoodMap(cycle: Cycle?): Map<Int?, List<RecordsDataEntity>>? {
        if (cycle == null) return null
        return DbNormalUtils.getInstance().queryStateByDates(cycle.start.toInt(), cycle.end.toInt())
            .associate { state ->
                state.dateline to buildEntries(state).filter { it.isFinished }
            }
            .filterValues { it.isNotEmpty() }
    }

    private fun dispatchToFragment(moodMap: Map<Int?, List<RecordsDataEntity>>?, cycle: Cycle?) {
        when (val fragment = currentFragment) {
            is MoodReportListFragment -> {
                fragment.showMoodData(moodMap, cycle)
            }

            is MoodReportTimelineFragment -> {
                // The timeline takes non-null keys, so a null dateline becomes 0; if 0 is also
                // present, mapKeys keeps the later entry.
                fragment.updateData(moodMap?.mapKeys { it.key ?: 0 })
            }
        }
    }

    /**
     * The filter drops null periods and periods without a cycle, so the following !! operators are
     * only reached for non-null values.
     */
    private fun loadCycles(): List<Cycle> {
        return PeriodManager.getPeriodList()
            .filter { it?.cycle != null }
            .map { it!!.cycle!! }
            .toList()
    }

    private fun switchFragment() {
        binding.selectedIcon.isSelected = isListView
        supportFragmentManager.beginTransaction().apply {
            // The previous fragment is hidden first so only one stays visible in R.id.container.
            currentFragment?.let { hide(it) }
            if (isListView) {
                (listFragment?.also { show(it) } ?: MoodReportListFragment.newInstance().apply {
                    listFragment = this
                    add(R.id.container, this).show(this)
                }).also {
                    currentFragment = it
                }
            } else {
                (timelineFragment?.also { show(it) } ?: MoodReportTimelineFragment.newInstance().apply {
                    timelineFragment = this
                    add(R.id.container, this).show(this)
                }).also {
                    currentFragment = it
                }
            }
            // The commit is allowed even after state has been saved, accepting that the change may
            // be lost on restore.
            commitAllowingStateLoss()
        }

        // Falls back to null when no cycles were loaded, which leads to the empty-message layout.
        refreshCycleView(if (cycles.size > 0) cycles[selectedIndex] else null)
    }

    // Record type codes: 32 dysmenorrhea, 48 mood, 64 sex, 80 symptom, 112 exercise.
    private fun buildEntries(state: State): List<RecordsDataEntity> {
        // Any other code yields no entries, so buildMoodMap drops every date and the report shows
        // as empty.
        return when (dataType) {
            32 -> RecordsBuilder.buildDysmenorrheaRecords(state.dysmenorrhea)
            64 -> RecordsBuilder.buildSexRecords(state.sex, state.sex_status)
            80 -> RecordsBuilder.buildSymptomRecords(state.symptoms)
            48 -> RecordsBuilder.buildMoodRecords(state.mood)
            112 -> RecordsBuilder.buildExerciseRecords(
                state.exercise,
                state.exerciseDurations
            )

            else -> emptyList()
        }
    }

}
