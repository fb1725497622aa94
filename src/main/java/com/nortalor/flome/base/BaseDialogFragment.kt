/*
 * A base for dialogs that inflate the layout from getLayoutId and show as a centred window 270 dp
 * wide. The style is chosen in onCreate, before the dialog exists. Size and cancel behaviour are
 * applied in onStart, once the dialog window exists. Subclasses change any of these by overriding
 * the open hooks.
 */
package com.nortalor.flome.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import com.nortalor.flome.R
import com.nortalor.flome.extension.dpToPixels

abstract class BaseDialogFragment : DialogFragment() {
    open fun isCancelOnTouchOutside(): Boolean = false

    open fun setDialogWidth() {
        val window = dialog?.window
        // With no context, the width falls back to WRAP_CONTENT instead of the dp size.
        val width = context?.dpToPixels(270)?.toInt() ?: WindowManager.LayoutParams.WRAP_CONTENT
        window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    open fun setDialogStyle() {
        setStyle(STYLE_NORMAL, R.style.BaseDialogFragmentCenter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDialogStyle()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // 参数：（布局ID，要依附的根容器，是否立即添加进容器）
        return inflater.inflate(getLayoutId(), container, false)
    }

    /**
     * 窗口显示时设置尺寸和可取消状态
     */
    override fun onStart() {
        super.onStart()
        // The size is set here, not in onCreateView, because the dialog window is only ready once
        // the dialog starts.
        setDialogWidth()
        applyCancelable()
    }

    private fun applyCancelable() {
        val dialog = requireDialog()
        val cancelOnTouchOutside = isCancelOnTouchOutside()
        // One flag controls both back-key cancel and touch-outside cancel, so by default neither
        // can close the dialog.
        dialog.setCancelable(cancelOnTouchOutside)
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside)
    }

    /**
     * 在这个方法中获取布局文件的Layout
     */
    @LayoutRes
    protected abstract fun getLayoutId(): Int
}
