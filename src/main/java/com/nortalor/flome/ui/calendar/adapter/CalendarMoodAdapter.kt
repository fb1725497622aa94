/*
 * Binds each record entry to an icon and an optional description; the description view is hidden
 * when its text is empty, so the row then shows only the icon.
 */
package com.nortalor.flome.ui.calendar.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseRVAdapter
import com.nortalor.flome.ui.calendar.entity.RecordsDataEntity

/**
 * @description 日历记录信息适配器
 */
class CalendarMoodAdapter : BaseRVAdapter<RecordsDataEntity>() {
    override fun getItemLayoutId(viewType: Int): Int = R.layout.calendar_mood_adapter

    override fun onBindItem(holder: CustomViewHolder, position: Int) {
        val item = getData()[position]
        (holder.getView(R.id.mood_image) as ImageView?)?.setImageResource(item.iconRes)
        (holder.getView(R.id.text) as TextView?)?.apply {
            isVisible = item.desc.isNotEmpty()
            text = item.desc
        }
    }
}
