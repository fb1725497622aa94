/*
 * Lists the synced tables. Each entry supplies the server-side module name, a BSyncHelper that
 * syncs it and its share of the downloaded payload. dao resolves the entry's greenDAO DAO by
 * reflection on every access, so BSyncHelper, which reads it for each query, repeats the lookup
 * each time.
 */
package com.nortalor.flome.db.sync.base

import android.content.Context
import com.nortalor.flome.db.base.BSyncData
import com.nortalor.flome.db.sync.entity.SyncDownloadData
import com.nortalor.flome.db.utils.DbNormalUtils
import org.greenrobot.greendao.AbstractDao

enum class Module {
    User {
        override fun getModuleName(): String {
            // Must equal the module field in server responses, because updateSyncStatus filters on
            // it.
            return "user"
        }

        override fun getSyncable(context: Context): Syncable {
            return BSyncHelper<BSyncData>(context, User)
        }

        // A missing list becomes empty, which mergeData treats as already up to date.
        override fun getDownLoadData(data: SyncDownloadData): List<*> {
            return noNullList(data.user)
        }
    },
    State {
        override fun getModuleName(): String {
            return "state"
        }

        override fun getSyncable(context: Context): Syncable {
            return BSyncHelper<BSyncData>(context, State)
        }

        override fun getDownLoadData(data: SyncDownloadData): List<*> {
            return noNullList(data.state)
        }
    };

    val dao: AbstractDao<*, *>
        get() {
            try {
                // The DAO is looked up from the class com.nortalor.flome.db.sync.<entry name>, so
                // each entry name must match that class name exactly.
                return DbNormalUtils.getInstance().getDaoSession().getDao(Class.forName("com.nortalor.flome.db.sync." + name)) as AbstractDao<*, *>
            } catch (ex: ClassNotFoundException) {
                ex.printStackTrace()
                // A missing entity class surfaces as a NullPointerException that names the entry.
                throw NullPointerException("$name's no exists")
            }

        }

    abstract fun getModuleName(): String
    abstract fun getSyncable(context: Context): Syncable
    abstract fun getDownLoadData(data: SyncDownloadData): List<*>

    /**
     * Null becomes a new mutable list, because BaseSyncDataHelper casts the result to a mutable
     * list and mergeData removes items from it.
     */
    fun <T> noNullList(nullableList: List<T>?): List<T> {
        return nullableList ?: mutableListOf()
    }
}
