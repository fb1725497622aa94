/*
 * Wraps the TServer Retrofit interface in one object that keeps no state, and whose functions turn
 * app-level arguments into request parameters. They fill in fixed action strings and turn
 * booleans, maps, lists and files into the values the interface takes. Every call builds a new
 * TServer. Most go through RetrofitProvider, with a lifecycle provider taken from the Context,
 * while uploads and AI chat posts use Retrofit instances built here on a client with 120-second
 * timeouts. Functions that compose RxSchedulers.observableTransformer() set their threads here,
 * and the rest return the interface's Observable as it is. A few also write each result into
 * PrefsUtil or PeriodManager as it passes through.
 */
package com.nortalor.flome.https

import android.content.Context
import android.util.Base64
import com.evnotra.lib.bznettools.BaseFileConverterFactory
import com.evnotra.lib.bznettools.BaseInterceptor
import com.evnotra.lib.bznettools.LifecycleCallAdapterFactory
import com.evnotra.lib.bznettools.RetrofitProvider
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.nortalor.flome.FloMeApplication
import com.nortalor.flome.extension.encodeString as encode
import com.nortalor.flome.ui.accompany.entity.HealthyRecordEntity
import com.nortalor.flome.ui.aichat.entity.AiChatPostMsgData
import com.nortalor.flome.utils.PeriodManager
import com.nortalor.flome.utils.PrefsUtil
import com.nortalor.flome.utils.RxSchedulers
import com.trello.rxlifecycle3.LifecycleProvider
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import model.UploadResult
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import app.util.GsonUtil
import util.StringUtil

object TServerImpl {

    /**
     * Methods without compose(RxSchedulers.observableTransformer()) return the Observable unchanged, and the
     * caller chooses the threads.
     */
    fun getMessageList(context: Context, page: Int) =
        getTServer(context).getMessageList("list", page)

    /**
     * The action is fixed to "list" and scope may be null, so callers only supply paging and the
     * optional scope.
     */
    fun getInsightPostList(context: Context, page: Int, pagesize: Int, scope: String?) =
        getTServer(context).getInsightPostList("list", page, pagesize, scope)

    fun getInsightCategory(context: Context) = getTServer(context).getInsightCategory("category")

    /**
     * This is one of the calls that composes the scheduler transformer, so subscribers get its
     * threading instead of choosing their own; the parameter names, including bitrh_day, are
     * passed on in the same order.
     */
    fun register(context: Context, channel: Int, email: String, code: String,
                 birthyear: Int, birth_month: Int, bitrh_day: Int,
                 last_blood_time: Int) = getTServer(context).register(channel, email, code, birthyear, birth_month, bitrh_day, last_blood_time)
        .compose(RxSchedulers.observableTransformer())

    fun checkToken(context: Context, accessToken: String) = getTServer(context).checkToken(accessToken)

    fun setWXRemindState(context: Context, action: String, state: Int, dr: Int?, hoursMin: Int, tid: String?) =
        getTServer(context).setWXRemindState(action, state, dr, hoursMin, tid)

    fun getWXRemindState(context: Context) = getTServer(context).getWXRemindState()

    /**
     * Sends the same fixed pair, 2 and "INSIGHT", that postPushToken sends.
     */
    fun getPushToken(context: Context) = getTServer(context).getPushToken(2, "INSIGHT")

    /**
     * The uid is read from PrefsUtil each time this is called, not captured earlier.
     */
    fun getPushStatus(context: Context) = getTServer(context).getPushStatus(PrefsUtil.getUid())

    fun getReport(context: Context, start: Int, scope: Int) =
        getTServer(context).getReport(start, scope, 1)

    fun getPersonalReport(context: Context) =
        getTServer(context).getPersonalReport(0)

    /**
     * 检查配置
     */
    fun getAppConfig(lifecycleProvider: LifecycleProvider<*>?) =
        getTServer(lifecycleProvider).getAppConfig()
            .compose(RxSchedulers.observableTransformer())

    /**
     * The two booleans become 1 when true and null when false, so is_album = false and is_video =
     * true pass null and 1; every other argument goes through unchanged.
     */
    fun getRandomInsight(context: Context, id: Int?, keyword: String?, title: String?, page: Int?,
                         size: Int?, is_answer: Int?, age: Int?, cycle: Int?, is_period: Int?,
                         tag: String?, is_album: Boolean, min_age: Int?, max_age: Int?, min_cycle: Int?,
                         max_cycle: Int?, is_video: Boolean) =
        getTServer(context).getInsightInfo("random_one", id, keyword, title, page, size, is_answer, age, cycle, is_period,
            tag, if (is_album) 1 else null, min_age, max_age, min_cycle, max_cycle, if (is_video) 1 else null)

