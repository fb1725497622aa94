/*
 * Binds the rows of a reminder list from MoreState items: a text row for type 0, a remind-WX row
 * for type 2004, and a switch row for every other type. onBindItem sets the margin and item click,
 * then dispatches on the same view type that getItemLayoutId used to pick the layout, casting the
 * item to the matching state class. Switch changes go back to the item through its own callback.
 * getRemindWXState gives callers direct access to the remind-WX row's state.
 */
package com.nortalor.flome.ui.more.adapter

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseRVAdapter
import com.nortalor.flome.extension.dpToPixels
import com.nortalor.flome.extension.getColorCompat
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.ui.more.state.MoreRemindWXState
import com.nortalor.flome.ui.more.state.MoreState
import com.nortalor.flome.ui.more.state.MoreSwitchState
import com.nortalor.flome.ui.more.state.MoreTextState
import com.nortalor.flome.wiget.ShSwitchView

class ReminderAdapter : BaseRVAdapter<MoreState>() {

    private fun setBottomMargin(holder: CustomViewHolder, marginBottom: Int) {
        val params = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        params.bottomMargin = marginBottom
        holder.itemView.requestLayout()
    }

    override fun getItemLayoutId(viewType: Int): Int {
        // 0: text item, 2004: WeChat reminder item, anything else: switch item
        return when (viewType) {
            0 -> R.layout.view_more_txt_item
            2004 -> R.layout.view_more_remind_wx
            else -> R.layout.view_more_switch_item
        }
    }

    override fun onBindItem(holder: CustomViewHolder, position: Int) {
        val state = getData()[position]
        setBottomMargin(holder, state.getMarginBottom())
        holder.itemView.setOnClick { state.getOnItemClick()() }
        // Any type other than 0 and 2004 is cast to MoreSwitchState, so an item of another class
        // with an unlisted type throws here.
        when (getItemViewType(position)) {
            0 -> bindTextState(holder, state as MoreTextState)
            2004 -> bindRemindWXState(holder, state as MoreRemindWXState)
            else -> bindSwitchState(holder, state as MoreSwitchState)
        }
    }

    private fun bindSwitchState(holder: CustomViewHolder, state: MoreSwitchState) {
        val tvTitle = (holder.getView(R.id.tv_title) as TextView?)
        val tvInformation = (holder.getView(R.id.tv_hint) as TextView?)
        val shSwitchView = (holder.getView(R.id.sh_switch_view) as ShSwitchView?)
        val ivMore = (holder.getView(R.id.iv_more) as ImageView?)
        tvTitle?.text = state.getTitle()
        tvInformation?.text = state.getHint()
        // An empty hint hides the hint line, so the row shows no blank gap.
        tvInformation?.visibility = if(state.getHint().isEmpty()) View.GONE else View.VISIBLE
        shSwitchView?.setOn(state.isSwitchOn())
        // The listener is replaced on every bind, so a recycled switch reports to the state its
        // row now shows.
        shSwitchView?.setOnSwitchStateChangeListener { isOn, switch -> onSwitchChanged(state, isOn, switch) }
        ivMore?.visibility = if(state.isClickToMore()) View.VISIBLE else View.GONE
    }

    /**
     * Forwards the new on/off value only when the listener's second argument is true; calls with
     * false reach no callback.
     */
    private fun onSwitchChanged(state: MoreSwitchState, isOn: Boolean, switch: Boolean) {
        if (switch) {
            state.getOnSwitchStateChange()(isOn)
        }
    }

    private fun bindTextState(holder: CustomViewHolder, state: MoreTextState) {
        val paddingTop = dpToPixels(getContext(), 15).toInt()
        val paddingLeft = dpToPixels(getContext(), 6).toInt()
        val paddingRight = dpToPixels(getContext(), 25).toInt()
        (holder.getView(R.id.tv_more) as TextView?)?.apply {
            text = state.getText()
            setTextColor(getColorCompat(context, R.color.color_t4))
            textSize = 14F
            gravity = Gravity.START
            // The left padding gets the 25 value, the top and right get the 15 value, and the
            // bottom gets the 6 value.
            setPadding(paddingRight, paddingTop, paddingTop, paddingLeft)
        }
        // This runs after onBindItem has attached the click handler, so the row ends up not
        // clickable.
        holder.itemView.isClickable = false
    }

    private fun bindRemindWXState(holder: CustomViewHolder, state: MoreRemindWXState) {
        val tvTitle = (holder.getView(R.id.tv_title) as TextView?)
        val tvTip = (holder.getView(R.id.tv_tip) as TextView?)
        tvTitle?.text = state.getTitle()
        tvTip?.text = state.getTips()
        // A state of 1 shows the tip in color_t4; any other value shows it in color_t3.
        when(state.getState()) {
            1 -> tvTip?.setTextColor( getContext().getColor(R.color.color_t4))
            else -> tvTip?.setTextColor( getContext().getColor(R.color.color_t3))
        }
    }

    override fun getItemViewType(position: Int): Int = getData()[position].getViewType()

    /**
     * Returns null only for an empty list. Otherwise the remind-WX item must sit at index 1; a
     * one-item list or another type there makes the index or the cast throw.
     */
    fun getRemindWXState(): MoreRemindWXState? = if (getData().isEmpty()) null else getData()[1] as MoreRemindWXState

    companion object
}
