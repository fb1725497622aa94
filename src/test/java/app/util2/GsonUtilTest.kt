package app.util2

import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class GsonUtilTest {

    @Test
    fun malformedOrEmptyJsonGivesNull() {
        val type = object : TypeToken<List<Int>>() {}.type
        assertEquals(listOf(3, 7), GsonUtil.fromJson<List<Int>>("[3,7]", type))
        assertNull(GsonUtil.fromJson<List<Int>>("data: [DONE]", type))
        assertNull(GsonUtil.fromJson<List<Int>>("", type))
    }
}
