/*
 * Shows a grid of selectable areas and returns the chosen one to the caller. handleIntentExtras
 * ignores its bundle and rebuilds the list from a JSON array stored under "column" in the
 * "areaData" preferences. initListeners hands that same list object to an AreaAdapter, so entries
 * added to it appear after notifyDataSetChanged. Tapping a cell finishes with result code 3 and
 * the column name and id, while the close text finishes without setting a result.
 */
package com.galvovex.xintianshui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.base.BaseActivity;
import com.galvovex.xintianshui.bean.AreaBean;
import com.galvovex.xintianshui.campaign.ui.OrderConfirmGridView;
import com.galvovex.xintianshui.widget.TypefaceTextViewInCircle;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseAreaActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private String column;
    @Bind(R.id.grid_area)
    OrderConfirmGridView mGridview;
    /**
     * Scratch reference; each loop pass assigns a fresh AreaBean to it before adding that bean to
     * the list.
     */
    private AreaBean area;
    private SharedPreferences prefs;
    @Bind(R.id.tv_close)
    TextView tvClose;

    private ArrayList<AreaBean> areas = new ArrayList<AreaBean>();
    private AreaAdapter adapter;
    private Intent resultIntent;


    @Override
    protected boolean hasBackButton() {
        return false;
    }


    @Override
    protected String getHomeTitle() {
        return null;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected boolean isFullScreen() {
        return false;  //设置该页面是否是全屏的View
    }

    @Override
    protected void initListeners() {

        if (areas != null) {
            // The adapter receives the activity's own list, not a copy, so the grid and
            // onItemClick index the same entries.
            adapter = new AreaAdapter(this);
            mGridview.setAdapter(adapter);
            mGridview.setOnItemClickListener(this);
            adapter.setAreas(areas);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.choose_area_layout;
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {

            // The data comes from private preferences rather than from the extras; an absent or
            // empty "column" value leaves the list empty and the grid blank.
            prefs = getSharedPreferences("areaData", MODE_PRIVATE);
            column = prefs.getString("column", "");
            Log.e(">>>>接收数据",">>>>>>>>接收到的值 ："+column );
            if (!TextUtils.isEmpty(column)) {
                try {
                    // Example: [{"columnName":"A","columnId":7,"columnLevel":1}] yields one
                    // AreaBean named A with id 7 and level 1; a missing key falls back to "" or 0
                    // through the opt getters.
                    JSONArray jsonArray = new JSONArray(column);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String columnName = object.optString("columnName");
                        int columnId = object.optInt("columnId");
                        int columnLevel = object.optInt("columnLevel");
                        area = new AreaBean();
                        area.columnName = columnName;
                        area.columnId = columnId;
                        area.columnLevel = columnLevel;
                        areas.add(area);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
    }

    @OnClick(R.id.tv_close)
    public void onClick(View view) {
        if (view.getId() == R.id.tv_close) {
            finish();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (areas != null) {
            AreaBean area = adapter.getAreaAt(position);
            if(resultIntent==null){
                resultIntent = new Intent();
            }
            // The position maps directly to the list index, since getItemId and getAreaAt both use
            // it unchanged.
            resultIntent.putExtra("columnName",area.columnName);
            resultIntent.putExtra("columnId",area.columnId);
            // Result code 3 marks an area pick; columnId is stored as an int extra and columnName
            // as a String.
            setResult(3,resultIntent);

            finish();
        }
    }

    private class AreaAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;
        private ArrayList<AreaBean> areas;

        @Override
        public Object getItem(int position) {
            return getAreaAt(position);
        }

        public AreaAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        public void setAreas(ArrayList<AreaBean> areas) {
            this.areas = areas;
        }

        @Override
        public int getCount() {
            // Reports zero rows while no list has been set, so the grid can render before setAreas
            // is called.
            return areas == null ? 0 : areas.size();
        }

        public AreaBean getAreaAt(int position) {
            return areas.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            // Recycled rows reuse the holder stored in their tag instead of searching the view
            // tree again; inflating with a null parent means the root layout parameters of the
            // item layout are not applied.
            if (convertView == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.area_item, null);
                holder.text = (TypefaceTextViewInCircle) view.findViewById(R.id.tv_area);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            AreaBean areaBean = getAreaAt(position);
            // A null entry leaves a recycled row showing its previous text.
            if (areaBean != null) {
                holder.text.setText(areaBean.columnName);
            }
            return view;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private class ViewHolder {
            private TypefaceTextViewInCircle text;
        }
    }
}
