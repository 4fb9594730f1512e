/*
 * Wraps a news list adapter in a ListView adapter that puts header rows above the articles: a
 * picture carousel, an icon banner, column grids or a live notice row. buildItems splits the
 * column's articles into carousel items and list items, merges ads and inserted modules, and
 * counts the header rows from the column style index. getItemViewType maps each position to a
 * header type or to the inner adapter's type. getView then builds the header view or hands the
 * shifted position to the inner adapter. Setters only store new data, and notifyDataSetChanged
 * rebuilds everything from it.
 */
package com.galvovex.xintianshui.home.ui.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.common.MapUtils;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.home.bean.InsertModuleBean;
import com.galvovex.xintianshui.home.bean.LiveNotivceModel;
import com.galvovex.xintianshui.home.ui.newsFragments.NewsColumnListFragment;
import com.galvovex.xintianshui.util.GsonUtil;
import com.galvovex.xintianshui.util.OnViewClickListener;
import com.galvovex.xintianshui.view.ColumnThirdThreeView;
import com.galvovex.xintianshui.view.ColumnThirdTwoView;
import com.galvovex.xintianshui.view.DynamicHeightImageView;
import com.galvovex.xintianshui.view.LiveColumnView;
import com.galvovex.xintianshui.widget.NewHeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NewsHeaderWrapperAdapter extends BaseAdapter {
    private String TAG = "NewsHeaderWrapperAdapter";
    /**
     * These are the source articles. buildItems works on a copy and never removes from this list
     * itself.
     */
    private ArrayList<HashMap<String, String>> columnArticles = null;
    private ArrayList<HashMap<String, String>> topArticles = new ArrayList<HashMap<String, String>>();
    /**
     * This is the list object handed to the inner adapter in the constructor. buildItems clears
     * and refills it in place and never reassigns it.
     */
    private ArrayList<HashMap<String, String>> articles = new ArrayList<HashMap<String, String>>();
    BaseAdapter innerAdapter;
    private ArrayList<HashMap<String, String>> adList;
    /**
     * iconView and headerView are built once and reused by getView until notifyDataSetChanged sets
     * them back to null.
     */
    private DynamicHeightImageView iconView;
    private View headerView;
    private View liveView;
    private View thirdTwoView;
    private View thirdThreeView;
    private ArrayList<Column> columns = new ArrayList<Column>();
    private ArrayList<LiveNotivceModel> liveModels = new ArrayList<LiveNotivceModel>();
    private List<InsertModuleBean> insertModules;// 模块
    private int topCount;

    /**
     * 数据类型
     */
    static int TYPE_HEADER_VIEWPAGER;
    static int TYPE_COLUMN_THIRD_2;
    static int TYPE_COLUMN_THIRD_3;
    static int TYPE_COLUMN_ICON;// 类型统计
    static int TYPE_COLUMN_LIVECOMING;// 预告

    private ReaderApplication application;
    /**
     * Number of rows before the first article. getItem, getView and getItemViewType subtract it to
     * get the inner adapter's position.
     */
    int headerCount = 0;
    Column column;
    Activity activity;


    public NewsHeaderWrapperAdapter(Activity context, ArrayList<HashMap<String, String>> columnArticles,
                                    Column column, NewsColumnListFragment newsColumnListFragment, ArrayList<HashMap<String, String>> adList, OnViewClickListener listener) {
        // adList must be stored before buildItems runs, because buildItems merges it.
        // insertModules is still null at this point, so the first build adds no modules.
        this.adList = adList;
        application = (ReaderApplication) context.getApplication();
        this.columnArticles = columnArticles;
        this.activity = context;
        this.column = column;
        buildItems();//区分可以被调转的文章和需要插入
        innerAdapter = new NewsListAdapter(context, articles, this.column.columnId, this.column.getColumnName(),
                column.getColumnTopNum(), this.column.columnId, this.column.getColumnStyleIndex(), column, newsColumnListFragment, listener);
        // Header types are numbered right after the inner adapter's own types, so the two ranges
        // never overlap. Example: with 6 inner types, the header types are 6 through 10 and
        // getViewTypeCount returns 11.
        TYPE_HEADER_VIEWPAGER = innerAdapter.getViewTypeCount();//返回当前适配器对应的View类型的个数
        TYPE_COLUMN_THIRD_2 = innerAdapter.getViewTypeCount() + 1;//返回当前适配器对应的View类型的个数
        TYPE_COLUMN_THIRD_3 = innerAdapter.getViewTypeCount() + 2;
        TYPE_COLUMN_ICON = innerAdapter.getViewTypeCount() + 3;
        TYPE_COLUMN_LIVECOMING = innerAdapter.getViewTypeCount() + 4;
    }

    @Override
    public int getCount() {
        int dataCount = innerAdapter.getCount();
        // For style index 410 only the header rows are counted, and no articles are listed.
        if (column != null && column.getColumnStyleIndex() == 410) {
            return headerCount;
        } else {
            return dataCount + headerCount;
        }
    }

    @Override
    public Object getItem(int position) {
        // Header positions have no data item, so they return null.
        return position < headerCount ? null : innerAdapter.getItem(position - headerCount);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        Log.e(" >>>>>> NewsHeaderWrapperAdapter数据类型", ">>>>>>>>>>数据类型:" + type + " >>>>>position ：" + position + "--" + innerAdapter.getViewTypeCount());
        View view;
        if (type == TYPE_COLUMN_ICON) {
            Log.e(">>>>>>>NewsHeaderWrapperAdapter数据类型", ">>>>>>进入类型 TYPE_COLUMN_ICON :" + type);
            // When configManager.isSetOpen is true, the banner image is fetched only while
            // isConnWIFI is true, and otherwise the default logo is set. With isSetOpen false it
            // is always fetched.
            if (iconView == null) {
                iconView = new DynamicHeightImageView(activity);
                iconView.setHeightRatio(0.4531);
                iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);//centerCrop
                if (application.configManager.isSetOpen) {
                    if (application.configManager.isConnWIFI) {
                        Glide.with(activity).load(column.getPadIcon()).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_logo)
                                .into(iconView);
                    } else {
                        iconView.setImageResource(R.drawable.list_image_default_logo);
                    }
                } else {
                    Glide.with(activity).load(column.getPadIcon()).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_logo)
                            .into(iconView);
                }
            }
            view = iconView;
        } else if (type == TYPE_HEADER_VIEWPAGER) {
            Log.e(">>>>>>>NewsHeaderWrapperAdapter数据类型", ">>>>>>进入类型 TYPE_HEADER_VIEWPAGER :" + type);
            if (headerView == null) {
                // The carousel takes the top article count when it is first built, so later data
                // needs notifyDataSetChanged to rebuild it.
                topCount = topArticles.size();
                Log.e(">>>>>>切换区县轮播图", ">>>>topCount ：" + topCount);
                NewHeaderView slideView = new NewHeaderView(activity, column.columnId, column.getColumnName(),
                        column.columnId + "", topCount, column, topArticles);
                slideView.setRatio(1.77f);
                headerView = slideView;
            }
            view = headerView;
        } else if (type == TYPE_COLUMN_THIRD_2) {
            Log.e(">>>>>>>NewsHeaderWrapperAdapter数据类型", ">>>>>>进入类型 TYPE_COLUMN_THIRD_2 : " + type);
            // Unlike the icon and carousel rows, these rows are built anew on every call, and the
            // stored field is only overwritten.
            view = new ColumnThirdTwoView(activity, columns);
            thirdTwoView = view;
        } else if (type == TYPE_COLUMN_THIRD_3) {
            Log.e(">>>>>>>NewsHeaderWrapperAdapter数据类型", ">>>>>>进入类型 TYPE_COLUMN_THIRD_3 :" + type);
            view = new ColumnThirdThreeView(activity, columns);
            thirdThreeView = view;
        } else if (type == TYPE_COLUMN_LIVECOMING) {
            Log.e(">>>>>>>NewsHeaderWrapperAdapter数据类型", ">>>>>>进入类型 TYPE_COLUMN_LIVECOMING :" + type);
            view = new LiveColumnView(activity, liveModels);
            liveView = view;
        } else {
            Log.e(">>>>>>>NewsHeaderWrapperAdapter数据类型", ">>>>>>进入类型 else");
            // convertView is passed only to the inner adapter. Header rows never reuse a recycled
            // view.
            view = innerAdapter.getView(position - headerCount, convertView, parent);
        }
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        // reset header view
        iconView = null;
        // Dropping the cached header views makes getView rebuild them from the data that
        // buildItems prepares next.
        headerView = null;
        thirdTwoView = null;
        thirdThreeView = null;
        liveView = null;
        buildItems();//准备数据
        // Both adapters are notified: this one for the new header count, and the inner one for its
        // refilled article list.
        super.notifyDataSetChanged();
        innerAdapter.notifyDataSetChanged();
    }

    /**
     * 设置广告条源数据
     *
     * @param adList
     */
    public void setAdList(ArrayList<HashMap<String, String>> adList) {
        this.adList = adList;
    }

    public void setInsertModules(List<InsertModuleBean> insertModules) {
        this.insertModules = insertModules;
    }

    private void buildItems() {
        // With columnArticles null nothing is rebuilt, and headerCount keeps its last value, which
        // is 0 before any build.
        if (columnArticles != null) {

            // 保存新闻列表备用
            ArrayList<HashMap<String, String>> articleList = new ArrayList<HashMap<String, String>>();
            articleList.addAll(columnArticles);
            // 1.清空轮播区和列表区
            topArticles.clear();
            articles.clear();

            // 2.把有图片的文章放入轮播区，最多 columnTopNum 篇
            int needCapacity = Math.min(articleList.size(), column.getColumnTopNum());
            Iterator<HashMap<String, String>> iter = articleList.iterator();
            while (iter.hasNext() && topArticles.size() < needCapacity) {
                HashMap<String, String> article = iter.next();
                String articleUrl = pickImageUrl(article);
                if (!StringUtils.isBlank(articleUrl)) {
                    topArticles.add(article);
                    iter.remove();
                }
            }

            // 3.剩下的文章放入列表区
            articles.addAll(articleList);


            if (adList != null) {
                LinkedHashMap<Integer, HashMap<String, String>> topAds = new LinkedHashMap<Integer, HashMap<String, String>>();
                LinkedHashMap<Integer, HashMap<String, String>> botAds = new LinkedHashMap<Integer, HashMap<String, String>>();
                // Ads of type 1 go to the carousel and ads of type 2 go to the list, keyed by
                // adOrder. When two ads share an adOrder only the first is kept, and other types
                // are ignored.
                for (HashMap<String, String> map : adList) {
                    switch (MapUtils.getInt(map, "type")) {
                        case 1:// 插入数据
                            if (topAds.get(MapUtils.getInt(map, "adOrder")) == null) {
                                topAds.put(MapUtils.getInt(map, "adOrder"), map);
                            }
                            break;
                        case 2:
                            if (botAds.get(MapUtils.getInt(map, "adOrder")) == null) {
                                botAds.put(MapUtils.getInt(map, "adOrder"), map);
                            }
                            break;
                        default:
                            break;
                    }
                }

                for (Map.Entry<Integer, HashMap<String, String>> entry : topAds.entrySet()) {
                    HashMap<String, String> value = entry.getValue();
                    //列表类型的设置为8
                    value.put("articleType", String.valueOf(8));
                    value.put("picSmall", value.get("imgUrl"));

                    if (!value.get("title").endsWith("]")) {
                        String title = value.get("title");
                        title += " [推广]";
                        value.put("title", title);
                    }
                    // A carousel ad goes to index adOrder - 1 only when the carousel is not empty
                    // and adOrder is at most its current size + 1. The size grows with each ad
                    // placed. Example: with 3 carousel items, adOrder 4 appends at index 3, while
                    // adOrder 5 drops the ad.
                    if (topArticles.size() != 0 && MapUtils.getInt(value, "adOrder") <= (topArticles.size() + 1)) {
                        topArticles.add(MapUtils.getInt(value, "adOrder") - 1, value);
                    }
                }

                for (Map.Entry<Integer, HashMap<String, String>> entry : botAds.entrySet()) {
                    HashMap<String, String> value = entry.getValue();
                    value.put("articleType", String.valueOf(8));
                    value.put("picSmall", value.get("imgUrl"));

                    // Example: with 2 list articles, adOrder 5 appends the ad at the end, and
                    // adOrder 1 puts it first.
                    if (MapUtils.getInt(value, "adOrder") > articles.size()) {
                        articles.add(value);
                    } else {
                        articles.add(MapUtils.getInt(value, "adOrder") - 1, value);
                    }
                }
            }


            // 4.去掉module不为空的条目
            Iterator<HashMap<String, String>> newArticlesIter = articles.iterator();
            while (newArticlesIter.hasNext()) {
                HashMap<String, String> article = newArticlesIter.next();
                if (!StringUtils.isBlank(article.get("module"))) {
                    newArticlesIter.remove();
                }
            }

            //添加资源推荐
            if (insertModules != null && insertModules.size() > 0) {
                // lastPosition keeps the slot computed for the previous module. offset grows each
                // time a later module computes that same slot, so modules aimed at one spot line
                // up one after another.
                int lastPosition = 0, offset = 0;
                for (InsertModuleBean insertModule : insertModules) {
                    if (articles != null) {
                        HashMap<String, String> article = new HashMap<String, String>();
                        article.put("module", GsonUtil.toJson(insertModule));

                        //判断放到新闻数据中的哪个位置
                        if (insertModule.position <= articles.size()) {
                            if (articles != null && articles.size() > 0) {
                                // The scan stops at the first article whose isTop is blank or
                                // "false", which gives i. The module goes to position + i +
                                // offset, or to the end when that index passes the list size.
                                // Example: for [top, plain, plain] with position 2, i is 1 and the
                                // index is 3. A second module with position 2 then gets offset 1
                                // and index 4. If every article is marked top, the module is not
                                // added.
                                for (int i = 0; i < articles.size(); i++) {
                                    HashMap<String, String> articlet = articles.get(i);
                                    String isTop = MapUtils.getString(articlet, "isTop");
                                    if (StringUtils.isBlank(isTop)) {
                                        isTop = "false";
                                    }
                                    //找到第一个isTop为false离当前位置最近的文章，插入到后面
                                    if (!StringUtils.isBlank(isTop) && isTop.equals("false")) {
                                        // A module at position 0 that matches at index 0 never
                                        // raises offset.
                                        if (i != 0 || insertModule.position != 0) {
                                            if ((insertModule.position + i) == lastPosition) {
                                                offset += 1;
                                            }
                                        }
                                        if (insertModule.position + i + offset > articles.size()) {
                                            articles.add(article);
                                        } else {
                                            articles.add(insertModule.position + i + offset, article);
                                        }
                                        lastPosition = insertModule.position + i;
                                        break;
                                    }
                                }
                            } else {
                                // Only reached with an empty list, where the module goes in at
                                // index position.
                                articles.add(insertModule.position, article);
                            }

                        } else {
                            // A position past the list size appends the module.
                            articles.add(article);
                        }
                    }
                }
            }


            //区县轮播图和直播
            headerCount = 0;
            if (topArticles.size() > 0) {
                headerCount += 1;
            }
            if (column.getColumnStyleIndex() == 227) {
                headerCount += 1;
            }
            if (column.getColumnStyleIndex() == 216) {
                headerCount += 1;
            }
            if (column.getColumnStyleIndex() == 205) {
                if (headerCount == 0) {
                    headerCount = 1;
                }
            }
            if (column.getColumnStyleIndex() == 205) {
                headerCount += 1;
            }
            if (column.getColumnStyleIndex() == 225) {
                // The header count reflects setLiveModels only after the next rebuild.
                if (liveModels != null && liveModels.size() > 0) {
                    headerCount += 1;
                }
            }

        }

    }

    /**
     * Tries picMiddle, then picBig, then picSmall, skipping blank values. It returns null rather
     * than an empty string when none can be used.
     */
    private String pickImageUrl(HashMap<String, String> map) {
        String articleUrl = map.get("picMiddle");
        if (StringUtils.isBlank(articleUrl))
            articleUrl = map.get("picBig");
        if (StringUtils.isBlank(articleUrl))
            articleUrl = map.get("picSmall");

        return (articleUrl != null && articleUrl.length() > 0) ? articleUrl : null;
    }

    public BaseAdapter getInnerAdapter() {
        return innerAdapter;
    }

    @Override
    public int getItemViewType(int position) {
        // The inner type is looked up only for positions inside the article list, and 0 is used
        // otherwise. The style switch then overrides positions 0 and 1 with header types.
        int type = 0;
        if (articles.size() > (position - headerCount) && position - headerCount >= 0) {
            type = innerAdapter.getItemViewType(position - headerCount);
        }
        int columnStyle = column.getColumnStyleIndex();
        switch (columnStyle) {
            // Style 205: row 0 is the carousel, or a column grid when there is none. Row 1 is the
            // THIRD_3 grid when columns has at most 2 entries, and the THIRD_2 grid otherwise.
            case 205:
                if (position == 0) {
                    type = topArticles.size() > 0 ? TYPE_HEADER_VIEWPAGER : TYPE_COLUMN_THIRD_2;
                }
                if (position == 1) {
                    type = (columns != null && columns.size() <= 2) ? TYPE_COLUMN_THIRD_3 : TYPE_COLUMN_THIRD_2;
                }
                break;
            // Style 225: the carousel comes first when present, followed by the live row. With no
            // carousel, the live row moves to row 0.
            case 225:
                if (position == 0) {
                    if (topArticles.size() > 0) {
                        type = TYPE_HEADER_VIEWPAGER;
                    } else if (liveModels != null && liveModels.size() > 0) {
                        type = TYPE_COLUMN_LIVECOMING;
                    }
                }
                if (position == 1) {
                    if (topArticles.size() > 0 && liveModels != null && liveModels.size() > 0) {
                        type = TYPE_COLUMN_LIVECOMING;
                    }
                }
                break;
            case 227:
                if (position == 0) {
                    type = (topArticles.size() > 0) ? TYPE_HEADER_VIEWPAGER : TYPE_COLUMN_THIRD_2;
                } else {
                    if (position == 1) {
                        if (topArticles.size() > 0)
                            type = TYPE_COLUMN_THIRD_2;
                    }
                }
                break;
            // Style 216: the icon banner is row 0, and the carousel, if there is one, is row 1.
            case 216:
                if (position == 0) {
                    type = TYPE_COLUMN_ICON;
                }
                if (position == 1 && topArticles.size() > 0) {
                    type = TYPE_HEADER_VIEWPAGER;
                }
                break;
            // Other styles only place the carousel at row 0. Without a carousel, row 0 is an
            // article.
            default:
                if (position == 0) {
                    if (topArticles.size() > 0)
                        type = TYPE_HEADER_VIEWPAGER;
                }
                break;
        }

        return type;
    }

    @Override
    public int getViewTypeCount() {
        // The five extra types are the header types numbered from the inner count in the
        // constructor.
        if (innerAdapter != null)
            return innerAdapter.getViewTypeCount() + 5;
        else
            return 1;
    }

    public void setColumns(ArrayList<Column> columns) {
        // Only stored. getView passes it to grid views built later, and getItemViewType reads its
        // size for style 205.
        this.columns = columns;
    }

    public void setLiveModels(ArrayList<LiveNotivceModel> liveModels) {
        this.liveModels = liveModels;
    }


}
