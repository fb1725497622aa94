package calendar.records

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.nortalor.flome.FloMeApplication
import com.nortalor.flome.R
import com.nortalor.flome.db.sync.State
import com.nortalor.flome.entity.ExerciseDuration
import com.nortalor.flome.ui.accompany.entity.HealthyRecordEntity
import com.nortalor.flome.ui.calendar.entity.RecordsDataEntity
import com.nortalor.flome.utils.RecordOption
import com.nortalor.flome.utils.ResourceLists

/**
 * The option catalogues of the day records and the forms they are stored in: moods as bit flags
 * (mask 10 holds moods 2 and 8), symptoms, exercises and the like as id text ("1,6,7"), the
 * single-choice sections as one value.
 *
 * A built record has status 2 when it is recorded, 1 when it can be picked and 0 when another
 * recorded option excludes it.
 */
object RecordsBuilder {

    private const val PICKABLE = 1
    private const val RECORDED = 2
    private const val EXCLUDED = 0

    /** The "fine" symptom, which excludes every other symptom. */
    private const val SYMPTOM_FINE = 1

    @Suppress("UNCHECKED_CAST")
    private fun options(list: List<*>): List<RecordOption> = list as List<RecordOption>

    private val moods get() = options(ResourceLists.getFiveEntries())
    private val sexKinds get() = options(ResourceLists.getTenFlagEntries())
    private val sexOthers get() = options(ResourceLists.getTenKindEntriesList())
    private val symptoms get() = options(ResourceLists.getFiveStyleEntries())
    private val exercises get() = options(ResourceLists.getThreeTypeEntries())
    private val flows get() = options(ResourceLists.getSixLevelEntries())
    private val tools get() = options(ResourceLists.getFourEntries())
    private val bloodClots get() = options(ResourceLists.getNineEntries())
    private val dysmenorrheas get() = options(ResourceLists.getTwoStateEntries())
    private val mucusKinds get() = options(ResourceLists.getFlagEntries())
    private val mucusColors get() = options(ResourceLists.getThreeStateEntries())
    private val mucusSmells get() = options(ResourceLists.getThreeLevelEntries())
    private val mucusSymptoms get() = options(ResourceLists.getThreeOptionEntries())
    private val folkMoods get() = options(ResourceLists.getTenTypeEntries())
    private val folkSymptoms get() = options(ResourceLists.getTenKindEntries())
    private val folkExercises get() = options(ResourceLists.getTwoTypeEntries())

    // ---- stored forms ----

    /**
     * The set bits of a mask, lowest first: 10 gives [2, 8].
     */
    @JvmStatic
    fun toPowersOfTwo(mask: Int): List<Int> = (0 until 31).map { 1 shl it }.filter { mask and it != 0 }

    /**
     * The inverse of toPowersOfTwo; null gives 0.
     */
    @JvmStatic
    fun combineFlags(flags: List<Int>?): Int = flags.orEmpty().fold(0) { mask, flag -> mask or flag }

    /**
     * "1,6,7" gives [1, 6, 7]; null, blank and non-numeric parts are skipped.
     */
    @JvmStatic
    fun parseIdList(text: String?): List<Int> =
        text.orEmpty().split(",").mapNotNull { it.trim().toIntOrNull() }

    /**
     * The inverse of parseIdList; null gives "".
     */
    @JvmStatic
    fun joinIds(ids: List<Int>?): String = ids.orEmpty().joinToString(",")

    /**
     * Minutes as text, e.g. 90 gives "1小时30分钟", 60 "1小时" and 45 "45分钟".
     */
    @JvmStatic
    fun formatDuration(minutes: Int): String {
        val hours = minutes / 60
        val rest = minutes % 60
        return when {
            hours == 0 -> "${rest}分钟"
            rest == 0 -> "${hours}小时"
            else -> "${hours}小时${rest}分钟"
        }
    }

    /**
     * Sex options that are recorded on their own (stored in sex_status), not instead of each
     * other (stored in sex).
     */
    fun isValidSexOption(type: Int): Boolean = sexOthers.any { it.value == type }

    // ---- names ----

    /**
     * The name of a record section by its type code, as used in the record sort lists.
     */
    fun getRecordName(type: Int): String {
        val res = when (type) {
            16 -> R.string.menstrual_flow
            32 -> R.string.dysmenorrhea
            48, 320 -> R.string.moods
            64 -> R.string.sex
            80, 336 -> R.string.symptoms
            96 -> R.string.lg_cervical_mucus
            112, 352 -> R.string.lg_exercise
            128 -> R.string.weight
            144 -> R.string.lg_drink_water
            256 -> R.string.lg_daily_meditation
            272 -> R.string.lg_note
            304 -> R.string.mine_word5
            else -> return ""
        }
        return FloMeApplication.mContext.getString(res)
    }

    @StringRes
    fun getMoodTitleRes(mood: Int): Int = labelOf(moods, mood)

    @DrawableRes
    fun getMoodIcon(mood: Int): Int = iconOf(moods, mood)

    @StringRes
    fun getSexTitleRes(sex: Int): Int = labelOf(sexKinds + sexOthers, sex)

    @StringRes
    fun getSymptomTitleRes(symptom: Int): Int = labelOf(symptoms, symptom)

    @DrawableRes
    fun getSymptomIcon(symptom: Int): Int = iconOf(symptoms, symptom)

    @StringRes
    fun getExerciseTitleRes(exercise: Int): Int = labelOf(exercises, exercise)

    @StringRes
    fun getMenstrualFlowTitleRes(flow: Int): Int = labelOf(flows, flow)

