/*
 * A full-screen pager showing images passed in the launching Intent, either as drawable resource
 * ids or as URL strings. The Launcher helpers put the start position and one image list into
 * extras, and the lazy fields read them back. doBusiness fills a PicturePreviewAdapter with the
 * ids when they are present, otherwise with the URLs, and keeps a counter text in step with the
 * selected page. Tapping the image view or any page closes the screen.
 */
package com.nortalor.flome.ui.more.dataimport

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import com.nortalor.flome.GlideApp
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseRVAdapter
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.databinding.PicturePreviewActivityBinding
import app.util.StatusBarUtils

class PicturePreviewActivity : BaseViewBindingActivity<PicturePreviewActivityBinding>() {

    private val position: Int by lazy {
        intent.getIntExtra("position", 0)
    }

    /**
     * Null when launched with URLs; this decides which list the adapter shows.
     */
    private val drawableIds: ArrayList<Int>? by lazy {
        intent.getIntegerArrayListExtra("drawableIds")
    }

    private val imgUrls: Array<String> by lazy {
        intent.getStringArrayExtra("imgUrls") ?: arrayOf()
    }

    companion object Launcher {

        fun startWithDrawableIds(context: Context, position: Int, drawableIds: ArrayList<Int>) {
            val intent = Intent(context, PicturePreviewActivity::class.java)
            intent.putExtra("position", position)
            intent.putExtra("drawableIds", drawableIds)
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        fun startWithImgUrls(context: Context, position: Int, imgUrls: Array<String>) {
            val intent = Intent(context, PicturePreviewActivity::class.java)
            intent.putExtra("position", position)
            intent.putExtra("imgUrls", imgUrls)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun doBusiness() {
        StatusBarUtils.setStatusBarStyle(this, Color.BLACK, -1, false)
        binding.imageView.setOnClickListener { finish() }

        binding.viewPager.apply {
            // Items are held as Any, either Int ids or String URLs; onBindItem tells them apart by
            // type.
            adapter = PicturePreviewAdapter {
                finish()
            }.apply {
                if (drawableIds != null) {
                    addData(drawableIds!!)
                } else {
                    addData(imgUrls.toList())
                }
            }
            // The counter total, taken from whichever list was given to the adapter.
            val size = drawableIds?.size ?: imgUrls.size
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Page indexes start at 0, so index 2 of 5 pages shows 3/5.
                    binding.counterText.text = "${position + 1}/$size"
                }
            })
            currentItem = position

            // Sets the counter for the starting page directly instead of waiting for the callback.
            binding.counterText.text = "${position + 1}/$size"
        }
    }

    inner class PicturePreviewAdapter(private val onItemClickedListener: () -> Unit = {}) :
        BaseRVAdapter<Any>() {
        override fun getItemLayoutId(viewType: Int): Int = R.layout.picture_preview_item

        // itemView is cast to ImageView, so the root of the item layout must be an ImageView. Int
        // items load as resources; anything else loads as a URL through toString.
        override fun onBindItem(holder: CustomViewHolder, position: Int) {
            if (getData()[position] is Int) {
                GlideApp.with(getContext())
                    .load(getData()[position] as Int)
                    .into(holder.itemView as ImageView)
            } else {
                GlideApp.with(getContext())
                    .load(getData()[position].toString())
                    .into(holder.itemView as ImageView)
            }
            holder.itemView.setOnClickListener {
                onItemClickedListener.invoke()
            }
        }

    }
}