    /**
     * The cast only changes the static type; no entry is checked or converted, so any null key or
     * value in the map reaches the interface as it is.
     */
    @Suppress("UNCHECKED_CAST")
    fun getInsightInfo(context: Context, map: Map<String?, String?>) =
        getTServer(context).getInsightInfo(map as Map<String, String>)

    fun getInsightSearchResult(context: Context, keyWord: String, size: Int) =
        getTServer(context).getInsightSearchResult("search", keyWord, size)

    fun getInsightTopPostList(context: Context) =
        getTServer(context).getInsightTopPostList("top")

    fun replyLike(context: Context, id: Int, type: String) =
        getTServer(context).replyLike("like_reply", id, type)

    fun getReportResult(context: Context, id: Int?) =
        getTServer(context).getReportResult("result", id)

    /**
     * 登录获取验证码
     */
    fun sendVerificationInLogin(context: Context, type: Int, email: String) =
        getTServer(context).sendVerificationInLogin(type, email)
            .compose(RxSchedulers.observableTransformer())

    /**
     * 登录
     */
    fun login(
        context: Context,
        type: Int,
        email: String,
        code: String
    ) =
        getTServer(context).login(type, email, code)
            .compose(RxSchedulers.observableTransformer())

    /**
     * 第三方登录
     */
    fun thirdPartyLogin(
        context: Context,
        type: Int,
        idToken: String,
        qudao: String,
        purpose: Int? = null, bloodDays: Int? = null, cycleDays: Int? = null, birthday: Int? = null
    ) =
        getTServer(context).loginWithGoogle(idToken, qudao, type, purpose, bloodDays, cycleDays, birthday)
            .compose(RxSchedulers.observableTransformer())

    /**
     * 验证码登录，手机号前缀 例如：+86,+61
     */
    fun phoneCodeLogin(
        context: Context,
        phonePrefix: String,
        phone: String,
        mobilecaptcha: String
    ) = getTServer(context).phoneCodeLogin(1, phonePrefix, phone.encode(), mobilecaptcha, 0)

    /**
     * The first argument to the interface is always null here; the caller's values fill the
     * remaining positions in order.
     */
    fun phoneNumberAuth(context: Context, traceId: Int, loginType: Int, sdkVersion: String, token: String, phone: String) =
        getTServer(context).phoneNumberAuth(null, traceId, loginType, sdkVersion, token, phone)

    /**
     * isLogin picks the action: true sends "member_login", false sends "member_bind"; the phone
     * number goes through the encode extension and the prefix does not.
     */
    fun getVerifySms(context: Context, phonePrefix: String, phone: String, isLogin: Boolean) =
        getTServer(context).getVerifySMS(if (isLogin) "member_login" else "member_bind", 1, phonePrefix, phone.encode())

    /**
     * 获取用户信息
     */
    fun getUserInfo(context: Context?): Observable<com.nortalor.flome.entity.UserInfo> {
        // The side effects in doOnNext run once for each emitted UserInfo, after the scheduler
        // transformer, and an exception thrown in them ends the stream with onError instead of
        // delivering the value.
        return getTServer(context).getUserInfo()
            .compose(RxSchedulers.observableTransformer())
            .doOnNext {
                // The family data is loaded first, then the uid is added as a backup id, and the
                // full UserInfo is stored last.
                PeriodManager.loadUserFamily(it)
                PrefsUtil.addBackupUserId(it.appUid.toString())
                PrefsUtil.setUserInfo(it)
            }
    }

    /**
     * 修改用户信息
     */
    fun putUserInfo(
        context: Context,
        nickname: String? = null,
        birthday: Int? = null,
        avatar: String? = null,
        purpose: Int? = null,
        blood_days: Int? = null,
        cycle_days: Int? = null,
        cycle_length_count: Int? = null,
        abnormal_cycle_days: Int? = null,
    ) = getTServer(context).putUserInfo(nickname, birthday, avatar, purpose, blood_days, cycle_days, cycle_length_count, abnormal_cycle_days)
        .compose(RxSchedulers.observableTransformer())

    /**
     * 创建回复
     */
    fun createReply(context: Context, topic_id: Int, commentid: Int, content: String) =
        getTServer(context).createReply("reply", topic_id, commentid, content)

