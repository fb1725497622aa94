/*
 * Declares the app's HTTP API as a Retrofit interface: each method maps one endpoint and returns
 * an RxJava Observable that emits the converted response body. Every method carries a base-url
 * header naming a host group (floMe, account, upfile, media or common), and all paths are
 * relative. Many methods share one path, such as restful/user/deepseek.json,
 * restful/insight/pgc.json or restful/user/info.json, and the request is told apart only by the
 * action or type value the caller passes. Arguments go as query strings for GET and for both @HTTP
 * DELETE calls, as form fields for POST and PUT, and as parts for multipart uploads.
 */
package com.nortalor.flome.https

import com.nortalor.flome.db.sync.entity.SyncDownloadData
import com.nortalor.flome.db.sync.entity.SyncRespData
import com.nortalor.flome.entity.AdInfoEntity
import com.nortalor.flome.entity.CodeLoginResult
import com.nortalor.flome.entity.Config
import com.nortalor.flome.entity.ImportResult
import com.nortalor.flome.entity.InsightCategoryEntity
import com.nortalor.flome.entity.InsightPostEntity
import com.nortalor.flome.entity.InsightPostListEntity
import com.nortalor.flome.entity.InsightSearchBean
import com.nortalor.flome.entity.LoginResult
import com.nortalor.flome.entity.PeriodReportEntity
import com.nortalor.flome.entity.PersonalPeriodReportEntity
import com.nortalor.flome.entity.PushStatusBean
import com.nortalor.flome.entity.RecommendActivitiesEntity
import com.nortalor.flome.entity.RecordHelpInfo
import com.nortalor.flome.entity.ShareSDKConfigListEntity
import com.nortalor.flome.entity.TodayKnowledgeEntity
import com.nortalor.flome.entity.TouristLoginResult
import com.nortalor.flome.entity.UnReadNotificationNum
import com.nortalor.flome.entity.UpdateInfoBean
import com.nortalor.flome.entity.UploadFile
import com.nortalor.flome.entity.UserInfo
import com.nortalor.flome.ui.accompany.entity.AccompanyCodeEntity
import com.nortalor.flome.ui.accompany.entity.AccompanyListEntity
import com.nortalor.flome.ui.accompany.entity.CreateHealthyRecordSuccessEntity
import com.nortalor.flome.ui.accompany.entity.HealthyRecordEntity
import com.nortalor.flome.ui.accompany.entity.HealthyReportResultEntity
import com.nortalor.flome.ui.accompany.entity.NewAccompanyPoint
import com.nortalor.flome.ui.aichat.entity.AiChatAnalysisPageData
import com.nortalor.flome.ui.aichat.entity.AiChatHistoryData
import com.nortalor.flome.ui.aichat.entity.CollectPageEntity
import com.nortalor.flome.ui.aichat.entity.QuickQuestionData
import com.nortalor.flome.ui.home.entity.DecorateEntity
import com.nortalor.flome.ui.message.entity.MessageEntity
import com.nortalor.flome.ui.more.entity.RemindEntity
import com.google.gson.JsonElement
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming

interface TServer {
    /**
     * 协助模式，获取协助码
     */
    @Headers("base-url:floMe")
    @GET("restful/accompany/code.json")
    fun getInviteCode(@Query("action") action: String): Observable<AccompanyCodeEntity>

    /**
     * 协助模式，绑定
     * @param action 操作
     * @param inviteCode 协助码
     */
    @FormUrlEncoded
    @Headers("base-url:floMe")
    @POST("restful/accompany/code.json")
    fun bindAccompany(
        @Field("action") action: String,
        @Field("invite_code") inviteCode: String
    ): Observable<AccompanyCodeEntity>

    /**
     * 协助模式，解绑
     * @param action 操作 删除绑定数据removepartner
     * @param openid 解绑时有效，openid
     * @param appUid 解绑时有效，uid
     */
    @Headers("base-url:floMe")
    @HTTP(method = "DELETE", path = "restful/accompany/code.json", hasBody = true)
    fun unbindAccompany(
        @Query("action") action: String,
        @Query("openid") openid: String,
        @Query("app_uid") appUid: Int
    ): Observable<JsonElement>

