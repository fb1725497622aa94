/*
 * Edits one reminder of the alarm type passed in through start as an Intent extra. The two include
 * views supply the schedule and time sections, and this class adds a free-text message below them.
 * When the message has no saved content it starts as the resolved tip string, and an emptied field
 * falls back to that tip. captureCustomText hands the message to setAlarmContent before a save or
 * back navigation. Back then exits directly only if nothing has changed since fillInitialValues
 * recorded the starting message.
 */
package com.nortalor.flome.ui.more.reminder

import android.content.Context
import android.content.Intent
import android.view.View
import com.nortalor.flome.databinding.MoreReminderEditActivityBinding
import com.nortalor.flome.extension.hideSoftKeyboard
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.ui.more.reminder.base.BaseReminderEditActivity
import com.nortalor.flome.utils.AlarmUtil
import com.nortalor.flome.wiget.LengthLimitTextWatcher

class ReminderEditActivity : BaseReminderEditActivity<MoreReminderEditActivityBinding>() {

    companion object {
        /**
         * A null context makes this a no-op; the type travels under the key "extra_reminder_type".
         */
        fun start(context: Context?, reminderType: AlarmUtil.AlarmType) {
            context?.let {
                val intent = Intent(context, ReminderEditActivity::class.java)
                intent.putExtra("extra_reminder_type", reminderType)
                context.startActivity(intent)
            }
        }
    }

    /*-----下面是顶部和中段的布局相关代码-----*/

    override fun getIncludeSchedule(): View = binding.optionFirst.root

    override fun getIncludeTime(): View = binding.optionSecond.root

    /*-----下面是底部输入框模块相关代码-----*/

    private lateinit var initRemindMsg: String

    private var tipText: String? = null

    /**
     * initRemindMsg is lateinit, so this check must not run before fillInitialValues has assigned
     * it.
     */
    override fun isScheduleAndTimeUnchanged(): Boolean {
        return super.isScheduleAndTimeUnchanged() && initRemindMsg.contentEquals(binding.editText.text)
    }

    override fun fillInitialValues() {
        super.fillInitialValues()

        // Read after super.fillInitialValues() returns, so the baseline is whatever the editor
        // holds once the base setup has run.
        initRemindMsg = binding.editText.text.toString()
    }

    override fun onTitleResolved(titleId: Int) {
        // -1 means no title and gives empty text instead of a resource lookup.
        binding.titleText.text = if (titleId != -1) {
            getString(titleId)
        } else {
            ""
        }
    }

    override fun onTipResolved(tipId: Int) {
        tipText = getString(tipId)
        // Saved content wins; with none, the tip itself becomes editable text, which
        // captureCustomText later turns back into null.
        binding.editText.setText(alarmInfo.content ?: getString(tipId))
        binding.editText.addTextChangedListener(LengthLimitTextWatcher(100, "不能超过100字哦"))
        binding.editText.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                v.hideSoftKeyboard()
                // An emptied field gets the tip back on blur, so clearing the message ends up
                // stored as null content.
                if (binding.editText.text.isEmpty()) {
                    binding.editText.setText(getString(tipId))
                }
            }
        }
    }

    /**
     * 捕获输入的值，当值不等于预设提示文案时才保留
     */
    private fun captureCustomText() {
        setAlarmContent(
            try {
                binding.editText.text.toString().takeIf {
                    // Text equal to the tip string is stored as null, and so is any
                    // failure while resolving it.
                    it != tipText
                }
            } catch (e: Exception) {
                null
            }
        )
    }

    override fun onBackPressed() {
        captureCustomText()
        // Capture runs first so that a save chosen in the dialog has the current message.
        if (isScheduleAndTimeUnchanged()) {
            super.onBackPressed()
        } else {
            showSaveDialog()
        }
    }

    override fun doBusiness() {
        super.doBusiness()

        binding.icon.setOnClick {
            onBackPressed()
        }
        // The same capture happens before saveAndFinish, so the save button stores the edited
        // message.
        binding.saveText.setOnClick { captureCustomText();saveAndFinish() }
    }
}
