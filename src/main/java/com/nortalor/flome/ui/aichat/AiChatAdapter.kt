/*
 * Renders a chat list in which each row's layout and binder are chosen from ChatItem.type: user
 * text, image and voice messages on the right, received text and AI responses on the left. Binding
 * runs through bindItem to one bind method per type. All of them share the delete-mode flag, the
 * selectedIds set and the width caps, and report long clicks, collect taps and text-to-speech
 * through the listener properties. Voice playback uses one pooled player: playVoice prepares a
 * clip with the adapter as its state listener, onPlayerStateChange drives the play icon animation,
 * and lastAudioUrl lets rebinding rows find the clip that is playing. release cancels the shared
 * coroutine scope.
 */
package com.nortalor.flome.ui.aichat

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import app.util.DateFormatter
import hirondelle.date4j.DateTime
import com.evnotra.lib.utilandview.base.SimpleRecyclerviewAdapter
import com.nortalor.flome.R
import com.nortalor.flome.databinding.ChatPicRightItemBinding
import com.nortalor.flome.databinding.ChatTxtLeftItemBinding
import com.nortalor.flome.databinding.ChatTxtRightItemBinding
import com.nortalor.flome.databinding.ChatVoiceRightItemBinding
import com.nortalor.flome.extension.getScreenWidth
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.extension.setOnLongClick
import com.nortalor.flome.extension.showToastResource
import com.nortalor.flome.extension.startLoopVisibleAnim
import com.nortalor.flome.ui.aichat.entity.ChatItem
import com.nortalor.flome.utils.ChatImageDisplayUtil
import com.nortalor.flome.utils.ImageLoader
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.utils.TextFilter
import com.nortalor.flome.utils.music.MusicPlayer
import com.nortalor.flome.utils.music.interf.IPlayerStateChanged
import io.noties.markwon.Markwon
import io.noties.markwon.core.CorePlugin
import io.noties.markwon.ext.tables.TablePlugin
import io.noties.markwon.image.glide.GlideImagesPlugin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

