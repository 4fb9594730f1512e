/*
 * Builds the single OkHttpClient used for image loading, whose network interceptor wraps every
 * response body so that reading it reports progress. Listeners sit in one static list shared by
 * all downloads, so each registered listener hears about every image the client fetches, not only
 * its own; callers add one before a load and remove it afterwards.
 */
package com.galvovex.xintianshui.core.glide;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Glide所用的OkHttpClient：边下载边把进度报给已登记的监听
 */
public class GlideProgressHelper {

    /**
     * Copy-on-write, so a listener may add or remove itself from inside onProgress while the list
     * is being walked.
     */
    private static final CopyOnWriteArrayList<ImageProgressListener> listeners = new CopyOnWriteArrayList<>();
    private static OkHttpClient client;

    public static synchronized OkHttpClient getOkHttpClient() {
        // Created on first use under the class lock; later calls return the same client.
        if (client == null) {
            client = new OkHttpClient.Builder().addNetworkInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Response response = chain.proceed(chain.request());
                    return response.newBuilder().body(new ProgressBody(response.body())).build();
                }
            }).build();
        }
        return client;
    }

    public static void addListener(ImageProgressListener listener) {
        listeners.addIfAbsent(listener);
    }

    public static void removeListener(ImageProgressListener listener) {
        listeners.remove(listener);
    }

    private static class ProgressBody extends ResponseBody {
        private final ResponseBody body;
        private BufferedSource source;

        ProgressBody(ResponseBody body) {
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Built only once per body, so the byte counter is kept across repeated source()
            // calls.
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    long read;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long n = super.read(sink, byteCount);
                        // At end of stream the read returns -1, which adds nothing and is reported
                        // as done; read then equals the full size when the length is known.
                        read += n == -1 ? 0 : n;
                        for (ImageProgressListener l : listeners) {
                            l.onProgress(read, contentLength(), n == -1);
                        }
                        return n;
                    }
                });
            }
            return source;
        }
    }
}
