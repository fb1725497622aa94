/*
 * Builds the text and icons for a period card from locally stored cycle data and publishes them
 * through periodCard. refreshPeriodCard does all of this work on an IO thread. It may first
 * recalculate periods from saved parameters, then looks up today's period and status. The two
 * private builders turn those into a title and a subtitle, and the icons of the day's finished
 * records are collected. The resulting PeriodCardUiState is assigned on the main thread.
 */
package com.nortalor.flome.ui.accompany.viewmodel

import android.app.Application
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import calendar.records.RecordsBuilder
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.entity.PeriodInfo
import com.nortalor.flome.ui.accompany.entity.HealthyRecordEntity
import com.nortalor.flome.ui.accompany.fragment.PeriodCardUiState
import com.nortalor.flome.utils.DateFormatter
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.utils.PeriodManager
import com.nortalor.flome.utils.PrefsUtil
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date
import status.PeriodStatus
import org.joda.time.LocalDate

class AccompanyListViewModel(application: Application) : AndroidViewModel(application) {

    private val periodCardData = MutableLiveData<PeriodCardUiState>()
    val periodCard: LiveData<PeriodCardUiState> = periodCardData

    /**
     * Each call starts an independent load, so when two calls overlap the one that finishes last
     * sets the card. Failures are only printed, and the card keeps its previous value.
     */
    fun refreshPeriodCard(folkId: Int, model: Int, menarcheAge: Int) {
        Single.create<PeriodCardUiState> {
            // Without stored periods, recalculate from the user's saved cycle parameters
            if (PeriodManager.isPeriodListEmpty(folkId)) {
                // If there is no user info or no parameters for this folkId, the recalculation is
                // skipped.
                val paramObj = PrefsUtil.getUserInfo()?.getParamByFolkId(folkId)
                if (paramObj != null) {
                    PeriodManager.updateCalcParam(paramObj, folkId)
                }
            }
            // Today's local midnight as a dateline, used as the lookup point, as both bounds of
            // the status query and, as an Int, as the key for the day's stored state.
            val current = DateUtils.toDateline(LocalDate.now().toDate())
            val period = PeriodManager.findPeriodAt(current, folkId)
            val periodData = PeriodManager.getStatusInTimestamp(current, current, folkId)
            val title = buildPeriodTitle(period, periodData, model, menarcheAge)
            val subText = buildPeriodSubText(
                period,
                periodData,
                folkId,
                model,
                menarcheAge
            )

            val state = DbNormalUtils.getInstance().queryStateByDateline(current.toInt(), folkId)
            // With no stored state for today the list is empty. Otherwise only finished records
            // are kept, each reduced to its icon resource.
            val records = (state?.let { RecordsBuilder.buildRecords(it, model) } ?: emptyList())
                .filter { it.isFinished }
                .map { it.iconRes }

            // The chain switches to the main thread before the value is assigned, because
            // LiveData.value may only be set there.
            it.onSuccess(
                PeriodCardUiState(
                    title,
                    subText,
                    records
                )
            )
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { periodCardData.value = it },
                { it.printStackTrace() }
            )
    }

    fun refreshPeriodCardFromRecord(entity: HealthyRecordEntity) {
        refreshPeriodCard(entity.id, entity.model, entity.menarche_age)
    }