    /**
     * 协助模式，获取协助者列表
     */
    @Headers("base-url:floMe")
    @GET("restful/accompany/index.json")
    fun getAccompanyList(): Observable<AccompanyListEntity>

    /**
     * 协助模式，开关设置
     * @param app_uid 备注名称openid
     * @param action 操作
     */
    @FormUrlEncoded
    @Headers("base-url:floMe")
    @POST("restful/accompany/index.json")
    fun setAccompanyPermission(
        @Field("app_uid") app_uid: Int,
        @Field("action") action: String,
        @Field("type") type: Int
    ): Observable<JsonElement>

    /**
     * 协助模式，获取是否有新的协助模式
     */
    @Headers("base-url:floMe")
    @GET("restful/accompany/point.json")
    fun getAccompanyRedPoint(): Observable<NewAccompanyPoint>

    /**
     * 上传图片
     */
    @Headers("base-url:upfile")
    @Multipart
    @POST("upload.php")
    fun postImage(@Part file: MultipartBody.Part, @Part clazz: MultipartBody.Part): Observable<UploadFile>

    @Headers("base-url:media")
    @Multipart
    @POST("upload_normal.php")
    fun postMediaFile(
        @Query("key") key: String,
        @Part file: MultipartBody.Part?,
        @Part clazz: MultipartBody.Part?
    ): Observable<UploadFile>


    /**
     * 登录/注册界面，获取验证码
     * @param captcha_type 点击的哪一个登录方法，例如：email, thirdparty, truenameregister, phone_register
     * @param phonePrefix 区号
     * @param mobile 号码
     */
    @FormUrlEncoded
    @Headers("base-url:account")
    @POST("restful/register/getappmobilecaptcha.json")
    fun getVerifySMS(
        @Field("captcha_type") captcha_type: String,
        @Field("captcha_count") captcha_count: Int,
        @Field("phone_prefix") phonePrefix: String,
        @Field("mobile") mobile: String
    ): Observable<JsonElement>

    /**
     * 登录/注册界面，邮箱验证码
     * @param type  	1是登陆，2是注册
     * @param email 		邮箱
     */
    @FormUrlEncoded
    @Headers("base-url:floMe")
    @POST("restful/user/info.json")
    fun sendVerificationInLogin(
        @Field("type") type: Int,
        @Field("email") email: String
    ): Observable<JsonElement>

    /**
     * 登录/注册界面，邮箱登录
     * @param type  	1是登陆，2是注册
     * @param email 		邮箱
     * @param code  		验证码
     */
    @FormUrlEncoded
    @Headers("base-url:floMe")
    @POST("restful/user/info.json")
    fun login(
        @Field("type") type: Int,
        @Field("email") email: String,
        @Field("code") code: String
    ): Observable<LoginResult>

    /**
     * 登录/注册界面，邮箱注册
     * @param type  	1是登陆，2是注册
     * @param email 		邮箱
     * @param code  		验证码
     */
    @FormUrlEncoded
    @Headers("base-url:floMe")
    @POST("restful/user/info.json")
    fun register(
        @Field("type") type: Int,
        @Field("email") email: String,
        @Field("code") code: String,
        @Field("purpose") purpose: Int,
        @Field("blood_days") bloodDays: Int,
        @Field("cycle_days") cycleDays: Int,
        @Field("birthday") birthday: Int
    ): Observable<LoginResult>

    /**
     * 个人报告，获取指定起始、结束时间，指定类型的月经报告，按时间升序返回
     * @param startTime 		开始时间，传-3则表示要拿3个月前的数据，-6 表示要拿6个月前的数据
     * @param endTime 		结束时间
     * @param type  		1 周；2 月；3 年
     */
    @Headers("base-url:floMe")
    @GET("restful/insight/report.json")
    fun getReport(
        @Query("start_time") startTime: Int,
        @Query("end_time") endTime: Int,
        @Query("type") type: Int
    ): Observable<PeriodReportEntity>

    /**
     * 个人报告，老用户默认获取新版个人记录：type = 5（年度），8（第一个24生态年），9（2025年度）
     */
    @Headers("base-url:floMe")
    @GET("restful/insight/report.json")
    fun getPersonalReport(@Query("type") type: Int): Observable<PersonalPeriodReportEntity>

