/*
 * Shows a helper screen hosted by CommonActivity, with a title bar whose back icon closes the
 * hosting activity; other screens open it through the companion's start.
 */
package com.nortalor.flome.ui.more.widgethelper

import android.content.Context
import com.nortalor.flome.base.BaseViewBindingFragment
import com.nortalor.flome.databinding.WidgetHelperFragmentBinding
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.ui.common.CommonActivity

class WidgetHelperFragment : BaseViewBindingFragment<WidgetHelperFragmentBinding>() {

    override fun doBusiness() {
        // Title text string resource
        viewBinding.titleBack.titleText.setText(2131952034)
        viewBinding.titleBack.backIcon.setOnClick { requireActivity().finish() }
    }

    companion object WidgetHelperLauncher {
        /**
         * Hands this fragment's class to CommonActivity.launch so that callers need only a
         * Context.
         */
        fun start(context: Context) {
            CommonActivity.launch(context, WidgetHelperFragment::class.java)
        }
    }
}
