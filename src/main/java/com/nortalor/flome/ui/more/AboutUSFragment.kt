/*
 * Fills a single-list layout with the About rows. doBusiness sets the title and the back button,
 * then loads the states from getStates into a MoreAdapter. There are three rows: a version row
 * that gets only its view type here, and two link rows that each open a web page through
 * CommonActivity.
 */
package com.nortalor.flome.ui.more

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingFragment
import com.nortalor.flome.databinding.CommonOneRecyclreviewLayoutBinding
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.https.ApiUrls
import com.nortalor.flome.ui.common.CommonActivity
import com.nortalor.flome.ui.more.adapter.MoreAdapter
import com.nortalor.flome.ui.more.state.MoreNormalState
import com.nortalor.flome.ui.more.state.MoreState

/**
 * About: the app's version and its privacy policy and user agreement pages.
 */
class AboutUSFragment : BaseViewBindingFragment<CommonOneRecyclreviewLayoutBinding>() {
    companion object {
        fun start(context: Context) {
            CommonActivity.launch(context, AboutUSFragment::class.java)
        }
    }

    private val adapter by lazy { MoreAdapter() }

    /**
     * Builds a new list on each call. The click lambdas call requireContext() when tapped, so they
     * need the fragment to still be attached at that moment.
     */
    private fun getStates(): List<MoreState> = listOf(
        MoreState().apply { setViewType(MoreAdapter.VERSION) },
        MoreNormalState().apply {
            setViewType(MoreAdapter.NORMAL)
            setTitle(getString(R.string.policy_dialog_privacy))
            // The privacy row opens ApiUrls.privacyPolicyUrl, and the user row below opens
            // ApiUrls.privacyUrl.
            setOnItemClick { CommonActivity.openWebPage(requireContext(), ApiUrls.privacyPolicyUrl) }
        },
        MoreNormalState().apply {
            setViewType(MoreAdapter.NORMAL)
            setTitle(getString(R.string.policy_dialog_user))
            setOnItemClick { CommonActivity.openWebPage(requireContext(), ApiUrls.privacyUrl) }
        },
    )

    override fun doBusiness() {
        viewBinding.run {
            textView.setText(R.string.lg_about_tough)
            imageView.setOnClick { requireActivity().finish() }
            // The lazy adapter lives longer than the view, so clearing it first keeps a repeated
            // doBusiness from doubling the rows.
            adapter.clear()
            adapter.addData(getStates())
            recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            recyclerView.adapter = adapter
        }
    }
}
