/*
 * Runs an AI chat screen: it loads chat history into a RecyclerView, sends text, voice and image
 * messages, and streams AI replies into the end of the list. User actions from the input view, the
 * adapter callbacks and the popup go to the activity-scoped AiChatVModel and CollectVModel.
 * Results come back through the LiveData observers set up in initViewModel, which change the
 * adapter's item list in place and then notify the affected positions. Fragment state decides how
 * the list scrolls: loadMode chooses whether a history load jumps to the bottom, and replyCount
 * spaces out scrolling while a reply streams in. Delete mode is entered from the popup and left
 * after a successful delete or through shouldLoadData.
 */
package com.nortalor.flome.ui.aichat

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.evnotra.lib.utilandview.extension.dpToPxInt
import com.nortalor.flome.FloMeApplication
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingFragment
import com.nortalor.flome.base.OriginActivity
import com.nortalor.flome.databinding.AichatFragmentBinding
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.extension.showToastResource as showFragmentToastResource
import com.nortalor.flome.extension.showToastText as showFragmentToastText
import com.nortalor.flome.service.SyncService
import com.nortalor.flome.ui.aichat.entity.AiChatPostMsgData
import com.nortalor.flome.ui.aichat.entity.ChatItem
import com.nortalor.flome.ui.aichat.entity.QuickQuestionData
import com.nortalor.flome.ui.aichat.viewmodel.AiChatVModel
import com.nortalor.flome.ui.aichat.viewmodel.CollectVModel
import com.nortalor.flome.ui.aichat.widget.AiChatPopup
import com.nortalor.flome.utils.DialogUtil
import com.nortalor.flome.utils.ImageSelector
import com.nortalor.flome.utils.SoftKeyboardUtil
import com.nortalor.flome.utils.StatusResult
import com.nortalor.flome.utils.TextToSpeechHelper
import com.nortalor.flome.utils.Tools
import com.nortalor.flome.wiget.ProgressRefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.coroutines.launch

