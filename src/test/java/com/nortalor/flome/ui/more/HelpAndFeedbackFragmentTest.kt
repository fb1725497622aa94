/*
 * Walks from the settings list into the help page as a signed-in tourist whose server config is
 * saved, then checks what the answer dialogs and the contact buttons do. The settings row starts a
 * CommonActivity, and the help page is the one fragment it shows. The page's list rows are read
 * through the rows helper, which lays the list out so that every position has a bound view. After
 * each tap the main looper is idled before the child fragment manager is read, because the dialogs
 * are added by fragment transactions that commit only once queued work runs.
 */
package com.nortalor.flome.ui.more

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.nortalor.flome.AppTest
import com.nortalor.flome.R
import com.nortalor.flome.TestServer
import com.nortalor.flome.databinding.CommonOneRecyclreviewLayoutBinding
import com.nortalor.flome.databinding.HelpAndFeedbackAnswerDialogBinding
import com.nortalor.flome.entity.Config
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.signInTourist
import com.nortalor.flome.ui.common.CommonActivity
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Settings → Help & feedback: the answers to common questions and the ways to reach support. */
class HelpAndFeedbackFragmentTest : AppTest() {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun j47AnswersCopyTheIdsAndWechatShowsTheCode() {
        TestServer.use()
        PrefsUtil.setAgreePolicy(true)
        // The tourist account is kept because its appUid is what the copy button must put on the
        // clipboard.
        val account = signInTourist()
        // Fetches the user info once so it is cached, as the Me tab would have done before the
        // user reaches settings.
        userInfo()
        // The start screen keeps the server's config, as SplashActivity does.
        var config: Config? = null
        TServerImpl.getAppConfig(null).subscribe({ config = it }, {})
        waitUntil { config != null }
        PrefsUtil.setConfig(config!!)

        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // Position 9 of the settings list is the help row, matching the row order that
        // SettingActivityTest pins.
        settings.binding.recyclerView.rows()[9].performClick()
        val host = follow(settings, CommonActivity::class.java)
        val fragment = shownFragment(host) as HelpAndFeedbackFragment
        val list: RecyclerView = CommonOneRecyclreviewLayoutBinding.bind(fragment.requireView()).recyclerView

        fun answer(row: Int): HelpAndFeedbackAnswerDialogBinding {
            list.rows()[row].performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // Each tap adds another AnswerDialog, and earlier ones may still be attached, so the
            // newest is taken with last rather than single.
            val dialog = fragment.childFragmentManager.fragments.filterIsInstance<AnswerDialog>().last()
            return HelpAndFeedbackAnswerDialogBinding.bind(dialog.requireView())
        }
        // The first answer only reads; the second offers to copy the account ids for support.
        assertEquals(View.GONE, answer(1).confirmButton.visibility)
        // The second answer's text is its title and two answer lines joined by newlines, and its
        // confirm button is shown, unlike the first one's.
        val second = answer(2)
        assertEquals(
            listOf(R.string.lg_common_problem_2, R.string.help_and_feedback_problem2_answer_one, R.string.help_and_feedback_problem2_answer_two)
                .joinToString("\n") { app.getString(it) },
            second.questionText.text.toString()
        )
        second.confirmButton.performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clipboard is read right after the click with no idle, so the copy has to happen
        // inside the click itself.
        assertEquals("ids: ${account.appUid}", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // The contact buttons sit inside the bound row view at position 5, so they are found by id
        // within that row.
        list.rows()[5].findViewById<View>(R.id.layout_wechat).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fragment.childFragmentManager.fragments.any { it is WechatHelpDialog })
        // The config names no Bilibili page, so that button opens nothing.
        list.rows()[5].findViewById<View>(R.id.layout_bilibili).performClick()
        // The settings start was already taken by follow, so the help host's queue is read here;
        // null means the tap started no activity.
        assertNull(shadowOf(host).nextStartedActivity)
    }
}
