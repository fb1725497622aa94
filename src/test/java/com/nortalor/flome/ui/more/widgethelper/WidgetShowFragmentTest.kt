/*
 * Walks the widget gallery from its start call to the how-to page. Each screen is a CommonActivity
 * rebuilt from the intent the previous step started, and its fragment is found by type and bound
 * through its view binding. The gallery's pager is measured and laid out by hand so its first page
 * exists to be read. The gallery's picture then opens the how-to page, whose back icon finishes
 * that activity.
 */
package com.nortalor.flome.ui.more.widgethelper

import android.content.Intent
import android.os.Looper
import android.view.View.MeasureSpec
import android.widget.TextView
import com.nortalor.flome.AppTest
import com.nortalor.flome.R
import com.nortalor.flome.databinding.WidgetHelperFragmentBinding
import com.nortalor.flome.databinding.WidgetShowFragmentBinding
import com.nortalor.flome.ui.common.CommonActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The widget gallery (Settings → Widgets) and the how-to page its picture opens. */
class WidgetShowFragmentTest : AppTest() {
    private val app = RuntimeEnvironment.getApplication()

    /** The screen that [intent] starts, set up as the system would. */
    private fun open(intent: Intent): CommonActivity = Robolectric.buildActivity(CommonActivity::class.java, intent).setup().get()

    @Test
    fun j80GalleryShowsTheWidgetsAndItsPictureOpensTheHowTo() {
        // start launches from the application context, so the intent is read from the
        // application's shadow and not from an activity's.
        WidgetShowFragment.start(app)
        val gallery = open(shadowOf(app).nextStartedActivity)
        val show = WidgetShowFragmentBinding.bind(gallery.supportFragmentManager.fragments.single { it is WidgetShowFragment }.requireView())
        assertEquals(app.getString(R.string.widget_gallery_title), show.titleBack.titleText.text.toString())
        assertEquals(7, show.viewPager.adapter!!.itemCount)
        // The pager has no size of its own here. An exact 1080 × 1920 layout followed by an idle
        // main looper lets it bind the first page, so item_vp_tv can be found.
        show.viewPager.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        show.viewPager.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("展示当日所处周期及预测周期", show.viewPager.findViewById<TextView>(R.id.item_vp_tv).text.toString())

        // The picture click starts the how-to screen from the gallery activity, so that intent is
        // read from the gallery's shadow.
        show.imageView.performClick()
        val helper = open(shadowOf(gallery).nextStartedActivity)
        val howTo = WidgetHelperFragmentBinding.bind(helper.supportFragmentManager.fragments.single { it is WidgetHelperFragment }.requireView())
        assertEquals(app.getString(R.string.widget_help_title), howTo.titleBack.titleText.text.toString())
        howTo.titleBack.backIcon.performClick()
        assertTrue(helper.isFinishing)
    }
}