    /**
     * Builds the request as a string map: nine keys are always present, and the model value
     * decides which extra keys join them.
     */
    fun createHealthyRecord(context: Context, healthyRecordEntity: HealthyRecordEntity) = getTServer(context).createHealthRecord(HashMap<String, String>().apply {
        put("action", "family")
        put("id", healthyRecordEntity.id.toString())
        put("model", healthyRecordEntity.model.toString())
        put("nickname", healthyRecordEntity.nickname)
        put("avatar", healthyRecordEntity.avatar)
        put("relation", healthyRecordEntity.relation.toString())
        put("birthday", healthyRecordEntity.birthday.toString())
        put("blood_days", healthyRecordEntity.blood_days.toString())
        put("last_blood_time", healthyRecordEntity.last_blood_time.toString())
        // Model 2 adds menarche_age and cycle_days (11 keys), model 3 adds only cycle_days (10
        // keys), and any other model sends just the nine base keys.
        when (healthyRecordEntity.model) {
            2 -> {
                put("menarche_age", healthyRecordEntity.menarche_age.toString())
                put("cycle_days", healthyRecordEntity.cycle_days.toString())
            }
            3 -> {
                put("cycle_days", healthyRecordEntity.cycle_days.toString())
            }
        }
    })

    /**
     * Sends the fixed action "family" with the id, which may be null.
     */
    fun deleteHealthyRecord(context: Context, id: Int?) = getTServer(context).deleteHealthyRecord("family", id)

    /**
     * 获取亲友追踪
     */
    fun getAccompanyList(context: Context) = getTServer(context).getAccompanyList()

    fun getAccompanyRedPoint(context: Context) = getTServer(context).getAccompanyRedPoint()

    fun setAccompanyPermission(context: Context, id: Int, action: String, state: Int) =
        getTServer(context).setAccompanyPermission(id, action, state)

    fun bindAccompany(context: Context, action: String, inviteCode: String) =
        getTServer(context).bindAccompany(action, inviteCode)

    fun getInviteCode(context: Context, action: String) =
        getTServer(context).getInviteCode(action)

    fun unbindAccompany(context: Context, action: String, openid: String, id: Int) =
        getTServer(context).unbindAccompany(action, openid, id)

    fun getActivities(context: Context) =
        getTServer(context).getActivities("list")

    /**
     * 获取广告信息，all:全量广告
     */
    fun getAdInfo(context: Context, action: String = "all") =
        getTServer(context).getAdInfo(action)

    /**
     * 获取知识库
     */
    fun getTodayKnowledge(context: Context) =
        getTServer(context).getTodayKnowledge("info")

    /**
     * Same action as the one-argument overload, with an added date that may be null.
     */
    fun getTodayKnowledge(context: Context, date: String?) =
        getTServer(context).getTodayKnowledge("info", date)

    fun getHealthRecordDetail(context: Context, id: Int?) =
        getTServer(context).getHealthRecordDetail("info", id)

    /**
     * A true isCollect sends null as the third argument and false sends "cancel", so only the
     * cancel request carries a value there.
     */
    fun collectChat(context: Context, id: Int, isCollect: Boolean) =
        getTServer(context).collectChat("collect", id, if (isCollect) null else "cancel")

    fun getRecordHelp(context: Context, rkey: String) =
        getTServer(context).getRecordHelp(rkey)

    fun getCollectList(context: Context, page: Int) = getTServer(context).getCollectList("collect_list", page)

    /**
     * Each emitted list is scanned for the first item whose isSelected() is true, and that item is
     * stored before the list reaches the subscriber.
     */
    fun getHomeDecorate(context: Context, action: String) =
        getTServer(context).getHomeDecorate(action)
            .doOnNext { decorateList ->
                val selected = decorateList.firstOrNull { item -> item.isSelected() }
                // When no item is selected, firstOrNull gives null and null is what gets stored,
                // replacing any earlier value.
                PrefsUtil.setLastDecorateData(selected)
            }

    /**
     * Sends action "index_background" with sort 0 and the picture, leaving the other four slots
     * null.
     */
    fun postUserSpaceBg(context: Context, id: Int, pic: String) =
        getTServer(context).postUserDecorate("index_background", id, null, null, null, null, 0, pic)
            .map {
                // Reads "id" from the response's JSON object; if the body is not an object or has
                // no "id", the lookup throws and the stream ends with an error.
                val returnedId = it.asJsonObject.getAsJsonPrimitive("id").asInt
                UploadResult(returnedId)
            }

