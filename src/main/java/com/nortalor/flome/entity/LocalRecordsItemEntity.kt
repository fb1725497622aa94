/*
 * Holds one day's locally recorded entries and merges incoming sync State values into them.
 * List-type fields are kept as comma-joined strings. getRecordsListByType splits one of them into
 * a mutable list chosen by a TYPE_ constant, the merge helpers add values and drop duplicates, and
 * saveRecordsByType joins the list back into the same field. handleRecordsData runs this for every
 * field of a State and reports whether any field went from empty or zero to holding a value.
 */
package com.nortalor.flome.entity

import com.nortalor.flome.db.sync.State

data class LocalRecordsItemEntity(
    var mood: Int = 0,
    var sex_status: String = "",
    var symptoms: String = "",
    var cervical_mucus: String = "",
    var weight: Int = 0,
    var water: Int = 0,
    var exercise: String = "",
    var menstrual_flow: String = "",
    var menstrual_tool: String = "",
    var menstrual_blood_clot: String = "",
    var sort: String = SORT_DEFAULT, //排序为默认排序
    var cervical_mucus_color: String = "",  //分泌物颜色
    var cervical_mucus_smell: String = "",  //分泌物气味
    var cervical_mucus_symptom: String = "",    //分泌物症状
) : JsonTag {
    /**
     * Integer keys that pick which comma-joined field the list helpers read or write; any other
     * value reads as an empty list and writes nothing.
     */
    companion object {
        const val TYPE_SEX_STATUS = 0
        const val TYPE_SYMPTOMS = 1
        const val TYPE_CERVICAL_MUCUS = 2
        const val TYPE_EXERCISE = 3
        const val TYPE_MENSTRUAL_FLOW = 4
        const val TYPE_MENSTRUAL_TOOL = 5
        const val TYPE_MENSTRUAL_BLOOD_CLOT = 6
        const val TYPE_CERVICAL_COLOR = 7
        const val TYPE_CERVICAL_SMELL = 8
        const val TYPE_CERVICAL_SYMPTOM = 9

        const val SORT_DEFAULT = "default"
        const val SORT_HEAT = "heat"
        const val SORT_TIME = "time"

        /**
         * Gives each sort key a position: default 0, time 1, heat 2.
         */
        val sortMap = hashMapOf<String, Int>().apply {
            this[SORT_DEFAULT] = 0
            this[SORT_TIME] = 1
            this[SORT_HEAT] = 2
        }
    }

    /**
     * Returns a new list, so callers must pass it to saveRecordsByType for changes to stick. An
     * empty field or an unknown type gives an empty list rather than the single blank entry that
     * splitting "" would give.
     */
    private fun getRecordsListByType(type: Int): MutableList<String> {
        val records = when (type) {
            TYPE_SEX_STATUS -> sex_status
            TYPE_SYMPTOMS -> symptoms
            TYPE_CERVICAL_MUCUS -> cervical_mucus
            TYPE_EXERCISE -> exercise
            TYPE_MENSTRUAL_FLOW -> menstrual_flow
            TYPE_MENSTRUAL_TOOL -> menstrual_tool
            TYPE_MENSTRUAL_BLOOD_CLOT -> menstrual_blood_clot
            TYPE_CERVICAL_COLOR -> cervical_mucus_color
            TYPE_CERVICAL_SMELL -> cervical_mucus_smell
            TYPE_CERVICAL_SYMPTOM -> cervical_mucus_symptom
            else -> null
        }
        return if (records.isNullOrEmpty()) mutableListOf() else records.split(",").toMutableList()
    }

    /**
     * Writes the list back as one comma-joined string into the field chosen by type; an empty list
     * stores an empty string.
     */
    private fun saveRecordsByType(type: Int, recordsList: List<String>) {
        when (type) {
            TYPE_SEX_STATUS -> sex_status = recordsList.joinToString(",")
            TYPE_SYMPTOMS -> symptoms = recordsList.joinToString(",")
            TYPE_CERVICAL_MUCUS -> cervical_mucus = recordsList.joinToString(",")
            TYPE_EXERCISE -> exercise = recordsList.joinToString(",")
            TYPE_MENSTRUAL_FLOW -> menstrual_flow = recordsList.joinToString(",")
            TYPE_MENSTRUAL_TOOL -> menstrual_tool = recordsList.joinToString(",")
            TYPE_MENSTRUAL_BLOOD_CLOT -> menstrual_blood_clot = recordsList.joinToString(",")
            TYPE_CERVICAL_COLOR -> cervical_mucus_color = recordsList.joinToString(",")
            TYPE_CERVICAL_SMELL -> cervical_mucus_smell = recordsList.joinToString(",")
            TYPE_CERVICAL_SYMPTOM -> cervical_mucus_symptom = recordsList.joinToString(",")
        }
    }

    /**
     * Merges a comma-separated string of new values into the field and returns true only when the
     * field was empty and the input was not. Example: field "1,3" with input "3,5" becomes the set
     * {1,3,5}, joined in HashSet order, and returns false. Empty input leaves the field untouched.
     */
    private fun handleMultiSelectedRecords(recordData: String, type: Int): Boolean {
        var isDifferent = false
        if (recordData.isNotEmpty()) {
            val recordsList = getRecordsListByType(type)
            if (recordsList.isEmpty()) {
                isDifferent = true
            }
            recordsList.addAll(recordData.split(","))
            // Passing the list through a HashSet removes duplicates but does not keep the stored
            // order.
            saveRecordsByType(type, ArrayList(HashSet(recordsList)))
        }
        return isDifferent
    }

    /**
     * Adds one nonzero code, stored as its decimal text, to the field's list; zero means no value
     * and changes nothing. For example, an empty field given code 2 becomes "2" and returns true.
     */
    private fun handleSingleSelectedRecords(recordData: Int, type: Int): Boolean {
        var isDifferent = false
        if (recordData != 0) {
            val recordsList = getRecordsListByType(type)
            if (recordsList.isEmpty()) {
                isDifferent = true
            }
            if (!recordsList.contains(recordData.toString())) {
                recordsList.add(recordData.toString())
            }
            saveRecordsByType(type, ArrayList(HashSet(recordsList)))
        }
        return isDifferent
    }

    /**
     * Merges every field of a State into this entity and returns true if any field gained its
     * first value. A null State changes nothing and returns false, and sort is not touched.
     */
    fun handleRecordsData(stateData: State?): Boolean {
        var settingColor = false
        stateData?.let { sData ->
            sData.mood.apply {
                // This test runs before the merge so it sees the old mood. Mood is combined by
                // bitwise OR, so bits already set stay set; for example, 2 or 4 gives 6.
                if (this@apply != 0 && mood == 0) settingColor = true
                mood = mood or sData.mood
            }
            // The single sex code and the sex_status list are merged into one list. The emptiness
            // test below reads the field before the save overwrites it.
            val sexData = getRecordsListByType(TYPE_SEX_STATUS)
            if (sData.sex != 0 && !sexData.contains(sData.sex.toString())) {
                sexData.add(sData.sex.toString())
            }
            if (sData.sex_status.isNotEmpty()) {
                sexData.addAll(sData.sex_status.split(","))
            }
            if (sex_status.isEmpty() && sexData.isNotEmpty()) {
                settingColor = true
            }
            saveRecordsByType(TYPE_SEX_STATUS, ArrayList(HashSet(sexData)))

            handleMultiSelectedRecords(sData.symptoms, TYPE_SYMPTOMS).apply {
                if (this) settingColor = true
            }
            handleSingleSelectedRecords(sData.cervical_mucus_color, TYPE_CERVICAL_COLOR).apply {
                if (this) settingColor = true
            }
            handleSingleSelectedRecords(sData.cervical_mucus, TYPE_CERVICAL_MUCUS).apply {
                if (this) settingColor = true
            }
            handleSingleSelectedRecords(sData.cervical_mucus_smell, TYPE_CERVICAL_SMELL).apply {
                if (this) settingColor = true
            }
            handleSingleSelectedRecords(sData.cervical_mucus_symptom, TYPE_CERVICAL_SYMPTOM).apply {
                if (this) settingColor = true
            }

            handleMultiSelectedRecords(sData.exercise, TYPE_EXERCISE).apply {
                if (this) settingColor = true
            }
            handleSingleSelectedRecords(sData.menstrual_flow, TYPE_MENSTRUAL_FLOW).apply {
                if (this) settingColor = true
            }
            handleMultiSelectedRecords(sData.menstrual_tool_multi, TYPE_MENSTRUAL_TOOL).apply {
                if (this) settingColor = true
            }
            handleSingleSelectedRecords(sData.menstrual_blood_clot, TYPE_MENSTRUAL_BLOOD_CLOT).apply {
                if (this) settingColor = true
            }

            // Weight and water are replaced, not merged, whenever the incoming value is nonzero.
            if (sData.weight != 0) {
                if (weight == 0) settingColor = true
                weight = sData.weight
            }
            if (sData.water != 0) {
                if (water == 0) settingColor = true
                water = sData.water
            }
        }
        return settingColor
    }

    /**
     * Compares the stored strings as text, so the same values in a different order make two
     * entities unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as LocalRecordsItemEntity
        if (mood != other.mood) return false
        if (sex_status != other.sex_status) return false
        if (symptoms != other.symptoms) return false
        if (cervical_mucus != other.cervical_mucus) return false
        if (weight != other.weight) return false
        if (water != other.water) return false
        if (exercise != other.exercise) return false
        if (menstrual_flow != other.menstrual_flow) return false
        if (menstrual_tool != other.menstrual_tool) return false
        if (menstrual_blood_clot != other.menstrual_blood_clot) return false
        return true
    }

    /**
     * Combines the same fields that equals compares, using the usual multiply-by-31 step, so
     * entities that are equal hash alike.
     */
    override fun hashCode(): Int {
        var result = mood
        result = 31 * result + sex_status.hashCode()
        result = 31 * result + symptoms.hashCode()
        result = 31 * result + cervical_mucus.hashCode()
        result = 31 * result + weight
        result = 31 * result + water
        result = 31 * result + exercise.hashCode()
        result = 31 * result + menstrual_flow.hashCode()
        result = 31 * result + menstrual_tool.hashCode()
        result = 31 * result + menstrual_blood_clot.hashCode()
        return result
    }

    override fun toString(): String {
        return "LocalRecordsItemEntity(mood=$mood, sex_status='$sex_status', symptoms='$symptoms', cervical_mucus='$cervical_mucus', weight=$weight, water=$water, exercise='$exercise', menstrual_flow='$menstrual_flow', menstrual_tool='$menstrual_tool', menstrual_blood_clot='$menstrual_blood_clot', sort='$sort')"
    }
}
