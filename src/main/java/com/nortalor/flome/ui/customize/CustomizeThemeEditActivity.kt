package com.nortalor.flome.ui.customize

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortalor.flome.GlideApp
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.databinding.CustomizeThemeEditActivityBinding
import com.nortalor.flome.extension.setAnimationCallbacks
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.ui.home.entity.DecorateEntity
import com.nortalor.flome.utils.DialogUtil
import com.nortalor.flome.utils.ImageSelector
import com.nortalor.flome.utils.Tools
import app.model.DecorateChangedEvent
import app.util.BitmapFileSaver
import app.util.BitmapLoader
import app.util.ScreenUtil
import app.util.ToastUtils
import com.nortalor.flome.utils.TagLogger
import com.google.gson.JsonElement
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.greenrobot.eventbus.EventBus

class CustomizeThemeEditActivity : BaseViewBindingActivity<CustomizeThemeEditActivityBinding>() {

    companion object {

        /**
         * Both values travel as intent extras and are read back in doBusiness and the decorate
         * property under the same keys.
         */
        fun start(context: Context, decorateEntity: DecorateEntity, openImagePicker: Boolean = false) {
            val intent = Intent(context, CustomizeThemeEditActivity::class.java).apply {
                putExtra("key_decorate", decorateEntity)
                putExtra("key_openImgPicker", openImagePicker)
            }
            // Android requires FLAG_ACTIVITY_NEW_TASK when a non-Activity context starts an
            // activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Null when no entity was passed; callers then fall back to position 1 and an empty image
     * list.
     */
    private val decorate: DecorateEntity? by lazy { intent.getSerializableExtra("key_decorate") as DecorateEntity? }

    private val mAdapter: CustomizeAdapter by lazy { CustomizeAdapter(this) }

    /**
     * Corner code for the preview; setupPreviewView handles 1, 3, 7 and 9.
     */
    private var gravityPosition: Int = 1

    /**
     * 预览视图的演示状态，按所选图片的位置取值
     */
    private val demoStatuses = intArrayOf(1, 2, 3, 13)

    /**
     * Order matters here: gravityPosition is set before setupPreviewView reads it, and the adapter
     * is filled last, after its callbacks are registered.
     */
    override fun doBusiness() {
        clearCachedImagesInBackground()
        if (intent.getBooleanExtra("key_openImgPicker", false)) {
            openImagePicker()
        }
        binding.imageView1.setOnClick {
            finish()
        }
        binding.roundTextView.setOnClick {
            submitTheme(true)
        }
        binding.textView3.setOnClick {
            // Does nothing when the adapter holds one item or none.
            if (mAdapter.itemCount <= 1) return@setOnClick
            val selectedPosition = mAdapter.getSelectedIndex()
            // demoStatuses is indexed by the selected position, so positions 0 to 3 map to 1, 2, 3
            // and 13.
            val demo = demoStatuses[selectedPosition]
            CaptureEditFragment.show(
                supportFragmentManager,
                binding.imageView3,
                mAdapter.getSelectedItem2()!!,
                demo,
                gravityPosition,
                { img, targetPosition ->
                    gravityPosition = targetPosition
                    setupPreviewView()

                    mAdapter.replaceItem(selectedPosition, img)
                }
            ) {
                // The editor reports with a flag whether it is showing, and the bottom controls
                // are hidden while it is.
                binding.groupBottom.visibility = if (it) View.GONE else View.VISIBLE
            }
        }
        binding.rvImgs.run {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(Tools.createDivider(context, 0, ScreenUtil.dp2px(8f), 0))
            adapter = mAdapter

            // The same helper is given to the adapter so its items can start drags themselves.
            val touchHelper = createTouchHelper()
            touchHelper.attachToRecyclerView(this)
            mAdapter.setTouchHelper(touchHelper)
            mAdapter.setOnSelectionChange {
                GlideApp.with(this).load(it).into(binding.imageView3)
            }
            mAdapter.setOnPositionChange {
                binding.tpiv1.setDemo(demoStatuses[it])
            }
            mAdapter.setOnItemClick { _, isAdd ->
                if (isAdd) {
                    openImagePicker()
                }
            }
        }
        gravityPosition = decorate?.position ?: 1
        setupPreviewView()
        mAdapter.setImages(decorate?.dataPic ?: listOf(), true)
    }

    /**
     * Resets the demo to 1, then scales the preview from the corner selected by gravityPosition.
     */
    private fun setupPreviewView() {
        binding.tpiv1.setGravityByPosition(gravityPosition)
        binding.tpiv1.setDemo(1)

        fun adjustView(view: View) {
            // 1 pins the bottom-left corner, 3 bottom-right, 7 top-left and 9 top-right; any other
            // value keeps the view's current pivot.
            when (gravityPosition) {
                1 -> {
                    view.pivotX = 0f
                    view.pivotY = view.height.toFloat()
                }

                3 -> {
                    view.pivotX = view.width.toFloat()
                    view.pivotY = view.height.toFloat()
                }

                7 -> {
                    view.pivotX = 0f
                    view.pivotY = 0f
                }

                9 -> {
                    view.pivotX = view.width.toFloat()
                    view.pivotY = 0f
                }
            }

            // Shrinks a full-screen-sized preview to fit the container, e.g. a 540 px container on
            // a 1080 px screen gives 0.5.
            val scale = binding.frameLayout2.width / ScreenUtil.getScreenWidth().toFloat()
            view.scaleX = scale
            view.scaleY = scale
        }

        binding.tpiv1.apply {
            // Width and height are only valid after layout, so an unlaid view defers the
            // adjustment to its next layout pass.
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                adjustView(this)
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removed first so the adjustment runs once, not on every later layout.
                        v.removeOnLayoutChangeListener(this)
                        adjustView(v)
                    }
                })
            }
        }
    }

    /**
     * Deletes crop outputs left from earlier sessions on the io scheduler; errors are swallowed so
     * a failed delete cannot crash the screen.
     */
    private fun clearCachedImagesInBackground() {
        Completable.fromAction {
            cacheDir.listFiles()?.filter {
                it.name.startsWith("crop_img_") || it.name.startsWith("customize_theme_")
            }?.forEach {
                it.delete()
            }
        }
            .subscribeOn(Schedulers.io())
            .onErrorComplete()
            .subscribe()
    }

    /**
     * Remote URLs pass through untouched. Local files are fitted to the screen width at a height
     * of width / 0.8333, e.g. 1080 × 1296.
     */
    private fun cropImage(img: String): String {
        if (img.startsWith("http")) return img

        val windowWidth = ScreenUtil.getScreenWidth()
        val windowHeight = (windowWidth / 0.8333f).toInt()
        var croppedBitmap: Bitmap
        BitmapFactory.Options().run {
            inJustDecodeBounds = true
            // Only the bounds are decoded here, so outWidth and outHeight are known without
            // loading pixels.
            BitmapFactory.decodeFile(img, this)
            // 图片按屏幕宽度缩放后的高度超过目标高度时走第一种解码方式
            croppedBitmap =
                if (windowWidth.toFloat() / outWidth * outHeight > windowHeight) BitmapLoader.decodeAndCrop(
                    img,
                    windowWidth,
                    windowHeight,
                    true
                )
                else BitmapLoader.decodeAndScale(img, windowWidth, windowHeight)
        }
        // The crop_img_ prefix lets clearCachedImagesInBackground remove these files on a later
        // launch.
        val tempFile = File(cacheDir, "crop_img_${System.currentTimeMillis()}.jpg")
        BitmapFileSaver.save(croppedBitmap, tempFile, 75)

        return tempFile.absolutePath
    }

    /**
     * Only the free slots can be picked, e.g. with 3 images already present just 1 more is
     * allowed.
     */
    private fun openImagePicker() {
        val images = mAdapter.items.filter { it != "http://add" }
        val existCount = images.size

        ImageSelector.create(this)
            .setMaxSelectNum(4 - existCount)
            .setOnComplete { _, resultCode, _ ->
                if (resultCode != Activity.RESULT_OK) finishIfNoImages()
            }
            .setCallBack {
                mAdapter.setImages(ImageSelector.getPaths(it) as List<String>, false)
            }
            .select()
    }

    /**
     * With checkImgSum true, anything other than exactly four images opens NotEnoughDialog. Its
     * answer either reopens the picker or resubmits with the check turned off.
     */
    private fun submitTheme(checkImgSum: Boolean) {
        if (checkImgSum) {
            val sum = mAdapter.items.filter { it != "http://add" }.size
            if (sum != 4) {
                NotEnoughDialog.show(supportFragmentManager) {
                    if (it) openImagePicker() else submitTheme(false)
                }
                return
            }
        }

        val dialog = DialogUtil.createProgressDialog(this)
        DialogUtil.showDialog(dialog)
        // Built locally so the event carries the new pictures and id without a refetch.
        val decorateForNotify = DecorateEntity(1, position = gravityPosition)

        // Cropping and uploading run on io. concatMap uploads one at a time, so the URL list keeps
        // the adapter's order.
        Observable.fromIterable(mAdapter.items)
            .filter { it != "http://add" }
            .observeOn(Schedulers.io())
            .map { cropImage(it) }
            .concatMap {
                // 网络照片不用裁剪，也不用上传
                if (it.startsWith("http")) {
                    Observable.just(it)
                } else {
                    TServerImpl.uploadImage(this@CustomizeThemeEditActivity, File(it), "flome")
                        .map { it.url }
                }
            }
            .toList()
            .toObservable()
            .flatMap {
                // The first URL in order becomes the cover picture.
                decorateForNotify.dataPic.addAll(it)
                decorateForNotify.coverPic = it.first()
                TServerImpl.postUserDecorate(
                    this@CustomizeThemeEditActivity,
                    decorate?.id ?: 0,
                    it,
                    gravityPosition
                )
            }
            .flatMap {
                // The id returned by the server is used both for the event and for selecting the
                // illustration.
                decorateForNotify.id = it.id
                TServerImpl.selectIllustration(this@CustomizeThemeEditActivity, it.id)
            }
            .subscribe(object : ErrorHandlingObserver<JsonElement>() {
                override fun onNext(t: JsonElement) {
                    super.onNext(t)
                    ToastUtils.postShortToast("设置成功！")
                    // The event is posted only after the whole chain succeeds, so listeners never
                    // see a partially uploaded theme.
                    finish()
                    DialogUtil.dismissDialog(dialog)
                    EventBus.getDefault().post(DecorateChangedEvent(decorateForNotify))
                }

                override fun onError(e: Throwable) {
                    TagLogger.debug("error: $e")
                    super.onError(e)
                    DialogUtil.dismissDialog(dialog)
                }
            })
    }

    fun finishIfNoImages() {
        if (mAdapter.items.all { it == "http://add" }) finish()
    }

    fun createTouchHelper(): ItemTouchHelper {
        // The 85 dp value is passed to DragSortOrDelCallback along with the hooks below. Those
        // hooks swap the bottom controls for the delete zone flDel while a drag is in progress.
        val callback = DragSortOrDelCallback(mAdapter, ScreenUtil.dp2px(85f), object : DragSortOrDelCallback.DragCallback {
            override fun onStartDrag() {
                binding.groupBottom.visibility = View.GONE
                animVisible(binding.flDel, true)
            }

            override fun onDragging(inRelease: Boolean) {
                // inRelease says whether dropping now would delete the item; text, icon and
                // background change to match.
                binding.textView1.text = if (inRelease) "松手即可删除" else "删除"
                val icon = if (inRelease) 2131231285 else 2131231284
                val color = if (inRelease) 2131099850 else 2131099905
                binding.flDel.setBackgroundColor(ContextCompat.getColor(this@CustomizeThemeEditActivity, color))
                binding.textView1.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0)
            }

            override fun onRelease() {
                // The 300 ms delay matches animVisible's duration, so the bottom controls come
                // back only after the delete zone has slid away.
                binding.rvImgs.postDelayed({
                    binding.groupBottom.visibility = View.VISIBLE
                }, 300)
                animVisible(binding.flDel, false)
            }

            override fun afterSwiped() {
                // Deleting the last image closes the screen.
                finishIfNoImages()
            }
        })
        return ItemTouchHelper(callback)
    }

    fun animVisible(view: View, isVisible: Boolean) {
        // The values are fractions of the view's own height: 1 puts it a full height below its
        // place and 0 is its place. Showing slides it up from below, hiding slides it down.
        val (fromY, toY) = if (isVisible) 1f to 0f else 0f to 1f
        val anim = TranslateAnimation(
            Animation.ABSOLUTE, 0f,
            Animation.ABSOLUTE, 0f,
            Animation.RELATIVE_TO_SELF, fromY,
            Animation.RELATIVE_TO_SELF, toY
        ).apply {
            duration = 300
            // The view is made visible at the start so the slide-in can be seen. Hiding sets GONE
            // only when the animation ends.
            setAnimationCallbacks(animationEnd = {
                view.visibility = if (isVisible) View.VISIBLE else View.GONE
            }, animationStart = {
                view.visibility = View.VISIBLE
            })

        }
        view.startAnimation(anim)
    }
}
