/*
 * Pairs a module name with a record of any type T; toString prints both.
 */
package com.nortalor.flome.db.sync.entity

import com.nortalor.flome.entity.JsonTag

data class SyncUploadData<T>(
        val module: String,
        val record: T
) : JsonTag {
    override fun toString() = "SyncUploadData(module='$module', record=$record)"
}
