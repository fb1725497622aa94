/*
 * Lists period records for one family member, identified by folkId, and lets the user switch
 * members from the title picker. folkId starts from the intent extra, defaulting to 0, and changes
 * when a picker item is chosen. It is also passed to viewModel.selectFolk on every resume. The
 * activity observes two LiveData values from the view model: picker data, which fills the title
 * picker, and list states. Each list emission replaces the adapter contents and shows the empty
 * view when the list is empty. While scrolling, the title switches between a plain heading at the
 * top and one showing viewModel.avgCycle further down.
 */
package com.nortalor.flome.ui.more.report

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.StatusBarUtils
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.databinding.MoreReportPeriodActivityBinding
import com.nortalor.flome.extension.setOnClickWithDelay
import com.nortalor.flome.ui.calendar.CalendarActivity
import com.nortalor.flome.ui.more.report.adapter.PeriodListAdapter
import com.nortalor.flome.utils.NightModeManager

/**
 * 经期记录
 */
class PeriodListActivity : BaseViewBindingActivity<MoreReportPeriodActivityBinding>() {

    private var folkId = 0
    private val adapter by lazy { PeriodListAdapter() }

    private val viewModel by viewModels<PeriodListActivityViewModel>()

    companion object {
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case. folkId defaults to 0.
        fun start(context: Context, folkId: Int = 0) {
            val intent = Intent(context, PeriodListActivity::class.java)
            intent.putExtra("KEY_FOLK_ID", folkId)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * The bottom button reuses the empty view button's click handler, so both open
     * CalendarActivity in edit-only mode for the current folkId.
     */
    private fun onEmptyButtonClick(view: View) {
        binding.emptyView.button.performClick()
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = layoutManager
        // This list gets its own view pool instead of sharing one with other lists.
        binding.recyclerView.setRecycledViewPool(RecyclerView.RecycledViewPool())
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // The title is recomputed on every scroll callback, and avgCycle is read at that
            // moment. At position 0 the plain record title is shown; at any other first visible
            // position the title is formatted with avgCycle.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 当前可见的item是第一个，说明已经回归顶部
                binding.familyPickerTitle.setTitle(
                    if (layoutManager.findFirstVisibleItemPosition() == 0) getString(R.string.title_period_record_title)
                    else getString(R.string.title_period_record, viewModel.avgCycle.toString())
                )
            }
        })
    }

    private fun setupStatusBar() {
        val color = getColor(R.color.more_primary)
        StatusBarUtils.setStatusBarStyle(
            this,
            color,
            color,
            !NightModeManager.isNightModeActive(this)
        )
    }

    override fun doBusiness() {
        // folkId is kept in a field so that the picker callback, both screen launches and onResume
        // all use the latest selection.
        folkId = intent.getIntExtra("KEY_FOLK_ID", 0)
        setupStatusBar()
        binding.imageButton.setOnClickWithDelay { onBackPressed() }
        binding.familyPickerTitle.setTitle(R.string.title_period_record_title)
        binding.familyPickerTitle.setOnPopItemClickCallback {
            // The field is updated before the view model is told. Later launches and the next
            // resume then use the newly picked member.
            folkId = it.folkId
            viewModel.selectFolk(it.folkId)
        }
        binding.textView.setOnClickWithDelay {
            PeriodRecordListFragment.start(this, folkId)
        }
        binding.bottomBlurButton.setOnButtonClickListener(this::onEmptyButtonClick)
        binding.emptyView.button.setOnClickWithDelay {
            CalendarActivity.start(this, showEditModelOnly = true, folkId = folkId)
        }
        setupRecyclerView()

        viewModel.familyPicker.observe(this) {
            binding.familyPickerTitle.setData(it.first, it.second)
        }
        viewModel.stateData.observe(this) {
            // The adapter is flagged before its contents are swapped.
            adapter.setOffsetPending(true)
            binding.emptyView.root.isVisible = it.isEmpty()
            // Every list replaces the adapter contents, so an empty one leaves no rows of the
            // previous folk under the empty view.
            adapter.clear()
            adapter.addData(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // The current folkId is selected again each time the screen resumes, including on return
        // from the calendar or the record list it launches.
        viewModel.selectFolk(folkId)
    }
}
