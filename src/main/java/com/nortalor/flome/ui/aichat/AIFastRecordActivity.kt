/*
 * Lists saved AI analysis records page by page and lets the user tick entries and delete them.
 * Pull-to-refresh and load-more both call viewModel.fetchData, whose results arrive through
 * analysisData and fill dataAdapter. Ticks build the adapter's selection and toggle the delete
 * button, which sends that selection to saveAnalysis. The ticked entries leave the list only when
 * saveState reports SUCCESS.
 */
package com.nortalor.flome.ui.aichat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.databinding.AifastRecordActivityBinding
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.extension.showToastText
import com.nortalor.flome.ui.aichat.viewmodel.AiChatAnalysisVModel
import com.nortalor.flome.utils.DialogUtil
import com.nortalor.flome.utils.StatusResult
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter

class AIFastRecordActivity : BaseViewBindingActivity<AifastRecordActivityBinding>() {

    private val loadingDialog by lazy { DialogUtil.createProgressDialog(this@AIFastRecordActivity) }
    private val dataAdapter by lazy { AiFastRecordAdapter(this) }
    private val viewModel by lazy { ViewModelProvider(this)[AiChatAnalysisVModel::class.java] }

    private fun initClick() {
        binding.ivDelete.setOnClick {
            // The selection is passed as it is and is cleared only in deleteSelected after a
            // successful result, so a failed call keeps the user's ticks.
            viewModel.saveAnalysis(dataAdapter.selectedItems)
        }
    }

    private fun initObservers() {
        viewModel.analysisData.observe(this) {
            when (it.status) {
                StatusResult.Status.SUCCESS -> {
                    // Page 1 replaces the list, as a pull-refresh does; later pages are appended.
                    dataAdapter.setItems(it.data as List<*>, viewModel.page <= 1)
                    // The page size ends the refresh or load-more indicator. An empty page means
                    // there is nothing more to load, so load-more is switched off, while a
                    // non-empty page keeps it on.
                    binding.recyclerView.refreshComplete((it.data as List<*>).size)
                    binding.recyclerView.setNoMore((it.data as List<*>).isEmpty())
                }

                StatusResult.Status.ERROR -> {
                    it.errorMsg?.let { msg -> showToastText(this, msg) }
                    // A failed fetch brought no items; this still ends the refresh/load-more state.
                    binding.recyclerView.refreshComplete(0)
                }

                else -> {}
            }
        }
        // The loading dialog is driven only by this save flow, and list fetches never show it.
        viewModel.saveState.observe(this) {
            when (it.status) {
                StatusResult.Status.SUCCESS -> {
                    showToastText(this, getString(R.string.delete_success))
                    // Removing the entries locally after success avoids a refetch, and it also
                    // clears the selection and hides the delete button.
                    dataAdapter.deleteSelected()
                    DialogUtil.dismissDialog(loadingDialog)
                }

                StatusResult.Status.ERROR -> {
                    it.errorMsg?.let { msg -> showToastText(this, msg) }
                    DialogUtil.dismissDialog(loadingDialog)
                }

                StatusResult.Status.LOADING -> {
                    DialogUtil.showDialog(loadingDialog)
                }

                else -> {}
            }
        }
    }

    private fun initRecyclerView() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@AIFastRecordActivity)
            adapter = LRecyclerViewAdapter(dataAdapter)
            setOnRefreshListener {
                viewModel.fetchData(true)
            }
            setOnLoadMoreListener {
                viewModel.fetchData(false)
            }
        }
        // This receives true while at least one entry is ticked, so the delete button is visible
        // only when there is something to delete.
        dataAdapter.selectionListener = {
            binding.ivDelete.visibility = if (it) View.VISIBLE else View.GONE
        }
    }

    private fun initTitle() {
        binding.titleBar.apply {
            titleText.text = getString(R.string.clean_save)
            rightText.visibility = View.GONE
            backIcon.setOnClick {
                onBackPressedDispatcher.onBackPressed() // 处理返回操作
            }
        }
    }

    override fun doBusiness() {
        super.doBusiness()
        initTitle()
        initRecyclerView()
        // Observers and listeners are set up before the first refresh so that its callback and its
        // result find them in place.
        initObservers()
        initClick()
        // This starts the first load through the refresh listener, which calls fetchData(true).
        binding.recyclerView.refresh()
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, AIFastRecordActivity::class.java)
            // A context that is not an Activity has no task to start into, so Android requires
            // NEW_TASK here.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
