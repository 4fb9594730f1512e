/*
 * Builds OkHttp clients from one shared base with a 15-second connect timeout, a 30-second read
 * timeout and an ErrorInterceptor. createClient returns that base as it is.
 * createClientWithHeaders adds a second interceptor that stamps fixed headers onto each outgoing
 * request.
 */
package com.galvovex.lib_framework.network.client;

import com.galvovex.lib_framework.network.interceptor.ErrorInterceptor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * OkHttp clients for the Retrofit services: failed calls are reported by ErrorInterceptor.
 */
public final class HttpClientProvider {

    /**
     * The private constructor leaves only the static factories.
     */
    private HttpClientProvider() {
    }

    public static OkHttpClient createClient() {
        return builder().build();
    }

    /** A client that adds the given headers to every request. */
    public static OkHttpClient createClientWithHeaders(final HashMap<String, String> headers) {
        // The lambda reads the map on each request instead of copying it, so later changes to the
        // map show up in later requests.
        return builder().addInterceptor(chain -> {
            Request.Builder request = chain.request().newBuilder();
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // header() replaces any value of the same name already on the request, and a null
                // map value is sent as the text "null".
                request.header(header.getKey(), String.valueOf(header.getValue()));
            }
            return chain.proceed(request.build());
        }).build();
    }

    /**
     * Each call returns a fresh builder, so the header interceptor never reaches clients made by
     * createClient.
     */
    private static OkHttpClient.Builder builder() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new ErrorInterceptor());
    }
}
