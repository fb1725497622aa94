/*
 * Previews the images handed in by start and, on the button press, compresses and uploads them for
 * import, then reports the merged outcome. handleIntent fills selectedImages, and doBusiness needs
 * that list to be non-empty. importData compresses and uploads on an IO thread, merges all upload
 * results into one stream, and feeds ImportDataObserver, which collects the non-empty result
 * lists. When the stream completes, onImportListReady merges them through ImportMergeHelper. It
 * then either finishes with a toast or asks about conflicting entries before finishing.
 */
package com.nortalor.flome.ui.more.dataimport

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortalor.flome.GlideApp
import com.nortalor.flome.R
import com.nortalor.flome.base.BaseViewBindingActivity
import com.nortalor.flome.databinding.ImportDataActivityBinding
import com.nortalor.flome.db.sync.State
import com.nortalor.flome.entity.ImportResult
import com.nortalor.flome.https.DialogTransformer
import com.nortalor.flome.https.ErrorHandlingObserver
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.ui.common.dialog.CommonDialogFragment
import com.nortalor.flome.ui.common.dialog.ImportDataUnableRecognizeDialog
import com.nortalor.flome.ui.more.adapter.ImportDataSelectedImageAdapter
import com.nortalor.flome.utils.ImageSelector
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import top.zibin.luban.Luban
import app.util.DateFormatter
import app.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia

class ImportDataActivity : BaseViewBindingActivity<ImportDataActivityBinding>() {

    /**
     * Created on first use in doBusiness; tapping a thumbnail loads that path into the large
     * preview.
     */
    private val imageAdapter by lazy {
        ImportDataSelectedImageAdapter(this) { path ->
            GlideApp.with(this).load(path).into(binding.roundedImage)
        }
    }
    private val selectedImages = arrayListOf<String>()
    /**
     * Passed unchanged to every upload; it stays 1 when the intent carries no source.
     */
    private var source = 1

    override fun doBusiness() {
        // Closes the screen when no images arrived, since the preview below reads index 0.
        if (selectedImages.isEmpty()) {
            finish()
            return
        }
        binding.titleBack.backIcon.setOnClickListener { finish() }
        binding.titleBack.titleText.text = getString(R.string.str_import)
        GlideApp.with(this).load(selectedImages[0]).into(binding.roundedImage)
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = imageAdapter
        }
        imageAdapter.addData(selectedImages)
        binding.button.setOnClickListener { importData() }
    }

    override fun handleIntent(intent: Intent) {
        super.handleIntent(intent)
        selectedImages.addAll(intent.getStringArrayListExtra(INPUT_IMAGES)?: listOf())
        source = intent.getIntExtra(INPUT_SOURCE, 1)
    }

    private fun importData() {
        // One timestamp, truncated to Int, is shared by every upload in this batch.
        val timestamp = DateFormatter.currentTimestamp().toInt()
        val importDataList = ArrayList<List<ImportResult>>()
        // A mutable flag shared with the observer. It separates the case where no upload emitted
        // anything from the case where every result was empty.
        val received = Ref.BooleanRef()
        // Copies the adapter's data and drops its first entry, so only the entries after it are
        // uploaded.
        val list = ArrayList(imageAdapter.getData()).also { it.removeAt(0) }

        val observable = Observable.just(list)
        observable.flatMap {
            val localMediaList = ImageSelector.createLocalMediaList(this@ImportDataActivity,it) as List<LocalMedia>
            // Luban compresses synchronously here on the IO thread; files that do not exist
            // afterwards are dropped before upload.
            val outputImages = Luban.with(this@ImportDataActivity)
                .load(ImageSelector.getPaths(localMediaList))
                .get()
                .filterNot { !it.exists() }
            // Starts all uploads together and passes their results on in arrival order. If no
            // files remain, the merged stream completes without emitting anything.
            Observable.mergeArray(
                *outputImages.map { file ->
                    TServerImpl.submitImgForImport(this@ImportDataActivity,timestamp,source,file)
                }.toTypedArray()
            )
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(DialogTransformer(this))
        .subscribe(ImportDataObserver(received, importDataList, this))
    }

    /**
     * A nested class, not an inner one, so the activity, the shared flag and the result list are
     * passed in explicitly.
     */
    class ImportDataObserver(
        private val received: Ref.BooleanRef,
        private val list: ArrayList<List<ImportResult>>,
        private val activity: ImportDataActivity
    ) : ErrorHandlingObserver<List<ImportResult>>() {

        override fun onNext(t: List<ImportResult>) {
            super.onNext(t)
            // The flag is set even for an empty result, so onComplete can still show the
            // unable-to-recognize dialog.
            received.element = true
            if (t.isNotEmpty()) {
                list.add(t)
            }
        }

        /**
         * If no onNext arrived, only the loading dialog is dismissed (by DialogTransformer) and the
         * screen stays open.
         */
        override fun onComplete() {
            super.onComplete()
            if (received.element) {
                // Example: three uploads that each return an empty list leave received true and
                // the list empty, so the dialog appears.
                if (list.isEmpty()) {
                    ImportDataUnableRecognizeDialog.newInstance()
                        .show(activity.supportFragmentManager, "UnableRecognize")
                } else {
                    activity.onImportListReady(list)
                }
            }
        }
    }

    private fun onImportListReady(importDataList: ArrayList<List<ImportResult>>) {
        val result = ImportMergeHelper.merge(importDataList)

        val conflicts = result.conflictStates
        val successCount = result.successCount

        // A merge with no successes and no conflicts gives the all-repeat toast.
        if (successCount == 0 && conflicts.isEmpty()) {
            ToastUtils.postShortToast(getString(R.string.str_all_repeat_import))
            finish()
        } else if (conflicts.isEmpty()) {
            ToastUtils.postShortToast(getString(R.string.str_import_item, successCount.toString()))
            finish()
        } else {
            showConflictDialog(successCount, conflicts)
        }
    }

    /**
     * Example: successCount 3 with 2 conflicts. Cancel toasts 3, while still-import saves the 2
     * conflicting states and toasts 5.
     */
    private fun showConflictDialog(successCount: Int, conflictStates: List<State>) {
        CommonDialogFragment.create()
            .setTitle(getString(R.string.str_tips))
            .setMessage(getString(R.string.str_has_some_item_conflict, successCount.toString(), conflictStates.size.toString()))
            .setFirstButton(getString(R.string.str_cancel)) {
                ToastUtils.postShortToast(getString(R.string.str_import_item, successCount.toString()))
                finish()
            }
            .setSecondButton(getString(R.string.str_still_import)) {
                ImportMergeHelper.saveStates(conflictStates)
                ToastUtils.postShortToast(getString(R.string.str_import_item, (successCount + conflictStates.size).toString()))
                finish()
            }
            .show(supportFragmentManager, ImportDataActivity::class.java.simpleName)
    }

    companion object {
        private const val INPUT_IMAGES = "selectedImages"
        private const val INPUT_SOURCE = "source"

        fun start(context: Context, selectedImages: ArrayList<String>, source: Int) {
            val intent = Intent(context, ImportDataActivity::class.java)
            intent.putExtra(INPUT_IMAGES, selectedImages)
            intent.putExtra(INPUT_SOURCE, source)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
