/*
 * Lists the available fonts, downloads them and applies the chosen one, keeping each font's status
 * in FontType rows saved in the local database. initViews loads the saved rows and starts the
 * splash presenter, whose onConfigLoaded merges the server's font list into the table and the
 * adapter. A tapped row starts a download or applies the font, depending on its status.
 * DownloadPresenter reports back through the MemberActionView callbacks: progress updates the row
 * text and setLoading records the result. Screen refreshes are posted on EventBus as a CodeMessage
 * with code 1, which refreshEvent handles on the main thread.
 */
package com.galvovex.xintianshui.memberCenter.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.base.BaseActivity;
import com.galvovex.xintianshui.bean.sugar.FontType;
import com.galvovex.xintianshui.memberCenter.adapter.FontTypeAdapter;
import com.galvovex.xintianshui.memberCenter.event.CodeMessage;
import com.galvovex.xintianshui.memberCenter.event.FontChangeEvent;
import com.galvovex.xintianshui.memberCenter.presenter.DownloadPresenter;
import com.galvovex.xintianshui.memberCenter.view.MemberActionView;
import com.galvovex.xintianshui.util.FontApplyUtil;
import com.galvovex.xintianshui.util.ToastUtil;
import com.galvovex.xintianshui.welcome.beans.ConfigResponse;
import com.galvovex.xintianshui.welcome.presenter.SplashPresenter;
import com.galvovex.xintianshui.welcome.presenter.SplashPresenterImpl;
import com.galvovex.xintianshui.welcome.view.SplashConfigView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 字体切换界面
 */
public class FontTypeActivity extends BaseActivity implements MemberActionView, SplashConfigView {

    @Bind(R.id.btn_back)
    FrameLayout backBtn;
    @Bind(R.id.font_type_recycler)
    RecyclerView typeListView;
    @Bind(R.id.title_view_title)
    TextView title;
    private FontTypeAdapter adapter;
    private List<FontType> fontTypes = new ArrayList<FontType>();
    private SplashPresenter presenter = null;
    private int statusUnknown = 3;
    /**
     * FontType.status values: 2 marks the applied font, 1 a downloaded font that can be applied,
     * and 0 a font not yet downloaded. A row's tap action depends on which value it holds.
     */
    private int statusSelected = 2;
    private int statusDownloaded = 1;
    private int statusIdle = 0;
    /**
     * Adapter position of the row being downloaded; showDownloadProgress and setLoading use it to
     * find the row and the record to update.
     */
    int downloadingPosition = 0;
    @Bind(R.id.AppAwareHeader)
    RelativeLayout AppAwareHeader;
    private DownloadPresenter downloader;
    /**
     * Guard against concurrent downloads; it is set true only in showEmpty and cleared in
     * setLoading and onDestroy.
     */
    private boolean downloading = false;
    /**
     * Index of the row whose status is 2; applyFont recomputes it before demoting that row.
     */
    int selectedPosition;
    private ConfigResponse configResponse;

    @Override
    protected void handleIntentExtras(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        downloader = new DownloadPresenter(FontTypeActivity.this);
        EventBus.getDefault().register(this);

        if (presenter == null) {
            presenter = new SplashPresenterImpl(activityContext, this);
        }
        // The list is empty on first run; onConfigLoaded uses that to decide whether to seed the
        // table or reconcile it.
        fontTypes = FontType.listAll(FontType.class);
        // The config arrives later in onConfigLoaded, which also pushes the list into the adapter.
        presenter.start();
    }

