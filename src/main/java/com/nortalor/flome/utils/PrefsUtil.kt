/*
 * Keeps the app's persisted settings and small cached objects in two private SharedPreferences
 * files: config.ini for account and user data such as the token, uid, user info and record sort
 * orders, and machine.ini for device-wide flags, language and consent. Each getter reads one key
 * with a fixed default, and each setter goes through a private put helper that writes with
 * apply(), so later reads see the new value at once while the disk write happens in the
 * background. Objects, lists and maps are stored as JSON text through GsonUtil or Gson and parsed
 * back on read, and several getters fall back to built-in defaults when the parse yields null.
 * Both stores are opened when the object is first touched, so FloMeApplication.mContext must
 * already be set before any call here.
 */
package com.nortalor.flome.utils

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import calendar.records.RecordsBuilder
import app.util.DateFormatter
import app.util.GsonUtil
import com.nortalor.flome.FloMeApplication
import com.nortalor.flome.entity.AlarmEntity
import com.nortalor.flome.entity.Config
import com.nortalor.flome.entity.LocalRecordsItemEntity
import com.nortalor.flome.entity.UserInfo
import com.nortalor.flome.ui.aichat.widget.AiChatInputView
import com.nortalor.flome.ui.calendar.entity.RecordsSortEntity
import com.nortalor.flome.ui.calendar.entity.WaterSettingsEntity
import com.nortalor.flome.ui.home.entity.DecorateEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * A Kotlin object, so both stores are opened once per process and every caller shares the same
 * SharedPreferences instances.
 */
object PrefsUtil {
    /**
     * Account-side store; clearConfigPrefs wipes all of it, including uid, tokens, sorts, alarms
     * and cached JSON.
     */
    private val configPrefs: SharedPreferences =
        FloMeApplication.mContext.getSharedPreferences("config.ini", Context.MODE_PRIVATE)
    /**
     * Device-side store; it is untouched by clearConfigPrefs, so values such as backupAllUserIds,
     * language and policy consent survive clearing the config store.
     */
    private val machinePrefs: SharedPreferences =
        FloMeApplication.mContext.getSharedPreferences("machine.ini", Context.MODE_PRIVATE)

    /*******************默认日历排序方式**********************/
    private fun getDefaultSort(): List<RecordsSortEntity> = listOf(
        RecordsSortEntity(304, RecordsBuilder.getRecordName(304), true),
        RecordsSortEntity(32, RecordsBuilder.getRecordName(32), true),
        RecordsSortEntity(80, RecordsBuilder.getRecordName(80), true),
        RecordsSortEntity(48, RecordsBuilder.getRecordName(48), true),
        RecordsSortEntity(64, RecordsBuilder.getRecordName(64), true),
        RecordsSortEntity(112, RecordsBuilder.getRecordName(112), true),
        RecordsSortEntity(144, RecordsBuilder.getRecordName(144), true),
        RecordsSortEntity(128, RecordsBuilder.getRecordName(128), true)
    )

