/*
 * Renders a settings-style list in which each row is a MoreState that supplies its own view type,
 * bottom margin and row click callback. getItemViewType reads the type from the state,
 * getItemLayoutId picks the layout for it, and onBindItem sets the margin and the row click before
 * handing off to one bind method per type. That bind method casts the state to the subclass its
 * type implies. Some bind methods set isClickable to false after the row click is attached.
 * onBindItem reads that flag last to decide whether the row gets the selector background, so the
 * flag must be settled inside the bind method.
 */
package com.nortalor.flome.ui.more.adapter

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import app.util.ResourceHelper
import app.util.ScreenUtil
import com.nortalor.flome.GlideApp
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseRVAdapter
import com.nortalor.flome.extension.dpToPixels
import com.nortalor.flome.extension.getColorCompat
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.extension.setOnClickWithDelay
import com.nortalor.flome.ui.more.state.ContactState
import com.nortalor.flome.ui.more.state.MoreAvatarState
import com.nortalor.flome.ui.more.state.MoreNormalState
import com.nortalor.flome.ui.more.state.MoreNormalSubTitleState
import com.nortalor.flome.ui.more.state.MoreState
import com.nortalor.flome.ui.more.state.MoreSubTitleSwitchState
import com.nortalor.flome.ui.more.state.MoreSwitchState
import com.nortalor.flome.ui.more.state.MoreTextState
import com.nortalor.flome.wiget.ShSwitchView

/**
 * Items come from BaseRVAdapter's getData(), and holders expose child views through getView, which
 * may return null, so every lookup here is null-checked.
 */
class MoreAdapter : BaseRVAdapter<MoreState>() {

    /**
     * Every state's getViewType must return one of these values. An unlisted value gets
     * layout_item_normal from getItemLayoutId and no binding at all in onBindItem.
     */
    companion object {
        const val NORMAL = 1
        const val VERSION = 2
        const val BUTTON = 3
        const val SWITCH = 4
        const val HINT = 5
        const val TITLE_ACTION = 8
        const val STYLED_TEXT = 9
        const val TEXT = 10
        const val AVATAR = 11
        const val NORMAL_SUB = 12
        const val SWITCH_SUB = 13
        const val NORMAL_NO_ARROW = 14
        const val CONTACT = 15
    }

    /**
     * The type lives on the data, so one list can mix row kinds in any order. The position must be
     * a valid index into getData().
     */
    override fun getItemViewType(position: Int): Int {
        return getData()[position].getViewType()
    }

    /**
     * Six text-only types share one layout and differ only in what their bind methods write into
     * tv_item. NORMAL and any unknown type fall through to layout_item_normal.
     */
    override fun getItemLayoutId(viewType: Int): Int {
        return when (viewType) {
            STYLED_TEXT, TEXT, BUTTON, HINT, VERSION, TITLE_ACTION -> R.layout.layout_items_normal_user
            NORMAL_NO_ARROW -> R.layout.layout_item_normal_no_arrow
            SWITCH -> R.layout.layout_item_switch
            SWITCH_SUB -> R.layout.layout_item_switch_sub_title
            NORMAL_SUB -> R.layout.layout_item_normal_sub_title
            AVATAR -> R.layout.layout_items_user
            CONTACT -> R.layout.layout_more_items_contact_us
            else -> R.layout.layout_item_normal
        }
    }

