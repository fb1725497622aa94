/*
 * Lets the user reorder the list of record types by long-press drag and saves that order to
 * preferences. loadRecords fills records, which the adapter shows, from the stored order or from
 * ten defaults, and keeps recordsCopy as a snapshot of what was loaded. Dragging swaps entries in
 * records itself, so records matches the screen. Save stores records and posts
 * NotificationEvent(0). Back compares records with the snapshot and asks whether to save only when
 * something changed.
 */
package com.nortalor.flome.ui.calendar

import android.content.Context
import android.content.Intent
import android.os.Vibrator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.binding.SortRecordsBinding
import app.model.NotificationEvent
import com.nortalor.flome.extension.setOnClickWithDelay as setOnSingleClickListener
import com.nortalor.flome.ui.calendar.adapter.SortRecordsAdapter
import com.nortalor.flome.ui.calendar.entity.RecordsSortEntity
import com.nortalor.flome.ui.more.dialog.SaveDialogFragment
import com.nortalor.flome.utils.PrefsUtil
import java.util.Collections
import org.greenrobot.eventbus.EventBus

class SortRecordsActivity : BaseViewBindingActivity<SortRecordsBinding>() {
  companion object SortRecordsLauncher {
    /**
     * A null context starts nothing.
     */
    fun start(ctx: Context?) {
      ctx?.apply {
        startActivity(Intent(this, SortRecordsActivity::class.java))
      }
    }
  }

  private val records = ArrayList<RecordsSortEntity>()
  private val recordsCopy = ArrayList<RecordsSortEntity>()
  /**
   * Built on the same records list, so reordering records shows on screen once the adapter is
   * notified.
   */
  private val adapter by lazy { SortRecordsAdapter(records) }
  private val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
    override fun getMovementFlags(
      recyclerView: RecyclerView,
      viewHolder: RecyclerView.ViewHolder
    ): Int {
      // Grids may drag in all four directions and lists only up and down; swipe flags are 0, so
      // swiping is never enabled.
      val dragFlags: Int = when (recyclerView.layoutManager) {
        is GridLayoutManager -> ItemTouchHelper.UP or ItemTouchHelper.DOWN or
                ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        is LinearLayoutManager -> ItemTouchHelper.UP or ItemTouchHelper.DOWN
        else -> -1
      }
      return makeMovementFlags(dragFlags, 0)
    }

    override fun onMove(
      recyclerView: RecyclerView,
      viewHolder: RecyclerView.ViewHolder,
      target: RecyclerView.ViewHolder
    ): Boolean {
      val fromPosition = viewHolder.adapterPosition
      val toPosition = target.adapterPosition

      // Moves the item by adjacent swaps, shifting the items in between. Moving from 1 to 4 swaps
      // (1,2), (2,3) and (3,4), so the dragged item ends at 4 and items 2 to 4 move up by one;
      // equal positions change nothing.
      if (fromPosition < toPosition) {
        for (i in fromPosition until toPosition) {
          Collections.swap(records, i, i + 1)
        }
      } else if (fromPosition >= toPosition + 1) {
        for (i in fromPosition downTo toPosition + 1) {
          Collections.swap(records, i, i - 1)
        }
      }
      adapter.notifyItemMoved(fromPosition, toPosition)
      return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

    }

