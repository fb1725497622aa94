package com.nortalor.flome.db.sync.base

import com.nortalor.flome.db.sync.entity.SyncDownloadData
import com.nortalor.flome.db.sync.entity.SyncResult

/**
 * Each Module entry hands out its own Syncable through getSyncable.
 */
interface Syncable {
    /**
     * 同步服务器回来的数据
     *
     * @param syncDownloadData 服务端下行的数据
     * @return 同步的结果
     */
    fun sync(syncDownloadData: SyncDownloadData): SyncResult

    /**
     * 获取本地的数据同步时间
     *
     * @return 本地最新数据的同步时间
     */
    fun getSyncTime(): Int
}
