/*
 * Loads the chosen family member's record off the main thread and publishes it as LiveData, while
 * the picker LiveData tracks the selected folk id. selectFamily updates the picker first and then
 * starts a load that cancels any earlier one.
 */
package com.nortalor.flome.ui.calendar

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.nortalor.flome.entity.UserFamilyBean
import com.nortalor.flome.utils.PeriodManager
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.wiget.familypicker.FamilyPickerLiveData
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.nortalor.flome.utils.TagLogger

class CalendarActivityViewModel(application: Application) : AndroidViewModel(application) {
    val familyData: LiveData<UserFamilyBean> get() = _familyData
    private val _familyData = MutableLiveData<UserFamilyBean>()
    val familyPickerData = FamilyPickerLiveData()
    private var loadDisposable: Disposable? = null

    /**
     * Disposing the previous subscription first keeps a slower load for an earlier id from
     * overwriting a newer result. The work runs on the io scheduler and the value is set on the
     * main thread. Errors are only printed, so familyData keeps its last value.
     */
    private fun loadPeriod(folkId: Int) {
        loadDisposable?.dispose()
        loadDisposable = Single.create<UserFamilyBean> { emitter -> emitFamilyBean(folkId, emitter) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ _familyData.value = it }, {
                it.printStackTrace()
            })
    }

    /**
     * If no periods are stored for this id, the stored calc params for it, when present, are given
     * to PeriodManager first. The emit fails when user info is missing or has no family entry with
     * a matching id.
     */
    private fun emitFamilyBean(folkId: Int, emitter: SingleEmitter<UserFamilyBean>) {
        if (PeriodManager.isPeriodListEmpty(folkId)) {
            PrefsUtil.getUserInfo()?.getParamByFolkId(folkId)?.let { param ->
                PeriodManager.updateCalcParam(param, folkId)
            }
        }
        TagLogger.debug(PeriodManager.getPeriodList(folkId).joinToString("\n"))
        PrefsUtil.getUserInfo()?.getUserFamilyBeanIncludSelf()?.let { familyList ->
            familyList.find { it.id == folkId }
        }?.let {
            emitter.onSuccess(it)
        } ?: emitter.onError(Exception("no UserFamilyBean found"))
    }

    fun selectFamily(id: Int) {
        familyPickerData.setFolkId(id)
        loadPeriod(id)
    }

}
