/*
 * Builds PeriodRecordBean rows for one family member on an io thread and posts them to records on
 * the main thread. emitRecords goes through the period list from its end, skipping nulls. It
 * formats each period into a start date, bleeding days and cycle days, and gives the first row a
 * fixed label. A failed load is only printed, so records keeps its previous value.
 */
package com.nortalor.flome.ui.more.report

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.nortalor.flome.utils.DateFormatter
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.utils.PeriodManager
import com.nortalor.flome.utils.PrefsUtil
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date

class PeriodRecordListViewModel(application: Application) : AndroidViewModel(application) {

    private val recordsLiveData = MutableLiveData<List<PeriodRecordBean>>()
    val records: LiveData<List<PeriodRecordBean>> = recordsLiveData

    private fun emitRecords(folkId: Int, emitter: SingleEmitter<List<PeriodRecordBean>>) {
        // With no stored periods, the folk's saved calculation parameters are applied before the
        // list is read.
        if (PeriodManager.isPeriodListEmpty(folkId)) {
            PrefsUtil.getUserInfo()?.getParamByFolkId(folkId)?.also {
                PeriodManager.updateCalcParam(it, folkId)
            }
        }

        val records = mutableListOf<PeriodRecordBean>()
        val periodList = PeriodManager.getPeriodList(folkId)
        // Nulls are dropped after reversing, so index 0 is the last non-null entry and index
        // counts only kept items.
        periodList.reversed().filterNotNull().forEachIndexed { index, item ->
            val title = DateFormatter.formatIsoDate(
                Date(
                    DateUtils.toLocalSeconds(
                        item.cycle?.start ?: 0L
                    ) * 1000
                )
            ) ?: ""
            // The first row shows the label only while today is a bleeding day for this folk.
            // Other rows show the bleeding duration, or an empty string without blood data.
            val periodDays =
                if (index == 0 && PeriodManager.isBloodStatus(
                        DateUtils.toDateline(Date(DateUtils.currentTimeMillis())), folkId
                    )
                ) "进行中" else item.blood?.duration?.toString() ?: ""

            // The first row's cycle days always show the label; older rows show the duration, or
            // an empty string without a cycle.
            val cycleDays = if (index == 0) "进行中" else item.cycle?.duration?.toString() ?: ""
            records.add(PeriodRecordBean(title, periodDays.toString(), cycleDays))
        }
        emitter.onSuccess(records)
    }

    fun loadData(folkId: Int) {
        // The result is not kept as a Disposable, so the load is not cancelled when the ViewModel
        // is cleared.
        Single.create<List<PeriodRecordBean>> { emitter ->
            emitRecords(folkId, emitter)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    recordsLiveData.value = it
                },
                Throwable::printStackTrace
            )
    }
}
