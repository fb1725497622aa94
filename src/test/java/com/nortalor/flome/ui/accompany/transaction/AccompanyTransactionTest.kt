/*
 * Exercises accompany mode on the Me page with two tourist accounts on TestServer, switching
 * between them with use(), which swaps the stored token and uid. UI steps go through openMe, the
 * popup helpers and PopupInputCode. Setup and checks on the server side go straight through
 * TServerImpl observables, which call() subscribes to and waits on. boundSisters binds two
 * accounts through an invite code without the UI and leaves the first signed in, so those tests
 * start from an existing partnership.
 */
package com.nortalor.flome.ui.accompany.transaction

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import com.nortalor.flome.AppTest
import com.nortalor.flome.R
import com.nortalor.flome.TestServer
import com.nortalor.flome.databinding.PersonalFragmentBinding
import com.nortalor.flome.entity.TouristLoginResult
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.signInTourist
import com.nortalor.flome.ui.MainActivity
import com.nortalor.flome.ui.accompany.adapter.RvAccompanyAdapter
import com.nortalor.flome.ui.accompany.openMe
import com.nortalor.flome.ui.accompany.popup
import com.nortalor.flome.ui.accompany.use
import com.nortalor.flome.ui.accompany.widget.PopupInputCode
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import io.reactivex.Observable
import com.nortalor.flome.wiget.ShSwitchView

/** Accompany mode on the Me page: partners bound by invite code between two accounts. */
class AccompanyTransactionTest : AppTest() {
    /**
     * activity and me are both set from openMe, and partners(), clipboard() and openInputCode read
     * through them.
     */
    private lateinit var activity: MainActivity
    private lateinit var me: PersonalFragmentBinding

    @Before
    fun server() {
        TestServer.use()
    }

    @Test
    fun sistersBindByCodeAndBothSeeEachOther() {
        val a = signInTourist()
        openMe().let { activity = it.first; me = it.second }
        me.imageView1.performClick()
        // The overlay opens, the tab bar hides (FamilyModeEvent), nobody is bound yet.
        assertTrue(me.vBlur.isVisible && me.lltAccompany.isVisible)
        waitUntil { !activity.binding.rgBottom.isVisible }
        me.addAccompanyItem3.performClick()
        // Copying the invite code puts it on the clipboard, and the popup's text must contain the
        // same code.
        popup<View>(R.id.tv_copy_cde).performClick()
        val code = clipboard()
        assertTrue(popup<TextView>(R.id.tv_content).text.contains(code))

        // A second tourist signs in on the screen that is already open, and the steps below run as
        // b.
        val b = signInTourist()
        val inputCode = openInputCode()
        // A wrong code is refused and binds nobody.
        inputCode.requireView().findViewById<EditText>(R.id.tvContent).setText("ZZZZZZ")
        inputCode.requireView().findViewById<View>(R.id.tv_bind).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "邀请码错误，请确认后重新输入" }
        // Still added: after a refused code the popup stays open so that another code can be
        // typed.
        assertTrue(inputCode.isAdded)
        inputCode.requireView().findViewById<EditText>(R.id.tvContent).setText(code)
        inputCode.requireView().findViewById<View>(R.id.tv_bind).performClick()
        // The popup closes once the bind succeeds, and the partner list then holds only a's
        // nickname.
        waitUntil { !inputCode.isAdded }
        waitUntil { partners() == listOf(a.nickname) }
        assertEquals("已经绑定了" + a.nickname, me.addAccompanyItem3.findViewById<TextView>(R.id.tvContent).text)

