/*
 * Stores a day's State for family member 2 and reads it back by dateline and member; member 0
 * finds nothing that day, and a fresh database's user has a 28-day cycle.
 */
package com.nortalor.flome.db.utils

import com.nortalor.flome.AppTest
import com.nortalor.flome.db.sync.State
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DbNormalUtilsTest : AppTest() {

    @Test
    fun newDatabaseStoresDaysPerFamilyMemberAndADefaultUser() {
        val db = DbNormalUtils.getInstance()
        val day = 1_700_006_400
        db.modify(State(2, day.toLong()).apply { dateline = day; status = 1 })

        assertEquals(1, db.queryStateByDateline(day, 2)?.status)
        assertNull(db.queryStateByDateline(day, 0))
        assertEquals(28, db.queryUser().cycle_days)
    }
}
