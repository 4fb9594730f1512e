/*
 * Shows the child columns of a parent column as a grid of districts and records the one the user
 * picks. The presenter fills cityList through showAllColumns or showMyColumns, and the grid
 * adapter reads cityList directly, marking the cell at selectedCityPos. Tapping a cell posts a
 * sticky ColumnSelectEvent, saves the name and position in the "readerMsg" preferences, caches the
 * column under a site-keyed key and closes the screen. The click handler relies on prefs having
 * been set in handleIntentExtras.
 */
package com.galvovex.xintianshui.home.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.base.BaseActivity;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.home.callback.ColumnManageView;
import com.galvovex.xintianshui.home.column.SwitchLocationPresenter;
import com.galvovex.xintianshui.memberCenter.event.MemberEvents;
import com.galvovex.xintianshui.util.ProcessUtil;
import com.galvovex.xintianshui.view.NfProgressBar;
import com.galvovex.xintianshui.view.SelfadaptionRoundImageView;
import com.galvovex.xintianshui.widget.TypefaceTextViewInCircle;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SwitchLocationActivity extends BaseActivity implements ColumnManageView{
    private final Context mContext = this;
    @Bind(R.id.gv_select_city)
    GridView mSelectCityList;
    private SwitchLocationPresenter cityPresenter;
    private LocationAdapter cityAdapter;
    private String logTag = "SwitchLocationActivity";
    /**
     * The single list that both presenter callbacks write to and the adapter reads from. Created
     * at declaration, so it is never null here.
     */
    private ArrayList<Column> cityList = new ArrayList<>();
    /**
     * Grid index of the highlighted cell, restored from preferences so a reopened screen marks the
     * last pick. It defaults to 0, the first cell.
     */
    private int selectedCityPos;
    private int parentColumnId;
    private SharedPreferences prefs;

    @Bind(R.id.img_right_submit)
    View okSubmit;
    @Bind(R.id.switchloc_progressbar)
    NfProgressBar progressBar;

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected  void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected String getHomeTitle() {
        return "切换区县";
    }


    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.switchlocationactivity;
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {
        if(extras!=null){
            // When the key is absent, 0 is stored.
            parentColumnId = extras.getInt("theParentColumnId", 0);
            ProcessUtil.printInfo(logTag, "theParentColumnId:"+parentColumnId);
        }
        // Preferences are opened even when extras are null, since the click handler writes to
        // prefs unconditionally.
        prefs = getSharedPreferences("readerMsg",MODE_PRIVATE);
        selectedCityPos = prefs.getInt("citySelectedPos",0);
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }
    @Override
    public void finishLoading() {
        progressBar.setVisibility(View.GONE);
    }
    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        // The adapter is created and attached before the presenter, so presenter callbacks find
        // cityAdapter non-null.
        cityAdapter = new LocationAdapter();
        mSelectCityList.setAdapter(cityAdapter);


        cityPresenter = new SwitchLocationPresenter(mContext,app,parentColumnId,this);
        cityPresenter.release();

        mSelectCityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The highlight moves and the grid redraws even when cityList is empty, in which
                // case nothing else happens.
                selectedCityPos = i;
                cityAdapter.notifyDataSetChanged();
                if(cityList!=null && cityList.size()>0) {
                    // The grid position equals the cityList index because getCount returns
                    // cityList.size().
                    Column selectColumn = cityList.get(i);
                    MemberEvents.ColumnSelectEvent event = new MemberEvents.ColumnSelectEvent(selectColumn);
                    // Being sticky, the event also reaches subscribers that register after it is
                    // posted, such as a screen that resumes later.
                    EventBus.getDefault().postSticky(event);
                    // commit writes synchronously before finish. The same index is stored under
                    // both position keys.
                    prefs.edit().putString("savedCity", selectColumn.getColumnName())
                            .putInt("citySelectedPos", i)
                            .putInt("rightCitySelectedPos",i)
                            .commit();
                    // The key carries the site id; for example, site id 3 gives
                    // "right_column_siteID_3".
                    dataCache.put("right_column_siteID_"+ ReaderApplication.siteId,selectColumn);
                    finish();
                }
            }
        });
    }

    @Override
    public void showAllColumns(java.util.ArrayList<Column> columns) {
        // A null or empty result keeps the previous entries, but finishLoading runs in every case
        // and hides the progress bar.
        if(columns!=null && columns.size()>0){

            // Clearing first replaces the list instead of appending to it.
            cityList.clear();
            cityList.addAll(columns);
            if (cityAdapter == null) {
                cityAdapter = new LocationAdapter();
            } else {
                cityAdapter.notifyDataSetChanged();
            }
        }
        finishLoading();

    }

    @Override
    public void showMyColumns(ArrayList<Column> columns) {

        // Appends without clearing, so each call adds its columns after the current ones.
        cityList.addAll(columns);
        if (cityAdapter != null) {
            cityAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void showWarning(String errorMsg) {

    }

    @Override
    public void showNetError() {
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    public void showEmpty() {

    }

    class LocationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return cityList == null ? 0 : cityList.size();
        }

        @Override
        public Object getItem(int i) {
            return cityList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // A holder is built once per inflated cell and reused through the view's tag when the
            // grid recycles that cell.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.switch_loc_item, viewGroup, false);
                viewHolder = new ViewHolder();
                viewHolder.imageView = (SelfadaptionRoundImageView) view.findViewById(R.id.image_image_title_type);
                viewHolder.selectedIcon = (ImageView) view.findViewById(R.id.tag_select_image_title_type);
                viewHolder.titleView = (TypefaceTextViewInCircle) view.findViewById(R.id.title_image_title_type);
                view.setTag(viewHolder);
            }else{
                viewHolder= (ViewHolder) view.getTag();
            }

            if (cityList == null && cityList.size() == 0) {
                return null;
            } else {
                Column column = cityList.get(i);
                if(column!=null) {
                    viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // The pad icon is loaded as a bitmap, with the default image shown until it
                    // arrives.
                    Glide.with(mContext).load(column.getPadIcon()).asBitmap()
                        .placeholder(R.drawable.list_image_default)
                        .into(viewHolder.imageView);
                    // Both branches set the icon visibility and text colour, so a recycled cell
                    // never keeps the highlight of the position it showed before.
                    if (selectedCityPos == i) {
                        viewHolder.selectedIcon.setVisibility(View.VISIBLE);
                        viewHolder.titleView.setTextColor(mContext.getResources().getColor(R.color.select_orange1));
                    } else {
                        viewHolder.selectedIcon.setVisibility(View.INVISIBLE);
                        viewHolder.titleView.setTextColor(mContext.getResources().getColor(R.color.black));
                    }
                    viewHolder.titleView.setText(column.getColumnName());
                }
            }
            return view;
        }

        class ViewHolder {
            SelfadaptionRoundImageView imageView;
            TypefaceTextViewInCircle titleView;
            ImageView selectedIcon;
        }
    }
}
