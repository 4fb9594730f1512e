/*
 * Pages through locally stored reading records. Each page is read on a background thread, and the
 * result is handed to the base class on the main thread.
 */
package com.galvovex.xintianshui.memberCenter.presenter;

import android.content.Context;
import android.os.AsyncTask;

import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.memberCenter.ui.fragments.MyReadRecordListFragment;
import com.galvovex.xintianshui.util.ReadRecordUtil;

import java.util.List;

public class ReadRecordPresenter extends BasePagedPresenter {
    public ReadRecordPresenter(Context context, MyReadRecordListFragment userListView, ReaderApplication application) {
        super(context, userListView, application);

    }

    @Override
    protected void loadPage(int page) {
        // AsyncTask runs doInBackground off the main thread and onPostExecute on it, so onSuccess
        // and onFail can touch the view.
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                ReadRecordUtil.listRecords(context, application, page, ReadRecordPresenter.this);
                return ReadRecordUtil.listRecords(context, application, page, ReadRecordPresenter.this);
            }

            @Override
            protected void onPostExecute(Object result) {
                // Only a List counts as data. Any other result is a failure, which is reported
                // only for the first page (page 0). On later pages it is dropped, so the records
                // already shown remain.
                if (result instanceof List){
                    onSuccess((List) result);
                } else {
                    if (page == 0) {
                        onFail(null);
                    }
                }
            }
        }.execute();
    }
}