    // Vibrates for 70 ms when a drag starts, and not when the item is released.
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
      /**
       * 当状态改变时会调用此方法，有三种状态：
       * 1.ItemTouchHelper.ACTION_STATE_DRAG  拖拽
       * 2.ItemTouchHelper.ACTION_STATE_SWIPE 滑动
       * 3.ItemTouchHelper.ACTION_STATE_IDLE 闲置
       */
      if (actionState != ItemTouchHelper.ACTION_STATE_IDLE)
        (getSystemService(VIBRATOR_SERVICE) as Vibrator).vibrate(70)
      super.onSelectedChanged(viewHolder, actionState)
    }

    override fun isLongPressDragEnabled(): Boolean {
      return true
    }
  })

  /**
   * zip pairs items by position and stops at the shorter list; titles are ignored, only type and
   * isSelected count.
   */
  private fun isUnchanged() = records.zip(recordsCopy) { a, b ->
    a.isSelected == b.isSelected && a.type == b.type
  }.all { it }

  /**
   * Used only when no stored order exists: ten types, all selected.
   */
  private fun defaultRecords() = listOf(
    RecordsSortEntity(
      type = 256,
      name = titleForType(256),
      isSelected = true
    ),
    RecordsSortEntity(
      type = 144,
      name = titleForType(144),
      isSelected = true
    ),
    RecordsSortEntity(
      type = 32,
      name = titleForType(32),
      isSelected = true
    ),
    RecordsSortEntity(
      type = 16,
      name = titleForType(16),
      isSelected = true
    ),
    RecordsSortEntity(
      type = 48,
      name = titleForType(48),
      isSelected = true
    ),
    RecordsSortEntity(
      type = 80,
      name = titleForType(80),
      isSelected = true
    ),
    RecordsSortEntity(
      type = 96,
      name = titleForType(96),
      isSelected = true
    ),
    RecordsSortEntity(
      type = 112,
      name = titleForType(112),
      isSelected = true
    ),
    RecordsSortEntity(
      type = 64,
      name = titleForType(64),
      isSelected = true
    ),
    RecordsSortEntity(
      type = 128,
      name = titleForType(128),
      isSelected = true
    )
  )

  /**
   * An unknown type gets an empty title.
   */
  private fun titleForType(type: Int) = when (type) {
    256 -> getString(R.string.lg_daily_meditation)
    144 -> getString(R.string.lg_menstrual_flow)
    32 -> getString(R.string.lg_sex)
    16 -> getString(R.string.lg_mood)
    48 -> getString(R.string.lg_record_physical_symptoms)
    80 -> getString(R.string.lg_weight)
    96 -> getString(R.string.lg_drink_water)
    112 -> getString(R.string.lg_exercise)
    64 -> getString(R.string.lg_cervical_mucus)
    128 -> getString(R.string.lg_note)
    else -> ""
  }

  private fun loadRecords() {
    val list = PrefsUtil.getRecordSort(0, 0).toMutableList()
    if (list.isEmpty()) list.addAll(defaultRecords())
    // recordsCopy keeps the loaded entities, while records gets fresh ones with titles from
    // titleForType, so edits to records entries leave the snapshot that isUnchanged compares
    // against untouched.
    recordsCopy.addAll(list.toMutableList())
    records.addAll(list.map {
      RecordsSortEntity(
        type = it.type,
        name = titleForType(it.type),
        isSelected = it.isSelected
      )
    })
  }

  private fun setupRecycler() {
    // Vertical linear layout, so drags run only up and down.
    binding.rvData.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    binding.rvData.adapter = adapter
    itemTouchHelper.attachToRecyclerView(binding.rvData)
  }

  private fun saveAndExit() {
    // Saves the current order and selection with the same 0, 0 arguments that loadRecords reads
    // with.
    PrefsUtil.setRecordSort(records, 0, 0)
    EventBus.getDefault().post(NotificationEvent(0))
    finish()
  }

  override fun doBusiness() {
    loadRecords()
    setupRecycler()
    // Back goes through onBackPressed, so it also gets the unsaved-changes check.
    binding.tvBack.setOnSingleClickListener { onBackPressed() }
    binding.tvSave.setOnSingleClickListener { saveAndExit() }
  }

  private fun showSaveDialog() {
    // The first callback saves and exits; the second closes without saving.
    SaveDialogFragment.newInstance({ saveAndExit() }) {
      finish()
    }.show(supportFragmentManager, "SaveSortRecord")
  }

  override fun onBackPressed() {
    // With no change to type order or selection, Back behaves normally; otherwise the save dialog
    // decides.
    if (isUnchanged()) {
      super.onBackPressed()
      return
    }
    showSaveDialog()
  }
}
