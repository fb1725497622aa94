/*
 * Shows the period record table for one family member, with an empty view when there are no
 * records. start opens the fragment inside CommonActivity with the folk id as an intent extra.
 * doBusiness reads that extra back from the host activity's intent, defaulting to 0, then asks
 * PeriodRecordListViewModel to load. Each records update replaces the adapter items and switches
 * between the list and the empty view.
 */
package com.nortalor.flome.ui.more.report

import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.evnotra.lib.utilandview.base.SimpleRecyclerviewAdapter
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingFragment
import com.nortalor.flome.databinding.PeriodRecordListFragmentBinding
import com.nortalor.flome.ui.common.CommonActivity
import com.nortalor.flome.utils.NightModeManager
import app.util.StatusBarUtils

class PeriodRecordListFragment : BaseViewBindingFragment<PeriodRecordListFragmentBinding>() {

    private val viewModel by lazy { ViewModelProvider(this)[PeriodRecordListViewModel::class.java] }
    private val adapter by lazy { PeriodRecordAdapter(requireContext()) }

    private fun setupStatusBar() {
        val color = requireActivity().getColor(R.color.white)
        StatusBarUtils.setStatusBarStyle(
            requireActivity(),
            color,
            color,
            !NightModeManager.isNightModeActive(requireContext())
        )
    }

    override fun doBusiness() {
        setupStatusBar()
        binding.rlv1.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.rlv1.adapter = adapter

        viewModel.records.observe(viewLifecycleOwner) {
            // Exactly one of the empty view and the list is visible for any result, including an
            // empty one.
            binding.tvEmptyView.isVisible = it.isEmpty()
            binding.rlv1.isVisible = it.isNotEmpty()
            adapter.setItems(it, true)
        }

        viewModel.loadData(
            requireActivity().intent.getIntExtra(
                "KEY_FOLK_ID",
                0
            )
        )
    }

    /**
     * Binds each PeriodRecordBean's cycle days, date and period days to the three text views of
     * period_record_item.
     */
    private class PeriodRecordAdapter(
        context: Context,
        list: MutableList<PeriodRecordBean>? = null
    ) : SimpleRecyclerviewAdapter<PeriodRecordBean>(context, list) {
        override fun getItemLayoutId(position: Int): Int = R.layout.period_record_item

        override fun bindItem(holder: SimpleRecyclerviewAdapter.CustomViewHolder, position: Int) {
            // Even positions get a tinted background and odd ones stay transparent, giving striped
            // rows.
            holder.itemView.setBackgroundColor(
                if (position % 2 == 0) Color.parseColor("#0D7147FF") else Color.TRANSPARENT
            )
            val bean = getItem(position) as PeriodRecordBean
            holder.getTextView(R.id.cycleTextView).text = bean.cycleDays
            holder.getTextView(R.id.dateTextView).text = bean.date
            holder.getTextView(R.id.endTextView).text = bean.periodDays
        }
    }

    companion object {
        /**
         * The key must match the one read in doBusiness, or the folk id falls back to 0.
         */
        fun start(context: Context, folkId: Int) {
            CommonActivity.launch(
                context,
                PeriodRecordListFragment::class.java,
                Intent().putExtra("KEY_FOLK_ID", folkId)
            )
        }
    }
}
