/*
 * Edits the contraceptive reminder by binding the layout by hand and handing five include views to
 * the base class: date, two intervals, method and time. The base supplies hint resources and tip
 * strings through setRemindText. That fills a name field, and fills a note field only when a
 * second hint is given, with each field refilling its tip when left empty. Before saving or
 * leaving, captureCustomTexts sends both fields to setRemindContent, with text equal to the
 * current type's default string replaced by null. The title bar's save text saves directly. Back
 * exits when isAlarmUnchanged, or else a dialog asks whether to save or discard.
 */
package com.nortalor.flome.ui.more.reminder

import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.nortalor.flome.R
import com.nortalor.flome.databinding.MoreReminderEditContraceptiveActivityBinding
import com.nortalor.flome.extension.hideSoftKeyboard
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.ui.more.dialog.SaveDialogFragment
import com.nortalor.flome.ui.more.reminder.base.BaseReminderEditContraceptiveActivity
import com.nortalor.flome.utils.AlarmUtil
import com.nortalor.flome.view.common.TitleBarView

class ReminderEditContraceptiveActivity :
    BaseReminderEditContraceptiveActivity() {

    private lateinit var binding: MoreReminderEditContraceptiveActivityBinding

    override fun getLayoutId(): Int = R.layout.more_reminder_edit_contraceptive_activity

    companion object {
        fun start(context: Context?) {
            context?.startActivity(
                Intent(
                    context,
                    ReminderEditContraceptiveActivity::class.java
                )
            )
        }
    }

    override fun doBusiness() {
        // binding must be assigned before super.doBusiness(), because every include getter and
        // setRemindText read it and lateinit throws if they run earlier.
        binding = MoreReminderEditContraceptiveActivityBinding.bind(
            findViewById(R.id.myRootView)
        )
        super.doBusiness()
        initTitleBar()
        hideKeyboardOnTouch()
    }

    /**
     * 初始化顶部栏
     */
    private fun initTitleBar() {
        binding.titleBar.let {
            it.binding.backButton.setOnClick { onBackPressed() }
            it.binding.subtitleText.text = getString(R.string.more_alarm_save)
            it.binding.subtitleText.setOnClick {
                // Capture precedes saveAlarm so the saved reminder holds the typed name and note.
                captureCustomTexts()
                saveAlarm()
            }
        }
    }

    /**
     * 点击空白区域时，隐藏输入框中的键盘
     */
    private fun hideKeyboardOnTouch() {
        binding.scrollView.setOnTouchListener { _, event ->
            when (event.action) {
                // Both press and drag drop focus, so starting to scroll also dismisses the
                // keyboard.
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                    currentFocus?.hideSoftKeyboard()
                    currentFocus?.clearFocus()
                }
            }
            // Returning false leaves the event unconsumed, so the scroll view still scrolls.
            return@setOnTouchListener false
        }
    }

    /**
     * 捕获输入的值，当值不等于预设提示文案时才保留
     */
    private fun captureCustomTexts() {
        // Each field is resolved independently, and an exception in one yields null for that field
        // only.
        setRemindContent(
            try {
                binding.editTextRemindName.text.toString().takeIf {
                    // The default is looked up from alarmInfo.contraceptionType at capture time,
                    // so typing exactly that default text is also stored as null.
                    !it.contentEquals(
                        getString(
                            AlarmUtil.getContraceptionStringRes(alarmInfo.contraceptionType)
                        )
                    )
                }
            } catch (e: Exception) {
                null
            },
            try {
                // The note is compared with the sub-string resource for the same type, and it is
                // captured even while groupBottom is GONE.
                binding.editTextRemindNote.text.toString().takeIf {
                    !it.contentEquals(
                        getString(
                            AlarmUtil.getSubContraceptionStringRes(
                                alarmInfo.contraceptionType
                            )
                        )
                    )
                }
            } catch (e: Exception) {
                null
            },
        )
    }


    /*-----下面是顶部和中段的布局相关代码-----*/
    override fun getIncludeDate(): View = binding.optionFirst.root
    override fun getIncludeInterval1(): View = binding.optionFive.root
    override fun getIncludeInterval2(): View = binding.optionFour.root
    override fun getIncludeMethod(): View = binding.optionSecond.root
    override fun getIncludeTime(): View = binding.optionThird.root

    /*-----下面是底部输入框模块相关代码-----*/
    override fun setRemindText(
        hint1Res: Int,
        tip1: String,
        hint2Res: Int?,
        tip2: String?,
    ) {
        binding.txtRemindName.text = getString(hint1Res)
        // tip1 is set as real text rather than a hint, which is why captureCustomTexts filters the
        // default back out.
        binding.editTextRemindName.setText(tip1)
        binding.editTextRemindName.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                val view = v as EditText
                view.hideSoftKeyboard()
                if (view.text.isEmpty()) {
                    view.setText(tip1)
                }
            }
        }

        // A null hint2Res hides the whole note group, and the note field then gets no text or
        // focus listener here.
        if (hint2Res != null) {
            binding.groupBottom.visibility = View.VISIBLE
            binding.txtRemindNote.text = getString(hint2Res)
            binding.editTextRemindNote.setText(tip2)
            binding.editTextRemindNote.setOnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) {
                    val view = v as EditText
                    view.hideSoftKeyboard()
                    if (view.text.isEmpty()) {
                        view.setText(tip2)
                    }
                }
            }
        } else {
            binding.groupBottom.visibility = View.GONE
        }
    }


    /**
     * 显示保存弹窗
     */
    private fun showSaveDialog() {
        // The first callback saves and the second discards by finishing without saving.
        SaveDialogFragment.newInstance(
            {
                saveAlarm()
            },
            {
                finish()
            }
        ).show(
            supportFragmentManager, ReminderEditWaterActivity::class.java.simpleName
        )
    }

    override fun onBackPressed() {
        // Captured before the check and the dialog, so both run after setRemindContent has
        // received the current field values.
        captureCustomTexts()
        if (isAlarmUnchanged()) super.onBackPressed() else showSaveDialog()
    }

}
