/*
 * Retrofit declarations for the search module's endpoints, each returned as an RxJava Observable
 * that the caller subscribes to. Kotlin fills in default arguments at each call, so siteID,
 * device, paging count and the userID placeholders are sent on every request unless the caller
 * overrides them. Most endpoints wrap their payload in BaseResp. searchAll returns a bare list,
 * getHotWords returns a raw JSONObject for the caller to parse, and topicSub and topicSubCancel
 * return a plain Boolean.
 */
package com.galvovex.module_search.api

import com.alibaba.fastjson.JSONObject
import com.galvovex.lib_framework.app.AppEngine
import com.galvovex.lib_framework.app.BaseApp
import com.galvovex.lib_framework.bean.BaseResp
import com.galvovex.module_search.bean.Column
import com.galvovex.module_search.bean.SearchBeanResponse
import com.galvovex.module_search.bean.XysInfo
import com.galvovex.module_search.bean.XysSearchInfo
import com.galvovex.module_search.pageSize
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 搜索接口定义
 */
interface SearchApi {

    /**
     * count defaults to pageSize as text, so each call asks for 20 results from the start value
     * unless the caller overrides it. columnId and key have no defaults.
     */
    @GET("searchAll")
    fun searchAll(
        @Query("columnId") columnId: String,
        @Query("key") key: String,
        @Query("start") start: Int,
        @Query("count") count: String = pageSize.toString(),
        @Query("siteID") siteID: String = BaseApp.defaultSiteId.toString()
    ): Observable<List<SearchBeanResponse>>

    /**
     * The account search takes the query in key. userID defaults to "0" here and in xyRank, while
     * other endpoints default it to "-1".
     */
    @GET("searchXyRank")
    fun searchXyRank(
        @Query("siteID") siteID: String = BaseApp.defaultSiteId.toString(),
        @Query("userID") userID: String = "0",
        @Query("key") key: String,
        @Query("device") device: String = AppEngine.getAndroidId()
    ): Observable<BaseResp<List<XysInfo>>>

    /**
     * type defaults to 0. device is read from AppEngine.getAndroidId() again at each call.
     */
    @GET("xyRank")
    fun xyRank(
        @Query("siteID") siteID: String = BaseApp.defaultSiteId.toString(),
        @Query("type") type: Int = 0,
        @Query("userID") userID: String = "0",
        @Query("device") device: String = AppEngine.getAndroidId()
    ): Observable<BaseResp<List<XysInfo>>>

    /**
     * This returns XysSearchInfo entries, which carry isFollow and isInvited for the search-result
     * adapter.
     */
    @GET("getStatusXys")
    fun getStatusXys(
        @Query("siteID") siteID: String = BaseApp.defaultSiteId.toString(),
        @Query("userID") userID: String = "-1",
        @Query("key") key: String,
        @Query("device") device: String = AppEngine.getAndroidId()
    ): Observable<BaseResp<List<XysSearchInfo>>>

    @FormUrlEncoded
    @POST("inviteAnswer")
    fun inviteAnswer(
        @Field("userID") userID: String,
        @Field("inviteObjType") inviteObjType: String,
        @Field("inviteObjId") inviteObjId: String,
        @Field("inviteObjName") inviteObjName: String,
        @Field("questionID") questionID: String,
        @Field("siteID") siteID: Int = BaseApp.defaultSiteId
    ): Observable<BaseResp<Any>>

    /**
     * userId has no default and uses different casing from the userID parameters elsewhere, so the
     * query key is sent exactly as written.
     */
    @GET("recommendXys")
    fun getRecommendXys(
        @Query("siteID") siteID: String = BaseApp.defaultSiteId.toString(),
        @Query("userId") userId: String
    ): Observable<BaseResp<List<XysInfo>>>

    /**
     * This returns Column entries whose columnName is what SearchHotColumnAdapter displays.
     */
    @GET("hotColumns")
    fun getHotColumns(
        @Query("siteID") siteID: String = BaseApp.defaultSiteId.toString()
    ): Observable<BaseResp<List<Column>>>

    /**
     * The response is not wrapped in BaseResp, so the caller has to pull the word list out of the
     * JSONObject itself.
     */
    @GET("hotWords")
    fun getHotWords(
        @Query("siteID") siteID: String = BaseApp.defaultSiteId.toString()
    ): Observable<JSONObject>

    /**
     * subjectID, questionID and key must be supplied. This returns the same XysSearchInfo shape as
     * getStatusXys.
     */
    @GET("canBeInvited")
    fun canBeInvited(
        @Query("siteID") siteID: String = BaseApp.defaultSiteId.toString(),
        @Query("type") type: Int = 0,
        @Query("userID") userID: String = "-1",
        @Query("subjectID") subjectID: String,
        @Query("questionID") questionID: String,
        @Query("key") key: String
    ): Observable<BaseResp<List<XysSearchInfo>>>

    // ==================== 关注 / 订阅 ====================

    @FormUrlEncoded
    @POST("topicSub")
    fun topicSub(
        @Field("id") id: Int,
        @Field("userID") userID: String,
        @Field("userName") userName: String,
        @Field("type") type: Int,
        @Field("device") device: String,
        @Field("longitude") longitude: Double,
        @Field("latitude") latitude: Double,
        @Field("location") location: String,
        @Field("siteID") siteID: Int = BaseApp.defaultSiteId
    ): Observable<Boolean>

    /**
     * This takes the same form fields as topicSub, so callers can pick either endpoint from the
     * current follow state and pass identical arguments.
     */
    @FormUrlEncoded
    @POST("topicSubCancel")
    fun topicSubCancel(
        @Field("id") id: Int,
        @Field("userID") userID: String,
        @Field("userName") userName: String,
        @Field("type") type: Int,
        @Field("device") device: String,
        @Field("longitude") longitude: Double,
        @Field("latitude") latitude: Double,
        @Field("location") location: String,
        @Field("siteID") siteID: Int = BaseApp.defaultSiteId
    ): Observable<Boolean>

    /**
     * This is a form POST whose only required field is id. siteID is sent as text here, unlike the
     * Int siteID in inviteAnswer and topicSub.
     */
    @FormUrlEncoded
    @POST("hitXyBulletin")
    fun hitXyBulletin(
        @Field("siteID") siteID: String = BaseApp.defaultSiteId.toString(),
        @Field("userID") userID: String = "-1",
        @Field("id") id: Int,
        @Field("device") device: String = AppEngine.getAndroidId()
    ): Observable<BaseResp<Any>>
}
