/*
 * Tests ThemeChooseActivity, which lists home illustrations in recyclerViewOne and Me backgrounds
 * in recyclerViewTwo, each with a custom tile first. The tests follow the screens the app opens,
 * such as the detail host and the theme editor, by building each activity from the intent the
 * previous one started. The album is faked: pictures writes blank PNGs to the cache, and pick
 * answers the album request with them. Outcomes are checked on the server through serverList, on
 * the home view, in prefs, and through the decorate events posted on EventBus, which the test
 * receives by registering itself.
 */
package com.nortalor.flome.ui.home

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.model.DecorateChangedEvent
import app.model.DecorateSavedEvent
import com.luck.picture.lib.config.PictureConfig
import com.nortalor.flome.R
import com.nortalor.flome.databinding.NotEnoughtDialogBinding
import com.nortalor.flome.databinding.ThemeDetailFragmentBinding
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.ui.MainScreenTest
import com.nortalor.flome.ui.common.CommonActivity
import com.nortalor.flome.ui.customize.CaptureEditFragment
import com.nortalor.flome.ui.customize.CustomizeThemeEditActivity
import com.nortalor.flome.ui.customize.NotEnoughDialog
import com.nortalor.flome.ui.customize.ThemeDetailFragment
import com.nortalor.flome.ui.home.dialog.DecorateHelpDialog
import com.nortalor.flome.ui.home.entity.DecorateEntity
import com.nortalor.flome.utils.ImageSelector
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.waitUntil
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Choosing the home illustration and the Me background, custom ones from the album. */
class ThemeChooseActivityTest : MainScreenTest() {

    /**
     * By default a plain launcher starts the chooser; passing the main activity lets a test see
     * the home follow the choice.
     */
    private fun open(from: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()): ThemeChooseActivity {
        ThemeChooseActivity.start(from, true)
        val activity = Robolectric.buildActivity(ThemeChooseActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
        // More than one item in each list means the server's entries have arrived after the custom
        // tile.
        waitUntil { activity.binding.recyclerViewOne.adapter!!.itemCount > 1 && activity.binding.recyclerViewTwo.adapter!!.itemCount > 1 }
        return activity
    }

    private fun RecyclerView.tap(position: Int) {
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // Idling after the click puts dialogs and started activities in place before the test
        // asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Asks the server directly, apart from any screen, which entry it now marks as selected.
     */
    private fun serverList(action: String): List<DecorateEntity> {
        var list: List<DecorateEntity>? = null
        TServerImpl.getHomeDecorate(app, action).subscribe { list = it }
        waitUntil { list != null }
        return list!!
    }

    /** Pictures in the app's cache, as the album hands them over. */
    private fun pictures(n: Int) = (1..n).map { i ->
        File(app.cacheDir, "album_$i.png").also { ImageIO.write(BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB), "png", it) }
    }

    /** The album (PictureSelector, opened with request code 188) returns [files] as the user's choice. */
    private fun pick(activity: Activity, files: List<File>) {
        // Waits until the album has been launched for a result, then takes that request.
        waitUntil { shadowOf(activity).peekNextStartedActivityForResult()?.requestCode == 188 }
        val request = shadowOf(activity).nextStartedActivityForResult
        // Builds the LocalMedia list the album would hand back from the file paths.
        val chosen = ImageSelector.createLocalMediaList(activity, files.map { it.path })
        @Suppress("UNCHECKED_CAST")
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, chosen as ArrayList<android.os.Parcelable>))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Events from the handlers below, in the order they were posted. The tests expect exactly one.
     */
    private val posted = mutableListOf<Any>()

    @Subscribe
    fun onChanged(event: DecorateChangedEvent) { posted += event }

    @Subscribe
    fun onSaved(event: DecorateSavedEvent) { posted += event }