    /**
     * 日历界面，数据同步
     * @param module
     *      finance 日记的收支
     *      diary   日记
     *      type    日历标记
     * @param syncTime 上一次同步时间，用于限定同步范围
     */
    @GET("restful/user/sync.json")
    @Headers("base-url:floMe")
    fun getSync(
        @Query("module") module: String,
        @Query("sync_time") syncTime: String
    ): Observable<SyncDownloadData>

    /**
     * 日历界面，跟服务器同步数据
     * @param paramJson  	相当于网上的param参数
     */
    @POST("restful/user/sync.json")
    @FormUrlEncoded
    @Headers("base-url:floMe")
    fun postSync(@Field("param") paramJson: String): Observable<List<SyncRespData>>


    /**
     * 广告
     */
    @GET("restful/ad/index.json")
    @Headers("base-url:floMe")
    fun getAdInfo(@Query("action") action: String): Observable<AdInfoEntity>

    /**
     * 首页，获取今日知识
     * @param action  	toutiao 今日知识列表, zhangticat 章节分类，zhangtipost 章节列表，zhangtipost2 新的章节列表, article 文章详情，share 分享统计
     */
    @GET("restful/insight/todayknowledge.json")
    @Headers("base-url:floMe")
    fun getTodayKnowledge(@Query("action") action: String): Observable<TodayKnowledgeEntity>

    @GET("restful/insight/todayknowledge.json")
    @Headers("base-url:floMe")
    fun getTodayKnowledge(
        @Query("action") action: String,
        @Query("day") day: String?
    ): Observable<TodayKnowledgeEntity>

    /**
     * 首页热门活动
     * @param action  	index
     */
    @GET("restful/huodong/forindex.json")
    @Headers("base-url:floMe")
    fun getActivities(@Query("action") action: String): Observable<RecommendActivitiesEntity>

    /**
     * 消息列表入口未读数
     * @param action  	index
     */
    @GET("restful/notification/index.json")
    @Headers("base-url:floMe")
    fun getUnreadNotificationNum(@Query("action") action: String): Observable<UnReadNotificationNum>

    /**
     * 消息列表
     * @param action  	list
     */
    @GET("restful/notification/index.json")
    @Headers("base-url:floMe")
    fun getMessageList(
        @Query("action") action: String,
        @Query("last_noti_id") lastNotiId: Int
    ): Observable<MessageEntity>


    /**
     * 第三方登录
     */
    @FormUrlEncoded
    @Headers("base-url:account")
    @POST("restful/app/thirdparty.json")
    fun postThirdParty(
        @Field("type") type: Int,
        @Field("oauth_type") oauthType: String,
        @Field("oauth_id") oauthId: String,
        @Field("oauth_token") oauthToken: String,
        @Field("oauth_unionid") oauthUnionId: String,
        @Field("qudao") qudao: String,
        @Field("phone_prefix") phonePrefix: String?,
        @Field("phone") phone: String?,
        @Field("mobilecaptcha") mobilecaptcha: String?
    ): Observable<LoginResult>

    /**
     * 手机验证码登录
     */
    @FormUrlEncoded
    @Headers("base-url:account")
    @POST("restful/app/codelogin.json")
    fun phoneCodeLogin(
        @Field("type") type: Int,
        @Field("phone_prefix") phonePrefix: String,
        @Field("phone") phone: String,
        @Field("mobilecaptcha") mobilecaptcha: String,
        @Field("is_debug") isDebug: Int?,
    ): Observable<CodeLoginResult>

    /**
     * 手机号认证登录
     */
    @FormUrlEncoded
    @Headers("base-url:account")
    @POST("restful/dypns/auth.json")
    fun phoneNumberAuth(
        @Field("scene_code") sceneCode: String?,
        @Field("type") type: Int,
        @Field("uid") uid: Int,
        @Field("sdk_version") sdkVersion: String?,
        @Field("access_code") accessCode: String?,
        @Field("phone") phone: String?,
    ): Observable<CodeLoginResult>

