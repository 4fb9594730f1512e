/*
 * Wraps one OkHttpClient, built with the constructor's timeouts, behind two blocking calls. doGet
 * and post each build a Request and pass it to execute, which reads the whole body as text.
 * Failures are logged and returned as "", so a caller cannot tell a failure from an empty body.
 */
package com.galvovex.lib_framework.utils.http;

import android.util.Log;

import org.apache.http.NameValuePair;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Blocking GET and form POST: returns the body text, or "" when the request fails.
 */
public class SubmitClient {
    private final OkHttpClient client;

    public SubmitClient() {
        // Defaults are 15 s to connect and 30 s to read.
        this(15000, 30000);
    }

    /** Timeouts in milliseconds. */
    public SubmitClient(int connectTimeout, int readTimeout) {
        client = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .build();
    }

    public String doGet(String url) {
        return execute(new Request.Builder().url(url).build());
    }

    public String post(String url, List<? extends NameValuePair> params) {
        FormBody.Builder form = new FormBody.Builder();
        // A null list sends an empty form.
        if (params != null) {
            for (NameValuePair param : params) {
                // A null value is sent as an empty field instead of being passed to the form
                // builder.
                form.add(param.getName(), param.getValue() == null ? "" : param.getValue());
            }
        }
        return execute(new Request.Builder().url(url).post(form.build()).build());
    }

    private String execute(Request request) {
        // try-with-resources closes the response, so the body must be read inside this block.
        try (Response response = client.newCall(request).execute()) {
            return response.body() == null ? "" : response.body().string();
        } catch (IOException | IllegalArgumentException e) {
            Log.w("SubmitClient", request.method() + " " + request.url() + " failed", e);
            return "";
        }
    }
}
