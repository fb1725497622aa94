/*
 * Shows one daily knowledge entry and lets the user page to the previous day by pulling down and
 * to the next day by pushing up. The entry from the intent is drawn by showEntity, which also
 * stores it in currentEntity. loadDay reads that field to pick the adjacent date, requests that
 * date from TServerImpl and passes a result with a positive id back to showEntity. Every path out
 * of loadDay calls resetRefresh, which restores the hint text and calls finishRefresh on the
 * ScrollLayout.
 */
package com.nortalor.flome.ui.home.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.nortalor.flome.GlideApp
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.databinding.ActivityTodayKnowledgeBinding
import com.nortalor.flome.entity.TodayKnowledgeEntity
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.ui.home.viewmodel.TodayKnowledgeViewModel
import com.nortalor.flome.utils.NightModeManager
import com.nortalor.flome.utils.Tools
import com.nortalor.flome.wiget.ScrollLayout
import app.util.ScreenUtil
import app.util.ToastUtils

class TodayKnowledgeActivity : BaseViewBindingActivity<ActivityTodayKnowledgeBinding>() {

    companion object {
        /**
         * Same launch contract as ShareKnowledgeActivity.start: the entity goes under "data", and
         * NEW_TASK is added for non-Activity contexts.
         */
        fun start(context: Context, entity: TodayKnowledgeEntity) {
            val intent =
                Intent(context, TodayKnowledgeActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("data", entity)
            context.startActivity(intent)
        }
    }

    /**
     * Last entry shown; its prev_day, next_day and next_data decide whether paging is allowed and
     * which date is requested.
     */
    private var currentEntity: TodayKnowledgeEntity? = null

    /**
     * [TodayKnowledgeViewModel]
     */
    private val viewModel: TodayKnowledgeViewModel by lazy {
        ViewModelProvider(this)[TodayKnowledgeViewModel::class.java]
    }

    override fun doBusiness() {
        Tools.setTransparentStatusBar(this, !NightModeManager.isNightModeActive(this))
        val params = binding.firstImage.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = ScreenUtil.getStatusBarHeight()
        binding.firstImage.setOnClick {
            finish()
        }

        // 设置刷新滚动监听
        binding.scrollLayout.setScrollListener(object : ScrollLayout.OnScrollListener {
            override fun onLoadMore() {
                binding.sixthText.text = "正在加载..."
                loadDay(false)
            }

            override fun onRefresh() {
                binding.sixthText.text = "正在刷新..."
                loadDay(true)
            }

            override fun onScroll(state: Int) {
                // Any state other than STATE_NORMAL and STATE_DRAG_REFRESH falls through to the
                // next-day hint.
                binding.sixthText.text = when (state) {
                    ScrollLayout.OnScrollListener.STATE_NORMAL -> "下滑查看上一天"
                    ScrollLayout.OnScrollListener.STATE_DRAG_REFRESH -> "松开开始刷新"
                    else -> "上滑查看下一天"
                }
            }
        })

        val data = intent.getSerializableExtra("data") as TodayKnowledgeEntity?
        data ?: return
        showEntity(data)
    }

    /**
     * Called on every exit from loadDay, including refusals and errors, so finishRefresh follows
     * each refresh or load-more that the listener started.
     */
    fun resetRefresh() {
        binding.sixthText.text = "下滑查看上一天"
        binding.scrollLayout.finishRefresh()
    }

    fun showEntity(entity: TodayKnowledgeEntity) {
        // Stored first so that the next loadDay pages from this entry.
        currentEntity = entity
        // The share click captures this entity, so sharing opens ShareKnowledgeActivity with the
        // entry drawn here.
        binding.thirdImage.setOnClick {
            ShareKnowledgeActivity.start(this, entity)
        }
        val share = entity.data.title
        val content = entity.data.desc
        val time = entity.data.lunar.date
        val desc = """${entity.data.lunar.zh_year}年 | ${entity.data.lunar.zh_month}${entity.data.lunar.zh_day}
            |${entity.data.lunar.zh_week}
        """.trimMargin()

        //设置背景颜色
        binding.contentLayout.setBackgroundColor(Color.parseColor(entity.data.background_color))
        binding.firstText.setTextColor(Color.parseColor(entity.data.title_color))
        binding.secondText.setTextColor(Color.parseColor(entity.data.title_color))
        //设置图片
        binding.secondImage.layoutParams.height = ScreenUtil.getScreenWidth() * 324 / 375
        // The height set above makes the image a 375:324 box over the full screen width. A 1080 px
        // wide screen gives 1080 * 324 / 375 = 933 px after integer division.
        GlideApp.with(this)
            .load(entity.data.pic)
            .into(binding.secondImage)

        //修改样式
        val span2 = SpannableStringBuilder()
        span2.append(share)
        span2.setSpan(
            ForegroundColorSpan(Color.parseColor(entity.data.title_color)), 0,
            share.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding.seventhText.text = span2

        binding.seventhText.setTypeface(
            Typeface.createFromAsset(assets, "simsun.ttf"),
            Typeface.BOLD
        )
        val span3 = SpannableStringBuilder()
        span3.append(content)
        // Only this content span uses desc_color, and parseColor throws on any colour string it
        // cannot parse.
        span3.setSpan(
            ForegroundColorSpan(Color.parseColor(entity.data.desc_color)),
            0,
            content.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding.fifthText.text = span3

        val span31 = SpannableStringBuilder()
        span31.append(time)
        span31.setSpan(
            ForegroundColorSpan(Color.parseColor(entity.data.title_color)), 0,
            time.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding.fourthText.text = span31
        binding.fourthText.setTypeface(
            Typeface.createFromAsset(assets, "simsun.ttf"),
            Typeface.BOLD
        )

        val span4 = SpannableStringBuilder()
        span4.append(desc)
        span4.setSpan(
            ForegroundColorSpan(Color.parseColor(entity.data.title_color)), 0,
            desc.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding.thirdText.text = span4
    }

    /**
     * 获取上/下一天的date
     */
    private fun getAdjacentDay(isRefresh: Boolean): String? {
        // true picks prev_day and false picks next_day; with no currentEntity the result is null.
        return if (isRefresh) {
            currentEntity?.prev_day
        } else {
            currentEntity?.next_day
        }
    }

    /**
     * 获取上/下一天
     * isRefresh: 是否获取上一天
     */
    fun loadDay(isRefresh: Boolean) {
        // If currentEntity is null, both guards stop the call, because a null prev_day counts as
        // empty and next_data reads as null. So no request goes out without a current entry.
        if (isRefresh && TextUtils.isEmpty(currentEntity?.prev_day)) {
            ToastUtils.postShortToast("暂无更多小知识")
            resetRefresh()
            return
        }

        // The next-day guard checks next_data for null or id 0, while the request itself sends
        // next_day.
        if (!isRefresh && (currentEntity?.next_data == null || currentEntity?.next_data?.id == 0)) {
            ToastUtils.postShortToast("暂无更多小知识")
            resetRefresh()
            return
        }

        TServerImpl.getTodayKnowledge(application, getAdjacentDay(isRefresh))
            .subscribe(object : ErrorHandlingObserver<TodayKnowledgeEntity>() {
                // On error the current entry stays on screen and only the refresh state is reset.
                override fun logError(code: Int, msg: String?) {
                    super.logError(code, msg)
                    resetRefresh()
                }

                override fun onNext(entity: TodayKnowledgeEntity) {
                    super.onNext(entity)
                    resetRefresh()
                    // A result with id 0 or below is dropped, leaving currentEntity and the screen
                    // on the previous entry.
                    if (entity.data.id <= 0) {
                        return
                    }
                    showEntity(entity)
                }
            })
    }
}
