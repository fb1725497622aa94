/*
 * Backs an AI chat screen: it loads quick questions and paged chat history, sends text, voice and
 * image messages, streams the reply, deletes chats and polls for analysis results, publishing each
 * outcome through LiveData. Each send is an RxJava chain: an upload step for media, a post whose
 * response body is read line by line as JSON envelopes, a mapping of each envelope to a ChatItem,
 * and one shared subscriber. That subscriber routes the echo of the user's own message to
 * sendLiveData and reply items to replyLiveData. Ids of sent messages go into pendingMsgIds, and a
 * coroutine loop started by a reply polls the server until every pending id has reported analysis
 * or five minutes pass. History paging is carried by historyId, which starts at 0, then holds the
 * server's last_id, and at -1 stops further requests.
 */
package com.nortalor.flome.ui.aichat.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.evnotra.lib.bznettools.BaseFiled
import com.evnotra.lib.bznettools.CustomerExection
import com.evnotra.lib.bznettools.NetUtils
import com.nortalor.flome.FloMeApplication
import com.nortalor.flome.https.TServerImpl
import com.nortalor.flome.ui.aichat.entity.AiChatAnalysisPageData.AiChatAnalysisListData
import com.nortalor.flome.ui.aichat.entity.AiChatHistoryData.ImageData
import com.nortalor.flome.ui.aichat.entity.AiChatHistoryData.MessageData
import com.nortalor.flome.ui.aichat.entity.AiChatHistoryData.VoiceData
import com.nortalor.flome.ui.aichat.entity.AiChatPostMsgData
import com.nortalor.flome.ui.aichat.entity.AiChatResponseStream
import com.nortalor.flome.ui.aichat.entity.ChatItem
import com.nortalor.flome.utils.DateUtils
import com.nortalor.flome.utils.PeriodManager
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.utils.StatusResult
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util.BitmapFileSaver
import app.util.DateFormatter
import app.util.GsonUtil
import org.joda.time.LocalDate

class AiChatVModel(application: Application) : AndroidViewModel(application) {
    private val tag = "AiChatVModel"
    /**
     * Paging cursor: 0 requests the first page and adds the welcome message, a later value is the
     * last_id of the previous page, and -1 means no request is made.
     */
    private var historyId = 0

    /**
     * Held so onCleared can dispose the stream of the latest text send.
     */
    private var sendTextDisposable: Disposable? = null
    private var sendVoiceDisposable: Disposable? = null
    private var sendImageDisposable: Disposable? = null
    /**
     * fetchData posts the quick-question result here; history pages go to loadingLiveData instead.
     */
    private val chatHistoryLiveData = MutableLiveData<StatusResult>()
    /**
     * Each history load posts loading, then the page result, then complete, so observers must take
     * the data from the middle value.
     */
    private val loadingLiveData = MutableLiveData<StatusResult>()
    private val deleteLiveData = MutableLiveData<StatusResult>()
    private val sendLiveData = MutableLiveData<StatusResult>()
    /**
     * Latest AI reply item; subscribeSendMsg reads its current value to skip repeated status-1
     * items.
     */
    private val replyLiveData = MutableLiveData<ChatItem>()
    /**
     * Chat id of the most recent echoed send; a later stream failure removes it from pendingMsgIds
     * and resets it to 0.
     */
    private var sendingMsgId = 0

    fun getReplyData(): LiveData<ChatItem> = replyLiveData

    fun getLoadingData(): LiveData<StatusResult> = loadingLiveData

    fun getDeleteData(): LiveData<StatusResult> = deleteLiveData

    fun getChatHistoryLiveData(): LiveData<StatusResult> = chatHistoryLiveData

    fun getSendData(): LiveData<StatusResult> = sendLiveData

    /**
     * True until a history response has set historyId to -1.
     */
    fun hasMoreHistory() = historyId > -1

    fun getTag() = tag

    /**
     * Chat ids of sent messages still waiting for analysis; filled by subscribeSendMsg and drained
     * by the analysis loop or by a failed send.
     */
    private val pendingMsgIds = arrayListOf<Int>()

    /**
     * Each pair is a chat id and the size of its analysis data list.
     */
    private val analysisLiveData = MutableLiveData<List<Pair<Int, Int>>>()

    fun getAnalysisResult(): LiveData<List<Pair<Int, Int>>> = analysisLiveData