    /**
     * Holders are recycled, so the margin, click and per-type fields are rewritten on every bind
     * rather than relying on a fresh view.
     */
    override fun onBindItem(holder: CustomViewHolder, position: Int) {
        val state = getData()[position]
        setBottomMargin(holder, state.getMarginBottom())
        // The row click is attached before the type-specific binding, so a bind method can still
        // turn clickability off afterwards.
        holder.itemView.setOnClick {
            state.getOnItemClick().invoke()
        }
        // A state whose getViewType disagrees with its class fails the cast here with a
        // ClassCastException. For example, type SWITCH on a plain MoreNormalState fails.
        when (getItemViewType(position)) {
            NORMAL, NORMAL_NO_ARROW -> bindNormal(holder, state as MoreNormalState)
            VERSION -> bindVersion(holder)
            BUTTON -> bindButton(holder)
            SWITCH -> bindSwitch(holder, state as MoreSwitchState)
            HINT -> bindHint(holder)
            TITLE_ACTION -> bindTitleAction(holder)
            STYLED_TEXT -> bindStyledText(holder, state as MoreTextState)
            TEXT -> bindText(holder, state as MoreTextState)
            AVATAR -> bindAvatar(holder, state as MoreAvatarState)
            NORMAL_SUB -> bindNormalSubTitle(holder, state as MoreNormalSubTitleState)
            SWITCH_SUB -> bindSubTitleSwitch(holder, state as MoreSubTitleSwitchState)
            CONTACT -> bindContact(holder, state as ContactState)
        }
        // Only rows still clickable after binding get the pressed-state selector. Switch, version,
        // styled text, hint and contact rows opt out inside their bind methods.
        if (holder.itemView.isClickable) {
            holder.itemView.setBackgroundResource(R.drawable.selector_item)
        }
    }

    /**
     * The cast holds because RecyclerView item params extend MarginLayoutParams. requestLayout
     * makes a changed margin take effect on a recycled view.
     */
    private fun setBottomMargin(holder: CustomViewHolder, marginBottom: Int) {
        (holder.itemView.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = marginBottom
        holder.itemView.requestLayout()
    }

    private fun bindButton(holder: CustomViewHolder) {
        bindTitle(holder, ResourceHelper.getString(getContext(), R.string.cmpl_click_logout))
    }

    /**
     * Passing this state to bindSwitch compiles only because MoreSubTitleSwitchState is a
     * MoreSwitchState. The subtitle is layered on top of the shared switch binding.
     */
    private fun bindSubTitleSwitch(holder: CustomViewHolder, state: MoreSubTitleSwitchState) {
        bindSwitch(holder, state)
        (holder.getView(R.id.tv_sub_title) as TextView?)?.apply {
            text = state.getSubTitle()
        }
    }

    /**
     * Follows the same layering as the switch variant, reusing bindNormal and then filling
     * tv_sub_title.
     */
    private fun bindNormalSubTitle(holder: CustomViewHolder, state: MoreNormalSubTitleState) {
        bindNormal(holder, state)
        (holder.getView(R.id.tv_sub_title) as TextView?)?.apply {
            text = state.getSubTitle()
        }
    }

    /**
     * An icon value of -1 hides imgRight. The title's left margin is then derived from that
     * visibility, so the icon step must run first.
     */
    private fun bindSwitch(holder: CustomViewHolder, state: MoreSwitchState) {
        val headView = (holder.getView(R.id.imgRight) as ImageView?)
        val itemView = (holder.getView(R.id.tv_title) as TextView?)
        val rightView = (holder.getView(R.id.shSwitchView) as ShSwitchView?)

        headView?.apply {
            visibility = if (state.getIcon() == -1) View.GONE else View.VISIBLE
            GlideApp.with(this@MoreAdapter.getContext()).load(state.getIcon()).into(this)
        }
        itemView?.apply {
            // 如果没图标，那么它就有25dp的左边距
            // 如果有图标，则为14dp
            val params = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                // With an icon the title sits 14dp from it, and without one it starts 25dp in. For
                // example, getIcon() == -1 gives GONE, so the margin is dp2px(25f).
                leftMargin = ScreenUtil.dp2px(if (headView?.isVisible == true) 14f else 25f)
            }

            layoutParams = params
        }
        itemView?.text = state.getTitle()
        rightView?.setOn(state.isSwitchOn())
        // Only reports flagged hasChanged reach the state's callback, which receives the new
        // on/off value.
        rightView?.setOnSwitchStateChangeListener { nowIsOn, hasChanged ->
            if (hasChanged) {
                state.getOnSwitchStateChange().invoke(nowIsOn)
            }
        }
        // The row itself is made non-clickable so it gets no selector background, and input goes
        // through the switch view.
        holder.itemView.isClickable = false
    }