    @Override
    protected void initListeners() {
        title.setText("设置字体");
        typeListView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FontTypeAdapter(this, fontTypes);
        typeListView.setAdapter(adapter);
        adapter.setOnItemClickListener(new FontTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A row with status 2 (already applied) matches neither branch, so tapping it does
                // nothing.
                FontType fontType = fontTypes.get(position);

                if (!downloading) {
                    if (fontType.status == statusIdle) {
                        // Stored before the download starts so the progress and result callbacks
                        // update this row.
                        downloadingPosition = position;
                        downloader.download(fontType.url);
                    } else if (fontType.status == statusDownloaded) {
                        applyFont(position);
                    }
                } else {
                    ToastUtil.showShortToast(FontTypeActivity.this, "有字体正在下载中，请稍后重试");
                }

            }
        });

    }

    private void applyFont(int position) {

        // Keeps only the last path segment of the URL, e.g. "fonts/a.ttf" becomes "a.ttf"; an
        // empty URL is passed on unchanged.
        String fontFileName = fontTypes.get(position).getUrl();
        if (!TextUtils.isEmpty(fontFileName) && fontFileName != null) {
            fontFileName = (String) fontFileName.subSequence(fontFileName.lastIndexOf("/") + 1, fontFileName.length());
        }
        app.changeFont(fontFileName, fontTypes.get(position).getName());
        EventBus.getDefault().post(new FontChangeEvent(2, fontTypes.get(position).getName()));

        //修改数据库状态
        for (int i = 0; i < fontTypes.size(); i++) {
            // Finds the current status-2 row; if none exists, selectedPosition keeps its previous
            // value (initially 0).
            if (fontTypes.get(i).status == statusSelected) {
                selectedPosition = i;
            }
        }
        // Records are re-read by id before saving, so the change goes to the stored row. The old
        // selection is demoted to 1 before the new one is raised to 2.
        FontType preSelectedype = FontType.findById(FontType.class, fontTypes.get(selectedPosition).getId());
        preSelectedype.status = statusDownloaded;
        preSelectedype.save();
        FontType selectedFontType = FontType.findById(FontType.class, fontTypes.get(position).getId());
        selectedFontType.status = statusSelected;
        selectedFontType.save();

        // Reads app.getTypeface() only after changeFont has been called with the new file.
        FontApplyUtil.applyFont(activityContext, AppAwareHeader, app.getTypeface());
        selectedPosition = position;
        // Reloads the list so the in-memory statuses match the saved rows before the refresh event
        // hands the list to the adapter.
        fontTypes = FontType.listAll(FontType.class);
        //更新页面
        EventBus.getDefault().post(new CodeMessage(1, "刷新"));

    }

    @Override
    protected String getHomeTitle() {
        return null;
    }

    @OnClick({R.id.btn_back})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_font_type;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering refresh events to a destroyed activity.
        EventBus.getDefault().unregister(FontTypeActivity.this);
        downloading = false;
    }

    @Override
    public void finishLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showEmpty() {
        downloading = true;

    }

    @Override
    public void showError(String errorMessage) {

    }

    /**
     * The percentage is shown in the downloading row's status text.
     */
    @Override
    public void showDownloadProgress(int percent) {
        // findViewByPosition returns null for a row that is off screen, so its progress is skipped
        // until the refresh posted by setLoading.
        View row = typeListView.getLayoutManager().findViewByPosition(downloadingPosition);
        if (row != null) {
            ((TextView) row.findViewById(R.id.type_status)).setText(percent + "%");
        }
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void setLoading(boolean download) {
        downloading = false;
        if (download) {
            // Assumes the record id equals the position plus one, the order in which
            // onConfigLoaded first saves the rows; e.g. position 2 maps to id 3. The in-memory
            // list is updated as well, so the refresh shows the change without a reload.
            FontType downloadedFont = FontType.findById(FontType.class, downloadingPosition + 1);
            downloadedFont.status = statusDownloaded;
            downloadedFont.save();
            fontTypes.get(downloadingPosition).setStatus(statusDownloaded);
        } else {
            // On failure the row goes back to 0, so it can be tapped to retry.
            fontTypes.get(downloadingPosition).setStatus(statusIdle);
            ToastUtil.showShortToast(this, "下载失败");
        }
        EventBus.getDefault().post(new CodeMessage(1, "刷新"));
    }

    @Override
    public void showWarning(String warningMessage) {

    }

    /**
     * 获取Config
     *
     * @param configResponse
     */
    @Override
    public void onConfigLoaded(ConfigResponse configResponse) {
        if (configResponse != null) {
            this.configResponse = configResponse;
            if (configResponse.getSiteConfig() != null && configResponse.getSiteConfig().getFont() != null
                    && configResponse.getSiteConfig().getFont().getList() != null) {
                List<FontType> fontList = configResponse.getSiteConfig().getFont().getList();

                // First run: the default entry is put at index 0 with status 2, every other entry
                // is forced to 0, and all are saved in list order so their ids follow their
                // positions.
                if (fontTypes.size() == 0) {
                    fontTypes.addAll(fontList);
                    FontType fontType = new FontType("系统默认", "", statusSelected, "FZBIAOYSJW.ttf");
                    fontTypes.add(0, fontType);
                    for (int i = 0; i < fontTypes.size(); i++) {
                        FontType saveType = fontTypes.get(i);
                        if (i > 0) {
                            saveType.status = statusIdle;
                        }
                        saveType.save();
                    }
                } else {
                    for (int i = 0; i < fontList.size(); i++) {
                        // Server entry i is compared with record id i+2 because id 1 holds the
                        // default row; e.g. i = 2 checks id 4. A missing id is inserted, and a
                        // name mismatch overwrites that id with the server entry.
                        FontType dbFontType = FontType.findById(FontType.class, i + 2);
                        if (dbFontType == null) {
                            fontList.get(i).save();
                        } else if (!dbFontType.name.equals(fontList.get(i).name)) {
                            fontList.get(i).setId(dbFontType.getId());
                            fontList.get(i).save();
                        }
                    }
                }

            }
        }
        // Runs even when the config or its font list is null, so the adapter still receives the
        // locally loaded rows.
        adapter.updateData(fontTypes);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(CodeMessage event) {
        // Code 1 is the refresh signal posted by applyFont and setLoading.
        if (event.code == 1) {
            adapter.updateData(fontTypes);
        }
    }

}
