/*
 * Holds one day's logged record together with the bookkeeping fields that BSyncData requires: id,
 * sync time, deletion flag, sync status, time zone, date and pk. equals and hashCode look only at
 * pk and dateline, so two records for the same key and day are treated as one whatever values they
 * hold. Multi-choice values are kept in a storage form, and paired accessors convert them through
 * RecordsBuilder and GsonUtil: an int for mood and folk_mood, text for symptoms, exercise and
 * sex_status, and JSON for exercise durations. The folk_ fields hold a second set of mood, symptom
 * and exercise values, which hasRecordData(int) reads when log_type is 1. toLuaTable passes just
 * the date and status into a Lua state.
 */
package com.nortalor.flome.db.sync;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.nortalor.flome.db.base.BSyncData;
import com.nortalor.flome.entity.ExerciseDuration;
import com.nortalor.flome.utils.LuaUtil;
import com.nortalor.flome.utils.Tools;
import com.google.gson.reflect.TypeToken;

import app.util.DateFormatter;
import app.util.GsonUtil;

import calendar.records.RecordsBuilder;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.keplerproject.luajava.LuaException;
import org.keplerproject.luajava.LuaObject;
import org.keplerproject.luajava.LuaState;

public class State implements BSyncData {

    /**
     * Two records match when both pk and dateline match, and every logged value is ignored. A null
     * or non-State argument fails the instanceof test and gives false.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        return obj instanceof State && getPk() == ((State) obj).getPk() && dateline == ((State) obj).getDateline();
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit pk into 32 bits the way Long.hashCode does, by XOR of its high and low
        // halves, then adds dateline after a factor of 31. It reads only the two fields that
        // equals compares, so equal records always hash alike. Example: pk 5 and dateline 2 give
        // 31*5+2 = 157.
        long key = getPk();
        return 31 * (int) (key ^ (key >>> 32)) + dateline;
    }

    /**
     * 状态-已标记经血
     */
    public static final int STATUS_BLOOD_MARK = 1;
    /**
     * 状态-未标记经血
     */
    public static final int STATUS_BLOOD_UNMARKED = 0;

    private Long id;
    /**
     * The three sync fields here are read and written only through the BSyncData overrides below.
     * Nothing else in this class changes them.
     */
    private int sync_time;
    private int is_deleted;
    private int sync_status;
    /**
     * 时区
     */
    private int time_zone = DateFormatter.INSTANCE.timezoneOffset();
    /**
     * 日期
     */
    private int dateline;
    /**
     * Composite key. setPk(int, long) builds it from a folk_id, while the deprecated setPk(long)
     * and the full constructor store the given value unchanged.
     */
    private long pk;
    /**
     * 心情
     */
    private int mood;
    /**
     * 性冲动
     */
    private int sex;
    /**
     * 症状
     */
    private String symptoms = "";
    /**
     * 体征宫颈粘液
     */
    private int cervical_mucus = 0;
    /**
     * 体征宫颈粘液颜色
     */
    private int cervical_mucus_color = 0;
    /**
     * 体征宫颈粘液味道
     */
    private int cervical_mucus_smell = 0;
    /**
     * 体征宫颈粘液分泌物症状
     */
    private int cervical_mucus_symptom = 0;
    /**
     * 体重
     */
    private int weight;
    /**
     * 喝水
     */
    private int water;
    /**
     * 运动
     */
    private String exercise = "";
    /**
     * JSON array of ExerciseDuration entries. getExerciseDurations parses it on each read, and
     * setExerciseDurations replaces it whole.
     */
    private String exercise_duration = "";
    /**
     * 性生活状态
     */
    private String sex_status = "";
    /**
     * 经血量
     */
    private int menstrual_flow;
    /**
     * 经期用品
     */
    private int menstrual_tool;
    /**
     * 经期用品（多选）
     */
    private String menstrual_tool_multi = "";
    /**
     * 经血血块
     */
    private int menstrual_blood_clot;
    /**
     * 冥想
     */
    private int meditation;
    /**
     * 日记
     */
    private String diary = "";
    /**
     * 状态-已标记经血/未标记经血
     */
    private int status = 0;
    /**
     * 痛经
     */
    private int dysmenorrhea;
    /**
     * 替身
     */
    private int folk_id = 0;
    /**
     * 替身心情信息
     */
    private int folk_mood;
    /**
     * 替身症状信息
     */
    private String folk_symptoms = "";
    /**
     * 替身运动信息
     */
    private String folk_exercise = "";
    /**
     * 替身运动时长信息
     */
    private String folk_exercise_duration = "";

