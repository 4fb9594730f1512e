/*
 * Posts a report, given as a parameter map, to a caller-supplied URL through NewsDetailService2
 * and passes the result to a typed RequestCallback. On a successful response with a body, the body
 * text is logged through ProcessUtil.printError and then passed to onSuccess. HTTP errors and
 * transport failures both give onFail with null.
 */
package com.galvovex.xintianshui.newsdetail.loader;

import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.lib_framework.storage.cache.CacheManager;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.util.ProcessUtil;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportRepository {
    private static volatile ReportRepository instance;

    private CacheManager cache = CacheManager.getInstance(ReaderApplication.instance2);

    /**
     * The whole method is synchronized on the class, so concurrent first calls create only one
     * instance.
     */
    public static synchronized ReportRepository getInstance() {
        if (instance == null) {
            instance = new ReportRepository();
        }
        return instance;
    }

    /**
     * cmsBaseURL is used as the complete request URL with nothing appended. The Call is not
     * returned, so the request cannot be cancelled by the caller.
     */
    public void reportInfo(String cmsBaseURL, HashMap<String, String> params, final RequestCallback<String> listener) {
        Call call = NewsDetailService2.getInstance().postReport(cmsBaseURL, params);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    if (null != response.body() && null != response.body().toString()) {
                        if (null != listener) {
                            ProcessUtil.printError("举报信息",response.body().toString());
                            listener.onSuccess(response.body().toString());
                        }
                    }
                } else if (listener != null) {
                    listener.onFail(null);
                }

            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (listener != null) {
                    listener.onFail(null);
                }
            }
        });
    }

}
