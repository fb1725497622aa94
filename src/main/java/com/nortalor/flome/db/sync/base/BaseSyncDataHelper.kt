/*
 * Drives one module's two-phase sync between its greenDAO table and the server. sync stores the
 * pull time and hands the module's downloaded rows to the subclass's mergeData. Only if that
 * succeeds does it query the unsent rows and upload them. Uploading first marks and saves the rows
 * as UPLOADING, then posts them in batches and blocks on each response before passing it to
 * updateSyncStatus. getSyncTime reports syncDataTime, which subclasses maintain.
 */
package com.nortalor.flome.db.sync.base

import android.content.Context
import com.nortalor.flome.db.base.ISyncData
import com.nortalor.flome.db.sync.entity.SyncDownloadData
import com.nortalor.flome.db.sync.entity.SyncRespData
import com.nortalor.flome.db.sync.entity.SyncResult
import com.nortalor.flome.db.sync.entity.SyncUploadData
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.utils.PrefsUtil
import app.util.GsonUtil
import org.greenrobot.greendao.AbstractDao

abstract class BaseSyncDataHelper<T : ISyncData>(val context: Context, val module: Module) : Syncable {
    val dbUtils by lazy { DbNormalUtils.getInstance() }

    protected var syncDataTime: Int = 0
    /**
     * Empty input returns a fresh SyncResult without touching the database. A failed batch marks
     * the result as failed, but later batches are still sent, and the failed batch's rows stay
     * UPLOADING locally.
     */
    private fun uploadData(uploadDatas: List<T>): SyncResult {
        var result = SyncResult()
        if (uploadDatas.isNotEmpty()) {
            uploadDatas.forEach { it.sync_status = ISyncData.SYNC_STATUS_UPLOADING }
            modifySeriesDatasForSync(uploadDatas)
            // For example, 45 rows go out as batches of 20, 20 and 5, with each row wrapped with
            // the module name.
            uploadDatas.map { SyncUploadData(module.getModuleName(), it) }.chunked(UPLOAD_LIMIT).forEach {
                try {
                    // blockingSingle waits for the server on the calling thread, so sync blocks
                    // its caller until every batch has answered.
                    val postSync2 = TServerImpl.postSync(context, GsonUtil.toJson(it) ?: "").blockingSingle() as List<SyncRespData>
                    updateSyncStatus(postSync2)
                } catch (ex: Exception) {
                    result.syncSuccess = false
                    result.errMsg = "$ex"
                }
            }
        }
        return result
    }

    override fun getSyncTime(): Int {
        return syncDataTime
    }

    fun modifySeriesDatasForSync(list: List<T>) {
        dao.insertOrReplaceInTx(list)
    }

    /**
     * The pull time is stored before merging, so it is kept even if the merge or the upload fails.
     */
    override fun sync(syncDownloadData: SyncDownloadData): SyncResult {
        var result = SyncResult()
        try {
            PrefsUtil.setPullTime(syncDownloadData.pulltime)
            // The module's downloaded rows are cast to a mutable list of T without a check.
            val downloadResults = (syncDownloadData.getDataByModule(module)) as MutableList<T>
            val isSuccessful = mergeData(downloadResults)
            result.syncSuccess = isSuccessful
            if (isSuccessful) {//只有下载的数据合并成功即成功
                val uploadDatas = queryNonIsUploadedData()
                // With nothing to upload, the result keeps the merge's success; otherwise the
                // upload's result replaces it.
                if (uploadDatas.isNotEmpty()) {
                    result = uploadData(uploadDatas)
                }
            }
        } catch (ex: Exception) {
            result.syncSuccess = false
            result.errMsg = "$ex"
            ex.printStackTrace()
        }
        return result
    }

    protected abstract val dao: AbstractDao<T, Long>

    abstract fun mergeData(downloadDatas: MutableList<T>): Boolean

    protected abstract fun queryNonIsUploadedData(): List<T>

    protected abstract fun updateSyncStatus(syncRespData: List<SyncRespData>)

    companion object {
        private const val UPLOAD_LIMIT = 20
    }
}
