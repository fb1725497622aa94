/*
 * Syncs one module's greenDAO table of BSyncData rows with the server, matching rows by pk. The
 * inherited sync first calls mergeData on the downloaded rows. It then uploads rows not yet marked
 * uploaded and passes each server response to updateSyncStatus. When the whole run succeeds, the
 * override here purges the rows still marked uploading. syncDataTime, shared with the base class,
 * is set from the newest downloaded sync_time and raised by upload responses.
 */
package com.nortalor.flome.db.sync.base

import android.content.Context
import com.nortalor.flome.db.base.BSyncData
import com.nortalor.flome.db.base.ISyncData
import com.nortalor.flome.db.sync.entity.SyncDownloadData
import com.nortalor.flome.db.sync.entity.SyncRespData
import com.nortalor.flome.db.sync.entity.SyncResult
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.utils.TagLogger
import org.greenrobot.greendao.AbstractDao
import org.greenrobot.greendao.Property
import java.util.Collections

/*
 * 泛型 T继承BSyncData
 */

class BSyncHelper<T : BSyncData>(context: Context, module: Module) : BaseSyncDataHelper<T>(context, module) {


    /**
     * Casts the module's DAO without a check, so it must store T rows keyed by Long.
     */
    override val dao: AbstractDao<T, Long>
        get() = module.dao as AbstractDao<T, Long>

    /**
     * Returns true on empty input or when every step completes, and false if any step throws.
     */
    override fun mergeData(downloadDatas: MutableList<T>): Boolean {
        //downloadDatas为空表示已是最新数据
        if (downloadDatas.isEmpty()) {
            return true
        }
        try {
            //循环获取sync_time中最大的整数
            syncDataTime = downloadDatas.maxOf { it.sync_time }
            val pkList = downloadDatas.map { it.pk }
            //拿到网络端返回的数据中的pk，回数据库中查询，组装成对象
            val oldList = queryHeapDataForSync(pkList).map { it.pk to it }.toMap()
            //两个对象集合中主键pk相同的项
            val intersectPkList = downloadDatas.filter { oldList.containsKey(it.pk) }
            // For a downloaded pk 7 whose local row is UPLOADED, is_deleted 1 deletes the local
            // row; otherwise the download replaces it and keeps the local id. A local row in any
            // other state is left untouched, so unsent local edits win over the server.
            intersectPkList.forEach {
                val dbData = oldList[it.pk]!!
                if (ISyncData.SYNC_STATUS_UPLOADED == dbData.sync_status) {//如果为已上传状态
                    if (1 == it.is_deleted) {
                        deleteOneData(dbData)
                    } else {
                        it.sync_status = 1
                        it.id = dbData.id
                        modifyDataForSync(it)//更新本地
                    }
                }
            }
            // Matched rows are dropped whether or not they were written, so only pks unknown
            // locally go on.
            downloadDatas.removeAll(intersectPkList)
            //有差异的列表
            val differencePkList = downloadDatas.filter { 1 != it.is_deleted }
            if (differencePkList.isNotEmpty()) {
                differencePkList.forEach {
                    it.sync_status = 1
                }
                modifySeriesDatasForSync(differencePkList)
            }
        } catch (ex: Exception) {
            TagLogger.errorTagged("", "mergeData occurs error ==>$ex")
            return false
        }

        return true
    }

    /**
     * This matches both NOUPLOAD and UPLOADING rows, so rows left uploading by an earlier run are
     * sent again.
     */
    override fun queryNonIsUploadedData(): List<T> {
        return dao.queryBuilder()
                .where(syncStatusProperty.notEq(ISyncData.SYNC_STATUS_UPLOADED))
                .list()
    }

    /**
     * Handles one upload batch's responses and uses only the entries for this module. A local row
     * flips to UPLOADED with the server's sync_time only if it is still UPLOADING.
     */
    override fun updateSyncStatus(syncRespData: List<SyncRespData>) {
        val datas = syncRespData.filter { module.getModuleName() == it.module }
        val syncTids = arrayListOf<Int>()
        datas.forEach {
            val newPk = it.record.pk
            val dataInDb = queryOneDataForSync(newPk)
            syncTids.add(it.record.sync_time)
            if (dataInDb != null && ISyncData.SYNC_STATUS_UPLOADING == dataInDb.sync_status) {
                dataInDb.sync_status = 1
                dataInDb.sync_time = it.record.sync_time
                modifyDataForSync(dataInDb)
            }
        }
        // syncDataTime moves only forward, only when PrefsUtil.getRegister() is true, and only for
        // a positive time. For example, times [5, 9] with a stored 7 give 9, while a stored 12
        // stays 12.
        if (PrefsUtil.getRegister() && syncTids.isNotEmpty()) {//有注册完且有数据
            val syncTid = Collections.max(syncTids)
            if (syncTid > 0 && syncTid > syncDataTime) {
                syncDataTime = syncTid
            }
        }
    }

    override fun sync(syncDownloadData: SyncDownloadData): SyncResult {
        val result = super.sync(syncDownloadData)
        // Once merge and upload have succeeded, rows still marked uploading are deleted locally;
        // after a failure they stay, and the next sync sends them again.
        if (result.syncSuccess) deleteHeapDataByStatusEqTwo()
        return result
    }

    //region 内部操作
    private fun modifyDataForSync(data: T) {
        dao.insertOrReplace(data)
    }

    /**
     * greenDAO's unique() returns null when no row matches and throws when more than one does.
     */
    private fun queryOneDataForSync(pk: Long): T? {
        return dao.queryBuilder()
                .where(pKProperty.eq(pk))
                .unique()
    }

    private fun queryHeapDataForSync(pkList: List<Long>?): List<T> {
        return if (pkList != null && pkList.isNotEmpty()) {
            // The query runs in chunks of 999 pks to stay within SQLite's default limit on bound
            // parameters in an IN list.
            pkList.chunked(999).map {
                dao.queryBuilder()
                        .where(pKProperty.`in`(it))
                        .list()
            }.flatten()
        } else {
            emptyList()
        }
    }

    private fun deleteHeapDataByStatusEqTwo() {
        dao.queryBuilder().apply {
            where(syncStatusProperty.eq(ISyncData.SYNC_STATUS_UPLOADING))
        }.list()?.let {
            dao.deleteInTx(it)
        }
    }

    private fun deleteOneData(data: T?) {
        dao.delete(data)
    }

    /**
     * Columns are picked by position, so each module's generated DAO must list sync_status at
     * index 3 and pk at index 6.
     */
    private val syncStatusProperty: Property
        get() = dao.properties[3]

    private val pKProperty: Property
        get() = dao.properties[6]

    //endregion
}
