/*
 * Turns a policy tip string into a SpannableStringBuilder where every literal occurrence of the
 * localized privacy-policy and terms-of-use link texts becomes a tappable, colored, non-underlined
 * span. buildPolicyTip resolves a string resource and hands it to getClickablePolicyText, which
 * searches for both link texts and attaches one of the two ClickableSpan subclasses per match. On
 * tap, each span checks PrefsUtil.getAgreePolicy(): when it returns true the URL opens through
 * CommonActivity.openWebPage, otherwise it goes to ShareUtil.shareUrl.
 */
package com.nortalor.flome.utils

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.nortalor.flome.R
import com.nortalor.flome.https.ApiUrls
import com.nortalor.flome.ui.common.CommonActivity
import app.util.ResourceHelper

object PrivacyPolicyTipHelper {

    /**
     * 构建隐私协议提示文本
     * @param context 上下文
     * @param privacyPolicyTip 隐私协议提示文本
     * @param textColor 文本颜色
     */
    fun buildPolicyTip(
        context: Context,
        @StringRes privacyPolicyTip: Int,
        @ColorRes textColor: Int = R.color.text_red
    ): SpannableStringBuilder {
        return getClickablePolicyText(
            context,
            context.getString(privacyPolicyTip),
            textColor
        )
    }

    /**
     * 将文本转换为可点击的span文本
     * @param context 上下文
     * @param normalText 普通文本
     * @param textColor 文本颜色
     */
    fun getClickablePolicyText(
        context: Context,
        normalText: String,
        @ColorRes textColor: Int = R.color.text_red
    ): SpannableStringBuilder {
        // Both link texts are matched literally, so characters in a translation are taken as-is.
        // Every occurrence is styled.
        val rulePrivacy = Regex.fromLiteral(context.getString(R.string.lg_our_privacy_policy))
        val ruleUsage = Regex.fromLiteral(context.getString(R.string.lg_terms_of_use))
        // The color resource is resolved once here, and the resulting color int is shared by every
        // span created below.
        val color = ResourceHelper.getColor(context, textColor)
        val tip = SpannableStringBuilder(normalText)
        // MatchResult.range is inclusive while setSpan takes an exclusive end, hence last + 1, so
        // a match covering indices 5..9 becomes setSpan(start 5, end 10); EXCLUSIVE_EXCLUSIVE
        // keeps text inserted at either edge out of the link.
        rulePrivacy.findAll(normalText)
            .map { it.range }
            .forEach { tip.setSpan(PrivacyPolicySpan(color), it.first, it.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        ruleUsage.findAll(normalText)
            .map { it.range }
            .forEach { tip.setSpan(TermsOfUseSpan(color), it.first, it.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        return tip
    }

    /**
     * 隐私协议Span
     */
    class PrivacyPolicySpan(private val color: Int) : ClickableSpan() {
        override fun onClick(widget: View) {
            if (PrefsUtil.getAgreePolicy()) {
                CommonActivity.openWebPage(widget.context, ApiUrls.privacyPolicyUrl)
            } else
                ShareUtil.shareUrl(widget.context, ApiUrls.privacyPolicyUrl)
        }

        /**
         * Replaces the default link look with the span's own color and no underline;
         * TermsOfUseSpan does the same.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.isUnderlineText = false
        }
    }

    /**
     * 条款协议Span
     */
    class TermsOfUseSpan(private val color: Int) : ClickableSpan() {
        override fun onClick(widget: View) {
            if (PrefsUtil.getAgreePolicy()) {
                // This span opens ApiUrls.privacyUrl, while PrivacyPolicySpan opens
                // ApiUrls.privacyPolicyUrl; the branch on the agree flag is the same in both.
                CommonActivity.openWebPage(widget.context, ApiUrls.privacyUrl)
            } else
                ShareUtil.shareUrl(widget.context, ApiUrls.privacyUrl)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.isUnderlineText = false
        }
    }
}
