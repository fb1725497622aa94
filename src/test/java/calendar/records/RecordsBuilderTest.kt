/*
 * Checks RecordsBuilder's helpers and builders: mood flags packed into one bit mask and split
 * back, comma-separated id text read and written, which symptom and sex options rule each other
 * out, and which day records a State yields for the member's own record and for a perimenopause
 * family record.
 */
package calendar.records

import com.nortalor.flome.AppTest
import com.nortalor.flome.db.sync.State
import com.nortalor.flome.entity.ExerciseDuration
import com.nortalor.flome.ui.accompany.entity.HealthyRecordEntity
import org.junit.Assert.assertEquals
import org.junit.Test

class RecordsBuilderTest : AppTest() {

    /**
     * The status of the first record of the given type; first throws when no record has that type,
     * which fails the test.
     */
    private fun List<com.nortalor.flome.ui.calendar.entity.RecordsDataEntity>.statusOf(type: Int) =
        first { it.type == type }.status

    @Test
    fun moodFlagsPackIntoOneMaskAndBack() {
        // 2 is bit 1 and 8 is bit 3, so the mask is 2 or 8, giving 10; toPowersOfTwo splits 10
        // back into 2 and 8, smallest first, and a null list packs to 0.
        assertEquals(10, RecordsBuilder.combineFlags(listOf(2, 8)))
        assertEquals(listOf(2, 8), RecordsBuilder.toPowersOfTwo(10))
        assertEquals(0, RecordsBuilder.combineFlags(null))
    }

    @Test
    fun idTextParsesAndJoinsSkippingBlanks() {
        assertEquals(listOf(1, 6, 7), RecordsBuilder.parseIdList("1,6,7"))
        assertEquals(emptyList<Int>(), RecordsBuilder.parseIdList(""))
        assertEquals("1,6,7", RecordsBuilder.joinIds(listOf(1, 6, 7)))
    }

    @Test
    fun fineSymptomAndOtherSymptomsExcludeEachOther() {
        // Status 2 marks a chosen option, 1 one still open and 0 one ruled out: choosing 1 rules
        // out 3, while choosing 3 rules out 1 and leaves 4 open.
        val fine = RecordsBuilder.buildSymptomRecords("1")
        assertEquals(2, fine.statusOf(1))
        assertEquals(0, fine.statusOf(3))

        val headache = RecordsBuilder.buildSymptomRecords("3")
        assertEquals(0, headache.statusOf(1))
        assertEquals(2, headache.statusOf(3))
        assertEquals(1, headache.statusOf(4))
    }

    @Test
    fun oneSexKindExcludesTheOtherKindsButNotTheSeparateOptions() {
        // Kind 1 is chosen and kind 2 ruled out, while option 4 is chosen and option 5 stays open,
        // since the options sit outside the kinds.
        val records = RecordsBuilder.buildSexRecords(1, "4")

        assertEquals(2, records.statusOf(1))
        assertEquals(0, records.statusOf(2))
        assertEquals(2, records.statusOf(4))
        assertEquals(1, records.statusOf(5))
    }

    @Test
    fun dayRecordsHoldOnlyWhatWasRecordedWithExerciseMinutes() {
        val state = State().apply {
            mood = 4
            exercise = "2"
            exerciseDurations = listOf(ExerciseDuration(2, 45))
            folk_mood = 1
        }

        // Only mood and exercise are set for the member's own record, so two records come back,
        // and the exercise one carries the 45 minutes kept for exercise 2.
        val own = RecordsBuilder.buildRecords(state)
        assertEquals(listOf(4, 2), own.map { it.type })
        assertEquals(45, own.last().duration)
        // A perimenopause family record reads the folk fields instead.
        assertEquals(listOf(1), RecordsBuilder.buildRecords(state, HealthyRecordEntity.MODEL_1).map { it.type })
    }
}
