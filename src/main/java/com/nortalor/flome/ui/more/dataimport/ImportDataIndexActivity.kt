/*
 * Offers three import sources, and each tappable text opens ImportDataGuideActivity with its type
 * code. Each tap also reports an import_period_data analytics event naming the chosen way.
 * Launcher.start opens this screen, adding FLAG_ACTIVITY_NEW_TASK when the caller is not an
 * Activity.
 */
package com.nortalor.flome.ui.more.dataimport

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.databinding.ImportIndexActivityBinding
import com.nortalor.flome.extension.setOnClick as onClick
import com.nortalor.flome.utils.AnalyticsUtil

class ImportDataIndexActivity : BaseViewBindingActivity<ImportIndexActivityBinding>() {
  override fun doBusiness() {
    binding.titleBar.backIcon.setOnClickListener(::onBackClick)
    binding.titleBar.titleText.text = getString(R.string.import_title)
    // The codes match the guide screen's when branches: primary opens 2, secondary 1, tertiary 4.
    binding.primaryText.onClick {
      ImportDataGuideActivity.start(this, 2)
      AnalyticsUtil.reportEvent("import_period_data", "way", "DaYiMa")
    }
    binding.secondaryText.onClick {
      ImportDataGuideActivity.start(this, 1)
      AnalyticsUtil.reportEvent("import_period_data", "way", "MeiYou")
    }
    binding.tertiaryText.onClick {
      ImportDataGuideActivity.start(this, 4)
      AnalyticsUtil.reportEvent("import_period_data", "way", "Others")
    }
  }

  private fun onBackClick(ignore: View?) = finish()

  companion object Launcher {
    // Unlike the guide screen's launcher, no extra is passed, since this screen reads no input.
    fun start(context: Context) = with(Intent(context, ImportDataIndexActivity::class.java)){
      if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      context.startActivity(this)
    }
  }
}
