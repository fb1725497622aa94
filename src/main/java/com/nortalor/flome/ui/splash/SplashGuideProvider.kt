/*
 * Builds the content of the splash guide pages and reports a one-time analytics event about the
 * system language. getGuideImages returns four pages in a fixed order, each a drawable with three
 * localized strings. resetLanguageToChinese reads and clears a stored preference flag; the two
 * functions share no state.
 */
package com.nortalor.flome.ui.splash

import android.content.Context
import com.nortalor.flome.R
import com.nortalor.flome.entity.GuideImgEntity
import com.nortalor.flome.utils.AnalyticsUtil
import com.nortalor.flome.utils.PrefsUtil
import app.util.ResourceHelper

object SplashGuideProvider {
    /**
     * Strings are resolved through the given context on every call, so a later call after a locale
     * change gets the new texts. The fourth argument of each page joins two string resources with
     * a newline.
     */
    fun getGuideImages(context: Context): List<GuideImgEntity> = listOf(
        GuideImgEntity(
            R.drawable.guide_item1,
            ResourceHelper.getString(context, R.string.guide_note),
            ResourceHelper.getString(context, R.string.guide_content_1),
            ResourceHelper.getString(context, R.string.guide_describe_4) + '\n' +
                    ResourceHelper.getString(context, R.string.guide_describe_5),
        ),
        GuideImgEntity(
            R.drawable.guide_item2,
            ResourceHelper.getString(context, R.string.guide_parameter),
            ResourceHelper.getString(context, R.string.guide_content_3),
            ResourceHelper.getString(context, R.string.guide_describe_3) + '\n' +
                    ResourceHelper.getString(context, R.string.guide_content_2)
        ),
        GuideImgEntity(
            R.drawable.guide_item3,
            ResourceHelper.getString(context, R.string.guide_reminder),
            ResourceHelper.getString(context, R.string.guide_content_5),
            ResourceHelper.getString(context, R.string.guide_describe_6) + '\n' +
                    ResourceHelper.getString(context, R.string.guide_content_4)
        ),
        GuideImgEntity(
            R.drawable.guide_item4,
            ResourceHelper.getString(context, R.string.guide_expert_mode),
            ResourceHelper.getString(context, R.string.guide_content_6),
            ResourceHelper.getString(context, R.string.guide_describe_7) + '\n' +
                    ResourceHelper.getString(context, R.string.guide_content_7)
        )
    )

    fun resetLanguageToChinese() {
        // Reporting happens only while the stored flag is true.
        if (PrefsUtil.getFirstSystemLanguage()) {
            AnalyticsUtil.reportEvent(
                "mobile_system_language",
                "code",
                "zh-cn"
            )
            // The flag is cleared after the event is sent, so later calls skip the report while
            // the stored value stays false.
            PrefsUtil.setFirstSystemLanguage(false)
        }
    }
}