    /**
     * 游客登录
     */
    @FormUrlEncoded
    @Headers("base-url:account")
    @POST("restful/app/tourist.json")
    fun postTourist(
        @Field("type") type: Int,
        @Field("app_uid") appUid: Int
    ): Observable<TouristLoginResult>

    /**
     * 解绑
     */
    @FormUrlEncoded
    @Headers("base-url:account")
    @POST("restful/app/thirdunbind.json")
    fun postThirdUnbind(
        @Field("platform") platform: Int,
    ): Observable<JsonElement>

    /**
     * 首页，获取装修信息，
     */
    @GET("restful/user/decorate.json")
    @Headers("base-url:floMe")
    fun getHomeDecorate(@Query("action") action: String): Observable<List<DecorateEntity>>

    /**
     * 首页，获取装修信息，
     * action	是	string	list 获取装修列表 ，在原有基础上添加信息;info 装修信息,前两者必须传;update 修改名称;delete 删除天气
     */
    @POST("restful/user/decorate.json")
    @FormUrlEncoded
    @Headers("base-url:floMe")
    fun postUserDecorate(
        @Field("action") action: String,
        @Field("id") id: Int,
        @Field("name") name: String?,
        @Field("desc") desc: String?,
        @Field("conver_pic") converPic: String?,
        @Field("data_pic[]") data_pic: List<String>?,
        @Field("position") position: Int?,
        @Field("pic") pic: String?
    ): Observable<JsonElement>

    /**
     * 消息中心，观点主题
     * @param action  	glance 走马灯，notice 公告
     */
    @GET("restful/insight/pgc.json")
    @Headers("base-url:floMe")
    fun getInsightCategory(@Query("action") action: String): Observable<List<InsightCategoryEntity>>

    /**
     * 消息中心，获取文章列表
     * @param action    	glance 走马灯，pinned 置顶文章
     */
    @GET("restful/insight/pgc.json")
    @Headers("base-url:floMe")
    fun getInsightTopPostList(@Query("action") action: String): Observable<InsightPostListEntity>

    /**
     * 消息中心，获取文章列表
     * @param action    	list 文章列表
     * @param categoryId 	分类ID
     * @param pape 	文章分页
     * @param sort  	排序方式：like热度取自like_num，visit日访问量取自visit_num，cdate默认，视频：audio 收藏：collect 最新：zuixin
     */
    @GET("restful/insight/pgc.json")
    @Headers("base-url:floMe")
    fun getInsightPostList(
        @Query("action") action: String,
        @Query("category_id") categoryId: Int,
        @Query("page") pape: Int,
        @Query("sort") sort: String?
    ): Observable<InsightPostListEntity>

    /**
     * 消息中心，获取文章详情
     */
    @GET("restful/insight/pgc.json")
    @Headers("base-url:floMe")
    fun getInsightInfo(@QueryMap map: Map<String, String>): Observable<InsightPostEntity>

    /**
     * Record-driven variant of getInsightInfo on the same pgc.json path as the map overload above.
     * Every filter is optional: each null argument is dropped, so only the record fields the
     * caller has filled reach the query. For instance action A, mood 2, weight 50 and all others
     * null yields ?action=A&mood=2&weight=50, since Retrofit appends query parameters in
     * declaration order. Values are sent through toString, so the Int and String parameters differ
     * only in Kotlin typing, not in how they appear in the URL.
     */
    @GET("restful/insight/pgc.json")
    @Headers("base-url:floMe")
    fun getInsightInfo(
        @Query("action") action: String,
        @Query("mood") mood: Int?,
        @Query("sex_status") sexStatus: String?,
        @Query("symptoms") symptoms: String?,
        @Query("cervical_mucus") cervicalMucus: Int?,
        @Query("cervical_mucus_color") cervicalMucusColor: Int?,
        @Query("cervical_mucus_smell") cervicalMucusSmell: Int?,
        @Query("cervical_mucus_symptom") cervicalMucusSymptom: Int?,
        @Query("weight") weight: Int?,
        @Query("water") water: Int?,
        @Query("exercise") exercise: String?,
        @Query("diary") diary: Int?,
        @Query("menstrual_flow") menstrualFlow: Int?,
        @Query("menstrual_tool") menstrualTool: Int?,
        @Query("menstrual_blood_clot") menstrual_blood_clot: Int?,
        @Query("dysmenorrhea") dysmenorrhea: Int?,
        @Query("meditation") meditation: Int?,
    ): Observable<InsightPostEntity>

