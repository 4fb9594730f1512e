/*
 * Supplies the bottom tab bar with one row per Column and picks one of two layouts by the column's
 * style index: 315 gets the night-mode layout with a switch, and every other style gets the
 * regular tab layout. getView reuses rows through a holder kept in the view's tag. It then fills
 * the red dot, the switch, the label colour and the icon according to whether the position equals
 * the selected one. The switch reads the night state from shared preferences and changes it
 * through SettingActivity.
 */
package com.galvovex.xintianshui.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.base.BaseActivity;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.memberCenter.ui.SettingActivity;
import com.galvovex.xintianshui.util.ColumnUtils;
import com.galvovex.xintianshui.util.FontApplyUtil;
import com.galvovex.xintianshui.util.multiplechoicealbun.AlbumHelper;
import com.galvovex.xintianshui.widget.ShSwitchView;

import java.util.List;

public class HomeBottomAdapter extends BaseAdapter {


    protected Context context;
    List<Column> columns;
    /**
     * -1 means no tab is highlighted; a change takes effect only when getView runs again for a
     * row.
     */
    private int selectedPosition = -1;
    private final boolean showIcons;
    private final ReaderApplication application;

    public HomeBottomAdapter(Context context, List<Column> data, boolean showIcons) {
        this.context = context;
        this.columns = data;
        this.showIcons = showIcons;
        // The context must be an Activity, or this cast throws ClassCastException.
        application = (ReaderApplication) ((Activity) context).getApplication();
    }

    public HomeBottomAdapter(Context context, List<Column> data) {
        this(context, data, true);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ColumnItemAdapter.ViewHolder holder;
        boolean isSelect = position == selectedPosition;
        Column column = columns.get(position);
        if (convertView == null) {
            // Because getViewTypeCount and getItemViewType describe both layouts to the list view,
            // a recycled convertView comes from a row of the same type, so the tag holder matches
            // the layout.
            if (getItemViewType(position) == 1) {
                Log.e(">>>>>创建底部tab", ">>>>>>>创建底部布局1");
                convertView = LayoutInflater.from(context).inflate(R.layout.member_column_list_item_membercenter_night, parent,
                        false);
            } else {
                Log.e(">>>>>创建底部tab", ">>>>>>>创建底部布局2");
                convertView = LayoutInflater.from(context).inflate(getItemLayoutId(), parent, false);
            }
            holder = new ColumnItemAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ColumnItemAdapter.ViewHolder) convertView.getTag();
        }

        // Only layouts that contain the red-dot view get one; its visibility is set both ways on
        // every bind because rows are recycled.
        if (null != holder.redDoc) {
            if (hasRedDot(column))
                holder.redDoc.setVisibility(View.VISIBLE);
            else
                holder.redDoc.setVisibility(View.GONE);
        }
        // Shows the stored night state, false when none was saved, and routes toggles to
        // SettingActivity; for that cast the context must be a BaseActivity.
        if (null != holder.switchView && 315 == column.getColumnStyleIndex()) {
            SharedPreferences nightPref = context.getSharedPreferences("NightModeMsg",
                    Context.MODE_PRIVATE);
            boolean nightState = nightPref.getBoolean("nightState", false);
            holder.switchView.setOn(nightState);
            holder.switchView.setOnSwitchStateChangeListener(new ShSwitchView.SwitchStateListener() {
                @Override
                public void onSwitchStateChanged(boolean isOn) {
                    SettingActivity.setNightMode((BaseActivity) context, isOn);
                }
            });
        }
        holder.leftItem.setText(column.getColumnName());

        if (isSelect) {
            holder.leftItem.setTextColor(context.getResources().getColor(R.color.theme_color));
        } else {
            holder.leftItem.setTextColor(context.getResources().getColor(R.color.gray));
        }
        // The local icon from ColumnUtils is shown first, and loadIcon replaces it only when the
        // column has a remote URL for the current state.
        if (showIcons) {
            holder.leftMyCommentIcon.setImageDrawable(ColumnUtils.getColumnIcon(context, column, isSelect));
            loadIcon(holder.leftMyCommentIcon, column, isSelect);
        } else {
            holder.leftMyCommentIcon.setVisibility(View.GONE);
        }
        FontApplyUtil.applyFont(context, convertView, ReaderApplication.getInstance2().getTypeface());
        return convertView;
    }


    /**
     * Selected tabs use the pad icon URL and the others use the phone icon URL; a blank URL leaves
     * the view's current drawable untouched.
     */
    protected void loadIcon(ImageView iconView, Column column, boolean selected) {
        String url;
        if (selected) {
            url = column.getPadIcon();
        } else {
            url = column.getPhoneIcon();
        }
        if (!StringUtils.isBlank(url)) {
            Glide.with(context).load(url)
                    .centerCrop()
                    .into(iconView);
        }
    }

    private boolean hasRedDot(Column column) {
        ReaderApplication appState = (ReaderApplication) context
                .getApplicationContext();
        return AlbumHelper.hasRedDot(column, appState);
    }

    @Override
    public Object getItem(int position) {
        // With no list, this returns the boxed Integer 0 rather than a Column.
        return columns == null ? 0 : columns.get(position);
    }

    @Override
    public int getCount() {
        return columns == null ? 0 : columns.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected int getItemLayoutId() {
        return R.layout.main_botton_column_item;
    }

    /**
     * Does not refresh the list; the caller must trigger a redraw.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    //底部的布局有两种，一种是普通栏目，一种是带开关的栏目
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        Column col = columns.get(position);
        // Must stay consistent with getViewTypeCount; only the values 0 and 1 are returned.
        return col.getColumnStyleIndex() == 315 ? 1 : 0;
    }

    /**
     * Bound by HomeBottomAdapter$ViewHolder$$ViewBinder; getView itself uses
     * ColumnItemAdapter.ViewHolder as its tag.
     */
    static class ViewHolder {
        @Bind(R.id.left_item)
        TextView leftItem;
        @Bind(R.id.left_my_comment_icon)
        ImageView leftMyCommentIcon;
        @Bind(R.id.left_item_reddoc)
        View redDoc;
        @Bind(R.id.wiperswitch)
        ShSwitchView switchView;

    }
}
