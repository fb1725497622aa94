/*
 * Loads notifications from the server into a RecyclerView one page at a time. The first load and
 * each pull-to-refresh call loadMessages(true), which asks for the newest page and replaces the
 * rows. Scrolling to the bottom calls loadMessages(false), which asks for the page before
 * lastNotiId and appends it. Both paths share the loading and hasMore flags, so requests never
 * overlap and paging stops after an empty page.
 */
package com.nortalor.flome.ui.message.fragment

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortalor.flome.base.BaseViewBindingFragment
import com.nortalor.flome.databinding.MessageListFragmentBinding
import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.ui.common.CommonActivity
import com.nortalor.flome.ui.message.adapter.RvMessageAdapter
import com.nortalor.flome.ui.message.entity.MessageEntity

/**
 * 消息中心：回复和点赞我的评论的通知，下拉刷新，滑到底部加载更早的一页
 */
class MessageListFragment : BaseViewBindingFragment<MessageListFragmentBinding>() {

    private val adapter by lazy { RvMessageAdapter() }

    // 0 asks for the newest page; afterwards it holds the last_noti_id the server returned, which
    // asks for the page before it. An empty page means there is nothing older.
    private var lastNotiId = 0
    /**
     * Set from each response. While it is false, loadMessages(false) returns at once, but a
     * refresh still runs and can set it back to true.
     */
    private var hasMore = true
    /**
     * Stays true from the request until onFinish, so scroll events during a request can't send the
     * same cursor twice.
     */
    private var loading = false

    override fun doBusiness() {
        viewBinding.titleBar.binding.titleText.text = "消息"
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.recyclerView.adapter = adapter
        viewBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // dy > 0 ignores upward scrolls, and canScrollVertically(1) is false only once the
                // bottom of the list is reached.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) loadMessages(false)
            }
        })
        viewBinding.refreshLayout.setOnRefreshListener { loadMessages(true) }
        loadMessages(true)
    }

    private fun loadMessages(refresh: Boolean) {
        if (loading || (!refresh && !hasMore)) return
        loading = true
        TServerImpl.getMessageList(requireContext(), if (refresh) 0 else lastNotiId)
            .subscribe(object : ErrorHandlingObserver<MessageEntity>() {
                override fun onNext(t: MessageEntity) {
                    super.onNext(t)
                    if (refresh) adapter.setData(t.list) else adapter.addData(t.list)
                    // For example, a first page answered with last_noti_id 57 makes the next
                    // bottom scroll request 57.
                    lastNotiId = t.last_noti_id
                    hasMore = t.list.isNotEmpty()
                }

                override fun onFinish() {
                    loading = false
                    // The response can arrive after the view is destroyed, so the binding is
                    // touched only while a view exists.
                    if (view != null) viewBinding.refreshLayout.finishRefresh()
                }
            })
    }

    companion object {
        fun start(context: Context) {
            CommonActivity.launch(context, MessageListFragment::class.java)
        }
    }
}