    /**
     * Builds the calendar sort used when nothing is saved for a (recordStatus, user) key, choosing
     * entries by user. Traced: user 0 gives 16, 32, 48, 64, 80, 96, 112, 128, 144, 256, 272 (11
     * entries); user 1 gives 16, 32, 320, 336, 352 (5 entries); user 2 or 3 gives the user 0 list
     * without 64 (10 entries). Every entry starts with its flag set to true.
     */
    private fun getDefaultCalendarRecordSort(user: Int): List<RecordsSortEntity> {
        val defaultSort = mutableListOf<RecordsSortEntity>()
        defaultSort.add(RecordsSortEntity(16, RecordsBuilder.getRecordName(16), true))
        defaultSort.add(RecordsSortEntity(32, RecordsBuilder.getRecordName(32), true))

        // For user 1 the code becomes 320, but the name is still looked up with 48; the same
        // pairing holds for 336 with 80 and 352 with 112 below.
        if (user == 1)
            defaultSort.add(RecordsSortEntity(320, RecordsBuilder.getRecordName(48), true))
        else
            defaultSort.add(RecordsSortEntity(48, RecordsBuilder.getRecordName(48), true))

        // Only users other than 1, 2 and 3 get code 64, so any unlisted user value, including 0
        // and negatives, takes this branch.
        if (user != 2 && user != 3 && user != 1) {
            defaultSort.add(RecordsSortEntity(64, RecordsBuilder.getRecordName(64), true))
        }

        if (user == 1)
            defaultSort.add(RecordsSortEntity(336, RecordsBuilder.getRecordName(80), true))
        else
            defaultSort.add(RecordsSortEntity(80, RecordsBuilder.getRecordName(80), true))

        // User 1 ends with the three shifted codes only; every other user also gets 96 and, below,
        // the four trailing codes.
        if (user != 1) {
            defaultSort.add(RecordsSortEntity(96, RecordsBuilder.getRecordName(96), true))
        }

        if (user == 1)
            defaultSort.add(RecordsSortEntity(352, RecordsBuilder.getRecordName(112), true))
        else
            defaultSort.add(RecordsSortEntity(112, RecordsBuilder.getRecordName(112), true))

        if (user != 1) {
            defaultSort.add(RecordsSortEntity(128, RecordsBuilder.getRecordName(128), true))
            defaultSort.add(RecordsSortEntity(144, RecordsBuilder.getRecordName(144), true))
            defaultSort.add(RecordsSortEntity(256, RecordsBuilder.getRecordName(256), true))
            defaultSort.add(RecordsSortEntity(272, RecordsBuilder.getRecordName(272), true))
        }
        return defaultSort
    }


    /**
     * The put helpers open a fresh editor per call and apply() it, so two setters called back to
     * back are two separate asynchronous writes, not one atomic change.
     */
    private fun putFloat(prefs: SharedPreferences, key: String, value: Float) {
        prefs.edit().putFloat(key, value).apply()
    }

    private fun putInt(prefs: SharedPreferences, key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }

    private fun putLong(prefs: SharedPreferences, key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }

    /**
     * A null value passed to SharedPreferences.Editor.putString removes the key, so the next read
     * returns the getter's default.
     */
    private fun putString(prefs: SharedPreferences, key: String, value: String?) {
        prefs.edit().putString(key, value).apply()
    }

    private fun putStringSet(prefs: SharedPreferences, key: String, value: Set<String>?) {
        prefs.edit().putStringSet(key, value).apply()
    }

