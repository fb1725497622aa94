/*
 * Binds each AccompanyEntity to an item_accompany row. onBindItem sets a blurred cover, avatar,
 * name, tags and status text, then rebuilds the faces strip. For family entries it reads today's
 * State for folk_id from the local database and turns it into record icons; for other entries it
 * adds mood and symptom icons only when their allow flags are 1. A placeholder shows when the
 * strip is empty. The settings button opens the record detail for family entries or a
 * PopupBindSetting for others; that popup reads accompanyListEntity and mListener on click, so
 * both lateinit fields must be set before then.
 */
package com.nortalor.flome.ui.accompany.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.request.RequestOptions
import com.nortalor.flome.GlideApp
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseRVAdapter
import com.nortalor.flome.db.sync.State
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.ui.accompany.entity.AccompanyEntity
import com.nortalor.flome.ui.accompany.entity.AccompanyListEntity
import com.nortalor.flome.ui.accompany.transaction.ViewController
import com.nortalor.flome.ui.accompany.widget.PopupBindSetting
import com.nortalor.flome.ui.calendar.entity.RecordsDataEntity
import com.nortalor.flome.utils.AnalyticsUtil
import com.nortalor.flome.utils.DateUtils
import com.makeramen.roundedimageview.RoundedImageView
import jp.wasabeef.glide.transformations.BlurTransformation
import org.joda.time.LocalDate
import calendar.records.RecordsBuilder
import app.util.ScreenUtil

class RvAccompanyAdapter: BaseRVAdapter<AccompanyEntity>() {

    lateinit var mListener: OnAccompanyUnbindListener

    lateinit var accompanyListEntity: AccompanyListEntity

    override fun getItemLayoutId(viewType: Int): Int {
        return R.layout.item_accompany
    }

    override fun onBindItem(holder: BaseRVAdapter.CustomViewHolder, position: Int) {
        // position indexes getData() directly, so it must be within the list's bounds.
        val item = getData()[position]
        (holder.getView(R.id.iv_friend_cover_bg) as ImageView?)?.let {
            // Boyfriend entries ignore cover_pic and show a fixed background; both paths apply the
            // same blur transformation.
            if (item.isBoyFriend) {
                GlideApp.with(it.context)
                    .load(R.drawable.img_acc_def_bg)
                    .apply(RequestOptions.bitmapTransform(BlurTransformation(10, 2)))
                    .into(it)

            } else {
                GlideApp.with(it.context).load(item.cover_pic)
                    .apply(RequestOptions.bitmapTransform(BlurTransformation(10, 2)))
                    .into(it)
            }
        }
        (holder.getView(R.id.avatar) as ImageView?)?.let {
            GlideApp.with(it.context)
                .load(item.avatar)
                .placeholder(R.drawable.ic_acc_def_avater)
                .error(R.drawable.ic_acc_def_avater)
                .into(it)
        }

        (holder.getView(R.id.tv_friend_name) as TextView?)?.let {
            it.text = item.nickname
        }

        holder.getView(R.id.tv_boyfriend_tag)?.let {
            it.visibility = if (item.isBoyFriend) View.VISIBLE else View.GONE
        }

        holder.getView(R.id.tv_friend_tag)?.let {
            it.visibility = if (!item.isBoyFriend) View.VISIBLE else View.GONE
        }

        (holder.getView(R.id.cycle_status_txt) as TextView?)?.let {
            // Family entries show cycle_status_txt; all others show cycle_status_txt2.
            it.text = if (item.isFamily)  item.cycle_status_txt  else item.cycle_status_txt2
        }

        (holder.getView(R.id.tv_guard_details) as TextView?)?.let {
            it.text = "他守护了你${item.guard_cycle}个周期，共计${item.guard_days}天"
        }


        val facesLayout = holder.getView(R.id.faces) as LinearLayout?
        facesLayout?.let{
            // Rows are recycled, so the previous item's icons must be removed before new ones are
            // added.
            it.removeAllViews()
            // The strip is hidden for boyfriend entries, yet the non-family branch below can still
            // add icons to it, which also hides the placeholder.
            it.visibility = if (!item.isBoyFriend) View.VISIBLE else View.GONE

            //添加表情展示
            if (item.isFamily) {
                val dbUtils = DbNormalUtils.getInstance()
                // A null State for today adds no icons, so the placeholder stays visible.
                val state: State? = dbUtils.queryStateByDateline( DateUtils.toDateline( LocalDate.now().toDate() ).toInt(), item.folk_id )

                if (state != null) {
                    addIconsFor(it, RecordsBuilder.buildRecords(state, item.model))
                }
            }else {
                // Mood icons go in first, then symptom icons continue the same overlapping row.
                if (item.mood_allow == 1) {
                    addIconsFor(it, RecordsBuilder.buildMoodRecords(item.mood))
                }
                if (item.symptom_allow == 1) {
                    addIconsFor(it, RecordsBuilder.buildSymptomRecords(item.symptom))
                }
            }
        }

        val iconNoNull = holder.getView(R.id.iv_icon_none) as ImageView?
        iconNoNull?.let{
            // If the faces layout is missing, childCount is null, which is not 0, so the
            // placeholder is hidden.
            it.visibility = if (facesLayout?.childCount == 0) View.VISIBLE else View.GONE
        }

        val tvSetting = holder.getView(R.id.read_setting) as ImageView?
        tvSetting?.let{
            if (item.isFamily) {
                it.setImageResource(R.drawable.icon_acc_family_setting)
                it.setOnClick(
                    {
                        // If ViewController.instance is null, the click does nothing.
                        ViewController.instance?.showRecordDetail(item.folk_id)
                    })
            }else {
                it.setImageResource(R.drawable.icon_acc_setting)
                it.setOnClick(
                    {
                        // The position captured at bind time is passed with the listener, so an
                        // unbind reports that position back through onUnbindSuccess.
                        val popupSetting = PopupBindSetting(it.context, accompanyListEntity, item, position, mListener)
                        popupSetting.showPopupWindow()

                        // The analytics event name depends on whether the entry is a boyfriend or
                        // a friend.
                        if(item.isBoyFriend) {
                            AnalyticsUtil.reportEvent("boyfriend_accompany" ,"way" ,"setting")
                        }else{
                            AnalyticsUtil.reportEvent("friend_accompany" ,"way" ,"setting")
                        }
                    }
                )
            }
        }

    }

