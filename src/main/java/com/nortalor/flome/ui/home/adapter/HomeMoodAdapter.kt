/*
 * Shows mood records as rows of an icon and a caption, capped at nine rows.
 */
package com.nortalor.flome.ui.home.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseRVAdapter
import com.nortalor.flome.ui.calendar.entity.RecordsDataEntity

class HomeMoodAdapter : BaseRVAdapter<RecordsDataEntity>() {

    /**
     * Example: twelve records show nine rows and four records show four; getData still holds every
     * record.
     */
    override fun getItemCount() = minOf(super.getItemCount(), 9)

    override fun getItemLayoutId(viewType: Int) = R.layout.item_home_mood

    override fun onBindItem(holder: CustomViewHolder, position: Int) {
        val item = getData()[position]
        (holder.getView(R.id.image) as ImageView?)?.setImageResource(item.iconRes)
        (holder.getView(R.id.text1) as TextView?)?.run {
            // An empty desc hides the caption view rather than showing blank text.
            isVisible = item.desc.isNotEmpty()
            text = item.desc
        }
    }

}
