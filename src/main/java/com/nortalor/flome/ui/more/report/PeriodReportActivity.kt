/*
 * Shows a report for one past cycle, chosen from a bottom picker, and refreshes it after a sync.
 * doBusiness builds the cycle list and a parallel list of date labels, loads the first cycle, then
 * lets the picker change selectDateIndex and reload. Each load goes through PeriodReportViewModel,
 * whose LiveData result fills four report views on success or their empty states on error, tagged
 * with the start of the currently selected cycle. The activity also registers with EventBus so a
 * sync result reloads the same cycle, and unregisters in onDestroy.
 */
package com.nortalor.flome.ui.more.report

import android.content.Context
import android.content.Intent
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.model.SyncResultEvent
import app.util.ToastUtils
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.databinding.PeriodReportActivityBinding
import com.nortalor.flome.entity.Cycle
import com.nortalor.flome.entity.PeriodReportEntity
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.extension.showToastText
import com.nortalor.flome.service.SyncService
import com.nortalor.flome.ui.more.dialog.CommonBottomPickerDialogFragment
import com.nortalor.flome.utils.PeriodManager
import com.nortalor.flome.utils.StatusResult
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PeriodReportActivity : BaseViewBindingActivity<PeriodReportActivityBinding>() {

    private val viewModel by lazy {
        ViewModelProvider(this).get(PeriodReportViewModel::class.java)
    }
    /**
     * Index into both listCycle and listDate; the two lists are built in the same order, so one
     * index selects the same cycle in each.
     */
    private var selectDateIndex = 0

    private val listCycle = mutableListOf<Cycle>()
    private val listDate = mutableListOf<String>()

    override fun doBusiness() {
        binding.imageView.setOnClick {
            onBackPressed()
        }

        // Reverses the period list, drops the first element after reversal (the last entry of the
        // original list) and removes null cycles. For [A, B, C] this keeps the cycles of B and A,
        // in that order.
        listCycle.addAll(
            PeriodManager.getPeriodList()
                .reversed()
                .filterIndexed { index, _ -> index != 0 }
                .map {
                    it?.cycle
                }.filterNotNull()
        )
        // 如果没有一个完整的周期，则不展示该页面
        if (listCycle.isNullOrEmpty()) {
            ToastUtils.postShortToast("没有一个完整周期")
            finish()
            return
        }

        listDate.addAll(listCycle.getDateStrList())
        // Index 0 here is the first kept cycle, B in the example above.
        loadData(listCycle[selectDateIndex])

        binding.roundTextView.setOnClickListener {
            showDatePicker()
        }
        binding.moodView.setType(ReportSymptomOrMoodView.Type.SYMPTOM, listCycle[selectDateIndex].start)
        binding.symptomView.setType(ReportSymptomOrMoodView.Type.MOOD, listCycle[selectDateIndex].start)

        // Reads selectDateIndex when the result arrives, not when it was requested, so the views
        // are labelled with whichever cycle is selected at delivery time; statuses other than
        // SUCCESS and ERROR change nothing.
        viewModel.getResult().observe(this, Observer { resource ->
            when (resource.status) {
                StatusResult.Status.SUCCESS -> {
                    resource.data as PeriodReportEntity
                    binding.baseInfoView.setData(resource.data!!)
                    binding.bloodView.setData(
                        resource.data!!.periodTongJi,
                        resource.data!!.periodSuggest,
                        listCycle[selectDateIndex].start
                    )
                    binding.moodView.setData(
                        resource.data!!.symptomsTongJi,
                        listCycle[selectDateIndex].start
                    )
                    binding.symptomView.setData(
                        resource.data!!.moodTongJi,
                        listCycle[selectDateIndex].start
                    )
                }
                StatusResult.Status.ERROR -> {
                    binding.baseInfoView.showEmptyData()
                    binding.bloodView.showEmptyData(listCycle[selectDateIndex].start)
                    binding.moodView.showEmptyData(
                        ReportSymptomOrMoodView.Type.SYMPTOM,
                        listCycle[selectDateIndex].start
                    )
                    binding.symptomView.showEmptyData(
                        ReportSymptomOrMoodView.Type.MOOD,
                        listCycle[selectDateIndex].start
                    )
                    resource.errorMsg?.let {
                        showToastText(this, it)
                    }
                }
                else -> Unit
            }
        })

        // From here on, receiveSyncResult reloads the current cycle whenever a SyncResultEvent is
        // posted.
        EventBus.getDefault().register(this)
        SyncService.start(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 加载数据
     */
    private fun loadData(cycle: Cycle) {
        binding.roundTextView.text = cycle.getStartToEndDateStr()
        // The cycle bounds are narrowed to Int before the request; the result arrives later
        // through the observer set up in doBusiness.
        viewModel.loadReport(cycle.start.toInt(), cycle.end.toInt())
    }

    /**
     * 展示日期选择器对话框
     */
    private fun showDatePicker() {
        CommonBottomPickerDialogFragment.newInstance().also {
            it.dataList = ArrayList(listDate)
            it.showItemCount = 5
            it.currentItem = selectDateIndex
            it.cyclic = false
            // The picker returns a position in listDate, which lines up with listCycle, so it can
            // index the cycle list directly.
            it.onSave = { index, _ ->
                selectDateIndex = index
                loadData(listCycle[selectDateIndex])
                it.dismiss()
            }
        }.also {
            it.show(supportFragmentManager, "bottom_picker")
        }
    }

    /**
     * 将周期列表转换为日期文本列表
     */
    private fun List<Cycle>.getDateStrList(): List<String> {
        // Uses the full date format for the picker rows, while the button text in loadData uses
        // the short one.
        return map { it.getStartToEndDateStr(fullFormat = true) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveSyncResult(syncResultEvent: SyncResultEvent) {
        loadData(listCycle[selectDateIndex])
    }

    companion object ActivityLauncher {
        fun start(context: Context) {
            Intent(
                context,
                PeriodReportActivity::class.java
            ).run {
                context.startActivity(this)
            }
        }
    }

}