    /**
     * Sets every field from its argument, including time_zone, so the default offset and the
     * empty-string defaults are replaced. A null string passed here is stored as null.
     */
    public State(Long id, int sync_time, int is_deleted, int sync_status,
                 int time_zone, int dateline, long pk, int mood, int sex, String symptoms,
                 int weight, int water, String exercise, String exercise_duration, String sex_status, int menstrual_flow,
                 int menstrual_tool, String menstrual_tool_multi, int menstrual_blood_clot,
                 int meditation, String diary,
                 int status,
                 int dysmenorrhea,
                 int folk_id,
                 int folk_mood,
                 String folk_symptoms,
                 String folk_exercise,
                 String folk_exercise_duration,
                 int cervical_mucus,
                 int cervical_mucus_color,
                 int cervical_mucus_smell,
                 int cervical_mucus_symptom
    ) {
        this.id = id;
        this.sync_time = sync_time;
        this.is_deleted = is_deleted;
        this.sync_status = sync_status;
        this.time_zone = time_zone;
        this.dateline = dateline;
        this.pk = pk;
        this.mood = mood;
        this.sex = sex;
        this.symptoms = symptoms;
        this.weight = weight;
        this.water = water;
        this.exercise = exercise;
        this.exercise_duration = exercise_duration;
        this.sex_status = sex_status;
        this.menstrual_flow = menstrual_flow;
        this.menstrual_tool = menstrual_tool;
        this.menstrual_tool_multi = menstrual_tool_multi;
        this.menstrual_blood_clot = menstrual_blood_clot;
        this.meditation = meditation;
        this.diary = diary;
        this.status = status;
        this.dysmenorrhea = dysmenorrhea;
        this.folk_id = folk_id;
        this.folk_mood = folk_mood;
        this.folk_symptoms = folk_symptoms;
        this.folk_exercise = folk_exercise;
        this.folk_exercise_duration = folk_exercise_duration;
        this.cervical_mucus = cervical_mucus;
        this.cervical_mucus_color = cervical_mucus_color;
        this.cervical_mucus_smell = cervical_mucus_smell;
        this.cervical_mucus_symptom = cervical_mucus_symptom;
    }

    /**
     * Leaves all fields at their declared defaults: every text field "", every int 0 except
     * time_zone, and id null. time_zone takes DateFormatter's offset at construction time.
     */
    public State() {
    }

    /**
     * Sets folk_id first and then derives pk from the same folk_id, so the field and the pk prefix
     * agree.
     */
    public State(int folk_id, long pk) {
        this.setFolk_id(folk_id);
        this.setPk(folk_id, pk);
    }

    @Nullable
    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(@Nullable Long id) {
        this.id = id;
    }

    @Override
    public int getSync_time() {
        return sync_time;
    }

    @Override
    public void setSync_time(int sync_time) {
        this.sync_time = sync_time;
    }

    public int getIs_deleted() {
        return is_deleted;
    }

    public void setIs_deleted(int is_deleted) {
        this.is_deleted = is_deleted;
    }

    // ISyncData's is_deleted property, as Kotlin names its accessors.
    @Override
    public int is_deleted() {
        return is_deleted;
    }

    @Override
    public void set_deleted(int is_deleted) {
        this.is_deleted = is_deleted;
    }

    @Override
    public int getSync_status() {
        return sync_status;
    }

    @Override
    public void setSync_status(int sync_status) {
        this.sync_status = sync_status;
    }

    @Override
    public int getTime_zone() {
        return time_zone;
    }

    @Override
    public void setTime_zone(int time_zone) {
        this.time_zone = time_zone;
    }

    @Override
    public int getDateline() {
        return dateline;
    }

    @Override
    public void setDateline(int dateline) {
        this.dateline = dateline;
    }

    @Override
    public long getPk() {
        return pk;
    }

    @Override
    @Deprecated
    public void setPk(long pk) {
        this.pk = pk;
    }

    /**
     * pk 由 folk_id 与给定值的十进制拼接而成
     */
    public void setPk(int folk_id, long pk) {
        // Joins the decimal text of folk_id and pk and parses the result, so this is string
        // joining, not arithmetic: folk_id 12 with pk 345 gives 12345. Long.parseLong throws
        // NumberFormatException when the joined text is beyond the long range or when pk is
        // negative, since "12-3" does not parse.
        this.pk = Long.parseLong(folk_id + "" + pk);
    }

    public int getMood() {
        return mood;
    }

