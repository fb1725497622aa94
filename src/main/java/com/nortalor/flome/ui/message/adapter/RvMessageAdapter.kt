/*
 * Binds each notification to an item_message row and wires the row's network actions. onBindItem
 * uses the item's type string to decide what shows: only pgc_reply rows show the reply content,
 * reply bar and like heart. The helper methods fill in the avatar, cover, action line and quoted
 * text. Tapping the reply content or the reply bar opens a ReplyPopupBuilder, whose send callback
 * posts through TServerImpl.createReply. Tapping the heart posts a like or unlike, and on success
 * it flips reply_info.isLike on the bound item and updates the icon.
 */
package com.nortalor.flome.ui.message.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.nortalor.flome.GlideApp
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseRVAdapter
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.https.ApiUrls
import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.ui.common.CommonActivity
import com.nortalor.flome.ui.message.entity.MessageList
import com.nortalor.flome.ui.message.widget.ReplyPopup
import com.nortalor.flome.utils.DateFormatUtil
import com.google.gson.JsonElement
import popup.ReplyPopupBuilder
import app.util.ToastUtils

class RvMessageAdapter : BaseRVAdapter<MessageList>() {

    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.item_message
    }

    override fun onBindItem(holder: CustomViewHolder, position: Int) {
        val message = getData()[position]
        val tvNickname: TextView? = holder.getView(R.id.tvNickname) as TextView?
        val tvReplyContent: TextView? = holder.getView(R.id.tvReplyContent) as TextView?
        val ivLike: ImageView? = holder.getView(R.id.ivLike) as ImageView?
        val lltReply: LinearLayout? = holder.getView(R.id.lltReply) as LinearLayout?

        if (message.type == TYPE_PGC_REPLY) {
            // Both branches set all three visibilities because rows are recycled; otherwise a
            // reused row would keep the previous item's layout.
            tvReplyContent?.visibility = View.VISIBLE
            lltReply?.visibility = View.VISIBLE
            ivLike?.visibility = View.VISIBLE
            tvReplyContent?.text = message.note.reply_info.content
            holderLike(ivLike, message)
        } else {
            tvReplyContent?.visibility = View.GONE
            lltReply?.visibility = View.GONE
            ivLike?.visibility = View.GONE
        }
        // The listener is set for every type, but outside pgc_reply the view is GONE and cannot be
        // tapped.
        tvReplyContent?.setOnClick { showReplyDialog(message) }

        tvNickname?.text = message.username
        bindAvatar(holder, message)
        holderCover(holder, message)
        bindActionText(holder, message)
        bindReplyText(holder, message)
        holderLltReply(lltReply, message)
    }

    /**
     * The builder's callback receives the typed text and the popup itself, so sendReply can close
     * the popup once the server answers.
     */
    private fun showReplyDialog(message: MessageList) {
        ReplyPopupBuilder(getContext()) { content, popup ->
            sendReply(message, content, popup)
        }.apply {
            setUser(message.avatar, message.username)
        }.show()
    }

    private fun sendReply(message: MessageList, content: String, popup: ReplyPopup) {
        // The reply is addressed by reply_info.rid and cid. The popup is dismissed only from
        // onNext, so it stays open until a result arrives.
        TServerImpl.createReply(
            getContext(),
            message.note.reply_info.rid,
            message.note.reply_info.cid,
            content
        ).subscribe(ReplyResultObserver(popup))
    }

    // Confirms a sent reply with a toast and closes the popup.
    private class ReplyResultObserver(private val popup: ReplyPopup) :
        ErrorHandlingObserver<JsonElement>() {
        override fun onNext(t: JsonElement) {
            super.onNext(t)
            ToastUtils.postShortToast("发送成功")
            popup.dismiss()
        }
    }

    private fun holderCover(holder: CustomViewHolder, message: MessageList) {
        // The pgc cover goes into the view with id ivAvatar; the sender's picture is loaded
        // separately by bindAvatar into ivUserAvatar.
        val ivAvatar: ImageView? = holder.getView(R.id.ivAvatar) as ImageView?
        if (ivAvatar == null) return
        // TextUtils.isEmpty is true for both null and "", so either case takes the fallback
        // branch.
        if (!TextUtils.isEmpty(message.note.pgc_info.cover)) {
            GlideApp.with(getContext())
                .load(message.note.pgc_info.cover)
                .placeholder(R.mipmap.ic_default_diary_cover)
                .error(R.mipmap.ic_default_diary_cover)
                .into(ivAvatar)
            ivAvatar.setOnClick {
                // The page URL is pgcUrl with pgc_id appended, e.g. pgc_id 42 gives pgcUrl + "42".
                CommonActivity.openWebPage(
                    it.context,
                    ApiUrls.pgcUrl + message.note.pgc_id
                )
            }
        } else {
            // Clearing the listener matters on recycled rows; otherwise a tap would open the
            // previous item's page.
            ivAvatar.setOnClickListener(null)
            ivAvatar.setImageResource(R.mipmap.ic_launcher)
        }
    }

    private fun bindAvatar(holder: CustomViewHolder, item: MessageList) {
        val ivUserAvatar: ImageView? = holder.getView(R.id.ivUserAvatar) as ImageView?
        if (ivUserAvatar == null) return
        // The placeholder and error image are both ic_avatar, so a missing or failing URL still
        // shows the default picture.
        GlideApp.with(getContext())
            .load(item.avatar)
            .placeholder(R.mipmap.ic_avatar)
            .error(R.mipmap.ic_avatar)
            .into(ivUserAvatar)
    }

    private fun holderLike(ivLike: ImageView?, message: MessageList) {
        // Only 1 counts as liked; any other value shows the unselected heart.
        if (message.note.reply_info.isLike == 1) {
            ivLike?.setImageResource(R.mipmap.ic_msg_heart_selected)
        } else {
            ivLike?.setImageResource(R.mipmap.ic_msg_heart_unselected)
        }
        ivLike?.setOnClick {
            // isLike is read at tap time, not at bind time, so each tap sends the opposite of the
            // state left by the last successful request.
            if (message.note.reply_info.isLike == 1) {
                //取消点赞
                TServerImpl.replyLike(
                    getContext(),
                    message.note.reply_info.rid,
                    "unlike"
                ).subscribe(object : ErrorHandlingObserver<JsonElement>() {
                    override fun onNext(t: JsonElement) {
                        super.onNext(t)
                        // The flag and icon change only after the server confirms. A failed
                        // request leaves both unchanged, and later binds reuse this flag.
                        message.note.reply_info.isLike = 0
                        ivLike.setImageResource(R.mipmap.ic_msg_heart_unselected)
                    }
                })
            } else {
                //点赞
                TServerImpl.replyLike(
                    getContext(),
                    message.note.reply_info.rid,
                    "like"
                ).subscribe(object : ErrorHandlingObserver<JsonElement>() {
                    override fun onNext(t: JsonElement) {
                        super.onNext(t)
                        message.note.reply_info.isLike = 1
                        ivLike.setImageResource(R.mipmap.ic_msg_heart_selected)
                    }
                })
            }
        }
    }

    private fun holderLltReply(lltReply: LinearLayout?, message: MessageList) {
        // The reply bar opens the same popup as tapping the reply content.
        lltReply?.setOnClick { showReplyDialog(message) }
    }

    private fun bindReplyText(holder: CustomViewHolder, item: MessageList) {
        val tvReplyText: TextView? = holder.getView(R.id.tvReplyText) as TextView?
        val replyInfo = item.note.reply_info
        // pgc_reply quotes the earlier reply or the comment; laud_reply quotes the liked reply;
        // laud_comment quotes the liked comment.
        when (item.type) {
            TYPE_PGC_REPLY -> {
                // A prid above 0 means the reply answers another reply. If prePlyInfo is null, the
                // text is set to null and shows empty.
                if (replyInfo.prid > 0) {
                    tvReplyText?.text = replyInfo.prePlyInfo?.content
                } else {
                    tvReplyText?.text = item.note.comment_info.content
                }
            }
            TYPE_LAUD_REPLY -> {
                tvReplyText?.text = replyInfo.content
            }
            TYPE_LAUD_COMMENT -> {
                tvReplyText?.text = item.note.comment_info.content
            }
        }
    }

    private fun bindActionText(holder: CustomViewHolder, item: MessageList) {
        val tvAction: TextView? = holder.getView(R.id.tvAction) as TextView?
        tvAction?.apply {
            // Every type other than pgc_reply, including both laud types, gets the liked phrase.
            // Each phrase is followed by two spaces and the relative create_time.
            text = if (item.type == TYPE_PGC_REPLY) {
                "回复了你的评论  " + DateFormatUtil.formatRelativeDate(item.create_time)
            } else {
                "点赞了你的评论  " + DateFormatUtil.formatRelativeDate(item.create_time)
            }
        }
    }

    companion object {
        /**
         * These strings are matched exactly against MessageList.type.
         */
        private const val TYPE_PGC_REPLY = "pgc_reply"
        private const val TYPE_LAUD_COMMENT = "laud_comment"
        private const val TYPE_LAUD_REPLY = "laud_reply"
    }
}
