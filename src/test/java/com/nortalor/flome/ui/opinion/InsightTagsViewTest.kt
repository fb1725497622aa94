package com.nortalor.flome.ui.opinion

import com.nortalor.flome.entity.InsightTag
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InsightTagsViewTest {

    /** The tag row follows each new tag list, not only the first one. */
    @Test
    fun rowIsRebuiltForEachTagList() {
        val view = InsightTagsView(RuntimeEnvironment.getApplication(), null)
        view.setData(listOf(InsightTag(1, "cramps"), InsightTag(2, "sleep")))
        assertEquals(2, view.childCount)

        view.setData(listOf(InsightTag(3, "mood")))
        assertEquals(1, view.childCount)
    }
}
