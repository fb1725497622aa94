/*
 * Shows a list of items that can be ticked and reordered. newInstance fills the list with copies
 * of the caller's items. The adapter, the drag callback and the confirm button all work on that
 * same list, and confirming passes a snapshot of it to onResult.
 */
package com.nortalor.flome.view.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseBindingBottomDialogFragment
import com.nortalor.flome.databinding.CommonSortDialogFragmentBinding
import com.nortalor.flome.databinding.CommonSortDialogItemBinding
import com.nortalor.flome.ui.calendar.entity.RecordsSortEntity
import java.util.Collections

/**
 * Bottom sheet for choosing and ordering items: a tap ticks or unticks an item, a long press
 * drags it to another place. The button hands the list, in its new order, to onResult and closes
 * the sheet; the close icon drops the changes. The caller's list is not changed.
 */
class CommonSortDialogFragment : BaseBindingBottomDialogFragment<CommonSortDialogFragmentBinding>() {

    companion object {
        fun newInstance(
            title: String = "自定义记录项",
            hint: String = "注：拖动“≡”可重新排列记录项，选中或取消复选框显示或隐藏记录项",
            sortList: List<RecordsSortEntity>,
            onResult: (List<RecordsSortEntity>) -> Unit
        ) = CommonSortDialogFragment().apply {
            this.title = title
            this.hint = hint
            // The sheet works on copies, so ticking an item changes only the copy and the caller's
            // entities keep their old state unless the caller uses the result.
            items.addAll(sortList.map { it.copy() })
            this.onResult = onResult
        }
    }

    private var title = ""
    private var hint = ""
    private val items = ArrayList<RecordsSortEntity>()
    /**
     * The default does nothing, so a sheet created without newInstance just closes on confirm.
     */
    private var onResult: (List<RecordsSortEntity>) -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The list, texts and onResult are not restored, so a sheet the system recreates closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = SortAdapter()
        viewBinding.textView.text = title
        viewBinding.sortTextView.text = hint
        viewBinding.imageView.setOnClickListener { dismiss() }
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.recyclerView.adapter = adapter
        // Rows can be dragged only up or down, and the swipe flags are 0, so onSwiped is never
        // called. SimpleCallback starts a drag on a long press.
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            override fun onMove(
                recyclerView: RecyclerView,
                source: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Example: dragging from 1 to 3 rotates the sublist at indices 1 to 3 by -1, so A
                // B C D becomes A C D B.
                val from = source.adapterPosition
                val to = target.adapterPosition
                // Moves the item, shifting the ones between by one place.
                Collections.rotate(items.subList(minOf(from, to), maxOf(from, to) + 1), if (from < to) -1 else 1)
                // The list is rotated before the move is reported, so positions read during the
                // next bind match items.
                adapter.notifyItemMoved(from, to)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
        }).attachToRecyclerView(viewBinding.recyclerView)
        viewBinding.blurButtonView.setButtonText(getString(R.string.confirm))
        viewBinding.blurButtonView.setOnButtonClickListener {
            // toList passes a snapshot, so later changes to items do not reach the caller.
            onResult(items.toList())
            dismiss()
        }
    }

    private inner class SortAdapter : RecyclerView.Adapter<SortAdapter.Holder>() {
        inner class Holder(val binding: CommonSortDialogItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(CommonSortDialogItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        /**
         * The position indexes items directly, the same list that the drag rotates.
         */
        override fun onBindViewHolder(holder: Holder, position: Int) {
            val item = items[position]
            holder.binding.textView.text = item.name
            holder.binding.imageView.setImageResource(
                if (item.isSelected) R.drawable.ic_common_icon_checklist else R.drawable.ic_common_icon_checklist_unchecked
            )
            holder.binding.root.setOnClickListener {
                item.isSelected = !item.isSelected
                // The holder's current position is used because a drag may have moved the row
                // since it was bound.
                notifyItemChanged(holder.adapterPosition)
            }
        }
    }
}