class AiChatFragment : BaseViewBindingFragment<AichatFragmentBinding>() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            AiChatActivity.start(context)
        }
    }

    /**
     * Created on first show and shared by the delete and send observers, which each show it on
     * LOADING and dismiss it on SUCCESS or ERROR.
     */
    private val loadingDialog by lazy {
        DialogUtil.createProgressDialog(requireContext())
    }
    /**
     * Both view models are keyed to requireActivity(), so every fragment in the same activity gets
     * the same instances; being lazy, first use must come after the fragment is attached.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity())[AiChatVModel::class.java]
    }
    private val collectVModel by lazy {
        ViewModelProvider(requireActivity())[CollectVModel::class.java]
    }
    /**
     * The same layoutManager instance is installed on rvMsg and later queried by
     * scrollToLastWithOffset, so the two must stay one object.
     */
    private val dataAdapter by lazy { AiChatAdapter(requireContext()) }
    private val layoutManager by lazy { LinearLayoutManager(requireContext()) }
    /**
     * Counts streamed reply chunks since the last finished reply; reset to 0 when a reply reaches
     * status 3.
     */
    private var replyCount: Int = 0 //回复的次数
    /**
     * Set to the chatId of a successfully sent message and cleared when the reply finishes with
     * status 3.
     */
    private var lastMessageId: Int? = null
    /**
     * Read only by the history observer: 1 makes a successful load scroll to the bottom; onRefresh
     * sets 2 so prepended older records leave the scroll position alone.
     */
    private var loadMode = 1 //加载模式，1初始加载或发消息；2刷新记录

    // 创建TTS帮助类
    private val textToSpeechHelper = TextToSpeechHelper.getInstance()

    /**
     * Observers are registered in initViewModel before requestHistory starts the first fetch.
     */
    override fun doBusiness() {
        initTitle()
        initRecyclerView()
        initInputView() //初始化输入框
        initKeyboardListener() /*键盘监听*/
        initOtherView() //初始化删除按钮
        initViewModel() //初始化数据
        requestHistory()
    }

    /**
     * Returns true only after leaving delete mode; otherwise it starts SyncService with the
     * application context and returns false.
     */
    override fun shouldLoadData(): Boolean {
        return if (dataAdapter.isDeleteMode) {
            exitDeleteMode() /*判断是否是删除模式，是的话就退出删除模式*/
            true
        } else {
            SyncService.start(FloMeApplication.mContext) /*同步数据*/
            false
        }
    }

    /**
     * 退出删除模式
     * */
    private fun exitDeleteMode() {
        // Undoes the view changes made by the popup's DELETE branch: the selection is cleared, the
        // delete button hidden and the input view shown again.
        dataAdapter.clearSelection()
        viewBinding.ivDelete.visibility = View.GONE
        viewBinding.inputView.visibility = View.VISIBLE
    }

    /**
     * AI上传图片并解读
     */
    private val imageLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            // Only a RESULT_OK result that carries an intent with a non-null AiChatPostMsgData
            // under "extra_image_data" reaches sendImageMsg; cancelled or empty results are
            // dropped. The launcher is registered in a property initializer, so registration
            // happens before the fragment is started, as registerForActivityResult requires.
            val data =
                result.data!!.getSerializableExtra("extra_image_data") as AiChatPostMsgData?
            if (data != null) {
                viewModel.sendImageMsg(data)
            }
        }
    }

    private fun initInputView() {
        viewBinding.inputView.apply {
            // Text and voice sends only hand off to the view model; the outcome arrives through
            // the getSendData observer.
            onSendText = { txt ->
                viewModel.sendTextMsg(txt)
            }
            onSendRecord = { file, duration ->
                viewModel.sendVoiceMsg(file, duration)
            }
            // Picks a single image and opens the first returned path in AiPhotoPreviewActivity
            // with imageLauncher, whose result comes back to the callback above; an empty path
            // list does nothing.
            onClickReport = {
                ImageSelector.create(requireActivity() as OriginActivity)
                    .setSingleSelect()
                    .setCallBack {
                        val pathList = ImageSelector.getPaths(it)
                        pathList.firstOrNull()?.let { path ->
                            AiPhotoPreviewActivity.launch(requireActivity(), path as String, imageLauncher)
                        }
                    }
                    .select()
            }
        }
    }

    private fun initKeyboardListener() {
        (requireActivity() as OriginActivity).onDispatchTouchEventListener = {
            if (it != null && it.actionMasked == MotionEvent.ACTION_DOWN) {
                // Hooked into the activity's touch dispatch, so any ACTION_DOWN inside the message
                // list hides both the keyboard and the bottom bar.
                if (isTouchInside(viewBinding.rvMsg, it)) {
                    viewBinding.inputView.showKeyboard(false)
                    viewBinding.inputView.showBottomBar(false)
                }
            }
        }

        //键盘弹起时，隐藏底部栏
        SoftKeyboardUtil().observeKeyboard(requireActivity()) { _, isOpen ->
            if (isOpen) {
                // When the keyboard opens, the bottom bar is hidden so the two are not shown
                // together.
                viewBinding.inputView.showBottomBar(false)
            }
        }
    }

    private fun initOtherView() {
        // Sends the selected ids to the view model; the getDeleteData observer removes them from
        // the list and leaves delete mode on success.
        viewBinding.ivDelete.setOnClick {
            val deleteList = dataAdapter.getSelectedIdList()
            viewModel.deleteChat(deleteList)
        }
    }

    private fun initTitle() {
        viewBinding.titleBar.apply {
            // The back icon goes through the activity's onBackPressed.
            backIcon.setOnClick { (requireActivity() as AiChatActivity).onBackPressed() }
            rightText.text = getString(R.string.aichat_sync)
        }
    }

    private fun initRecyclerView() {
        viewBinding.refreshLayout.apply {
            // Pull-down refresh loads older history; load more stays off because new messages are
            // appended at the bottom by the observers.
            setEnableRefresh(true)
            setEnableLoadMore(false)
            setRefreshHeader(ProgressRefreshHeader(requireContext()))
            setOnRefreshListener { onRefresh(it) }
        }
        viewBinding.rvMsg.apply {
            // With no item animator, the repeated notifyItemChanged calls made while a reply
            // streams in redraw the last item in place.
            itemAnimator = null
            layoutManager = this@AiChatFragment.layoutManager
            adapter = dataAdapter
            addItemDecoration(Tools.createDivider(requireContext(), 0, 16.dpToPxInt(), 1))

            dataAdapter.apply {
                // Speaks the text, and the completion callback tells the adapter to stop the
                // speaking state at the same index.
                speakListener = { index, text ->
                    lifecycleScope.launch {
                        textToSpeechHelper.speakText(text) {
                            dataAdapter.stopSpeaking(index)
                        }
                    }
                }
                stopListener = {
                    lifecycleScope.launch {
                        textToSpeechHelper.stopSpeaking()
                    }
                }
                // The click callback opens the popup built by showLongClickPopup.
                itemClickListener = { chatItem, view ->
                    showLongClickPopup(chatItem as ChatItem, view as View)
                }
                // Passes the negation of the current flag, so a collected item is uncollected and
                // the reverse; the collectState observer shows the matching toast.
                itemLongClickListener = { index, isCollect ->
                    collectVModel.collectChat(index, !isCollect)
                }
            }
        }
    }

    private fun onRefresh(refreshLayout: RefreshLayout) {
        // Must be set before loadMore so the SUCCESS branch of the loading observer skips
        // scrollToBottom for older records.
        loadMode = 2
        viewModel.loadMore()
    }

    private fun initViewModel() {
        viewModel.getChatHistoryLiveData().observe(viewLifecycleOwner) {
            when (it.status) {
                StatusResult.Status.SUCCESS -> {
                    // A successful history result here carries quick questions for the input view,
                    // not chat items.
                    viewBinding.inputView.setQuickQuestions(it.data as List<QuickQuestionData>)
                }

                StatusResult.Status.ERROR -> it.exception?.message?.let { msg ->
                    showFragmentToastText(
                        this,
                        msg
                    )
                }

                else -> {}
            }
        }
        //加载数据或下拉加载历史
        viewModel.getLoadingData().observe(viewLifecycleOwner) {
            when (it.status) {
                StatusResult.Status.SUCCESS -> {
                    // Older records are prepended. Example: with 5 items shown and 3 loaded,
                    // positions 0 to 2 are inserted, then positions 3 to 7 (8 - 3 = 5 items) are
                    // marked changed so the existing rows rebind at their new positions.
                    val list = it.data as List<ChatItem>
                    val chatCount = list.size
                    dataAdapter.getItems().addAll(0, list)
                    dataAdapter.notifyItemRangeInserted(0, chatCount)
                    dataAdapter.notifyItemRangeChanged(
                        chatCount,
                        dataAdapter.getItems().size - chatCount
                    )

                    if (loadMode == 1) {
                        scrollToBottom()
                    }
                }

                StatusResult.Status.ERROR -> it.exception?.message?.let { msg ->
                    showFragmentToastText(
                        this,
                        msg
                    )
                }

                StatusResult.Status.COMPLETE -> {
                    viewBinding.refreshLayout.finishRefresh()
                    // COMPLETE ends the refresh animation, and pull-to-refresh stays on only while
                    // hasMoreHistory() is true.
                    viewBinding.refreshLayout.setEnableRefresh(viewModel.hasMoreHistory())
                }

                else -> {}
            }
        }
        viewModel.getAnalysisResult().observe(viewLifecycleOwner) { mList ->
            mList.forEach {
                // Each pair is (chatId, count); ids not in the list are skipped, and a count is
                // written only when the item's current getAnalysisCount() is non-null. One full
                // refresh follows the loop.
                val chatItem = dataAdapter.getItems().find { item ->
                    item.chatId == it.first
                }
                chatItem?.getAnalysisCount()?.also { _ ->
                    chatItem.setAnalysisCount(it.second)
                }
            }
            dataAdapter.notifyDataSetChanged()
        }
        //删除
        viewModel.getDeleteData().observe(viewLifecycleOwner) {
            when (it.status) {
                StatusResult.Status.LOADING -> {
                    DialogUtil.showDialog(loadingDialog)
                }

                StatusResult.Status.SUCCESS -> {
                    DialogUtil.dismissDialog(loadingDialog)
                    // Removes the ids returned in the result, then leaves delete mode.
                    dataAdapter.deleteChats(it.data as List<Int>)
                    exitDeleteMode()
                    showFragmentToastText(this, getString(R.string.delete_success))
                }

                StatusResult.Status.ERROR -> {
                    it.exception?.message?.let { msg ->
                        showFragmentToastText(
                            this,
                            msg
                        )
                    }
                    DialogUtil.dismissDialog(loadingDialog)
                }

                else -> {}
            }
        }

        //发送文字或语音消息
        viewModel.getSendData().observe(viewLifecycleOwner) {
            when (it.status) {
                StatusResult.Status.LOADING -> {
                    DialogUtil.showDialog(loadingDialog)
                }

                StatusResult.Status.SUCCESS -> {
                    // The sent item is appended at position itemCount - 1; after that the input is
                    // cleared and sending is enabled again.
                    setLastMessageId((it.data as ChatItem).chatId)
                    DialogUtil.dismissDialog(loadingDialog)

                    //添加已发送的消息
                    dataAdapter.getItems().add(it.data as ChatItem)
                    dataAdapter.notifyItemInserted(dataAdapter.itemCount - 1)
                    scrollToBottom()
                    viewBinding.inputView.clearInput()
                    viewBinding.inputView.setSendEnabled(true)
                }

                StatusResult.Status.ERROR -> {
                    it.errorMsg?.let { showFragmentToastText(this, it) }
                    DialogUtil.dismissDialog(loadingDialog)
                }

                else -> {}
            }
        }
        //接收消息
        viewModel.getReplyData().observe(viewLifecycleOwner) { item ->
            item as ChatItem.AiResponseItem
            Log.i(viewModel.getTag(), "observe chatAiResponseLD: $item")
            // A chunk is merged into the last item when that item is already an AiResponseItem:
            // its status is overwritten and the chunk's content appended. Otherwise, including on
            // an empty list, the chunk becomes a new item. Example: after a user message, the
            // first chunk is appended and later chunks extend that same item.
            if (dataAdapter.getItems().isNotEmpty()) {
                val lastItem = dataAdapter.getItems().lastOrNull()
                if (lastItem is ChatItem.AiResponseItem) {
                    lastItem.setStatus(item.getStatus())
                    lastItem.appendContent(item.getInitialContent())
                    dataAdapter.notifyItemChanged(dataAdapter.itemCount - 1)
                } else {
                    dataAdapter.getItems().add(item)
                    dataAdapter.notifyItemInserted(dataAdapter.itemCount - 1)
                }
            } else {
                dataAdapter.getItems().add(item)
                dataAdapter.notifyItemInserted(dataAdapter.itemCount - 1)
            }

            // Status 1 scrolls to the end and blocks sending, status 3 unblocks it, and any other
            // status counts as a chunk still streaming in.
            when (item.getStatus()) {
                1 -> {
                    //如果是正在加载就滑到底部，并禁止发送
                    viewBinding.rvMsg.smoothScrollToPosition(dataAdapter.itemCount - 1)
                    viewBinding.inputView.setSendEnabled(false)
                }

                3 -> {
                    //如果是接收完毕就允许发送，延迟滚动到最后一条
                    setLastMessageId(null)
                    viewBinding.inputView.setSendEnabled(true)
                    replyCount = 0
                    // The 500 ms delay gives the list time to lay out the final content before the
                    // scroll measures the last item.
                    viewBinding.rvMsg.postDelayed({
                        scrollToLastWithOffset()
                    }, 500)
                }

                else -> {
                    //如果是回复中，每接收10次滚动到最后一条一次
                    if ((++replyCount).rem(10) == 0) {
                        scrollToLastWithOffset()
                    }
                }
            }
        }
        collectVModel.collectState.observe(viewLifecycleOwner) {
            if (it) {
                showFragmentToastText(this, getString(R.string.collect_success))
            } else {
                showFragmentToastText(this, getString(R.string.collect_cancel_success))
            }
        }
    }

    private fun requestHistory() {
        viewModel.fetchData()
    }

    private fun scrollToBottom() {
        // Skipped on an empty list, where itemCount - 1 would be -1.
        if (dataAdapter.itemCount <= 0) return
        // An immediate jump to the last position, followed by a smooth scroll to the same
        // position.
        viewBinding.rvMsg.scrollToPosition(dataAdapter.itemCount - 1)
        viewBinding.rvMsg.smoothScrollToPosition(dataAdapter.itemCount - 1)
    }

    /**
     * 滚动到屏幕最后
     */
    private fun scrollToLastWithOffset() {
        val height = viewBinding.rvMsg.measuredHeight
        // itemHeight falls back to 0 when the last item is not laid out. Example: a 1000 px list
        // and a 300 px item give offset 700, passed as -700; a 1200 px item gives -200, passed
        // unchanged.
        val itemHeight = layoutManager.findViewByPosition(dataAdapter.itemCount - 1)?.measuredHeight ?: 0
        val offset = height - itemHeight
        layoutManager.scrollToPositionWithOffset(dataAdapter.itemCount - 1, if (offset >= 0) -offset else offset)
    }

    fun setLastMessageId(id: Int?) {
        lastMessageId = id
    }

    private fun isTouchInside(boundsView: View, ev: MotionEvent): Boolean {
        val boundsViewLocation = IntArray(2)
        boundsView.getLocationInWindow(boundsViewLocation)
        val viewLeft = boundsViewLocation[0]
        val viewTop = boundsViewLocation[1]
        // The view's window location is compared with the event coordinates using strict bounds,
        // so a touch exactly on an edge counts as outside.
        return ev.x > viewLeft &&
                ev.x < viewLeft + boundsView.width &&
                ev.y > viewTop &&
                ev.y < viewTop + boundsView.height
    }

    /**
     * 显示长按后弹出的气泡
     */
    private fun showLongClickPopup(item: ChatItem, view: View) {
        val popup = AiChatPopup()
        // REPORT is offered only for items where isAiSpeakable() is true, DELETE for every item,
        // and COPY only when the content is non-empty.
        val typeList = arrayListOf<AiChatPopup.MoreType>().apply {
            if (item.isAiSpeakable()) {
                add(AiChatPopup.MoreType.REPORT)
            }
            add(AiChatPopup.MoreType.DELETE)
            if (item.getContent().isNotEmpty())
                add(AiChatPopup.MoreType.COPY)
        }
        popup.showRoomPopupWindow(requireContext(), view, typeList) {
            when (it) {
                AiChatPopup.MoreType.COPY -> {
                    Tools.copyText(requireContext(), item.getContent()) {
                        showFragmentToastResource(this, R.string.copied_to_clipboard)
                    }
                }

                // Enters delete mode by swapping the input view for the delete button;
                // notifyDataSetChanged rebinds every row for the mode change.
                AiChatPopup.MoreType.DELETE -> {
                    viewBinding.inputView.visibility = View.GONE
                    viewBinding.ivDelete.visibility = View.VISIBLE
                    dataAdapter.isDeleteMode = true
                    dataAdapter.notifyDataSetChanged()
                }

                AiChatPopup.MoreType.REPORT -> {
                    // Opens the report dialog in the child fragment manager for this item's
                    // chatId.
                    AiReportDialog.show(childFragmentManager, item.chatId)
                }

                else -> {}
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Releases the adapter and stops any speech whenever the fragment stops; lifecycleScope is
        // still active at onStop, so the launched stop call runs.
        dataAdapter.release()
        lifecycleScope.launch {
            textToSpeechHelper.stopSpeaking()
        }
    }

    override fun onDestroy() {
        // onStop has already called release() on the same adapter, so recyclePlayer runs after it.
        super.onDestroy()
        // The adapter goes with the fragment; its player goes back to the pool.
        dataAdapter.recyclePlayer()
    }
}
