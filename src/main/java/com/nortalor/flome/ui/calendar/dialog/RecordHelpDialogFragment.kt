/*
 * Shows a record help dialog whose title, cover image and description come from fields set on the
 * instance before it is shown. Callers chain withTitle, withCoverUrl and withContent onto
 * createInstance(), then show it. onViewCreated copies those fields into the bound views once and
 * loads the cover into roundedImage with Glide, so later calls to the setters do not change a
 * dialog that is already visible.
 */
package com.nortalor.flome.ui.calendar.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.util.ScreenUtil
import com.nortalor.flome.GlideApp
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseBindingBottomDialogFragment
import com.nortalor.flome.databinding.RecordHelpDialogFragmentBinding
import com.nortalor.flome.extension.setOnClick

class RecordHelpDialogFragment : BaseBindingBottomDialogFragment<RecordHelpDialogFragmentBinding>() {

    companion object {
        fun createInstance() = RecordHelpDialogFragment()
    }

    /**
     * These stay empty unless a with* setter runs on this same instance before the view is
     * created, because they are held only in fields and are not passed as arguments.
     */
    private var title = ""
    private var coverUrl = ""
    private var content = ""

    override fun getLayoutId() = R.layout.record_help_dialog_fragment

    /**
     * The window fills the width and is as tall as the screen height minus 120 dp, which
     * ScreenUtil converts to pixels, and it sits at the bottom. If the dialog is null, the safe
     * calls skip the whole step.
     */
    override fun setDialogWidth() {
        val window = dialog?.apply {
            setCanceledOnTouchOutside(true)
        }?.window
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ScreenUtil.getScreenHeight() - ScreenUtil.dp2px(120f)
        )
        window?.setGravity(Gravity.BOTTOM)
    }

    override fun setDialogStyle() {
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomWideDialog)
    }

    fun withContent(content: String): RecordHelpDialogFragment {
        this.content = content
        return this
    }

    fun withCoverUrl(coverUrl: String): RecordHelpDialogFragment {
        this.coverUrl = coverUrl
        return this
    }

    fun withTitle(title: String): RecordHelpDialogFragment {
        this.title = title
        return this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.let {
            it.icon.setOnClick {
                dismiss()
            }
            GlideApp.with(view).load(coverUrl).into(it.roundedImage)
            it.descriptionText.text = content
            it.titleText.text = title
        }
    }
}
