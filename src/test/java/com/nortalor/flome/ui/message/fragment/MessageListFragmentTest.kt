/*
 * Checks the message list end to end with two tourist accounts on the shared test server. Comments
 * are posted through article 1's web page with plain HttpURLConnection requests, and the HTML
 * returned gives the new comment's id for the reply. Each account opens the message list from the
 * Me page's icon, builds CommonActivity from that intent and reads the rows through the
 * RecyclerView and RvMessageAdapter. The first account answers and likes from its row; the second
 * account's list then shows both.
 */
package com.nortalor.flome.ui.message.fragment

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nortalor.flome.AppTest
import com.nortalor.flome.R
import com.nortalor.flome.TestServer
import com.nortalor.flome.entity.TouristLoginResult
import com.nortalor.flome.https.ApiUrls
import com.nortalor.flome.signInTourist
import com.nortalor.flome.ui.accompany.openMe
import com.nortalor.flome.ui.accompany.popup
import com.nortalor.flome.ui.accompany.use
import com.nortalor.flome.ui.common.CommonActivity
import com.nortalor.flome.ui.message.adapter.RvMessageAdapter
import com.nortalor.flome.waitUntil
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The message centre: replies to and likes of the user's article comments. */
class MessageListFragmentTest : AppTest() {
    @Before
    fun server() {
        TestServer.use()
    }

    @Test
    fun replyToMyCommentShowsAndCanBeAnsweredAndLiked() {
        val a = signInTourist()
        val b = signInTourist()
        // A comments on an article's page and B answers it there.
        val cid = Regex("<b>${a.nickname}</b>（#(\\d+)）：经期散步").find(comment(a, "经期散步", 0))!!.groupValues[1].toInt()
        comment(b, "我也是", cid)

        // use switches the signed-in account; openMessages then sets intent, which B's list reuses
        // below.
        use(a)
        openMessages()
        val list = Robolectric.buildActivity(CommonActivity::class.java, intent).setup().get().findViewById<RecyclerView>(R.id.recyclerView)
        // Rows come from the server after setup, so the test waits for the single reply to appear.
        waitUntil { list.adapter!!.itemCount == 1 }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(b.nickname, row.findViewById<TextView>(R.id.tvNickname).text)
        assertEquals("我也是", row.findViewById<TextView>(R.id.tvReplyContent).text)
        assertEquals("经期散步", row.findViewById<TextView>(R.id.tvReplyText).text)

        // A answers B's reply and likes it.
        row.findViewById<View>(R.id.lltReply).performClick()
        popup<EditText>(R.id.et_write_comments).setText("谢谢")
        popup<View>(R.id.send_massage_tv).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "发送成功" }
        row.findViewById<View>(R.id.ivLike).performClick()
        // The like is confirmed from the adapter's data, not from the icon.
        waitUntil { (list.adapter as RvMessageAdapter).getData()[0].note.reply_info.isLike == 1 }

        // B's list then holds A's answer, quoting B's reply, and A's like.
        use(b)
        // Built from the intent A's Me page produced; only the signed-in account differs.
        val listOfB = Robolectric.buildActivity(CommonActivity::class.java, intent).setup().get().findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { listOfB.adapter!!.itemCount == 2 }
        val rows = (listOfB.adapter as RvMessageAdapter).getData()
        // The like, given after the answer, is listed first.
        assertEquals(listOf("laud_reply", "pgc_reply"), rows.map { it.type })
        assertEquals("谢谢", rows[1].note.reply_info.content)
        assertEquals("我也是", rows[1].note.reply_info.prePlyInfo!!.content)
    }

    /** Posts a comment (or, with cid, a reply to one) through article 1's web page; returns the page. */
    private fun comment(user: TouristLoginResult, text: String, cid: Int): String {
        // ApiUrls.pgcUrl plus 1 addresses article 1's page; the body is form-encoded, with only
        // the text URL-encoded.
        val connection = URL(ApiUrls.pgcUrl + "1").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        // Ten-second connect and read timeouts stop a stalled server from holding the test
        // forever.
        connection.connectTimeout = 10_000
        connection.readTimeout = 10_000
        connection.doOutput = true
        connection.outputStream.use {
            it.write("access_token=${user.accessToken}&cid=$cid&content=${URLEncoder.encode(text, "UTF-8")}".toByteArray())
        }
        // Reading inputStream throws an IOException on an HTTP error status, which fails the test.
        return connection.inputStream.bufferedReader().readText()
    }

    private lateinit var intent: Intent

    /** Taps the Me page's message icon, which starts the message centre with [intent]. */
    private fun openMessages() {
        val (main, me) = openMe()
        me.imageView5.performClick()
        // The tap starts CommonActivity from main, so main's shadow holds the intent.
        intent = shadowOf(main).nextStartedActivity
        assertEquals(CommonActivity::class.java.name, intent.component!!.className)
    }
}
