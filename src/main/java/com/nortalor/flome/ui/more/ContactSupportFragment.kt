/*
 * Builds two tappable contact rows into a MoreAdapter. getStates reads contact_us from the cached
 * config once, and doBusiness sets the header, wires the back button and installs the list. The
 * text of each row is fixed when the row is built. The e-mail click goes through ContactHelper,
 * which reads the config again when tapped.
 */
package com.nortalor.flome.ui.more

import androidx.recyclerview.widget.LinearLayoutManager
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingFragment
import com.nortalor.flome.databinding.CommonOneRecyclreviewLayoutBinding
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.ui.more.adapter.MoreAdapter
import com.nortalor.flome.ui.more.state.MoreNormalState
import com.nortalor.flome.ui.more.state.MoreState
import com.nortalor.flome.utils.ContactHelper
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.utils.Tools

/**
 * Contact support (legacy More tab): the WeChat id and e-mail address of the server's config
 * (contact_us); WeChat copies the id and opens WeChat, e-mail opens the mail app.
 */
class ContactSupportFragment : BaseViewBindingFragment<CommonOneRecyclreviewLayoutBinding>() {
    private val adapter by lazy { MoreAdapter() }

    private fun getStates(): List<MoreState> {
        // Null while no config has been cached. Both rows then show empty content instead of
        // failing.
        val contactUs = PrefsUtil.getConfig()?.contactUs
        return listOf(
            MoreNormalState().apply {
                setViewType(MoreAdapter.NORMAL)
                setTitle(getString(R.string.wechat))
                setContent(contactUs?.wechat ?: "")
                // This copy-and-open step is the same Tools call that the login help dialog uses.
                setOnItemClick { Tools.copyContactWechat(requireContext()) }
            },
            MoreNormalState().apply {
                setViewType(MoreAdapter.NORMAL)
                setTitle(getString(R.string.email))
                setContent(contactUs?.email ?: "")
                setOnItemClick { ContactHelper.sendEmail(requireContext()) }
            },
        )
    }

    override fun doBusiness() {
        viewBinding.run {
            textView.setText(R.string.ContactSupport)
            imageView.setOnClick { requireActivity().finish() }
            // Clearing before addData keeps a second doBusiness on the same lazy adapter from
            // listing the rows twice.
            adapter.clear()
            adapter.addData(getStates())
            recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            recyclerView.adapter = adapter
        }
    }
}
