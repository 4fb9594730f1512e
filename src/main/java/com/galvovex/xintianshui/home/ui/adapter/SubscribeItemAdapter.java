/*
 * Shows a subscription feed as one list: first a row for each column in the application's shared
 * column list, then one row for each inserted recommendation module. getCount, getItem and
 * getItemViewType all split positions at the column count; positions past it index into
 * insertModules. getView fills column rows through a recycled view holder, but builds module rows
 * in buildRecommendView and caches them by position until notifyDataSetChanged clears the cache.
 * Taps open a column screen, move to a home page through EventBus, or open a subscriber detail
 * screen.
 */
package com.galvovex.xintianshui.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.api.ApiClient;
import com.galvovex.xintianshui.askgov.adapter.AskGovNewsAdapter;
import com.galvovex.xintianshui.askgov.bean.AskGovBean;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.campaign.bean.ActivityBean;
import com.galvovex.xintianshui.digital.guard.ClickGuard;
import com.galvovex.xintianshui.discovery.ui.NewsDiscoveryDetailActivity;
import com.galvovex.xintianshui.home.bean.EventMessage;
import com.galvovex.xintianshui.home.bean.InsertModuleBean;
import com.galvovex.xintianshui.question.bean.QuestionListBean;
import com.galvovex.xintianshui.question.presenter.SubscriptionStore;
import com.galvovex.xintianshui.subscribe.adapter.RecommendXYSelfMediaAdapter;
import com.galvovex.xintianshui.subscribe.bean.XYSelfMediaBean;
import com.galvovex.xintianshui.subscribe.ui.SubscriberDetailsActivity;
import com.galvovex.xintianshui.util.ColumnUtils;
import com.galvovex.xintianshui.util.EventReporter;
import com.galvovex.xintianshui.util.GsonUtil;
import com.galvovex.xintianshui.util.OnViewClickListener;
import com.galvovex.xintianshui.view.NonScrollListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Acts as the subscribe listener handed to RecommendXYSelfMediaAdapter for self-media modules, and
 * otherwise feeds a ListView whose rows are the application's columns followed by insertModules.
 */
public class SubscribeItemAdapter extends BaseAdapter implements RecommendXYSelfMediaAdapter.OnSubscribeListener {
    private String logTag = "MyScribeItemAdapter";
    private ReaderApplication app;
    /**
     * Article rows for each column row, keyed by column id; getView hands the entry for a column's
     * id to that row's nested list, and a missing id gives that list null.
     */
    HashMap<Integer, ArrayList<HashMap<String, String>>> columnArticles = new HashMap<>();
    private HashMap<String, String> extraParams = new HashMap<>();
    private ArrayList<HashMap<String, String>> recordList = new ArrayList<>();
    /**
     * Modules shown after the column rows; an InsertModuleBean.type of 0 to 6 picks the row's view
     * type in getItemViewType.
     */
    private ArrayList<InsertModuleBean> insertModules = new ArrayList<>();
    private OnViewClickListener listener;
    private Column column;
    private Context context;
    private Activity activity;
    private LayoutInflater inflater = null;
    private int parentColumnId;
    //推荐视图缓存
    private HashMap<Integer, View> recommendViewCache;

    /**
     * The context is cast to Activity, so it must be one or construction throws
     * ClassCastException; that activity later starts screens and backs the nested news adapters.
     */
    public SubscribeItemAdapter(Context context, ReaderApplication app, int parentColumnId, Column column, OnViewClickListener listener) {
        this.context = context;
        activity = (Activity) this.context;
        this.app = app;
        this.parentColumnId = parentColumnId;

        this.column = column;
        this.listener = listener;
        inflater = LayoutInflater.from(this.context);
        recommendViewCache = new HashMap<>();
    }

    public SubscribeItemAdapter() {
    }

    /**
     * Replaces the per-column article map outright; rows bound later read the new map.
     */
    public void setColumnArticles(HashMap<Integer, ArrayList<HashMap<String, String>>> columnArticles) {
        this.columnArticles = columnArticles;
    }


    /**
     * Cached module views stay in recommendViewCache until notifyDataSetChanged clears it, so that
     * call is needed before new modules show at positions already built.
     */
    public void setInsertModules(ArrayList<InsertModuleBean> columnArticles) {
        this.insertModules = columnArticles;
    }

