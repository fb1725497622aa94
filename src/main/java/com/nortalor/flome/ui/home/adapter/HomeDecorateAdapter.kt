/*
 * Binds DecorateEntity cards for a home grid and routes taps by adapterType and by whether an item
 * has an app uid. A card tap selects items that have an app uid and edits the rest. The text2
 * button reopens the editor for a selected item and otherwise passes the item to editListener.
 * When adapterType is 0 the adapter starts screens itself; for any other value it calls
 * selectListener or editListener, so the host must set them first, or those taps do nothing.
 */
package com.nortalor.flome.ui.home.adapter

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import com.nortalor.flome.GlideApp
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseRVAdapter
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.ui.customize.CustomizeThemeEditActivity
import com.nortalor.flome.ui.customize.ThemeDetailFragment
import com.nortalor.flome.ui.home.dialog.DecorateHelpDialog
import com.nortalor.flome.ui.home.entity.DecorateEntity
import com.nortalor.flome.utils.AnalyticsUtil
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.utils.Tools

/// [adapterType] - 0: 主题 1: 背景
class HomeDecorateAdapter(private val adapterType: Int) :
    BaseRVAdapter<DecorateEntity>() {

    companion object {}

    override fun getItemLayoutId(viewType: Int) = R.layout.item_home_decorate

    override fun onBindItem(holder: CustomViewHolder, position: Int) {
        val decorateEntity = getData()[position]
        (holder.getView(R.id.text1) as TextView?)?.text = decorateEntity.name
        // The image view is cast without a null check, so the item layout must contain R.id.image;
        // the other views use nullable casts and are skipped when absent.
        GlideApp.with(holder.itemView)
            .load(decorateEntity.coverPic)
            .into(holder.getView(R.id.image) as ImageView)

        (holder.getView(R.id.selectIndicator) as ImageView?)?.isVisible = decorateEntity.isSelected()
        (holder.getView(R.id.icon) as ImageView?)?.isVisible =
            decorateEntity.hasAppUid() && TextUtils.isEmpty(decorateEntity.coverPic)
        (holder.getView(R.id.text2) as TextView?)?.run {
            isVisible = decorateEntity.hasAppUid() && !TextUtils.isEmpty(decorateEntity.coverPic)
            // isVisible was set just above, so the edit label appears only on a visible button of
            // a selected item.
            text =
                if (isVisible && decorateEntity.isSelected()) "编辑" else "使用"
            setOnClick {
                reportClickEvent(position, decorateEntity.hasAppUid())
                handleItemClick(decorateEntity)
            }
        }
        holder.itemView.setOnClick {
            val isCustomize = decorateEntity.hasAppUid()
            reportClickEvent(position, isCustomize)
            if (isCustomize) selectItem(decorateEntity) else handleItemEdit(decorateEntity)
        }
    }

    private fun reportClickEvent(position: Int, isCustomize: Boolean) {
        // Example: a non-customized item at position 3 gives "P3", sent to reportBackground when
        // adapterType is 1; a customized item always reports "Add" whatever its position.
        val topic = if (isCustomize) "Add" else "P$position"
        if (topic.isNotEmpty()) {
            if (adapterType == 0) {
                AnalyticsUtil.reportTopic(topic)
            } else {
                AnalyticsUtil.reportBackground(topic)
            }
        }
    }

    private fun handleItemClick(item: DecorateEntity) {
        if (item.isSelected()) openEditor(item) else editListener?.invoke(item)
    }

    private fun handleItemEdit(item: DecorateEntity) {
        if (adapterType == 0) {
            ThemeDetailFragment.start(getContext(), item)
        } else {
            editListener?.invoke(item)
        }
    }

    private fun selectItem(item: DecorateEntity) {
        if (adapterType == 0) {
            // 添加主题
            applyTheme(item)
        } else selectListener?.invoke(item.id)
    }

    /**
     * Receives the item's id.
     */
    private var selectListener: ((Int) -> Unit)? = null

    fun setSelectListener(listener: ((Int) -> Unit)?) {
        selectListener = listener
    }

    private var editListener: ((DecorateEntity) -> Unit)? = null

    fun setEditListener(listener: ((DecorateEntity) -> Unit)?) {
        editListener = listener
    }

    fun openEditor(decorateEntity: DecorateEntity) {
        if (adapterType == 0) {
            // 编辑主题
            CustomizeThemeEditActivity.start(getContext(), decorateEntity)
        } else selectListener?.invoke(decorateEntity.id)
    }

    fun applyTheme(decorateEntity: DecorateEntity) {
        // When the help flag reads true, it is reset and the help dialog is shown instead of the
        // editor, so the editor opens only on a call where the flag reads false.
        if (PrefsUtil.getHasShowedDecorateHelp()) {
            // 显示帮助Dialog
            PrefsUtil.resetDecorateHelp()
            // Throws ClassCastException unless the adapter's context is a FragmentActivity.
            Tools.showDialog(
                getContext() as FragmentActivity,
                DecorateHelpDialog.newInstance(),
                "dialog"
            )
        } else {
            // The editor receives a new entity that carries only the tapped item's id as app_uid,
            // not the tapped item itself.
            val entity = DecorateEntity(
                app_uid = decorateEntity.id
            )
            CustomizeThemeEditActivity.start(
                getContext(), entity, true
            )
        }
    }

}