    /**
     * Writes a fixed version label in 12sp with 7dp top and bottom padding, and the row is not
     * clickable.
     */
    private fun bindVersion(holder: CustomViewHolder) {
        val styledText = (holder.getView(R.id.tv_item) as TextView?)
        val padding = getContext().dpToPixels(7).toInt()
        styledText?.apply {
            text = "version 2.7.2"
            setTextColor(ResourceHelper.getColor(this@MoreAdapter.getContext(), R.color.color_252525_white))
            textSize = 12f
            setPadding(0, padding, 0, padding)
        }
        holder.itemView.isClickable = false
    }

    /**
     * Shows the state's text as a left-aligned 14sp caption with 25dp start padding, 15dp top and
     * 6dp bottom.
     */
    private fun bindStyledText(holder: CustomViewHolder, state: MoreTextState) {
        val marginTop = getContext().dpToPixels(15).toInt()
        val marginBottom = getContext().dpToPixels(6).toInt()
        val marginStart = getContext().dpToPixels(25).toInt()
        val styledText = (holder.getView(R.id.tv_item) as TextView?)
        styledText?.apply {
            text = state.getText()
            styledText.context.getColorCompat(R.color.color_393433).let {
                setTextColor(it)
            }
            textSize = 14f
            gravity = Gravity.START
            setPadding(marginStart, marginTop, marginTop, marginBottom)
        }
        holder.itemView.isClickable = false
    }

    /**
     * For a visitor, no avatar is loaded and the visitor label is shown. Otherwise Glide loads the
     * avatar URL with icon_avatar as the placeholder.
     */
    private fun bindAvatar(holder: CustomViewHolder, state: MoreAvatarState) {
        val itemTextView = (holder.getView(R.id.tv_title) as TextView?)
        val imgRight = (holder.getView(R.id.imgAvatar) as ImageView?)
        val tvVisitor = (holder.getView(R.id.tvVisitor) as TextView?)

        itemTextView?.text = state.getTitle()
        if (!state.isVisitor())
            imgRight?.apply {
                GlideApp.with(this@MoreAdapter.getContext())
                    .load(state.getAvatarUrl())
                    .placeholder(R.drawable.icon_avatar)
                    .into(this)
            }
        tvVisitor?.visibility = if (state.isVisitor()) View.VISIBLE else View.GONE
        // Set explicitly to true so the avatar row always keeps the selector background and stays
        // tappable.
        holder.itemView.isClickable = true
    }

    /**
     * Each contact channel wires both its container and its label to the same callback. The
     * callbacks are nullable, so an unset one makes the tap do nothing.
     */
    private fun bindContact(holder: CustomViewHolder, state: ContactState) {
        holder.itemView.isClickable = false

        (holder.getView(R.id.layout_wechat) as View?)?.setOnClickWithDelay {
            state.getOnWechatClick()?.invoke()
        }
        (holder.getView(R.id.tvWechat) as View?)?.setOnClickWithDelay {
            state.getOnWechatClick()?.invoke()
        }

        (holder.getView(R.id.layout_bilibili) as View?)?.setOnClickWithDelay {
            state.getOnBilibiliClick()?.invoke()
        }
        (holder.getView(R.id.tvBilibili) as View?)?.setOnClickWithDelay {
            state.getOnBilibiliClick()?.invoke()
        }

        (holder.getView(R.id.layout_red_book) as View?)?.setOnClickWithDelay {
            state.getOnRedBookClick()?.invoke()
        }
        (holder.getView(R.id.tvRedBook) as View?)?.setOnClickWithDelay {
            state.getOnRedBookClick()?.invoke()
        }
    }

