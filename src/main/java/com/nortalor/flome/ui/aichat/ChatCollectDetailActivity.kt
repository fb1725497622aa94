/*
 * Shows one saved AI answer in full: a formatted timestamp, plus the answer rendered as Markdown
 * with images and tables. Both values arrive as intent extras that start() puts in and
 * renderContent() reads back under the same keys.
 */
package com.nortalor.flome.ui.aichat

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import com.nortalor.flome.utils.DateFormatUtil
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.databinding.ChatCollectDetailActivityBinding
import com.nortalor.flome.extension.setOnClick
import io.noties.markwon.Markwon
import io.noties.markwon.core.CorePlugin
import io.noties.markwon.ext.tables.TablePlugin
import io.noties.markwon.image.glide.GlideImagesPlugin

/**
 * AI 收藏详情
 */
class ChatCollectDetailActivity : BaseViewBindingActivity<ChatCollectDetailActivityBinding>() {
    private fun initTitleBar() {
        binding.titleBack.titleText.setText(R.string.feed_chat_collect_detail)
        binding.titleBack.backIcon.setOnClick { onBackPressedDispatcher.onBackPressed() }
    }

    private fun renderContent() {
        binding.secondText.text =
            DateFormatUtil.formatTimestamp("yyyy.MM.dd HH:mm", intent.getLongExtra(ARG_DATE, 0L))
        // A missing content extra renders as an empty text instead of failing.
        val dataString = intent.getStringExtra(ARG_DATA) ?: ""
        // The core plugin handles basic Markdown, the Glide plugin loads image links, and the
        // table plugin draws Markdown tables.
        val markwon = Markwon.builder(this)
            .usePlugins(
                listOf(
                    CorePlugin.create(),
                    GlideImagesPlugin.create(this),
                    TablePlugin.create(this)
                )
            ).build()
        markwon.setMarkdown(binding.firstText, dataString)
    }

    override fun doBusiness() {
        super.doBusiness()
        initTitleBar()
        renderContent()
    }

    companion object {
        /**
         * These keys are private, so start() is the only way to build an intent this screen can
         * read.
         */
        private const val ARG_DATE = "extra_time"
        private const val ARG_DATA = "extra_data"
        fun start(context: Context, time: Long, data: String) {
            val intent = Intent(context, ChatCollectDetailActivity::class.java).apply {
                putExtras(
                    bundleOf(
                        ARG_DATE to time,
                        ARG_DATA to data
                    )
                )
            }
            // A non-Activity caller, such as an application context, needs FLAG_ACTIVITY_NEW_TASK
            // for startActivity to succeed.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
