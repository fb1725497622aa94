/*
 * Shows a placeholder screen for a folk that has no period records yet, with an add button that
 * opens the calendar in edit-only mode. Each time the screen resumes, it checks PeriodManager and
 * closes itself once records exist, so returning from the calendar after adding a period leaves
 * this page.
 */
package com.nortalor.flome.ui.more

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.databinding.PeriodEmptyActivityBinding
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.ui.calendar.CalendarActivity
import com.nortalor.flome.utils.PeriodManager

class PeriodEmptyActivity : BaseViewBindingActivity<PeriodEmptyActivityBinding>() {
    // 从启动 Intent 中读取 folkId，缺省为 0
    private val folkId by lazy {
        intent.getIntExtra(KEY_FOLK_ID, 0)
    }

    override fun doBusiness() {

        binding.btnAdd.setOnClick {
            // Passing the same folkId lets the onResume check below look at the records this
            // calendar session edits.
            CalendarActivity.start(this, showEditModelOnly = true, folkId = folkId)
        }

        binding.imageView35.setOnClick {
            onBackPressed()
        }
    }


    // 已有周期数据时关闭本页
    override fun onResume() {
        super.onResume()
        // A null list counts as empty, so the page stays open.
        if (PeriodManager.getPeriodList(folkId)?.isNotEmpty() == true) {
            finish()
        }
    }

    companion object Launcher {
        private const val KEY_FOLK_ID = "KEY_FOLK_ID"

        fun launch(context: Context, folkId: Int = 0) {
            val intent: Intent
            context.run {
                intent = Intent(this, PeriodEmptyActivity::class.java)
                intent.putExtra(KEY_FOLK_ID, folkId) // 传递参数
                // Starting an activity from a context that is not an Activity requires a new task.
                if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        }
    }
}
