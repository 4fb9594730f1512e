/*
 * Reads the shared column list once, when its view is built, and on the start button posts a
 * request event. It runs no download itself.
 */
package com.galvovex.xintianshui.memberCenter.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.memberCenter.event.MemberEvents;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线下载: lists the columns that an offline download fetches and starts the download, which
 * the home screen runs when it receives the DownloadRequestEvent.
 */
public class OfflineDownloadFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.offline_download_fragment, container, false);
        List<String> names = new ArrayList<>();
        // A null list leaves the view empty instead of failing. Later changes to the column list
        // do not show until the view is built again.
        if (ReaderApplication.columnList != null) {
            for (Column column : ReaderApplication.columnList) {
                names.add(column.getColumnName());
            }
        }
        ((ListView) view.findViewById(R.id.offline_download_columns)).setAdapter(
                new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        view.findViewById(R.id.offline_download_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain post reaches only the subscribers registered at that moment; if none is
                // registered, the request is dropped.
                EventBus.getDefault().post(new MemberEvents.DownloadRequestEvent());
            }
        });
        return view;
    }
}