    /**
     * Returns a plain String when there is no period. Otherwise it returns a
     * SpannableStringBuilder whose number or keyword is shown at 26 dp, or no text for an
     * unmatched type.
     */
    private fun buildPeriodTitle(
        period: PeriodInfo?,
        periodData: PeriodStatus,
        model: Int,
        menarcheAge: Int
    ): CharSequence {
        return if (period == null) {
            if (model == HealthyRecordEntity.MODEL_2 && menarcheAge == -1) "暂未初潮" else "暂无记录"
        } else {
            // Branch order matters. Type 1 is tested before the model, so a MODEL_1 record still
            // gets that day count. For MODEL_1, every other type goes to the elapsed-days branch.
            when {
                periodData.type == 1 ->
                    SpannableStringBuilder("月经期 第 ")
                        .append(periodData.days.toString(), AbsoluteSizeSpan(26, true), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        .append(" 天")
                model == HealthyRecordEntity.MODEL_1 -> {
                    val current = DateUtils.toDateline(LocalDate.now().toDate())
                    // Counts whole days since bleeding ended by integer division of the seconds
                    // difference. For example, 950400 seconds gives 950400 / 86400 = 11.
                    val lastStart = (current - (period.blood?.end ?: 0L)).toInt() / 86400
                    SpannableStringBuilder("距离上次月经已经 ").append(
                        lastStart.toString(), AbsoluteSizeSpan(26, true), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    ).append(" 天")
                }
                periodData.type == 2 || periodData.type == 3 -> {
                    SpannableStringBuilder("距离排卵日还有 ").append(
                        periodData.days.toString(), AbsoluteSizeSpan(26, true), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    ).append(" 天")
                }
                periodData.type == 4 -> {
                    SpannableStringBuilder("预测 ").append(
                        "排卵日",
                        AbsoluteSizeSpan(26, true),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                periodData.type == 5 || periodData.type == 6 -> {
                    SpannableStringBuilder("距离下次月经还有 ").append(
                        periodData.days.toString(), AbsoluteSizeSpan(26, true), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    ).append(" 天")
                }
                periodData.type == 13 -> {
                    SpannableStringBuilder("月经延迟 第 ").append(
                        periodData.days.toString(), AbsoluteSizeSpan(26, true), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    ).append(" 天")
                }
                else -> ""
            }
        }
    }

    /**
     * Follows buildPeriodTitle's null check and branch order. In the no-period case, however,
     * menarcheAge == -1 is tested first, so it applies to every model.
     */
    private fun buildPeriodSubText(
        period: PeriodInfo?,
        periodData: PeriodStatus,
        folkId: Int,
        model: Int,
        menarcheAge: Int
    ): String {
        return if (period == null) {
            if (menarcheAge == -1) "提前进行初潮教育能让她更从容地应对月经来临哦！"
            else if (model == HealthyRecordEntity.MODEL_1) "快去问问她吧！"
            else "还没有记录月经"
        } else {
            when {
                // Dateline seconds are converted by DateUtils.toLocalSeconds and multiplied by
                // 1000, because Date takes milliseconds.
                periodData.type == 1 ->
                    "本周期月经时间：${
                        DateFormatter.formatDotDate(Date(DateUtils.toLocalSeconds(period.blood?.start ?: 0) * 1000L))
                    }~${
                        DateFormatter.formatDotDate(
                            Date(
                                DateUtils.toLocalSeconds(period.blood?.end ?: 0) * 1000L
                            )
                        )
                    }"
                model == HealthyRecordEntity.MODEL_1 ->
                    "上次月经时间：${
                        DateFormatter.formatDotDate(Date(DateUtils.toLocalSeconds(period.blood?.start ?: 0) * 1000L))
                    }~${
                        DateFormatter.formatDotDate(
                            Date(
                                DateUtils.toLocalSeconds(period.blood?.end ?: 0) * 1000L
                            )
                        )
                    }"
                periodData.type == 13 ->
                    "若经常发生月经延迟情况，应及时到医院检查。"
                else -> {
                    // Finds the period containing the instant one day and one second after this
                    // cycle ends. For example, a cycle ending at 1000000 is looked up at 1086401.
                    // If no period is found, the subtitle has no text.
                    val nextPeriod = PeriodManager.findPeriodAt((period.cycle?.end ?: 0L) + 86400 + 1, folkId)
                    if (nextPeriod != null) "预测月经时间：${
                        DateFormatter.formatDotDate(Date(DateUtils.toLocalSeconds(nextPeriod.blood?.start ?: 0) * 1000L))
                    }~${
                        DateFormatter.formatDotDate(Date(DateUtils.toLocalSeconds(nextPeriod.blood?.end ?: 0) * 1000L))
                    }" else ""
                }
            }
        }
    }
}