    fun getItems(): MutableList<AccompanyEntity> = getData()

    private fun createIcon(res: Int, isMargin: Boolean): ImageView {
        // A 34 dp square with a 17 dp corner radius, half its side, so each icon is drawn as a
        // circle with a 1.5 dp border.
        val params = LinearLayout.LayoutParams(ScreenUtil.dp2px(34f), ScreenUtil.dp2px(34f))
        val iv = RoundedImageView(getContext())
        iv.scaleType = ImageView.ScaleType.CENTER_CROP
        iv.cornerRadius = ScreenUtil.dp2px(17f).toFloat()
        iv.setBorderWidth(ScreenUtil.dp2px(1.5f).toFloat())
        iv.setBorderColor(getContext().getColor(R.color.color_222222))
        if (isMargin) {
            // The negative margin pulls the icon 8 dp over the one before it.
            params.leftMargin = -ScreenUtil.dp2px(8f)
        }
        iv.layoutParams = params
        iv.setImageResource(res)
        return iv
    }

    // 只展示已完成的记录，第一个之后的图标向左叠放
    private fun addIconsFor(face: LinearLayout, records: List<RecordsDataEntity>) {
        // The overlap is decided by the strip's total child count, not per call, e.g. 2 finished
        // mood records then 1 symptom record give margins 0, -8 dp and -8 dp.
        records.filter { it.isFinished }.forEach { record ->
            face.addView(createIcon(record.iconRes, face.childCount > 0))
        }
    }

    /**
     * The implementation set through bindListener is handed to PopupBindSetting when a non-family
     * settings button is clicked.
     */
    interface OnAccompanyUnbindListener {
        fun onUnbindSuccess(position: Int)
    }

    fun bindListener(listener: OnAccompanyUnbindListener) {
        this.mListener = listener
    }

}
