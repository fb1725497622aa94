/*
 * Shows the detail screen for one family member's health record, identified by the id stored in
 * the fragment arguments. onResume asks the view models to load the record and its assessment
 * report, and the observers registered in doBusiness fill the views when data arrives. The record
 * observer saves the entity in the shared record field, binds the views for its model and asks for
 * the period card to be refreshed. The period-card observer then redraws the icon row and reloads
 * the linked article. Click handlers read record, and navigation to other fragments goes through a
 * listener the host must set.
 */
package com.nortalor.flome.ui.accompany.fragment

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.core.view.isNotEmpty
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.util.ScreenUtil
import app.util.ToastUtils
import com.nortalor.flome.GlideApp
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingFragment
import com.nortalor.flome.databinding.FragmentHealthyRecordDetailBinding
import com.nortalor.flome.db.utils.DbNormalUtils
import androidx.core.os.bundleOf
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.https.ApiUrls
import com.nortalor.flome.ui.accompany.entity.HealthyRecordEntity
import com.nortalor.flome.ui.accompany.viewmodel.AccompanyListViewModel
import com.nortalor.flome.ui.accompany.viewmodel.HealthyRecordViewModel
import com.nortalor.flome.ui.accompany.viewmodel.HealthyReportViewModel
import com.nortalor.flome.ui.accompany.widget.PopupBaseTips
import com.nortalor.flome.ui.calendar.CalendarActivity
import com.nortalor.flome.ui.common.CommonActivity
import com.nortalor.flome.ui.more.report.PeriodListActivity
import com.nortalor.flome.ui.opinion.InsightFragment
import com.nortalor.flome.utils.AnalyticsUtil
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.utils.PeriodManager
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.utils.RxSchedulers
import com.makeramen.roundedimageview.RoundedImageView
import io.reactivex.Single
import org.joda.time.LocalDate

/**
 * 健康记录详情
 */
class HealthyRecordDetailFragment : BaseViewBindingFragment<FragmentHealthyRecordDetailBinding>() {

    private val healthyRecordViewModel by lazy {
        ViewModelProvider(this).get(HealthyRecordViewModel::class.java)
    }

    private val accompanyListViewModel by lazy {
        ViewModelProvider(this).get(AccompanyListViewModel::class.java)
    }

    private val healthyRecordDetailViewModel by lazy {
        ViewModelProvider(this).get(HealthyRecordDetailViewModel::class.java)
    }

    private val healthyReportViewModel by lazy {
        ViewModelProvider(this).get(HealthyReportViewModel::class.java)
    }

    /**
     * Null when the fragment has no arguments; every recordId!! below would then throw.
     */
    private val recordId by lazy {
        arguments?.getInt("healthy_record_id")
    }

    /**
     * Stays null until the first record emission, so click handlers that need it show a toast
     * instead of navigating.
     */
    private var record: HealthyRecordEntity? = null

