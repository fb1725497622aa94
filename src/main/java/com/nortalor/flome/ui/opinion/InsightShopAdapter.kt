/*
 * Binds shop entities to list rows showing a cover image and title; tapping a row opens the
 * entity's link as a web page through CommonActivity.
 */
package com.nortalor.flome.ui.opinion

import android.content.Context
import com.evnotra.lib.utilandview.base.SimpleRecyclerviewAdapter
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.R
import com.nortalor.flome.databinding.InsightShopItemBinding
import com.nortalor.flome.entity.InsightShopEntity
import com.nortalor.flome.ui.common.CommonActivity
import com.nortalor.flome.utils.ImageLoader

/**
 * 商品item
 */

class InsightShopAdapter(private val context: Context) :
    SimpleRecyclerviewAdapter<InsightShopEntity>(context, null) {
    override fun getItemLayoutId(viewType: Int): Int = R.layout.insight_shop_item

    override fun bindItem(holder: CustomViewHolder, position: Int) {
        val item = items[position]
        // The row binding is rebuilt from the item view on every bind rather than kept in the
        // holder.
        val binding = InsightShopItemBinding.bind(holder.itemView)
        ImageLoader.loadImage(context, item.cover, binding.image)
        binding.text.text = item.title
        binding.root.setOnClick {
            CommonActivity.openWebPage(context, item.link)
        }
    }
}
