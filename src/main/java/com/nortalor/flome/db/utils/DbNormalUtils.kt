/*
 * Process-wide singleton over a greenDAO database that opens a writable database through
 * FloMeOpenHelper on first use and caches its DaoMaster and DaoSession. The read methods filter
 * State rows by folk id, which defaults to 0, and usually sort by dateline. queryUser returns the
 * stored User and creates and saves defaults when none exists. The modify and delete methods set
 * sync_status to 0 on each object, then pick the DAO whose Module constant name equals the
 * object's simple class name. delete only sets is_deleted to 1 and keeps the row, and write
 * exceptions are printed and swallowed.
 */
package com.nortalor.flome.db.utils

import com.nortalor.flome.dao.DaoMaster
import com.nortalor.flome.dao.DaoSession
import com.nortalor.flome.dao.StateDao
import com.nortalor.flome.db.base.ISyncData
import com.nortalor.flome.db.sync.State
import com.nortalor.flome.db.sync.User
import com.nortalor.flome.db.sync.base.Module
import com.nortalor.flome.utils.PrefsUtil
import org.greenrobot.greendao.AbstractDao

class DbNormalUtils {
    companion object {
        const val MAX_LIMIT = 999

        @Volatile
        private var instance: DbNormalUtils? = null
        private var DB_NAME = "db_floMe"

        fun getInstance(): DbNormalUtils =
                instance ?: synchronized(this) {
                    instance ?: DbNormalUtils().also { instance = it }
                }
    }

    private var daoMaster: DaoMaster? = null
    private var daoSession: DaoSession? = null

    /**
     * The first read opens the database and creates the DaoMaster, and later reads reuse it.
     */
    private val daoMasterInternal: DaoMaster get() = daoMaster ?: DaoMaster(FloMeOpenHelper(DB_NAME, null).writableDatabase).also { daoMaster = it }
    private val stateDao get() = Module.State.dao as AbstractDao<State, *>
    private val userDao get() = Module.User.dao as AbstractDao<User, *>

    /**
     * Creates one session on the first call and returns the same session afterwards.
     */
    fun getDaoSession(): DaoSession = daoSession ?: daoMasterInternal.newSession().also { daoSession = it }

    fun queryAllState(folkId: Int = 0): List<State> = stateDao.queryBuilder().where(StateDao.Properties.Folk_id.eq(folkId)).list()

    fun queryStateByDates(start: Int, end: Int, folkId: Int = 0): List<State> {
        // BETWEEN includes both ends, so start 100 and end 200 match datelines 100 and 200 too.
        return stateDao.queryBuilder().where(StateDao.Properties.Dateline.between(start, end)
                , StateDao.Properties.Folk_id.eq(folkId)).orderAsc(StateDao.Properties.Dateline).list()
    }

    /**
     * Returns null when no row matches, and only the first row when several share the dateline.
     */
    fun queryStateByDateline(utcTimestamp: Int, folkId: Int = 0): State? =
            stateDao.queryBuilder().where(StateDao.Properties.Dateline.eq(utcTimestamp)
                    , StateDao.Properties.Folk_id.eq(folkId)).list().firstOrNull()

    /**
     * Skips rows whose status is 0 and sorts the rest from the earliest dateline.
     */
    fun queryStateExcludeUnMarked(folkId: Int = 0): List<State> =
            stateDao.queryBuilder().where(StateDao.Properties.Status.notEq(0)
                    , StateDao.Properties.Folk_id.eq(folkId))
                    .orderAsc(StateDao.Properties.Dateline).list()

    fun queryUser(): User {
        // With an empty table, saves and returns a User with 5 blood days, a 28-day cycle and 14
        // luteal days.
        val user = userDao.queryBuilder().limit(1).unique() ?: User().apply {
            blood_days = 5
            cycle_days = 28
            luteal_days = 14
            modify(this)
        }
        // A stored purpose of 0 becomes 1 and is saved, so PrefsUtil never receives 0.
        if (user.purpose == 0) {
            user.purpose = 1
            modify(user)
        }
        PrefsUtil.setPurpose(user.purpose)
        return user
    }

    fun modify(syncData: ISyncData?) {
        if (syncData != null) {
            try {
                syncData.sync_status = 0
                // Resolves the DAO by class name, so a State object maps to Module.State. A name
                // with no matching constant throws, gets caught, and nothing is saved, though
                // sync_status has already changed.
                val dao = Module.valueOf(syncData.javaClass.simpleName).dao as AbstractDao<ISyncData, *>
                dao.insertOrReplaceInTx(syncData)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun modify(syncDatas: List<ISyncData?>) {
        // The first element chooses the DAO, so all elements must share one class. A null first
        // element saves nothing.
        if (syncDatas.isEmpty()) return
        syncDatas.forEach {
            it?.sync_status = 0
        }
        val first = syncDatas[0]
        if (first != null) {
            try {
                val dao = Module.valueOf(first.javaClass.simpleName).dao as AbstractDao<ISyncData, *>
                dao.insertOrReplaceInTx(syncDatas)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun delete(syncData: ISyncData) {
        try {
            // Soft delete that keeps the row, with is_deleted set to 1 and sync_status reset.
            syncData.is_deleted = 1
            syncData.sync_status = 0
            val dao = Module.valueOf(syncData.javaClass.simpleName).dao as AbstractDao<ISyncData, *>
            dao.insertOrReplace(syncData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun delete(syncDatas: List<ISyncData>) {
        if (syncDatas.isEmpty()) return
        syncDatas.forEach {
            it.is_deleted = 1
            it.sync_status = 0
        }
        try {
            // The first element decides the DAO for the whole list, which is written in one
            // transaction.
            val dao = Module.valueOf(syncDatas[0].javaClass.simpleName).dao as AbstractDao<ISyncData, *>
            dao.insertOrReplaceInTx(syncDatas)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Physically removes every User and State row, unlike delete.
     */
    fun deleteAllData() {
        userDao.deleteAll()
        stateDao.deleteAll()
    }

    /**
     * The two where calls are combined with AND, so only non-zero water values count, and the
     * earliest dateline comes first.
     */
    fun getEarliestRecordWater(folkId: Int = 0): List<State> =
            stateDao.queryBuilder()
                    .where(StateDao.Properties.Water.isNotNull).where(StateDao.Properties.Water.notEq(0)
                            , StateDao.Properties.Folk_id.eq(folkId))
                    .orderAsc(StateDao.Properties.Dateline)
                    .list()


    /**
     * Same filter and order as the water query, applied to weight.
     */
    fun getEarliestRecordWeight(folkId: Int = 0): List<State> =
            stateDao.queryBuilder()
                    .where(StateDao.Properties.Weight.isNotNull).where(StateDao.Properties.Weight.notEq(0)
                            , StateDao.Properties.Folk_id.eq(folkId))
                    .orderAsc(StateDao.Properties.Dateline)
                    .list()
}