    /**
     * 消息中心，文章点赞、取消点赞
     * @param action   	like 点赞或取消点赞
     * @param rid       	文章id、评论id
     * @param type  	文章1 pictures_content,评论2 insight_reply
     */
    @POST("restful/insight/pgc.json")
    @FormUrlEncoded
    @Headers("base-url:floMe")
    fun replyLike(
        @Field("action") action: String,
        @Field("rid") rid: Int,
        @Field("type") type: String
    ): Observable<JsonElement>

    /**
     * 消息中心，回复文章
     * @param action   	create 创建评论
     * @param prid      	文章id
     * @param cid  	评论评论id
     * @param content  	评论内容
     */
    @POST("restful/insight/pgc.json")
    @FormUrlEncoded
    @Headers("base-url:floMe")
    fun createReply(
        @Field("action") action: String,
        @Field("prid") prid: Int,
        @Field("cid") cid: Int,
        @Field("content") content: String
    ): Observable<JsonElement>

    /**
     * 消息中心，获取记录帮助信息
     */
    @GET("restful/insight/record.json")
    @Headers("base-url:floMe")
    fun getRecordHelp(
        @Query("rkey") rkey: String
    ): Observable<RecordHelpInfo>

    /**
     * 消息中心，搜索
     */
    @GET("restful/insight/pgc.json")
    @Headers("base-url:floMe")
    fun getInsightSearchResult(
        @Query("action") action: String,
        @Query("kw") keyWord: String,
        @Query("page") page: Int
    ): Observable<InsightSearchBean>


    /**
     * 上传图片导入记录
     */
    @POST("restful/user/import.json")
    @FormUrlEncoded
    @Headers("base-url:floMe")
    fun submitImgForImport(
        @Field("action") action: String,
        @Field("timestamp") timestamp: Int,
        @Field("source") source: Int,
        @Field("image_base64") base64ImgData: String
    ): Observable<List<ImportResult>>

    /**
     * 我的页面，获取app配置
     */
    @GET("restful/user/config.json")
    @Headers("base-url:floMe")
    fun getAppConfig(): Observable<Config>

    /**
     * 获取更新信息
     */
    @GET("restful/index/index.json")
    @Headers("base-url:floMe")
    fun getUpdateInfo(@Query("action") action: String): Observable<UpdateInfoBean>

    /**
     * 我的页面，获取三方配置
     */
    @Headers("base-url:common")
    @GET("app/configkeys.json")
    fun getThirdConfigKeys(
        @Query("action") action: String,
        @Query("app_code") appCode: String
    ): Observable<ShareSDKConfigListEntity>

    /**
     * 用户token校验
     */
    @GET("restful/user/check.json")
    @Headers("base-url:floMe")
    fun checkToken(
        @Query("access_token") accessToken: String
    ): Observable<JsonElement>

    /**
     * 用户token校验
     */
    @GET("restful/user/check.json")
    @Headers("base-url:floMe")
    fun checkAccessToken(
        @Query("access_token") accessToken: String
    ): Observable<JsonElement>

    /**
     * 获取用户信息
     */
    @GET("restful/user/info.json")
    @Headers("base-url:floMe")
    fun getUserInfo(): Observable<UserInfo>

    /**
     * 更新用户信息
     */
    @PUT("restful/user/info.json")
    @FormUrlEncoded
    @Headers("base-url:floMe")
    fun putUserInfo(
        @Field("nickname") nickname: String?, //昵称
        @Field("birthday") birthday: Int?, //生日
        @Field("avatar") avatar: String?, //头像
        @Field("purpose") purpose: Int?, //是否要记录备孕
        @Field("blood_days") bloodDays: Int?, //经期天数
        @Field("cycle_days") cycleDays: Int?, //周期长度
        @Field("cycle_length_count") cycleLengthCount: Int?,//规律周期长度
        @Field("abnormal_cycle_days") abnormalCycleDays: Int?//不规律周期天数
    ): Observable<JsonElement>

