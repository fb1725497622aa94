/*
 * Binds each member's name and avatar into an item_family_picker row and reports taps through
 * `onItemClick`, which is read at tap time.
 */
package com.nortalor.flome.wiget.familypicker

import android.content.Context
import com.evnotra.lib.utilandview.base.SimpleBaseAdapter
import com.nortalor.flome.GlideApp
import com.nortalor.flome.R
import com.nortalor.flome.extension.setOnClickWithDelay

class PickerAdapter(context: Context, data: List<FamilyPickerItem>) :
    SimpleBaseAdapter<FamilyPickerItem>(context, data) {
    /**
     * If null, taps on rows do nothing.
     */
    var onItemClick: ((FamilyPickerItem) -> Unit)? = null

    override fun onBindHolder(holder: SimpleBaseAdapter.ViewHolder, position: Int) {
        // Captured per bind, so a tap reports the item last bound to that row.
        val itemData = getItem(position)

        holder.getTextView(R.id.tvName).text = itemData.name
        GlideApp.with(holder.itemView)
            .load(itemData.avatar)
            .placeholder(R.drawable.img_default_avatar)
            .into(holder.getImageView(R.id.ivPortrait))
        // Set again on every bind, replacing the listener a reused row had before.
        holder.itemView.setOnClickWithDelay {
            onItemClick?.invoke(itemData)
        }
    }

    override fun getItemResource(viewType: Int) = R.layout.item_family_picker
}
