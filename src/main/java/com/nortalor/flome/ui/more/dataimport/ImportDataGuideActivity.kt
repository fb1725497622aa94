/*
 * Shows the import guide for one source type: a title, a horizontal strip of guide images, a
 * sentence with two highlighted phrases, and tappable WeChat and email contact lines. The type
 * arrives as the "source" extra through Launcher.start and is stored by handleIntent. It then
 * drives every when branch in doBusiness and its helpers, and any value other than 1, 2 or 4
 * throws in the title and guide-text branches. Picking images hands the chosen paths and the same
 * type on to ImportDataActivity.
 */
package com.nortalor.flome.ui.more.dataimport

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.databinding.ImportGuideActivityBinding
import com.nortalor.flome.extension.getColorCompat
import com.nortalor.flome.ui.more.adapter.ImportDataGuideImageAdapter
import com.nortalor.flome.utils.ContactHelper
import com.nortalor.flome.utils.ImageSelector
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.utils.Tools

class ImportDataGuideActivity : BaseViewBindingActivity<ImportGuideActivityBinding>() {

    private val imageAdapter by lazy { ImportDataGuideImageAdapter() }
    /**
     * Computed on first access from the stored config and may be null; bindWechat and bindEmail
     * fall back to an empty value when it is.
     */
    private val contactUs by lazy { PrefsUtil.getConfig()?.contactUs }

    // 1 = Meiyou, 2 = Dayima, 4 = other apps
    private var sourceType = 1

    /**
     * Reads sourceType, which stays 1 unless handleIntent has stored the "source" extra first. It
     * then fills the image strip, guide text and contact lines before wiring the pick button.
     */
    override fun doBusiness() {
        binding.titleBar.backIcon.setOnClickListener(::onBackClick)
        binding.titleBar.titleText.text = when (sourceType) {
            1 -> getString(R.string.import_title2)
            2 -> getString(R.string.import_title1)
            4 -> getString(R.string.import_title3)
            else -> throw Exception("type not exist exception")
        }

        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = imageAdapter
        }

        bindImageList()
        bindGuideText()
        bindWechat()
        bindEmail()

        binding.button.setOnClickListener(::onPickImageClick)
    }

    private fun bindGuideText() = with(binding) {
        val totalText: String
        val primaryText: String
        val secondaryText: String
        when (sourceType) {
            1 -> {
                totalText = getString(R.string.lg_open_the_meiyou)
                primaryText = getString(R.string.lg_period_analysis)
                secondaryText = getString(R.string.lg_import_from_meiyou_app)
            }
            2 -> {
                totalText = getString(R.string.lg_open_the_dayima)
                primaryText = getString(R.string.lg_health_statistics)
                secondaryText = getString(R.string.lg_import_from_dayima_app)

            }
            4 -> {
                totalText = getString(R.string.lg_open_the_other_app)
                primaryText = getString(R.string.lg_period_report)
                secondaryText = getString(R.string.lg_import_from_other)
            }
            else -> throw Exception("type not exist exception")
        }
        // Both phrases must occur inside totalText. Each span runs from the phrase's first index
        // up to, but not including, index plus length, so a 4-character phrase at index 10 colours
        // characters 10 to 13.
        val start1 = totalText.indexOf(primaryText)
        val end1 = start1 + primaryText.length

        val start2 = totalText.indexOf(secondaryText)
        val end2 = start2 + secondaryText.length

        binding.secondaryText.text = SpannableStringBuilder(totalText).apply {
            setSpan(ForegroundColorSpan(this@ImportDataGuideActivity.getColorCompat(R.color.text_main_color)), start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(ForegroundColorSpan(this@ImportDataGuideActivity.getColorCompat(R.color.text_main_color)), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private fun bindImageList() {
        // Every known type currently adds the same single drawable; any other type leaves the
        // strip empty.
        when(sourceType) {
            1 -> imageAdapter.addData(listOf(R.drawable.guide_pic))
            2 -> imageAdapter.addData(listOf(R.drawable.guide_pic))
            4 -> imageAdapter.addData(listOf(R.drawable.guide_pic))
        }
    }

    private fun bindWechat() = with(binding) {
        val wechat = contactUs?.wechat ?: ""
        val totalString = getString(R.string.user_wechat) + ":" + wechat
        // The span covers the first occurrence of the account in the combined text; e.g.
        // "Label:abc" gives index 6 and end 9, so only the account part is clickable.
        val wechatIndex = totalString.indexOf(wechat)
        val end = wechatIndex + wechat.length
        tertiaryText.text = SpannableStringBuilder(totalString).also {
            it.setSpan(WechatSpan(binding.tertiaryText), wechatIndex, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Without LinkMovementMethod the TextView does not route taps to the ClickableSpan.
        tertiaryText.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun bindEmail() = with(binding) {
        val email = contactUs?.email ?: ""
        val totalString = getString(R.string.user_mail) + ":" + email
        val emailIndex = totalString.indexOf(email)
        val end = emailIndex + email.length

        // Built the same way as the WeChat line, but the span opens the email flow instead of
        // copying.
        primaryText.text = SpannableStringBuilder(totalString).also {
            it.setSpan(EmailSpan(binding.primaryText), emailIndex, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        primaryText.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun onBackClick(ignore: View?) = finish()

    private fun onPickImageClick(ignore: View?) {
        // Images are picked without compression; the callback turns the result into paths and
        // opens ImportDataActivity with them and the current sourceType.
        ImageSelector.create(this)
            .setEnableCompress(false)
            .setCallBack { ImportDataActivity.start(this, ImageSelector.getPaths(it) as ArrayList<String>, sourceType) }
            .select()
    }

    /**
     * Draws the link underlined in the theme colour on a transparent background; the TextView is
     * held only to reach a Context for that colour.
     */
    private class EmailSpan(private val tv: TextView) : ClickableSpan() {
        override fun onClick(widget: View) = ContactHelper.sendEmail(widget.context)

        override fun updateDrawState(ds: TextPaint) = ds.run {
            bgColor = Color.TRANSPARENT
            color = tv.context.getColorCompat(R.color.text_theme)
            isUnderlineText = true
        }
    }

    /**
     * Styled like EmailSpan; a tap calls Tools.copyContactWechat with the clicked view's context.
     */
    private class WechatSpan(private val tv: TextView) : ClickableSpan() {
        override fun onClick(widget: View) = Tools.copyContactWechat(widget.context)

        override fun updateDrawState(ds: TextPaint) = ds.run {
            bgColor = Color.TRANSPARENT
            color = tv.context.getColorCompat(R.color.text_theme)
            isUnderlineText = true
        }
    }

    companion object Launcher {
        /**
         * Puts the type under the "source" key that handleIntent reads; a non-Activity context
         * needs FLAG_ACTIVITY_NEW_TASK to start an activity.
         */
        fun start(context: Context, type: Int) = with(Intent(context, ImportDataGuideActivity::class.java)) {
            putExtra("source", type)
            if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(this)
        }
    }

    /**
     * A missing extra defaults to 1, matching the field's initial value.
     */
    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        sourceType = intent.getIntExtra("source", 1)
    }
}
