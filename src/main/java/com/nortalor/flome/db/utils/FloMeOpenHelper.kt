/*
 * Upgrades an existing SQLite schema step by step by adding columns to the tables named after
 * Module.State and Module.User. Each numbered Migration class holds the ALTER TABLE statements for
 * one step. The init block registers these steps in a sorted map, keyed by the version they start
 * from. onUpgrade takes the keys from oldVersion up to but not including newVersion and runs them
 * in ascending order. Table names are built at run time by upper-casing each module name with the
 * device's default locale.
 */
package com.nortalor.flome.db.utils

import android.database.sqlite.SQLiteDatabase
import com.nortalor.flome.FloMeApplication
import com.nortalor.flome.dao.DaoMaster
import com.nortalor.flome.db.sync.base.Module
import java.util.Locale
import java.util.TreeMap
import org.greenrobot.greendao.database.Database

/**
 * Reads FloMeApplication.mContext when the object is built, so that field must already hold the
 * application context by then.
 */
class FloMeOpenHelper(name: String?, factory: SQLiteDatabase.CursorFactory?) :
        DaoMaster.OpenHelper(FloMeApplication.mContext, name, factory) {

    /**
     * 单个版本的数据库迁移。
     */
    interface Migration {
        /**
         * Runs one step's SQL on the open database, and each step must run only once, because
         * SQLite rejects adding a column that already exists.
         */
        fun migrate(db: Database)
    }

    /**
     * 所有需要迁移的列表，按版本号排序
     */
    private val allMigrations = TreeMap<Int, Migration>()

    /**
     * 第一个版本添加新列
     */
    class V1Migration : Migration {
        override fun migrate(db: Database) {
            // WATER has no default, so rows that already exist read NULL in it, while EXERCISE
            // fills them with an empty string.
            db.execSQL("ALTER TABLE ${Module.State.getModuleName().uppercase(Locale.getDefault())} ADD COLUMN 'WATER' INTEGER")
            db.execSQL("ALTER TABLE ${Module.State.getModuleName().uppercase(Locale.getDefault())} ADD COLUMN 'EXERCISE' TEXT DEFAULT ''")
        }
    }

    /**
     * 添加 SexStatus
     */
    class V2Migration : Migration {
        override fun migrate(db: Database) {
            db.execSQL("ALTER TABLE ${Module.State.getModuleName().uppercase(Locale.getDefault())} ADD COLUMN 'SEX_STATUS' TEXT DEFAULT ''")
        }
    }

    /**
     * 添加经期流量、经期工具、血块
     */
    class V3Migration : Migration {
        override fun migrate(db: Database) {
            // None of these three columns has a default, so rows written before this step read
            // NULL in each of them.
            db.execSQL("ALTER TABLE ${Module.State.getModuleName().uppercase(Locale.getDefault())} ADD COLUMN 'MENSTRUAL_FLOW' INTEGER")
            db.execSQL("ALTER TABLE ${Module.State.getModuleName().uppercase(Locale.getDefault())} ADD COLUMN 'MENSTRUAL_TOOL' INTEGER")
            db.execSQL("ALTER TABLE ${Module.State.getModuleName().uppercase(Locale.getDefault())} ADD COLUMN 'MENSTRUAL_BLOOD_CLOT' INTEGER")
        }
    }

    /**
     * 添加 Meditation
     */
    class V4Migration : Migration {
        override fun migrate(db: Database) {
            db.execSQL("ALTER TABLE ${Module.State.getModuleName().uppercase(Locale.getDefault())} ADD COLUMN 'MEDITATION' INTEGER")
        }
    }

    /**
     * 添加 Device、SystemVersion、isTourist
     */
    class V5Migration : Migration {
        override fun migrate(db: Database) {
            // V5 changes the Module.User table, unlike steps 1 to 4, which change the Module.State
            // table.
            db.execSQL("ALTER TABLE ${Module.User.getModuleName().uppercase(Locale.getDefault())} ADD COLUMN 'DEVICE' TEXT DEFAULT ''")
            db.execSQL("ALTER TABLE ${Module.User.getModuleName().uppercase(Locale.getDefault())} ADD COLUMN 'SYSTEM_VERSION' TEXT DEFAULT ''")
            // SQLite only accepts an added NOT NULL column when it carries a non-null default,
            // which is why DEFAULT 0 is given here.
            db.execSQL("ALTER TABLE ${Module.User.getModuleName().uppercase(Locale.getDefault())} ADD COLUMN 'IS_TOURIST' NOT NULL DEFAULT 0")
        }
    }

    /**
     * 添加：痛经
     */
    class V6Migration : Migration {
        override fun migrate(db: Database) {
            db.execSQL("ALTER TABLE ${Module.State.getModuleName().uppercase(Locale.getDefault())} ADD COLUMN 'DYSMENORRHEA' INTEGER")
        }
    }

    /**
     * 添加周期长度统计、异常周期天数、运动时长
     */
    class V7Migration : Migration {
        override fun migrate(db: Database) {
            // V7 writes to two tables: the first two statements alter the User table and the third
            // alters the State table.
            db.execSQL("ALTER TABLE ${Module.User.getModuleName().uppercase(Locale.getDefault())} ADD COLUMN 'CYCLE_LENGTH_COUNT' INTEGER")
            db.execSQL("ALTER TABLE ${Module.User.getModuleName().uppercase(Locale.getDefault())} ADD COLUMN 'ABNORMAL_CYCLE_DAYS' INTEGER")
            db.execSQL("ALTER TABLE ${Module.State.getModuleName().uppercase(Locale.getDefault())} ADD COLUMN 'EXERCISE_DURATION' TEXT DEFAULT ''")
        }
    }

    /**
     * 经期工具，多选
     */
    class V8Migration : Migration {
        override fun migrate(db: Database) {
            db.execSQL("ALTER TABLE ${Module.State.getModuleName().uppercase(Locale.getDefault())} ADD COLUMN 'MENSTRUAL_TOOL_MULTI' TEXT DEFAULT ''")
        }
    }

    /**
     * 添加 Folk 相关5项
     */
    class V9Migration : Migration {
        override fun migrate(db: Database) {
            // FOLK_ID is NOT NULL, so it needs DEFAULT 0 to be added to a table that already has
            // rows.
            db.execSQL("ALTER TABLE ${Module.State.getModuleName().uppercase(Locale.getDefault())} ADD COLUMN 'FOLK_ID' INTEGER NOT NULL DEFAULT 0")
            db.execSQL("ALTER TABLE ${Module.State.getModuleName().uppercase(Locale.getDefault())} ADD COLUMN 'FOLK_MOOD' INTEGER")
            db.execSQL("ALTER TABLE ${Module.State.getModuleName().uppercase(Locale.getDefault())} ADD COLUMN 'FOLK_SYMPTOMS' TEXT DEFAULT ''")
            db.execSQL("ALTER TABLE ${Module.State.getModuleName().uppercase(Locale.getDefault())} ADD COLUMN 'FOLK_EXERCISE' TEXT DEFAULT ''")
            db.execSQL("ALTER TABLE ${Module.State.getModuleName().uppercase(Locale.getDefault())} ADD COLUMN 'FOLK_EXERCISE_DURATION' TEXT DEFAULT ''")
        }
    }

    /**
     * 宫颈粘液颜色，气味，症状
     */
    class V10Migration : Migration {
        override fun migrate(db: Database) {
            // DEFAULT 0 makes existing rows read 0 here instead of NULL.
            db.execSQL("ALTER TABLE ${Module.State.getModuleName().uppercase(Locale.getDefault())} ADD COLUMN 'CERVICAL_MUCUS_COLOR' INTEGER DEFAULT 0")
            db.execSQL("ALTER TABLE ${Module.State.getModuleName().uppercase(Locale.getDefault())} ADD COLUMN 'CERVICAL_MUCUS_SMELL' INTEGER DEFAULT 0")
            db.execSQL("ALTER TABLE ${Module.State.getModuleName().uppercase(Locale.getDefault())} ADD COLUMN 'CERVICAL_MUCUS_SYMPTOM' INTEGER DEFAULT 0")
        }
    }

    /**
     * Keys must be contiguous and each must be the version its step upgrades from, because a gap
     * is silently skipped during an upgrade.
     */
    init {
        allMigrations[1] = V1Migration()
        allMigrations[2] = V2Migration()
        allMigrations[3] = V3Migration()
        allMigrations[4] = V4Migration()
        allMigrations[5] = V5Migration()
        allMigrations[6] = V6Migration()
        allMigrations[7] = V7Migration()
        allMigrations[8] = V8Migration()
        allMigrations[9] = V9Migration()
        allMigrations[10] = V10Migration()
    }

    private fun executeMigrations(
            paramSQLiteDatabase: Database,
            migrationVersions: Set<Int>
    ) {
        // The set comes from a TreeMap submap, so it iterates in ascending key order, and later
        // steps can rely on earlier ones.
        for (migrationVersion in migrationVersions) {
            val migration = allMigrations[migrationVersion]
            // A version with no registered step is passed over without error.
            migration?.migrate(paramSQLiteDatabase)
        }
    }

    /**
     * A null db does nothing.
     */
    override fun onUpgrade(db: Database?, oldVersion: Int, newVersion: Int) {
        if (db != null) {
            // 迁移 k 将数据库从版本 k 升级到 k + 1
            val migrationsToExecute: Set<Int> = allMigrations.subMap(oldVersion, newVersion).keys
            // For example, oldVersion 8 and newVersion 11 select keys 8, 9 and 10. Equal versions
            // select nothing, and TreeMap.subMap throws if oldVersion is greater than newVersion.
            executeMigrations(db, migrationsToExecute)
        }
    }

}
