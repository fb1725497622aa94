/*
 * Shows the records entry screen for one date. The date arrives as an intent extra, and from it
 * the title text and a menstrual-day flag are computed. A RecordsAdapter in a vertical list is
 * refilled on every resume from the saved record sort. A global layout listener compares visible
 * window heights to detect the soft keyboard opening or closing, then focuses and sizes the note
 * field or clears its focus. isNoteEditing and lastWindowHeight carry that state between
 * callbacks. Saving passes the adapter a today flag and a type-to-selected map, posts a
 * NotificationEvent and closes.
 */
package com.nortalor.flome.ui.calendar

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.PaintDrawable
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.OnClick
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseActivity
import app.model.NotificationEvent
import com.nortalor.flome.extension.dpToPx
import com.nortalor.flome.extension.getColorCompat as getColorInt
import com.nortalor.flome.extension.hideSoftKeyboard as hideKeyboard
import com.nortalor.flome.ui.MainActivity
import com.nortalor.flome.ui.calendar.adapter.RecordsAdapter
import com.nortalor.flome.ui.calendar.entity.RecordsSortEntity
import com.nortalor.flome.utils.PeriodManager
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.utils.DateFormatter
import com.nortalor.flome.utils.DateUtils
import androidx.recyclerview.widget.DividerItemDecoration
import com.luck.picture.lib.utils.DensityUtil
import org.greenrobot.eventbus.EventBus
import org.joda.time.LocalDate
import java.io.Serializable
import java.util.ArrayList
import java.util.Locale

class AddRecordsActivity : BaseActivity() {
    companion object Launcher {
        /**
         * A null context makes this a no-op. A null date is still put as the extra, which leaves
         * selectedDate null and the title empty.
         */
        fun start(context: Context?, selectDate: LocalDate?) {
            if (context == null) return
            val intent = Intent(context, AddRecordsActivity::class.java)
            intent.putExtra("key_select_date", selectDate)
            context.startActivity(intent)
        }
    }

    private var selectedDate: LocalDate? = null
    private var isNoteEditing = false
    /**
     * Last visible window height seen by the layout listener. 0 means nothing has been measured
     * yet, so the first callback only records a baseline.
     */
    private var lastWindowHeight = 0
    /**
     * Set by updateDateHeader and read by refreshRecords to decide whether the type 144 row is
     * shown.
     */
    private var isMenstrualDay = false

    private val adapter by lazy {
        RecordsAdapter(this)
    }

