/*
 * Pairs a record key pk with its sync_time value.
 */
package com.nortalor.flome.db.sync.entity

import com.nortalor.flome.entity.JsonTag

data class SyncRecord(
        val pk: Long,
        val sync_time: Int,
) : JsonTag