    @Override
    public int getCount() {
        if (app.allColumns != null) {
            if (insertModules != null) {
                return app.allColumns.size() + insertModules.size();
            } else {
                return app.allColumns.size();
            }
        } else {
            if (insertModules != null) {
                return insertModules.size();
            }
        }
        return 0;

    }

    @Override
    public Object getItem(int position) {
        if (app.allColumns != null && app.allColumns.size() > 0) {
            int firstCount = app.allColumns.size();
            if (insertModules != null && insertModules.size() > 0) {
                if (position >= firstCount) {
                    return insertModules.get(position - firstCount);
                }
            }
        } else {
            if (insertModules != null && insertModules.size() > 0) {
                if (position < insertModules.size()) {
                    return insertModules.get(position);
                }
            }
        }
        return app.allColumns.get(position);
    }

    final int typeIndex0 = 0;
    final int typeIndex1 = 1;
    final int typeIndex2 = 2;
    final int typeIndex3 = 3;
    final int typeIndex4 = 4;
    final int typeIndex5 = 5;
    final int typeIndex6 = 6;
    final int typeIndex7 = 7;
    final int typeIndex8 = 8;
    final int typeIndex9 = 9;
    final int typeIndex10 = 10;
    final int typeIndex11 = 11;
    final int typeIndex12 = 12;
    final int typeIndex13 = 13;
    /**
     * View type of a subscribed column row; getView tests it as the literal 21.
     */
    private final int typeColumnView = 21;

    /**
     * View type for modules of type 0, built with a plain vertical news list bound to this
     * adapter's own column.
     */
    final int typeInsertView = 20;
    //14：推荐栏目，15：推荐问答，16：问政，17：活动，18：自媒体，19：栏目稿件
    final int typeModuleColumn = 14;
    final int typeModuleAsk = 15;
    final int typeModuleAskGov = 16;
    final int typeModuleActivity = 17;
    final int typeModuleSelfMedia = 18;
    final int typeModuleArticle = 19;

    /**
     * Shared by getItemViewType and getView, so each call overwrites it; buildRecommendView also
     * calls getItemViewType for the row above.
     */
    public int itemViewType;