    @StringRes
    fun getToolTitleRes(tool: Int): Int = labelOf(tools, tool)

    @StringRes
    fun getBloodClotTitleRes(clot: Int): Int = labelOf(bloodClots, clot)

    @StringRes
    fun getDysmenorrheaTitleRes(dysmenorrhea: Int): Int = labelOf(dysmenorrheas, dysmenorrhea)

    @StringRes
    fun getMucusTitleRes(mucus: Int): Int = labelOf(mucusKinds, mucus)

    /** 0 for a value the list does not hold. */
    private fun labelOf(list: List<RecordOption>, value: Int) = list.firstOrNull { it.value == value }?.label ?: 0

    private fun iconOf(list: List<RecordOption>, value: Int) = list.firstOrNull { it.value == value }?.icon ?: 0

    // ---- option lists of one day ----

    fun buildMoodRecords(mood: Int) = build(moods) { mood and it != 0 }

    fun buildFolkMoodRecords(folkMood: Int) = build(folkMoods) { folkMood and it != 0 }

    /**
     * One of the kinds (none, protected, unprotected) excludes the other kinds; the other options
     * are recorded on their own.
     */
    fun buildSexRecords(sex: Int, sexStatus: String?): ArrayList<RecordsDataEntity> {
        val others = parseIdList(sexStatus)
        val kinds = buildSingle(sexKinds, sex)
        if (kinds.any { it.status == RECORDED }) kinds.forEach { if (it.status != RECORDED) it.status = EXCLUDED }
        return kinds.apply { addAll(build(sexOthers) { it in others }) }
    }

    fun buildSymptomRecords(symptoms: String?) = withFineExclusive(build(this.symptoms, parseIdList(symptoms)))

    fun buildFolkSymptomRecords(folkSymptoms: String?) = withFineExclusive(build(this.folkSymptoms, parseIdList(folkSymptoms)))

    /**
     * Each recorded exercise carries its minutes from durations.
     */
    fun buildExerciseRecords(exercise: String?, durations: List<ExerciseDuration> = emptyList()) =
        build(exercises, parseIdList(exercise)).onEach { record ->
            if (record.status == RECORDED) record.duration = durations.firstOrNull { it.exercise_id == record.type }?.duration
        }

    fun buildFolkExerciseRecords(folkExercise: String?) = build(folkExercises, parseIdList(folkExercise))

    fun buildMenstrualToolRecords(toolMulti: String?) = build(tools, parseIdList(toolMulti))

    fun buildMenstrualFlowRecords(flow: Int) = buildSingle(flows, flow)

    fun buildBloodClotRecords(clot: Int) = buildSingle(bloodClots, clot)

    fun buildDysmenorrheaRecords(dysmenorrhea: Int) = buildSingle(dysmenorrheas, dysmenorrhea)

    fun buildMucusRecords(mucus: Int) = buildSingle(mucusKinds, mucus)

    fun buildMucusColorRecords(color: Int) = buildSingle(mucusColors, color)

    fun buildMucusSmellRecords(smell: Int) = buildSingle(mucusSmells, smell)

    fun buildMucusSymptomRecords(symptom: Int) = buildSingle(mucusSymptoms, symptom)

    /**
     * What was recorded on the day, section by section in the default calendar order. A
     * perimenopause family record (MODEL_1) keeps its moods, symptoms and exercises in the folk
     * fields.
     */
    fun buildRecords(state: State, model: Int = 0): ArrayList<RecordsDataEntity> {
        val sections = if (model == HealthyRecordEntity.MODEL_1) {
            listOf(
                buildFolkMoodRecords(state.folk_mood),
                buildFolkSymptomRecords(state.folk_symptoms),
                buildFolkExerciseRecords(state.folk_exercise)
            )
        } else {
            listOf(
                buildMenstrualFlowRecords(state.menstrual_flow),
                buildMenstrualToolRecords(state.menstrual_tool_multi),
                buildBloodClotRecords(state.menstrual_blood_clot),
                buildDysmenorrheaRecords(state.dysmenorrhea),
                buildMoodRecords(state.mood),
                buildSexRecords(state.sex, state.sex_status),
                buildSymptomRecords(state.symptoms),
                buildMucusRecords(state.cervical_mucus),
                buildMucusColorRecords(state.cervical_mucus_color),
                buildMucusSmellRecords(state.cervical_mucus_smell),
                buildMucusSymptomRecords(state.cervical_mucus_symptom),
                buildExerciseRecords(state.exercise, state.exerciseDurations)
            )
        }
        return sections.flatten().filterTo(ArrayList()) { it.status == RECORDED }
    }

    private fun build(list: List<RecordOption>, recorded: (Int) -> Boolean): ArrayList<RecordsDataEntity> =
        list.mapTo(ArrayList()) {
            RecordsDataEntity(it.icon, it.label, if (recorded(it.value)) RECORDED else PICKABLE, it.value)
        }

    private fun build(list: List<RecordOption>, recordedIds: List<Int>) = build(list) { it in recordedIds }

    private fun buildSingle(list: List<RecordOption>, value: Int) = build(list) { it == value }

    /**
     * "Fine" excludes every other symptom, and any other symptom excludes "fine".
     */
    private fun withFineExclusive(records: ArrayList<RecordsDataEntity>): ArrayList<RecordsDataEntity> {
        val fine = records.firstOrNull { it.type == SYMPTOM_FINE } ?: return records
        if (fine.status == RECORDED) {
            records.forEach { if (it !== fine) it.status = EXCLUDED }
        } else if (records.any { it.status == RECORDED }) {
            fine.status = EXCLUDED
        }
        return records
    }
}
