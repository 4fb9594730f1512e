/*
 * Builds Retrofit service proxies around one shared static builder, first set from the app's
 * global address string resource with ApiConverterFactory registered. createService and
 * createServiceForUrl funnel into createServiceWithHeaders. That method swaps in a new builder
 * when given a non-blank url, gets a fresh OkHttp client from HttpClientProvider and builds the
 * service. The builder and client are static fields, so a url-specific builder stays in place for
 * later calls that pass no url.
 */
package com.galvovex.lib_framework.network.retrofit;

import com.galvovex.lib_framework.R;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.network.client.HttpClientProvider;

import java.util.HashMap;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class RetrofitFactory {


    private static Retrofit.Builder builder;
    private static OkHttpClient client;

    static {
        builder = new Retrofit.Builder().baseUrl(BaseApp.appContext.getResources().getString(R.string.app_global_address))
                .addConverterFactory(new ApiConverterFactory());
    }

    public static <T> T createService(Class<T> clazz) {
        return createServiceForUrl(clazz, null);
    }

    public static <T> T createServiceForUrl(Class<T> clazz, final String url) {
        return createServiceWithHeaders(clazz, url, null);
    }

    /**
     * 创建服务接口
     *
     * @param headers 请求头
     */
    public static <T> T createServiceWithHeaders(Class<T> clazz, final String url, HashMap headers) {

        if (!isBlank(url)) {
            //如果有不同的url,则创建一个新的retrofit
            builder = new Retrofit.Builder().baseUrl(url).addConverterFactory(new ApiConverterFactory());
        }

        if (headers != null) {
            client = HttpClientProvider.createClientWithHeaders(headers);
        } else {
            client = HttpClientProvider.createClient();
        }

        // Retrofit asks converter factories in the order they were added and uses the first
        // non-null one, so the ApiConverterFactory added with the builder is consulted before the
        // scalars, Gson and Jackson factories.
        return builder.client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addConverterFactory(JacksonConverterFactory.create())
                .addConverterFactory(new ApiConverterFactory())
                .build()
                .create(clazz);
    }

    public static boolean isBlank(CharSequence text) {
        // The literal "null" in any case counts as blank, so a url of "NULL" keeps the current
        // builder just as a null url does.
        return text == null || text.length() == 0 || "null".equalsIgnoreCase(text.toString());
    }
}