    /**
     * Start of the current poll window in epoch millis; a value of 0 makes the next timeout check
     * end the loop.
     */
    private var analysisStartTime = 0L

    /**
     * With 20 s between polls and a 300 s window, one loop fetches about 15 times, at 0, 20, ...
     * 280 s, and the check after the delay at 300 s ends it (fetch time ignored).
     */
    private val pollInterval = 20_000L
    private val loopTimeout = 300_000

    /**
     * Created on first use; mkdirs ensures the cache directory exists before compressed images are
     * written into it.
     */
    private val cachePath: String by lazy {
        File(FloMeApplication.mContext.cacheDir.absolutePath).mkdirs()
        FloMeApplication.mContext.cacheDir.absolutePath
    }

    /**
     * Restarts the five-minute window and launches the poll in viewModelScope, whose main
     * dispatcher lets LiveData be set directly while each fetch switches to IO.
     */
    fun startAnalysisLoop() {
        analysisStartTime = System.currentTimeMillis()
        viewModelScope.launch {
            if (System.currentTimeMillis() - analysisStartTime >= loopTimeout) {
                analysisStartTime = 0
                return@launch
            }
            var result: List<AiChatAnalysisListData> = fetchAnalysisIng()
            while (true) {
                // An empty result, including one from a failed fetch, leaves analysisLiveData
                // unchanged.
                if (result.isNotEmpty()) {
                    // Each reported chat id is dropped from pendingMsgIds while its pair is built.
                    analysisLiveData.value = result.map {
                        pendingMsgIds.remove(it.chat_id)
                        Pair(it.chat_id, it.data.size)
                    }
                }

                // With nothing pending, zeroing the start time makes the elapsed-time check after
                // the next delay true, so the loop ends after one more wait without fetching
                // again.
                if (pendingMsgIds.isEmpty()) {
                    analysisStartTime = 0
                }

                delay(pollInterval)
                if (System.currentTimeMillis() - analysisStartTime >= loopTimeout) {
                    analysisStartTime = 0
                    return@launch
                }
                result = fetchAnalysisIng()
            }
        }
    }

    /**
     * Blocks an IO thread until the first emission; any exception is printed and becomes an empty
     * list, which the loop treats as no news.
     */
    private suspend fun fetchAnalysisIng(): List<AiChatAnalysisListData> = withContext(Dispatchers.IO) {
        try {
            val o =
                TServerImpl.getAiChatAnalysisIng(getApplication()).blockingFirst()
            o
        } catch (e: Exception) {
            e.printStackTrace()
            listOf()
        }
    }

    // Maps the period state of today to the phase used for the quick questions.
    private fun getCurrentPhase(): Int {
        val today = DateUtils.toDateline(LocalDate.now().toDate())
        val tomorrow = DateUtils.toDateline(java.sql.Date(DateUtils.currentTimeMillis()))
        // Both datelines are passed to PeriodManager, and any status type not listed falls through
        // to phase 0, which fetchQuickQuestions still sends to the server.
        return when (PeriodManager.getStatusInTimestamp(today, tomorrow).type) {
            1, 7, 10 -> 1
            2, 14, 16 -> 2
            3, 4, 5, 8, 11 -> 3
            6, 13, 15, 17 -> 4
            else -> 0
        }
    }

    /**
     * Example: ids [5, -2, 7] sends 5,7 to the server and reports the returned ids plus -2; ids
     * [-2] alone returns [-2] with no request. Errors become an error StatusResult instead of
     * propagating.
     */
    private suspend fun postDeleteChat(ids: List<Int>) = withContext(Dispatchers.IO) {
        try {
            // Id -2 is never sent to the server; it is reported as deleted directly.
            if (ids.size == 1 && ids.contains(-2)) {
                return@withContext StatusResult.success(listOf(-2))
            }
            val newList = ids.filterNot { it == -2 }
            val deletedIds = TServerImpl
                .deleteAiChat(getApplication(), newList.joinToString(","))
                .blockingFirst()
            // The server's ids are copied into a mutable list so -2 can be appended when it was
            // requested.
            return@withContext StatusResult.success(deletedIds.toMutableList().apply {
                if (ids.contains(-2)) add(-2)
            })
        } catch (e: Exception) {
            e.printStackTrace()
            return@withContext StatusResult.errorWithException(Throwable(e))
        }
    }

