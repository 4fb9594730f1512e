/*
 * Shows a page with a news list and a progress bar, keeps the node id passed in the launching
 * extras, and closes when the back image is tapped. Layout, title and screen flags are supplied
 * through BaseActivity's overrides, and the views are filled by NewsSpecialActivity$$ViewBinder.
 */
package com.galvovex.xintianshui.newsdetail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.base.BaseActivity;
import com.galvovex.xintianshui.widget.ListViewOfNews;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class NewsSpecialActivity extends BaseActivity {
    @Bind(R.id.lv_special_activity)
    ListViewOfNews lvSpecialActivity;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @Bind(R.id.img_special_back)
    ImageView imgSpecialBack;

    /**
     * Set from the "specialnodeid" extra, and null when that key is absent from the bundle.
     */
    String specialNodeId;


    @Override
    protected int getLayoutId() {
        return R.layout.news_special_activity;
    }

    @Override
    protected boolean hasBackButton() {
        // Returns false, so the screen relies on the bound back image instead of a base back
        // button.
        return false;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {
        specialNodeId = extras.getString("specialnodeid");
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected String getHomeTitle() {
        return null;
    }

    @OnClick({R.id.img_special_back })
    public void onClick(View v) {
        // Switching on the id lets further ids be added to the annotation and handled here; right
        // now only the back image is handled, and it finishes the activity.
        switch (v.getId()) {
            case R.id.img_special_back:
                finish();
                break;
        }
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }
}
