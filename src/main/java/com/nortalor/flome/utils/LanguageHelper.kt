package com.nortalor.flome.utils

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import androidx.annotation.StringRes
import com.nortalor.flome.FloMeApplication
import java.util.Locale

/**
 * The language chosen in ChooseLanguageActivity: 0 simplified Chinese, 1 traditional Chinese,
 * 2 English, kept in PrefsUtil.getLanguage. Any other value counts as simplified Chinese.
 */
object LanguageHelper {
    private val locales = arrayOf(Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE, Locale.ENGLISH)
    private val codes = arrayOf("zh-cn", "zh-tw", "en")
    private val names = arrayOf("简体中文", "繁體中文", "English")

    private fun indexOf(language: Int) = if (language in locales.indices) language else 0

    fun currentLocale(): Locale = locales[indexOf(PrefsUtil.getLanguage())]

    fun getLanguageCode(language: Int): String = codes[indexOf(language)]

    fun getLanguageName(language: Int): String = names[indexOf(language)]

    /**
     * The string in the chosen language, whatever the locale of the given context.
     */
    fun getString(context: Context, @StringRes resId: Int): String {
        val config = Configuration(context.resources.configuration)
        config.setLocale(currentLocale())
        return context.createConfigurationContext(config).getString(resId)
    }

    /**
     * Saves the choice, applies it to the application's and the given context's resources, and
     * recreates the activity so its texts follow.
     */
    fun changeLanguage(context: Context, language: Int) {
        PrefsUtil.setLanguage(indexOf(language))
        val locale = currentLocale()
        Locale.setDefault(locale)
        for (res in listOf(FloMeApplication.mContext.resources, context.resources)) {
            val config = Configuration(res.configuration)
            config.setLocale(locale)
            @Suppress("DEPRECATION")
            res.updateConfiguration(config, res.displayMetrics)
        }
        (context as? Activity)?.recreate()
    }
}
