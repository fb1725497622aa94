/*
 * Lets the user pick light or dark appearance and choose two kinds of decoration (illustrations
 * and home backgrounds) from two horizontal lists. doBusiness sets up everything: it registers for
 * EventBus events, restores the appearance selection from PrefsUtil, and binds both lists to
 * LiveData from HomeDecorateViewModel before triggering their loads. Choosing a decoration leads
 * to saveDecorate. Choosing a custom background runs image picker, then crop, then
 * uploadCustomImg. On success each of these reloads the matching list and posts an EventBus event.
 * The EventBus registration made in doBusiness is released in onDestroy.
 */
package com.nortalor.flome.ui.home

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.databinding.HomeThemeChooseActivityBinding
import com.nortalor.flome.extension.dpToPixels
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.ui.home.adapter.HomeDecorateAdapter
import com.nortalor.flome.ui.home.entity.DecorateEntity
import com.nortalor.flome.ui.home.viewmodel.HomeDecorateViewModel
import com.nortalor.flome.utils.AnalyticsUtil
import com.nortalor.flome.utils.DialogUtil
import com.nortalor.flome.utils.ImageSelector
import com.nortalor.flome.utils.NightModeManager
import com.nortalor.flome.utils.PrefsUtil
import com.google.gson.JsonElement
import app.model.DecorateChangedEvent
import app.model.DecorateSavedEvent
import com.nortalor.flome.utils.TagLogger
import app.util.ToastUtils
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ThemeChooseActivity : BaseViewBindingActivity<HomeThemeChooseActivityBinding>() {
    /**
     * Intent extra key read in doBusiness; start() writes the same text as a literal, so the two
     * strings must stay identical.
     */
    private val KEY_SHOW_CUSTOM_IMG = "key_show_custom_img"

    /**
     * Adapter of type 0 (illustrations); an edit on an item saves it through the illustration
     * endpoint.
     */
    private val homeDecorateAdapter by lazy {
        HomeDecorateAdapter(0).apply {
            setEditListener {
                saveDecorate(it, 0)
            }
        }
    }
    /**
     * Adapter of type 1 (backgrounds). Selecting an item opens a single-image picker and crops the
     * first returned path; if no path comes back, nothing happens.
     */
    private val userDecorateAdapter by lazy {
        HomeDecorateAdapter(1).apply {
            setSelectListener { decorateId ->
                ImageSelector.create(this@ThemeChooseActivity).setSingleSelect().setCallBack { data ->
                    ImageSelector.getPaths(data).firstOrNull()?.let {
                        // The cropped file path, together with the decorateId captured at
                        // selection, goes to uploadCustomImg.
                        PersonalBgCropFragment.show(supportFragmentManager, it as String) { cropImgPath ->
                            uploadCustomImg(decorateId, cropImgPath)
                        }
                    }
                }.select()
            }

            setEditListener {
                saveDecorate(it, 1)
            }
        }
    }
    /**
     * Created lazily and scoped to this activity; both lists observe its LiveData.
     */
    private val homeDecorateViewModel by lazy {
        ViewModelProvider(this).get(HomeDecorateViewModel::class.java)
    }

    override fun doBusiness() {
        EventBus.getDefault().register(this)

        // textFive and layoutContainer are shown only on API 29 (Q) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            binding.textFive.visibility = View.VISIBLE
            binding.layoutContainer.visibility = View.VISIBLE
        } else {
            binding.textFive.visibility = View.GONE
            binding.layoutContainer.visibility = View.GONE
        }

        val showImg = intent.getBooleanExtra(KEY_SHOW_CUSTOM_IMG, false)
        if (showImg) {
            // Posting defers the scroll until after layout, so fullScroll sees the real content
            // height.
            binding.scrollView.post {
                scrollToBottom()
            }
        }

        // 返回按钮
        binding.imageOne.setOnClick {
            onBackPressed()
        }

        initHomeDecorateRv()
        initUserDecorateRv()

        // 当前是否为夜间模式，-1 表示跟随系统
        val currentAppNightMode = PrefsUtil.getAppNightMode()
        // A saved value of -1 means follow the system, so the system mode is checked instead; for
        // example, a saved MODE_NIGHT_NO gives false.
        val isNightMode = if (currentAppNightMode != -1) {
            currentAppNightMode == AppCompatDelegate.MODE_NIGHT_YES
        } else {
            NightModeManager.getSystemNightMode(this) == AppCompatDelegate.MODE_NIGHT_YES
        }
        // imageTwo marks the night choice and imageThree the day choice; exactly one of them is
        // selected.
        binding.imageTwo.isSelected = isNightMode
        binding.imageThree.isSelected = !isNightMode
        // No callback is passed here, so startup only sizes the tiles and applies no mode.
        playAnimatorIfNeeded(isNightMode)

        // 选择夜间模式
        binding.roundedImageOne.setOnClick {
            // The preference is stored first, and changeMode applies the mode only after the
            // animation ends.
            PrefsUtil.setAppNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            changeMode(AppCompatDelegate.MODE_NIGHT_YES)
            AnalyticsUtil.reportEvent("appearance_settings", "way", "Dark")
        }

        // 选择日间模式
        binding.roundedImageTwo.setOnClick {
            PrefsUtil.setAppNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            changeMode(AppCompatDelegate.MODE_NIGHT_NO)
            AnalyticsUtil.reportEvent("appearance_settings", "way", "Light")
        }

        // While following the system, both mode tiles are disabled so a manual choice cannot
        // override it.
        binding.switchView.setOn(NightModeManager.isFollowingSystem(), false)
        binding.roundedImageOne.isEnabled = !binding.switchView.isOn
        binding.roundedImageTwo.isEnabled = !binding.switchView.isOn
        binding.switchView.setOnSwitchStateChangeListener { status, isAnimate ->
            onFollowSysToggled(status, isAnimate)
        }
    }

    // 滚动到底部
    private fun scrollToBottom() {
        binding.scrollView.fullScroll(View.FOCUS_DOWN)
    }

    // 日夜间模式 Item 选中效果
    private fun changeMode(mode: Int) {
        // setDefaultNightMode runs in the animation callback, so the resize finishes before
        // AppCompat applies the mode, which may recreate the activity.
        val isNightMode = mode == AppCompatDelegate.MODE_NIGHT_YES
        binding.imageTwo.isSelected = isNightMode
        binding.imageThree.isSelected = !isNightMode
        playAnimatorIfNeeded(isNightMode) {
            AppCompatDelegate.setDefaultNightMode(mode)
        }
    }

    // 选中后动画效果
    fun playAnimatorIfNeeded(isNightMode: Boolean, afterAnimator: () -> Unit = {}) {
        // The resize runs only while switchView is GONE; otherwise afterAnimator runs at once.
        // Height scales 160dp and width scales 80dp, so at 1.24 a tile is 198.4dp by 99.2dp. For
        // night, roundedImageOne grows 1.0→1.24 while roundedImageTwo shrinks 1.24→1.0; for day
        // the directions swap.
        if (binding.switchView.visibility == View.GONE) {
            val startHeight: Float = dpToPixels(this, 160).toFloat()
            val endHeight: Float = dpToPixels(this, 80).toFloat()
            val darkAnimator = ValueAnimator.ofFloat(
                if (isNightMode) 1.0f else 1.24f,
                if (isNightMode) 1.24f else 1.0f
            ).apply {
                addUpdateListener {
                    // 更新图形的宽高
                    val layoutParams = binding.roundedImageOne.getLayoutParams()
                    layoutParams.height = (startHeight * (animatedValue as Float)).toInt()
                    layoutParams.width = (endHeight * (animatedValue as Float)).toInt()
                    binding.roundedImageOne.setLayoutParams(layoutParams)
                }
            }
            // Second animator, passed into let as `it` so both play together in one AnimatorSet.
            ValueAnimator.ofFloat(
                if (isNightMode) 1.24f else 1.0f,
                if (isNightMode) 1.0f else 1.24f
            ).apply {
                addUpdateListener {
                    // 更新图形的宽高
                    val layoutParams = binding.roundedImageTwo.getLayoutParams()
                    layoutParams.height = (startHeight * (animatedValue as Float)).toInt()
                    layoutParams.width = (endHeight * (animatedValue as Float)).toInt()
                    binding.roundedImageTwo.setLayoutParams(layoutParams)
                }
            }.let {
                AnimatorSet().apply {
                    playTogether(darkAnimator, it)
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {}
                        // Only the end callback triggers afterAnimator; the cancel, start and
                        // repeat callbacks do nothing.
                        override fun onAnimationEnd(animation: Animator) {
                            afterAnimator()
                        }
                        override fun onAnimationCancel(animation: Animator) {}
                        override fun onAnimationStart(animation: Animator) {}
                    })
                    start()
                }
            }
        } else {
            afterAnimator()
        }
    }

    // 开关是否跟随系统
    private fun onFollowSysToggled(status: Boolean, isAnimate: Boolean) {
        binding.roundedImageOne.isEnabled = !status
        binding.roundedImageTwo.isEnabled = !status
        // Turning follow on stores -1 and animates to the cached night mode. Turning it off stores
        // the cached mode as an explicit choice, so the current look is kept. The "Follow" event
        // is reported in both directions.
        if (status) {    // 设为 -1，跟随系统模式
            PrefsUtil.setAppNightMode(-1)
            changeMode(NightModeManager.getCachedNightMode())
        } else {
            PrefsUtil.setAppNightMode(NightModeManager.getCachedNightMode())
        }
        AnalyticsUtil.reportEvent("appearance_settings", "way", "Follow")
    }

    private fun initHomeDecorateRv() {
        binding.recyclerViewOne.apply {
            // 默认设置为水平方向滑动
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = homeDecorateAdapter
        }
        binding.indicatorOne.setupRecyclerView(binding.recyclerViewOne)

        homeDecorateViewModel.homeDecorateLive.observe(this) {
            // If the list is empty or its first item's hasAppUid() isn't true, a "custom" entry
            // with app_uid 1 is put at index 0. A list that already starts with such an item is
            // passed through unchanged, so reloads don't stack extra entries.
            val insertData = if (it.firstOrNull()?.hasAppUid() != true) {
                it.toMutableList().apply {
                    add(
                        0, DecorateEntity(
                            app_uid = 1,
                            name = "自定义"
                        )
                    )
                }
            } else it

            homeDecorateAdapter.setData(insertData)
        }

        // The load is started after the observer is attached, so its result reaches the adapter.
        homeDecorateViewModel.loadIllustrationDecorate()
    }

    private fun initUserDecorateRv() {
        binding.recyclerViewTwo.apply {
            // 默认设置为水平方向滑动
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = userDecorateAdapter
        }
        binding.indicatorTwo.setupRecyclerView(binding.recyclerViewTwo)
        homeDecorateViewModel.userDecorateLive.observe(this) {
            // Same custom-entry rule as the illustration list, applied to backgrounds.
            val insertData = if (it.firstOrNull()?.hasAppUid() != true) {
                it.toMutableList().apply {
                    add(
                        0, DecorateEntity(
                            app_uid = 1,
                            name = "自定义"
                        )
                    )
                }
            } else it

            userDecorateAdapter.setData(insertData)
        }

        // Starts the background load once the observer is in place.
        homeDecorateViewModel.loadIndexBackgroundDecorate()
    }

    /**
     * type 0 selects an illustration and any other value selects a home background. The progress
     * dialog is dismissed in both onNext and onError.
     */
    private fun saveDecorate(decorate: DecorateEntity, type: Int) {
        val progressDialog = DialogUtil.createProgressDialog(this)
        DialogUtil.showDialog(progressDialog)
        val flow = if (type == 0)
            TServerImpl.selectIllustration(this, decorate.id)
        else
            TServerImpl.selectIndexBackground(this, decorate.id)
        flow.subscribe(object : ErrorHandlingObserver<JsonElement>() {
            override fun onNext(t: JsonElement) {
                super.onNext(t)
                DialogUtil.dismissDialog(progressDialog)
                ToastUtils.postShortToast("设置成功!")

                // On success the matching list is reloaded and an event carrying the chosen entity
                // is posted; DecorateChangedEvent is also received by onDecorateChanged in this
                // activity.
                if (type == 0) {
                    homeDecorateViewModel.loadIllustrationDecorate()
                    EventBus.getDefault().post(DecorateChangedEvent(decorate))
                } else {
                    homeDecorateViewModel.loadIndexBackgroundDecorate()
                    EventBus.getDefault().post(DecorateSavedEvent(decorate))
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                DialogUtil.dismissDialog(progressDialog)
            }
        })
    }

    /**
     * Chains three requests: upload the file, post its URL as a user background for decorateId,
     * then select the background by the id that the post returns. Any failing step goes to
     * onError, which dismisses the dialog.
     */
    private fun uploadCustomImg(decorateId: Int, imgPath: String) {
        val progressDialog = DialogUtil.createProgressDialog(this)
        DialogUtil.showDialog(progressDialog)
        // notifyDecorate is changed inside the chain, so its coverPic is set from the upload URL
        // and its id from the post response. The posted event therefore carries the server's
        // values, not the original decorateId.
        val notifyDecorate = DecorateEntity(app_uid = 1, id = decorateId)
        TServerImpl.uploadImage(this, File(imgPath), "flome").flatMap { file ->
            notifyDecorate.coverPic = file.url
            TServerImpl.postUserSpaceBg(this, decorateId, file.url)
        }.flatMap {
            notifyDecorate.id = it.id
            TServerImpl.selectIndexBackground(this, it.id)
        }.subscribe(object : ErrorHandlingObserver<JsonElement>() {
            override fun onNext(t: JsonElement) {
                super.onNext(t)
                DialogUtil.dismissDialog(progressDialog)
                ToastUtils.postShortToast("设置成功!")
                homeDecorateViewModel.loadIndexBackgroundDecorate()
                TagLogger.debug("notifyDecorate.id: ${notifyDecorate.id}")
                EventBus.getDefault().post(DecorateSavedEvent(notifyDecorate))
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                DialogUtil.dismissDialog(progressDialog)
            }
        })
    }

    // 插图选择变化
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDecorateChanged(event: DecorateChangedEvent) {
        // Delivered on the main thread; reloads illustrations whenever any sender posts
        // DecorateChangedEvent.
        homeDecorateViewModel.loadIllustrationDecorate()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the register call in doBusiness, so events no longer reach this destroyed
        // activity.
        EventBus.getDefault().unregister(this)
    }

    companion object {
        /**
         * Setting showCustomImg true makes the screen scroll to the bottom after layout.
         */
        fun start(context: Context, showCustomImg: Boolean = false) {
            Intent(context, ThemeChooseActivity::class.java).apply {
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra("key_show_custom_img", showCustomImg)
            }.let(context::startActivity)
        }
    }
}