class AiChatAdapter(context: Context) :
    SimpleRecyclerviewAdapter<ChatItem>(context, null), IPlayerStateChanged {
    /**
     * Bubble width cap as a fraction of screen width, computed once on first use. For example, on
     * a 1080 px wide screen 1080 * 0.72533333 = 783.36, which truncates to 783 px.
     */
    private val maxWidth by lazy { (context.getScreenWidth() * 0.72533333f).toInt() }
    /**
     * Narrower cap used while delete mode shows the selection box: 1080 * 0.656 = 708.48, so 708
     * px on a 1080 px screen.
     */
    private val maxWidthShowDelete by lazy { (context.getScreenWidth() * 0.656f).toInt() }
    /**
     * Read on every bind to show the selection boxes and pick the width cap. A change only takes
     * effect once rows are rebound, as clearSelection does.
     */
    var isDeleteMode: Boolean = false
    /**
     * Called on long press of a row with the ChatItem and the view to anchor to. That view is the
     * bubble, picture or text view, depending on the row type.
     */
    var itemClickListener: ((Any, Any) -> Unit)? = null
    /**
     * Invoked by speakText before the row is marked as speaking. It receives the position and the
     * filtered text as displayed.
     */
    var speakListener: ((position: Int, text: String) -> Unit)? = null
    var stopListener: ((position: Int) -> Unit)? = null
    /**
     * Fired when the flag icon is tapped, with the chatId and the collected state as it was before
     * the tap.
     */
    var itemLongClickListener: ((chatId: Int,isCurrentCollected:Boolean) -> Unit)? = null
    /**
     * View whose background animation reflects playback. onPlayerStateChange starts or stops the
     * animation on whichever view this holds at that moment.
     */
    private var playingView: View? = null
    private var playingAnimation: AnimationDrawable? = null
    /**
     * Read once, so an avatar changed later is not picked up by this adapter instance.
     */
    private val userInfo by lazy { PrefsUtil.getUserInfo() }

    /**
     * Taken from MusicPlayer on first access and handed back by recyclePlayer.
     */
    private val audioPlayer by lazy {
        MusicPlayer.acquire()
    }
    /**
     * Hosts the placeholder text animation. Status 1 replaces it with a fresh scope each time,
     * because a cancelled scope cannot launch new work.
     */
    private var coroutineScope = CoroutineScope(Dispatchers.Main)
    companion object {
        // View type codes. They must match the values ChatItem.type returns, since getItemLayoutId
        // and bindItem both switch on them.
        private const val PIC_RIGHT = 4 // 右边发送图片
        private const val AI_MESSAGE = 5 // 左边AI（Ai的（消息体））消息
        private const val VOICE_RIGHT = 6 //声音右侧
        private const val TEXT_RIGHT = 2 // 右侧发送文字
        private const val TEXT_LEFT = 3 // 左侧AI返回文字
    }

    /**
     * Full Markdown renderer with table support, used for status 3 AI responses and for received
     * text.
     */
    private val markwon by lazy {
        val builder = Markwon.builder(context)
        builder.usePlugins(
            listOf(
                CorePlugin.create(),
                GlideImagesPlugin.create(context),
                TablePlugin.create(context)
            )
        )
        builder.build()
    }

    /**
     * Renderer without the table plugin; only status 2 AI responses use it.
     */
    private val markwonNoTable by lazy {
        val builder = Markwon.builder(context)
        builder.usePlugins(
            listOf(
                CorePlugin.create(),
                GlideImagesPlugin.create(context),
            )
        )
        builder.build()
    }

    /**
     * TEXT_LEFT and AI_MESSAGE share the left text layout. An unknown type falls back to the right
     * text layout, but bindItem binds nothing for it.
     */
    override fun getItemLayoutId(viewType: Int): Int = when (viewType) {
        TEXT_LEFT -> R.layout.chat_txt_left_item
        TEXT_RIGHT -> R.layout.chat_txt_right_item
        VOICE_RIGHT -> R.layout.chat_voice_right_item
        PIC_RIGHT -> R.layout.chat_pic_right_item
        AI_MESSAGE -> R.layout.chat_txt_left_item
        else -> R.layout.chat_txt_right_item
    }

    override fun bindItem(holder: CustomViewHolder, position: Int) {
        playingAnimation?.stop()
        // Each branch casts items[position] to the matching ChatItem subtype, so a type code
        // paired with another subtype throws ClassCastException. A type with no branch leaves the
        // recycled view's old content.
        when (items[position].type) {
            TEXT_RIGHT -> bindSendText(holder, position)
            TEXT_LEFT -> bindReceiveText(holder, position)
            AI_MESSAGE -> bindAiResponse(holder, position)
            PIC_RIGHT -> bindSendImage(holder, position)
            VOICE_RIGHT -> bindSendVoice(holder, position)
        }
    }

    /**
     * Binds by getStatus. Status 1 shows a fixed placeholder with a looping animation. Status 2
     * renders the content without tables and hides the extra icons. Status 3 renders it fully with
     * speak, collect, badge and selection controls. Any other status leaves the recycled view as
     * it was.
     */
    private fun bindAiResponse(holder: CustomViewHolder, position: Int) {
        val item = items[position] as ChatItem.AiResponseItem
        val itemView = holder.itemView

        val binding = ChatTxtLeftItemBinding.bind(itemView)
        // Converted with toString on every bind, so rebinding the row shows whatever content the
        // builder holds at that moment.
        val contentBuilder = item.getContentBuilder()
        ImageLoader.loadImage(
            context,
            R.drawable.ai_head_icon,
            binding.avatarImage
        )
        when (item.getStatus()) {
            1 -> {
                binding.messageText.text = "正在思考&输入中..."
                binding.messageText.setMaxWidth(maxWidth)
                binding.iconImage.setVisibility(GONE)
                binding.cornerImage.setVisibility(GONE)
                binding.flagImage.setVisibility(GONE)
                binding.badgeImage.setVisibility(GONE)
                binding.bgImage.setVisibility(GONE)
                // Cancelling the old scope stops a placeholder animation still running for another
                // row before the new one starts, so at most one runs at a time.
                coroutineScope.cancel()
                coroutineScope = CoroutineScope(Dispatchers.Main)
                binding.messageText.startLoopVisibleAnim(coroutineScope)
            }

            2 -> {
                binding.iconImage.setVisibility(GONE)
                binding.cornerImage.setVisibility(GONE)
                binding.flagImage.setVisibility(GONE)
                binding.badgeImage.setVisibility(GONE)
                markwonNoTable.setMarkdown(binding.messageText, contentBuilder.toString())
                // Ends the placeholder animation, after which messageText is set VISIBLE
                // explicitly.
                coroutineScope.cancel()
                binding.messageText.setVisibility(View.VISIBLE)

            }

            3 -> {
                val spanned = markwon.toMarkdown(contentBuilder.toString())
                // Skips setParsedMarkdown when the rendered text already matches, so rebinding
                // unchanged content does not reset the TextView.
                if (!binding.messageText.text.contentEquals(spanned)) {
                    markwon.setParsedMarkdown(binding.messageText, spanned)
                }
                binding.iconImage.setVisibility(GONE)
                // The badge shows only for items where isAi is true; tapping it shows a toast.
                binding.badgeImage.setVisibility(if (item.isAi()) VISIBLE else GONE)
                binding.badgeImage.setOnClick {
                    context.showToastResource(R.string.ai_chat_is_ai_generate)
                }
                binding.cornerImage.setVisibility(VISIBLE)
                // Speaking rows get the pink tint and a running background animation. The others
                // get the grey tint and the animation reset to frame 0.
                if (item.isTextSpeaking()) {
                    binding.cornerImage.backgroundTintList =
                        context.getColorStateList(R.color.color_f26d99)
                    startAnimation(binding.cornerImage)
                } else {
                    binding.cornerImage.backgroundTintList =
                        context.getColorStateList(R.color.color_f4f4f4)
                    stopAnimation(binding.cornerImage)
                }
                // Speaks the text as displayed, passed through TextFilter, rather than the raw
                // Markdown. A tap while the row is speaking stops it instead.
                binding.cornerImage.setOnClick {
                    if (item.isTextSpeaking()) stopSpeaking(position) else speakText(
                        position, TextFilter.filter(binding.messageText.text)
                    )
                }
                // The tag holds this binding's chatId, and the click toggles only while the tag
                // still matches. The selected state is restored from selectedIds on each bind, so
                // ticks survive view recycling.
                binding.bgImage.setTag(item.chatId)
                binding.bgImage.isSelected = selectedIds.contains(item.chatId)
                // The selection box shows only in delete mode, and the width cap narrows to make
                // room for it.
                binding.bgImage.visibility = if (isDeleteMode) VISIBLE else GONE
                binding.bgImage.setOnClick { view ->
                    if (view.getTag() == item.chatId) {
                        view.setSelected(!view.isSelected)
                        updateSelection(view.isSelected, item.chatId)
                    }
                }
                binding.messageText.setMaxWidth(if (isDeleteMode) maxWidthShowDelete else maxWidth)

                binding.root.setOnLongClick {
                    itemClickListener?.invoke(item, binding.bubbleLayout)
                    true
                }
                binding.messageText.setOnLongClick {
                    itemClickListener?.invoke(item, binding.bubbleLayout)
                    true
                }
                binding.flagImage.setVisibility(if (item.isAi()) View.VISIBLE else View.GONE)
                binding.flagImage.isSelected = item.isCollected()
                // The listener gets the old state, then the flag flips locally and the row
                // rebinds. For example, an uncollected item sends (chatId, false) and then shows
                // as collected.
                binding.flagImage.setOnClick {
                    itemLongClickListener?.invoke(item.chatId,item.isCollected())
                    item.setCollected(!item.isCollected())
                    notifyItemChanged(position)

                }
            }
        }
    }

    /**
     * Same controls as a status 3 AI response, but the content comes from getContent and a time
     * header is added. The speak icon's visibility is not set here.
     */
    private fun bindReceiveText(holder: CustomViewHolder, position: Int) {
        val item = items[position] as ChatItem.ReceiveTextItem
        val itemView = holder.itemView
        val binding = ChatTxtLeftItemBinding.bind(itemView)
        itemView.setOnLongClick {
            itemClickListener?.invoke(item, binding.bubbleLayout)
            true
        }
        ImageLoader.loadImage(
            context,
            R.drawable.ai_head_icon,
            binding.avatarImage
        )
        val spanned = markwon.toMarkdown(item.getContent())
        if (!binding.messageText.text.contentEquals(spanned)) {
            markwon.setParsedMarkdown(binding.messageText, spanned)
        }
        binding.messageText.setMaxWidth(if (isDeleteMode) maxWidthShowDelete else maxWidth)
        binding.messageText.setOnLongClick {
            itemClickListener?.invoke(item, binding.bubbleLayout)
            true
        }
        binding.badgeImage.setOnClick {
            context.showToastResource(R.string.ai_chat_is_ai_generate)
        }
        binding.badgeImage.setVisibility(if (item.isAi()) VISIBLE else GONE)
        // The header appears only when shouldShowTime allows it for this position.
        showTime(binding.nameText, position, item.createTime)
        if (item.isTextSpeaking()) {
            binding.cornerImage.backgroundTintList = context.getColorStateList(R.color.color_f26d99)
            startAnimation(binding.cornerImage)
        } else {
            binding.cornerImage.backgroundTintList = context.getColorStateList(R.color.color_f4f4f4)
            stopAnimation(binding.cornerImage)
        }
        binding.cornerImage.setOnClick {
            if (item.isTextSpeaking()) stopSpeaking(position) else speakText(
                position, TextFilter.filter(binding.messageText.text)
            )
        }
        binding.bgImage.setTag(item.chatId)
        binding.bgImage.isSelected = selectedIds.contains(item.chatId)
        binding.bgImage.visibility = if (isDeleteMode) VISIBLE else GONE
        binding.bgImage.setOnClick { view ->
            if (view.getTag() == item.chatId) {
                view.setSelected(!view.isSelected)
                updateSelection(view.isSelected, item.chatId)
            }
        }

        binding.flagImage.setVisibility(if (item.isAi()) View.VISIBLE else View.GONE)
        binding.flagImage.isSelected = item.isCollected()
        binding.flagImage.setOnClick {
            itemLongClickListener?.invoke(item.chatId,item.isCollected())
            item.setCollected(!item.isCollected())
            notifyItemChanged(position)

        }
    }

    private fun bindSendImage(holder: CustomViewHolder, position: Int) {
        val item = items[position] as ChatItem.SendImageItem
        val itemView = holder.itemView
        val binding = ChatPicRightItemBinding.bind(itemView)
        itemView.setOnLongClick {
            itemClickListener?.invoke(item, binding.picImage)
            true
        }
        // A missing user or avatar becomes an empty string, passed along with
        // R.drawable.avatar_default.
        val userAvatar = userInfo?.avatar ?: ""
        ImageLoader.loadImage(context, userAvatar, binding.avatarImage, R.drawable.avatar_default)

        showTime(binding.dateText, position, item.createTime)

        // Hidden for null or empty text, though the text is still assigned whenever it is
        // non-null.
        binding.messageText.setVisibility(if (item.getText().orEmpty().isNotEmpty()) VISIBLE else GONE)
        if (item.getText() != null) {
            binding.messageText.text = item.getText()
            binding.messageText.setMaxWidth(if (isDeleteMode) maxWidthShowDelete else maxWidth)
        }
        binding.bubbleLayout.setVisibility(if(item.getVoice() != null) VISIBLE else GONE)
        item.getVoice()?.let { voice ->
            binding.nameText.text = String.format("%01d''", voice.size)
            // If this row's URL is the one last prepared, rebinding restarts its icon animation
            // and points playingView at the row's current view, so later state changes reach it.
            if (lastAudioUrl.isNotEmpty() && lastAudioUrl == voice.voice) {
                playingView = binding.filterImage
                startAnimation(playingView)
            } else {
                stopAnimation(binding.filterImage)
            }
            binding.bubbleLayout.setOnClick {
                playVoice(voice.voice_key, voice.voice, binding.filterImage)
            }
        }

        // Size arrives as "width,height"; for example, "320,480" gives 320 and 480. A null size or
        // a missing part gives 0.
        val size = item.getImage().size?.split(",")?.map { it.toInt() }
        val width = size?.getOrNull(0) ?: 0
        val height = size?.getOrNull(1) ?: 0
        ChatImageDisplayUtil.display(
            context,
            binding.picImage,
            item.getImage().url,
            width,
            height,
            R.drawable.default_image_290
        )
        binding.statusImage.setTag(item.chatId)
        binding.statusImage.isSelected = selectedIds.contains(item.chatId)
        binding.statusImage.visibility = if (isDeleteMode) VISIBLE else GONE

        binding.statusImage.setOnClick { view ->
            if (view.getTag() == item.chatId) {
                view.setSelected(!view.isSelected)
                updateSelection(view.isSelected, item.chatId)
            }
        }
        // A null analysis count is treated as 0, which hides the tip; a count of 3 shows it with
        // the formatted tip string.
        binding.contentLayout.setVisibility(if ((item.getAnalysisCount() ?: 0) > 0) VISIBLE else GONE)
        binding.sendStatusText.text =
            context.getString(R.string.ai_chat_tips_text, item.getAnalysisCount())

        // Tapping this view opens AIFastRecordActivity.
        binding.timeText.setOnClick {
            AIFastRecordActivity.start(context)
        }
    }

    /**
     * Right-side text row: plain text with no Markdown rendering, plus the optional analysis tip.
     */
    private fun bindSendText(holder: CustomViewHolder, position: Int) {
        val item = items[position] as ChatItem.SendTextItem
        val itemView = holder.itemView
        val binding = ChatTxtRightItemBinding.bind(itemView)
        itemView.setOnLongClick {
            itemClickListener?.invoke(item, binding.statusText)
            true
        }
        val userAvatar = userInfo?.avatar ?: ""
        ImageLoader.loadImage(context, userAvatar, binding.avatarImage, R.drawable.avatar_default)
        binding.statusText.text = item.getContent()
        binding.statusText.setMaxWidth(if (isDeleteMode) maxWidthShowDelete else maxWidth)

        showTime(binding.nameText, position, item.createTime)

        binding.bgImage.setTag(item.chatId)
        binding.bgImage.isSelected = selectedIds.contains(item.chatId)
        binding.bgImage.visibility = if (isDeleteMode) VISIBLE else GONE
        binding.bgImage.setOnClick { view ->
            if (view.getTag() == item.chatId) {
                view.setSelected(!view.isSelected)
                updateSelection(view.isSelected, item.chatId)
            }
        }
        binding.contentLayout.setVisibility(if ((item.getAnalysisCount() ?: 0) > 0) VISIBLE else GONE)
        binding.messageText.setText(context.getString(R.string.ai_chat_tips_text, item.getAnalysisCount()))
        binding.timeText.setOnClick {
            AIFastRecordActivity.start(context)
        }
    }

    /**
     * Mirrors the voice part of bindSendImage with this layout's views: duration, play animation,
     * and tap to play or stop.
     */
    private fun bindSendVoice(holder: CustomViewHolder, position: Int) {
        val item = items[position] as ChatItem.SendVoiceItem
        val itemView = holder.itemView
        val binding = ChatVoiceRightItemBinding.bind(itemView)

        itemView.setOnLongClick {
            itemClickListener?.invoke(item, binding.bubbleLayout)
            true
        }
        val userAvatar = userInfo?.avatar ?: ""
        ImageLoader.loadImage(context, userAvatar, binding.avatarImage, R.drawable.avatar_default)

        showTime(binding.messageText, position, item.createTime)
        val voice = item.getVoice()
        binding.durationText.text = String.format("%01d''", voice.size)
        if (lastAudioUrl.isNotEmpty() && lastAudioUrl == voice.voice) {
            playingView = binding.playImage
            startAnimation(playingView)
        } else {
            stopAnimation(binding.playImage)
        }
        binding.bubbleLayout.setOnClick {
            playVoice(voice.voice_key, voice.voice, binding.playImage)
        }
        binding.statusImage.setTag(item.chatId)
        binding.statusImage.isSelected = selectedIds.contains(item.chatId)
        binding.statusImage.visibility = if (isDeleteMode) VISIBLE else GONE

        binding.statusImage.setOnClick { view ->
            if (view.getTag() == item.chatId) {
                view.setSelected(!view.isSelected)
                updateSelection(view.isSelected, item.chatId)
            }
        }
        binding.voiceLayout.setVisibility(if ((item.getAnalysisCount() ?: 0) > 0) VISIBLE else GONE)
        binding.timeText.setText(context.getString(R.string.ai_chat_tips_text, item.getAnalysisCount()))

        binding.nameText.setOnClick {
            AIFastRecordActivity.start(context)
        }
    }

    /**
     * URL of the clip last prepared. An empty value means none, which is why the binders check
     * isNotEmpty before comparing.
     */
    private var lastAudioUrl = ""
    /**
     * Toggles playback. Tapping a different clip stops the current one, resets the tapped icon and
     * prepares the new clip; tapping the clip that is playing stops it. Preparing only records the
     * URL, and the audio itself starts from state 0 in onPlayerStateChange.
     */
    private fun playVoice(key: String?, audioUrl: String, voiceView: View) {
        if (lastAudioUrl != audioUrl) {
            // stop last audio
            if (audioPlayer.isPlaying()) {
                audioPlayer.stop()
            }
            // reset the clicked view's animation
            stopAnimation(voiceView)
        }
        // Set before prepare so that the state callbacks animate the tapped row.
        playingView = voiceView
        if (!audioPlayer.isPlaying()) {
            audioPlayer.prepare(key, audioUrl, this)
            lastAudioUrl = audioUrl
        } else {
            audioPlayer.stop()
        }
    }

    /**
     * State 0 sets play-when-ready so the prepared audio starts, and 1 starts the icon animation.
     * States 2, 3 and 4 stop the animation and clear lastAudioUrl, so no row shows as playing on
     * its next bind.
     */
    override fun onPlayerStateChange(playState: Int) {
        when (playState) {
            1 -> {
                startAnimation(playingView)
            }

            0 -> {
                audioPlayer.setPlayWhenReady(true)
            }

            2 -> {
                stopAnimation(playingView)
                lastAudioUrl = ""
            }

            3 -> {
                stopAnimation(playingView)
                lastAudioUrl = ""
            }

            4 -> {
                stopAnimation(playingView)
                lastAudioUrl = ""
            }
        }
    }

    /**
     * The view's background must be an AnimationDrawable, or the cast throws. A null view is
     * ignored, and an animation already running is not restarted.
     */
    private fun startAnimation(playView: View?) {
        playView?.let {
            val animation = playView.background as AnimationDrawable
            if (!animation.isRunning) {
                animation.start()
            }
        }
    }

    private fun stopAnimation(playView: View?) {
        playView?.let {
            val animation = playView.background as AnimationDrawable
            animation.stop()
            // Returns to the first frame, so a stopped icon shows frame 0 rather than the frame it
            // stopped on.
            animation.selectDrawable(0)
        }
    }

    /**
     * chatIds of the rows ticked in delete mode. updateSelection fills it, and every binder reads
     * it.
     */
    private val selectedIds = HashSet<Int>()
    /**
     * Leaves delete mode, drops all ticks and rebinds every row, so the boxes hide and the widths
     * widen.
     */
    fun clearSelection() {
        isDeleteMode = false
        selectedIds.clear()
        notifyDataSetChanged()
    }

    private fun updateSelection(isDelete: Boolean, id: Int) {
        if (isDelete) {
            selectedIds.add(id)
        } else {
            selectedIds.remove(id)
        }
    }

    /**
     * Drops -1 from the ids. For example, a set holding 12, -1 and 30 returns 12 and 30, in the
     * set's iteration order.
     */
    fun getSelectedIdList(): List<Int> {
        return selectedIds.filter { it != -1 }.toList()
    }

    /**
     * Hides the label when it is not needed; the text is formatted only for visible labels.
     */
    private fun showTime(view: TextView, position: Int, timestamp: Long) {
        view.setVisibility(if (shouldShowTime(position)) View.VISIBLE else View.GONE)
        if (view.visibility == View.VISIBLE) {
            view.text = formatTime(timestamp)
        }
    }

    /**
     * The first row always shows a time. A later row shows one when its createTime exceeds the
     * previous row's by more than 5 * 60: for example, 1000 then 1301 shows it, while 1000 then
     * 1300 does not.
     */
    private fun shouldShowTime(position: Int): Boolean {
        if (position == 0) return true
        return items[position].createTime - items[position - 1].createTime > 5 * 60
    }

    /**
     * A time from today gets the today prefix with hour and minute, and one whose day lies one day
     * before today gets the yesterday prefix. Anything else gets month and day; forceLongFormat
     * skips these checks.
     */
    private fun formatTime(timestamp: Long, forceLongFormat: Boolean = false): String {
        val time = DateFormatter.timestamp2DateTime(timestamp)
        return if (forceLongFormat) {
            time.format("MM月DD日 hh:mm")
        } else {
            when {
                time.isSameDayAs(DateFormatter.today()) -> "今天 ${time.format("hh:mm")}"
                time.truncate(DateTime.Unit.DAY).numDaysFrom(DateFormatter.today()) == 1 -> "昨天 ${time.format("hh:mm")}"
                else -> time.format("MM月DD日 hh:mm")
            }
        }
    }

    /**
     * Calls speakListener first, then marks a ReceiveTextItem or AiResponseItem as speaking and
     * rebinds the row. Other item types only reach the listener. Any exception, such as a position
     * outside items, is printed and swallowed.
     */
    fun speakText(position: Int,text: String) {
       try {
           speakListener?.invoke(position,text)
           val item = items[position]
           if (item is ChatItem.ReceiveTextItem) {
               item.setTextSpeaking(true)
           } else if (item is ChatItem.AiResponseItem) {
               item.setTextSpeaking(true);
           }
           notifyItemChanged(position)
       }catch (e:Exception){
           e.printStackTrace()
       }

    }

    /**
     * Reverse of speakText, using stopListener and clearing the speaking flag.
     */
    fun stopSpeaking(position: Int) {
        try {
            stopListener?.invoke(position)
            val item = items[position]
            if (item is ChatItem.ReceiveTextItem) {
                item.setTextSpeaking(false)
            } else if (item is ChatItem.AiResponseItem) {
                item.setTextSpeaking(false)
            }
            notifyItemChanged(position)
        } catch (e:Exception){
            e.printStackTrace()
        }

    }

    /**
     * Returns the type code that both getItemLayoutId and bindItem switch on.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    /**
     * Cancels the shared scope, ending any placeholder animation.
     */
    fun release() {
        playingAnimation?.stop()
        coroutineScope.cancel()
    }

    /**
     * Hands the voice player back to MusicPlayer's pool; the adapter must not play after this.
     */
    fun recyclePlayer() = MusicPlayer.recycle(audioPlayer)

    /**
     * Clears every selection and removes the items whose chatId is in ids. It calls no notify
     * method and leaves isDeleteMode unchanged.
     */
    fun deleteChats(ids: List<Int>) {
        selectedIds.clear()
        items.removeAll { ids.contains(it.chatId) }
    }
}
