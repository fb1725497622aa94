/*
 * Shows a settings list with the user's cycle length and bleeding days, and tapping either row
 * opens a bottom number picker. The rows are built once from the stored user. Both pickers capture
 * that same user object, so each save changes it in place. A save sets the new day count on the
 * user, then on a background thread recalculates the period parameters and persists the user
 * before posting a CycleUpdateEvent on the main thread. The tapped row's text is updated by
 * adapter position, so row order here must match the save handlers.
 */
package com.nortalor.flome.ui.more

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.binding.PeriodCycleBinding
import com.nortalor.flome.db.sync.User
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.event.CycleUpdateEvent
import com.nortalor.flome.extension.isDigitsOnly as isNumber
import com.nortalor.flome.extension.setOnClickWithDelay as singleClick
import com.nortalor.flome.utils.LanguageHelper
import com.nortalor.flome.ui.more.adapter.PeriodCycleAdapter
import com.nortalor.flome.ui.more.dialog.CommonBottomPickerDialogFragment
import com.nortalor.flome.ui.more.state.MoreNormalState
import com.nortalor.flome.ui.more.state.MoreState
import com.nortalor.flome.ui.more.state.MoreTextState
import com.nortalor.flome.utils.PeriodManager
import kotlin.concurrent.thread
import org.greenrobot.eventbus.EventBus

class PeriodCycleActivity : BaseViewBindingActivity<PeriodCycleBinding>() {

    companion object {
        fun start(context: Context?) {
            context?.startActivity(Intent(context,PeriodCycleActivity::class.java))
        }
    }

    private val adapter: PeriodCycleAdapter by lazy { PeriodCycleAdapter() }
    /**
     * Picker index, not a day count: the range 21..180 puts 28 days at index 28 - 21 = 7, which is
     * used when no cycle length is stored.
     */
    private var defaultCycleDays: Int = 7 // 28 - 21
    /**
     * Index of 5 days in the 1..14 bleeding range (5 - 1 = 4), which is used when no bleeding
     * length is stored.
     */
    private var defaultBloodDays: Int = 4 // 5 - 1
    /**
     * Row order matters, because the save handlers find the cycle row at position 0 and the
     * bleeding row at position 1.
     */
    private fun createStates(): List<MoreState> {
        val user = DbNormalUtils.getInstance().queryUser()
        return listOf(
            MoreNormalState().apply {
                setViewType(0)
                setTitle(LanguageHelper.getString(this@PeriodCycleActivity,R.string.my_period_cycle_cycle_length_setting))
                // A stored zero counts as unset and is shown as 28 days, which matches the
                // picker's default index.
                setContent("${if (user.cycle_days == 0) 28 else user.cycle_days} ${LanguageHelper.getString(this@PeriodCycleActivity,R.string.lg_days)}")
                setOnItemClick {
                    showPicker(true, user)
                }
            },
            MoreNormalState().apply {
                setViewType(0)
                setTitle(LanguageHelper.getString(this@PeriodCycleActivity,R.string.my_period_cycle_bleeding_days_setting))
                // Zero means unset here too and is shown as 5 days.
                setContent("${if (user.blood_days == 0) 5 else user.blood_days} ${LanguageHelper.getString(this@PeriodCycleActivity,R.string.lg_days)}")
                setOnItemClick {
                    showPicker(false, user)
                }
            },
            MoreTextState().apply {
                setViewType(1)
                setText(LanguageHelper.getString(this@PeriodCycleActivity,R.string.my_average_cycle_length_setting))
            },
        )
    }

    override fun doBusiness() {
        binding.ivBack.singleClick {
            onBackPressed()
        }
        initRecyclerView()
    }

    private fun initRecyclerView() {
        // Clearing first keeps the list from doubling if this runs again.
        adapter.clear()
        adapter.addData(createStates())
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.rvInfo.layoutManager = layoutManager
        binding.rvInfo.adapter = adapter
    }

    private fun showPicker(isCycle: Boolean, user: User) {
        val days = getString(R.string.lg_days)
        val commonPickerDialog = CommonBottomPickerDialogFragment.newInstance()
        commonPickerDialog.apply {
            unit = LanguageHelper.getString(this@PeriodCycleActivity,R.string.lg_days)
            showItemCount = 5
            if (isCycle) {
                headerText = LanguageHelper.getString(this@PeriodCycleActivity,R.string.cycle_length)
                range = 21..180
                // Turns days into a picker index by subtracting the range start, so 30 stored days
                // select index 9.
                currentItem = (
                    if (user.cycle_days == 0) defaultCycleDays else user.cycle_days - 21
                )
                // Only a numeric item is written to the user and saved, while the row text update
                // and the dismissal run in every case.
                onSave = {  pos, item ->
                    if (item.isNumber()) {
                        user.cycle_days = item.toInt()
                        // Recalculate and persist off the main thread
                        thread {
                            // The parameters are recalculated before the user is written, and the
                            // event is posted only after both finish, so listeners read the saved
                            // values.
                            PeriodManager.updateCalcParam(user.param)
                            DbNormalUtils.getInstance().modify(user)
                            runOnUiThread { EventBus.getDefault().post(CycleUpdateEvent()) }
                        }
                    }
                    (adapter.getItem(0) as? MoreNormalState)?.setContent("$item $days")
                    adapter.notifyDataSetChanged()
                    dismiss()
                }
            } else {
                headerText = LanguageHelper.getString(this@PeriodCycleActivity,R.string.bleeding_days)
                range = 1..14
                // Subtracts the range start of 1, so 6 stored days select index 5.
                currentItem = (
                    if (user.blood_days == 0) defaultBloodDays else user.blood_days - 1
                )
                // Same flow as the cycle handler, but it sets blood_days and updates the row at
                // position 1.
                onSave = {  pos, item ->
                    if (item.isNumber()) {
                        user.blood_days = item.toInt()
                        // Recalculate and persist off the main thread
                        thread {
                            PeriodManager.updateCalcParam(user.param)
                            DbNormalUtils.getInstance().modify(user)
                            runOnUiThread { EventBus.getDefault().post(CycleUpdateEvent()) }
                        }
                    }
                    (adapter.getItem(1) as? MoreNormalState)?.setContent("$item $days")
                    adapter.notifyDataSetChanged()
                    dismiss()
                }
            }
        }
        // The tag is this activity's simple class name.
        commonPickerDialog.show(supportFragmentManager,PeriodCycleActivity::class.java.simpleName)
    }
}