    /**
     * 推送相关
     */

    /**
     * 获取推送开关状态
     */
    @GET("restful/user/switch.json")
    @Headers("base-url:floMe")
    fun getPushStatus(@Query("app_uid") uid: Int?): Observable<PushStatusBean>

    /**
     * 推送相关，更改开关状态
     */
    @FormUrlEncoded
    @Headers("base-url:floMe")
    @POST("restful/user/switch.json")
    fun postPushStatus(
        @Field("action") action: String,
        @Field("type") type: String
    ): Observable<JsonElement>

    /**
     * 推送相关，上报token
     */
    @FormUrlEncoded
    @Headers("base-url:common")
    @POST("push/token.json")
    fun postPushToken(
        @Field("_auth_type") authType: Int,
        @Field("token") pushToken: String,
        @Field("tag_code") tag_code: String
    ): Observable<JsonElement>

    /**
     * 推送相关，绑定账号
     */
    @FormUrlEncoded
    @Headers("base-url:common")
    @PUT("push/token.json")
    fun putPushToken(
        @Field("_auth_type") authType: Int,
        @Field("tag_code") tagCode: String
    ): Observable<JsonElement>

    /**
     * 推送相关，解绑账号
     */
    @Headers("base-url:common")
    @GET("push/token.json")
    fun getPushToken(
        @Query("_auth_type") authType: Int,
        @Query("tag_code") tagCode: String
    ): Observable<JsonElement>

    /**
     * 我的，获取是否开启微信公众号提醒
     */
    @Headers("base-url:floMe")
    @GET("restful/user/remind.json")
    fun getWXRemindState(): Observable<RemindEntity>

    /**
     * 我的，设置微信公众号提醒
     */
    @FormUrlEncoded
    @Headers("base-url:floMe")
    @POST("restful/user/remind.json")
    fun setWXRemindState(
        @Field("action") action: String,
        @Field("type") type: Int,
        @Field("calendar") calendar: Int?,
        @Field("time") time: Int
    ): Observable<JsonElement>

    /**
     * 我的，设置微信公众号提醒
     */
    @FormUrlEncoded
    @Headers("base-url:floMe")
    @POST("restful/user/remind.json")
    fun setWXRemindState(
        @Field("action") action: String,
        @Field("type") type: Int,
        @Field("calendar") calendar: Int?,
        @Field("time") time: Int,
        @Field("news") news: String?
    ): Observable<JsonElement>

    /**
     * 我的，AI聊天问题列表
     */
    @Headers("base-url:floMe")
    @GET("restful/user/deepseek.json")
    fun getAiQuickQuestionList(
        @Query("action") action: String,
        @Query("stage") stage: Int
    ): Observable<List<QuickQuestionData>>

    /**
     * AI聊天分析列表
     */
    @Headers("base-url:floMe")
    @GET("restful/user/deepseek.json")
    fun getAiChatAnalysisList(
        @Query("action") action: String,
        @Query("chat_id") chatId: Int?,
        @Query("page") page: Int?
    ): Observable<AiChatAnalysisPageData>

    /**
     * AI聊天分析列表
     */
    @Headers("base-url:floMe")
    @GET("restful/user/deepseek.json")
    fun getAiChatAnalysisIng(
        @Query("action") action: String
    ): Observable<List<AiChatAnalysisPageData.AiChatAnalysisListData>>


    /**
     * AI聊天历史记录
     */
    @Headers("base-url:floMe")
    @GET("restful/user/deepseek.json")
    fun getAiChatHistory(
        @Query("action") action: String,
        @Query("last_id") lastId: Int
    ): Observable<AiChatHistoryData>
    /**
     * AI生成聊天
     */
    @FormUrlEncoded
    @Headers("base-url:floMe")
    @POST("restful/user/deepseek.json")
    @Streaming
    fun postAiChatMsg(@FieldMap fields: Map<String, String>): Observable<ResponseBody>
    /**
     * AI生成聊天停止生成
     */
    @FormUrlEncoded
    @Headers("base-url:floMe")
    @POST("restful/user/deepseek.json")
    fun postChatStop(
        @Field("action") action: String,
        @Field("chat_id") chatId: Int
    ): Observable<JsonElement>

