/*
 * Binds each Int in the list into the item's root view through Glide. Any tap runs the same
 * callback, and that callback receives no position.
 */
package com.nortalor.flome.ui.more.adapter

import android.widget.ImageView
import com.nortalor.flome.GlideApp
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseRVAdapter

class PicturePreviewAdapter(
    val onItemClickedListener: () -> Unit = {}
) : BaseRVAdapter<Int>() {
    override fun getItemLayoutId(viewType: Int): Int = R.layout.item_preview

    override fun onBindItem(holder: CustomViewHolder, position: Int) {
        // The cast requires the root view of item_preview to be an ImageView.
        GlideApp.with(getContext())
            .load(getData()[position])
            .into(holder.itemView as ImageView)

        holder.itemView.setOnClickListener { onItemClickedListener() }
    }
}
