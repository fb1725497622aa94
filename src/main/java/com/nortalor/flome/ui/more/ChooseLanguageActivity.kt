/*
 * Shows the language choices as a radio group, pre-checks the language stored in preferences, and
 * reports and applies a new pick when the user changes it. doBusiness fills the index-to-button
 * map and checks the initial button before it attaches the listener, so that first check does not
 * trigger onCheckedChanged.
 */
package com.nortalor.flome.ui.more

import android.content.Context
import android.content.Intent
import android.util.SparseIntArray
import android.widget.RadioButton
import android.widget.RadioGroup
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.binding.ChooseLanguageBinding
import com.nortalor.flome.extension.setOnClick as onClick
import com.nortalor.flome.utils.AnalyticsUtil
import com.nortalor.flome.utils.LanguageHelper
import com.nortalor.flome.utils.PrefsUtil

class ChooseLanguageActivity : BaseViewBindingActivity<ChooseLanguageBinding>(), RadioGroup.OnCheckedChangeListener {

    /**
     * Keys are the SELECT_* indexes and values are radio button ids. indexOfValue turns a button
     * id back into a position, and that position equals the language index only because keys 0, 1
     * and 2 are stored in ascending order.
     */
    private val languageCheckIdMap = SparseIntArray()

    override fun doBusiness() {
        binding.titleBack.titleText.text = getString(R.string.More_ChooseLanguage_Title)
        binding.titleBack.backIcon.run {
            onClick {
                finish()
            }
        }

        languageCheckIdMap.put(SELECT_SIMPLIFIED_CHINESE, R.id.zh_cn)
        languageCheckIdMap.put(SELECT_TRADITIONAL_CHINESE, R.id.zh_tw)
        languageCheckIdMap.put(SELECT_ENGLISH, R.id.english)
        // SparseIntArray returns 0 for a key it lacks, so a stored language outside 0–2 falls back
        // to the English button.
        val checkIdOfSelectedLanguage = languageCheckIdMap[PrefsUtil.getLanguage()]
        findViewById<RadioButton>(if (checkIdOfSelectedLanguage == 0) R.id.english else checkIdOfSelectedLanguage)?.isChecked =
            true

        binding.rgLanguage.setOnCheckedChangeListener(this)
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        //记录当前选择的语言
        AnalyticsUtil.reportEvent("language", "code", LanguageHelper.getLanguageCode(languageCheckIdMap.indexOfValue(checkedId)))

        // The analytics event is sent on every check change, but the language is changed only when
        // the pick differs from the stored one; an id not in the map gives -1.
        if (PrefsUtil.getLanguage() != languageCheckIdMap.indexOfValue(checkedId)) {
            LanguageHelper.changeLanguage(this, languageCheckIdMap.indexOfValue(checkedId))
        }
    }

    companion object {
        const val SELECT_SIMPLIFIED_CHINESE = 0

        const val SELECT_TRADITIONAL_CHINESE = 1

        const val SELECT_ENGLISH = 2

        fun start(context: Context?) {
            context?.startActivity(Intent(context, ChooseLanguageActivity::class.java))
        }
    }
}
