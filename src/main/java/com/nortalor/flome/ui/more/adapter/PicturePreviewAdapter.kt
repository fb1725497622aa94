package com.nortalor.flome.ui.more.adapter

import android.widget.ImageView
import com.nortalor.flome.ImageLoader
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseRVAdapter

class PicturePreviewAdapter(
    val onItemClickedListener: () -> Unit = {}
) : BaseRVAdapter<Int>() {
    override fun getLayoutId(viewType: Int): Int = R.layout.item_preview

    override fun bindItem(holder: BaseRVAdapter.BaseViewHolder, position: Int) {
        ImageLoader.with(context)
            .load(data[position])
            .into(holder.itemView as ImageView)

        holder.itemView.setOnClickListener { onItemClickedListener() }
    }
}