    @Override
    public int getItemViewType(int position) {
        if (app.allColumns != null && app.allColumns.size() > 0) {
            int firstCount = app.allColumns.size();
            // Set before the module check so any column position, or a module position whose bean
            // is null or of an unlisted type, reports a column row when columns exist.
            itemViewType = typeColumnView;
            if (insertModules != null && insertModules.size() > 0) {
                if(position >= firstCount){
                    InsertModuleBean insertModulesObj = insertModules.get(position - firstCount);
                    if (insertModulesObj != null) {
                        if (insertModulesObj.type == 0) {
                            itemViewType = typeInsertView;
                        } else if (insertModulesObj.type == 1) {
                            itemViewType = typeModuleColumn;
                        } else if (insertModulesObj.type == 2) {
                            itemViewType = typeModuleAsk;
                        } else if (insertModulesObj.type == 3) {
                            itemViewType = typeModuleAskGov;
                        } else if (insertModulesObj.type == 4) {
                            itemViewType = typeModuleActivity;
                        } else if (insertModulesObj.type == 5) {
                            itemViewType = typeModuleSelfMedia;
                        } else if (insertModulesObj.type == 6) {
                            itemViewType = typeModuleArticle;
                        }
                    }
                }
            }
        }else {
            // With no columns every position is a module position; a null bean or unlisted type
            // leaves itemViewType as set by the previous call.
            if (insertModules != null && insertModules.size() > 0) {
                if(position < insertModules.size()){
                    InsertModuleBean insertModulesObj = insertModules.get(position);
                    if (insertModulesObj != null) {
                        if (insertModulesObj.type == 0) {
                            itemViewType = typeInsertView;
                        } else if (insertModulesObj.type == 1) {
                            itemViewType = typeModuleColumn;
                        } else if (insertModulesObj.type == 2) {
                            itemViewType = typeModuleAsk;
                        } else if (insertModulesObj.type == 3) {
                            itemViewType = typeModuleAskGov;
                        } else if (insertModulesObj.type == 4) {
                            itemViewType = typeModuleActivity;
                        } else if (insertModulesObj.type == 5) {
                            itemViewType = typeModuleSelfMedia;
                        } else if (insertModulesObj.type == 6) {
                            itemViewType = typeModuleArticle;
                        }
                    }
                }
            }
        }

        return itemViewType;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ColumnViewHolder holder = null;
        int columnArraySize = app.allColumns != null ? app.allColumns.size() : 0;
        itemViewType = getItemViewType(i);
        if (isRecommendViewType(itemViewType)) {
            // Module rows come after all column rows, so subtracting the column count gives the
            // insertModules index; with 3 columns, row 5 reads insertModules.get(2).
            int index = i - columnArraySize;
            return buildRecommendView(i, insertModules.get(index), itemViewType);
        }
        // A recycled view without a tag is inflated again so that a holder always exists for
        // column rows.
        if (convertView == null || convertView.getTag() == null) {
            if (itemViewType == typeColumnView) {
                convertView = inflater.inflate(
                        R.layout.subscribelist_item, viewGroup, false);
                holder = new ColumnViewHolder();
                holder.columnLayout = (RelativeLayout) convertView
                        .findViewById(R.id.subscribelist_item_column);
                holder.columnImage = (ImageView) convertView
                        .findViewById(R.id.subscribelist_item_image);
                holder.columnTitle = (TextView) convertView
                        .findViewById(R.id.subscribelist_item_text);
                holder.moreView = convertView
                        .findViewById(R.id.subscribelist_item_more);
                holder.columnListView = (NonScrollListView) convertView
                        .findViewById(R.id.subscribelist_item_LV);
                convertView.setTag(holder);
            }
        } else {
            if (itemViewType == typeColumnView) {
                holder = (ColumnViewHolder) convertView.getTag();
            }
        }
        if (itemViewType == 21) {
            final Column item = app.allColumns.get(i);

            if (item != null) {
                final int columnId = item.getColumnId();
                String title = item.getColumnName();
                holder.columnTitle.setText(title);

                String imageUrl = item.getColumnImage();
                // When isSetOpen is true the column image loads only on WiFi and otherwise shows
                // default_image; when it is false the image always loads.
                if (app.configManager.isSetOpen) {
                    if (app.configManager.isConnWIFI) {
                        Glide.with(context)
                                .load(imageUrl)
                                .asBitmap()
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.default_image)
                                .into(holder.columnImage);
                    } else {
                        holder.columnImage.setImageResource(R.drawable.default_image);
                    }
                } else {
                    Glide.with(context)
                            .load(imageUrl)
                            .asBitmap()
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.default_image)
                            .into(holder.columnImage);
                }

                ArrayList<HashMap<String, String>> list = columnArticles.get(columnId);
                // Each bind makes a new NewsListAdapter over this column's article list, with the
                // list's parent id and the column's style index, for the non-scrolling nested
                // list.
                NewsListAdapter adapter = new NewsListAdapter(activity, list,
                        parentColumnId, "", 0, item.getColumnId(),
                        item.getColumnStyleIndex(), item, listener);
                adapter.setScribeArticle(true);
                holder.columnListView.setAdapter(adapter);

            }