    /**
     * Fills dateText and timeText with the member's cycle length and bleeding days, each as a red
     * number followed by an uncoloured " 天". The period list is read inside a Single and the
     * result is applied in the subscriber, with threading set by RxSchedulers.singleTransformer().
     */
    private fun loadCycleDays(recordEntity: HealthyRecordEntity) {
        Single.create<List<*>> {
            // If no periods are stored for this member, calculation parameters are first seeded
            // from the saved user info for this folk id, so the list read next can be non-empty.
            if (PeriodManager.isPeriodListEmpty(recordId!!)) {
                PrefsUtil.getUserInfo()?.getParamByFolkId(recordId!!)?.let { param ->
                    PeriodManager.updateCalcParam(param, recordId!!)
                }
            }
            it.onSuccess(PeriodManager.getPeriodList(recordId!!))
        }.compose(RxSchedulers.singleTransformer())
            .subscribe { data ->
                if (data.isEmpty()) {
                    // The period list is still empty, so the values stored on the entity are used;
                    // e.g. cycle_days 28 shows as "28 天" with only "28" coloured.
                    viewBinding.dateText.text = SpannableStringBuilder().apply {
                        append(
                            "${recordEntity.cycle_days}",
                            ForegroundColorSpan(requireContext().getColor(R.color.one_red)),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        // Only the number carries the span because it was appended with its own
                        // span, so the unit keeps the default colour.
                        append(" 天")
                    }
                    viewBinding.timeText.text = SpannableStringBuilder().apply {
                        append(
                            "${recordEntity.blood_days}",
                            ForegroundColorSpan(requireContext().getColor(R.color.one_red)),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        append(" 天")
                    }
                } else {
                    // With recorded periods, the values computed by PeriodManager for this member
                    // replace the entity's fields.
                    viewBinding.dateText.text = SpannableStringBuilder().apply {
                        append(
                            "${PeriodManager.getAvgCycleDays(familyId = recordId!!)}",
                            ForegroundColorSpan(requireContext().getColor(R.color.one_red)),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        append(" 天")
                    }
                    viewBinding.timeText.text = SpannableStringBuilder().apply {
                        append(
                            "${PeriodManager.getNormalBloodDays(familyId = recordId!!)}",
                            ForegroundColorSpan(requireContext().getColor(R.color.one_red)),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        append(" 天")
                    }
                }
            }
    }

    /**
     * Builds a 34dp round avatar icon, since the 17dp corner radius is half its size, with a 1.5dp
     * white border. When leftMargin is true, the -8dp margin makes it overlap the icon before it.
     */
    private fun buildImageView(
        @DrawableRes res: Int,
        leftMargin: Boolean
    ): ImageView {
        val layoutParams = LinearLayout.LayoutParams(ScreenUtil.dp2px(34f), ScreenUtil.dp2px(34f)).apply {
            if (leftMargin) {
                this.leftMargin = -ScreenUtil.dp2px(8f)
            }
        }
        return RoundedImageView(requireContext()).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            cornerRadius = ScreenUtil.dp2px(17f).toFloat()
            borderWidth = ScreenUtil.dp2px(1.5f).toFloat()
            borderColor = requireContext().getColor(R.color.white)
            this.layoutParams = layoutParams
            setImageResource(res)
        }
    }

    /**
     * Sets the name and avatar, then chooses sections by model. MODEL_1 shows the symptom section
     * only when a report URL is configured. MODEL_2 shows the mood section when any marked state
     * exists or menarche_age is not -1. MODEL_3 always shows it. Cycle days load only when the
     * mood section is visible.
     */
    private fun bindRecord(recordEntity: HealthyRecordEntity) {
        viewBinding.valueText4.text = recordEntity.nickname
        GlideApp.with(requireContext()).load(recordEntity.avatar).into(viewBinding.photoImage)
        // An absent config gives an empty URL, which hides the symptom section for MODEL_1.
        val reportUrl = PrefsUtil.getConfig()?.perimenopauseAssessmentReport ?: ""
        when (recordEntity.model) {
            HealthyRecordEntity.MODEL_1 -> {
                viewBinding.symptomLayout.isVisible = reportUrl.isNotEmpty()
                viewBinding.moodLayout.isVisible = false
                viewBinding.valueText3.text = "围绝经期陪伴指南"
                loadArticleAndState(true)
            }
            HealthyRecordEntity.MODEL_2 -> {
                viewBinding.symptomLayout.isVisible = false
                viewBinding.moodLayout.isVisible = !DbNormalUtils.getInstance()
                    .queryStateExcludeUnMarked(recordEntity.id).isEmpty() ||
                        recordEntity.menarche_age != -1
                viewBinding.valueText3.text = "初潮教育"
                if (viewBinding.moodLayout.isVisible) {
                    loadCycleDays(recordEntity)
                }
                loadArticleAndState(true)
            }
            HealthyRecordEntity.MODEL_3 -> {
                viewBinding.symptomLayout.isVisible = false
                viewBinding.moodLayout.isVisible = true
                loadCycleDays(recordEntity)
            }
        }
        // The timestamp after the hash differs on every tap, and folk_id tells the page which
        // member the report is for.
        viewBinding.valueText16.setOnClick {
            CommonActivity.openWebPage(
                context,
                "$reportUrl#/?t=${System.currentTimeMillis()}&folk_id=${recordEntity.id}"
            )
        }
        viewBinding.valueText2.setOnClick {
            InsightFragment.start(requireContext(), true, recordEntity.model)
        }
    }

    /**
     * Observes the linked article and requests it for the record's model and today's state. Old
     * observers are removed first because bindRecord and the period-card observer both call this,
     * and each call would otherwise add another observer. record!! requires that the record has
     * already arrived.
     */
    private fun loadArticleAndState(hasAddState: Boolean) {
        healthyRecordDetailViewModel.linkedInfo.removeObservers(this)
        healthyRecordDetailViewModel.linkedInfo.observe(this) { blogListEntity ->
            viewBinding.valueText8.text = blogListEntity.title
            viewBinding.valueText15.text = blogListEntity.subtitle
            GlideApp.with(this).load(blogListEntity.top_cover).into(viewBinding.avatarImage)
            viewBinding.valueText9.text = blogListEntity.views.toString()
            viewBinding.contentLayout.setOnClick {
                CommonActivity.openWebPage(
                    context,
                    "${ApiUrls.pgcUrl}${blogListEntity.id}"
                )
            }
            // An article id of 0 hides the article section.
            viewBinding.sleepLayout.isVisible = blogListEntity.id != 0
        }
        // Today's local date is turned into the same dateline integer used to look up the member's
        // stored state for the day.
        val todayDateline = DateUtils.toDateline(LocalDate.now().toDate()).toInt()
        val state = DbNormalUtils.getInstance()
            .queryStateByDateline(todayDateline, recordId!!)
        healthyRecordDetailViewModel.getLinkedInfo(record!!.model, state, hasAddState)
    }

    override fun doBusiness() {
        healthyRecordViewModel.record.observe(this) {
            record = it
            bindRecord(it)
            // The refreshed card comes back through the periodCard observer below.
            accompanyListViewModel.refreshPeriodCardFromRecord(it)
        }
        accompanyListViewModel.periodCard.observe(this) { periodCard ->
            viewBinding.valueText13.text = periodCard.mainTxt
            viewBinding.valueText14.text = periodCard.subTxt
            // Views are cleared first so a new emission does not add icons again.
            viewBinding.row3Layout.removeAllViews()
            periodCard.iconList.forEach {
                // The first icon gets no overlap because the row is still empty; every later icon
                // overlaps the one before it by 8dp.
                viewBinding.row3Layout.addView(buildImageView(it as Int, viewBinding.row3Layout.isNotEmpty()))
            }
            // Whether any icons were shown is passed on as hasAddState.
            loadArticleAndState(periodCard.iconList.isNotEmpty())
        }
        healthyReportViewModel.report.observe(this) {
            // A score of 0 or less leaves the layout's default texts and keeps the score views
            // unchanged.
            if (it.evaluation_report_score > 0) {
                viewBinding.valueText16.text = "重新测评"
                viewBinding.valueText11.text = "测评结果: ${it.evaluation_report_result}"
                viewBinding.valueText7.text = it.evaluation_report_score.toString()
                viewBinding.valueText7.isVisible = true
                viewBinding.valueText1.isVisible = true
            }
        }
        viewBinding.valueText18.setOnClick {
            // Closing depends on the host, so nothing happens when listener is null.
            listener?.clearAllFragment(true)
        }
        viewBinding.row4Layout.setOnClick {
            if (record == null) {
                ToastUtils.postShortToast("数据未加载成功")
                return@setOnClick
            }
            // The loaded entity is handed to the next fragment in the bundle under
            // "healthy_record_entity".
            listener?.toNextFragment(
                bundleOf(
                    "healthy_record_entity" to record
                )
            )
        }
        viewBinding.valueText6.setOnClick {
            // Opens the period list for this member by recordId, which does not wait for the
            // record to load.
            PeriodListActivity.start(requireContext(), recordId!!)
        }
        viewBinding.valueText5.setOnClick {
            // The event is reported before the null check, so it is counted even when the record
            // has not loaded.
            AnalyticsUtil.reportFamilyAccompany("add_period")
            if (record == null) {
                ToastUtils.postShortToast("数据未加载成功")
                return@setOnClick
            }
            CalendarActivity.start(
                requireContext(),
                showEditModelOnly = true,
                folkId = record!!.id
            )
        }
        viewBinding.photoIcon.setOnClick {
            // As with add_period, this event is reported before the record is checked.
            AnalyticsUtil.reportFamilyAccompany("add_notes")
            if (record == null) {
                ToastUtils.postShortToast("数据未加载成功")
                return@setOnClick
            }
            CalendarActivity.start(
                requireContext(),
                showAddRecordOnly = true,
                folkId = record!!.id
            )
        }
        viewBinding.deleteIcon.setOnClick {
            // Shows a help popup whose text depends on the model; with no record or an unknown
            // model the message is empty.
            PopupBaseTips(
                requireContext(),
                "帮助",
                when (record?.model ?: 0) {
                    HealthyRecordEntity.MODEL_1 -> getString(R.string.popup_delete_tip_1)
                    HealthyRecordEntity.MODEL_2 -> getString(R.string.popup_delete_tip_2)
                    HealthyRecordEntity.MODEL_3 -> getString(R.string.popup_delete_tip_3)
                    else -> ""
                }
            ).showPopupWindow()
        }
    }

    /**
     * Loads run on every resume, so changes made in the calendar or period list screens appear
     * when the user comes back.
     */
    override fun onResume() {
        super.onResume()
        healthyRecordViewModel.loadRecord(recordId)
        healthyReportViewModel.loadReport(recordId!!)
    }

    /**
     * Set by the host; when null, the clear and next-fragment clicks do nothing.
     */
    var listener: HealthyRecordFragmentListener? = null

    companion object {
        /**
         * Stores the id under the same key that recordId reads.
         */
        fun newInstance(id: Int): HealthyRecordDetailFragment = HealthyRecordDetailFragment().apply {
            arguments = bundleOf(
                "healthy_record_id" to id
            )
        }
    }

}
