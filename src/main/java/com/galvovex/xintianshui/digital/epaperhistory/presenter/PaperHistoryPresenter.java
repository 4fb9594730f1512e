/*
 * Fetches the newspaper list through EpaperApiClient and reports the loading state, the result or
 * the failure to the PaperCallback set with attachView. attachView must come before loadData,
 * because every callback uses view without a null check. On failure the view gets onLoadFailed
 * with a generic exception first, then showError.
 */
package com.galvovex.xintianshui.digital.epaperhistory.presenter;

import com.galvovex.xintianshui.digital.api.EpaperApiClient;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.digital.epaperhistory.bean.EPaperResponse;
import com.galvovex.xintianshui.digital.epaperhistory.view.PaperCallback;

/**
 * Loads the newspapers from the server and hands them to the attached screen.
 */
public class PaperHistoryPresenter {
    private PaperCallback<EPaperResponse> view;

    public void attachView(PaperCallback<EPaperResponse> view) {
        this.view = view;
    }

    public void loadData() {
        EpaperApiClient.getInstance().loadPapers(new RequestCallback<EPaperResponse>() {
            @Override
            public void onStart() {
                view.showLoading(true);
            }

            @Override
            public void onSuccess(EPaperResponse response) {
                view.showLoading(false);
                view.onPaperLoaded(response);
            }

            @Override
            public void onFail(EPaperResponse response) {
                view.showLoading(false);
                // The exception carries no server detail, only a fixed message that names the
                // request.
                view.onLoadFailed(new IllegalStateException("getPapers failed"));
                view.showError();
            }
        });
    }
}