    /**
     * Expands the stored int into a list of ids through RecordsBuilder.toPowersOfTwo. It is the
     * read side of setMood(List).
     */
    public List<Integer> getMoodIds() {
        return RecordsBuilder.toPowersOfTwo(mood);
    }

    public void setMood(int mood) {
        this.mood = mood;
    }

    /**
     * Replaces the stored int with RecordsBuilder.combineFlags of the list. A null list is passed
     * to combineFlags as it is.
     */
    public void setMood(@Nullable List<Integer> moods) {
        this.mood = RecordsBuilder.combineFlags(moods);
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getSymptoms() {
        return symptoms;
    }

    /**
     * symptoms is stored as text. This parses it into ids with RecordsBuilder.parseIdList, and
     * setSymptoms(List) writes it back with joinIds.
     */
    public List<Integer> getSymptomIds() {
        return RecordsBuilder.parseIdList(symptoms);
    }

    public void setSymptoms(String symptoms) {
        this.symptoms = symptoms;
    }

    /**
     * Overwrites the whole text with the joined ids, so earlier entries not in the list are
     * dropped.
     */
    public void setSymptoms(@Nullable List<Integer> symptoms) {
        this.symptoms = RecordsBuilder.joinIds(symptoms);
    }

    public int getCervical_mucus() {
        return cervical_mucus;
    }

    public void setCervical_mucus(int cervical_mucus) {
        this.cervical_mucus = cervical_mucus;
    }

    public int getCervical_mucus_color() {
        return cervical_mucus_color;
    }

    public void setCervical_mucus_color(int cervical_mucus_color) {
        this.cervical_mucus_color = cervical_mucus_color;
    }

    public int getCervical_mucus_smell() {
        return cervical_mucus_smell;
    }

    public void setCervical_mucus_smell(int cervical_mucus_smell) {
        this.cervical_mucus_smell = cervical_mucus_smell;
    }

    public int getCervical_mucus_symptom() {
        return cervical_mucus_symptom;
    }

    public void setCervical_mucus_symptom(int cervical_mucus_symptom) {
        this.cervical_mucus_symptom = cervical_mucus_symptom;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getWater() {
        return water;
    }

    public void setWater(int water) {
        this.water = water;
    }

    public String getExercise() {
        return exercise;
    }

    /**
     * Same text form and RecordsBuilder conversions as symptoms, applied to exercise ids.
     */
    public List<Integer> getExerciseIds() {
        return RecordsBuilder.parseIdList(exercise);
    }

    public void setExercise(String exercise) {
        this.exercise = exercise;
    }

    public void setExercise(@Nullable List<Integer> exercise) {
        this.exercise = RecordsBuilder.joinIds(exercise);
    }

    public String getExercise_duration() {
        return exercise_duration;
    }

    public void setExercise_duration(String exercise_duration) {
        this.exercise_duration = exercise_duration;
    }

    @NonNull
    public List<ExerciseDuration> getExerciseDurations() {
        // The anonymous TypeToken subclass keeps the full generic type List<ExerciseDuration>,
        // which Gson needs to build ExerciseDuration elements instead of generic maps.
        List<ExerciseDuration> list = GsonUtil.fromJson(exercise_duration, new TypeToken<List<ExerciseDuration>>() {
        }.getType());
        // A null result from GsonUtil becomes a new empty list, so the @NonNull promise holds. The
        // list is rebuilt on each call, so editing it changes nothing until it is passed to
        // setExerciseDurations.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setExerciseDurations(@NonNull List<ExerciseDuration> exerciseDurations) {
        // Serializes the given list and replaces any earlier text in exercise_duration.
        this.exercise_duration = GsonUtil.toJson(exerciseDurations);
    }

    public int getSumOfExerciseDuration() {
        // Sums getDuration over a fresh parse of exercise_duration, and an empty or unparsed value
        // gives 0. Example: entries of 30 and 15 give 45.
        int result = 0;
        List<ExerciseDuration> exerciseDurations = getExerciseDurations();
        for (ExerciseDuration exerciseDuration : exerciseDurations) {
            result += exerciseDuration.getDuration();
        }
        return result;
    }

    public String getSumOfExerciseDurationText() {
        // Formats the sum through RecordsBuilder.formatDuration, so each call parses the JSON
        // again.
        return RecordsBuilder.formatDuration(getSumOfExerciseDuration());
    }

    public String getSex_status() {
        return sex_status;
    }

    /**
     * @return 性生活状态id集合
     */
    @NonNull
    public List<Integer> getSexStatues() {
        // Read-only conversion with RecordsBuilder.parseIdList; sex_status has a text setter only.
        return RecordsBuilder.parseIdList(sex_status);
    }

    public void setSex_status(String sex_status) {
        this.sex_status = sex_status;
    }

    public int getMenstrual_flow() {
        return menstrual_flow;
    }

    public void setMenstrual_flow(int menstrual_flow) {
        this.menstrual_flow = menstrual_flow;
    }

    public int getMenstrual_tool() {
        return menstrual_tool;
    }

    public void setMenstrual_tool(int menstrual_tool) {
        this.menstrual_tool = menstrual_tool;
    }

    public String getMenstrual_tool_multi() {
        return menstrual_tool_multi;
    }

    public void setMenstrual_tool_multi(String menstrual_tool_multi) {
        this.menstrual_tool_multi = menstrual_tool_multi;
    }

    public int getMenstrual_blood_clot() {
        return menstrual_blood_clot;
    }

    public void setMenstrual_blood_clot(int menstrual_blood_clot) {
        this.menstrual_blood_clot = menstrual_blood_clot;
    }

    public int getMeditation() {
        return meditation;
    }

    public void setMeditation(int meditation) {
        this.meditation = meditation;
    }

    public String getDiary() {
        return diary;
    }

    public void setDiary(String diary) {
        this.diary = diary;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDysmenorrhea() {
        return dysmenorrhea;
    }

    public void setDysmenorrhea(int dysmenorrhea) {
        this.dysmenorrhea = dysmenorrhea;
    }

    public int getFolk_id() {
        return folk_id;
    }

    public void setFolk_id(int folk_id) {
        this.folk_id = folk_id;
    }

    public int getFolk_mood() {
        return folk_mood;
    }

    /**
     * Read side of setFolkMood, using the same RecordsBuilder.toPowersOfTwo expansion as
     * getMoodIds.
     */
    public List<Integer> getFolkMoodIds() {
        return RecordsBuilder.toPowersOfTwo(folk_mood);
    }

    public void setFolk_mood(int folk_mood) {
        this.folk_mood = folk_mood;
    }

    /**
     * Same combineFlags conversion as setMood(List), writing folk_mood instead of mood.
     */
    public void setFolkMood(@Nullable List<Integer> folk_moods) {
        this.folk_mood = RecordsBuilder.combineFlags(folk_moods);
    }

    public String getFolk_symptoms() {
        return folk_symptoms;
    }

    /**
     * Same parseIdList conversion as getSymptomIds, applied to folk_symptoms.
     */
    public List<Integer> getFolkSymptomIds() {
        return RecordsBuilder.parseIdList(folk_symptoms);
    }

    public void setFolk_symptoms(String folk_symptoms) {
        this.folk_symptoms = folk_symptoms;
    }

    /**
     * Replaces folk_symptoms whole with the joined ids.
     */
    public void setFolkSymptoms(@Nullable List<Integer> folk_symptoms) {
        this.folk_symptoms = RecordsBuilder.joinIds(folk_symptoms);
    }

    public String getFolk_exercise() {
        return folk_exercise;
    }

    /**
     * Same parseIdList conversion as getExerciseIds, applied to folk_exercise.
     */
    public List<Integer> getFolkExerciseIds() {
        return RecordsBuilder.parseIdList(folk_exercise);
    }

    public void setFolk_exercise(String folk_exercise) {
        this.folk_exercise = folk_exercise;
    }

    /**
     * Replaces folk_exercise whole with the joined ids.
     */
    public void setFolkExercise(@Nullable List<Integer> folk_exercise) {
        this.folk_exercise = RecordsBuilder.joinIds(folk_exercise);
    }

    public String getFolk_exercise_duration() {
        return folk_exercise_duration;
    }

    public void setFolk_exercise_duration(String folk_exercise_duration) {
        this.folk_exercise_duration = folk_exercise_duration;
    }

    @NonNull
    public List<ExerciseDuration> getFolkExerciseDurations() {
        // Same parsing and null-to-empty rule as getExerciseDurations, applied to
        // folk_exercise_duration.
        List<ExerciseDuration> list = GsonUtil.fromJson(folk_exercise_duration, new TypeToken<List<ExerciseDuration>>() {
        }.getType());
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setFolkExerciseDurations(@NonNull List<ExerciseDuration> folkExerciseDurations) {
        // Replaces folk_exercise_duration with the serialized list.
        this.folk_exercise_duration = GsonUtil.toJson(folkExerciseDurations);
    }

    @Override
    public String toString() {
        // Lists every field, including the diary text, with string values wrapped in single
        // quotes.
        return "State{" +
                "id=" + id +
                ", sync_time=" + sync_time +
                ", is_deleted=" + is_deleted +
                ", sync_status=" + sync_status +
                ", time_zone=" + time_zone +
                ", dateline=" + dateline +
                ", pk=" + pk +
                ", mood=" + mood +
                ", sex=" + sex +
                ", symptoms='" + symptoms + '\'' +
                ", cervical_mucus=" + cervical_mucus +
                ", cervical_mucus_color=" + cervical_mucus_color +
                ", cervical_mucus_smell=" + cervical_mucus_smell +
                ", cervical_mucus_symptom=" + cervical_mucus_symptom +
                ", weight=" + weight +
                ", water=" + water +
                ", exercise='" + exercise + '\'' +
                ", exercise_duration='" + exercise_duration + '\'' +
                ", sex_status='" + sex_status + '\'' +
                ", menstrual_flow=" + menstrual_flow +
                ", menstrual_tool=" + menstrual_tool +
                ", menstrual_tool_multi='" + menstrual_tool_multi + '\'' +
                ", menstrual_blood_clot=" + menstrual_blood_clot +
                ", meditation=" + meditation +
                ", diary='" + diary + '\'' +
                ", status=" + status +
                ", dysmenorrhea=" + dysmenorrhea +
                ", folk_id=" + folk_id +
                ", folk_mood=" + folk_mood +
                ", folk_symptoms='" + folk_symptoms + '\'' +
                ", folk_exercise='" + folk_exercise + '\'' +
                ", folk_exercise_duration='" + folk_exercise_duration + '\'' +
                '}';
    }

    /**
     * Creates a table through LuaUtil.newGlobalTable under the global name dayList and sets its
     * date and status fields. The status parameter shadows the field of the same name.
     */
    private LuaObject getLuaTable(LuaState L, int date, int status) {
        LuaObject table = null;
        try {
            table = LuaUtil.newGlobalTable(L, "dayList");
            LuaUtil.setField(table, "date", date);
            LuaUtil.setField(table, "status", status);
            return table;
        } catch (LuaException e) {
            e.printStackTrace();
            return null;
        }
    }

    public LuaObject toLuaTable(LuaState L) {
        // Passes this record's dateline and status, and no other field reaches Lua.
        return getLuaTable(L, dateline, status);
    }

    /**
     * @return 是否有记录数据
     */
    public boolean hasRecordData() {
        // True when at least one listed field is set, meaning a nonzero int or text that
        // TextUtils.isEmpty finds non-empty (null and "" both count as empty). Fields not listed
        // do not make a day count, such as exercise_duration, menstrual_tool,
        // menstrual_tool_multi, menstrual_blood_clot, dysmenorrhea, status and every folk_ field.
        // Example: water 1 with everything else at defaults gives true.
        return !(mood == 0 &&
                sex == 0 &&
                TextUtils.isEmpty(sex_status) &&
                cervical_mucus == 0 &&
                cervical_mucus_color == 0 &&
                cervical_mucus_smell == 0 &&
                cervical_mucus_symptom == 0 &&
                TextUtils.isEmpty(symptoms) &&
                TextUtils.isEmpty(exercise) &&
                TextUtils.isEmpty(diary) &&
                weight == 0 &&
                water == 0 &&
                menstrual_flow == 0 &&
                meditation == 0);
    }

    /**
     * @param log_type 类型：1 -> 替身; 其他 -> 本人
     * @return 是否有记录数据
     */
    public boolean hasRecordData(int log_type) {
        // log_type 1 swaps mood, symptoms and exercise for their folk_ counterparts and keeps the
        // other checks the same; any other value delegates to hasRecordData(). Example: folk_mood
        // 2 with all else empty gives true for log_type 1 and false for log_type 0.
        return log_type == 1 ?
                !(folk_mood == 0 &&
                        sex == 0 &&
                        TextUtils.isEmpty(sex_status) &&
                        cervical_mucus == 0 &&
                        cervical_mucus_color == 0 &&
                        cervical_mucus_smell == 0 &&
                        cervical_mucus_symptom == 0 &&
                        TextUtils.isEmpty(folk_symptoms) &&
                        TextUtils.isEmpty(folk_exercise) &&
                        TextUtils.isEmpty(diary) &&
                        weight == 0 &&
                        water == 0 &&
                        menstrual_flow == 0 &&
                        meditation == 0)
                :
                hasRecordData();
    }
}
