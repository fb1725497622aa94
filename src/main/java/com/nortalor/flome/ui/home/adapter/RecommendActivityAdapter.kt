/*
 * Binds each RecommendActivities item into the adapter_recommend_activity row, filling the cover
 * picture, title and subtitle. The cover's border colour depends on whether the item's id is in
 * the read-id set that PrefsUtil holds. Tapping the cover opens the item's url, switches the
 * border to the read colour and writes the set back through PrefsUtil.
 */
package com.nortalor.flome.ui.home.adapter

import android.widget.TextView
import com.nortalor.flome.GlideApp
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseRVAdapter
import com.nortalor.flome.entity.RecommendActivities
import com.nortalor.flome.extension.setOnClickWithDelay as onSingleClick
import app.util.ResourceHelper
import com.nortalor.flome.ui.common.CommonActivity
import com.nortalor.flome.utils.PrefsUtil
import com.makeramen.roundedimageview.RoundedImageView

class RecommendActivityAdapter : BaseRVAdapter<RecommendActivities>() {
    override fun onBindItem(holder: CustomViewHolder, position: Int) {
        val activity = getData()[position]
        (holder.getView(R.id.ivPic) as RoundedImageView?)?.apply {
            // The set is fetched on every bind. An unread id is added to it here, but the set is
            // stored only when a cover is tapped, because setHasReadActivityIds is called only
            // from the click handler.
            val readIds = PrefsUtil.getHasReadActivityIds()
            // Unread activities are remembered; already read ones get the "read" border colour
            if (!readIds.contains(activity.id))
                readIds.add(activity.id)
            else
                setBorderColor(
                    ResourceHelper.getColor(
                        context,
                        R.color.color_line_ebebeb
                    )
                )
            GlideApp.with(context)
                .load(activity.cover_pic)
                .into(this)
            onSingleClick {
                CommonActivity.openUrl(it.context, activity.url)
                // The border is recoloured at once, so the tapped row looks read without waiting
                // for a rebind.
                setBorderColor(
                    ResourceHelper.getColor(
                        context,
                        R.color.color_line_ebebeb
                    )
                )
                PrefsUtil.setHasReadActivityIds(readIds)
            }
        }
        (holder.getView(R.id.tvTitle) as TextView?)?.apply {
            text = activity.title
        }
        (holder.getView(R.id.tvContent) as TextView?)?.apply {
            text = activity.sub_title
        }
    }

    override fun getItemLayoutId(position: Int): Int {
        return R.layout.adapter_recommend_activity
    }
}
