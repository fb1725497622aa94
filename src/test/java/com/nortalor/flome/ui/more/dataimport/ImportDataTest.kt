package com.nortalor.flome.ui.more.dataimport

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.nortalor.flome.AppTest
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.entity.ImportResult
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.signInTourist
import com.nortalor.flome.waitUntil
import io.reactivex.plugins.RxJavaPlugins
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.joda.time.LocalDate
import org.keplerproject.luajava.LuaException
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A screenshot picked in the import guide is recognised by the server stand-in and its
 * periods are marked; the recompute after saving them needs the hidden period script.
 */
class ImportDataTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun screenshotPeriodsAreMarkedThenTheRecomputeEndsAtTheHiddenScript() {
        signInTourist()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)

        ImportDataIndexActivity.start(app)
        val index = Robolectric.buildActivity(ImportDataIndexActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        index.binding.primaryText.performClick()
        val guideIntent = shadowOf(app).nextStartedActivity
        assertEquals(2, guideIntent.getIntExtra("source", 0))
        val guide = Robolectric.buildActivity(ImportDataGuideActivity::class.java, guideIntent).setup().get()

        guide.binding.button.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = shadowOf(guide).nextStartedActivity
        val file = File(app.cacheDir, "screenshot.png")
        Bitmap.createBitmap(300, 600, Bitmap.Config.ARGB_8888).apply { eraseColor(0xffe05a6a.toInt()) }
            .compress(Bitmap.CompressFormat.PNG, 100, file.outputStream())
        val media = LocalMedia().apply { path = file.path; realPath = file.path }
        shadowOf(guide).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(media)))

        val importIntent = shadowOf(app).nextStartedActivity
        assertEquals(ImportDataActivity::class.java.name, importIntent.component!!.className)
        val import = Robolectric.buildActivity(ImportDataActivity::class.java, importIntent).setup().get()
        // The merge runs in the upload's completion; what it throws goes to RxJava's error handler.
        val errors = mutableListOf<Throwable>()
        val appHandler = RxJavaPlugins.getErrorHandler()
        RxJavaPlugins.setErrorHandler { synchronized(errors) { errors.add(it) } }
        try {
            import.binding.button.performClick()
            waitUntil(20_000) { synchronized(errors) { errors.isNotEmpty() } }
        } finally {
            RxJavaPlugins.setErrorHandler(appHandler)
        }
        // The server stand-in reads at least two periods of four or more days from the image.
        assertTrue(DbNormalUtils.getInstance().queryAllState().count { it.status == 1 } >= 8)
        assertTrue(errors.single().cause is LuaException)
        assertFalse(import.isFinishing)
    }

    @Test
    fun theLatestPeriodWithoutACycleIsMarkedToo() {
        signInTourist()
        val latest = LocalDate.now().minusDays(5)
        // Newest first, the unfinished one with cycle 0, as the server sends them.
        val results = listOf(listOf(ImportResult(latest.toString(), 4, 0), ImportResult(latest.minusDays(28).toString(), 4, 28)))
        // The recompute after the save ends at the hidden period script, as above.
        runCatching { ImportMergeHelper.merge(results) }
        val marked = DbNormalUtils.getInstance().queryAllState().filter { it.status == 1 }.map { it.dateline }
        assertTrue(DateUtils.toDateline(latest.toDate()).toInt() in marked)
    }
}
