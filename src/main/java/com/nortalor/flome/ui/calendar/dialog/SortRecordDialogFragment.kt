/*
 * Shows a bottom dialog where the saved record order, read with PrefsUtil.getRecordSort(0, 0), can
 * be rearranged by long-press dragging rows in a vertical list. The records list is the state
 * shared by the adapter, the drag callback and the confirm button: onMove reorders it in place,
 * and confirm writes it back with PrefsUtil.setRecordSort before calling the onConfirm callback
 * and dismissing. The close icon dismisses without saving.
 */
package com.nortalor.flome.ui.calendar.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Vibrator
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ScreenUtil
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseDialogFragment
import com.nortalor.flome.extension.setOnClick as onClick
import com.nortalor.flome.ui.calendar.adapter.SortRecordsAdapter
import com.nortalor.flome.ui.calendar.entity.RecordsSortEntity
import com.nortalor.flome.utils.PrefsUtil
import java.util.Collections

class SortRecordDialogFragment : BaseDialogFragment() {
    companion object {
        fun newInstance() = SortRecordDialogFragment()
    }

    /**
     * Lazy, because records is declared below and property initializers run in order, so an eager
     * call here would read it before it exists.
     */
    private val adapter by lazy { SortRecordsAdapter(records) }
    private val records = ArrayList<RecordsSortEntity>()
    /**
     * Defaults to a no-op so confirming works even when no callback was set.
     */
    private var onConfirm: () -> Unit = {}

    private fun loadRecords() {
        records.clear()
        records.addAll(PrefsUtil.getRecordSort(0, 0))
    }

    private fun setupDialog() {
        requireDialog().apply {
            this.setCancelable(false)
            this.setCanceledOnTouchOutside(false)
            // Consume the back key so the dialog is only closed through its own buttons
            this.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        }
    }

    /**
     * The height is the screen height minus 120dp with bottom gravity, so the sheet leaves a strip
     * of the screen visible above it.
     */
    override fun setDialogWidth() {
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.let { window ->
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ScreenUtil.getScreenHeight() - ScreenUtil.dp2px(120f))
            window.setGravity(Gravity.BOTTOM)
        }
    }

    override fun setDialogStyle() {
        setStyle(STYLE_NORMAL, R.style.CustomDialog)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_sort_record
    }

    @SuppressLint("StringFormatInvalid")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupDialog()
        requireView().findViewById<ImageView>(R.id.ivClose).onClick { dismiss() }
        requireView().findViewById<Button>(R.id.btnConfirm).onClick {
            // The order is saved before onConfirm runs, so the callback can read the new order
            // back from preferences.
            PrefsUtil.setRecordSort(records, 0, 0)
            onConfirm()
            dismiss()
        }
        // Fills records before the list gets its adapter, so the first layout already shows the
        // saved order.
        loadRecords()
        requireView().findViewById<RecyclerView>(R.id.rvData).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = this@SortRecordDialogFragment.adapter
            itemTouchHelper.attachToRecyclerView(this)
        }
    }

    fun setOnConfirm(confirm: () -> Unit) {
        this.onConfirm = confirm
    }

    fun getOnConfirm() = onConfirm

    private val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
        override fun isLongPressDragEnabled() = true

        override fun getMovementFlags(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int {
            // Grid is checked first because GridLayoutManager is a subclass of LinearLayoutManager
            // and would otherwise match the vertical-only branch.
            val dragFlags = when {
                recyclerView.layoutManager is GridLayoutManager -> {
                    ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT or ItemTouchHelper.UP or ItemTouchHelper.DOWN
                }
                recyclerView.layoutManager is LinearLayoutManager -> {
                    ItemTouchHelper.UP or ItemTouchHelper.DOWN
                }
                else -> -1
            }
            // Swipe flags are 0, so rows can only be dragged and onSwiped is never triggered.
            return makeMovementFlags(dragFlags, 0)
        }

        override fun onMove(
            recyclerView: RecyclerView,
            source: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            val fromPosition = source.adapterPosition
            val toPosition = target.adapterPosition
            // Adjacent swaps shift every row between the two positions by one: moving index 1 to 3
            // in [a,b,c,d] swaps (1,2) then (2,3), giving [a,c,d,b].
            if (fromPosition < toPosition) {
                for (i in fromPosition until toPosition) {
                    Collections.swap(records, i, i + 1)
                }
            } else {
                // Moving index 3 to 1 in [a,b,c,d] swaps (3,2) then (2,1), giving [a,d,b,c].
                for (i in fromPosition downTo toPosition + 1) {
                    Collections.swap(records, i, i - 1)
                }
            }
            // The list is already reordered, so only the move animation has to be reported to the
            // adapter.
            adapter.notifyItemMoved(fromPosition, toPosition)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            // Any non-idle state here is the start of a drag, which is confirmed with a 70 ms
            // vibration.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                context?.getSystemService(Context.VIBRATOR_SERVICE).run { this as Vibrator }
                    .vibrate(70)
            }
            super.onSelectedChanged(viewHolder, actionState)
        }
    })

}