    override fun getLayoutId(): Int = R.layout.act_addrecords

    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        val serializableExtra: Serializable? = intent.getSerializableExtra("key_select_date")
        if (serializableExtra != null) {
            // Any non-null extra under this key must be a LocalDate, or this cast throws
            // ClassCastException.
            selectedDate = serializableExtra as LocalDate
        }
    }

    /**
     * Opening the sort screen and returning triggers onResume, so refreshRecords applies the new
     * order and selection.
     */
    @OnClick(R.id.tvEdit, R.id.tvBarEdit)
    fun onClickSort() {
        SortRecordsActivity.start(this)
    }

    @OnClick(R.id.btnSave, R.id.tvBack)
    fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvBack -> finish()
            R.id.btnSave -> {
                // A null selectedDate compares unequal to today, giving false.
                val isFromToday = selectedDate == LocalDate.now()
                // Maps each saved entity's type to its isSelected flag. If a type appears twice,
                // associate keeps the last entry.
                adapter.saveChanges(isFromToday, PrefsUtil.getRecordSort(0, 0).associate { it.type to it.isSelected })
                EventBus.getDefault().post(NotificationEvent(0))
                finish()
            }
            else -> Unit
        }
    }

    /**
     * updateDateHeader sets isMenstrualDay, which refreshRecords reads, so the header step has to
     * run before the list is filled.
     */
    override fun doBusiness() {
        updateDateHeader()
        setupRecyclerView()
        registerKeyboardListener()
        setupScrollTouchListener()
        Log.e("CMD", "AddRecordsActivity")
    }

    override fun onResume() {
        super.onResume()
        refreshRecords()
    }

    override fun finish() {

        // When this is the only activity in its task, MainActivity is started first so closing
        // does not leave the task empty.
        if (isTaskRoot) {
            MainActivity.start(this)
        }
        super.finish()
    }

    override fun onPause() {
        super.onPause()
        findViewById<EditText?>(R.id.etNote)?.clearFocus()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Fires only when super did not already put the activity into finishing, which is the case
        // that would otherwise skip the check in finish.
        val curTop = isTaskRoot && !isFinishing
        if (curTop) {
            MainActivity.start(this)
        }
    }

    private fun updateDateHeader() {
        // Joda dayOfWeek runs 1 (Monday) to 7 (Sunday). Taking % 7 + 1 turns Sunday 7 into 1,
        // Monday 1 into 2 and Saturday 6 into 7, giving a Sunday-first number.
        findViewById<TextView>(R.id.tvTitle).text = selectedDate?.let {
            String.format(
                Locale.getDefault(),
                "%s, %s",
                DateFormatter.getWeekdayName(it.dayOfWeek % 7 + 1),
                DateFormatter.formatChineseDate(it.toDate())
            )
        }.orEmpty()

        // With no date, isMenstrualDay stays false and the type 144 row stays hidden.
        selectedDate?.let {
            isMenstrualDay = PeriodManager.isBloodStatus(DateUtils.toDateline(it.toDate()), 0)
        }
    }

    private fun registerKeyboardListener() {
        val rootView = window.decorView
        rootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val rect = Rect()
                window.decorView.getWindowVisibleDisplayFrame(rect)
                val visibleHeight = rect.height()
                // Changes of 200 px or less are ignored and do not move the baseline. Example: the
                // baseline is 2000 and the keyboard opens to 1200, so the delta is 800, the note
                // gets focus and the baseline becomes 1200. Closing back to 2000 gives a rise of
                // 800, which ends editing and scrolls back to the note row.
                if (lastWindowHeight == 0) { lastWindowHeight = visibleHeight; return }
                if (lastWindowHeight == visibleHeight) return
                // Without a note field the callback returns before updating the baseline, so the
                // next change is still measured from the old height.
                val etNote = findViewById<EditText?>(R.id.etNote) ?: return
                val delta = lastWindowHeight - visibleHeight
                if (delta > 200) {
                    focusNoteInput()
                    lastWindowHeight = visibleHeight
                } else if (visibleHeight - lastWindowHeight > 200) {
                    isNoteEditing = false
                    lastWindowHeight = visibleHeight
                    etNote.clearFocus()
                    // 128 is the type labelled lg_note. With no note row, indexOf gives -1, no
                    // item view is found and nothing scrolls.
                    val pos = adapter.getData().indexOf(128)
                    scrollToPosition(pos)
                }
            }
        })
    }

    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.rvRecords).apply {
            layoutManager = LinearLayoutManager(
                context,
                RecyclerView.VERTICAL,
                false
            )
            // The list sits inside the nsvScroll NestedScrollView, which does all scrolling.
            // scrollToPosition scrolls that outer view to the item's top.
            isNestedScrollingEnabled = false
            addItemDecoration(DividerItemDecoration(context, RecyclerView.VERTICAL).also {
                val drawable = PaintDrawable(getColorInt(this@AddRecordsActivity, 2131099779))
                // A 1×1 intrinsic size makes each divider line one pixel thick.
                drawable.setIntrinsicHeight(1)
                drawable.setIntrinsicWidth(1)
                it.setDrawable(drawable)
            })
            adapter = this@AddRecordsActivity.adapter
            itemAnimator = null
            this@AddRecordsActivity.adapter.updateDate(selectedDate, 0)
        }
    }

    private fun setupScrollTouchListener() {
        findViewById<NestedScrollView>(R.id.nsvScroll)
            .setOnTouchListener { v, _ ->
                if (v !is EditText && isNoteEditing) {
                    findViewById<EditText?>(R.id.etNote)?.clearFocus()
                    findViewById<EditText?>(R.id.etNote)?.hideKeyboard()
                }
                // Returning false leaves the touch to the scroll view's normal handling. This
                // listener only drops focus and the keyboard while editing.
                false
            }
    }

    private fun refreshRecords() {
        // The list is rebuilt from scratch on each resume, in the saved sort order. Each selected
        // type becomes one row. For example, a selected order of 144, 16, 128 on a non-menstrual
        // day yields rows 16 and 128.
        val sortEntities = PrefsUtil.getRecordSort(0, 0)

        adapter.clear()
        sortEntities.filter { it.isSelected }.forEach {
            // 144 为经期流量，仅在经期内显示
            if (144 != it.type || isMenstrualDay) {
                adapter.addData(listOf(it.type))
            }
        }

        // An empty list swaps the list for the groupEmpty views, and a non-empty one swaps them
        // back.
        if (adapter.getData().isEmpty()) {
            findViewById<Group?>(R.id.groupEmpty)?.visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rvRecords)?.visibility = View.GONE
        } else {
            findViewById<Group?>(R.id.groupEmpty)?.visibility = View.GONE
            findViewById<RecyclerView>(R.id.rvRecords)?.visibility = View.VISIBLE
        }
    }

    /**
     * Returns ten entries, all selected, in this order, each labelled through getRecordLabel.
     */
    private fun buildDefaultSortEntities(): List<RecordsSortEntity> {
        fun entry(type: Int) = RecordsSortEntity(type, getRecordLabel(type), true)
        return listOf(
            entry(256),
            entry(144),
            entry(32),
            entry(16),
            entry(48),
            entry(80),
            entry(96),
            entry(112),
            entry(64),
            entry(128)
        )
    }

    /**
     * Any type not listed gets an empty label.
     */
    private fun getRecordLabel(type: Int): String = when (type) {
        16 -> getString(R.string.lg_mood)
        32 -> getString(R.string.lg_sex)
        48 -> getString(R.string.lg_record_physical_symptoms)
        64 -> getString(R.string.lg_cervical_mucus)
        80 -> getString(R.string.lg_weight)
        96 -> getString(R.string.lg_drink_water)
        112 -> getString(R.string.lg_exercise)
        128 -> getString(R.string.lg_note)
        144 -> getString(R.string.lg_menstrual_flow)
        256 -> getString(R.string.lg_daily_meditation)
        else -> ""
    }

    private fun focusNoteInput() {
        val note = adapter.getData().indexOf(128)
        scrollToPosition(note)
        val rect = Rect()
        // The Save button's on-screen top edge bounds how tall the note field may grow below.
        findViewById<Button>(R.id.btnSave).getGlobalVisibleRect(rect)
        findViewById<EditText>(R.id.etNote).requestFocus()
        isNoteEditing = true
        findViewById<EditText>(R.id.etNote).setSelection(findViewById<EditText>(R.id.etNote).text.length)
        // Height is set only while maxHeight does not exceed minHeight. Example: with minHeight
        // 100, Save top 1100, clNote height 300, 44 dp at 132 px and a 72 px status bar, maxHeight
        // becomes 100 + 596 = 696. If the sum falls below minHeight, 75 dp is added back.
        if (findViewById<EditText>(R.id.etNote).maxHeight <= findViewById<EditText>(R.id.etNote).minHeight) {
            findViewById<EditText>(R.id.etNote).maxHeight =
                findViewById<EditText>(R.id.etNote).minHeight + (rect.top - findViewById<ConstraintLayout>(R.id.clNote)
                    .height - dpToPx(44) - DensityUtil.getStatusBarHeight(this)).toInt()
            if (findViewById<EditText>(R.id.etNote).maxHeight < findViewById<EditText>(R.id.etNote).minHeight) {
                findViewById<EditText>(R.id.etNote).maxHeight =
                    findViewById<EditText>(R.id.etNote).maxHeight + dpToPx(75).toInt()
            }
            // 延迟重新获取焦点
            Handler().postDelayed({
                findViewById<EditText?>(R.id.etNote)?.requestFocus()
            }, 100)
        }
    }

    /**
     * Acts only while isNoteEditing. After 100 ms it scrolls to the note row and gives the passed
     * field focus.
     */
    private fun refocusNote(editText: EditText) {
        // 只有当记录页处于编辑状态时才重新获取焦点
        if (isNoteEditing) {
            // 延迟处理
            Handler().postDelayed({
                val pos = adapter.getData().indexOf(128)
                scrollToPosition(pos)
                editText.requestFocus()
            }, 100)
        }
    }

    private fun scrollToPosition(pos: Int) {
        val itemView = (findViewById<RecyclerView>(R.id.rvRecords)
            .layoutManager as LinearLayoutManager)
            .findViewByPosition(pos)
        // Rows not currently laid out have no view, so no scroll happens for them.
        if (itemView != null) {
            findViewById<NestedScrollView>(R.id.nsvScroll).scrollTo(0, itemView.top)
        }
    }

    private fun showSaveButton() {
        findViewById<Button>(R.id.btnSave).visibility = View.VISIBLE
    }
}
