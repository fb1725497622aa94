/*
 * Holds the synced user profile: the BSyncData bookkeeping fields, device and account details, the
 * chosen purpose and the cycle settings. getParam packs those settings into a PeriodCalcParam.
 * Purpose is an int compared against three constants by getPurposeName and the is-helpers, and any
 * other value maps to -1 or to false. The defaults of 14 luteal days, 45 abnormal-cycle days and a
 * cycle-length count of 0 survive only the no-arg constructor, because the full constructor
 * overwrites them.
 */
package com.nortalor.flome.db.sync;

import androidx.annotation.StringRes;

import com.nortalor.flome.R;
import com.nortalor.flome.db.base.BSyncData;
import com.nortalor.flome.utils.PeriodCalcParam;
import com.nortalor.flome.utils.Tools;

import app.util.DateFormatter;

public class User implements BSyncData {

    /**
     * 目的-跟踪周期
     */
    public static final int PURPOSE_TRACK_CYCLE = 1;
    /**
     * 目的-避免妊娠
     */
    public static final int PURPOSE_AVOID_PREGNANCY = 2;
    /**
     * 目的-尝试妊娠
     */
    public static final int PURPOSE_CONCEIVE = 3;

    /**
     * Maps each of the three purpose constants to its string resource id. Any other value,
     * including the default purpose 0, returns -1, which is no resource id and has to be checked
     * before a lookup.
     */
    @StringRes
    public static int getPurposeName(int purpose) {
        switch (purpose) {
            case PURPOSE_TRACK_CYCLE:
                return R.string.purpose_period;
            case PURPOSE_AVOID_PREGNANCY:
                return R.string.purpose_pregnancy_avoidance;
            case PURPOSE_CONCEIVE:
                return R.string.purpose_ttc;
            default:
                return -1;
        }
    }

    /**
     * Boxed so it can be null. Both the getter and the setter pass null through.
     */
    private Long id;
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
    private long pk;
    private String device;
    private String system_version;
    /**
     * 游客账号标志
     */
    private int is_tourist;
    /**
     * Expected to be one of the PURPOSE_ constants. After the no-arg constructor it is 0, which
     * matches none of them.
     */
    private int purpose;
    private int birthday;
    /**
     * 经期天数
     */
    private int blood_days;
    /**
     * 周期长度/天
     */
    private int cycle_days;
    /**
     * 黄体期天数
     */
    private int luteal_days = 14;
    /**
     * 周期长度参与计算数
     */
    private int cycle_length_count = 0;
    /**
     * 周期异常阈值（天）
     */
    private int abnormal_cycle_days = 45;
    /**
     * Neither constructor sets this field and getParam does not use it, so it changes only through
     * its setter.
     */
    private int last_period_start;

    /**
     * Sets every field except last_period_start, which stays 0. The given luteal_days,
     * cycle_length_count and abnormal_cycle_days replace the defaults of 14, 0 and 45.
     */
    public User(Long id, int sync_time, int is_deleted, int sync_status,
                int time_zone, int dateline, long pk, String device, String system_version,
                int is_tourist, int purpose, int birthday, int blood_days,
                int cycle_days, int luteal_days, int cycle_length_count, int abnormal_cycle_days) {
        this.id = id;
        this.sync_time = sync_time;
        this.is_deleted = is_deleted;
        this.sync_status = sync_status;
        this.time_zone = time_zone;
        this.dateline = dateline;
        this.pk = pk;
        this.device = device;
        this.system_version = system_version;
        this.is_tourist = is_tourist;
        this.purpose = purpose;
        this.birthday = birthday;
        this.blood_days = blood_days;
        this.cycle_days = cycle_days;
        this.luteal_days = luteal_days;
        this.cycle_length_count = cycle_length_count;
        this.abnormal_cycle_days = abnormal_cycle_days;
    }

    /**
     * Keeps the declared defaults: luteal_days 14, abnormal_cycle_days 45, cycle_length_count 0,
     * time_zone from DateFormatter's offset at construction, and zero or null in every other
     * field.
     */
    public User() {
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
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
    public void setPk(long pk) {
        this.pk = pk;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getSystem_version() {
        return system_version;
    }

    public void setSystem_version(String system_version) {
        this.system_version = system_version;
    }

    public int getIs_tourist() {
        return is_tourist;
    }

    public void setIs_tourist(int is_tourist) {
        this.is_tourist = is_tourist;
    }

    public int getPurpose() {
        return purpose;
    }

    public void setPurpose(int purpose) {
        this.purpose = purpose;
    }

    /**
     * Each of these three checks compares purpose with a single constant, so at most one of them
     * is true and all are false for an unknown purpose.
     */
    public boolean isTrackCycle(){
        return PURPOSE_TRACK_CYCLE == purpose;
    }

    public boolean isAvoidPregnancy(){
        return PURPOSE_AVOID_PREGNANCY == purpose;
    }

    public boolean isTryToConceive(){
        return PURPOSE_CONCEIVE == purpose;
    }

    public int getBirthday() {
        return birthday;
    }

    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    public int getBlood_days() {
        return blood_days;
    }

    public void setBlood_days(int blood_days) {
        this.blood_days = blood_days;
    }

    public int getCycle_days() {
        return cycle_days;
    }

    public void setCycle_days(int cycle_days) {
        this.cycle_days = cycle_days;
    }

    public int getLuteal_days() {
        return luteal_days;
    }

    public void setLuteal_days(int luteal_days) {
        this.luteal_days = luteal_days;
    }

    public int getCycle_length_count() {
        return cycle_length_count;
    }

    public void setCycle_length_count(int cycle_length_count) {
        this.cycle_length_count = cycle_length_count;
    }

    /**
     * Builds a new PeriodCalcParam on each call, with arguments in the order cycle_days,
     * blood_days, luteal_days, abnormal_cycle_days, cycle_length_count. The ints are passed by
     * value, so later setter calls do not change an object already returned.
     */
    public PeriodCalcParam getParam() {
        return new PeriodCalcParam(cycle_days, blood_days, luteal_days, abnormal_cycle_days, cycle_length_count);
    }

    public int getAbnormal_cycle_days() {
        return abnormal_cycle_days;
    }

    public void setAbnormal_cycle_days(int abnormal_cycle_days) {
        this.abnormal_cycle_days = abnormal_cycle_days;
    }

    public int getLast_period_start() {
        return last_period_start;
    }

    public void setLast_period_start(int last_period_start) {
        this.last_period_start = last_period_start;
    }
}