    /**
     * Selecting only needs the action and the id, so all six later slots are null.
     */
    fun selectIndexBackground(context: Context, id: Int) =
        getTServer(context).postUserDecorate("select_index_background", id, null, null, null, null, null, null)

    /**
     * Sends the picture list and sort under "illustration", then turns the returned "id" into an
     * UploadResult the same way postUserSpaceBg does.
     */
    fun postUserDecorate(context: Context, id: Int, data_pic: List<String>, sort: Int) =
        getTServer(context).postUserDecorate("illustration", id, null, null, null, data_pic, sort, null)
            .map {
                val returnedId = it.asJsonObject.getAsJsonPrimitive("id").asInt
                UploadResult(returnedId)
            }

    fun selectIllustration(context: Context, id: Int) =
        getTServer(context).postUserDecorate("select_illustration", id, null, null, null, null, null, null)

    fun getThirdConfigKeys(context: Context) = getTServer(context).getThirdConfigKeys("all", "nortalor")

    /**
     * Only oauth_phone passes through the encode extension; the other values, including oauth_id,
     * are sent unchanged.
     */
    fun postThirdParty(
        context: Context,
        type: Int, oauthType: String, oauthId: String,
        oauthToken: String, oauthUnionId: String, qudao: String,
        oauth_id: String? = null,
        oauth_phone: String? = null,
        oauth_extra: String? = null
    ) = getTServer(context).postThirdParty(type, oauthType, oauthId, oauthToken, oauthUnionId, qudao, oauth_id, oauth_phone?.encode(), oauth_extra)

    fun postThirdUnbind(context: Context, id: Int) = getTServer(context).postThirdUnbind(id)