    /**
     * Builds one page of ChatItems; when historyId is -1 it returns an empty success without a
     * request.
     */
    private suspend fun fetchChatHistory(): StatusResult = if (historyId == -1) {
        StatusResult.success(listOf<ChatItem>())
    } else withContext(Dispatchers.IO) {
        try {
            // The config is read before the request so the welcome text is available inside the
            // flatMap.
            val cfg = PrefsUtil.getConfig()
            val o =
                TServerImpl.getAiChatHistory(getApplication(), historyId)
                    .flatMap {
                        // The page's messages are reversed, and only on the first page (historyId
                        // 0) is the configured welcome appended after them, and only when it is
                        // not null or empty.
                        val messages = arrayListOf<MessageData>().apply {
                            addAll(it.messages.reversed())
                            if (historyId == 0) {
                                val aiWelcome = cfg?.ai_welcome
                                if (!aiWelcome.isNullOrEmpty()) {
                                    add(
                                        MessageData.createWelcome(aiWelcome)
                                    )
                                }
                            }
                        }
                        // The cursor advances inside the stream, before mapping, so the next call
                        // requests the page after last_id.
                        historyId = it.last_id
                        Observable.fromIterable(messages)
                    }
                    .map {
                        // Number of analysis entries for the message, 0 when absent; passed to
                        // each user item.
                        val analysisStatus = it.analysis_data?.size ?: 0
                        // Role picks the item type: assistant and cs become received text
                        // (assistant gets a true first flag unless its id is -2, cs always false),
                        // user becomes voice, image or text, and any other role is treated as sent
                        // text.
                        when (it.role) {
                            "assistant" -> ChatItem.ReceiveTextItem(
                                it.id != -2,
                                it.id,
                                it.create_time,
                                it.content,
                                isCollected = it.isCollect
                            )
                            "cs" -> ChatItem.ReceiveTextItem(
                                false,
                                it.id,
                                it.create_time,
                                it.content,
                            )
                            "user" -> {
                                // Voice takes priority: a user message with voice_data becomes a
                                // voice item even if it also has an image attachment.
                                if (it.voice_data != null) {
                                    ChatItem.SendVoiceItem(
                                        it.id,
                                        it.create_time,
                                        it.voice_data!!,
                                        analysisCount = analysisStatus
                                    )
                                } else if (it.attachment?.image != null) {
                                    // Reached only when voice_data is null, so the voice argument
                                    // passed here is always null.
                                    ChatItem.SendImageItem(
                                        it.id,
                                        it.create_time,
                                        it.attachment.image,
                                        it.content,
                                        it.voice_data,
                                        analysisStatus
                                    )
                                } else {
                                    ChatItem.SendTextItem(
                                        it.id,
                                        it.create_time,
                                        it.content,
                                        analysisStatus
                                    )
                                }
                            }
                            else -> ChatItem.SendTextItem(
                                it.id,
                                it.create_time,
                                it.content,
                                analysisStatus
                            )
                        }
                    }.toList().blockingGet()
            return@withContext StatusResult.success(
                o
            )
        } catch (e: Exception) {
            e.printStackTrace()
            return@withContext StatusResult.errorWithException(Throwable(e))
        }
    }

    /**
     * Posts loading, then the result of postDeleteChat, both on the main thread.
     */
    fun deleteChat(ids: List<Int>) {
        viewModelScope.launch {
            deleteLiveData.value = StatusResult.loading()
            deleteLiveData.value = postDeleteChat(ids)
        }
    }

    /**
     * The phase from getCurrentPhase selects which quick questions the server returns.
     */
    private suspend fun fetchQuickQuestions() = withContext(Dispatchers.IO) {
        try {
            val phase = getCurrentPhase()
            val o =
                TServerImpl.getAiQuickQuestionList(getApplication(), phase)
                    .blockingFirst()
            return@withContext StatusResult.success(
                o
            )
        } catch (e: Exception) {
            e.printStackTrace()
            return@withContext StatusResult.errorWithException(Throwable(e))
        }
    }

    /**
     * Quick questions are fetched and posted before the first history page is requested; both
     * requests run one after the other in the same coroutine.
     */
    fun fetchData() {
        viewModelScope.launch {
            chatHistoryLiveData.value = fetchQuickQuestions()
            loadingLiveData.value = StatusResult.loading()
            loadingLiveData.value = fetchChatHistory()
            loadingLiveData.value = StatusResult.complete()
        }
    }

