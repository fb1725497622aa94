/*
 * Names a module and carries one SyncRecord; toString prints both fields.
 */
package com.nortalor.flome.db.sync.entity

import com.nortalor.flome.entity.JsonTag

data class SyncRespData(
        val module: String,
        val record: SyncRecord
) : JsonTag {
    override fun toString() = "SyncRespData(module='$module', record=$record)"
}
