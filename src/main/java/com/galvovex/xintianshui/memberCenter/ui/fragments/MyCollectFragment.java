/*
 * Lists the items stored in the collect content provider, newest first, and lets the user open or
 * remove them. onResume points collectUri at CollectProvider.CONTENT_URI and calls refreshList.
 * refreshList queries the provider, copies each cursor row into a string map, and either shows a
 * SearchNewsAdapter list or the empty-state text. A tap opens ImageViewActivity or
 * NewsDetailActivity depending on datatype. A long press opens a dialog whose choice deletes the
 * row and reloads the list.
 */
package com.galvovex.xintianshui.memberCenter.ui.fragments;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.common.MapUtils;
import com.galvovex.xintianshui.base.BaseFragment;
import com.galvovex.xintianshui.search.SearchNewsAdapter;
import com.galvovex.xintianshui.newsdetail.ImageViewActivity;
import com.galvovex.xintianshui.newsdetail.NewsDetailService;
import com.galvovex.xintianshui.provider.CollectColumns;
import com.galvovex.xintianshui.provider.CollectProvider;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * <p/>
 * 我的收藏列表
 * <p/>
 */
public class MyCollectFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    @Bind(R.id.tv_no_mycollect)
    TextView tvNoMycollect;
    @Bind(R.id.lv_my_collect)
    ListView lvMyCollect;
    private String logTag = "MyCollectFragment";
    /**
     * Assigned on each query and closed before getCollectList returns.
     */
    private Cursor cursor = null;
    private Uri collectUri = null;
    private SearchNewsAdapter adapter = null;
    /**
     * Replaced by each refreshList call; both click handlers read it by the clicked position, so
     * it must match the adapter's rows.
     */
    ArrayList<HashMap<String, String>> collectList = new ArrayList<HashMap<String, String>>();
    /**
     * Static, so the id picked last in the long-press dialog is shared by every instance of this
     * fragment.
     */
    public static int selectedId;

    @Override
    protected int getLayoutId() {
        return R.layout.my_collect_fragment;
    }

    @Override
    protected void loadData() {

        // No rows are loaded here; the list is filled by refreshList from onResume.
        lvMyCollect.setDivider(null);

    }

    @Override
    protected void initViewsAndEvents() {
        lvMyCollect.setOnItemClickListener(this);
        lvMyCollect.setOnItemLongClickListener(this);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void finishLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The host activity's intent is changed in place: its data becomes the provider URI and
        // its action ACTION_PICK, and that data is read back as collectUri.
        Intent mIntent = activity.getIntent();
        mIntent.setData(CollectProvider.CONTENT_URI);
        mIntent.setAction(Intent.ACTION_PICK);
        collectUri = mIntent.getData();
        // Reloading on each resume picks up items that were added or removed while another screen
        // was in front.
        refreshList();
    }

    /**
     * 获取 收藏的文章 列表
     */
    private ArrayList<HashMap<String, String>> getCollectList() {
        ArrayList<HashMap<String, String>> params = new ArrayList<>();
        // Rows are sorted by COLLECT_TIME descending, so the newest item comes first.
        cursor = activity.getContentResolver().query(collectUri, CollectColumns.PROJECTION, null, null, "COLLECT_TIME desc");
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Columns are read by index, so this mapping depends on the order of
            // CollectColumns.PROJECTION; index 5 fills both theUrl and theContentUrl.
            for (; !cursor.isAfterLast(); cursor.moveToNext()) {
                HashMap<String, String> item = new HashMap<String, String>();
                item.put("colectID", String.valueOf(cursor.getInt(0)));
                item.put("theUrl", cursor.getString(5));
                item.put("theIcon", cursor.getString(3));
                item.put("theAbstract", cursor.getString(2));
                item.put("theTitle", cursor.getString(1));
                item.put("theNewsID", String.valueOf(cursor.getInt(7)));
                item.put("middlePicPath", cursor.getString(4));
                item.put("theShareUrl", cursor.getString(8));
                item.put("theParentColumnId", String.valueOf(cursor.getInt(9)));
                item.put("theContentUrl", cursor.getString(5));
                item.put("columnId", cursor.getString(10));
                item.put("activeTime", cursor.getString(11));
                item.put("datatype", cursor.getString(12));
                item.put("extproperty", cursor.getString(13));
                params.add(item);
            }
        }

        Log.i(logTag, (logTag + "-getCollectList-" + params.toString()));
        // Every row has been copied into a map by this point, so closing the cursor here leaves
        // nothing that still needs it.
        cursor.close();
        return params;
    }

    private void refreshList() {
        ArrayList<HashMap<String, String>> result = getCollectList();
        Log.i(tag, tag + "-getCollectList-" + result.toString());
        collectList.clear();
        collectList = result;
        // With no rows, the list is hidden and the empty text is shown instead.
        if (result.size() > 0) {
            adapter = new SearchNewsAdapter(activity, result);
            lvMyCollect.setAdapter(adapter);
            lvMyCollect.setVisibility(View.VISIBLE);
            tvNoMycollect.setVisibility(View.GONE);
        } else {
            lvMyCollect.setVisibility(View.GONE);
            tvNoMycollect.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position indexes collectList, which lines up with the adapter because both were built
        // from the same refreshList result.
        HashMap<String, String> map = collectList.get(position);
        String datatype = MapUtils.getString(map, "datatype");
        // A datatype of "1" opens the image viewer with only the news and column ids; any other
        // value opens the article detail screen.
        if (datatype.equals("1")) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            Log.i(logTag, "点击查看某一个图片");
            // Both ids were stored with String.valueOf(int), so parseInt reads back the original
            // numbers: 42 is stored as "42" and parsed back to 42.
            bundle.putInt("news_id", Integer.parseInt(MapUtils.getString(map,
                    "theNewsID")));
            bundle.putInt("column_id", Integer.parseInt(map.get("theParentColumnId")));
            intent.putExtras(bundle);
            intent.setClass(context, ImageViewActivity.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The detail screen gets the column ids both as strings and as the int column_id.
            bundle.putString("theParentColumnId", map.get("theParentColumnId"));
            bundle.putString("columnId", map.get("columnId"));
            bundle.putInt("news_id", Integer.parseInt(map.get("theNewsID")));
            bundle.putInt("column_id", Integer.parseInt(map.get("theParentColumnId")));
            // The isPdf flag is added only when extproperty equals "isPdf"; otherwise the bundle
            // has no such key.
            if ("isPdf".equals(map.get("extproperty"))) {
                bundle.putBoolean("isPdf", true);
                bundle.putBoolean("isPdf", true);
            }
            intent.putExtras(bundle);
            intent.setClass(activity, NewsDetailService.NewsDetailActivity.class);
            activity.startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // The map is captured final, so the dialog callback acts on the item that was
        // long-pressed.
        final HashMap<String, String> map = collectList.get(position);
        new MaterialDialog.Builder(context)
                .title("收藏夹操作")
                .items(R.array.mycollect_values)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView,
                                  int which, CharSequence text) {
                        // Every entry in the dialog leads to deletion, because neither which nor
                        // text is checked.
                        selectedId = Integer.parseInt(map.get("colectID")); // 存储一下选择的
                        // The row URI is the collectlib path with the stored id appended; for
                        // example, id 7 gives collectlib/7.
                        Uri selected = ContentUris.withAppendedId(
                                Uri.parse("content://com.galvovex.xintianshui.provider.collectprovider/collectlib"),
                                selectedId);
                        // 从我的收藏中删除
                        int i = activity.getContentResolver().delete(
                                selected, null, null);
                        // When the provider reports zero rows deleted, no toast is shown and the
                        // list is not reloaded.
                        if (i > 0) {
                            Toast.makeText(context, "已从我的收藏中移除",
                                    Toast.LENGTH_SHORT).show();
                            // adapter is only set when refreshList found rows, and a long press
                            // needs a visible row, so the list is reloaded here after a deletion.
                            if (adapter != null) {
                                refreshList();
                            }

                        }
                    }
                }).show();

        // Returning true consumes the long press, so the item click does not also fire.
        return true;
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showWarning(String message) {

    }

    @Override
    protected void onFragmentVisible() {

    }

    @Override
    protected void onFragmentInvisible() {

    }

    @Override
    protected void handleArguments(Bundle bundle) {

    }

}
