/*
 * Shows one decoration theme, taken from the hosting activity's intent, and lets the user apply
 * it. doBusiness fills in the cover image and texts, and sets up a horizontal strip of preview
 * images from that entity. It then wires the button to a server call; when the call succeeds, the
 * activity finishes and a DecorateChangedEvent carrying the same entity is posted. The companion
 * start puts the entity into the intent under the key that the lazy detail property reads back, so
 * the two keys must stay in step.
 */
package com.nortalor.flome.ui.customize

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.evnotra.lib.utilandview.base.SimpleRecyclerviewAdapter
import com.nortalor.flome.GlideApp
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingFragment
import com.nortalor.flome.databinding.ThemeDetailFragmentBinding
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.ui.common.CommonActivity
import com.nortalor.flome.ui.home.entity.DecorateEntity
import com.nortalor.flome.ui.more.dataimport.PicturePreviewActivity
import com.nortalor.flome.utils.Tools
import com.google.gson.JsonElement
import app.model.DecorateChangedEvent
import org.greenrobot.eventbus.EventBus
import app.util.ScreenUtil
import app.util.ToastUtils

class ThemeDetailFragment : BaseViewBindingFragment<ThemeDetailFragmentBinding>() {
    private val adapter by lazy {
        PrevAdapter(requireContext())
    }
    /**
     * Read on first use from the activity intent under the "detail" key that start writes. A
     * missing extra, or one of another type, makes the cast throw.
     */
    private val detail by lazy {
        requireActivity().intent.getSerializableExtra("detail") as DecorateEntity
    }

    override fun doBusiness() {
        viewBinding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(Tools.createDivider(requireContext(), 0, ScreenUtil.dp2px(15f), 0))
            adapter = this@ThemeDetailFragment.adapter.apply {
                // This must be set before any item view is created, because createItemView sizes
                // views from it. For example, on a 1080 px screen at 3x density the width is (1080
                // - 90 - 45) / 1.5 = 630 px, so about one and a half previews fit on screen.
                itemWidth = ((ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(30f) - ScreenUtil.dp2px(15f)) / 1.5f).toInt()
            }
            viewBinding.indicatorView.setupRecyclerView(this)
        }
        GlideApp.with(requireContext()).load(detail.coverPic).into(viewBinding.coverImage)
        viewBinding.descriptionText.text = detail.name
        viewBinding.subtitleText.text = "作者：${detail.nickname}"
        viewBinding.priceText.text = "简介：${detail.desc}"
        // The preview URLs become the adapter items, and their order is also the order the
        // full-screen preview pages through.
        adapter.appendItems(detail.previewPic)

        viewBinding.button.setOnClick {
            TServerImpl.selectIllustration(requireContext(), detail.id).subscribe(object :
                ErrorHandlingObserver<JsonElement>() {
                override fun onNext(t: JsonElement) {
                    // Runs only for a response passed to onNext. The activity is finished before
                    // the event is posted, so listeners receive the applied entity while this
                    // screen is closing.
                    super.onNext(t)
                    ToastUtils.postShortToast("设置成功！")
                    requireActivity().finish()
                    EventBus.getDefault().post(DecorateChangedEvent(detail))
                }
            })
        }
    }

    companion object {
        fun start(context: Context, detail: DecorateEntity) {
            Intent().apply {
                putExtra("detail", detail)
            }.also {
                CommonActivity.launch(context, ThemeDetailFragment::class.java, it)
            }
        }
    }

    inner class PrevAdapter(
        context: Context,
        data: MutableList<String>? = null
    ) : SimpleRecyclerviewAdapter<String>(context, data) {
        /**
         * Item width in pixels, set by doBusiness. createItemView derives each item's height from
         * it with a fixed ratio.
         */
        var itemWidth = -1

        override fun getItemLayoutId(viewType: Int): Int {
            return 0
        }

        override fun createItemView(parent: ViewGroup, viewType: Int): View {
            return LayoutInflater.from(parent.context).inflate(R.layout.iconview_normal, parent, false).apply {
                layoutParams = ViewGroup.LayoutParams(itemWidth, (itemWidth * 2.164706f).toInt())
            }
        }

        override fun bindItem(holder: CustomViewHolder, position: Int) {
            // The item view is cast to ImageView, so the root of iconview_normal must be an
            // ImageView. A click opens the full-screen preview at this position with every current
            // URL; tapping the second of three items starts at index 1.
            GlideApp.with(context).load(getItem(position)).into(holder.itemView as ImageView)
            holder.itemView.setOnClick {
                PicturePreviewActivity.startWithImgUrls(context, position, items.toArray(arrayOf<String>()))
            }
        }
    }
}
