/*
 * Subscription-management screen that shows categories as a row of text tabs above a ViewPager of
 * AddSubsCatFragment pages. In initListeners it creates an AddSubscribePresenter, registers itself
 * as the view and asks for categories. showCats then builds one equally wide label per category
 * and one fragment per category, and installs or refreshes the pager adapter. Tapping a label
 * moves the pager, and onPageSelected recolours the labels so the selected index uses the theme
 * colour. The sunID extra read in handleIntentExtras is copied into every fragment's arguments, so
 * it must be read before showCats runs. The search field takes no typing and opens a search route
 * instead.
 */
package com.galvovex.xintianshui.subscribe.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.base.BaseActivity;
import com.galvovex.xintianshui.subscribe.adapter.AddSubCatsAdapter;
import com.galvovex.xintianshui.subscribe.bean.CatBean;
import com.galvovex.xintianshui.subscribe.bean.XYSelfMediaBean;
import com.galvovex.xintianshui.subscribe.listener.AddSubView;
import com.galvovex.xintianshui.subscribe.presenter.AddSubscribePresenter;
import com.galvovex.xintianshui.widget.TypefaceEditText;

import java.util.ArrayList;

/**
 * ARouter can open this screen by the path "/app/add_sub".
 */
@Route(path = "/app/add_sub")
public class AddSubColumnActivity extends BaseActivity implements ViewPager.OnPageChangeListener,AddSubView{
    @Bind(R.id.addsubscribe_left)
    FrameLayout back;
    @Bind(R.id.addsubscribe_title)
    TextView titleView;
    @Bind(R.id.addsubscribe_search)
    LinearLayout search;
    @Bind(R.id.addsub_cats_layout)
    LinearLayout catsTitleLayout;
    @Bind(R.id.addsub_cats_vp)
    ViewPager catsVpLayout;
    @Bind(R.id.et_AddSub_Search)
    TypefaceEditText et_AddSub_Search;
    private FragmentManager fragmentManager;
    private AddSubCatsAdapter adapter;
    private AddSubscribePresenter presenter;
    /**
     * Null when the intent has no extras or no "sunID" key, and passed as is to every page.
     */
    private String sunId;
    private int selectedIndex = 0;
    private ArrayList<CatBean> cats = new ArrayList<>();
    private ArrayList<AddSubsCatFragment> fragments = new ArrayList<>();
    /**
     * Receives the clicks wired by the view binder: back finishes the screen and the search view
     * opens SearchSubscribeCatActivity.
     */
    @OnClick({R.id.addsubscribe_left,R.id.addsubscribe_search})
    public void OnClick(View source){
        switch (source.getId()){
            case R.id.addsubscribe_left:
                finish();break;
            case R.id.addsubscribe_search:
                startActivity(new Intent(activityContext,SearchSubscribeCatActivity.class));break;
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.addsubcoolumn_activity;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected String getHomeTitle() {
        return "";
    }

    @Override
    protected void initListeners() {
        titleView.setText("订阅管理");
        // With TYPE_NULL no soft keyboard appears, so a tap on the field acts only through the
        // click listener below.
        et_AddSub_Search.setInputType(InputType.TYPE_NULL);
        fragmentManager = getSupportFragmentManager();
        catsVpLayout.addOnPageChangeListener(this);
        presenter = new AddSubscribePresenter(activityContext,app);
        // The view is set before loadCats so the presenter has somewhere to deliver the
        // categories.
        presenter.setView(this);
        presenter.loadCats();
        et_AddSub_Search.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/search/sunshine/result").navigation();
            }
        });
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {
        if (extras != null){
            sunId = extras.getString("sunID");
        }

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
    public void showCats(ArrayList<CatBean> catList){
        // cats is replaced before the check, so a null list is stored as null and the early return
        // skips building tabs and pages.
        cats = catList;
        if (catList == null || catList.size() <= 0)
            return;
        final int count = catList.size();
        for (int i = 0; i < count; i++) {
            final TextView textView = new TextView(activityContext);
            // Every label gets weight 1, so the labels split the row evenly, for example four
            // categories at a quarter each.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,1);
            params.weight = 1;
            textView.setLayoutParams(params);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

            // The first label starts highlighted to match the pager, which shows page 0 first.
            if (i == 0){
                textView.setTextColor(getResources().getColor(R.color.theme_color));
            }
            else {
                textView.setTextColor(getResources().getColor(R.color.text_color_333));
            }

            CatBean temp = catList.get(i);
            if (temp != null){
                textView.setSingleLine(true);
                textView.setText(temp.getCatName());
            }

            // Each label's listener keeps its own index, so label i selects page i.
            final int index = i;
            textView.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    catsVpLayout.setCurrentItem(index);
                }
            });
            catsTitleLayout.addView(textView);
        }
        // The number of pages equals the number of labels, which keeps child i of the tab row
        // paired with page i.
        fragments = createFragments(count);
        updatePager();
    }

    @Override
    public void showHasMore(boolean hasMore) {

    }

    @Override
    public boolean onSwipeRightBack(float x, float y) {
        return false;
    }

    private void updatePager(){
        // The adapter is created once, and later calls swap in the new fragment list before
        // notifying the pager.
        if (adapter == null){
            adapter = new AddSubCatsAdapter(fragmentManager,fragments);
            catsVpLayout.setAdapter(adapter);
        } else {
            adapter.setFragments(fragments);
        }
        adapter.notifyDataSetChanged();
    }

    private ArrayList<AddSubsCatFragment> createFragments(int count){
        ArrayList<AddSubsCatFragment> fragments1 = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // cats is the list showCats just stored, so this check holds for every i when count is
            // cats.size().
            if (i < cats.size()) {
                ArrayList<CatBean.ChildrenEntity> children = cats.get(i).getChildren();
                AddSubsCatFragment fragment = new AddSubsCatFragment();
                Bundle bundle = new Bundle();
                // Each page gets its own category's children under "childEntitys" and the shared
                // sunID under "sunID".
                bundle.putSerializable("childEntitys", children);
                bundle.putString("sunID", sunId);
                fragment.setArguments(bundle);
                fragments1.add(fragment);
            }

        }
        return fragments1;
    }

    @Override
    public void showSelfMedia(XYSelfMediaBean selfMediaList) {

    }
    @Override
    public void showSelfMediaDetail(XYSelfMediaBean selfMediaDetail) {

    }

    @Override
    public void showTab(int pos) {

    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        catsVpLayout.setCurrentItem(position);
        final int count = catsTitleLayout.getChildCount();
        // Label i is coloured as selected only when it matches the new page position. The cast
        // assumes the tab row holds only the TextViews added in showCats.
        for (int i = 0; i < count; i++) {
            TextView temp = (TextView) catsTitleLayout.getChildAt(i);
            if (position == i)
                temp.setTextColor(getResources().getColor(R.color.theme_color));
            else
                temp.setTextColor(getResources().getColor(R.color.text_color_333));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
