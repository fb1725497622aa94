/*
 * Hosts the calendar screen, switching between a month fragment and a year fragment in one
 * container and driving the title bar, help, sort and mode buttons around them. Launch flags from
 * start() are read back from the intent, so the edit-only and add-record-only modes shape both the
 * toolbar and the month fragment. Each fragment is created the first time it is shown and is
 * afterwards hidden or shown, and its tag also lets it be removed after a restore. A family picked
 * in the title bar goes through the view model, and DateRecord events from EventBus jump back to
 * month view at a date.
 */
package com.nortalor.flome.ui.calendar

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.databinding.CalendarActivityBinding
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.extension.setOnClickWithDelay
import com.nortalor.flome.ui.calendar.dialog.CalendarHelpDialogFragment
import com.nortalor.flome.utils.AnalyticsUtil
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.view.common.CommonSortDialogFragment
import app.model.DateRecord
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.LocalDate

class CalendarActivity : BaseViewBindingActivity<CalendarActivityBinding>() {

    companion object {
        /**
         * A null context starts nothing. Every extra has a default: all flags off, no date and
         * folk id 0, which onCreate passes to the view model as the family to load.
         */
        fun start(
            context: Context?,
            showEditModelOnly: Boolean = false,
            showAddRecordOnly: Boolean = false,
            date: LocalDate? = null,
            folkId: Int = 0,
            forceHideFamilyPicker: Boolean = false,
        ) {
            context?.let {
                val intent = Intent(it, CalendarActivity::class.java).apply {
                    putExtra("ShowEditModelOnly", showEditModelOnly)
                    putExtra("ShowAddRecordOnly", showAddRecordOnly)
                    putExtra("selectedDate", date)
                    putExtra("KEY_FOLK_ID", folkId)
                    putExtra("KEY_FORCE_HIDE_FAMILY_PICKER", forceHideFamilyPicker)
                }
                context.startActivity(intent)
            }
        }
    }

    /**
     * These getters read the intent on every access instead of caching. The date must have been
     * put as a Serializable LocalDate for the cast to work, and a missing extra gives null.
     */
    private val recordDate: LocalDate?
        get() = intent.getSerializableExtra("selectedDate") as LocalDate?
    private val isShowAddRecordOnly: Boolean
        get() = intent.getBooleanExtra("ShowAddRecordOnly", false)
    private val isShowEditModelOnly: Boolean
        get() = intent.getBooleanExtra("ShowEditModelOnly", false)

    // 0: month view, 1: year view
    private var viewMode = 0
    /**
     * These fields belong to this activity instance only, so they start null after a restore. That
     * is why removeOldFragments drops the fragments the framework recreates.
     */
    private var monthFragment: CalendarMonthFragment? = null
    private var yearFragment: CalendarYearFragment? = null
    /**
     * This is the fragment on screen now; the next showCurrentFragment transaction hides it first.
     */
    private var currentFragment: Fragment? = null
    /**
     * getRecordPeriodTipView creates this view on first use and reuses it afterwards.
     */
    private var recordPeriodTipView: CalendarRecordPeriodTipView? = null

    /**
     * This main-looper handler is used only to hide the first-run tip after a delay.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val viewModel by lazy { ViewModelProvider(this)[CalendarActivityViewModel::class.java] }

    /**
     * There are three layouts. In edit-only launches the title is forced to the fixed record
     * string, the tip text shows, and the mode switch and close image hide, while the menu and
     * sort buttons are left as they were. Otherwise a caller passing that same string gets the
     * same tip layout. Any other title shows the menu and the mode switch when isShowHelpAndSwitch
     * is true and the sort button when it is false, and it always shows the close image.
     */
    fun updateToolbar(isShowHelpAndSwitch: Boolean, strTitle: String) {
        val isShowEditModel = isShowEditModelOnly
        if (isShowEditModel) {
            binding.titleBar.setTitle("记录月经")
            binding.tipText.isVisible = isShowEditModel
            binding.userImage.isVisible = !isShowEditModel
            binding.blurImage.isVisible = !isShowEditModel
        } else {
            binding.titleBar.setTitle(strTitle)
            if ("记录月经" == strTitle) {
                binding.tipText.isVisible = true
                binding.userImage.isVisible = false
                binding.blurImage.isVisible = false
            } else {
                binding.menuImage.isVisible = isShowHelpAndSwitch
                binding.userImage.isVisible = isShowHelpAndSwitch
                binding.shareImage.isVisible = !isShowHelpAndSwitch
                binding.blurImage.isVisible = true
                binding.tipText.isVisible = false
            }
        }
    }

