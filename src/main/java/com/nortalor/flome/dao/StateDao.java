/*
 * Maps State objects to rows of the STATE table for greenDAO. Properties, createTable, both
 * bindValues methods and both readEntity methods use the same 32-column order, with the generated
 * _id at position 0. The base AbstractDao drives these methods: it calls bindValues to fill a
 * prepared statement, passes a new row id to updateKeyAfterInsert, and calls readKey and
 * readEntity to turn cursor rows back into objects. Positions, not names, link all of these
 * pieces. Adding, removing or reordering a column therefore means changing every one of them in
 * step.
 */
package com.nortalor.flome.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.internal.DaoConfig;

import com.nortalor.flome.db.sync.State;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class StateDao extends AbstractDao<State, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, which spell the name out
     * again instead of using this constant.
     */
    public static final String TABLENAME = "STATE";

    /**
     * Properties of entity State.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the ordinal that fixes the column's place: cursor column
         * offset+ordinal in readEntity and bind index ordinal+1 in bindValues. Id is the only
         * primary key. It is stored in the _id column and boxed as Long so an unsaved entity can
         * have none.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Sync_time = new Property(1, int.class, "sync_time", false, "SYNC_TIME");
        public final static Property Is_deleted = new Property(2, int.class, "is_deleted", false, "IS_DELETED");
        public final static Property Sync_status = new Property(3, int.class, "sync_status", false, "SYNC_STATUS");
        public final static Property Time_zone = new Property(4, int.class, "time_zone", false, "TIME_ZONE");
        public final static Property Dateline = new Property(5, int.class, "dateline", false, "DATELINE");
        /**
         * Pk is the only non-key column typed long, so it is bound and read as a full 64-bit value
         * with getLong. The int.class columns are read with getInt.
         */
        public final static Property Pk = new Property(6, long.class, "pk", false, "PK");
        public final static Property Mood = new Property(7, int.class, "mood", false, "MOOD");
        public final static Property Sex = new Property(8, int.class, "sex", false, "SEX");
        /**
         * Each String property maps to a TEXT NOT NULL column and is bound with bindString, so its
         * getter must not return null when the entity is saved.
         */
        public final static Property Symptoms = new Property(9, String.class, "symptoms", false, "SYMPTOMS");
        public final static Property Weight = new Property(10, int.class, "weight", false, "WEIGHT");
        public final static Property Water = new Property(11, int.class, "water", false, "WATER");
        public final static Property Exercise = new Property(12, String.class, "exercise", false, "EXERCISE");
        public final static Property Exercise_duration = new Property(13, String.class, "exercise_duration", false, "EXERCISE_DURATION");
        public final static Property Sex_status = new Property(14, String.class, "sex_status", false, "SEX_STATUS");
        public final static Property Menstrual_flow = new Property(15, int.class, "menstrual_flow", false, "MENSTRUAL_FLOW");
        public final static Property Menstrual_tool = new Property(16, int.class, "menstrual_tool", false, "MENSTRUAL_TOOL");
        public final static Property Menstrual_tool_multi = new Property(17, String.class, "menstrual_tool_multi", false, "MENSTRUAL_TOOL_MULTI");
        public final static Property Menstrual_blood_clot = new Property(18, int.class, "menstrual_blood_clot", false, "MENSTRUAL_BLOOD_CLOT");
        public final static Property Meditation = new Property(19, int.class, "meditation", false, "MEDITATION");
        public final static Property Diary = new Property(20, String.class, "diary", false, "DIARY");
        public final static Property Status = new Property(21, int.class, "status", false, "STATUS");
        public final static Property Dysmenorrhea = new Property(22, int.class, "dysmenorrhea", false, "DYSMENORRHEA");
        public final static Property Folk_id = new Property(23, int.class, "folk_id", false, "FOLK_ID");
        public final static Property Folk_mood = new Property(24, int.class, "folk_mood", false, "FOLK_MOOD");
        public final static Property Folk_symptoms = new Property(25, String.class, "folk_symptoms", false, "FOLK_SYMPTOMS");
        public final static Property Folk_exercise = new Property(26, String.class, "folk_exercise", false, "FOLK_EXERCISE");
        public final static Property Folk_exercise_duration = new Property(27, String.class, "folk_exercise_duration", false, "FOLK_EXERCISE_DURATION");
        public final static Property Cervical_mucus = new Property(28, int.class, "cervical_mucus", false, "CERVICAL_MUCUS");
        public final static Property Cervical_mucus_color = new Property(29, int.class, "cervical_mucus_color", false, "CERVICAL_MUCUS_COLOR");
        public final static Property Cervical_mucus_smell = new Property(30, int.class, "cervical_mucus_smell", false, "CERVICAL_MUCUS_SMELL");
        public final static Property Cervical_mucus_symptom = new Property(31, int.class, "cervical_mucus_symptom", false, "CERVICAL_MUCUS_SYMPTOM");
    }


    /**
     * Builds the DAO without a session; DaoSession itself uses the two-argument constructor below.
     */
    public StateDao(DaoConfig config) {
        super(config);
    }

    /**
     * DaoSession passes a config that already has its identity scope, so entities loaded through
     * this DAO are cached per session.
     */
    public StateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "STATE" (...), so
        // calling it on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on the INTEGER PRIMARY KEY makes SQLite pick an _id when none is bound,
        // and it never reuses one from a deleted row. Every other column is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"STATE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SYNC_TIME\" INTEGER NOT NULL ," + // 1: sync_time
                "\"IS_DELETED\" INTEGER NOT NULL ," + // 2: is_deleted
                "\"SYNC_STATUS\" INTEGER NOT NULL ," + // 3: sync_status
                "\"TIME_ZONE\" INTEGER NOT NULL ," + // 4: time_zone
                "\"DATELINE\" INTEGER NOT NULL ," + // 5: dateline
                "\"PK\" INTEGER NOT NULL ," + // 6: pk
                "\"MOOD\" INTEGER NOT NULL ," + // 7: mood
                "\"SEX\" INTEGER NOT NULL ," + // 8: sex
                "\"SYMPTOMS\" TEXT NOT NULL ," + // 9: symptoms
                "\"WEIGHT\" INTEGER NOT NULL ," + // 10: weight
                "\"WATER\" INTEGER NOT NULL ," + // 11: water
                "\"EXERCISE\" TEXT NOT NULL ," + // 12: exercise
                "\"EXERCISE_DURATION\" TEXT NOT NULL ," + // 13: exercise_duration
                "\"SEX_STATUS\" TEXT NOT NULL ," + // 14: sex_status
                "\"MENSTRUAL_FLOW\" INTEGER NOT NULL ," + // 15: menstrual_flow
                "\"MENSTRUAL_TOOL\" INTEGER NOT NULL ," + // 16: menstrual_tool
                "\"MENSTRUAL_TOOL_MULTI\" TEXT NOT NULL ," + // 17: menstrual_tool_multi
                "\"MENSTRUAL_BLOOD_CLOT\" INTEGER NOT NULL ," + // 18: menstrual_blood_clot
                "\"MEDITATION\" INTEGER NOT NULL ," + // 19: meditation
                "\"DIARY\" TEXT NOT NULL ," + // 20: diary
                "\"STATUS\" INTEGER NOT NULL ," + // 21: status
                "\"DYSMENORRHEA\" INTEGER NOT NULL ," + // 22: dysmenorrhea
                "\"FOLK_ID\" INTEGER NOT NULL ," + // 23: folk_id
                "\"FOLK_MOOD\" INTEGER NOT NULL ," + // 24: folk_mood
                "\"FOLK_SYMPTOMS\" TEXT NOT NULL ," + // 25: folk_symptoms
                "\"FOLK_EXERCISE\" TEXT NOT NULL ," + // 26: folk_exercise
                "\"FOLK_EXERCISE_DURATION\" TEXT NOT NULL ," + // 27: folk_exercise_duration
                "\"CERVICAL_MUCUS\" INTEGER NOT NULL ," + // 28: cervical_mucus
                "\"CERVICAL_MUCUS_COLOR\" INTEGER NOT NULL ," + // 29: cervical_mucus_color
                "\"CERVICAL_MUCUS_SMELL\" INTEGER NOT NULL ," + // 30: cervical_mucus_smell
                "\"CERVICAL_MUCUS_SYMPTOM\" INTEGER NOT NULL );"); // 31: cervical_mucus_symptom
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true yields DROP TABLE IF EXISTS "STATE", which does nothing when the table is
        // missing; with false, that case raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STATE\"";
        db.execSQL(sql);
    }

    /**
     * Fills a statement whose placeholders follow column order, with index = property ordinal + 1.
     * For example, Sync_time (ordinal 1) goes to index 2 and Cervical_mucus_symptom (ordinal 31)
     * to index 32.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, State entity) {
        // Clearing first matters because a statement can be reused: otherwise an id bound for a
        // previous entity would stay at index 1 when this entity's id is null.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves index 1 as NULL, so on insert SQLite assigns the next AUTOINCREMENT
        // value to _id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The int getters are widened to long by bindLong, and SQLite stores them all as INTEGER.
        stmt.bindLong(2, entity.getSync_time());
        stmt.bindLong(3, entity.getIs_deleted());
        stmt.bindLong(4, entity.getSync_status());
        stmt.bindLong(5, entity.getTime_zone());
        stmt.bindLong(6, entity.getDateline());
        stmt.bindLong(7, entity.getPk());
        stmt.bindLong(8, entity.getMood());
        stmt.bindLong(9, entity.getSex());
        stmt.bindString(10, entity.getSymptoms());
        stmt.bindLong(11, entity.getWeight());
        stmt.bindLong(12, entity.getWater());
        stmt.bindString(13, entity.getExercise());
        stmt.bindString(14, entity.getExercise_duration());
        stmt.bindString(15, entity.getSex_status());
        stmt.bindLong(16, entity.getMenstrual_flow());
        stmt.bindLong(17, entity.getMenstrual_tool());
        stmt.bindString(18, entity.getMenstrual_tool_multi());
        stmt.bindLong(19, entity.getMenstrual_blood_clot());
        stmt.bindLong(20, entity.getMeditation());
        stmt.bindString(21, entity.getDiary());
        stmt.bindLong(22, entity.getStatus());
        stmt.bindLong(23, entity.getDysmenorrhea());
        stmt.bindLong(24, entity.getFolk_id());
        stmt.bindLong(25, entity.getFolk_mood());
        stmt.bindString(26, entity.getFolk_symptoms());
        stmt.bindString(27, entity.getFolk_exercise());
        stmt.bindString(28, entity.getFolk_exercise_duration());
        stmt.bindLong(29, entity.getCervical_mucus());
        stmt.bindLong(30, entity.getCervical_mucus_color());
        stmt.bindLong(31, entity.getCervical_mucus_smell());
        stmt.bindLong(32, entity.getCervical_mucus_symptom());
    }

    /**
     * Repeats the bindings above for a plain Android SQLiteStatement. Both methods must stay
     * identical, since either may write to the same table.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, State entity) {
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
        stmt.bindLong(8, entity.getMood());
        stmt.bindLong(9, entity.getSex());
        stmt.bindString(10, entity.getSymptoms());
        stmt.bindLong(11, entity.getWeight());
        stmt.bindLong(12, entity.getWater());
        stmt.bindString(13, entity.getExercise());
        stmt.bindString(14, entity.getExercise_duration());
        stmt.bindString(15, entity.getSex_status());
        stmt.bindLong(16, entity.getMenstrual_flow());
        stmt.bindLong(17, entity.getMenstrual_tool());
        stmt.bindString(18, entity.getMenstrual_tool_multi());
        stmt.bindLong(19, entity.getMenstrual_blood_clot());
        stmt.bindLong(20, entity.getMeditation());
        stmt.bindString(21, entity.getDiary());
        stmt.bindLong(22, entity.getStatus());
        stmt.bindLong(23, entity.getDysmenorrhea());
        stmt.bindLong(24, entity.getFolk_id());
        stmt.bindLong(25, entity.getFolk_mood());
        stmt.bindString(26, entity.getFolk_symptoms());
        stmt.bindString(27, entity.getFolk_exercise());
        stmt.bindString(28, entity.getFolk_exercise_duration());
        stmt.bindLong(29, entity.getCervical_mucus());
        stmt.bindLong(30, entity.getCervical_mucus_color());
        stmt.bindLong(31, entity.getCervical_mucus_smell());
        stmt.bindLong(32, entity.getCervical_mucus_symptom());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the primary key, at offset+0. The offset lets the same code read a State
        // whose columns start partway through a wider cursor row, and a NULL _id comes back as
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public State readEntity(Cursor cursor, int offset) {
        // Builds a new State from 32 consecutive columns starting at offset, passed to the
        // constructor in ordinal order. For example, the diary text is column offset+20, matching
        // Diary's ordinal 20 and bind index 21. String columns use getString, int.class ones
        // getInt, and Pk getLong.
        State entity = new State(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // sync_time
            cursor.getInt(offset + 2), // is_deleted
            cursor.getInt(offset + 3), // sync_status
            cursor.getInt(offset + 4), // time_zone
            cursor.getInt(offset + 5), // dateline
            cursor.getLong(offset + 6), // pk
            cursor.getInt(offset + 7), // mood
            cursor.getInt(offset + 8), // sex
            cursor.getString(offset + 9), // symptoms
            cursor.getInt(offset + 10), // weight
            cursor.getInt(offset + 11), // water
            cursor.getString(offset + 12), // exercise
            cursor.getString(offset + 13), // exercise_duration
            cursor.getString(offset + 14), // sex_status
            cursor.getInt(offset + 15), // menstrual_flow
            cursor.getInt(offset + 16), // menstrual_tool
            cursor.getString(offset + 17), // menstrual_tool_multi
            cursor.getInt(offset + 18), // menstrual_blood_clot
            cursor.getInt(offset + 19), // meditation
            cursor.getString(offset + 20), // diary
            cursor.getInt(offset + 21), // status
            cursor.getInt(offset + 22), // dysmenorrhea
            cursor.getInt(offset + 23), // folk_id
            cursor.getInt(offset + 24), // folk_mood
            cursor.getString(offset + 25), // folk_symptoms
            cursor.getString(offset + 26), // folk_exercise
            cursor.getString(offset + 27), // folk_exercise_duration
            cursor.getInt(offset + 28), // cervical_mucus
            cursor.getInt(offset + 29), // cervical_mucus_color
            cursor.getInt(offset + 30), // cervical_mucus_smell
            cursor.getInt(offset + 31) // cervical_mucus_symptom
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, State entity, int offset) {
        // Overwrites every field of an existing State from the same columns, so the object keeps
        // its identity while its values are refreshed.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSync_time(cursor.getInt(offset + 1));
        entity.setIs_deleted(cursor.getInt(offset + 2));
        entity.setSync_status(cursor.getInt(offset + 3));
        entity.setTime_zone(cursor.getInt(offset + 4));
        entity.setDateline(cursor.getInt(offset + 5));
        entity.setPk(cursor.getLong(offset + 6));
        entity.setMood(cursor.getInt(offset + 7));
        entity.setSex(cursor.getInt(offset + 8));
        entity.setSymptoms(cursor.getString(offset + 9));
        entity.setWeight(cursor.getInt(offset + 10));
        entity.setWater(cursor.getInt(offset + 11));
        entity.setExercise(cursor.getString(offset + 12));
        entity.setExercise_duration(cursor.getString(offset + 13));
        entity.setSex_status(cursor.getString(offset + 14));
        entity.setMenstrual_flow(cursor.getInt(offset + 15));
        entity.setMenstrual_tool(cursor.getInt(offset + 16));
        entity.setMenstrual_tool_multi(cursor.getString(offset + 17));
        entity.setMenstrual_blood_clot(cursor.getInt(offset + 18));
        entity.setMeditation(cursor.getInt(offset + 19));
        entity.setDiary(cursor.getString(offset + 20));
        entity.setStatus(cursor.getInt(offset + 21));
        entity.setDysmenorrhea(cursor.getInt(offset + 22));
        entity.setFolk_id(cursor.getInt(offset + 23));
        entity.setFolk_mood(cursor.getInt(offset + 24));
        entity.setFolk_symptoms(cursor.getString(offset + 25));
        entity.setFolk_exercise(cursor.getString(offset + 26));
        entity.setFolk_exercise_duration(cursor.getString(offset + 27));
        entity.setCervical_mucus(cursor.getInt(offset + 28));
        entity.setCervical_mucus_color(cursor.getInt(offset + 29));
        entity.setCervical_mucus_smell(cursor.getInt(offset + 30));
        entity.setCervical_mucus_symptom(cursor.getInt(offset + 31));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(State entity, long rowId) {
        // rowId is the SQLite rowid of the inserted row, which for an INTEGER PRIMARY KEY column
        // is the _id itself. Storing it makes the entity match the row just written.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(State entity) {
        // A null entity yields null instead of an exception; an entity that has no id yet also
        // yields null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(State entity) {
        // True once the entity holds an id, whether set by the caller or written back by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that State objects may be changed in place, as
        // updateKeyAfterInsert and the three-argument readEntity do.
        return true;
    }
    
}
