/*
 * Maps User objects to rows of the USER SQLite table through greenDAO's AbstractDao. Properties
 * fixes each field's ordinal and column name, and createTable lays the columns out in that same
 * order. The bindValues pair writes a field with ordinal n to statement index n plus one, and both
 * readEntity methods read it from cursor column offset plus n. The key is the nullable Long id,
 * which the table fills on insert and updateKeyAfterInsert copies back. A column added or moved
 * must change all these places together, or values land in the wrong fields.
 */
package com.nortalor.flome.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nortalor.flome.db.sync.User;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.internal.DaoConfig;

public class UserDao extends AbstractDao<User, Long> {

    /**
     * The CREATE and DROP statements below spell the table name out again instead of using this
     * constant, so a rename must touch both.
     */
    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal is the column's position in the table, its cursor offset, and its bind index
         * minus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Sync_time = new Property(1, int.class, "sync_time", false, "SYNC_TIME");
        public final static Property Is_deleted = new Property(2, int.class, "is_deleted", false, "IS_DELETED");
        public final static Property Sync_status = new Property(3, int.class, "sync_status", false, "SYNC_STATUS");
        public final static Property Time_zone = new Property(4, int.class, "time_zone", false, "TIME_ZONE");
        public final static Property Dateline = new Property(5, int.class, "dateline", false, "DATELINE");
        /**
         * Pk maps to a UNIQUE column, so inserting a second row with the same pk fails with a
         * constraint error.
         */
        public final static Property Pk = new Property(6, long.class, "pk", false, "PK");
        /**
         * Device and System_version are the only String properties, and the only nullable columns
         * apart from _id; every int and long property maps to a NOT NULL column.
         */
        public final static Property Device = new Property(7, String.class, "device", false, "DEVICE");
        public final static Property System_version = new Property(8, String.class, "system_version", false, "SYSTEM_VERSION");
        public final static Property Is_tourist = new Property(9, int.class, "is_tourist", false, "IS_TOURIST");
        public final static Property Purpose = new Property(10, int.class, "purpose", false, "PURPOSE");
        public final static Property Birthday = new Property(11, int.class, "birthday", false, "BIRTHDAY");
        public final static Property Blood_days = new Property(12, int.class, "blood_days", false, "BLOOD_DAYS");
        public final static Property Cycle_days = new Property(13, int.class, "cycle_days", false, "CYCLE_DAYS");
        public final static Property Luteal_days = new Property(14, int.class, "luteal_days", false, "LUTEAL_DAYS");
        public final static Property Cycle_length_count = new Property(15, int.class, "cycle_length_count", false, "CYCLE_LENGTH_COUNT");
        public final static Property Abnormal_cycle_days = new Property(16, int.class, "abnormal_cycle_days", false, "ABNORMAL_CYCLE_DAYS");
    }


    public UserDao(DaoConfig config) {
        super(config);
    }
    
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it on a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must follow the Property ordinals. AUTOINCREMENT means a row inserted
        // without an id gets a fresh _id, never one freed by a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SYNC_TIME\" INTEGER NOT NULL ," + // 1: sync_time
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 2: is_deleted
                "\"SYNC_STATUS\" INTEGER NOT NULL ," + // 3: sync_status
                "\"TIME_ZONE\" INTEGER NOT NULL ," + // 4: time_zone
                "\"DATELINE\" INTEGER NOT NULL ," + // 5: dateline
                "\"PK\" INTEGER NOT NULL UNIQUE ," + // 6: pk
                "\"DEVICE\" TEXT," + // 7: device
                "\"SYSTEM_VERSION\" TEXT," + // 8: system_version
                "\"IS_TOURIST\" INTEGER NOT NULL ," + // 9: is_tourist
                "\"PURPOSE\" INTEGER NOT NULL ," + // 10: purpose
                "\"BIRTHDAY\" INTEGER NOT NULL ," + // 11: birthday
                "\"BLOOD_DAYS\" INTEGER NOT NULL ," + // 12: blood_days
                "\"CYCLE_DAYS\" INTEGER NOT NULL ," + // 13: cycle_days
                "\"LUTEAL_DAYS\" INTEGER NOT NULL ," + // 14: luteal_days
                "\"CYCLE_LENGTH_COUNT\" INTEGER NOT NULL ," + // 15: cycle_length_count
                "\"ABNORMAL_CYCLE_DAYS\" INTEGER NOT NULL );"); // 16: abnormal_cycle_days
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS makes dropping an absent table a no-op rather than an error; the table's rows
        // are lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    /**
     * Binds each field at ordinal plus one; for example, Pk with ordinal 6 goes to index 7, and
     * Abnormal_cycle_days with ordinal 16 goes to index 17. This overload serves greenDAO's
     * Database wrapper. The SQLiteStatement overload below must bind the same indices.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // id, device and system_version are skipped when null. Clearing first leaves those slots
        // NULL instead of keeping a previous entity's value in a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves index 1 NULL, so an insert lets the table assign the next _id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSync_time());
        stmt.bindLong(3, entity.getIs_deleted());
        stmt.bindLong(4, entity.getSync_status());
        stmt.bindLong(5, entity.getTime_zone());
        stmt.bindLong(6, entity.getDateline());
        stmt.bindLong(7, entity.getPk());
 
        String device = entity.getDevice();
        if (device != null) {
            stmt.bindString(8, device);
        }
 
        String system_version = entity.getSystem_version();
        if (system_version != null) {
            stmt.bindString(9, system_version);
        }
        stmt.bindLong(10, entity.getIs_tourist());
        stmt.bindLong(11, entity.getPurpose());
        stmt.bindLong(12, entity.getBirthday());
        stmt.bindLong(13, entity.getBlood_days());
        stmt.bindLong(14, entity.getCycle_days());
        stmt.bindLong(15, entity.getLuteal_days());
        stmt.bindLong(16, entity.getCycle_length_count());
        stmt.bindLong(17, entity.getAbnormal_cycle_days());
    }

    /**
     * Same binding for a raw Android SQLiteStatement; the two overloads must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSync_time());
        stmt.bindLong(3, entity.getIs_deleted());
        stmt.bindLong(4, entity.getSync_status());
        stmt.bindLong(5, entity.getTime_zone());
        stmt.bindLong(6, entity.getDateline());
        stmt.bindLong(7, entity.getPk());
 
        String device = entity.getDevice();
        if (device != null) {
            stmt.bindString(8, device);
        }
 
        String system_version = entity.getSystem_version();
        if (system_version != null) {
            stmt.bindString(9, system_version);
        }
        stmt.bindLong(10, entity.getIs_tourist());
        stmt.bindLong(11, entity.getPurpose());
        stmt.bindLong(12, entity.getBirthday());
        stmt.bindLong(13, entity.getBlood_days());
        stmt.bindLong(14, entity.getCycle_days());
        stmt.bindLong(15, entity.getLuteal_days());
        stmt.bindLong(16, entity.getCycle_length_count());
        stmt.bindLong(17, entity.getAbnormal_cycle_days());
    }

    /**
     * Returns null rather than a number when the _id column is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new User from the 17 columns starting at offset; with offset 0, PK is read from
     * column 6. Only id, device and system_version are checked for NULL. The rest come from NOT
     * NULL columns and go straight into primitives, in constructor argument order.
     */
    @Override
    public User readEntity(Cursor cursor, int offset) {
        User entity = new User(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // sync_time
            cursor.getInt(offset + 2), // is_deleted
            cursor.getInt(offset + 3), // sync_status
            cursor.getInt(offset + 4), // time_zone
            cursor.getInt(offset + 5), // dateline
            cursor.getLong(offset + 6), // pk
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // device
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // system_version
            cursor.getInt(offset + 9), // is_tourist
            cursor.getInt(offset + 10), // purpose
            cursor.getInt(offset + 11), // birthday
            cursor.getInt(offset + 12), // blood_days
            cursor.getInt(offset + 13), // cycle_days
            cursor.getInt(offset + 14), // luteal_days
            cursor.getInt(offset + 15), // cycle_length_count
            cursor.getInt(offset + 16) // abnormal_cycle_days
        );
        return entity;
    }
     
    /**
     * Overwrites each field of an existing instance in place, with the same columns and NULL
     * handling as the method above, instead of allocating a new User.
     */
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSync_time(cursor.getInt(offset + 1));
        entity.setIs_deleted(cursor.getInt(offset + 2));
        entity.setSync_status(cursor.getInt(offset + 3));
        entity.setTime_zone(cursor.getInt(offset + 4));
        entity.setDateline(cursor.getInt(offset + 5));
        entity.setPk(cursor.getLong(offset + 6));
        entity.setDevice(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSystem_version(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIs_tourist(cursor.getInt(offset + 9));
        entity.setPurpose(cursor.getInt(offset + 10));
        entity.setBirthday(cursor.getInt(offset + 11));
        entity.setBlood_days(cursor.getInt(offset + 12));
        entity.setCycle_days(cursor.getInt(offset + 13));
        entity.setLuteal_days(cursor.getInt(offset + 14));
        entity.setCycle_length_count(cursor.getInt(offset + 15));
        entity.setAbnormal_cycle_days(cursor.getInt(offset + 16));
     }
    
    /**
     * rowId is what SQLite returned for the insert. Since _id is an INTEGER PRIMARY KEY it is the
     * rowid, and storing it lets later updates and deletes find this row.
     */
    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(User entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences entity, so entity must not be null. False means no id has
     * been assigned yet.
     */
    @Override
    public boolean hasKey(User entity) {
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
