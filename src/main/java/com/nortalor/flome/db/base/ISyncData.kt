/*
 * Serializable fields that every synced record carries, with the three upload states that
 * sync_status takes.
 */
package com.nortalor.flome.db.base

import java.io.Serializable

interface ISyncData : Serializable {

   companion object {
       const val SYNC_STATUS_NOUPLOAD = 0  //未上传
       const val SYNC_STATUS_UPLOADED = 1 // 已上传
       /**
        * Rows still in this state after a successful sync are deleted by BSyncHelper.
        */
       const val SYNC_STATUS_UPLOADING = 2 // 上传中
   }

    var sync_time: Int
    var is_deleted: Int
    var sync_status: Int//  0:未上传 1:已上传 2:上传中
    var time_zone: Int
    var dateline: Int
    var id: Long?
}
