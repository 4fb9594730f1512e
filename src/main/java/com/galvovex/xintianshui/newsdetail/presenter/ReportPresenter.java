/*
 * Posts a filled-in report map to the server's "report" endpoint through ReportRepository and
 * drives the given view around it.
 */
package com.galvovex.xintianshui.newsdetail.presenter;

import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.newsdetail.loader.ReportRepository;
import com.galvovex.xintianshui.newsdetail.view.MessageView;

import java.util.HashMap;

/**
 * Sends a reader's report on an article or comment; the server's reply ("true" on success) goes to
 * the view.
 */
public class ReportPresenter {
    private final MessageView view;
    private final ReaderApplication app;

    public ReportPresenter(MessageView view, ReaderApplication app) {
        this.view = view;
        this.app = app;
    }

    public void submitReport(HashMap<String, String> params) {
        // Loading is shown here, before the request starts, rather than in onStart; both outcomes
        // end it with finishLoading.
        view.showLoading();
        // The URL is the app's serverUrl with "report" appended.
        ReportRepository.getInstance().reportInfo(app.serverUrl + "report", params, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                view.finishLoading();
                // The reply is trimmed before display, so a padded " true " arrives as "true"; a
                // null reply stays null.
                view.showMessage(result == null ? null : result.trim());
            }

            @Override
            public void onFail(String error) {
                view.finishLoading();
                view.showError(error);
            }
        });
    }
}