    @Test
    fun anIllustrationChosenInItsDetailIsSavedAndTheHomeFollows() {
        val main = openMain().get()
        val chooser = open(main)
        // Entry 0 is the "custom" tile; the server's illustrations follow.
        chooser.binding.recyclerViewOne.tap(2)
        // The illustration opens its detail page inside CommonActivity.
        val detailIntent = shadowOf(chooser).nextStartedActivity
        val host = Robolectric.buildActivity(CommonActivity::class.java, detailIntent).setup().get()
        val detail = host.supportFragmentManager.fragments.filterIsInstance<ThemeDetailFragment>().single()
        // The detail's button applies the illustration.
        ThemeDetailFragmentBinding.bind(detail.requireView()).button.performClick()

        // The host finishes once the choice is saved.
        waitUntil { host.isFinishing }
        // On the server exactly one illustration is selected, and it is id 2.
        assertTrue(serverList("illustration").single { it.isSelected() }.id == 2)
        val text = homeOf(main).requireView().findViewById<LinearLayout>(R.id.linear_layout_5)
        // Illustration 2 puts the home text at the end, as in the home test.
        assertEquals(Gravity.END, text.gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK)
        // Prefs may be updated after the host finishes, so the test polls.
        waitUntil { PrefsUtil.getLastDecorateData()?.id == 2 }
    }

    @Test
    fun aCustomIllustrationIsMadeFromAlbumPicturesUploadedAndSelected() {
        // Registers the test, so its handlers receive the decorate events.
        EventBus.getDefault().register(this)
        val chooser = open()
        // The first tap on "custom" explains it; the next opens the editor with the album.
        chooser.binding.recyclerViewOne.tap(0)
        // The help dialog shows under the tag "dialog".
        assertTrue(chooser.supportFragmentManager.findFragmentByTag("dialog") is DecorateHelpDialog)
        chooser.binding.recyclerViewOne.tap(0)
        val editorIntent = shadowOf(chooser).nextStartedActivity
        assertEquals(CustomizeThemeEditActivity::class.java.name, editorIntent.component!!.className)

        // The album needs these permissions before the editor opens it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val editor = Robolectric.buildActivity(CustomizeThemeEditActivity::class.java, editorIntent).setup().get()
        // Two pictures, fewer than four, which later brings up NotEnoughDialog.
        pick(editor, pictures(2))
        // A picture opens in the editor that lays the period info over it.
        editor.binding.textView3.performClick()
        // Runs the fragment transaction, so CaptureEditFragment exists.
        shadowOf(Looper.getMainLooper()).idle()
        val edit = editor.supportFragmentManager.fragments.filterIsInstance<CaptureEditFragment>().single()
        edit.requireView().findViewById<View>(R.id.topImage).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Fewer than four pictures: the editor asks, and "go on" submits the two.
        editor.binding.roundTextView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val ask = editor.supportFragmentManager.findFragmentByTag("NotEnoughDialog") as NotEnoughDialog
        NotEnoughtDialogBinding.bind(ask.requireView()).button2.performClick()

        // The upload runs against the server, so the wait is longer than the default.
        waitUntil(20_000) { editor.isFinishing }
        val mine = serverList("illustration").single { it.isSelected() }
        // The selected entry carries an app uid and exactly the two uploaded pictures.
        assertTrue(mine.hasAppUid())
        assertEquals(2, mine.dataPic.size)
        // Exactly one change event was posted, and it names that entry.
        assertEquals(mine.id, (posted.single() as DecorateChangedEvent).decorateEntity.id)
    }

    @Test
    fun aCustomMeBackgroundIsCroppedUploadedAndSelected() {
        // Registers the test, so its onSaved handler receives the save event.
        EventBus.getDefault().register(this)
        val chooser = open()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        // The Me custom tile goes to the album directly, with no help dialog first.
        chooser.binding.recyclerViewTwo.tap(0)
        pick(chooser, pictures(1))

        val crop = chooser.supportFragmentManager.findFragmentByTag("PersonalBgCropFragment") as PersonalBgCropFragment
        val cropView = crop.requireView().findViewById<com.nortalor.flome.ui.customize.view.OvulationTouchImageView>(R.id.iv_crop_view)
        // The picture loads into the crop view after the fragment shows, so the test waits for the
        // bitmap before confirming.
        waitUntil { cropView.bitmap != null }
        // This click confirms the crop and starts the upload.
        crop.requireView().findViewById<android.view.View>(R.id.iv_crop_bg).performClick()

        // The save event arrives only after the upload, hence the longer wait.
        waitUntil(20_000) { posted.isNotEmpty() }
        val mine = serverList("index_background").single { it.isSelected() }
        assertTrue(mine.hasAppUid())
        // The one event posted is the save event, and it names the selected entry.
        assertEquals(mine.id, (posted.single() as DecorateSavedEvent).decorate.id)
        // The cover points to the uploaded file.
        assertTrue(mine.coverPic.contains("/files/"))
    }
}