    /**
     * The whole file is read into memory inside create, and subscribeOn(Schedulers.io()) runs that
     * read off the caller's thread; a read failure becomes onError.
     */
    fun submitImgForImport(context: Context, timestamp: Int, source: Int, file: File) =
        Observable.create<String> { emitter ->
            emitter.onNext("data:image/${file.extension};base64,${Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)}")
            // Exactly one string is emitted, so flatMap makes exactly one request; for "scan.png"
            // the string begins "data:image/png;base64," followed by the unwrapped Base64 bytes.
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
            .flatMap { base64ImgData ->
                getTServer(context).submitImgForImport("period", timestamp, source, base64ImgData)
            }

    fun getAiQuickQuestionList(context: Context, quickType: Int) = getTServer(context).getAiQuickQuestionList("quick_list", quickType)

    fun getAiChatAnalysisList(context: Context, chatId: Int? = null, page: Int? = null) =
        getTServer(context).getAiChatAnalysisList("chat_analysis_list", chatId, page)

    fun getAiChatAnalysisIng(context: Context) = getTServer(context).getAiChatAnalysisIng("chat_analysis_ing")

    fun getAiChatHistory(context: Context, pageIndex: Int) = getTServer(context).getAiChatHistory("chat_list", pageIndex)

    /**
     * This is the only call on the Gson-converting Retrofit, and it sends the fields that
     * content.toParamMap() produces.
     */
    fun postAiChatMsg(context: Context, content: AiChatPostMsgData) = getGsonTServer(context).postAiChatMsg(content.toParamMap())

    fun deleteAiChat(context: Context, ids: String) = getTServer(context).deleteAiChat("delete_chat", ids)

    /**
     * The list is serialized to JSON text; if GsonUtil returns null, an empty string is sent
     * instead.
     */
    fun deleteAiChatAnalysis(context: Context, data: List<*>) =
        getTServer(context).deleteAiChatAnalysis("delete_chat_analysis", GsonUtil.toJson(data) ?: "")

    fun reportAiChat(context: Context, chat_id: Int?, selectReason: String, inputReason: String) =
        getTServer(context).reportAiChat("report", chat_id, selectReason, inputReason)

    fun postTourist(context: Context, device_id: Int, flomePlatform: Int = 0) =
        getTServer(context).postTourist(device_id, flomePlatform)

    fun uploadImage(context: Context, file: File, clazz: String): Observable<com.nortalor.flome.entity.UploadFile> {
        val body = RequestBody.create("image/*".toMediaTypeOrNull(), file)
        val part = MultipartBody.Part.createFormData("file", file.name, body)
        val classPart = MultipartBody.Part.createFormData("class", clazz)
        return getLongTServer(context).postImage(part, classPart)
            .compose(RxSchedulers.observableTransformer())
    }

    /**
     * The avatar and accompany uploads differ only in the class value sent with the file.
     */
    fun uploadAvatar(context: Context, file: File) = uploadImage(context, file, "flome/avatar")

    fun uploadAccompanyImage(context: Context, file: File) = uploadImage(context, file, "flome/accompany")

    fun uploadMediaFile(context: Context, file: File, type: String): Observable<com.nortalor.flome.entity.UploadFile> {
        // The media type is parsed from the caller's type string, and an unparseable string gives
        // a null type, so the part is sent with no content type.
        val body = RequestBody.create(type.toMediaTypeOrNull(), file)
        // The file name is URL-encoded first, so "my clip.mp4" is sent as "my+clip.mp4".
        val part = MultipartBody.Part.createFormData("file", URLEncoder.encode(file.name, "UTF-8"), body)
        val classPart = MultipartBody.Part.createFormData("class", "flome_private")
        // There is no compose(RxSchedulers.observableTransformer()) here, unlike uploadImage, so the caller picks
        // the threads.
        return getLongTServer(context).postMediaFile("media.cdn.example", part, classPart)
    }

    /**
     * Uses the last stored sync time, or "0" when none is stored.
     */
    fun getSync(context: Context?, module: String) = getTServer(context).getSync(module, PrefsUtil.getSyncTime() ?: "0")
    fun postSync(context: Context?, paramJson: String) = getTServer(context).postSync(paramJson)

    /**
     * The boolean is sent as text: true gives "open" and false gives "close".
     */
    fun postPushStatus(context: Context, action: String, pushStatus: Boolean) =
        getTServer(context).postPushStatus(action, if (pushStatus) "open" else "close")

    fun postPushToken(context: Context, pushToken: String) =
        getTServer(context).postPushToken(2, StringUtil.notNullString(pushToken), "INSIGHT")

    /**
     * 获取升级信息
     */
    fun getUpdateInfo(context: Context) =
        getTServer(context).getUpdateInfo("version_info")

    /**
     * A safe cast: a Context that is not a LifecycleProvider, or a null Context, gives a null
     * provider, and the request is then built with no lifecycle binding.
     */
    private fun getTServer(context: Context?): TServer = getTServer(context as? LifecycleProvider<*>)

    /**
     * Builds a new Retrofit and TServer on every call, so nothing is cached between requests, and
     * each one gets its own BaseInterceptor made from the application context.
     */
    private fun getTServer(lifecycleProvider: LifecycleProvider<*>?): TServer {
        val retrofit = RetrofitProvider.createRetrofit(
            "https://www.server.example",
            lifecycleProvider,
            BaseInterceptor(FloMeApplication.mContext),
            null
        )
        return retrofit.create(TServer::class.java)
    }

    /**
     * OkHttp client with 120-second timeouts, used for uploads and long requests.
     */
    private fun createOkHttpClient(interceptor: BaseInterceptor): OkHttpClient {
        // Each call builds a separate OkHttpClient, so the long-timeout clients share no
        // connection pool or settings with each other.
        val builder = OkHttpClient.Builder()
        val unit = TimeUnit.SECONDS
        // The same 120-second limit applies to connect, read and write, and
        // retryOnConnectionFailure lets OkHttp retry a failed connection attempt.
        builder.connectTimeout(120, unit)
            .readTimeout(120, unit)
            .writeTimeout(120, unit)
            .retryOnConnectionFailure(true)
            .addNetworkInterceptor(StethoInterceptor())
            .addInterceptor(interceptor)
        return builder.build()
    }

    /**
     * Used by both upload functions; it takes the file converter and the lifecycle call adapter
     * together with its own long-timeout client instead of RetrofitProvider.
     */
    fun getLongTServer(context: Context): TServer =
        Retrofit.Builder()
            .baseUrl("https://www.server.example")
            .client(createOkHttpClient(BaseInterceptor(FloMeApplication.mContext)))
            .addConverterFactory(BaseFileConverterFactory.createDefault())
            .addCallAdapterFactory(LifecycleCallAdapterFactory.create(context as? LifecycleProvider<*>, null))
            .build()
            .create(TServer::class.java)

    /**
     * Retrofit asks call adapter factories in the order they were added, so
     * RxJava2CallAdapterFactory gets the first chance at each return type, and the lifecycle
     * factory only sees types the RxJava factory declines.
     */
    fun getGsonTServer(context: Context): TServer =
        Retrofit.Builder()
            .baseUrl("https://www.server.example")
            .client(createOkHttpClient(BaseInterceptor(FloMeApplication.mContext)))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addCallAdapterFactory(LifecycleCallAdapterFactory.create(context as? LifecycleProvider<*>, null))
            .build()
            .create(TServer::class.java)
}
