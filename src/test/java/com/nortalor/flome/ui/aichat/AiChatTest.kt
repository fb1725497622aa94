/*
 * Robolectric tests for the AI chat screens, run against a test server. Each test first signs in
 * through the @Before hook. It then either seeds the server directly with TServerImpl calls or
 * drives the activities through their views, and polls with waitUntil until the asynchronous loads
 * settle. The helpers find the message RecyclerView, its AiChatAdapter and rows that are laid out,
 * collect visible text recursively, and simulate sends, drags and popup menu taps.
 * AiChatTestSupport reads the history back from the server, so assertions can check what was
 * stored as well as what the list shows.
 */
package com.nortalor.flome.ui.aichat

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.nortalor.flome.AppTest
import com.nortalor.flome.R
import com.nortalor.flome.TestServer
import com.nortalor.flome.db.sync.State
import com.nortalor.flome.db.utils.DbNormalUtils
import com.nortalor.flome.https.ApiUrls
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.signInTourist
import com.nortalor.flome.ui.MainActivity
import com.nortalor.flome.ui.aichat.entity.AiChatPostMsgData
import com.nortalor.flome.ui.aichat.entity.ChatItem
import com.nortalor.flome.ui.aichat.viewmodel.AiChatAnalysisVModel
import com.nortalor.flome.ui.aichat.viewmodel.AiChatVModel
import com.nortalor.flome.ui.aichat.widget.RecordButton
import com.nortalor.flome.ui.login.LoginMainActivity
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.utils.PeriodManager
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.utils.StatusResult
import com.nortalor.flome.utils.music.MusicPlayer
import com.nortalor.flome.waitUntil
import io.reactivex.Observable
import java.io.File
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.keplerproject.luajava.LuaException
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The AI assistant: opening it, chatting with streamed answers, history and
 * welcome, quick questions, per-message actions, collections and the review
 * of what the assistant recorded.
 */
class AiChatTest : AppTest() {
    /**
     * A getter, so every access asks Robolectric for the current application instead of caching
     * one across tests.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The policy agreement is stored before signInTourist runs, so every test starts from the same
     * signed-in state.
     */
    @Before
    fun signIn() {
        PrefsUtil.setAgreePolicy(true)
        signInTourist()
    }

    // ---- helpers ----

    /** Asks the server directly (as an earlier session did); returns the streamed body. */
    private fun ask(text: String): String =
        TServerImpl.postAiChatMsg(app, AiChatPostMsgData(text)).map { it.string() }.blockingFirst()

    /**
     * setup() takes the activity through create, start and resume. Tests need both waits: the
     * adapter is attached asynchronously, and reading items before the loading status reaches
     * COMPLETE would see a partial list.
     */
    private fun openChat(): AiChatActivity {
        val activity = Robolectric.buildActivity(AiChatActivity::class.java).setup().get()
        waitUntil { adapter(activity) != null }
        // The history and the quick questions have arrived once the refresh is over.
        waitUntil { loaded(activity) }
        return activity
    }

    /**
     * ViewModelProvider keyed on the activity returns the AiChatVModel the activity already holds,
     * so this reads its live loading state. A null value counts as not loaded.
     */
    private fun loaded(activity: AiChatActivity) =
        ViewModelProvider(activity)[AiChatVModel::class.java].getLoadingData().value?.status == StatusResult.Status.COMPLETE

    private fun list(activity: Activity) = activity.findViewById<RecyclerView>(R.id.rvMsg)
    /**
     * The cast is nullable so that waitUntil can poll this before the adapter has been set.
     */
    private fun adapter(activity: Activity) = list(activity)?.adapter as AiChatAdapter?
    private fun items(activity: Activity) = adapter(activity)!!.getItems()

