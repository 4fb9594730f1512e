/*
 * Vertical list of one-line rows, each holding a fixed label, then the notice's start time and
 * title. The click listener sits on the whole view rather than on the rows, so any tap sends the
 * full notice list to LiveNoticeActivity.
 */
package com.galvovex.xintianshui.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.xintianshui.home.bean.LiveNotivceModel;
import com.galvovex.xintianshui.home.ui.LiveNoticeActivity;

import java.util.ArrayList;

// The header of coming live shows: each notice's start time and title; a tap opens the list of all notices.
public class LiveColumnView extends LinearLayout {

    public LiveColumnView(final Activity activity, final ArrayList<LiveNotivceModel> notices) {
        super(activity);
        setOrientation(VERTICAL);
        int pad = (int) (10 * activity.getResources().getDisplayMetrics().density);
        // Vertical padding is half the horizontal, and each row adds another half above and below.
        setPadding(pad, pad / 2, pad, pad / 2);
        for (LiveNotivceModel notice : notices) {
            TextView row = new TextView(activity);
            row.setText("直播预告  " + notice.getStartTime() + "  " + notice.getTitle());
            // Long titles are cut to one line.
            row.setSingleLine();
            row.setPadding(0, pad / 2, 0, pad / 2);
            addView(row);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list goes into the intent as a Serializable ArrayList, so LiveNotivceModel
                // must be serializable.
                activity.startActivity(new Intent(activity, LiveNoticeActivity.class).putExtra("liveComingData", notices));
            }
        });
    }
}