    /**
     * Flips viewMode between 0 and 1, sets the switch icon for the new mode and shows that mode's
     * fragment. The View parameter is unused, but it lets this method serve as a click listener
     * reference.
     */
    private fun toggleMode(v: View) {
        // toggle calendar mode
        if (viewMode == 0) {
            viewMode = 1
            binding.userImage.setImageResource(R.drawable.ic_switch_mode_2)
        } else {
            viewMode = 0
            binding.userImage.setImageResource(R.drawable.ic_switch_mode_1)
        }
        showCurrentFragment()
        AnalyticsUtil.reportEvent("calendar", "function", "Mode")

    }

    /**
     * This only acts when restoring from saved state. The framework re-adds the fragments tagged
     * "javaClass" and tagged with the year fragment's class name, but the fields that point to
     * them are null, so without this removal showCurrentFragment would add a second copy. These
     * tags must match the ones used in showCurrentFragment.
     */
    private fun removeOldFragments(savedInstanceState: Bundle?) {
        // 判断如果因为内存重启清理后恢复的时候，需要移除之前保存的的fragment
        savedInstanceState?.let {
            var fragment: Fragment?
            val transaction = supportFragmentManager.beginTransaction()
            fragment = supportFragmentManager.findFragmentByTag("javaClass")
            fragment?.let(transaction::remove)

            fragment = supportFragmentManager.findFragmentByTag(CalendarYearFragment::class.java.name)
            fragment?.let(transaction::remove)

            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * The tip itself still appears at most once, as showCalendarTip checks.
     */
    private fun showTipIfNeeded() {
        val isShowEditModel = isShowEditModelOnly
        val isShowAddRecord = isShowAddRecordOnly
        // 只在未由特定跳转进入时，视情况显示tip
        if (!isShowEditModel && !isShowAddRecord) {
            showCalendarTip()
        }
    }

    /**
     * The sort order is stored per family id and model, falling back to 0 for both while no family
     * has loaded. Picking a new order saves it under the same key and asks the month fragment, if
     * it exists, to redraw its custom records.
     */
    private fun showSortDialog(v: View) {
        val familyBean = viewModel.familyData.value
        val sortDialogFragment = CommonSortDialogFragment.newInstance(
            sortList = PrefsUtil.getRecordSort(familyBean?.id ?: 0, familyBean?.model ?: 0)
        ) {
            PrefsUtil.setRecordSort(it, familyBean?.id ?: 0, familyBean?.model ?: 0)
            monthFragment?.showCustomRecord()
        }
        sortDialogFragment.show(supportFragmentManager, "sortDialog")
    }

    /**
     * Hides the current fragment, then shows the one for viewMode, creating and adding it on first
     * use so later switches reuse the same instance. Hide, add and show go into one transaction,
     * and committing with state loss allowed lets a switch that comes after state is saved go
     * through without an exception.
     */
    private fun showCurrentFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        currentFragment?.let(transaction::hide)
        val fragment = if (viewMode == 0) {
            monthFragment ?: run {
                val showEditModelOnly = isShowEditModelOnly
                val showAddRecordOnly = isShowAddRecordOnly
                val calendarSelectDate = recordDate
                // The launch flags and date reach the month fragment only here, once, when it is
                // created.
                CalendarMonthFragment.create(showEditModelOnly, showAddRecordOnly, calendarSelectDate).apply {
                    transaction.add(R.id.container_layout, this, "javaClass")
                    monthFragment = this
                }
            }
        } else {
            yearFragment ?: run {
                val y = CalendarYearFragment.newInstance()
                transaction.add(R.id.container_layout, y, CalendarYearFragment::class.java.name)
                yearFragment = y
                y
            }
        }
        currentFragment = fragment
        transaction.show(fragment)
        transaction.commitAllowingStateLoss()
    }

    /**
     * Stale restored fragments are removed before the first showCurrentFragment adds new ones. The
     * EventBus registration made here is undone in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        removeOldFragments(savedInstanceState)
        EventBus.getDefault().register(this)
        // A missing extra gives 0, which is passed to the view model as is.
        val folkId = intent.getIntExtra("KEY_FOLK_ID", 0)
        viewModel.selectFamily(folkId)

        binding.blurImage.setOnClick { finish() }
        binding.menuImage.setOnClick {
            CalendarHelpDialogFragment.newInstance().show(supportFragmentManager, "helpDialog")
        }
        binding.shareImage.setOnClickListener(::showSortDialog)
        binding.userImage.setOnClickListener(::toggleMode)
        showCurrentFragment()
        // Tapping the tip text moves the month view back to today.
        binding.tipText.setOnClick {
            monthFragment?.resetToToday()
        }

        binding.titleBar.setTitle(R.string.calendar)
        binding.titleBar.setForceHidePicker(intent.getBooleanExtra("KEY_FORCE_HIDE_FAMILY_PICKER", false))
        binding.titleBar.setOnPopItemClickCallback {
            viewModel.selectFamily(it.folkId)
        }
        // The picker data arrives as a pair that goes straight to the title bar. Because the
        // activity is the lifecycle owner, updates stop once it is destroyed.
        viewModel.familyPickerData.observe(this) {
            binding.titleBar.setData(it.first, it.second)
        }

        showTipIfNeeded()
    }

    /**
     * Creates the overlay once and adds it over the content at full size (-1 is MATCH_PARENT for
     * both width and height). Every later call returns the same instance.
     */
    fun getRecordPeriodTipView(): CalendarRecordPeriodTipView {
        if (recordPeriodTipView == null) {
            recordPeriodTipView = CalendarRecordPeriodTipView(this)
            addContentView(recordPeriodTipView, ViewGroup.LayoutParams(-1, -1))
        }
        return recordPeriodTipView!!
    }

    /**
     * The flag is saved before the tip is inflated, so the tip shows at most once while the stored
     * flag stays set. The full-screen overlay hides on a tap, or after 3000 ms through the handler
     * unless the activity is finishing.
     */
    fun showCalendarTip() {
        val calendarTipShowed = PrefsUtil.getCalendarTipShowed()
        if (!calendarTipShowed) {
            PrefsUtil.setCalendarTipShowed(true)
            val inflater = LayoutInflater.from(this)
            val view: View = inflater.inflate(R.layout.calendar_tip_layout, null)
            addContentView(view, ViewGroup.LayoutParams(-1, -1))
            view.setOnClickWithDelay({ v: View -> view.visibility = View.GONE })
            handler.postDelayed({
                if (!isFinishing) {
                    view.visibility = View.GONE
                }
            }, 3000)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus delivers DateRecord posts on the main thread. This forces month mode and its icon,
     * shows the month fragment and scrolls it to the event date. When isTypeTwo() is true, it also
     * asks the fragment to select that date with a delay argument of 200L.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun switchToMonth(switchToMonthEvent: DateRecord) {
        viewMode = 0
        binding.userImage.setImageResource(R.drawable.ic_switch_mode_1)
        showCurrentFragment()
        monthFragment?.run {
            scrollToDate(switchToMonthEvent.localDate)
            if (switchToMonthEvent.isTypeTwo()) {
                postSelectDate(switchToMonthEvent.localDate, 200L)
            }
        }
    }

}
