/*
 * Declares the generic Retrofit endpoints. Each method takes the complete address through @Url,
 * which replaces the client's base URL, and text replies come back as String.
 */
package com.galvovex.xintianshui.core.network.api;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * 通用接口：完整地址由调用方给出，应答为文本
 */
public interface ApiService {

    @GET
    Call<String> get(@Url String url);

    @GET
    Call<String> getWithParams(@Url String url, @QueryMap Map<String, String> params);

    /**
     * Form-encoded: each map entry becomes one field.
     */
    @FormUrlEncoded
    @POST
    Call<String> post(@Url String url, @FieldMap Map<String, String> params);

    /** A member-API form post with its signature fields. */
    @FormUrlEncoded
    @POST
    Call<String> postWithSign(@Url String url, @FieldMap Map<String, String> params, @Field("keys") String keys,
                              @Field("devid") String devid, @Field("random") String random, @Field("timestamp") String timestamp,
                              @Field("token") String token, @Field("version") String version, @Field("sign") String sign);

    /**
     * Each map key names a part, and its RequestBody supplies the content.
     */
    @Multipart
    @POST
    Call<String> uploadFiles(@Url String url, @PartMap Map<String, RequestBody> parts);

    /**
     * Streaming leaves the body unbuffered, so the caller reads it from the network and must close
     * it.
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);
}
