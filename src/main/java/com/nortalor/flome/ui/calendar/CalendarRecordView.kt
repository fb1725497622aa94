/*
 * Hosts a record list inside a rounded panel that the user can drag by its image handle. Touch
 * events on the handle turn vertical movement into a 0..1 fraction reported through onViewDrag,
 * then snap to fully open or closed when the gesture ends. loadData builds the list of record
 * types from saved preferences for folkBean, and setEmpty chooses between the list and the empty
 * text. restoreData and saveData pass the selected date and the saved selection map to the
 * adapter.
 */
package com.nortalor.flome.ui.calendar

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.PaintDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.util.ScreenUtil
import com.evnotra.lib.utilandview.view.roundview.BZRoundConstraintLayout
import com.nortalor.flome.R
import com.nortalor.flome.base.OriginActivity
import com.nortalor.flome.databinding.CalendarRecordViewBinding
import com.nortalor.flome.entity.UserFamilyBean
import com.nortalor.flome.extension.getColorCompat
import com.nortalor.flome.ui.calendar.adapter.RecordsAdapter
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.wiget.ExcludeLastItemDecoration
import org.joda.time.LocalDate
import kotlin.math.abs

@SuppressLint("ClickableViewAccessibility")
class CalendarRecordView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : BZRoundConstraintLayout(context, attrs, defStyleAttr) {
    var isShowAddRecordOnly = false

    private val binding = CalendarRecordViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Casting context means this view must be created with an OriginActivity context, or the first
     * access throws.
     */
    private val recordsAdapter by lazy { RecordsAdapter(context as OriginActivity) }

    private var downY = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    var onViewDrag: (Float) -> Unit = {}
    var recordViewMaxH = 0
    var recordViewMinH = 0

    var folkBean: UserFamilyBean? = null

    init {
        initRVRecords()
        binding.image.setOnTouchListener { _, event ->
            val yTouch = event.y
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downY = yTouch
                }
                MotionEvent.ACTION_MOVE -> {
                    val offsetY = yTouch - downY
                    // 防滑动冲突
                    if (abs(offsetY) > touchSlop) {
                        if (isShowAddRecordOnly) {
                            (context as? OriginActivity)?.finish()
                        } else {
                            // The fraction is (height − offsetY) / recordViewMaxH, clamped to
                            // 0..1, so dragging down shrinks it; it needs recordViewMaxH to be
                            // positive.
                            onViewDrag((height - offsetY).div(recordViewMaxH).coerceAtMost(1f).coerceAtLeast(0f))
                        }
                    }
                }
                else -> {
                    // Any other action, including ACTION_UP after a plain tap, snaps: with height
                    // 500, recordViewMaxH 600 and a 100px downward drag, the fraction is 0.667,
                    // below 0.8, so it animates to 0 over about 233ms.
                    val offsetY = yTouch - downY
                    val viewSt = (height - offsetY).div(recordViewMaxH)
                        .coerceAtMost(1f).coerceAtLeast(0f)
                    val viewTo = if (viewSt > .8) 1f else 0f
                    val ani = ValueAnimator.ofFloat(viewSt, viewTo)
                    ani.duration = (abs(viewTo - viewSt) * 350).toLong()
                    ani.addUpdateListener {
                        onViewDrag(it.animatedValue as Float)
                    }
                    ani.start()
                }
            }
            // Consuming every event keeps the handle receiving the full gesture through ACTION_UP.
            return@setOnTouchListener true
        }
    }

    private fun initRVRecords() {
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            isNestedScrollingEnabled = false
            addItemDecoration(
                ExcludeLastItemDecoration(context, LinearLayoutManager.VERTICAL).also {
                    it.setDrawable(PaintDrawable(it.context.getColorCompat(R.color.fg_altCardMatt))
                        .also { drawable ->
                            drawable.intrinsicHeight = ScreenUtil.dp2px(it.context, 15f)
                        })
                }
            )
            adapter = recordsAdapter
            itemAnimator = null
        }
    }

    /**
     * loadData always appends 288 after the filtered types, so one item or fewer means no selected
     * type passed the filter.
     */
    fun isEmpty(): Boolean = recordsAdapter.itemCount <= 1

    fun loadData(isBloodStatus: Boolean, isShowRecord: Boolean) {
        recordsAdapter.setData(PrefsUtil.getRecordSort(folkBean?.id ?: 0, folkBean?.model ?: 0)
            .filter {
                // Types 16 and 32 are kept only when isBloodStatus is true; for example, selected
                // types [16, 4] with isBloodStatus false give [4, 288].
                it.isSelected && (isBloodStatus || (16 != it.type && 32 != it.type))
            }
            .map {
                it.type
            }
            .toMutableList().apply {
                add(288)
            })
        setEmpty(isShowRecord)
    }

    fun restoreData(selectDate: LocalDate?) {
        recordsAdapter.updateDate(selectDate, folkBean?.id ?: 0)
    }

    fun saveData(isToday: Boolean) {
        recordsAdapter.saveChanges(
            isToday,
            PrefsUtil.getRecordSort(folkBean?.id ?: 0, folkBean?.model ?: 0)
                .associate { it.type to it.isSelected },
        )
    }

    fun setEmpty(isShowRecord: Boolean) {
        // With isShowRecord false, the list is shown regardless of its content.
        if (isShowRecord) {
            binding.recyclerView.isVisible = !isEmpty()
            binding.textView.isVisible = isEmpty()
        } else {
            binding.recyclerView.isVisible = true
            binding.textView.isVisible = false
        }
    }

    /**
     * Swallows touches on the panel so they don't reach views behind it.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean = true
}
