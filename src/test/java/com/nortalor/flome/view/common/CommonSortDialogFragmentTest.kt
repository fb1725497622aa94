package com.nortalor.flome.view.common

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.nortalor.flome.R
import com.nortalor.flome.ui.calendar.entity.RecordsSortEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CommonSortDialogFragmentTest {

    private val records = listOf(RecordsSortEntity(48, "Mood", true), RecordsSortEntity(80, "Weight", true))

    private fun show(onResult: (List<RecordsSortEntity>) -> Unit): CommonSortDialogFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = CommonSortDialogFragment.newInstance(sortList = records, onResult = onResult)
        dialog.show(activity.supportFragmentManager, "sort")
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    @Test
    fun confirmHandsBackTheTickedCopy() {
        var result: List<RecordsSortEntity>? = null
        val dialog = show { result = it }
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.recycler_view_4)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        dialog.requireView().findViewById<BottomBlurButtonView>(R.id.blur_button_view).binding.button.performClick()

        assertEquals(listOf(48 to true, 80 to false), result!!.map { it.type to it.isSelected })
        assertTrue(records[1].isSelected)
    }

    @Test
    fun closeDropsTheChanges() {
        var result: List<RecordsSortEntity>? = null
        val dialog = show { result = it }
        dialog.requireView().findViewById<RecyclerView>(R.id.recycler_view_4)
            .findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        dialog.requireView().findViewById<android.view.View>(R.id.image_view_2).performClick()

        assertNull(result)
        assertTrue(records[0].isSelected)
    }
}
