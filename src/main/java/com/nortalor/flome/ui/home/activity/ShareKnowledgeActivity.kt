/*
 * Shows one knowledge card passed in through the intent and lets the user save it as an image or
 * send it to WeChat. The companion start method packs the entity under the key "data". doBusiness
 * reads it back, colours the card from the entity's colour strings and fills the text views with
 * full-length spans. The save button and both share buttons all capture roundLayout at the moment
 * of the click, so they work on the card as it is drawn.
 */
package com.nortalor.flome.ui.home.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.constraintlayout.widget.ConstraintLayout
import cn.sharesdk.onekeyshare.OnekeyShare
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.nortalor.flome.GlideApp
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.databinding.ActivityShareKnowledgeBinding
import com.nortalor.flome.entity.TodayKnowledgeEntity
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.utils.NightModeManager
import com.nortalor.flome.utils.PermissionFlowHelper
import com.nortalor.flome.utils.Tools
import app.util.ScreenUtil
import app.util.ToastUtils

class ShareKnowledgeActivity : BaseViewBindingActivity<ActivityShareKnowledgeBinding>() {

    companion object {
        fun start(context: Context, entity: TodayKnowledgeEntity) {
            val intent =
                Intent(context, ShareKnowledgeActivity::class.java)
            // Starting an activity from a non-Activity context, such as the application, needs
            // FLAG_ACTIVITY_NEW_TASK, while an Activity context starts it in the current task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // The key "data" must match the one doBusiness reads back with getSerializableExtra.
            intent.putExtra("data", entity)
            context.startActivity(intent)
        }
    }

    /**
     * Sends the card to the platform given by name, using an image of roundLayout captured when
     * the button is pressed.
     */
    private fun share(name: String) {
        val oks = OnekeyShare()
        //指定分享平台
        oks.setPlatform(name)
        oks.setImageData(Tools.captureView(binding.roundLayout))
        oks.show(this)
    }

    override fun doBusiness() {
        Tools.setTransparentStatusBar(this, !NightModeManager.isNightModeActive(this))
        val params = binding.iconImageView.layoutParams as ConstraintLayout.LayoutParams
        // The status bar is made transparent, so the back icon is pushed down by the status bar's
        // height to keep it from being drawn under the bar.
        params.topMargin = ScreenUtil.getStatusBarHeight()
        binding.iconImageView.setOnClick {
            finish()
        }
        val appData = intent.getSerializableExtra("data") as TodayKnowledgeEntity?
        appData ?: return
        val share = appData.data.title
        val content = appData.data.desc
        val time = appData.data.lunar.date
        // trimMargin strips the leading spaces and "|" from the second line and drops the trailing
        // blank line. This gives two lines: the year, a separator, and the month plus day, then
        // the week field.
        val desc = """${appData.data.lunar.zh_year}年 | ${appData.data.lunar.zh_month}${appData.data.lunar.zh_day}
            |${appData.data.lunar.zh_week}
        """.trimMargin()

        //设置背景颜色
        binding.roundLayout.setBackgroundColor(Color.parseColor(appData.data.background_color))
        // Color.parseColor throws IllegalArgumentException on a colour string it cannot parse, so
        // each colour field read here must hold a valid colour.
        binding.titleTextView.setTextColor(Color.parseColor(appData.data.title_color))
        binding.contentTextView.setTextColor(Color.parseColor(appData.data.title_color))
        //设置图片
        binding.backImageView.layoutParams.height =
            (ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(
                this,
                30.0f
            )) * 212 / 345
        // The height set above makes the image a 345:212 box over the screen width less 30dp. With
        // a 1080 px screen and dp2px returning 90, (1080 - 90) * 212 / 345 = 608 px after integer
        // division.
        GlideApp.with(this).load(appData.data.pic).into(binding.backImageView)
        //修改样式
        val span2 = SpannableStringBuilder()
        span2.append(share)
        span2.setSpan(
            ForegroundColorSpan(Color.parseColor(appData.data.title_color)), 0,
            share.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding.shareTextView.text = span2
        binding.shareTextView.setTypeface(
            Typeface.createFromAsset(
                assets,
                "simsun.ttf"
            ), Typeface.BOLD
        )
        val span3 = SpannableStringBuilder()
        span3.append(content)
        // The content text takes desc_color, while the title, date and lunar lines use
        // title_color.
        span3.setSpan(
            ForegroundColorSpan(Color.parseColor(appData.data.desc_color)), 0, content.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding.authorTextView.text = span3
        val span31 = SpannableStringBuilder()
        span31.append(time)
        span31.setSpan(
            ForegroundColorSpan(Color.parseColor(appData.data.title_color)),
            0,
            time.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding.timeTextView.text = span31
        binding.timeTextView.setTypeface(
            Typeface.createFromAsset(
                assets,
                "simsun.ttf"
            ), Typeface.BOLD
        )
        val span4 = SpannableStringBuilder()
        span4.append(desc)
        span4.setSpan(
            ForegroundColorSpan(Color.parseColor(appData.data.title_color)),
            0,
            desc.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding.subtitleTextView.text = span4

        binding.commentTextView.setOnClick {
            // Saving needs storage permission. The lambda handed to requestPermission captures the
            // card, writes it under a name built from the current milliseconds, and shows a toast
            // only when the returned path is non-empty.
            PermissionFlowHelper.requestPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                PermissionFlowHelper.storageRationaleTips,
                {
                    val bmp = Tools.captureView(binding.roundLayout)
                    val name = "${System.currentTimeMillis()}.png"
                    val path = Tools.saveBitmapToGallery(this, bmp, name)
                    if (path.isNotEmpty()) {
                        ToastUtils.postShortToastById(R.string.saved_successfully)
                    }
                })
        }

        // footerTextView sends the card to WeChat friends and likeTextView sends it to WeChat
        // Moments.
        binding.footerTextView.setOnClick {
            share(Wechat.NAME)
        }
        binding.likeTextView.setOnClick {
            share(WechatMoments.NAME)
        }
    }
}