        // The one who gave the code sees the new partner too, after leaving and entering the mode.
        use(a)
        // Back as a, leaving the mode hides the overlay and shows the tab bar again.
        me.imageView2.performClick()
        waitUntil { !me.vBlur.isVisible && activity.binding.rgBottom.isVisible }
        // Leaving the mode asks for news: the icon marks the new partner until the mode is entered.
        waitUntil { shadowOf(me.imageView1.drawable).createdFromResId == R.drawable.icon_accompany_person_new }
        me.imageView1.performClick()
        // Entering the mode puts the plain icon back at once.
        assertEquals(R.drawable.icon_accompany_person, shadowOf(me.imageView1.drawable).createdFromResId)
        waitUntil { partners() == listOf(b.nickname) }
        assertTrue(me.rltTitle.isVisible)
    }

    @Test
    fun visitorGetsNoAccompanyMode() {
        // The visitor flag is set with no sign-in at all.
        PrefsUtil.setVisitor(true)
        me = openMe().second
        me.imageView1.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "当前暂未登录，无法体验陪伴模式" }
        assertFalse(me.lltAccompany.isVisible)
    }

    @Test
    fun boyfriendIsInvitedByAMiniProgramShare() {
        val a = signInTourist()
        me = openMe().second
        me.imageView1.performClick()
        me.addAccompanyItem1.performClick()
        popup<View>(R.id.tv_go_bind).performClick()
        // The share is read from the log under the tag OnekeyShare, and single() expects exactly
        // one share to be logged.
        val share = ShadowLog.getLogsForTag("OnekeyShare").single().msg
        // The code is cut out of the share text so the mini program path can be checked against it
        // and against a's app uid.
        val code = Regex("输入邀请码：(\\w+)，").find(share)!!.groupValues[1]
        assertTrue(share, share.contains("wxPath=pages/invite/invite?app_uid=${a.appUid}&code=$code"))
        assertTrue(share, share.contains("shareType=11"))
    }

    /** Opens the Me page's partner list and the settings popup of its one partner, [partner]. */
    private fun openPartnerSettings(partner: TouristLoginResult) {
        me = openMe().second
        me.imageView1.performClick()
        waitUntil { partners() == listOf(partner.nickname) }
        // Position 0 is the only partner, and its read_setting view opens the settings popup.
        me.rvAccompany.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.read_setting).performClick()
    }

    @Test
    fun partnerPermissionIsSetThenThePartnerIsUnbound() {
        val (a, b) = boundSisters()
        openPartnerSettings(b)
        val mood = popup<ShSwitchView>(R.id.sv_mood)
        assertTrue(mood.isOn)
        // The toggle disables the switch while the request runs, so the switch being enabled again
        // means the answer has arrived.
        mood.performClick()
        waitUntil { mood.isEnabled }
        // The server now stores mood_allow 0 for the single partner.
        assertEquals(0, list().gf.single().mood_allow)

        popup<View>(R.id.tv_unbind).performClick()
        // The unbind asks for confirmation in a second popup.
        popup<View>(R.id.tv_confirm).performClick()
        waitUntil { partners().isEmpty() }
        use(b)
        // The binding is gone on b's side as well.
        assertTrue(list().gf.isEmpty())
    }

    @Test
    fun permissionTheServerRefusesFlipsTheSwitchBack() {
        val (a, b) = boundSisters()
        openPartnerSettings(b)
        // Meanwhile the partner ends the binding.
        use(b)
        // b unbinds a directly through TServerImpl while a's settings popup stays open.
        call(TServerImpl.unbindAccompany(RuntimeEnvironment.getApplication(), "female", "u${a.appUid}", a.appUid))
        // Back as a, whose popup still shows the binding that no longer exists.
        use(a)
        val mood = popup<ShSwitchView>(R.id.sv_mood)
        mood.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "未找到绑定关系" }
        waitUntil { mood.isEnabled }
        // The refused change is undone and the switch is on again.
        assertTrue(mood.isOn)
    }

    /** Two signed-in accounts bound as sisters through the server (a is signed in). */
    private fun boundSisters(): Pair<TouristLoginResult, TouristLoginResult> {
        val a = signInTourist()
        // a's invite code for the female type.
        val code = call(TServerImpl.getInviteCode(RuntimeEnvironment.getApplication(), "female"))
        val b = signInTourist()
        // b binds with a's code, then use(a) switches back so the test goes on as a.
        call(TServerImpl.bindAccompany(RuntimeEnvironment.getApplication(), "female", code.code))
        use(a)
        return a to b
    }

    private fun list() = call(TServerImpl.getAccompanyList(RuntimeEnvironment.getApplication()))

    private fun <T : Any> call(request: Observable<T>): T {
        var result: T? = null
        // Blocks until onNext sets result. A request that never emits ends in waitUntil's timeout.
        request.subscribe { result = it }
        waitUntil { result != null }
        return result!!
    }

    private fun openInputCode(): PopupInputCode {
        // The current popup is noted so the wait below can tell when a new one has replaced it.
        val before = popup()
        me.addAccompanyItem3.performClick()
        waitUntil { popup() !== before }
        popup<View>(R.id.iv_bind_sister).performClick()
        // PopupInputCode is added to the activity under the tag fragment, and its view must exist
        // before fields are set.
        waitUntil { activity.supportFragmentManager.findFragmentByTag("fragment")?.view != null }
        return activity.supportFragmentManager.findFragmentByTag("fragment") as PopupInputCode
    }

    /**
     * Reads the first item of the primary clip, which the copy button filled.
     */
    private fun clipboard() = (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()

    /**
     * The partners' nicknames, in the adapter's current order.
     */
    private fun partners() = (me.rvAccompany.adapter as RvAccompanyAdapter).getItems().map { it.nickname }
}
