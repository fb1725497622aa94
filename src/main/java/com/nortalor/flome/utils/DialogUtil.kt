/*
 * Null-tolerant helpers that create, show and dismiss dialogs. Show and dismiss check isShowing
 * first, so repeated calls do nothing, and they print and swallow any exception so callers never
 * have to handle one.
 */
package com.nortalor.flome.utils

import android.app.Dialog
import android.content.Context
import com.nortalor.flome.wiget.DefaultProgressDialog

object DialogUtil {
    /**
     * 取消对话框显示
     */
    fun dismissDialog(dialog: Dialog?) {
        // A null dialog, or one that is already hidden, is simply skipped.
        try {
            if (dialog != null) {
                if (dialog.isShowing) {
                    dialog.dismiss()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 创建加载对话框
     */
    fun createProgressDialog(context: Context?, msg: String = ""): DefaultProgressDialog? =
        context?.let { DefaultProgressDialog(context, msg) }

    /**
     * 显示对话框
     */
    fun showDialog(dialog: Dialog?) {
        // A null dialog, or one that is already visible, is simply skipped.
        try {
            if (dialog != null) {
                if (!dialog.isShowing) {
                    dialog.show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