    /** The row of the item at [position], laid out on screen. */
    private fun row(activity: Activity, position: Int): View {
        // Only rows near the viewport have a view holder. The list is scrolled first, and the wait
        // also requires that no layout is pending, so the returned itemView has its final bound
        // content.
        list(activity).scrollToPosition(position)
        waitUntil { list(activity).findViewHolderForAdapterPosition(position) != null && !list(activity).isLayoutRequested }
        return list(activity).findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Walks depth-first in child order, so text comes out in on-screen nesting order. EditText and
     * Button count as TextView and are included. Leaf views of other kinds contribute nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Puts the question in the input field and clicks round_text_view_2, which these tests use as
     * the send control.
     */
    private fun send(activity: Activity, text: String) {
        activity.findViewById<EditText>(R.id.edit_text).setText(text)
        activity.findViewById<View>(R.id.round_text_view_2).performClick()
    }

    /**
     * An empty list gives null, which fails the type check, so there is no answer yet. Only a
     * trailing AiResponseItem whose getStatus() is 3 counts as answered.
     */
    private fun answered(activity: Activity) =
        items(activity).lastOrNull().let { it is ChatItem.AiResponseItem && it.getStatus() == 3 }

    /**
     * Sends a down event, eight evenly spaced moves and an up event 100 ms after the down. For
     * fromY 20 and toY 600, move 4 lands at 20 + 580 * 4 / 8 = 310.
     */
    private fun drag(view: View, fromY: Float, toY: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, fromY, 0))
        for (i in 1..8) view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10f, fromY + (toY - fromY) * i / 8, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10f, toY, 0))
    }

    /**
     * Looks only at the direct children of the latest popup's content view and returns the first
     * whose text equals title. If nothing matches, first throws NoSuchElementException.
     */
    private fun popupRow(title: String): View {
        val popup = shadowOf(app).latestPopupWindow
        val content = popup.contentView as ViewGroup
        return (0 until content.childCount).map { content.getChildAt(it) }.first { (it as TextView).text == title }
    }

    // ---- opening ----

    @Test
    fun theAiIconOpensTheAssistantForMembersAndTheLoginForVisitors() {
        // With the visitor flag set, the same icon tap must route to LoginMainActivity.
        PrefsUtil.setVisitor(true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Drains every activity that MainActivity started while opening, so the next
        // nextStartedActivity is the one the icon click started.
        generateSequence { shadowOf(main).nextStartedActivity }.toList()
        main.binding.ivIcon.performClick()
        assertEquals(LoginMainActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // The flag is flipped on the same MainActivity instance, so the decision is made at click
        // time, not at creation.
        PrefsUtil.setVisitor(false)
        main.binding.ivIcon.performClick()
        assertEquals(AiChatActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    // ---- chatting ----

    @Test
    fun aSentQuestionComesBackAsAStreamedAnswerAndBothShowInHistory() {
        val activity = openChat()
        send(activity, "经期可以运动吗")
        waitUntil { answered(activity) }
        // Every index is scrolled into view in turn, because RecyclerView binds only visible rows.
        // A single pass over the screen could miss messages.
        val shown = items(activity).indices.flatMap { texts(row(activity, it)) }
        assertTrue(shown.contains("经期可以运动吗"))
        // The assertion message prints every collected text when no answer begins with the quoted
        // question.
        assertTrue(shown.toString(), shown.any { it.startsWith("你说：“经期可以运动吗”") })
        // A question that recorded nothing shows no record tip.
        val question = items(activity).indexOfFirst { it is ChatItem.SendTextItem }
        // tv_content sits in the question row; isShown also fails when any ancestor is hidden.
        assertFalse(row(activity, question).findViewById<View>(R.id.tv_content).isShown)
        // The input is cleared for the next question.
        assertEquals("", activity.findViewById<EditText>(R.id.edit_text).text.toString())

        // A second activity reloads from the server, so this checks what was stored, not the
        // in-memory list.
        val again = openChat()
        val history = items(again).indices.flatMap { texts(row(again, it)) }
        assertTrue(history.contains("经期可以运动吗"))
        assertTrue(history.any { it.startsWith("你说：“经期可以运动吗”") })
    }

    @Test
    fun aBlankQuestionIsRefusedInTheStreamAndNothingIsAdded() {
        val activity = openChat()
        // The count is taken after loading, so any growth would have to come from the blank send.
        val before = items(activity).size
        // Spaces show the send button; the server answers with an error envelope instead of a stream.
        send(activity, "   ")
        waitUntil { ShadowToast.getTextOfLatestToast() == "消息内容为空" }
        assertEquals(before, items(activity).size)
        // The server history must stay empty, so the blank question was not stored either.
        assertTrue(AiChatTestSupport.history(app).isEmpty())
    }

    @Test
    fun aVoiceNoteIsUploadedAndAnswered() {
        val activity = openChat()
        // A 64-byte file with byte values 0 to 63 is enough for an upload; its content is never
        // checked.
        val note = File(app.cacheDir, "note.m4a").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        // The recorder hands the finished recording to the button, which passes it on.
        activity.findViewById<RecordButton>(R.id.record_button).onFinishRecord!!.invoke(note, 3)
        waitUntil { answered(activity) }
        val voice = items(activity).filterIsInstance<ChatItem.SendVoiceItem>().single()
        // The stored voice URL must point under the test server's files/ path, so the upload went
        // through that server.
        assertTrue(voice.getVoice().voice.startsWith(TestServer.use().baseUrl() + "files/"))
        assertTrue(items(activity).last().getContent().contains("收到你的语音（3秒）"))
        // The recording is removed once uploaded.
        assertFalse(note.exists())
    }

    @Test
    fun aClosedChatHandsItsVoicePlayerBackToThePool() {
        // The controller is kept instead of the activity, so the test can call destroy() on it
        // later.
        val chat = Robolectric.buildActivity(AiChatActivity::class.java).setup()
        waitUntil { adapter(chat.get()) != null }
        // Kotlin stores a by-lazy property in a hidden field named with the $delegate suffix.
        // Reading .value forces the player to be created before the activity is destroyed.
        val player = (AiChatAdapter::class.java.getDeclaredField("audioPlayer\$delegate")
            .apply { isAccessible = true }.get(adapter(chat.get())) as Lazy<*>).value
        chat.destroy()
        // Only the same instance coming back from acquire() shows that destroying the chat
        // returned its player to the pool.
        assertSame(player, MusicPlayer.acquire())
    }

    @Test
    fun aPickedImageIsPreviewedThenUploadedWithTheQuestion() {
        // Both media permissions are granted before opening, so a click on second_text can launch
        // the picker directly.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val activity = openChat()
        val photo = File(app.cacheDir, "report.png")
        // Writes a real 40×30 PNG so the preview and the upload have a decodable image.
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        activity.findViewById<View>(R.id.second_text).performClick()
        // The picker is launched asynchronously, hence the wait before taking the intent.
        waitUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val picker = shadowOf(activity).nextStartedActivityForResult
        // path and realPath are both set to the file, since the chat may read either.
        val picked = LocalMedia().apply { path = photo.path; realPath = photo.path }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, arrayListOf(picked)))

        // After the picker result, the chat starts the preview screen for a result. That intent is
        // reused to build the preview activity.
        val previewIntent = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(AiPhotoPreviewActivity::class.java.name, previewIntent.component!!.className)
        val preview = Robolectric.buildActivity(AiPhotoPreviewActivity::class.java, previewIntent).setup().get()
        preview.findViewById<EditText>(R.id.edit_text).setText("这份报告正常吗")
        preview.findViewById<View>(R.id.round_text_view_2).performClick()
        assertTrue(preview.isFinishing)
        // The preview's own result code and intent are passed back to the chat, as the system
        // would do when it finishes.
        shadowOf(activity).receiveResult(previewIntent, shadowOf(preview).resultCode, shadowOf(preview).resultIntent)

        waitUntil { answered(activity) }
        val sent = items(activity).filterIsInstance<ChatItem.SendImageItem>().single()
        assertEquals("这份报告正常吗", sent.getText())
        // The image URL must point under the test server's files/ path, proving the upload
        // happened before the question was sent.
        assertTrue(sent.getImage().url.startsWith(TestServer.use().baseUrl() + "files/"))
        assertTrue(items(activity).last().getContent().contains("收到你的图片"))
    }

    // ---- history and welcome ----

    @Test
    fun historyComesInPagesOldestFirstWithTheWelcomeLast() {
        // The app config is fetched and stored so that the welcome message has text to compare
        // against config.ai_welcome.
        var config: com.nortalor.flome.entity.Config? = null
        TServerImpl.getAppConfig(null).subscribe { config = it }
        waitUntil { config != null }
        PrefsUtil.setConfig(config!!)
        (1..11).forEach { ask("问题$it") }

        // Eleven questions with one answer each leave 22 messages on the server.
        val activity = openChat()
        // The newest 20 messages, oldest first, then the welcome.
        val first = items(activity)
        // 21 is the newest 20 of those 22 messages plus the local welcome.
        assertEquals(21, first.size)
        // Dropping the oldest two messages removes question 1 and its answer, which leaves
        // questions 2 to 11.
        assertEquals((2..11).map { "问题$it" }, first.filterIsInstance<ChatItem.SendTextItem>().map { it.getContent() })
        // With the welcome excluded, chatIds must already be ascending, so the list is ordered
        // oldest first.
        assertEquals(first.dropLast(1).map { it.chatId }.sorted(), first.dropLast(1).map { it.chatId })
        assertEquals(config!!.ai_welcome, first.last().getContent())

        // Pulling down at the top puts the older page above.
        list(activity).scrollToPosition(0)
        // The pull gesture starts only when the list cannot scroll further up, so the test waits
        // for the top first.
        waitUntil { !list(activity).canScrollVertically(-1) }
        drag(activity.findViewById(R.id.refreshLayout), 20f, 600f)
        // 23 is the 21 items already shown plus the two remaining older messages, question 1 and
        // its answer.
        waitUntil { items(activity).size == 23 }
        assertEquals((1..11).map { "问题$it" }, items(activity).filterIsInstance<ChatItem.SendTextItem>().map { it.getContent() })
        assertEquals(items(activity).dropLast(1).map { it.chatId }.sorted(), items(activity).dropLast(1).map { it.chatId })
    }

    // ---- quick questions ----

    @Test
    fun withoutMarkedDaysTheGeneralQuestionsAreOfferedAndMarkedDaysReachThePeriodScript() {
        val activity = openChat()
        // recycler_view_6 holds the quick questions. The first wait needs both items and a bound
        // first row before texts are read.
        val questions = activity.findViewById<RecyclerView>(R.id.recycler_view_6)
        waitUntil { questions.adapter!!.itemCount > 0 && questions.findViewHolderForAdapterPosition(0) != null }
        val offered = (0 until questions.adapter!!.itemCount).map { texts(questions.findViewHolderForAdapterPosition(it)!!.itemView) }.flatten()
        assertEquals(listOf("怎样让经期预测更准确？", "我的周期正常吗？"), offered)
        // Tapping a question asks it.
        questions.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitUntil { answered(activity) }
        assertTrue(items(activity).any { it is ChatItem.SendTextItem && it.getContent() == "我的周期正常吗？" })

        // With a marked period day the cycle phase comes from the period script, which is hidden.
        val today = DateUtils.toDateline(LocalDate.now().toDate()).toInt()
        DbNormalUtils.getInstance().modify(State(0, today.toLong()).apply { dateline = today; status = 1 })
        val error = runCatching { PeriodManager.updateCalcParam(DbNormalUtils.getInstance().queryUser().param) }.exceptionOrNull()
        // generateSequence walks the cause chain until a null cause, so the LuaException may be
        // nested at any depth.
        assertTrue(generateSequence(error) { it.cause }.any { it is LuaException })
    }

    // ---- per-message actions ----

    @Test
    fun aCollectedAnswerIsListedInTheCollection() {
        // The seeded question and its answer are already in the history when the chat opens.
        ask("经前容易烦躁怎么办")
        val activity = openChat()
        val answer = items(activity).indexOfFirst { it is ChatItem.ReceiveTextItem }
        // iv_image on the answer row is the collect action; the flag on the item must flip as well
        // as the toast showing.
        row(activity, answer).findViewById<View>(R.id.iv_image).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.collect_success) }
        assertTrue((items(activity)[answer] as ChatItem.ReceiveTextItem).isCollected())

        val collection = Robolectric.buildActivity(ChatCollectActivity::class.java).setup().get()
        val rows = collection.findViewById<RecyclerView>(R.id.rv_collect)
        // The collection adapter reports 3 items, and the collected answer is expected at position
        // 1.
        waitUntil { rows.adapter!!.itemCount == 3 && rows.findViewHolderForAdapterPosition(1) != null }
        assertTrue(texts(rows.findViewHolderForAdapterPosition(1)!!.itemView).any { it.startsWith("你说：“经前容易烦躁怎么办”") })
    }

    @Test
    fun readAloudCopyAndReportAnAnswer() {
        ask("经期饮食要注意什么")
        val activity = openChat()
        val answer = items(activity).indexOfFirst { it is ChatItem.ReceiveTextItem }
        val content = items(activity)[answer].getContent()

        // Read aloud: the speech stand-in finishes at once and the row stops speaking.
        row(activity, answer).findViewById<View>(R.id.iv_horn).performClick()
        waitUntil { !(items(activity)[answer] as ChatItem.ReceiveTextItem).isTextSpeaking() }

        // A long press opens the message menu popup. popupRow then picks its entries by their
        // visible titles.
        row(activity, answer).performLongClick()
        popupRow("复制").performClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(content, clip.getItemAt(0).text.toString())

        row(activity, answer).performLongClick()
        popupRow("举报").performClick()
        // The chat UI is the single AiChatFragment in the activity, so its child fragment manager
        // holds the report dialog under the tag "AiReportDialog".
        val chat = activity.supportFragmentManager.fragments.filterIsInstance<AiChatFragment>().single()
        waitUntil { (chat.childFragmentManager.findFragmentByTag("AiReportDialog") as AiReportDialog?)?.view != null }
        val dialog = chat.childFragmentManager.findFragmentByTag("AiReportDialog") as AiReportDialog
        val reasons = dialog.requireView().findViewById<RecyclerView>(R.id.recycler_view_7)
        // Reasons bind asynchronously. Position 1, the second reason, is picked before
        // first_text_14 submits the report.
        waitUntil { reasons.findViewHolderForAdapterPosition(1) != null }
        reasons.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        dialog.requireView().findViewById<View>(R.id.first_text_14).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "举报成功" }
    }

    @Test
    fun deleteModeRemovesThePickedMessagesAndKeepsTheWelcomeOffTheServer() {
        var config: com.nortalor.flome.entity.Config? = null
        TServerImpl.getAppConfig(null).subscribe { config = it }
        waitUntil { config != null }
        // The config is stored here so the welcome is shown, which makes the three items question,
        // answer and welcome.
        PrefsUtil.setConfig(config!!)
        ask("经期饮食要注意什么")
        val activity = openChat()
        assertEquals(3, items(activity).size)

        // Back leaves delete mode before it leaves the screen.
        row(activity, 1).performLongClick()
        popupRow("删除").performClick()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.inputView).visibility)
        // Back must only leave delete mode here; the activity stays open and the input comes back.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.inputView).visibility)

        // The answer and the (local) welcome are picked: the server deletes the answer only.
        row(activity, 1).performLongClick()
        popupRow("删除").performClick()
        // Tapping iv_bubble on rows 1 and 2 picks the answer and the welcome. ivDelete then
        // removes both from the list.
        row(activity, 1).findViewById<View>(R.id.iv_bubble).performClick()
        row(activity, 2).findViewById<View>(R.id.iv_bubble).performClick()
        activity.findViewById<View>(R.id.ivDelete).performClick()
        waitUntil { items(activity).size == 1 }
        assertTrue(items(activity).single() is ChatItem.SendTextItem)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.inputView).visibility)
        // Only the question's role is left on the server. The welcome exists only locally, so it
        // is removed from the list without a server delete.
        assertEquals(listOf("user"), AiChatTestSupport.history(app).map { it.role })
    }

    // ---- collections ----

    @Test
    fun aCollectionOpensItsAnswerAndCanBeUncollected() {
        ask("痛经怎么缓解")
        // The answer's server id is taken from the raw history, then collected through the API,
        // without using the chat screen.
        val answerId = AiChatTestSupport.history(app).first { it.role == "assistant" }.id
        AiChatTestSupport.await(TServerImpl.collectChat(app, answerId, true))

        val collection = Robolectric.buildActivity(ChatCollectActivity::class.java).setup().get()
        val rows = collection.findViewById<RecyclerView>(R.id.rv_collect)
        // The collection adapter reports 3 items, and the collected answer is expected at position
        // 1.
        waitUntil { rows.adapter!!.itemCount == 3 && rows.findViewHolderForAdapterPosition(1) != null }
        val row = rows.findViewHolderForAdapterPosition(1)!!.itemView
        row.performClick()
        // Tapping the row starts the detail screen. Its intent is then used to build
        // ChatCollectDetailActivity and read the full answer.
        val detailIntent = shadowOf(collection).nextStartedActivity
        val detail = Robolectric.buildActivity(ChatCollectDetailActivity::class.java, detailIntent).setup().get()
        assertTrue(texts(detail.window.decorView).any { it.startsWith("你说：“痛经怎么缓解”") })

        // iv_icon on the same collection row uncollects. The server record's isCollect must be
        // cleared as a result.
        row.findViewById<View>(R.id.iv_icon).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.collect_cancel_success) }
        assertFalse(AiChatTestSupport.history(app).first { it.id == answerId }.isCollect)
    }

    // ---- review of what was recorded ----

    @Test
    fun aRecordedWeightIsMarkedOnTheMessageAndCanBeTakenBack() {
        val activity = openChat()
        send(activity, "今天体重52kg")
        waitUntil { answered(activity) }
        val question = items(activity).indexOfFirst { it is ChatItem.SendTextItem }
        // The analysis poll marks the message with what was recorded.
        waitUntil { items(activity)[question].getAnalysisCount() == 1 }
        val tip = row(activity, question)
        assertEquals(View.VISIBLE, tip.findViewById<View>(R.id.ll_content).visibility)
        // tv_nickname in the tip opens the review screen; the started intent is reused to build
        // AIFastRecordActivity.
        tip.findViewById<View>(R.id.tv_nickname).performClick()
        val review = shadowOf(activity).nextStartedActivity
        assertEquals(AIFastRecordActivity::class.java.name, review.component!!.className)

        val records = Robolectric.buildActivity(AIFastRecordActivity::class.java, review).setup().get()
        val rows = records.findViewById<RecyclerView>(R.id.recyclerView)
        // The review adapter reports 3 items, and the single record is expected at position 1.
        waitUntil { rows.adapter!!.itemCount == 3 && rows.findViewHolderForAdapterPosition(1) != null }
        val entry = rows.findViewHolderForAdapterPosition(1)!!.itemView
        // The weight is shown with one decimal, so 52kg reads 52.0kg.
        assertTrue(texts(entry).any { it.endsWith("体重 52.0kg") })
        // The row's ivDelete is clicked first, then the screen-level ivDelete in the binding.
        // Afterwards the server's first analysis page must be empty.
        entry.findViewById<View>(R.id.ivDelete).performClick()
        records.binding.ivDelete.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.delete_success) }
        assertTrue(AiChatTestSupport.await(TServerImpl.getAiChatAnalysisList(app, page = 1)).list.isEmpty())
    }

    @Test
    fun refreshingTheRecordsReplacesTheListInsteadOfAddingToIt() {
        // A weight question seeds exactly one analysis record on the server.
        ask("今天体重52kg")
        val records = Robolectric.buildActivity(AIFastRecordActivity::class.java).setup().get()
        // analysisData is read from the view model the activity holds, through the same
        // ViewModelProvider lookup.
        val analyses = ViewModelProvider(records)[AiChatAnalysisVModel::class.java].analysisData
        waitUntil { analyses.value?.status == StatusResult.Status.SUCCESS }
        records.binding.recyclerView.refresh()
        waitUntil { analyses.value?.status == StatusResult.Status.SUCCESS }
        // The header and footer around the one record.
        assertEquals(3, records.binding.recyclerView.adapter!!.itemCount)
    }

    @Test
    fun aFailedLoadOfTheRecordsCanBeRefreshedAgain() {
        // Port 1 on loopback refuses connections, so the first load ends with ERROR.
        ApiUrls.server = "http://127.0.0.1:1/"
        val records = Robolectric.buildActivity(AIFastRecordActivity::class.java).setup().get()
        val analyses = ViewModelProvider(records)[AiChatAnalysisVModel::class.java].analysisData
        waitUntil { analyses.value?.status == StatusResult.Status.ERROR }
        // TestServer.use() is called again before the refresh; the test relies on it to make the
        // retry reach the test server and succeed.
        TestServer.use()
        records.binding.recyclerView.refresh()
        waitUntil { analyses.value?.status == StatusResult.Status.SUCCESS }
    }
}

/** Reads the account's chat history from the server, newest first. */
private object AiChatTestSupport {
    /**
     * Page 0 of the server history, already unwrapped to its messages list.
     */
    fun history(context: Context) = await(TServerImpl.getAiChatHistory(context, 0)).messages

    /** The reply of a request whose result is handed to the main thread. */
    fun <T : Any> await(request: Observable<T>): T {
        // T is bounded by Any, so a null result can only mean no value has arrived yet.
        var result: T? = null
        // Only the first emission matters. waitUntil polls until the callback has set the result.
        request.subscribe { result = it }
        waitUntil { result != null }
        return result!!
    }
}
