/*
 * Builds the rows of the period report for one family member and publishes them through stateData.
 * selectFolk stores the folk id in familyPicker and calls loadPeriodData, which reads
 * PeriodManager's period list and turns it with buildStates into a header, one progress row per
 * non-null period from the end of the list backwards, and a footer. buildStates also caches the
 * average cycle in avgCycle. Each new load disposes the previous one, so an earlier folk's result
 * is not delivered after a later one.
 */
package com.nortalor.flome.ui.more.report

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.nortalor.flome.entity.PeriodInfo
import com.nortalor.flome.ui.more.state.MorePeriodHeaderState
import com.nortalor.flome.ui.more.state.MorePeriodProgressState
import com.nortalor.flome.ui.more.state.MoreState
import com.nortalor.flome.utils.DateFormatter
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.utils.PeriodManager
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.utils.RxSchedulers
import com.nortalor.flome.wiget.familypicker.FamilyPickerLiveData
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import org.joda.time.LocalDate
import java.util.Date
import com.nortalor.flome.ui.more.state.averageCycle
import com.nortalor.flome.ui.more.state.averageCycleDays
import com.nortalor.flome.ui.more.state.averagePeriod
import com.nortalor.flome.ui.more.state.cycleDate
import com.nortalor.flome.ui.more.state.cycleDays
import com.nortalor.flome.ui.more.state.isCurrentCycle
import com.nortalor.flome.ui.more.state.maxCycleDays
import com.nortalor.flome.ui.more.state.periodDays
import com.nortalor.flome.ui.more.state.viewType

class PeriodListActivityViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Set only by buildStates when the period list is non-empty, so an empty list keeps the
     * previous folk's value.
     */
    var avgCycle: Int = 0
        private set

    private val stateLiveData = MutableLiveData<List<MoreState>>()
    val stateData: LiveData<List<MoreState>> = stateLiveData

    val familyPicker = FamilyPickerLiveData()
    private var loadDisposable: Disposable? = null

    /**
     * An empty period list gives an empty result, with neither header nor footer; otherwise the
     * result is header, rows, footer.
     */
    private fun buildStates(folkId: Int, periodList: List<PeriodInfo?>): List<MoreState> {
        val states = mutableListOf<MoreState>()
        if (periodList.isEmpty()) return states

        avgCycle = PeriodManager.getAvgCycleDays(familyId = folkId)
        // View types: 0 header, 1 period row, 2 footer
        states.add(
            MorePeriodHeaderState().apply {
                viewType = 0
                averageCycle = avgCycle
                averagePeriod = PeriodManager.getAvgBloodDays(familyId = folkId)
            }
        )

        // Longest cycle over non-null periods, a missing cycle counting as 0: durations 28, none,
        // 30 give 30; a list of only nulls gives 0.
        val maxCycle = periodList.filterNotNull().maxOfOrNull { it.cycle?.duration ?: 0 } ?: 0
        // The index only counts non-null entries
        var index = 0
        // Reversed so the last entry becomes the first row; nulls do not advance index, so only
        // the first kept item is the current cycle.
        for (item in periodList.reversed()) {
            if (item == null) continue
            states.add(
                MorePeriodProgressState().apply {
                    viewType = 1
                    isCurrentCycle = index == 0
                    cycleDays = item.cycle?.duration ?: 0
                    periodDays = item.blood?.duration ?: 0
                    averageCycleDays = avgCycle
                    maxCycleDays = maxCycle
                    // Missing cycle bounds fall back to 0 before conversion to local seconds.
                    cycleDate = formatDateRange(
                        DateUtils.toLocalSeconds(item.cycle?.start ?: 0L),
                        DateUtils.toLocalSeconds(item.cycle?.end ?: 0L)
                    )
                }
            )
            index++
        }
        states.add(MoreState().apply { viewType = 2 })
        return states
    }

    private fun loadPeriodData(folkId: Int) {
        loadDisposable?.dispose()
        loadDisposable = Single.create<List<MoreState>> { emitter ->
            if (PeriodManager.isPeriodListEmpty(folkId)) {
                // With no stored periods, the folk's saved parameters are applied before
                // getPeriodList is read.
                PrefsUtil.getUserInfo()?.getParamByFolkId(folkId)?.also {
                    PeriodManager.updateCalcParam(it, folkId)
                }
            }
            emitter.onSuccess(buildStates(folkId, PeriodManager.getPeriodList(folkId)))
        }.compose(RxSchedulers.singleTransformer())
            .subscribe { stateLiveData.value = it }
    }

    fun selectFolk(folkId: Int) {
        familyPicker.setFolkId(folkId)
        loadPeriodData(folkId)
    }

    /**
     * Takes seconds; they are multiplied by 1000 because Date expects milliseconds.
     */
    private fun formatDateRange(startTime: Long, endTime: Long): String {
        val currentYear = LocalDate.now().year
        val startDate = LocalDate.fromDateFields(Date(startTime * 1000))
        val endDate = LocalDate.fromDateFields(Date(endTime * 1000))

        // Month-day only when both ends fall in the current year; a range from last December to
        // this January uses formatChineseDate for both ends.
        return if (startDate.year == endDate.year && startDate.year == currentYear) {
            "${DateFormatter.formatMonthDay(startDate.toDate())} - ${DateFormatter.formatMonthDay(endDate.toDate())}"
        } else {
            "${DateFormatter.formatChineseDate(startDate.toDate())} - ${DateFormatter.formatChineseDate(endDate.toDate())}"
        }
    }
}
