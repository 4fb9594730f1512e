/*
 * Declares the Retrofit endpoints for question detail, replies, read marks and events, each
 * returning an RxJava Observable. Kotlin default arguments fill the account, device, channel and
 * site fields. These defaults are evaluated on every call, so a value such as the userID reflects
 * the account state at the time of the request.
 */
package com.galvovex.xintianshui.question.repository

import com.alibaba.fastjson.JSONObject
import com.galvovex.lib_framework.app.AppEngine
import com.galvovex.lib_framework.app.BaseApp
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface QuestionApi {
    /**
     * fileId and siteID become query parameters of the GET, and siteID defaults to
     * BaseApp.defaultSiteId as an Int.
     */
    @GET("questionDetail")
    fun getDetail(@Query("fileId") fileId: String, @Query("siteID") id: Int = BaseApp.defaultSiteId): Observable<JSONObject>

    /**
     * userID falls back to "0" when there is no account or member. siteID is
     * BaseApp.defaultSiteId, sent as text.
     */
    @POST("discuss")
    @FormUrlEncoded
    fun postDiscuss(@Field("rootID") rootId: String,
                    @Field("content") content: String,
                    @Field("userName")userName: String,
                    @Field("parentID")parentId: String,
                    @Field("longitude")longitude: String,
                    @Field("latitude")latitude: String,
                    @Field("location")location: String,
                    @Field("userID") userId: String = AppEngine.getAccountInfo()?.member?.userid ?: "0",
                    @Field("siteID") siteId: String = BaseApp.defaultSiteId.toString(),
                    @Field("sourceType")  sourceType: String = "4",
                    @Field("channel") channel: String = "2",
                    @Field("imgUrl") imgUrl: String = "",
                    @Field("videoUrl") videoUrl: String = ""): Observable<Boolean>

    /**
     * markRead has no defaults, unlike the other posts, so the caller must supply both userID and
     * type.
     */
    @POST("read")
    @FormUrlEncoded
    fun markRead(@Field("userID") userId: String,
                 @Field("type") type:Int): Observable<Boolean>

    /**
     * evnentType is the literal form key sent. userOtherID defaults to AppEngine.getAndroidId(),
     * and siteID goes as an Int rather than text.
     */
    @POST("event")
    @FormUrlEncoded
    fun postEvent(@Field("id") id: String,
                  @Field("type") type: String,
                  @Field("evnentType") eventType: String,
                  @Field("userID") userId: String = AppEngine.getAccountInfo()?.member?.userid ?: "0",
                  @Field("userOtherID") userOtherId: String = AppEngine.getAndroidId(),
                  @Field("channel") channel: String = "2",
                  @Field("siteID") siteId: Int = BaseApp.defaultSiteId): Observable<Boolean>

}
