/*
 * Lists Column entries as rows with a name, an optional icon and red dot, and a switch for the
 * night-mode column. getItemViewType gives type 1 when a column's style index equals TYPE_NIGHT
 * and 0 otherwise. getView inflates a different layout for each type and reuses a ViewHolder kept
 * in the row tag. The row at selectedPosition gets the theme color and its selected icon, and the
 * other rows are gray. The switch shows state read from SharedPreferences and reports changes to
 * SettingActivity.setNightMode.
 */
package com.galvovex.xintianshui.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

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

public class ColumnItemAdapter extends BaseAdapter {

    protected Context context;

    List<Column> columns;

    /**
     * -1 matches no row index, so while it holds, every row is drawn unselected.
     */
    private int selectedPosition = -1;

    private final ReaderApplication application;

    private final boolean showIcon;

    public ColumnItemAdapter(Context context, List<Column> columns, boolean showIcon) {
        this.context = context;
        this.columns = columns;
        this.showIcon = showIcon;
        // context must be an Activity whose Application is a ReaderApplication, or these casts
        // throw ClassCastException.
        this.application = (ReaderApplication) ((Activity)context).getApplication();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        boolean isSelected = (position == selectedPosition);

        Column column = columns.get(position);
        ViewHolder holder;
        int itemViewType = getItemViewType(position);
        if (null == convertView) {
            // Night rows always use the night layout and other rows use getItemLayoutId, which
            // subclasses can override. Because getViewTypeCount is 2, ListView only passes back a
            // convertView of the same type, so the tag's holder matches the layout.
            convertView = itemViewType == 1 ? LayoutInflater.from(context).inflate(R.layout.member_column_list_item_membercenter_night,parent,false) : LayoutInflater.from(context).inflate(getItemLayoutId(),parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder)convertView.getTag();
        }
        // redDoc is null when the layout has no left_item_reddoc view. Visibility is set both ways
        // because a recycled row may still show the previous column's state.
        if (holder.redDoc != null) {
            if (hasRedDoc(column)) {
                holder.redDoc.setVisibility(View.VISIBLE);
            }
            else {
                holder.redDoc.setVisibility(View.GONE);
            }
        }
        // nightState, default false, comes from the private NightModeMsg preferences. A toggle
        // calls SettingActivity.setNightMode, so context must also be a BaseActivity. The listener
        // is replaced on each bind.
        if (holder.switchView != null && column.getColumnStyleIndex()== TYPE_NIGHT){
            //读取切换状态
            SharedPreferences night_shared_preferences = context.getSharedPreferences("NightModeMsg", Context.MODE_PRIVATE);
            //获取是否是夜间模式
            boolean nightState = night_shared_preferences.getBoolean("nightState",false);
            holder.switchView.setOn(nightState);

            holder.switchView.setOnSwitchStateChangeListener(new ShSwitchView.SwitchStateListener() {
                @Override
                public void onSwitchStateChanged(boolean isOn) {
                    SettingActivity.setNightMode((BaseActivity) context,isOn);
                }
            });

        }

        holder.leftItem.setText(column.getColumnName());
        if (isSelected) {
            holder.leftItem.setTextColor(context.getResources().getColor(R.color.theme_color));
        }
        else {
            holder.leftItem.setTextColor(context.getResources().getColor(R.color.gray));
        }

        if (showIcon) {
            // The local drawable from ColumnUtils is set first; bindIcon then loads a remote icon
            // over it through Glide when the column has an icon URL.
            holder.leftMyCommentIcon.setImageDrawable(ColumnUtils.getColumnIcon(context, column, isSelected));
            bindIcon(holder.leftMyCommentIcon, column, isSelected);
        }
        else {
            holder.leftMyCommentIcon.setVisibility(View.GONE);
        }
        FontApplyUtil.applyFont(context, convertView,
                ReaderApplication.getInstance2().getTypeface());

        return convertView;
    }

    protected void bindIcon(ImageView view, Column column, boolean isSelected) {
        // Selected rows use the pad icon URL and others the phone icon URL; a blank URL leaves the
        // drawable set in getView.
        String iconUrl = isSelected ? column.getPadIcon() : column.getPhoneIcon();
        if (!StringUtils.isBlank(iconUrl)) {
            Glide.with(context).
                    load(iconUrl).centerCrop().into(view);
        }
    }

    private boolean hasRedDoc(Column column) {
        return AlbumHelper.hasRedDot(column,
                (ReaderApplication)context.getApplicationContext());
    }

    static class ViewHolder {
        @Bind(R.id.left_item)
        TextView leftItem;

        @Bind(R.id.left_my_comment_icon)
        ImageView leftMyCommentIcon;

        @Nullable
        @Bind(R.id.left_item_reddoc)
        View redDoc;

        @Nullable
        @Bind(R.id.wiperswitch)
        ShSwitchView switchView;

        ViewHolder(View convertView) {
            ButterKnife.bind(this,convertView);
        }
    }

    @Override
    public Object getItem(int position) {
        // A null list yields a boxed 0 rather than a Column; getCount is 0 in that case.
        return columns == null ?  0: columns.get(position);
    }

    @Override
    public int getCount() {
        return columns == null ? 0 : columns.size();
    }

    private static final int TYPE_NIGHT = 315;//夜间模式

    @Override
    public int getItemViewType(int position) {
        Column item = columns.get(position);

        // A null entry counts as an ordinary row of type 0.
        if (item == null) {
            return 0;
        }
        int type = item.getColumnStyleIndex();
        return type == TYPE_NIGHT ? 1 : 0;//夜间模式的布局逻辑
    }

    protected int getItemLayoutId() {
        return R.layout.main_botton_column_item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;// 布局的种类数
    }
}
