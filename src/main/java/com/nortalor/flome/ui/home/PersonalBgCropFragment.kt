/*
 * Full-screen dialog that loads an image from a path or URL into a crop view. On confirm, it
 * writes the cropped bitmap to a file in the cache directory and passes that file's absolute path
 * to onComplete. The image source and callback live only in constructor fields, so show() is the
 * entry point and a recreated instance dismisses itself. Each time the view is created, older crop
 * files in the cache are deleted in the background.
 */
package com.nortalor.flome.ui.home

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentManager
import app.util.BitmapFileSaver
import com.bumptech.glide.request.transition.Transition
import com.nortalor.flome.GlideApp
import com.nortalor.flome.base.BaseFullScreenDialogFragment
import com.nortalor.flome.databinding.PersonalBgCropFragmentBinding
import com.nortalor.flome.extension.setOnClick
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import java.io.File
import com.bumptech.glide.request.target.SimpleTarget

class PersonalBgCropFragment : BaseFullScreenDialogFragment<PersonalBgCropFragmentBinding> {
    private val imgPathOrUrl: String
    private val onComplete: ((String) -> Unit)?

    constructor(imgPathOrUrl: String, onComplete: ((String) -> Unit)?) {
        this.imgPathOrUrl = imgPathOrUrl
        this.onComplete = onComplete
    }

    /**
     * Lets the framework recreate the fragment, with an empty source and a null callback.
     */
    constructor() : this("", null)

    companion object {
        fun show(fm: FragmentManager, imgPathOrUrl: String, onComplete: ((String) -> Unit)?) {
            PersonalBgCropFragment(imgPathOrUrl, onComplete).show(fm, "PersonalBgCropFragment")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The image and onComplete are not restored, so a dialog the system recreates closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        GlideApp.with(requireContext())
            .asBitmap()
            .load(imgPathOrUrl)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // The load can finish after the view is destroyed, so the bitmap is set only
                    // while a view exists.
                    if (this@PersonalBgCropFragment.view != null) viewBinding.ivCropView.setBitmap(resource)
                }

            })

        viewBinding.btnCrop.setOnClick {
            // If no bitmap has loaded yet, the tap does nothing.
            val bitmap = viewBinding.ivCropView.bitmap ?: return@setOnClick
            viewBinding.ivCropView.setBitmap(bitmap)
        }

        viewBinding.ivBack.setOnClick {
            dismiss()
        }
        viewBinding.ivCropBg.setOnClick {
            // 保存到缓存
            val bitmap = viewBinding.ivCropView.bitmapFromCache
            // The bitmap is read on the main thread and written on an io thread, and the dismiss
            // and callback are posted back to the main thread. onErrorComplete swallows errors, so
            // a failed save leaves the dialog open and never calls onComplete.
            Completable.fromAction {
                val file = File(requireContext().cacheDir, "personal_bg_crop_${System.currentTimeMillis()}.jpg")
                BitmapFileSaver.save(bitmap, file, 75)
                Handler(Looper.getMainLooper()).post {
                    dismiss()
                    onComplete?.invoke(file.absolutePath)
                }
            }.subscribeOn(Schedulers.io())
                .onErrorComplete()
                .subscribe()
        }

        // This runs on every view creation, so a file returned by an earlier crop is deleted when
        // the dialog opens again. Callers must use or copy the file before then.
        cleanCropCache()
    }

    private fun cleanCropCache() {
        Completable.fromAction {
            requireContext().cacheDir.listFiles()?.toList()?.filter { it.name.startsWith("personal_bg_crop_") }?.forEach {
                it.delete()
            }
        }.subscribeOn(Schedulers.io())
            .onErrorComplete()
            .subscribe()
    }
}
