/*
 * Base class for member-center pages. It keeps the current column, loads the user's columns
 * through a ColumnsPresenter, and opens a column when an account event arrives. loadData registers
 * with the default EventBus and builds the presenter. onDestroy unregisters. showColumns keeps the
 * latest column list.
 */
package com.galvovex.xintianshui.memberCenter.ui.fragments;

import android.os.Bundle;

import com.galvovex.xintianshui.base.BaseFragment;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.memberCenter.view.AccountInfoView;
import com.galvovex.xintianshui.memberCenter.event.MemberEvents;
import com.galvovex.xintianshui.memberCenter.presenter.ColumnsPresenter;
import com.galvovex.xintianshui.util.ColumnUtils;
import com.galvovex.xintianshui.util.ProcessUtil;
import com.galvovex.xintianshui.util.multiplechoicealbun.AlbumHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class MemberCenterBaseFragment extends BaseFragment implements AccountInfoView {



    protected List<Column> columns;
    ColumnsPresenter columnPresenter;
    Column column;

    @Override
    protected void handleArguments(Bundle args) {
        // Reads the column argument with an unchecked cast to Column.
        column = (Column) args.get("column");
    }

    @Override
    protected void loadData() {
        ProcessUtil.printInfo(tag, tag + "-onFirstUserVisible-");
        // EventBus throws if the same instance registers twice, so loadData must run at most once
        // per instance.
        EventBus.getDefault().register(this);
        columnPresenter = new ColumnsPresenter(context, this, application, column);

        columnPresenter.release();
    }

    @Override
    protected void onFragmentVisible() {

    }

    @Override
    protected void onFragmentInvisible() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showWarning(String msg) {

    }

    @Override
    public void showNetError() {

    }

    protected void handleColumnClick(Column column) {
        // Style index 315 opens nothing. The six indices listed below go through
        // AlbumHelper.handleColumn first, and then every column that was not skipped is opened
        // with ColumnUtils.openColumn.
        if (column.getColumnStyleIndex() == 315) {
            return;
        }
        if (column.getColumnStyleIndex() == 301 || column.getColumnStyleIndex() == 310
                || column.getColumnStyleIndex() == 311 || column.getColumnStyleIndex() == 312 || column.getColumnStyleIndex() == 303
                || column.getColumnStyleIndex() == 314) {
            AlbumHelper.handleColumn(application, column);
        }
        ColumnUtils.openColumn(context, column);

    }

    @Subscribe
    public void onColumnDownloadFinish(Column column) {

    }

    @Subscribe
    public void onUserChange(MemberEvents.AccountEvent event) {
        // An account event opens the column it carries, using the same rules as a click.
        handleColumnClick(event.column);
    }

    public void reloadUserColumns() {
        // columnPresenter exists only after loadData, so earlier calls do nothing.
        if (columnPresenter != null) {
            columnPresenter.loadUserColumns();
        }
    }

    @Override
    public void showColumns(ArrayList<Column> columns) {
        // The list is created lazily, then cleared and refilled. The same list object is kept
        // while its contents follow the latest call. A null argument makes addAll throw.
        if (this.columns == null) {
            this.columns = new ArrayList<>();
        }
        this.columns.clear();
        this.columns.addAll(columns);
    }
}