    /**
     * Requests the page after the current cursor; when historyId is -1 the result is an empty
     * success.
     */
    fun loadMore() {
        viewModelScope.launch {
            loadingLiveData.value = StatusResult.loading()
            loadingLiveData.value = fetchChatHistory()
            loadingLiveData.value = StatusResult.complete()
        }
    }

    /**
     * Shared subscriber for all three send kinds: the chain runs on IO, results and errors are
     * handled on the main thread, and sendLiveData turns to loading when subscription starts.
     */
    private fun subscribeSendMsg(contentObservable: Observable<ChatItem>): Disposable {
        return contentObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                sendLiveData.value = StatusResult.loading()
            }
            .subscribe({
                // isSend items are the echo of the user's own message: their chat id is recorded
                // as pending and as the current sending id before success is posted.
                if (it.isSend) {
                    pendingMsgIds.add(it.chatId)
                    sendingMsgId = it.chatId
                    sendLiveData.value = StatusResult.success(it)
                } else {
                    // Items that are neither sent items nor AI response items are dropped.
                    if (it !is ChatItem.AiResponseItem) return@subscribe
                    val value = replyLiveData.value
                    // A status-1 item is not re-posted while the current reply is already status
                    // 1, so a run of streamed text chunks reaches observers once; status 2 and 3
                    // items always replace it.
                    if (!(it.getStatus() == 1 && value is ChatItem.AiResponseItem && value.getStatus() == 1)) {
                        replyLiveData.value = it
                    }
                    // A positive chat id on a reply starts or restarts the five-minute analysis
                    // poll.
                    if (it.chatId > 0) {
                        startAnalysisLoop()
                    }
                }
            }, {
                // A CustomerExection while the network is unavailable gives -9998 with a fixed
                // message, otherwise its own code and text; any other throwable gives -9996 with
                // its message or an empty string.
                val code: Int
                val message: String
                if (it is CustomerExection) {
                    if (!NetUtils.isNetworkAvailable(getApplication())) {
                        code = -9998
                        message = "对不起,无法连接到服务器,请检查网络"
                    } else {
                        code = it.errorCode
                        message = it.errorString
                    }
                } else {
                    code = -9996
                    message = it.message ?: ""
                }
                sendLiveData.value =
                    StatusResult.errorWithCode(
                        code,
                        message
                    )

                // The failed message no longer waits for analysis, and the sending id is cleared.
                pendingMsgIds.remove(sendingMsgId)
                sendingMsgId = 0

            }, {
                //complete
            })
    }

    /**
     * Streams the server's reply to a text message; the timestamp is taken now so the echo can
     * fall back to it when the server sends no createTime.
     */
    fun sendTextMsg(content: String) {
        val nowStr = DateFormatter.currentTimestamp()
        val o = TServerImpl
            .postAiChatMsg(getApplication(), AiChatPostMsgData(content))
            .flatMap { body ->
                val byteStream = body.byteStream()
                val reader = BufferedReader(InputStreamReader(byteStream))
                var line: String?
                // Each non-blank line of the streamed body is one JSON envelope.
                Observable.create { emitter: ObservableEmitter<AiChatResponseStream> ->
                    emitter.setCancellable { reader.close() }
                    while (reader.readLine().also { line = it } != null) {
                        Log.d(getTag(), "sendTextMsg: line = $line")
                        // Blank separator lines are skipped before parsing.
                        if (line?.isBlank() == true) continue
                        val data = GsonUtil.fromJson<BaseFiled<AiChatResponseStream>>(
                            line!!, object :
                                TypeToken<BaseFiled<AiChatResponseStream>>() {
                            }.type
                        )
                        Log.d(getTag(), "sendTextMsg: data = $data")
                        // A line that parses to null is ignored; an envelope with a non-zero
                        // error_code or no data is raised as a CustomerExection, which
                        // subscribeSendMsg maps to its code and text.
                        if (data != null) {
                            if (data.error_code == 0 && data.data != null) {
                                emitter.onNext(data.data!!)
                            } else {
                                emitter.onError(CustomerExection(data))
                            }
                        }
                    }
                    // Reaching the end of the body completes the stream after the last envelope.
                    emitter.onComplete()
                }
            }.map {
                // Mapping rule shared by the three send methods: an envelope with an id is the
                // echo of the user's message; otherwise non-empty text gives a status-1 reply, a
                // non-null status gives status 3, and the rest gives status 2 carrying content,
                // text, role and status.
                val isAssistant = it.role == "assistant"
                if (it.id != null) {
                    // The echo uses the server time or the local timestamp and passes 0 in the
                    // position where history passes the analysis count.
                    ChatItem.SendTextItem(
                        it.id,
                        it.createTime ?: nowStr,
                        content,
                        0
                    )
                } else {
                    if (!it.text.isNullOrEmpty()) {
                        // chatId defaults to -1 when absent, which does not start the analysis
                        // loop.
                        ChatItem.AiResponseItem(
                            1,
                            isAssistant,
                            it.createTime ?: 0L,
                            chatId = it.chatId ?: -1
                        )
                    } else if (it.status != null) {
                        ChatItem.AiResponseItem(
                            3,
                            isAssistant,
                            chatId = it.chatId ?: -1
                        )
                    } else {
                        ChatItem.AiResponseItem(
                            2,
                            isAssistant,
                            it.createTime ?: 0L,
                            it.content,
                            it.text,
                            it.role,
                            it.status ?: -1
                        )
                    }
                }
            }
        sendTextDisposable = subscribeSendMsg(o)
    }

    /**
     * Uploads the recording, deletes the local file, posts its url and key with the duration, then
     * streams the reply in the same way as sendTextMsg.
     */
    fun sendVoiceMsg(file: File, duration: Int) {
        val nowStr = DateFormatter.currentTimestamp()
        // Set by the upload step and read later by the map step of the same chain; the map falls
        // back to an empty VoiceData when it is null.
        var voiceData: VoiceData? = null
        val o = TServerImpl
            .uploadMediaFile(getApplication(), file, "audio/*")
            .subscribeOn(Schedulers.io())
            .flatMap {
                // The local recording is deleted once the upload has returned, before the message
                // is posted.
                BitmapFileSaver.deleteFile(file)
                voiceData = VoiceData(it.url, it.key, duration)
                TServerImpl.postAiChatMsg(
                    getApplication(),
                    AiChatPostMsgData(
                        voice = it.url,
                        voice_key = it.key,
                        voice_size = duration,
                    )
                )
                    .subscribeOn(Schedulers.io())
            }
            .flatMap { body ->
                val byteStream = body.byteStream()
                val reader = BufferedReader(InputStreamReader(byteStream))
                var line: String?
                Observable.create { emitter: ObservableEmitter<AiChatResponseStream> ->
                    emitter.setCancellable { reader.close() }
                    while (reader.readLine().also { line = it } != null) {
                        Log.d(getTag(), "sendTextMsg: line = $line")
                        if (line?.isBlank() == true) continue
                        val data = GsonUtil.fromJson<BaseFiled<AiChatResponseStream>>(
                            line!!, object :
                                TypeToken<BaseFiled<AiChatResponseStream>>() {
                            }.type
                        )
                        Log.d(getTag(), "sendTextMsg: data = $data")
                        if (data != null) {
                            if (data.error_code == 0 && data.data != null) {
                                emitter.onNext(data.data!!)
                            } else {
                                emitter.onError(CustomerExection(data))
                            }
                        }
                    }
                    emitter.onComplete()
                }
            }
            .map {
                val isAssistant = it.role == "assistant"
                if (it.id != null) {
                    ChatItem.SendVoiceItem(
                        it.id,
                        it.createTime ?: nowStr,
                        voiceData ?: VoiceData("", null, duration),
                        it.status ?: -1
                    )
                } else {
                    if (!it.text.isNullOrEmpty()) {
                        ChatItem.AiResponseItem(
                            1,
                            isAssistant,
                            it.createTime ?: 0L,
                            chatId = it.chatId ?: -1
                        )
                    } else if (it.status != null) {
                        ChatItem.AiResponseItem(
                            3,
                            isAssistant,
                            chatId = it.chatId ?: -1
                        )
                    } else {
                        ChatItem.AiResponseItem(
                            2,
                            isAssistant,
                            it.createTime ?: 0L,
                            it.content,
                            it.text,
                            it.role,
                            it.status ?: -1
                        )
                    }
                }
            }
        sendVoiceDisposable = subscribeSendMsg(o)
    }

    /**
     * Compresses the picked image into the cache directory, uploads it, optionally uploads an
     * attached recording, rewrites postData with the uploaded urls, keys and sizes, then posts and
     * streams the reply.
     */
    fun sendImageMsg(postData: AiChatPostMsgData) {
        val nowStr = DateFormatter.currentTimestamp()
        // postData.image must hold a local path; a null value throws here before any request.
        var file = File(postData.image!!)
        val eFile = BitmapFileSaver.compressToFile(
            file.path,
            this.cachePath + File.separator + file.name
        )
        // If compression returns null, the original file is uploaded.
        file = eFile ?: file

        var audioFile: File? = null
        var imageData: ImageData? = null
        var voiceData: VoiceData? = null
        val o = TServerImpl
            .uploadMediaFile(getApplication(), file, "image/*")
            .subscribeOn(Schedulers.io())
            .flatMap {
                // image_size from postData is carried into ImageData unchanged.
                imageData = ImageData(it.url, it.key, postData.image_size)
                // With a voice path the audio is uploaded second and its local file deleted;
                // postData is rewritten only after both uploads, so the posted message carries
                // server urls in place of both local paths.
                if (postData.voice != null) {
                    audioFile = File(postData.voice!!)
                    TServerImpl.uploadMediaFile(getApplication(), audioFile!!, "audio/*")
                        .subscribeOn(Schedulers.io())
                        .flatMap { audio ->
                            BitmapFileSaver.deleteFile(audioFile!!)
                            voiceData = VoiceData(
                                audio.url,
                                audio.key,
                                postData.voice_size ?: 0
                            )
                            postData.image = imageData!!.url
                            postData.image_key = imageData!!.image_key
                            postData.image_size = imageData!!.size
                            postData.voice_key = voiceData!!.voice_key
                            postData.voice = voiceData!!.voice
                            postData.voice_size = voiceData!!.size
                            TServerImpl.postAiChatMsg(
                                getApplication(), postData
                            )
                                .subscribeOn(Schedulers.io())
                        }
                } else {
                    // Without voice, only the image fields are replaced before posting.
                    postData.image = imageData!!.url
                    postData.image_key = imageData!!.image_key
                    postData.image_size = imageData!!.size
                    TServerImpl.postAiChatMsg(
                        getApplication(), postData
                    )
                        .subscribeOn(Schedulers.io())
                }
            }
            .flatMap { body ->
                val byteStream = body.byteStream()
                val reader = BufferedReader(InputStreamReader(byteStream))
                var line: String?
                Observable.create { emitter: ObservableEmitter<AiChatResponseStream> ->
                    emitter.setCancellable { reader.close() }
                    while (reader.readLine().also { line = it } != null) {
                        Log.d(getTag(), "sendTextMsg: line = $line")
                        if (line?.isBlank() == true) continue
                        val data = GsonUtil.fromJson<BaseFiled<AiChatResponseStream>>(
                            line!!, object :
                                TypeToken<BaseFiled<AiChatResponseStream>>() {
                            }.type
                        )
                        Log.d(getTag(), "sendTextMsg: data = $data")
                        if (data != null) {
                            if (data.error_code == 0 && data.data != null) {
                                emitter.onNext(data.data!!)
                            } else {
                                emitter.onError(CustomerExection(data))
                            }
                        }
                    }
                    emitter.onComplete()
                }
            }
            .map {
                val isAssistant = it.role == "assistant"
                if (it.id != null) {
                    // The echo falls back to an empty ImageData when the upload step did not set
                    // one; its content comes from postData and its voice from the audio upload,
                    // null when there was none.
                    ChatItem.SendImageItem(
                        it.id,
                        it.createTime ?: nowStr,
                        imageData ?: ImageData("", null, "0,0"),
                        postData.content,
                        voiceData,
                        it.status ?: -1
                    )
                } else {
                    if (!it.text.isNullOrEmpty()) {
                        ChatItem.AiResponseItem(
                            1,
                            isAssistant,
                            it.createTime ?: 0L,
                            chatId = it.chatId ?: -1
                        )
                    } else if (it.status != null) {
                        ChatItem.AiResponseItem(
                            3,
                            isAssistant,
                            chatId = it.chatId ?: -1
                        )
                    } else {
                        ChatItem.AiResponseItem(
                            2,
                            isAssistant,
                            it.createTime ?: 0L,
                            it.content,
                            it.text,
                            it.role,
                            it.status ?: -1
                        )
                    }
                }
            }
        sendImageDisposable = subscribeSendMsg(o)
    }

    /**
     * Disposes the latest send of each kind; coroutines in viewModelScope, including the analysis
     * loop, are cancelled by the lifecycle library when the model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        sendTextDisposable?.dispose()
        sendVoiceDisposable?.dispose()
        sendImageDisposable?.dispose()
    }
}
