/*
 * Hosts AiChatFragment in a plain container and lets that fragment hold back the back press.
 */
package com.nortalor.flome.ui.aichat

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.databinding.CommonActivityBinding

/**
 * Ai 聊天入口
 */
class AiChatActivity : BaseViewBindingActivity<CommonActivityBinding>() {

    private val fragment by lazy { AiChatFragment() }

    override fun doBusiness() {
        super.doBusiness()
        // commitAllowingStateLoss avoids a crash if state was already saved, at the cost that this
        // transaction may be lost on restore.
        supportFragmentManager.beginTransaction()
            .replace(binding.contentFrame.id, fragment)
            .commitAllowingStateLoss()
    }

    override fun onBackPressed() {
        // When the fragment's shouldLoadData() returns true, the back press is consumed and the
        // activity stays open.
        var shouldReturn = fragment.shouldLoadData()
        if (shouldReturn) {
            return
        }
        super.onBackPressed()
    }

    companion object {

        fun start(context: Context) {
            val intent = Intent(context, AiChatActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // These flags bring an existing instance to the top and clear the activities above it,
            // instead of stacking a second chat screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(intent)
        }
    }
}