    private fun putBoolean(prefs: SharedPreferences, key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    fun getPurpose() = configPrefs.getInt("purpose", 0)
    fun setPurpose(purpose: Int) = putInt(configPrefs, "purpose", purpose)

    fun isVisitor() = configPrefs.getBoolean("isVisitor", false)
    fun setVisitor(visitor: Boolean) = putBoolean(configPrefs, "isVisitor", visitor)

    /**
     * The elvis turns a missing value into an empty string, so callers always get a non-null
     * token; setAccessToken(null) removes the key and this then returns "".
     */
    fun getAccessToken() = configPrefs.getString("AccessToken", "") ?: ""
    fun setAccessToken(accessToken: String?) = putString(configPrefs, "AccessToken", accessToken)

    fun getRegister() = configPrefs.getBoolean("isRegister", false)
    fun setRegister(register: Boolean) = putBoolean(configPrefs, "isRegister", register)

    /**
     * Unlike getAccessToken, this returns String? without an elvis, so callers must handle null
     * themselves.
     */
    fun getPushUrl() = configPrefs.getString("pushUrl", "")
    fun setPushUrl(pushUrl: String) = putString(configPrefs, "pushUrl", pushUrl)

    /**
     * Stored in the device store, so the value survives clearConfigPrefs.
     */
    fun getError() = machinePrefs.getString("Error", "") ?: ""
    fun setError(error: String) = putString(machinePrefs, "Error", error)

    fun getUid() = configPrefs.getInt("uid", 0)
    /**
     * Besides saving the uid, this also records it in the device-side backupAllUserIds set, so
     * each uid ever set here stays listed after the config store is cleared.
     */
    fun setUid(uid: Int) {
        putInt(configPrefs, "uid", uid)
        addBackupUserId(uid.toString())
    }

    fun getSyncTime() = configPrefs.getString("sync_time", "")
    fun setSyncTime(syncTime: String?) = putString(configPrefs, "sync_time", syncTime)

    fun setPullTime(pullTime: Int) = putInt(configPrefs, "pull_time", pullTime)

    /**
     * Generic flag access that reads and writes any caller-chosen key in the config store; such a
     * key shares one namespace with every named key in this object.
     */
    fun getFlag(key: String) = configPrefs.getBoolean(key, false)
    fun setFlag(key: String, value: Boolean) = putBoolean(configPrefs, key, value)

    /**
     * Returns null, not an empty string, when no code has been saved or after removeAccessCode.
     */
    fun getAccessCode() = machinePrefs.getString("access_code", null)
    fun setAccessCode(code: String) = putString(machinePrefs, "access_code", code)
    fun removeAccessCode() = machinePrefs.edit().remove("access_code").apply()

    fun getFirstSystemLanguage() = machinePrefs.getBoolean("firstSystemLanguage", true)
    fun setFirstSystemLanguage(value: Boolean) = putBoolean(machinePrefs, "firstSystemLanguage", value)

    /** 0 simplified Chinese, 1 traditional Chinese, 2 English (see LanguageHelper). */
    fun getLanguage() = machinePrefs.getInt("language", 0)
    fun setLanguage(language: Int) = putInt(machinePrefs, "language", language)

    fun getAgreePolicy() = machinePrefs.getBoolean("isAgreePolicy", false)
    fun setAgreePolicy(value: Boolean) = putBoolean(machinePrefs, "isAgreePolicy", value)

    fun getThirdKeyConfigs() = machinePrefs.getString("ThirdKeyConfigs", null)
    fun setThirdKeyConfigs(content: String) = putString(machinePrefs, "ThirdKeyConfigs", content)

    fun getLoginChannel() = machinePrefs.getInt("loginChannel", 0)
    fun setLoginChannel(loginChannel: Int) = putInt(machinePrefs, "loginChannel", loginChannel)

    fun getEnvironment() = machinePrefs.getInt("ENVIRONMENT", 0)
    fun setEnvironment(environment: Int) = putInt(machinePrefs, "ENVIRONMENT", environment)

    /**
     * Defaults to true, so a fresh install reads true until setFirstOpen(false) is called.
     */
    fun getFirstOpen() = machinePrefs.getBoolean("firstOpen", true)
    fun setFirstOpen(value: Boolean) = putBoolean(machinePrefs, "firstOpen", value)

    fun getHasGuideShowed() = machinePrefs.getBoolean("hasGuideShowed", false)
    fun setHasGuideShowed(value: Boolean) = putBoolean(machinePrefs, "hasGuideShowed", value)

    fun getSplashShowTime() = machinePrefs.getLong("SplashShowTime", 0L)
    fun setSplashShowTime(time: Long) = putLong(machinePrefs, "SplashShowTime", time)

    fun getAdBlockState() = machinePrefs.getInt("AdBlockState", 0)

    /** 0 serves GDT interstitials and banners, any other value AdMob. */
    fun getAdChannel() = machinePrefs.getInt("adChannel", 0)
    fun getLastAdShowTime() = machinePrefs.getLong("lastAdShowTime", 0L)
    fun setLastAdShowTime(time: Long) = putLong(machinePrefs, "lastAdShowTime", time)

    /** Ads load only after the privacy policy was agreed to. */
    fun isAdAllowed() = getAgreePolicy()

    fun isShowEditCalendarGuide() = machinePrefs.getBoolean("ShowEditCalendarGuide", true)
    fun setShowEditCalendarGuide(value: Boolean) = putBoolean(machinePrefs, "ShowEditCalendarGuide", value)

    fun getVersionWhenInstall() = machinePrefs.getString("VersionWhenInstall", "")
    fun setVersionWhenInstall(versionName: String) = putString(machinePrefs, "VersionWhenInstall", versionName)

    fun getVersionNameWhenLastUpdateInfoDialogShow() = machinePrefs.getString("VersionNameWhenLastUpdateInfoDialogShow", null)
    fun setVersionNameWhenLastUpdateInfoDialogShow(versionName: String) = putString(machinePrefs, "VersionNameWhenLastUpdateInfoDialogShow", versionName)

    /**
     * Parses the stored JSON back into a DecorateEntity; with nothing stored the parse input is an
     * empty string.
     */
    fun getLastDecorateData() = GsonUtil.fromJson(configPrefs.getString("LastDecorateData", ""), DecorateEntity::class.java)
    /**
     * Reads true until resetDecorateHelp writes false, since no other code here writes this key.
     */
    fun getHasShowedDecorateHelp() = configPrefs.getBoolean("has_showed_decorate_help", true)
    fun resetDecorateHelp() = putBoolean(configPrefs, "has_showed_decorate_help", false)

    fun setLastDecorateData(entity: DecorateEntity?) {
        // A null entity returns early and leaves the previous saved data in place instead of
        // clearing it.
        entity ?: return
        putString(configPrefs, "LastDecorateData", GsonUtil.toJson(entity))
    }

    /**
     * The Config object lives in the device store as JSON, so it survives clearConfigPrefs.
     */
    fun getConfig() = GsonUtil.fromJson(machinePrefs.getString("Config", ""), Config::class.java)
    fun setConfig(config: Config) = putString(machinePrefs, "Config", GsonUtil.toJson(config))

    /**
     * Both clears go through apply(), so the on-disk files are emptied asynchronously while
     * in-memory reads are cleared at once.
     */
    fun clearConfigPrefs() = configPrefs.edit().clear().apply()
    fun clearMachinePrefs() = machinePrefs.edit().clear().apply()

    fun getTouristAccessToken() = machinePrefs.getString("TouristAccessToken", "") ?: ""
    fun setTouristAccessToken(token: String?) = putString(machinePrefs, "TouristAccessToken", token)

    fun setWeightSettingHeight(height: Float) = putFloat(configPrefs, "WeightSetting_Height", height)
    /**
     * Reads 160f until a height is saved; the weight getter below reads 50f in the same way.
     */
    fun getWeightSettingHeight() = configPrefs.getFloat("WeightSetting_Height", 160f)

    fun setWeightSettingWeight(weight: Float) = putFloat(configPrefs, "WeightSetting_Weight", weight)
    fun getWeightSettingWeight() = configPrefs.getFloat("WeightSetting_Weight", 50f)

    /** Unit code of shown weights (WeightConverter): 16 kilograms, 32 pounds. */
    fun getWeightUnit() = configPrefs.getInt("WeightUnit", 16)

    fun setPersonalStatisticsSort(sortedList: List<RecordsSortEntity>) =
        putString(configPrefs, "PersonalStatisticsSort", GsonUtil.toJson(sortedList))

    /**
     * Falls back to getDefaultSort's eight entries when the stored JSON parses to null; a
     * TypeToken is needed so Gson yields a list of RecordsSortEntity rather than untyped maps.
     */
    fun getPersonalStatisticsSort(): List<RecordsSortEntity> {
        return GsonUtil.fromJson(configPrefs.getString("PersonalStatisticsSort", ""),
            object : TypeToken<ArrayList<RecordsSortEntity>>() {}.type) ?: getDefaultSort()
    }

    fun getWaterSetting(): WaterSettingsEntity? {
        return GsonUtil.fromJson(configPrefs.getString("waterSetting", ""), WaterSettingsEntity::class.java)
    }

    fun setWaterSetting(waterSettings: WaterSettingsEntity) {
        putString(configPrefs, "waterSetting", GsonUtil.toJson(waterSettings))
    }

    /**
     * The caller's key is used as-is in the config store, so alarm keys share a namespace with
     * every other key there.
     */
    fun setAlarm(key: String, alarmInfo: AlarmEntity) {
        putString(configPrefs, key, GsonUtil.toJson(alarmInfo))
    }

    /**
     * Reads an alarm by key, first moving any copy still kept in the device store over to the
     * config store.
     */
    fun getAlarm(key: String): AlarmEntity? {
        // alarm still stored in the machine prefs is moved to the config prefs
        val infoFromMachine = machinePrefs.getString(key, "")
        // Only a non-empty device-store value triggers the move; otherwise the lookup goes
        // straight to the config store.
        if (!TextUtils.isEmpty(infoFromMachine)) {
            // If the stored text parses to null, the also block is skipped, the device copy stays,
            // and control falls through to the config-store read below.
            return GsonUtil.fromJson(infoFromMachine, AlarmEntity::class.java)?.also {
                // The alarm is written to the config store before the device copy is removed, so a
                // failure between the two steps leaves a copy in at least one store.
                setAlarm(key, it)
                // commit() writes synchronously here, unlike the apply() used by the put helpers.
                machinePrefs.edit().remove(key).commit()
            }
        }
        // for new alarm
        return GsonUtil.fromJson(configPrefs.getString(key, ""), AlarmEntity::class.java)
    }

    fun setRecordSort(sortedList: List<RecordsSortEntity>, recordStatus: Int, user: Int) {
        // Status 0 with user 0 keeps the plain key; any other pair builds a suffix, e.g.
        // recordStatus 1 and user 2 give "CalendarRecordSort-1-2". getRecordSort must build the
        // key the same way or saved orders will not be found.
        val key = if (recordStatus == 0 && user == 0) "CalendarRecordSort" else "CalendarRecordSort-${recordStatus}-${user}"
        putString(configPrefs, key, GsonUtil.toJson(sortedList))
    }

    fun getRecordSort(recordStatus: Int, user: Int): List<RecordsSortEntity> {
        val key = if (recordStatus == 0 && user == 0) "CalendarRecordSort" else "CalendarRecordSort-${recordStatus}-${user}"
        // A missing or unparseable entry falls back to getDefaultCalendarRecordSort, which depends
        // only on user, so two statuses for the same user share one default.
        return GsonUtil.fromJson(configPrefs.getString(key, ""), object : TypeToken<ArrayList<RecordsSortEntity>>() {}.type) ?: getDefaultCalendarRecordSort(user)
    }

    fun getCaptureEditGuideShowed() = configPrefs.getBoolean("CaptureEditGuideShowed", false)
    fun setCaptureEditGuideShowed(value: Boolean) = putBoolean(configPrefs, "CaptureEditGuideShowed", value)

    fun getCalendarTipShowed() = machinePrefs.getBoolean("CalendarTipShowed", false)
    fun setCalendarTipShowed(value: Boolean) = putBoolean(machinePrefs, "CalendarTipShowed", value)

    fun getRecordPeriodStartTipShowed() = machinePrefs.getBoolean("RecordPeriodStartTipShowed", false)
    fun setRecordPeriodStartTipShowed(value: Boolean) = putBoolean(machinePrefs, "RecordPeriodStartTipShowed", value)

    fun getRecordPeriodFinishTipShowed() = machinePrefs.getBoolean("RecordPeriodFinishTipShowed", false)
    fun setRecordPeriodFinishTipShowed(value: Boolean) = putBoolean(machinePrefs, "RecordPeriodFinishTipShowed", value)

    fun getFamilyModelExitTipShowed() = machinePrefs.getBoolean("FamilyModelExitTipShowed", false)
    fun setFamilyModelExitTipShowed(value: Boolean) = putBoolean(machinePrefs, "FamilyModelExitTipShowed", value)

    fun getFamilyModelTipShowed() = machinePrefs.getBoolean("FamilyModelTipShowed", false)
    fun setFamilyModelTipShowed(value: Boolean) = putBoolean(machinePrefs, "FamilyModelTipShowed", value)

    fun getHomeNewUserTipShowed() = machinePrefs.getBoolean("HomeNewUserTipShowed", false)
    fun setHomeNewUserTipShowed(value: Boolean) = putBoolean(machinePrefs, "HomeNewUserTipShowed", value)

    /**
     * The stored name is passed to ViewMode.valueOf, which throws IllegalArgumentException for
     * text that is not a constant name; with nothing stored it reads "INPUT".
     */
    fun getAIChatInputViewMode() = AiChatInputView.ViewMode.valueOf(machinePrefs.getString("AIChatInputViewMode", "INPUT")!!)
    fun setAIChatInputViewMode(mode: AiChatInputView.ViewMode) = putString(machinePrefs, "AIChatInputViewMode", mode.name)

    fun getHasAITipShowed() = machinePrefs.getBoolean("hasAITipShowed", false)
    fun setHasAITipShowed(value: Boolean) = putBoolean(machinePrefs, "hasAITipShowed", value)

    fun getAddAppWidget1() = machinePrefs.getBoolean("AddAppWidget1", false)
    fun setAddAppWidget1(value: Boolean) = putBoolean(machinePrefs, "AddAppWidget1", value)

    fun getAddAppWidget2() = machinePrefs.getBoolean("AddAppWidget2", false)
    fun setAddAppWidget2(value: Boolean) = putBoolean(machinePrefs, "AddAppWidget2", value)

    fun getAddAppWidget3() = machinePrefs.getBoolean("AddAppWidget3", false)
    fun setAddAppWidget3(value: Boolean) = putBoolean(machinePrefs, "AddAppWidget3", value)

    fun getAddAppWidget4() = machinePrefs.getBoolean("AddAppWidget4", false)
    fun setAddAppWidget4(value: Boolean) = putBoolean(machinePrefs, "AddAppWidget4", value)

    fun getAddAppWidget5() = machinePrefs.getBoolean("AddAppWidget5", false)
    fun setAddAppWidget5(value: Boolean) = putBoolean(machinePrefs, "AddAppWidget5", value)

    fun getAddAppWidget6() = machinePrefs.getBoolean("AddAppWidget6", false)
    fun setAddAppWidget6(value: Boolean) = putBoolean(machinePrefs, "AddAppWidget6", value)

    fun getAddAppWidget7() = machinePrefs.getBoolean("AddAppWidget7", false)
    fun setAddAppWidget7(value: Boolean) = putBoolean(machinePrefs, "AddAppWidget7", value)

    /**
     * Adds to the set held in the device store; a duplicate id leaves the set unchanged.
     */
    fun addBackupUserId(userId: String) {
        // The set from getStringSet must not be modified in place, so it is copied into a new
        // mutable set before adding.
        val ids = getBackupAllUserIds().toMutableSet()
        ids.add(userId)
        putStringSet(machinePrefs, "backupAllUserIds", ids)
    }

    fun getBackupAllUserIds(): Set<String> {
        // Returns an empty set when the key is absent.
        return machinePrefs.getStringSet("backupAllUserIds", emptySet()) ?: emptySet()
    }

    /**
     * True only when the permission string is in the stored set; no set yet gives false.
     */
    fun isPermissionDeniedNeverAsk(permission: String): Boolean {
        return machinePrefs.getStringSet("PermissionDeniedNeverAsk", null)
            ?.contains(permission) ?: false
    }

    fun setPermissionDeniedNeverAsk(permission: String, isNeverAsk: Boolean) {
        // Copies the stored set (or starts empty) because the instance returned by getStringSet
        // must not be modified in place.
        val sets = machinePrefs.getStringSet("PermissionDeniedNeverAsk", null)?.toMutableSet()
            ?: mutableSetOf()
        // Adding an existing entry or removing an absent one leaves the set as it was, but the set
        // is rewritten either way.
        if (isNeverAsk)
            sets.add(permission)
        else
            sets.remove(permission)
        putStringSet(machinePrefs, "PermissionDeniedNeverAsk", sets)
    }

    fun setCycleSequenceOpen(value: Boolean) {
        putBoolean(configPrefs, "cycleSequenceOpen", value)
    }

    /**
     * Defaults to true until a value is set; the same holds for the two getters below.
     */
    fun getCycleSequenceOpen() = configPrefs.getBoolean("cycleSequenceOpen", true)

    fun setWxMiniProgramType(value: Boolean) {
        putBoolean(configPrefs, "WxMiniProgramType", value)
    }

    fun getWxMiniProgramType() = configPrefs.getBoolean("WxMiniProgramType", true)

    fun setFirstPost(value: Boolean) {
        putBoolean(configPrefs, "isFirstPost", value)
    }

    fun getFirstPost() = configPrefs.getBoolean("isFirstPost", true)

    /**
     * Only ever writes true; no method here sets this key back to false except clearConfigPrefs.
     */
    fun setNewLetterChecked() {
        putBoolean(configPrefs, "is_check_new_letter", true)
    }

    fun getNewLetterChecked() = configPrefs.getBoolean("is_check_new_letter", false)

    /**
     * Stores the current wall-clock time in milliseconds; isNewLetterNeverFetched and
     * isFetchNewLetterDue read the same key.
     */
    fun setFetchNewLetterTime() {
        putLong(configPrefs, "is_fetch_new_letter", System.currentTimeMillis())
    }

    /**
     * A stored 0 (or no value) counts as never fetched.
     */
    fun isNewLetterNeverFetched() = configPrefs.getLong("is_fetch_new_letter", 0) == 0L

    //Never fetched, or less than 24 hours have passed since the last fetch
    fun isFetchNewLetterDue(): Boolean {
        val lastFetchTime = configPrefs.getLong("is_fetch_new_letter", 0)
        // With no fetch time stored, the check returns true at once.
        if (lastFetchTime == 0L) {
            return true
        } else {
            val currentTimeMillis = System.currentTimeMillis()
            // Integer division truncates to whole hours. For example, 5 hours ago gives 5 and
            // returns true, 23 h 59 min gives 23 and returns true, and 30 hours gives 30 and
            // returns false.
            val diff = (currentTimeMillis - lastFetchTime) / 3600000 //Convert to hours
            return diff < 24
        }
    }

    fun setLocalRecordsItem(entity: LocalRecordsItemEntity?) {
        // Stores today's date string, then '#', then the entity's JSON, so the cached item is tied
        // to the day it was saved.
        putString(configPrefs, "localRecordsItem", "${DateFormatter.getTodayDate()}#${GsonUtil.toJson(entity)}")
    }
    fun getLocalRecordsItem(): LocalRecordsItemEntity? {
        // Splits the stored text at every '#'; index 0 is the saved date and index 1 the JSON.
        val cacheValue = configPrefs.getString("localRecordsItem", "")?.split("#")
        // An empty stored value splits into [""], which never equals today's date, so nothing
        // stored yields null.
        if (cacheValue != null && cacheValue[0] == DateFormatter.getTodayDate()) {
            // Only the part between the first and second '#' is parsed.
            return GsonUtil.fromJson(cacheValue[1], LocalRecordsItemEntity::class.java)
        }
        return null
    }
    fun removeInvalidLocalRecordsItem() {
        val cacheValue = configPrefs.getString("localRecordsItem", "")?.split("#")
        // Any value not dated today, including an already empty one, is overwritten with an empty
        // string.
        if (cacheValue != null && cacheValue[0] != DateFormatter.getTodayDate()) {
            putString(configPrefs, "localRecordsItem", "")
        }
    }

    fun setInsightRedPointStatus(value: Boolean) {
        putBoolean(configPrefs, "insightRedPointStatus", value)
    }

    /** The insight red point set by setInsightRedPointStatus, as the web pages read it. */
    fun getInsightToday() = configPrefs.getBoolean("insightRedPointStatus", false)

    fun setHasReadActivityIds(hasReadIds: List<Int>) {
        // Uses a plain Gson instance rather than GsonUtil; the matching getter parses it back the
        // same way.
        putString(configPrefs, "has_read_activity_id", Gson().toJson(hasReadIds))
    }

    fun getHasReadActivityIds(): ArrayList<Int> {
        val str = configPrefs.getString("has_read_activity_id", "")
        // An empty or absent value gives a new empty list; otherwise the JSON is parsed with a
        // TypeToken into ArrayList<Int>.
        return if (TextUtils.isEmpty(str)) arrayListOf() else Gson().fromJson(
            str, object : TypeToken<ArrayList<Int>>() {}.type
        )
    }

    fun setHasReadArticleIds(hasReadIds: List<Int>) {
        putString(configPrefs, "has_read_id", Gson().toJson(hasReadIds))
    }

    fun getHasReadArticleIds(): ArrayList<Int> {
        val str = configPrefs.getString("has_read_id", "")
        // Same scheme as the activity ids, but on its own key, so the two lists never mix.
        return if (TextUtils.isEmpty(str)) arrayListOf() else Gson().fromJson(
            str, object : TypeToken<ArrayList<Int>>() {}.type
        )
    }

    fun setUserInfo(userInfo: UserInfo) {
        putString(configPrefs, "userInfo", GsonUtil.toJson(userInfo))
    }

    fun getUserInfo(): UserInfo? {
        // With nothing saved, the parse input is an empty string.
        return GsonUtil.fromJson(configPrefs.getString("userInfo", ""), UserInfo::class.java)
    }

    /**
     * Defaults to -1 until a mode is saved.
     */
    fun getAppNightMode() = configPrefs.getInt("AppNightMode2", -1)
    fun setAppNightMode(mode: Int) = putInt(configPrefs, "AppNightMode2", mode)

    /** Index into themeIcons of the older home; 0 is the default theme. */
    fun getTheme() = configPrefs.getInt("theme", 0)

    /**
     * Read-modify-write of the whole map: it loads all records, puts this pair (a repeated first
     * value replaces the earlier second value), then rewrites the full JSON.
     */
    fun addChatRecord(chatRecord: Pair<String, String>) {
        TagLogger.error("save $chatRecord")
        val chatRecords = getChatRecordMap()
        chatRecords[chatRecord.first] = chatRecord.second
        putString(configPrefs, "chatRecordMap", GsonUtil.toJson(chatRecords))
    }

    fun getChatRecordMap(): HashMap<String, String> {
        // A null parse result becomes a new empty map, so addChatRecord always has a map to
        // modify.
        return GsonUtil.fromJson(configPrefs.getString("chatRecordMap", ""),
            object : TypeToken<HashMap<String, String>>() {}.type) ?: hashMapOf()
    }

    fun setOriginTimeZone(timeZone: Int) {
        putInt(machinePrefs, "OriginTimeZone", timeZone)
    }

    fun getOriginTimeZone(): Int {
        // Reads 8 when no time zone has been saved; it lives in the device store, so clearing the
        // config store keeps it.
        return machinePrefs.getInt("OriginTimeZone", 8)
    }

    fun checkTodayKnowledge(date: String): Boolean {
        // True only when the given date equals the stored string exactly; with nothing stored the
        // comparison is against "", so any non-empty date gives false.
        val isCheckedToday = date == configPrefs.getString("is_check_today_knowledge", "")
        return isCheckedToday
    }

    fun setTodayKnowledgeDate(date: String) {
        // Calls the editor directly rather than the putString helper, but still applies the write
        // asynchronously in the same way.
        configPrefs.edit().putString("is_check_today_knowledge", date).apply()
    }
}
