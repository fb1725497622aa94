/*
 * A full-screen editor that loads an image from a file path and places a draggable info view on
 * top of it. When the user saves, it writes the displayed bitmap to a JPEG in the cache directory
 * and reports the file path and overlay position. show() builds the fragment, attaches the
 * callbacks and adds it with a shared-element transition. visibilityCallback receives true when
 * the view is built and false on dismiss. A two-step guide is shown only once, controlled by a
 * stored preference.
 */
package com.nortalor.flome.ui.customize

import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.transition.ChangeBounds
import androidx.transition.ChangeImageTransform
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.transition.Transition
import com.nortalor.flome.GlideApp
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseFullScreenDialogFragment
import com.nortalor.flome.databinding.CaptureEditFragmentBinding
import com.nortalor.flome.extension.setOnClick
import com.nortalor.flome.extension.setOnLongClick
import com.nortalor.flome.utils.PrefsUtil
import app.util.BitmapFileSaver
import com.nortalor.flome.utils.TagLogger
import com.bumptech.glide.request.target.SimpleTarget
import java.io.File

/**
 * The image path, demo status and overlay position come in through the constructor, not through
 * the arguments bundle, so they only exist on the instance that show creates.
 */
class CaptureEditFragment(private val imagePath: String = "", private val demoStatus: Int = 0, private val gravityPosition: Int = 0) :
    BaseFullScreenDialogFragment<CaptureEditFragmentBinding>() {

    companion object {
        fun show(
            fm: FragmentManager,
            view: View?,
            img: String,
            status: Int,
            position: Int,
            onSavedCallback: ((String, Int) -> Unit)?,
            visibilityCallback: ((Boolean) -> Unit)?
        ) {
            // The transitions are set before commit so they apply to this add. If view is null,
            // the fragment opens without a shared element.
            CaptureEditFragment(img, status, position).apply {
                this.onSavedCallback = onSavedCallback
                this.visibilityCallback = visibilityCallback
                sharedElementEnterTransition = ChangeImageTransform()
                enterTransition = ChangeBounds()
                fm.beginTransaction()
                    .add(this, "CaptureEditFragment").apply {
                        if (view != null)
                            addSharedElement(view, "SharedElement")
                    }.commit()
            }
        }
    }

    /**
     * These callbacks are assigned only in show, so they stay null on any other instance.
     */
    private var onSavedCallback: ((String, Int) -> Unit)? = null
    private var visibilityCallback: ((Boolean) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The image and callbacks are not restored, so an editor the system recreates closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        visibilityCallback?.invoke(true)
        showGuideIfNeed()
        // Both the memory cache and the disk cache are skipped, so each open decodes the file
        // again, even when the path is unchanged.
        GlideApp.with(requireContext())
            .asBitmap()
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .load(imagePath)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // The load can finish after the view is destroyed. This check stops the
                    // binding from being touched in that case.
                    if (this@CaptureEditFragment.view != null) viewBinding.ovulationImage.setBitmap(resource)
                }
            })

        viewBinding.todayPeriodInfo.setGravityByPosition(gravityPosition)
        viewBinding.todayPeriodInfo.setDemo(demoStatus)

        // A long press hands the info view to dragFrameLayout so it can be dragged. Returning true
        // marks the press as handled.
        viewBinding.todayPeriodInfo.setOnLongClick { v ->
            viewBinding.dragFrameLayout.captureChildView(v)
            true
        }

        viewBinding.topImage.setOnClick { dismiss() }

        // The file name uses the current time in milliseconds, so each save creates a new file.
        // The path and the overlay position are passed on after dismiss is requested.
        viewBinding.middleImage.setOnClick {
            val image = viewBinding.ovulationImage.getBitmapFromCache()
            val imageFile = File(requireContext().cacheDir, "customize_theme_${System.currentTimeMillis()}.jpg")
            BitmapFileSaver.save(image, imageFile)
            TagLogger.debug("file path: ${imageFile.absolutePath}")
            dismiss()
            onSavedCallback?.invoke(imageFile.absolutePath, viewBinding.dragFrameLayout.getTodayPeriodInfoViewPosition())
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        visibilityCallback?.invoke(false)
    }

    /**
     * The flag is saved as soon as the guide appears, so closing the editor before tapping through
     * still counts as shown. The first tap switches to step 2 by replacing the click listener, and
     * the second tap hides the guide.
     */
    private fun showGuideIfNeed() {
        if (PrefsUtil.getCaptureEditGuideShowed()) {
            return
        }
        viewBinding.bottomImage.apply {
            visibility = View.VISIBLE
            PrefsUtil.setCaptureEditGuideShowed(true)
            setImageResource(R.drawable.ic_custom_guide_step1)
            setOnClick {
                setImageResource(R.drawable.ic_custom_guide_step2)
                setOnClick {
                    visibility = View.GONE
                }
            }
        }
    }
}
