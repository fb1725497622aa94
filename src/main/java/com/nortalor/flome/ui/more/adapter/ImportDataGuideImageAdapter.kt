/*
 * Loads each drawable resource ID in the data into its item ImageView with Glide and sets the
 * item's margins by position. A tap opens PicturePreviewActivity with a copy of the whole ID list
 * and the tapped index.
 */
package com.nortalor.flome.ui.more.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.nortalor.flome.GlideApp
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseRVAdapter
import com.nortalor.flome.ui.more.dataimport.PicturePreviewActivity
import app.util.ScreenUtil

class ImportDataGuideImageAdapter : BaseRVAdapter<Int>() {
    override fun getItemLayoutId(viewType: Int): Int = R.layout.item_guide_picture
    override fun onBindItem(holder: CustomViewHolder, position: Int) {
        GlideApp.with(getContext()).load(getData()[position]).into(holder.itemView as ImageView)
        // The item view must already carry RecyclerView.LayoutParams. leftMargin is reset to 0
        // first, so a recycled view that was at position 0 does not keep its 15dp left inset.
        holder.itemView.layoutParams = (holder.itemView.layoutParams as RecyclerView.LayoutParams).apply {
            leftMargin = 0
            when (position) {
                0 -> {
                    leftMargin = ScreenUtil.dp2px(15f)
                    rightMargin = ScreenUtil.dp2px(15f)
                }

                getData().size - 1 -> {
                    rightMargin = ScreenUtil.dp2px(15f)
                }

                else -> {
                    rightMargin = ScreenUtil.dp2px(15f)
                }
            }
        }
        holder.itemView.setOnClickListener { onImageClicked(position, it) }
    }

    private fun onImageClicked(position: Int, itemView: View) {
        PicturePreviewActivity.startWithDrawableIds(getContext(), position, ArrayList(getData()))
    }
}