    /**
     * AI聊天删除记录
     */
    @FormUrlEncoded
    @Headers("base-url:floMe")
    @POST("restful/user/deepseek.json")
    fun deleteAiChat(
        @Field("action") action: String,
        @Field("chat_id") chat_id: String
    ): Observable<List<Int>>
    /**
     * AI聊天分析删除记录
     */
    @FormUrlEncoded
    @Headers("base-url:floMe")
    @POST("restful/user/deepseek.json")
    fun deleteAiChatAnalysis(
        @Field("action") action: String,
        @Field("data") data: String
    ): Observable<JsonElement>
    /**
     * AI聊天举报
     */
    @FormUrlEncoded
    @Headers("base-url:floMe")
    @POST("restful/user/deepseek.json")
    fun reportAiChat(
        @Field("action") action: String,
        @Field("chat_id") chatId: Int?,
        @Field("reason") reason: String?,
        @Field("content") content: String?
    ): Observable<JsonElement>

    /**
     * AI聊天收藏
     */
    @FormUrlEncoded
    @Headers("base-url:floMe")
    @POST("restful/user/deepseek.json")
    fun collectChat(
        @Field("action") action: String,
        @Field("chat_id") chatId: Int,
        @Field("type") type: String?
    ): Observable<JsonElement>

    /**
     * AI聊天收藏列表
     */
    @Headers("base-url:floMe")
    @GET("restful/user/deepseek.json")
    fun getCollectList(
        @Query("action") action: String,
        @Query("page") page: Int
    ): Observable<CollectPageEntity>

    /**
     * 协助模式，历史记录详情
     */
    @Headers("base-url:floMe")
    @GET("restful/accompany/family.json")
    fun getHealthRecordDetail(
        @Query("action") action: String,
        @Query("id") id: Int?
    ): Observable<HealthyRecordEntity>

    /**
     * 协助模式，删除历史记录详情
     */
    @Headers("base-url:floMe")
    @HTTP(method = "DELETE", path = "restful/accompany/family.json", hasBody = true)
    fun deleteHealthyRecord(
        @Query("action") action: String,
        @Query("id") id: Int?
    ): Observable<JsonElement>

    /**
     * 协助模式，生成一次分享
     */
    @Headers("base-url:floMe")
    @GET("restful/accompany/report.json")
    fun getReportResult(
        @Query("action") action: String,
        @Query("folk_id") folk_id: Int?
    ): Observable<HealthyReportResultEntity>

    /**
     * Creates a family health record by posting every map entry as a form field, so the caller
     * decides all field names, including any action value; nothing here is fixed by name. Retrofit
     * rejects a null map, a null key or a null value with an IllegalArgumentException, though the
     * non-null Kotlin types already keep nulls out for Kotlin callers. Reading and deleting
     * records use the same family.json path through getHealthRecordDetail (GET) and
     * deleteHealthyRecord (DELETE with query parameters).
     */
    @FormUrlEncoded
    @Headers("base-url:floMe")
    @POST("restful/accompany/family.json")
    fun createHealthRecord(
        @FieldMap fields: Map<String, String>
    ): Observable<CreateHealthyRecordSuccessEntity>

    /**
     * Signs in with an id token on the floMe host, while postThirdParty and phoneCodeLogin use the
     * account host. The four profile fields mirror register() and default to null, so a plain call
     * such as loginWithGoogle(token, qudao, type) leaves them out of the form body, while a first
     * registration can pass them. Kotlin fills interface default arguments in generated
     * caller-side code before the proxy is invoked, so Retrofit only ever receives explicit nulls
     * for the omitted ones.
     */
    @FormUrlEncoded
    @Headers("base-url:floMe")
    @POST("restful/oauth/google.json")
    fun loginWithGoogle(
        @Field("id_token") idToken: String,
        @Field("qudao") qudao: String,
        @Field("type") type: Int,
        @Field("purpose") purpose: Int? = null,
        @Field("blood_days") bloodDays: Int? = null,
        @Field("cycle_days") cycleDays: Int? = null,
        @Field("birthday") birthday: Int? = null,
    ): Observable<LoginResult>
}