    /**
     * Shows the fixed hint resource in 12sp grey, using the same start, top and bottom padding as
     * the styled text row.
     */
    private fun bindHint(holder: CustomViewHolder) {
        val marginTop = getContext().dpToPixels(15).toInt()
        val marginBottom = getContext().dpToPixels(6).toInt()
        val marginStart = getContext().dpToPixels(25).toInt()
        val hintText = (holder.getView(R.id.tv_item) as TextView?)
        hintText?.apply {
            text = context.getString(R.string.cmpl_more_hint)
            context.getColorCompat(R.color.color_adadad).let {
                setTextColor(it)
            }
            textSize = 12f
            gravity = Gravity.START
            setPadding(marginStart, marginTop, marginTop, marginBottom)
        }
        holder.itemView.isClickable = false
    }

    /**
     * TEXT rows reuse the red centered-title styling with the state's own text.
     */
    private fun bindText(holder: CustomViewHolder, state: MoreTextState) {
        bindTitle(holder, state.getText())
    }

    /**
     * Shared by BUTTON, TEXT and TITLE_ACTION rows. It leaves isClickable untouched, so these rows
     * keep the state set by the row click and receive the selector.
     */
    private fun bindTitle(holder: CustomViewHolder, text: String) {
        val styledText = (holder.getView(R.id.tv_item) as TextView?)
        val padding = getContext().dpToPixels(16).toInt()
        styledText?.apply {
            this.text = text
            setTextColor(ResourceHelper.getColor(styledText.context, R.color.color_FF474F))
            // The white background goes on the text view itself, and the row's selector is applied
            // to itemView afterwards.
            setBackgroundResource(R.color.color_FFFFFF)
            textSize = 16f
            setPadding(0, padding, 0, padding)
        }
    }

    private fun bindTitleAction(holder: CustomViewHolder) {
        bindTitle(holder, ResourceHelper.getString(getContext(), R.string.cmpl_delete))
    }

    /**
     * Binds icon, title, content, end arrow and help icon. Each margin is computed from a
     * visibility set earlier in this method, so the order of these steps matters.
     */
    private fun bindNormal(holder: CustomViewHolder, state: MoreNormalState) {
        val headView = (holder.getView(R.id.imgRight) as ImageView?)
        val itemView = (holder.getView(R.id.tv_title) as TextView?)
        val contentView = (holder.getView(R.id.tv_content) as TextView?)
        val rightIconView = (holder.getView(R.id.imgEndArrow) as ImageView?)
        val helpView = (holder.getView(R.id.img_help) as ImageView?)

        headView?.apply {
            visibility = if (state.getIcon() == -1) View.GONE else View.VISIBLE
            GlideApp.with(this@MoreAdapter.getContext()).load(state.getIcon()).into(this)
        }
        itemView?.apply {
            // 如果没图标，那么它就有25dp的左边距
            // 如果有图标，则为14dp
            val params = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                leftMargin = ScreenUtil.dp2px(if (headView?.isVisible == true) 14f else 25f)
            }

            layoutParams = params
        }
        itemView?.text = state.getTitle()
        // Content equal to either of these two exact strings is moved into the hint with empty
        // text, so it renders in hint styling. Any other content, including empty, is set as real
        // text.
        if (state.getContent() == "选填" || state.getContent() == "请选择") {
            contentView?.text = ""
            contentView?.hint = state.getContent()
        } else {
            contentView?.text = state.getContent()
        }
        rightIconView?.isVisible = state.isEndArrowVisible()
        contentView?.apply {
            val params = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                // The content sits 12dp from a visible end arrow and 20dp from the edge when the
                // arrow is hidden. For example, isEndArrowVisible() false gives dp2px(20f).
                rightMargin = ScreenUtil.dp2px(if (rightIconView?.isVisible == true) 12f else 20f)
            }

            layoutParams = params
        }

        // The help listener is attached whether or not the icon is visible, and only
        // getShowHelpIcon decides whether it can be tapped.
        helpView?.run {
            visibility = if (state.getShowHelpIcon()) View.VISIBLE else View.GONE
            setOnClick {
                state.getOnHelpClick().invoke()
            }
        }
    }
}