            // The header layout and the more view both open the same column screen.
            holder.columnLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    openColumn(item);
                }
            });

            holder.moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openColumn(item);
                }
            });
        }

        return convertView;
    }


    /**
     * 统一处理推荐相关view的代码
     */
    private View buildRecommendView(int position, final InsertModuleBean bean, int viewType) {
        View recommendView = recommendViewCache.get(position);
        boolean topLineViewIsTop = false;
        // Position 0 has no row above and uses -1, which isRecommendViewType rejects, so the top
        // divider shows on the first row.
        int topViewType = position > 0 ? getItemViewType(position - 1) : -1;
        if (isRecommendViewType(topViewType)) {
            topLineViewIsTop = true;
        }
        if (recommendView == null) {
            recommendView = View.inflate(context, R.layout.newslistview_item_recommend_articlecolumn, null);
            final RecyclerView rvSubscribe = (RecyclerView) recommendView.findViewById(R.id.recommend_recycler_view);
            final ListView columnListView = (ListView) recommendView.findViewById(R.id.recommend_list_view);
            boolean showMore = true;
            // Column, question, activity and self-media modules scroll sideways in the
            // RecyclerView with spacing from the config and never show the more link; the other
            // types use the vertical ListView with no divider.
            if (viewType == typeModuleColumn || viewType == typeModuleAsk || viewType == typeModuleActivity || viewType == typeModuleSelfMedia) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rvSubscribe.setLayoutManager(layoutManager);
                rvSubscribe.addItemDecoration(new SpacingItemDecoration(app.configManager.itemSpacing));
                rvSubscribe.setVisibility(View.VISIBLE);
                columnListView.setVisibility(View.GONE);
                showMore = false;
            } else {
                columnListView.setDividerHeight(0);
                columnListView.setVisibility(View.VISIBLE);
                rvSubscribe.setVisibility(View.GONE);
                showMore = true;
            }
            switch (viewType) {
                case typeModuleColumn:
                    Type columnListType = new TypeToken<ArrayList<Column>>() {
                    }.getType();
                    // bean.data.list holds a JSON array of columns for the horizontal strip.
                    ArrayList<Column> alCol = new Gson().fromJson(bean.data.list, columnListType);
                    Set<Integer> subIds = new HashSet<Integer>();
                    if (app.allColumns != null) {
                        // subIDs is a comma-separated id list: "12,15" gives {12, 15}, and a
                        // parsed column with id 15 that app.allColumns does not yet contain is
                        // appended to it.
                        String strSubIds = bean.subIDs;
                        try {
                            String[] subStrings = strSubIds.split(",");
                            for (String s : subStrings) {
                                subIds.add(Integer.valueOf(s));
                            }
                            //增加推荐订阅
                            for (Column column : alCol) {
                                if (subIds.contains(column.getColumnId()) && !app.allColumns.contains(column)) {
                                    // Appending to the shared column list changes what getCount,
                                    // getItem and getItemViewType see next, since they split
                                    // positions at its size.
                                    app.allColumns.add(column);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    RecommendColumnAdapter columnAdapter =
                            new RecommendColumnAdapter(context, alCol);
                    rvSubscribe.setAdapter(columnAdapter);
                    break;
                case typeModuleAsk:
                    String strSubIds = bean.subIDs;
                    // Blank id strings are not stored, so a module without ids leaves
                    // SubscriptionStore as it was.
                    if (!StringUtils.isBlank(strSubIds)) {
                        SubscriptionStore.INSTANCE.saveSubIds(strSubIds);
                    }

                    Type type = new TypeToken<ArrayList<QuestionListBean>>() {
                    }.getType();
                    ArrayList<QuestionListBean> qList = new Gson().fromJson(bean.data.list, type);
                    RecommendAskAdapter askAdapter = new RecommendAskAdapter(context, qList, listener, bean);
                    rvSubscribe.setAdapter(askAdapter);
                    break;
                case typeModuleAskGov:
                    // Government-question items use a throwaway column with style 222 for
                    // AskGovNewsAdapter, the same style onInsertModuleClick gives type-3 modules.
                    Column column = new Column();
                    column.setColumnStyle(222);
                    ArrayList<AskGovBean> alAskGov = GsonUtil.jsonToAskGovBeans(bean.data.list);
                    AskGovNewsAdapter askGovAdapter = new AskGovNewsAdapter(activity, alAskGov, column);
                    columnListView.setAdapter(askGovAdapter);
                    break;
                case typeModuleActivity:
                    Type typeActivity = new TypeToken<ArrayList<ActivityBean>>() {
                    }.getType();
                    ArrayList<ActivityBean> alActivity = (ArrayList<ActivityBean>) GsonUtil.fromJsonType(bean.data.list, typeActivity);
                    RecommendActivityAdapter activityAdapter =
                            new RecommendActivityAdapter(context, alActivity, listener, bean);
                    rvSubscribe.setAdapter(activityAdapter);
                    break;
                case typeModuleSelfMedia:
                    Type selfMediaType = new TypeToken<ArrayList<XYSelfMediaBean.XYEntity>>() {
                    }.getType();
                    // The strip gets an adapter only when the JSON yields a list; this adapter is
                    // passed in as its subscribe listener.
                    if (bean != null) {
                        ArrayList<XYSelfMediaBean.XYEntity> listXY = new Gson().fromJson(bean.data.list, selfMediaType);
                        if (listXY != null) {
                            RecommendXYSelfMediaAdapter recommendXYAdapter =
                                    new RecommendXYSelfMediaAdapter(context, app, listXY, listener, bean.showMore(), this);
                            rvSubscribe.setAdapter(recommendXYAdapter);
                        }
                    }
                    break;
                case typeModuleArticle:
                    String jsonData = bean.data.list;
                    // Builds a column from the module's name and, if present, its target column's
                    // id and style, so the nested news list behaves as that column.
                    Column articleColumn = new Column();
                    articleColumn.setColumnName(bean.name);
                    if (bean.targetColumn != null) {
                        articleColumn.setColumnId(bean.targetColumn.id);
                        articleColumn.setColumnStyle(bean.targetColumn.style);
                    }
                    ArrayList<HashMap<String, String>> articleList = null;
                    // Blank or unparsable JSON leaves the article list null, and the news adapter
                    // is still created with it.
                    try {
                        if (!StringUtils.isBlank(jsonData)) {
                            articleList = ApiClient.parseArticleList(jsonData);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    NewsListAdapter adapter = new NewsListAdapter(activity, articleList, parentColumnId, articleColumn.getColumnName(), 0, articleColumn.getColumnId(), articleColumn.getColumnStyleIndex(), articleColumn, listener);
                    adapter.setScribeArticle(true);
                    columnListView.setAdapter(adapter);
                    break;
                case typeInsertView:
                    String jsonData2 = bean.data.list;
                    ArrayList<HashMap<String, String>> articleList2 = null;
                    try {
                        if (!StringUtils.isBlank(jsonData2)) {
                            articleList2 = ApiClient.parseArticleList(jsonData2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Type-0 modules bind their articles to the column given to the constructor
                    // rather than to a column built from the module.
                    NewsListAdapter adapter2 = new NewsListAdapter(activity, articleList2, parentColumnId, this.column.getColumnName(), 0, this.column.getColumnId(), this.column.getColumnStyleIndex(), this.column, listener);
                    columnListView.setAdapter(adapter2);
                    break;

                default:
                    break;
            }

            // Cached before the header is filled; the following steps fill that same view object.
            recommendViewCache.put(position, recommendView);

            ImageView imageView = (ImageView) recommendView.findViewById(R.id.news_item_image);
            View defaultImage = recommendView.findViewById(R.id.news_item_image_default);
            // Only article modules show the target column's icon, with nflogo as the placeholder;
            // other modules show the default header image.
            if (viewType == typeModuleArticle) {
                imageView.setVisibility(View.VISIBLE);
                defaultImage.setVisibility(View.GONE);
                if (bean.targetColumn != null) {
                    String imageUrl = bean.targetColumn.icon;
                    Glide.with(context)
                            .load(imageUrl)
                            .asBitmap()
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.nflogo)
                            .into(imageView);
                }
            } else {
                imageView.setVisibility(View.GONE);
                defaultImage.setVisibility(View.VISIBLE);
            }

            TextView tv_title = (TextView) recommendView.findViewById(R.id.news_item_title);
            if (tv_title != null) {
                tv_title.setText(bean.name);
            }
            TextView tv_tag = (TextView) recommendView.findViewById(R.id.tv_newsitem_tag);
            if (tv_tag != null) {
                tv_tag.setText(bean.mark);
            }
            View showMoreLayout = recommendView.findViewById(R.id.show_more);
            if (showMoreLayout != null) {
                // The more link shows only for the vertical list types when the module also allows
                // it through bean.showMore().
                if (showMore && bean.showMore()) {
                    showMoreLayout.setVisibility(View.VISIBLE);
                } else {
                    showMoreLayout.setVisibility(View.GONE);
                }
                showMoreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps that ClickGuard treats as too quick are ignored, so one burst of
                        // taps opens one screen.
                        if (ClickGuard.isFastClick()) return;
                        onInsertModuleClick(bean);
                    }
                });
            }
            View topLine = recommendView.findViewById(R.id.item_top_divider);

            // Two module rows in a row share one divider: the lower row hides its top line when
            // the row above is also a module.
            if (topLineViewIsTop) {
                if (topLine != null) {
                    topLine.setVisibility(View.GONE);
                }
            } else {
                if (topLine != null) {
                    topLine.setVisibility(View.VISIBLE);
                }
            }
        }

        return recommendView;
    }

    /**
     * Reports the page switch for the column's id, then opens the discovery detail screen with the
     * column, its id as a string, the parent column id, its name and a flag marking the subscribe
     * feed as the origin.
     */
    private void openColumn(Column column) {
        EventReporter.getInstance(app).reportPageSwitch(column.getColumnId());
        Intent intent = new Intent();
        Bundle b = new Bundle();
        Log.i(logTag, "intoColumn: column:" + column);
        b.putString("thisAttID", "" + column.getColumnId());
        b.putSerializable("column", column);
        b.putInt("theParentColumnID", parentColumnId);
        b.putString("columnName", column.getColumnName());
        b.putBoolean("isFromSubscribe", true);

        intent.putExtras(b);
        intent.setClass(activity, NewsDiscoveryDetailActivity.class);
        activity.startActivity(intent);
    }


    /**
     * Handles a module's more tap by bean.type, building a column from the module name and a fixed
     * style for types 1 to 4 before ColumnUtils opens it; type 5 does nothing.
     */
    private void onInsertModuleClick(InsertModuleBean bean) {
        Column column = new Column();
        switch (bean.type) {
            case 0://跳转
                if (bean.targetColumn != null) {
                    int index = 0;
                    // If the target column is already a home page, its index in
                    // ReaderApplication.columnList is posted so that page is shown instead: a
                    // match at the third entry posts index 2 and returns.
                    for (Column c : ReaderApplication.columnList) {
                        if (c.getColumnId() == bean.targetColumn.id) {
                            EventBus.getDefault().post(new EventMessage.ChangePageEvent(false, index));
                            return;
                        }
                        index++;
                    }

                    // Reached only when no home page has the target id, so the column opens as a
                    // new screen with the target's style.
                    column.setColumnName(bean.name);
                    column.setColumnStyle(bean.targetColumn.style);
                    column.setColumnId(bean.targetColumn.id);
                    ColumnUtils.openColumn(context, column);
                }
                break;
            case 1:
                column.setColumnName(bean.name);
                column.setColumnId(bean.targetColumn.id);
                column.setColumnStyle(215);
                ColumnUtils.openColumn(context, column);
                break;
            case 2:
                column.setColumnName(bean.name);
                column.setColumnStyle(107);
                ColumnUtils.openColumn(context, column);
                break;
            case 3:
                column.setColumnName(bean.name);
                column.setColumnStyle(222);
                ColumnUtils.openColumn(context, column);
                break;
            case 4:
                column.setColumnName(bean.name);
                column.setColumnStyle(221);
                ColumnUtils.openColumn(context, column);
                break;
            case 5:

                break;
            case 6://跳转
                // Opens the subscriber detail screen for the target column's id, passed as the
                // xyID string and inside a new XYEntity.
                Intent intent = new Intent(context, SubscriberDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("xyID", "" + bean.targetColumn.id);
                XYSelfMediaBean.XYEntity xyEntity = new XYSelfMediaBean.XYEntity();
                xyEntity.setXyID("" + bean.targetColumn.id);
                bundle.putSerializable("entity", xyEntity);
                intent.putExtras(bundle);
                context.startActivity(intent);
                break;
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        recommendViewCache.clear();
    }

    /**
     * 判断视图类型是否为推荐节点
     */
    private boolean isRecommendViewType(int viewType) {
        return viewType == typeInsertView || viewType == typeModuleColumn || viewType == typeModuleAsk || viewType == typeModuleAskGov || viewType == typeModuleActivity || viewType == typeModuleArticle || viewType == typeModuleSelfMedia || viewType == typeModuleArticle;
    }

    @Override
    public void onSubscribeChanged() {

    }

    /**
     * Views of one column row, kept as the row's tag so recycled column rows skip the findViewById
     * lookups.
     */
    private class ColumnViewHolder {
        RelativeLayout columnLayout;
        ImageView columnImage;
        TextView columnTitle;
        View moreView;
        NonScrollListView columnListView;
    }
}
