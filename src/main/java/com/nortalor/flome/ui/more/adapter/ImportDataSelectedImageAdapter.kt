/*
 * Shows an add button followed by picked image paths, tracks which image is selected, and reports
 * selection changes through onItemSelectedListener. Index 0 of the data holds an empty-string
 * placeholder for the add button, so images start at index 1 and selectedIndex counts in the same
 * positions. Tapping the add button opens ImageSelector with the current images preselected, and
 * its callback replaces the list. Deleting an image adjusts selectedIndex before the item is
 * removed.
 */
package com.nortalor.flome.ui.more.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.nortalor.flome.GlideApp
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseRVAdapter
import com.nortalor.flome.base.OriginActivity
import com.nortalor.flome.utils.ImageSelector
import com.luck.picture.lib.entity.LocalMedia
import com.makeramen.roundedimageview.RoundedImageView
import app.util.ScreenUtil
import app.util.ResourceHelper

class ImportDataSelectedImageAdapter(
    private val activity: OriginActivity,
    private val onItemSelectedListener: (item: String) -> Unit = {}
) : BaseRVAdapter<String>() {
    // Position of the highlighted image. It starts at 1, the first image after the placeholder.
    private var selectedIndex = 1

    // Inserts the placeholder at index 0 so that position 0 binds as the add button.
    init {
        getData().add(0, "")
    }

    private val imageSelector = ImageSelector.create(activity)
        .setEnableCompress(false)
        .setCallBack(::onImagesSelected)
    override fun getItemLayoutId(viewType: Int): Int =
        if (viewType == 0) R.layout.item_guide_picture_selected else R.layout.item_guide_picture_selected2

    override fun onBindItem(holder: CustomViewHolder, position: Int) {
        holder.itemView.layoutParams = (holder.itemView.layoutParams as RecyclerView.LayoutParams).apply {
            if (position == 0) {
                leftMargin = ScreenUtil.dp2px(15f)
                rightMargin = ScreenUtil.dp2px(15f)
            } else {
                rightMargin = ScreenUtil.dp2px(5f)
            }
        }
        if (getItemViewType(position) == 0) {
            //添加图片按钮
            bindAddButton(holder)
        } else {
            //已添加的图片
            bindImageItem(holder, position)
        }
    }

    // Only position 0 gets view type 0, which picks the add-button layout in getItemLayoutId.
    override fun getItemViewType(position: Int): Int = if (position == 0) 0 else 1

    private fun bindAddButton(holder: CustomViewHolder) {
        holder.itemView.setOnClickListener(::onAddButtonClicked)
    }

    private fun onAddButtonClicked(view: View) {
        // Copies the list and drops the placeholder, so only real image paths are passed as
        // preselected media.
        val selectedList = ArrayList(getData()).apply {
            removeAt(0)
        }
        imageSelector.selectWithPermission(ImageSelector.createLocalMediaList(getContext(), selectedList) as List<LocalMedia>)
    }

    private fun bindImageItem(holder: CustomViewHolder, position: Int) {
        val imageView = holder.getView(R.id.iv_image) as RoundedImageView?
        if (imageView != null) {
            GlideApp.with(imageView.context).load(getData()[position]).into(imageView)
            imageView.setBorderColor(
                ResourceHelper.getColor(
                    imageView.context,
                    if (selectedIndex == position) R.color.ring1 else R.color.ring
                )
            )
            imageView.setBorderWidth(ScreenUtil.dp2px(1f).toFloat())
        }
        val deleteIcon = holder.getView(R.id.iv_fm_del) as ImageView?
        if (deleteIcon != null) {
            deleteIcon.setImageResource(
                if (position == selectedIndex) R.drawable.ic_cbz_check else R.drawable.ic_blank
            )
            // Example: data is ["", a, b, c] with selectedIndex 2. Deleting b reports c, which
            // shifts into index 2 after the removal, so selectedIndex stays 2. Deleting a instead
            // lowers selectedIndex to 1 so b stays selected.
            deleteIcon.setOnClickListener { view ->
                if (position < selectedIndex) {
                    selectedIndex--
                } else if (position == selectedIndex) {
                    // An itemCount of 2 means the placeholder plus this one image, so removing it
                    // leaves nothing to preview.
                    if (itemCount == 2) {
                        //只有一张选中的图片，将它删掉之后返回
                        activity.finish()
                    } else if (position == itemCount - 1) {
                        //最后一张选中的图片，算出上一张选中的图片的位置，刷新预览图
                        selectedIndex--
                        onItemSelectedListener(getData()[selectedIndex])
                    } else {
                        //否则选中当前位置的下一张图片
                        onItemSelectedListener(getData()[selectedIndex + 1])
                    }
                }
                removeItem(position)
            }
        }
        holder.itemView.setOnClickListener { view ->
            onItemSelectedListener(getData()[position])
            selectedIndex = position
            // Rebinds every row so the old and new selected images swap border color and check
            // icon.
            notifyDataSetChanged()
        }
    }

    // ImageSelector callback. It rebuilds the list as the placeholder plus the returned paths,
    // dropping earlier images, and reports the image at index 1 as selected.
    private fun onImagesSelected(localMediaList: List<*>) {
        selectedIndex = 1
        getData().clear()
        getData().add(0, "")
        getData().addAll(ImageSelector.getPaths(localMediaList as List<LocalMedia>) as List<String>)
        onItemSelectedListener(getData()[selectedIndex])
        notifyDataSetChanged()
    }

    companion object
}
