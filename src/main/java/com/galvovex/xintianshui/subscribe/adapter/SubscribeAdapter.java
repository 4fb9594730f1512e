/*
 * Backs a list screen for subscriptions by merging three sources: configurable recommend modules
 * (insertModules), one fixed row that is an add-subscription, header or no-data row, and a feed of
 * items from subscribed accounts (dynamicList). getCount, getItemViewType, getItem and getView
 * each repeat the same test on BaseApp.loggedIn, application.subscribedMedia and dynamicList to
 * decide where the modules sit and how positions map to list indexes, so these four must change
 * together. Recommend rows are built by buildRecommendView, kept in viewCache by position, and
 * rebuilt only after notifyDataSetChanged clears that cache. Feed rows are inflated on every bind.
 * A tap on a feed row is routed by article type to an open method that reports the click and
 * starts a detail screen. The close popup reports a reason through ActionListener and may also
 * cancel the subscription on the server.
 */
package com.galvovex.xintianshui.subscribe.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.lib_framework.app.BaseApp;
import com.galvovex.lib_framework.utils.TaskSubmitUtil;
import com.galvovex.xintianshui.util.ToastUtil;
import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.api.ApiClient;
import com.galvovex.xintianshui.askgov.adapter.AskGovNewsAdapter;
import com.galvovex.xintianshui.askgov.bean.AskGovBean;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.campaign.bean.ActivityBean;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.digital.guard.ClickGuard;
import com.galvovex.xintianshui.home.api.ColumnApi;
import com.galvovex.xintianshui.home.api.HttpRequester;
import com.galvovex.xintianshui.home.bean.EventMessage;
import com.galvovex.xintianshui.home.bean.InsertModuleBean;
import com.galvovex.xintianshui.home.bean.RecommendBean;
import com.galvovex.xintianshui.home.ui.HorizontalRecyclerView;
import com.galvovex.xintianshui.home.ui.PullHorizontalRefreshLayout;
import com.galvovex.xintianshui.home.ui.adapter.NewsListAdapter;
import com.galvovex.xintianshui.home.ui.adapter.NewsVertacalAdapter;
import com.galvovex.xintianshui.home.ui.adapter.RecommendActivityAdapter;
import com.galvovex.xintianshui.home.ui.adapter.RecommendAskAdapter;
import com.galvovex.xintianshui.home.ui.adapter.RecommendColumnAdapter;
import com.galvovex.xintianshui.home.ui.adapter.SpacingItemDecoration;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.memberCenter.ui.NewLoginActivity;
import com.galvovex.xintianshui.newsdetail.ImageViewActivity;
import com.galvovex.xintianshui.newsdetail.LinkWebViewActivity;
import com.galvovex.xintianshui.newsdetail.LivingListItemDetailActivity;
import com.galvovex.xintianshui.newsdetail.NewsDetailService;
import com.galvovex.xintianshui.newsdetail.bean.SeeLiving;
import com.galvovex.xintianshui.question.bean.QuestionListBean;
import com.galvovex.xintianshui.question.presenter.SubscriptionStore;
import com.galvovex.xintianshui.subscribe.bean.DynamicBean;
import com.galvovex.xintianshui.subscribe.bean.XYSelfMediaBean;
import com.galvovex.xintianshui.subscribe.ui.AddSubColumnActivity;
import com.galvovex.xintianshui.subscribe.ui.SubscriberDetailsActivity;
import com.galvovex.xintianshui.subscribe.ui.SubscriptionUtils;
import com.galvovex.xintianshui.util.ColumnUtils;
import com.galvovex.xintianshui.util.CommonUtil;
import com.galvovex.xintianshui.util.EventReporter;
import com.galvovex.xintianshui.util.EventSubmitUtil;
import com.galvovex.xintianshui.util.GsonUtil;
import com.galvovex.xintianshui.util.OnViewClickListener;
import com.galvovex.xintianshui.view.SelfadaptionImageView;
import com.galvovex.xintianshui.widget.FlowLayout.FlowLayout;
import com.galvovex.xintianshui.widget.FlowLayout.TagAdapter;
import com.galvovex.xintianshui.widget.FlowLayout.TagFlowLayout;
import com.galvovex.xintianshui.widget.ReadMoreTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Adapter for the subscription list. It combines configurable recommend modules, an
 * add-subscription row or a dynamic header row, and the feed of items from subscribed accounts.
 * Row order depends on loggedIn and the subscribed list; see getCount.
 */
public class SubscribeAdapter extends BaseAdapter implements RecommendXYSelfMediaAdapter.OnSubscribeListener {

    private String tag = "MyScribeCatAdapter";

    private Context context;
    private Activity activity;
    private Column column;
    private int columnIndex;
    private ReaderApplication application;
    private String nodeName;
    /**
     * Holds the type from the last getItemViewType call. That method writes this field as it
     * works, and getView also reassigns it. For a module whose type is outside 0 to 6,
     * getItemViewType returns whatever value an earlier call left here.
     */
    public int viewType;
    /**
     * Read once in the constructor, and only when the account and its member both exist; otherwise
     * it stays null. A login after construction does not update it.
     */
    private String userId;
    /**
     * Replaced as a whole by setPageData; no row reads it when it builds a view.
     */
    HashMap<Integer, ArrayList<HashMap<String, String>>> pageData = new HashMap<>();
    private HashMap<String, String> stringMap = new HashMap<>();
    private ArrayList<HashMap<String, String>> stringList = new ArrayList<>();
    /**
     * Recommend modules in display order. They fill rows 0 to size-1 in the feed layout and rows 1
     * to size when row 0 is the add-subscription row, so the same bean can sit at two different
     * positions depending on login and subscription state.
     */
    private ArrayList<InsertModuleBean> insertModules = new ArrayList<>();
    /**
     * Feed items. In the feed layout, feed index = position - insertModules.size() - 1, because
     * the modules and one header row come before the feed.
     */
    private ArrayList<DynamicBean.ListBean> dynamicList = new ArrayList<>();
    private LayoutInflater inflater = null;
    final int TYPE_INDEX_0 = 0;
    final int TYPE_INDEX_1 = 1;
    final int TYPE_INDEX_2 = 2;
    final int TYPE_INDEX_3 = 3;
    final int TYPE_INDEX_4 = 4;
    final int TYPE_INDEX_5 = 5;
    final int TYPE_INDEX_6 = 6;
    final int TYPE_INDEX_7 = 7;
    final int TYPE_INDEX_8 = 8;
    final int TYPE_INDEX_9 = 9;
    final int TYPE_INDEX_10 = 10;
    final int TYPE_INDEX_11 = 11;
    final int TYPE_INDEX_12 = 12;
    final int TYPE_INDEX_13 = 13;

    /**
     * Type of a feed item row. TYPE_INDEX_21_ below has the same value, so either name matches the
     * same rows.
     */
    private final int TYPE_INDEX_21 = 21;
    /**
     * Module type numbers map to view types as follows: 0 to 20, 1 to 14, 2 to 15, 3 to 16, 4 to
     * 17, 5 to 18 and 6 to 19. Types 23, 24 and 25 are the add-subscription, feed header and
     * no-data rows.
     */
    final int TYPE_INDEX_20 = 20;
    final int TYPE_INDEX_14 = 14;
    final int TYPE_INDEX_15 = 15;
    final int TYPE_INDEX_16 = 16;
    final int TYPE_INDEX_17 = 17;
    final int TYPE_INDEX_18 = 18;
    final int TYPE_INDEX_19 = 19;
    final int TYPE_INDEX_21_ = 21;
    final int TYPE_INDEX_22 = 22;
    final int TYPE_INDEX_23 = 23;
    final int TYPE_INDEX_24 = 24;
    final int TYPE_INDEX_25 = 25;
    /**
     * Passed on to the recommend sub-adapters (ask, activity, self-media, news list) so that their
     * item taps reach the owner of this adapter.
     */
    private OnViewClickListener clickHandler;
    /**
     * Recommend row views keyed by list position. A hit skips all inflation and data binding, so
     * the cache has to be cleared whenever modules or positions change; notifyDataSetChanged does
     * this.
     */
    private HashMap<Integer, View> viewCache;
    /**
     * Passed as the flag argument of reportArticleClickFlagged by openImageView, openLinkOrVote,
     * openVideoDetail and openArticleDetail. It starts as false.
     */
    private boolean flagged = false;
    /**
     * Called with no null check by onSubscribeChanged and by the close popup's confirm handler, so
     * setListener must run before the first bind that can trigger either of them.
     */
    private ActionListener listener;
    /**
     * Feed index saved when the close popup is confirmed. removeDynamicItem removes the item at
     * this index later, and the index stays 0 until a confirm sets it.
     */
    private int pendingRemovePos;

    public SubscribeAdapter(Context context, ReaderApplication app, int index, Column column, OnViewClickListener handler, String nodeName) {
        this.context = context;
        // The context is cast to Activity, so this adapter must be built with an Activity; any
        // other Context throws ClassCastException here. The open methods and the popup dimming use
        // this reference.
        this.activity = (Activity) context;
        this.application = app;
        this.columnIndex = index;
        this.column = column;
        this.clickHandler = handler;
        this.inflater = LayoutInflater.from(this.context);
        this.viewCache = new HashMap<>();
        // A column's full node name takes precedence, and the nodeName argument is used only when
        // column is null. The value becomes fullNodeName in the detail bundles and the node name
        // in click reports.
        if (this.column != null) {
            this.nodeName = column.getFullNodeName();
        } else {
            this.nodeName = nodeName;
        }
        // The user id stays null for guests or when the account has no member, and nothing below
        // recomputes it.
        if (app.getAccount() != null && app.getAccount().getMember() != null) {
            this.userId = app.getAccount().getMember().getUserid();
        }
    }

    public void setPageData(HashMap<Integer, ArrayList<HashMap<String, String>>> pageData) {
        // Stores the caller's map itself, not a copy.
        this.pageData = pageData;
    }

    public void setInsertModules(ArrayList<InsertModuleBean> insertModules) {
        // Stores the caller's list. getCount and getItemViewType call size() on it without a null
        // check, so it must not be null. Call notifyDataSetChanged afterwards so that cached
        // recommend views from the old list are dropped.
        this.insertModules = insertModules;
    }

    public void setDynamicList(ArrayList<DynamicBean.ListBean> dynamicList) {
        // Stores the caller's list. The caller must call notifyDataSetChanged for the count and
        // the feed index mapping to follow the new list.
        this.dynamicList = dynamicList;
    }

    @Override
    public int getCount() {
        // Row order depends on two switches. With loggedIn on and at least one subscribed medium,
        // the insert modules come first, then one header row, then either every dynamic item or a
        // single no-data row. So 2 modules and 3 dynamic items give 6 rows. In every other case
        // row 0 is the add-subscription row and the modules follow, so 2 modules give 3 rows.
        if (BaseApp.loggedIn) {
            // This three-level test (logged in, subscribedMedia non-empty, dynamicList non-empty)
            // is repeated in getItemViewType, getItem and getView. If one copy is changed, the
            // others index modules or feed items at the wrong offset.
            if (application.subscribedMedia != null && application.subscribedMedia.size() > 0) {
                if (dynamicList != null && dynamicList.size() > 0) {
                    return insertModules.size() + 1 + dynamicList.size();
                } else {
                    return insertModules.size() + 1 + 1;
                }
            } else {
                return 1 + insertModules.size();
            }
        } else {
            return 1 + insertModules.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A negative position returns 0, which isRecommendType does not count as a recommend type.
        // buildRecommendView relies on this when it asks for position - 1 at row 0.
        if (position < 0) {
            return 0;
        }
        if (BaseApp.loggedIn) {
            if (application.subscribedMedia != null && application.subscribedMedia.size() > 0) {
                if (dynamicList != null && dynamicList.size() > 0) {
                    // Feed layout. With 2 modules and 3 feed items, positions 0 and 1 map to
                    // module types, position 2 is the header (24), and positions 3 to 5 are feed
                    // rows (21). A null module leaves viewType unchanged from the previous call.
                    if (position < insertModules.size()) {
                        InsertModuleBean moduleBean = insertModules.get(position);
                        if (moduleBean != null) {
                            if (moduleBean.type == 0) {
                                viewType = TYPE_INDEX_20;
                            } else if (moduleBean.type == 1) {
                                viewType = TYPE_INDEX_14;
                            } else if (moduleBean.type == 2) {
                                viewType = TYPE_INDEX_15;
                            } else if (moduleBean.type == 3) {
                                viewType = TYPE_INDEX_16;
                            } else if (moduleBean.type == 4) {
                                viewType = TYPE_INDEX_17;
                            } else if (moduleBean.type == 5) {
                                viewType = TYPE_INDEX_18;
                            } else if (moduleBean.type == 6) {
                                viewType = TYPE_INDEX_19;
                            }
                        }
                    } else if (position == insertModules.size()) {
                        // The header row sits right after the last module, at position
                        // insertModules.size().
                        viewType = TYPE_INDEX_24;
                    } else {
                        viewType = TYPE_INDEX_21;
                    }
                    return viewType;
                } else {
                    // Logged in with subscriptions but an empty feed gives the same module rows
                    // and header. Any later position, which getCount limits to one, is the no-data
                    // row (25).
                    if (position < insertModules.size()) {
                        InsertModuleBean moduleBean = insertModules.get(position);
                        if (moduleBean != null) {
                            if (moduleBean.type == 0) {
                                viewType = TYPE_INDEX_20;
                            } else if (moduleBean.type == 1) {
                                viewType = TYPE_INDEX_14;
                            } else if (moduleBean.type == 2) {
                                viewType = TYPE_INDEX_15;
                            } else if (moduleBean.type == 3) {
                                viewType = TYPE_INDEX_16;
                            } else if (moduleBean.type == 4) {
                                viewType = TYPE_INDEX_17;
                            } else if (moduleBean.type == 5) {
                                viewType = TYPE_INDEX_18;
                            } else if (moduleBean.type == 6) {
                                viewType = TYPE_INDEX_19;
                            }
                        }
                    } else if (position == insertModules.size()) {
                        viewType = TYPE_INDEX_24;
                    } else {
                        viewType = TYPE_INDEX_25;
                    }
                    return viewType;
                }
            } else {
                // No subscriptions while logged in: row 0 is the add-subscription row, and the
                // modules are shifted down by one.
                if (position == 0) {//添加订阅号
                    viewType = TYPE_INDEX_23;
                } else {
                    if (insertModules != null && insertModules.size() > 0) {
                        //推荐订阅号
                        if (position <= insertModules.size()) {
                            InsertModuleBean moduleBean;
                            if (BaseApp.loggedIn) {
                                if (application.subscribedMedia != null && application.subscribedMedia.size() > 0) {
                                    if (dynamicList != null && dynamicList.size() > 0) {
                                        moduleBean = insertModules.get(position);
                                    } else {
                                        moduleBean = insertModules.get(position);
                                    }
                                } else {
                                    moduleBean = insertModules.get(position - 1);
                                }
                            } else {
                                moduleBean = insertModules.get(position - 1);
                            }
                            if (moduleBean != null) {
                                if (moduleBean.type == 0) {
                                    viewType = TYPE_INDEX_20;
                                } else if (moduleBean.type == 1) {
                                    viewType = TYPE_INDEX_14;
                                } else if (moduleBean.type == 2) {
                                    viewType = TYPE_INDEX_15;
                                } else if (moduleBean.type == 3) {
                                    viewType = TYPE_INDEX_16;
                                } else if (moduleBean.type == 4) {
                                    viewType = TYPE_INDEX_17;
                                } else if (moduleBean.type == 5) {
                                    viewType = TYPE_INDEX_18;
                                } else if (moduleBean.type == 6) {
                                    viewType = TYPE_INDEX_19;
                                }
                            }
                        }
                    }
                }
            }
            return viewType;
        } else {
            // Logged-out layout, the same as the no-subscription case: add row at 0, then modules
            // at position - 1.
            if (position == 0) {//添加订阅号
                viewType = TYPE_INDEX_23;
            } else {
                if (insertModules != null && insertModules.size() > 0) {
                    //推荐订阅号
                    if (position <= insertModules.size()) {
                        InsertModuleBean moduleBean;
                        if (BaseApp.loggedIn) {
                            if (application.subscribedMedia != null && application.subscribedMedia.size() > 0) {
                                if (dynamicList != null && dynamicList.size() > 0) {
                                    moduleBean = insertModules.get(position);
                                } else {
                                    moduleBean = insertModules.get(position);
                                }
                            } else {
                                moduleBean = insertModules.get(position - 1);
                            }
                        } else {
                            moduleBean = insertModules.get(position - 1);
                        }
                        if (moduleBean != null) {
                            if (moduleBean.type == 0) {
                                viewType = TYPE_INDEX_20;
                            } else if (moduleBean.type == 1) {
                                viewType = TYPE_INDEX_14;
                            } else if (moduleBean.type == 2) {
                                viewType = TYPE_INDEX_15;
                            } else if (moduleBean.type == 3) {
                                viewType = TYPE_INDEX_16;
                            } else if (moduleBean.type == 4) {
                                viewType = TYPE_INDEX_17;
                            } else if (moduleBean.type == 5) {
                                viewType = TYPE_INDEX_18;
                            } else if (moduleBean.type == 6) {
                                viewType = TYPE_INDEX_19;
                            }
                        }
                    }
                }
            }
            return viewType;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns the module bean or the feed bean for a position. Rows that carry no data (add,
        // header, no-data) return the Integer -1, so callers must check the type before casting.
        if (BaseApp.loggedIn) {
            if (application.subscribedMedia != null && application.subscribedMedia.size() > 0) {
                if (dynamicList != null && dynamicList.size() > 0) {
                    if (position < insertModules.size()) {
                        return insertModules.get(position);
                    } else if (position == insertModules.size()) {
                        // The header position has no backing object.
                        return -1;
                    } else {
                        // For example, with 2 modules, position 3 returns dynamicList.get(0).
                        return dynamicList.get(position - insertModules.size() - 1);
                    }
                } else {
                    if (position < insertModules.size()) {
                        return insertModules.get(position);
                    } else {
                        // Both the header and the no-data row fall here when the feed is empty.
                        return -1;
                    }
                }
            } else {
                if (position == 0) {
                    return -1;
                } else {
                    if (insertModules != null && insertModules.size() > 0) {
                        // Row 0 returned -1 above, so module index = position - 1.
                        return insertModules.get(position - 1);
                    }
                }
            }
        } else {
            if (position == 0) {
                return -1;
            } else {
                if (insertModules != null && insertModules.size() > 0) {
                    return insertModules.get(position - 1);
                }
            }
        }
        // Reached when there are no modules, or when the module list is null, past the add row.
        return -1;
    }

    @Override
    public long getItemId(int position) {
        // The position is the only id, so ids are not stable when rows are inserted or removed.
        return position;
    }

    /**
     * View references for one feed row. A new holder is made on every bind and never stored as the
     * view's tag, so holders are never reused.
     */
    private class ViewHolder {
        ImageView headImage;
        TextView nameText;
        TextView abstractText;
        ImageView closeImage;
        ReadMoreTextView contentText;
        ImageView contentImage;
        ImageView videoIcon;
        TextView videoLengthText;
        TextView liveTagText;
        FrameLayout thirdImageLayout;
        FrameLayout bigImageLayout;
        ImageView listImage1;
        ImageView listImage2;
        ImageView listImage3;
        TextView imageCountText;
        TextView imageCountBigText;
        ImageView dividerImage;
        RelativeLayout itemLayout;
        LinearLayout contentLayout;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // getView recomputes the type here instead of trusting the cached field, because other
        // calls may have changed viewType in the meantime.
        viewType = getItemViewType(position);
        ViewHolder holder = null;
        // Module rows go to buildRecommendView. The module index uses the same offset rules as
        // getItemViewType: index = position in the feed layout, position - 1 otherwise.
        if (isRecommendType(viewType)) {
            InsertModuleBean moduleBean;
            if (BaseApp.loggedIn) {
                if (application.subscribedMedia != null && application.subscribedMedia.size() > 0) {
                    if (dynamicList != null && dynamicList.size() > 0) {
                        moduleBean = insertModules.get(position);
                    } else {
                        moduleBean = insertModules.get(position);
                    }
                } else {
                    moduleBean = insertModules.get(position - 1);
                }
            } else {
                moduleBean = insertModules.get(position - 1);
            }
            return buildRecommendView(position, moduleBean, viewType);
        }
        switch (viewType) {
            // convertView is ignored for feed rows: a fresh layout is inflated and every child
            // view is looked up again on every bind.
            case TYPE_INDEX_21:
                convertView = inflater.inflate(R.layout.subscribe_dynamic_item, parent, false);
                holder = new ViewHolder();
                holder.headImage = (ImageView) convertView.findViewById(R.id.subscribe_heard_img);
                holder.nameText = (TextView) convertView.findViewById(R.id.subscribe_name);
                holder.abstractText = (TextView) convertView.findViewById(R.id.subscribe_abstract);
                holder.closeImage = (ImageView) convertView.findViewById(R.id.colse_dynamic);
                holder.contentText = (ReadMoreTextView) convertView.findViewById(R.id.subscribe_content);
                holder.bigImageLayout = (FrameLayout) convertView.findViewById(R.id.big_img_layout);
                holder.contentImage = (ImageView) convertView.findViewById(R.id.subscribe_content_img);
                holder.videoIcon = (ImageView) convertView.findViewById(R.id.video_icon);
                holder.videoLengthText = (TextView) convertView.findViewById(R.id.video_length);
                holder.liveTagText = (TextView) convertView.findViewById(R.id.live_newsitem_tag);
                holder.thirdImageLayout = (FrameLayout) convertView.findViewById(R.id.third_imgLayout);
                holder.listImage1 = (ImageView) convertView.findViewById(R.id.iamgelist_iv1);
                holder.listImage2 = (ImageView) convertView.findViewById(R.id.iamgelist_iv2);
                holder.listImage3 = (ImageView) convertView.findViewById(R.id.iamgelist_iv3);
                holder.imageCountText = (TextView) convertView.findViewById(R.id.image_count);
                holder.imageCountBigText = (TextView) convertView.findViewById(R.id.image_count_big);
                holder.dividerImage = (ImageView) convertView.findViewById(R.id.mews_item_divider);
                holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.subscribe_layout);
                holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.contentView);
                break;
            case TYPE_INDEX_23:
                convertView = inflater.inflate(R.layout.subscribe_top_add,parent,false);
                LinearLayout add = (LinearLayout) convertView.findViewById(R.id.subscribe_add);
                // Row 0 in the logged-out or no-subscription layouts. The listener checks loggedIn
                // when tapped, not when bound.
                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With loggedIn on, this opens the add-subscription screen; otherwise it
                        // asks the user to log in first.
                        if (BaseApp.loggedIn) {
                            Intent intent = new Intent(context, AddSubColumnActivity.class);
                            Bundle bundle = new Bundle();
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else {
                            ToastUtil.showShortToast(context, "请先登录");
                            Intent intent = new Intent(context, NewLoginActivity.class);
                            context.startActivity(intent);
                        }
                    }
                });
                break;
            case TYPE_INDEX_24:
                // Header row above the feed; it has no data binding.
                convertView = inflater.inflate(R.layout.dynamic_top_layout, parent, false);
                break;
            case TYPE_INDEX_25:
                // Shown once when the user is logged in and has subscriptions but the feed is
                // empty.
                convertView = inflater.inflate(R.layout.dynamic_no_data_layout, parent, false);
                break;
        }
        // Only feed rows get past this check; add, header and no-data rows return their inflated
        // layout unchanged.
        if (viewType == TYPE_INDEX_21 && dynamicList != null && dynamicList.size() > 0) {
            // Example: with 2 modules, position 5 binds dynamicList.get(2).
            DynamicBean.ListBean bean = dynamicList.get(position - insertModules.size() - 1);
            int articleType = bean.getArticleType();
            Glide.with(context).load(bean.getXyAccountIcon()).centerCrop().crossFade().into(holder.headImage);
            holder.nameText.setText(bean.getXyAccount());
            holder.abstractText.setText(bean.getXyDescription());
            // The content text is trimmed to four lines by ReadMoreTextView.
            holder.contentText.setTrimLines(4);
            // Article types 1, 2, 3, 6, 7, 8 and 72 show only the title. Every other type shows
            // the title in brackets followed by the content, or the bracketed title alone when the
            // content is empty.
            if (articleType == 1 || articleType == 2 || articleType == 3 || articleType == 6 || articleType == 7
                    || articleType == 8 || articleType == 72) {
                holder.contentText.setText(bean.getTitle());
            } else {
                if (!StringUtils.isEmpty(bean.getContent())) {
                    holder.contentText.setText("【" + bean.getTitle() + "】" + bean.getContent());
                } else {
                    holder.contentText.setText("【" + bean.getTitle() + "】");
                }
            }
            ((SelfadaptionImageView) holder.contentImage).setRatio(1.78f);
            // With picType 0, article types 0, 1 and 4 use the three-thumbnail strip, filled by
            // bindImages. All other combinations show one large cover image.
            if (bean.getPicType() == 0 && ((articleType == 1) || (articleType == 0) || (articleType == 4))) {//三张图
                holder.bigImageLayout.setVisibility(View.GONE);
                holder.thirdImageLayout.setVisibility(View.VISIBLE);
                ArrayList<ImageView> imageViews = new ArrayList<>();
                imageViews.add(holder.listImage1);
                imageViews.add(holder.listImage2);
                imageViews.add(holder.listImage3);
                bindImages(imageViews, bean);
            } else {
                holder.bigImageLayout.setVisibility(View.VISIBLE);
                holder.thirdImageLayout.setVisibility(View.GONE);
                // getCoverImage is called twice: once to test and once to load. It tries the
                // large, middle and small pictures in that order.
                if (!StringUtils.isBlank(getCoverImage(bean))) {
                    Glide.with(context).load(getCoverImage(bean)).error(R.drawable.nflogo).placeholder(R.drawable.nflogo).into(holder.contentImage);
                } else if ((articleType != 1) && (articleType != 2) && (articleType != 6)) {
                    holder.contentImage.setVisibility(View.GONE);
                }
            }
            // Types 2 and 6 both show the play icon. Only type 2 also shows a duration, and only
            // type 6 shows a live tag.
            if (articleType == 2 || articleType == 6) {
                holder.videoIcon.setVisibility(View.VISIBLE);
            }
            if (articleType == 2) {
                holder.videoLengthText.setVisibility(View.VISIBLE);
                // Duration is formatted as [h:]mm:ss, with the hour part only when it is above
                // zero. For 3725 seconds: hours 1 gives "1:", minutes (3725/60)%60 = 2 give "02:",
                // seconds 3725%60 = 5 give "05", so the result is "1:02:05". For 75 seconds the
                // result is "01:15".
                int videoSeconds = bean.getDuration();
                String timeStr = "";
                int videoHours = (videoSeconds / 60) / 60;
                if (videoHours > 0) {
                    timeStr = videoHours + ":";
                }
                int videoMinutes = (videoSeconds / 60) % 60;
                if (videoMinutes < 10) {
                    timeStr = timeStr + "0" + videoMinutes + ":";
                } else {
                    timeStr = timeStr + videoMinutes + ":";
                }
                videoSeconds = videoSeconds % 60;
                if (videoSeconds < 10) {
                    timeStr = timeStr + "0" + videoSeconds;
                } else {
                    timeStr = timeStr + videoSeconds;
                }
                holder.videoLengthText.setText(timeStr);
            }
            if (articleType == 6) {
                holder.liveTagText.setVisibility(View.VISIBLE);
                // Live status 0, 1 and 2 choose the upcoming, live and ended labels. Any other
                // value leaves the text as the layout defines it.
                if (bean.getLiveStatus() == 0) {
                    holder.liveTagText.setText("预告");
                } else if (bean.getLiveStatus() == 1) {
                    holder.liveTagText.setText("直播中");
                } else if (bean.getLiveStatus() == 2) {
                    holder.liveTagText.setText("结束");
                }
            }
            // For article type 1, picCount is a string that Integer.valueOf parses; a non-numeric
            // value throws NumberFormatException during bind. With picType 2 and at least 3
            // pictures, the count goes in the large label. Otherwise it goes in the small label,
            // but only when the picture title list is non-empty.
            if (articleType == 1) {
                if (bean.getPicType() == 2) {
                    if (Integer.valueOf(bean.getPicCount()) >= 3) {
                        holder.imageCountText.setVisibility(View.GONE);
                        holder.imageCountBigText.setVisibility(View.VISIBLE);
                        holder.imageCountBigText.setText(bean.getPicCount());
                    } else {
                        holder.imageCountBigText.setVisibility(View.GONE);
                        holder.imageCountBigText.setVisibility(View.GONE);
                    }
                } else if (Integer.valueOf(bean.getPicCount()) >= 3 && bean.getPic_list_title().size() > 0) {
                    holder.imageCountBigText.setVisibility(View.GONE);
                    holder.imageCountText.setVisibility(View.VISIBLE);
                    holder.imageCountText.setText(bean.getPicCount());
                } else {
                    holder.imageCountText.setVisibility(View.GONE);
                    holder.imageCountBigText.setVisibility(View.GONE);
                }
            } else {
                // Only article type 1 ever shows a picture count.
                holder.imageCountBigText.setVisibility(View.GONE);
                holder.imageCountText.setVisibility(View.GONE);
            }

            holder.closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds the "not interested" popup each time it is tapped. It offers three
                    // reason tags and the last one means unsubscribing from this account.
                    View view = LayoutInflater.from(context).inflate(R.layout.close_dynamic_pop_layout, null);
                    final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                            .WRAP_CONTENT);
                    final TagFlowLayout layout = (TagFlowLayout) view.findViewById(R.id.tagFlowLayout);
                    TextView determineText = (TextView) view.findViewById(R.id.determine_text);
                    TextView cancelText = (TextView) view.findViewById(R.id.cancel_text);
                    final ArrayList<String> strings = new ArrayList<>();
                    strings.add("不喜欢");
                    strings.add("内容差");
                    strings.add("取消订阅该号");
                    TagAdapter<String> adapter = new TagAdapter<String>(strings) {

                        @Override
                        public View getView(FlowLayout parent, int position, String mTitles) {
                            TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.flow_text_item,
                                    layout, false);
                            view.setText(mTitles);
                            return view;
                        }
                    };
                    // The first reason starts selected, so confirming without touching the tags
                    // still sends one reason.
                    adapter.setSelectedList(new int[]{0});
                    layout.setAdapter(adapter);
                    popupWindow.setFocusable(true);
                    popupWindow.setOutsideTouchable(false);
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Runs on every dismissal (cancel, confirm or back) and restores the
                            // full window alpha set below.
                            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                            lp.alpha = 1.0f;
                            activity.getWindow().setAttributes(lp);
                        }
                    });
                    // Dims the host window to half alpha while the popup is open. Because the
                    // dismiss listener above is registered first, each way of closing undoes this.
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    lp.alpha = 0.5f;
                    activity.getWindow().setAttributes(lp);
                    popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                    cancelText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                        }
                    });
                    determineText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Joins the chosen tag texts with commas in the set's iteration order.
                            // For example, choosing tags 0 and 2 gives their two texts separated
                            // by one comma. The last-index check uses selSet.size(), which equals
                            // list.size(), so there is no trailing comma.
                            Set<Integer> selSet = layout.getSelectedList();
                            ArrayList<Integer> list = new ArrayList<>();
                            list.addAll(selSet);
                            StringBuffer sb = new StringBuffer();
                            for (int i = 0; i < list.size(); i++) {
                                int index = list.get(i);
                                sb.append(strings.get(index));
                                if (i != selSet.size() - 1) {
                                    sb.append(",");
                                }
                            }
                            // Recomputes the feed index from the position captured at bind time,
                            // so the listener must not run against a list that changed without a
                            // rebind.
                            DynamicBean.ListBean bean = dynamicList.get(position - insertModules.size() - 1);
                            // The reason goes to the owner first, and the item stays in
                            // dynamicList. The owner is expected to call removeDynamicItem, which
                            // uses the index saved next.
                            listener.onCancelSubscribe(bean.getFileId(), bean.getXyAccountID(), sb.toString());
                            pendingRemovePos = position - insertModules.size() - 1;
                            // When the unsubscribe tag is among the choices, the subscription is
                            // also cancelled on the server. The user id is "0" when there is no
                            // account or member.
                            if (sb.toString().contains("取消订阅该号")) {
                                XYSelfMediaBean.XYEntity entity = new XYSelfMediaBean.XYEntity();
                                entity.setXyID(bean.getXyAccountID() + "");
                                Account account = application.getAccount();
                                String userId = "0";
                                if (account != null) {
                                    Account.MemberEntity member = account.getMember();
                                    if (member != null) {
                                        userId = member.getUserid();
                                        member.getNickname();
                                    }
                                }
                                cancelSubscribe(entity, userId, CommonUtil.getOtherUserId(context));
                            }
                            popupWindow.dismiss();
                        }
                    });
                }
            });

            // Tapping the header part of a feed row opens that account's detail screen. The
            // account id, name and icon are passed in an entity, and the id is also passed as
            // "xyID".
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DynamicBean.ListBean bean = dynamicList.get(position - insertModules.size() - 1);
                    XYSelfMediaBean.XYEntity entity = new XYSelfMediaBean.XYEntity();
                    entity.setXyID(bean.getXyAccountID() + "");
                    entity.setTopic(bean.getXyAccount());
                    entity.setIcon(bean.getXyAccountIcon());
                    Intent intent = new Intent(context, SubscriberDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("xyID", bean.getXyAccountID() + "");
                    bundle.putSerializable("entity", entity);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            // Dispatch by article type: 7, 72 and any unlisted type open the article detail; 1
            // opens the image viewer; 3 the news detail; 6 the live screen; 2 the video detail; 4,
            // 12 and 8 the link or vote page.
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                private DynamicBean.ListBean item;

                @Override
                public void onClick(View v) {
                    item = dynamicList.get(position - insertModules.size() - 1);
                    if (item != null) {
                        int articleType = item.getArticleType();
                        if (articleType == 7) {
                            openArticleDetail(item);
                        } else if (articleType == 1) {
                            openImageView(item);
                        } else if (articleType == 3) {
                            openNewsDetail(item);
                        } else if (articleType == 72) {
                            openArticleDetail(item);
                        } else if (articleType == 6) {
                            openLiving(item);
                        } else if (articleType == 2) {
                            openVideoDetail(item);
                        } else if (articleType == 4 || articleType == 12 || articleType == 8) {
                            openLinkOrVote(item);
                        } else {
                            openArticleDetail(item);
                        }
                    }
                }
            });
            // The content text gets the same dispatch as the content area, so taps on the text
            // view also open the item.
            holder.contentText.setOnClickListener(new View.OnClickListener() {
                private DynamicBean.ListBean item;

                @Override
                public void onClick(View v) {
                    item = dynamicList.get(position - insertModules.size() - 1);
                    if (item != null) {
                        int articleType = item.getArticleType();
                        if (articleType == 7) {
                            openArticleDetail(item);
                        } else if (articleType == 1) {
                            openImageView(item);
                        } else if (articleType == 3) {
                            openNewsDetail(item);
                        } else if (articleType == 72) {
                            openArticleDetail(item);
                        } else if (articleType == 6) {
                            openLiving(item);
                        } else if (articleType == 2) {
                            openVideoDetail(item);
                        } else if (articleType == 4 || articleType == 12 || articleType == 8) {
                            openLinkOrVote(item);
                        } else {
                            openArticleDetail(item);
                        }
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Fills the three-thumbnail strip and expects at least three views, all SelfadaptionImageView.
     * For article type 1 with one picture, only the first view gets the 1.78 ratio; with two or
     * more pictures, and for every other article type, all three get the configured small-image
     * ratio.
     */
    public void bindImages(ArrayList<ImageView> listImages, DynamicBean.ListBean item) {
        ArrayList<String> imgStrings = new ArrayList<>();
        ArrayList<String> picTitleList = new ArrayList<String>();
        picTitleList.addAll(item.getPic_list_title());
        if (item.getArticleType() == 1) {
            if (picTitleList.size() == 1) {
                ((SelfadaptionImageView) listImages.get(0)).setRatio(1.78f);
            } else if (picTitleList.size() >= 2) {
                ((SelfadaptionImageView) listImages.get(0)).setRatio(application.configManager.smallImageRatio);
                ((SelfadaptionImageView) listImages.get(1)).setRatio(application.configManager.smallImageRatio);
                ((SelfadaptionImageView) listImages.get(2)).setRatio(application.configManager.smallImageRatio);
            }
        } else {
            ((SelfadaptionImageView) listImages.get(0)).setRatio(application.configManager.smallImageRatio);
            ((SelfadaptionImageView) listImages.get(1)).setRatio(application.configManager.smallImageRatio);
            ((SelfadaptionImageView) listImages.get(2)).setRatio(application.configManager.smallImageRatio);
        }
        // Only the first three picture titles are considered, and blank ones are skipped without
        // keeping their slot. For example, ["a", "", "c"] gives ["a.0", "c.0"], which go to the
        // first two views. Each URL gets ".0" appended.
        if (picTitleList.size() > 0 && !StringUtils.isBlank(picTitleList.get(0))) {
            imgStrings.add(picTitleList.get(0) + ".0");
        }
        if (picTitleList.size() > 1 && !StringUtils.isBlank(picTitleList.get(1))) {
            imgStrings.add(picTitleList.get(1) + ".0");
        }
        if (picTitleList.size() > 2 && !StringUtils.isBlank(picTitleList.get(2))) {
            imgStrings.add(picTitleList.get(2) + ".0");
        }
        // Every view is reset to the placeholder first, so a view keeps no stale image from an
        // earlier item.
        for (int i = 0; i < listImages.size(); i++) {
            listImages.get(i).setImageResource(R.drawable.nflogo);
            if (imgStrings.size() > 0 && i < imgStrings.size()) {
                String url = imgStrings.get(i);
                if (!StringUtils.isBlank(url)) {
                    listImages.get(i).setVisibility(View.VISIBLE);
                    // With isSetOpen on, images load only on Wi-Fi and other connections keep the
                    // placeholder. With it off, images always load. Both loads cache every size on
                    // disk.
                    if (application.configManager.isSetOpen) {
                        if (application.configManager.isConnWIFI) {
                            Glide.with(context).load(url).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(listImages.get(i));
                        } else {
                            listImages.get(i).setImageResource(R.drawable.nflogo);
                        }
                    } else {
                        Glide.with(context).load(url).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(listImages.get(i));
                    }
                } else {
                    // A slot with no URL is hidden for article type 1, so only the real pictures
                    // show, and keeps the placeholder for other types.
                    if (item.getArticleType() == 1) {
                        listImages.get(i).setVisibility(View.GONE);
                    } else {
                        listImages.get(i).setImageResource(R.drawable.nflogo);
                    }
                }
            } else {
                if (item.getArticleType() == 1) {
                    listImages.get(i).setVisibility(View.GONE);
                } else {
                    listImages.get(i).setImageResource(R.drawable.nflogo);
                }
            }
        }
    }

    /**
     * Picks the largest non-blank picture: big, then middle, then small. It may return blank or
     * null when all three are blank.
     */
    public static String getCoverImage(DynamicBean.ListBean item) {
        String thumb = item.getPicBig();
        if (StringUtils.isBlank(thumb)) {
            thumb = item.getPicMiddle();
        }
        if (StringUtils.isBlank(thumb)) {
            thumb = item.getPicSmall();
        }
        return thumb;
    }


    @Override
    public void notifyDataSetChanged() {
        // The base class notifies observers, then the cached recommend views are dropped so that
        // the next bind rebuilds them from the current modules. Without the clear, a position
        // would keep the view built for whatever module used to sit there.
        super.notifyDataSetChanged();
        viewCache.clear();//清空存放的view
    }

    @Override
    public void onSubscribeChanged() {
        // Called by RecommendXYSelfMediaAdapter when the user subscribes or unsubscribes there;
        // the owner is asked to reload the feed. It needs a listener already set.
        listener.onDynamicRefresh();
    }

    /**
     * Implemented by the adapter's owner. onDynamicRefresh asks for the feed to be reloaded.
     * onCancelSubscribe reports a dismissed item with its file id, account id and comma-joined
     * reasons.
     */
    public interface ActionListener {
        void onDynamicRefresh();

        void onCancelSubscribe(int fileId, int xyAccountID, String remark);
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void removeDynamicItem() {
        // Removes the index saved by the last popup confirm. Calling it with no confirm removes
        // index 0, and an index past the end throws IndexOutOfBoundsException.
        dynamicList.remove(pendingRemovePos);
        notifyDataSetChanged();
    }

    /**
     * 取消订阅新媒体号
     */
    public void cancelSubscribe(final XYSelfMediaBean.XYEntity entity, String memberId, String otherMemberId) {
        // Collects the parsed reply inside the callback; nothing outside this method reads it.
        final HashMap<String, String> result = new HashMap<String, String>();

        String cancelUrl = application.serverUrl + "topicSubCancel";

        // The account id is parsed with Integer.parseInt, so a non-numeric id throws
        // NumberFormatException before any request is sent. The latitude, longitude and location
        // come from appHelper when the request is built.
        HashMap<String, String> params = ColumnApi.buildSubscribeParamsBasic("" + ReaderApplication.siteId, Integer.parseInt(entity.getXyID()),
                memberId, otherMemberId, "4", String.valueOf(application.appHelper.getLatitude()), String.valueOf(application.appHelper
                        .getLongitude()), application.appHelper.getLocation());
        HttpRequester.getInstance().requestDetail(cancelUrl, params, new RequestCallback<String>() {

            @Override
            public void onSuccess(String responseInfo) {
                try {
                    // A plain "true" reply removes the account from the local subscription list.
                    // "false" changes nothing locally. Any other reply is read as a JSON object
                    // whose values are stored as strings; parse errors are caught and printed.
                    if (responseInfo.equals("true")) {
                        result.put("success", "true");
                        SubscriptionUtils.removeSubscription(entity);
                    } else if (responseInfo.equals("false")) {
                        result.put("success", "false");
                    } else {
                        JSONObject obj = new JSONObject(responseInfo);
                        Iterator iterator = obj.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next().toString();
                            String value = obj.get(key).toString();
                            result.put(key, value);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @SuppressWarnings("unchecked")
    private View buildRecommendView(int position, final InsertModuleBean bean, int viewType) {
        // A cache hit returns the stored view as is; the layout and data setup below runs only for
        // a position that is not cached yet.
        View convertView = viewCache.get(position);
        // True when the row above is also a recommend module, which hides this row's top divider.
        // For position 0, getItemViewType(-1) returns 0, so the first row always keeps its
        // divider.
        boolean isFirst = isRecommendType(getItemViewType(position - 1));//配置的推荐栏目
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.newslistview_item_recommend_articlecolumn, null);
            LinearLayout layout = (LinearLayout) convertView.findViewById(R.id.custom_layout);
            PullHorizontalRefreshLayout refreshLayout = (PullHorizontalRefreshLayout) convertView.findViewById(R.id.refresh_horizontal_layout);
            HorizontalRecyclerView horizontalRecyclerView = (HorizontalRecyclerView) convertView.findViewById(R.id.recommend_recycler_view);
            ListView listView = (ListView) convertView.findViewById(R.id.recommend_list_view);
            RecyclerView recyclerView = (RecyclerView) convertView.findViewById(R.id.recommend_recommend);
            View bottomView = convertView.findViewById(R.id.bottom_view);
            View dividerView = convertView.findViewById(R.id.mews_item_divider);
            // Types 14, 15 and 17 use the horizontal recycler with item spacing, inside the
            // pull-to-refresh wrapper.
            if (viewType == TYPE_INDEX_14 || viewType == TYPE_INDEX_15 || viewType == TYPE_INDEX_17 ||
                    viewType == TYPE_INDEX_21 || viewType == TYPE_INDEX_22) {
                LinearLayoutManager laytoutlayoutmanager = new LinearLayoutManager(context);
                laytoutlayoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
                horizontalRecyclerView.setLayoutManager(laytoutlayoutmanager);
                horizontalRecyclerView.addItemDecoration(new SpacingItemDecoration(application.configManager.itemSpacing));
                refreshLayout.setVisibility(View.VISIBLE);
                horizontalRecyclerView.setVisibility(View.VISIBLE);
                bottomView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);

            } else if (viewType == TYPE_INDEX_18) {//订阅推荐
                refreshLayout.setVisibility(View.VISIBLE);
                horizontalRecyclerView.setVisibility(View.VISIBLE);
                bottomView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
            } else {
                // The remaining recommend types (16, 19, 20) show the vertical recycler and hide
                // the list view and the horizontal container.
                LinearLayoutManager laytoutlayoutmanager = new LinearLayoutManager(context);
                laytoutlayoutmanager.setOrientation(LinearLayoutManager.VERTICAL);//设置为垂直布局，这也是默认的
                recyclerView.setLayoutManager(laytoutlayoutmanager);
                recyclerView.setVisibility(View.VISIBLE);
                bottomView.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                horizontalRecyclerView.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);

            }

            switch (viewType) {
                case TYPE_INDEX_14: {

                    // bean.data.list holds a JSON array string. Gson turns it into columns, and
                    // malformed JSON throws from here, out of getView.
                    Type listType = new TypeToken<ArrayList<Column>>() {
                    }.getType();
                    ArrayList<Column> list = (ArrayList<Column>) new Gson().fromJson(bean.data.list,
                            listType);
                    // Only columns whose id appears in the comma-separated subIDs, and that are not
                    // in application.allColumns yet, are appended to it; for example, subIDs "3,7"
                    // adds the columns with ids 3 and 7. A null or non-numeric subIDs throws before
                    // any column is added. The row still shows the whole list either way.
                    Set<Integer> selIds = new HashSet<>();
                    if (application.allColumns != null) {
                        String subIDs = bean.subIDs;
                        try {
                            for (String id : subIDs.split(",")) {
                                selIds.add(Integer.valueOf(id));
                            }
                            for (Column column : list) {
                                if (selIds.contains(column.getColumnId()) && !application.allColumns.contains(column)) {
                                    application.allColumns.add(column);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The row shows every parsed column, whether or not it was added to
                    // application.allColumns.
                    RecommendColumnAdapter adapter = new RecommendColumnAdapter(context, list);
                    horizontalRecyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                break;
                case TYPE_INDEX_15: {
                    // 推荐问答
                    String subIDs = bean.subIDs;
                    if (!StringUtils.isEmpty(subIDs)) {
                        SubscriptionStore.INSTANCE.saveSubIds(subIDs);
                    }
                    Type listType = new TypeToken<ArrayList<QuestionListBean>>() {
                    }.getType();
                    ArrayList<QuestionListBean> list = (ArrayList<QuestionListBean>) new Gson().fromJson(bean.data.list, listType);
                    RecommendAskAdapter adapter = new RecommendAskAdapter(context, list, clickHandler, bean);
                    horizontalRecyclerView.setAdapter(adapter);
                }
                break;
                case TYPE_INDEX_16: {
                    // A throwaway column with style 222 is passed to AskGovNewsAdapter. Only the
                    // style is set.
                    Column column = new Column();
                    column.setColumnStyle(222);
                    ArrayList<AskGovBean> askList = GsonUtil.jsonToAskGovBeans(bean.data.list);
                    listView.setAdapter(new AskGovNewsAdapter(activity, askList, column));
                }
                break;
                case TYPE_INDEX_17: {
                    // Activities are parsed through GsonUtil.fromJsonType, not a new Gson instance
                    // as the other cases use.
                    Type listType = new TypeToken<ArrayList<ActivityBean>>() {
                    }.getType();
                    ArrayList<ActivityBean> list = (ArrayList<ActivityBean>) GsonUtil
                            .fromJsonType(bean.data.list, listType);
                    RecommendActivityAdapter adapter = new RecommendActivityAdapter(context, list, clickHandler, bean);
                    horizontalRecyclerView.setAdapter(adapter);
                }
                break;
                case TYPE_INDEX_18: {
                    // When the parsed list is null, no adapter is attached and the row shows only
                    // its title.
                    Type listType = new TypeToken<ArrayList<XYSelfMediaBean.XYEntity>>() {
                    }.getType();
                    if (bean != null) {
                        ArrayList<XYSelfMediaBean.XYEntity> codeplusInfos = (ArrayList<XYSelfMediaBean.XYEntity>) new Gson().fromJson(bean.data.list, listType);
                        if (codeplusInfos != null) {
                            Log.e(">>>>>>进入订阅adapter", ">>>>>>>进入订阅adapter");
                            // Passing this adapter as the subscribe listener lets subscription
                            // changes in the recommend list trigger onSubscribeChanged, which
                            // reloads the feed.
                            RecommendXYSelfMediaAdapter adapter = new RecommendXYSelfMediaAdapter(context, application, codeplusInfos,
                                    clickHandler, bean.showMore(), this);
                            //我的订阅为空时，显示竖向的列表布局
                            if (BaseApp.loggedIn && application.subscribedMedia != null && (application.subscribedMedia == null ||
                                    application.subscribedMedia.size() != 0)) {
                                // Reached when loggedIn is on and the subscribed list is non-null
                                // and non-empty; the recommend list then scrolls horizontally with
                                // spacing. Otherwise it is vertical. The title check further down
                                // uses the same test, so the header text and the orientation
                                // always agree.
                                LinearLayoutManager laytoutlayoutmanager = new LinearLayoutManager(context);
                                laytoutlayoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
                                horizontalRecyclerView.setLayoutManager(laytoutlayoutmanager);
                                horizontalRecyclerView.addItemDecoration(new SpacingItemDecoration(application.configManager.itemSpacing));
                                adapter.setLayoutType(0);
                            } else {
                                LinearLayoutManager laytoutlayoutmanager = new LinearLayoutManager(context);
                                laytoutlayoutmanager.setOrientation(LinearLayoutManager.VERTICAL);//设置为垂直布局，这也是默认的
                                horizontalRecyclerView.setLayoutManager(laytoutlayoutmanager);
                                adapter.setLayoutType(1);
                            }
                            horizontalRecyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                    }

                }
                break;
                case TYPE_INDEX_20: {
                    // ApiClient.parseInsertModules runs first, and its exceptions are caught and
                    // printed. The Gson parse below runs either way and throws on malformed JSON.
                    String json = bean.data.list;
                    try {
                        if (!StringUtils.isEmpty(json)) {
                            ApiClient.parseInsertModules(json);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Type listType = new TypeToken<ArrayList<RecommendBean>>() {
                    }.getType();
                    ArrayList<RecommendBean> list = (ArrayList<RecommendBean>) new Gson().fromJson(bean.data.list, listType);
                    NewsVertacalAdapter newsDefaultVertacalAdapter = new NewsVertacalAdapter(R.layout.vertacal_news_item, list);
                    recyclerView.setAdapter(newsDefaultVertacalAdapter);
                }
                break;
                case TYPE_INDEX_19: {
                    // Builds a column from the module's name and, when present, its target
                    // column's id and style. NewsListAdapter receives that column, and the modules
                    // parsed from data.list, or null when the JSON is empty or fails to parse.
                    String json = bean.data.list;
                    Column column = new Column();
                    column.setColumnName(bean.name);
                    if (bean.targetColumn != null) {
                        column.setColumnId(bean.targetColumn.id);
                        column.setColumnStyle(bean.targetColumn.style);
                    }
                    ArrayList inModules;
                    try {
                        inModules = !StringUtils.isEmpty(json) ? ApiClient.parseInsertModules(json) : null;
                    } catch (Exception e) {
                        e.printStackTrace();
                        inModules = null;
                    }
                    NewsListAdapter newsListAdapter = new NewsListAdapter(activity, inModules, 0, column.getColumnName(), 0,
                            column.getColumnId(), column.getColumnStyleIndex(), column, clickHandler);
                    newsListAdapter.setScribeArticle(true);
                    listView.setAdapter(newsListAdapter);
                }
                break;
                default:
                    break;
            }

            // The view is cached only after all data binding, so a later bind at this position
            // reuses the fully built row.
            viewCache.put(position, convertView);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.news_item_image);
            View defaultView = (View) convertView.findViewById(R.id.news_item_image_default);
            // Only type 19 shows the target column's icon, and only when targetColumn is set; the
            // other recommend types show the default placeholder view instead.
            if (viewType == TYPE_INDEX_19 || viewType == TYPE_INDEX_21) {
                imageView.setVisibility(View.VISIBLE);
                defaultView.setVisibility(View.GONE);
                if (bean.targetColumn != null) {
                    String imgUrl = bean.targetColumn.icon;
                    Glide.with(context).load(imgUrl).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(imageView);
                }
            } else {
                imageView.setVisibility(View.GONE);
                defaultView.setVisibility(View.VISIBLE);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.news_item_title);
            if (textView != null) {
                // The title for type 18 follows the same subscription test as the orientation
                // choice in its case above. Every other module uses its own name.
                if (viewType == TYPE_INDEX_18) {//订阅
                    if (BaseApp.loggedIn && application.subscribedMedia != null && (application.subscribedMedia == null ||
                            application.subscribedMedia.size() != 0)) {
                        textView.setText("精选阳光号");
                    } else {
                        textView.setText("为您推荐");
                    }
                } else {
                    textView.setText(bean.name);
                }
            }
            TextView markTextView = (TextView) convertView.findViewById(R.id.tv_newsitem_tag);
            if (markTextView != null) {
                // The mark text comes straight from the module, and a null mark gives an empty
                // tag.
                markTextView.setText(bean.mark);
            }
            View moreView = (View) convertView.findViewById(R.id.show_more);
            if (moreView != null) {
                // The more button's visibility follows showMore, and its listener is attached
                // either way.
                if (bean.showMore()) {
                    moreView.setVisibility(View.VISIBLE);
                } else {
                    moreView.setVisibility(View.GONE);
                }
                moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ClickGuard.isFastClick drops rapid repeated taps, so one burst opens
                        // only one screen.
                        if (ClickGuard.isFastClick()) {
                            return;
                        }
                        handleInsertModuleClick(bean);
                    }
                });
            }
            // 上一项也是推荐栏目时隐藏顶部分隔线
            View topDivider = (View) convertView.findViewById(R.id.item_top_divider);
            if (isFirst) {
                if (topDivider != null) {
                    topDivider.setVisibility(View.GONE);
                }
            } else {
                if (topDivider != null) {
                    topDivider.setVisibility(View.VISIBLE);
                }
            }
        }

        // For a cached position this is the same view object as before; isFirst was computed
        // again, but it is not applied to a cached view.
        return convertView;
    }

    /**
     * Picks the smallest non-blank picture, in the reverse order of getCoverImage: small, then
     * middle, then big. The open methods use it for thumbnail extras.
     */
    public static String getThumbUrl(DynamicBean.ListBean item) {
        String thumb = item.getPicSmall();
        if (StringUtils.isBlank(thumb)) {
            thumb = item.getPicMiddle();
        }
        if (StringUtils.isBlank(thumb)) {
            thumb = item.getPicBig();
        }
        return thumb;
    }

    /**
     * Handles the more button by module type. Types 1 and 6 read targetColumn.id without a null
     * check, so those modules must have a target column. Types outside 0 to 6 do nothing.
     */
    private void handleInsertModuleClick(final InsertModuleBean bean) {
        Column column = new Column();
        switch (bean.type) {
            case 0:
                if (bean.targetColumn != null) {
                    int index = 0;
                    // If the target column is one of the app's top-level columns, an event with
                    // its index switches to that page instead of opening a new screen. For
                    // example, a match on the third entry posts index 2. Otherwise the column
                    // opens with its own style.
                    for (Column c : ReaderApplication.columnList) {
                        if (c.getColumnId() == bean.targetColumn.id) {
                            EventBus.getDefault().post(new EventMessage.ChangePageEvent(false, index));
                            return;
                        }
                        index++;
                    }
                    column.setColumnName(bean.name);
                    column.setColumnStyle(bean.targetColumn.style);
                    column.setColumnId(bean.targetColumn.id);
                    ColumnUtils.openColumn(context, column);
                }
                break;
            case 1:
                column.setColumnName(bean.name);
                column.setColumnId(bean.targetColumn.id);
                // Styles 215, 107, 222 and 221 choose the screen that ColumnUtils.openColumn shows
                // for module types 1 to 4. Only type 1 also passes the target column id.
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
            case 5: {//添加订阅号
                // Module type 5 opens the add-subscription screen, with no login check, unlike the
                // add row in getView.
                Intent intent = new Intent(context, AddSubColumnActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
            break;
            case 6: {//订阅号详情
                // Module type 6 opens one account's detail screen, passing the target column id as
                // both "xyID" and the entity id.
                Intent intent = new Intent(context, SubscriberDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("xyID", bean.targetColumn.id + "");
                XYSelfMediaBean.XYEntity entity = new XYSelfMediaBean.XYEntity();
                entity.setXyID(bean.targetColumn.id + "");
                bundle.putSerializable("entity", entity);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
            break;
        }
    }

    protected void openNewsDetail(DynamicBean.ListBean item) {
        // EventSubmitUtil.contentUrl is a shared static, and each open method overwrites it with this
        // item's content URL before reporting. openNewsDetail and openLiving report under the
        // item's column name with the flag false. The other open methods use nodeName and the
        // flagged field.
        EventSubmitUtil.contentUrl = item.getContentUrl();
        EventSubmitUtil.getInstance(application).reportArticleClickFlagged("" + item.getFileId(), item.getColName(), false);
        EventReporter.getInstance(application).reportEvent("" + item.getFileId(), nodeName);
        // Every open method submits the browse-content task before it starts its screen.
        TaskSubmitUtil.getInstance().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        // The news detail opens in its "specail" mode, with the item's link id as the special node
        // id and small-first thumbnails for both image extras.
        int linkId = item.getLinkID();
        Intent intent = new Intent(activity, NewsDetailService.NewsDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("specialnodeid", "" + linkId);
        bundle.putString("title", item.getTitle());
        bundle.putString("theTitle", item.getTitle());
        bundle.putString("imageUrl", getThumbUrl(item));
        bundle.putString("fullNodeName", nodeName);
        bundle.putInt("newsid", item.getFileId());
        bundle.putString("leftImageUrl", getThumbUrl(item));
        bundle.putString("detailType", "specail");
        bundle.putInt("linkID", item.getLinkID());
        bundle.putInt("fileId", item.getFileId());
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    protected void openImageView(DynamicBean.ListBean item) {
        EventSubmitUtil.contentUrl = item.getContentUrl();
        // The image viewer receives the adapter's column id and node name only when a column was
        // given. column_id carries the adapter's column index, not a column id.
        EventSubmitUtil.getInstance(application).reportArticleClickFlagged("" + item.getFileId(), nodeName, flagged);
        EventReporter.getInstance(application).reportEvent("" + item.getFileId(), nodeName);
        TaskSubmitUtil.getInstance().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("shareUrl", item.getShareUrl());
        bundle.putString("theContentUrl", item.getContentUrl());
        bundle.putBoolean("isCollect", false);
        bundle.putString("fileId", item.getFileId() + "");
        if (column != null) {
            bundle.putString("columnId", column.getColumnId() + "");
        }
        bundle.putInt("countPraise", item.getCountPraise());
        bundle.putString("version", item.getVersion() + "");
        bundle.putString("title", item.getTitle());
        bundle.putString("articleType", item.getArticleType() + "");
        if (column != null) {
            bundle.putString("fullNodeName", column.getFullNodeName());
        }
        bundle.putInt("news_id", item.getFileId());
        bundle.putInt("column_id", columnIndex);
        intent.putExtras(bundle);
        intent.setClass(context, ImageViewActivity.class);
        activity.startActivity(intent);
    }

    protected void openLinkOrVote(DynamicBean.ListBean item) {
        EventSubmitUtil.contentUrl = item.getContentUrl();
        EventSubmitUtil.getInstance(application).reportArticleClickFlagged("" + item.getFileId(), nodeName, flagged);
        EventReporter.getInstance(application).reportEvent("" + item.getFileId(), nodeName);
        TaskSubmitUtil.getInstance().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);

        // A non-empty video URL sends the item to an external video player. Otherwise the content
        // URL opens in the in-app web view, and it must not be null there.
        String contentUrl = item.getContentUrl();
        String videoUrl = item.getVideoUrl();
        if (videoUrl == null || videoUrl.equals("")) {
            if (contentUrl.startsWith("HTTP://")) {
                contentUrl = "http" + contentUrl.substring(4);
            } else if (contentUrl.startsWith("HTTPS://")) {
                contentUrl = "https" + contentUrl.substring(5);
            }
            Intent intent = new Intent(activity, LinkWebViewActivity.class);
            intent.putExtra("URL", contentUrl);
            Bundle bundle = new Bundle();
            if (contentUrl.contains("vote.html?")) {
                String t = "vType=";
                // vType is the text between the last "vType=" and the last "&uid" (or the end of the
                // link when there is no "&uid"); for example, "vote.html?vType=0&uid=5" gives "0".
                int vTypeEnd = contentUrl.lastIndexOf("&uid");
                String vType = contentUrl.substring(contentUrl.lastIndexOf(t) + t.length(), vTypeEnd >= 0 ? vTypeEnd : contentUrl.length());
                // vType "0" needs a logged-in user. With loggedIn off, the user is sent to the
                // login screen and the page is not opened. Otherwise the member id, if there is
                // one, is passed along as uid.
                if (vType != null && vType.equals("0")) {
                    if (!ReaderApplication.loggedIn) {
                        Toast toast = Toast.makeText(context, "请登录后再进行投票", Toast.LENGTH_SHORT);
                        toast.show();
                        activity.startActivity(new Intent(activity, NewLoginActivity.class));
                        return;
                    } else {
                        Account account = ReaderApplication.getInstance2().getAccount();
                        if (account != null && account.getMember() != null) {
                            bundle.putString("uid", account.getMember().getUserid());
                        }
                    }
                }
            }
            // shareUrl is the original content URL, taken before the scheme change above.
            bundle.putString("shareUrl", item.getContentUrl());
            bundle.putInt("theNewsID", item.getFileId());
            bundle.putString("title", item.getTitle());
            bundle.putString("imageUrl", item.getPicSmall());
            bundle.putString("title", item.getTitle());
            bundle.putString("fullNodeName", nodeName);
            bundle.putString("isHasShare", "true");
            bundle.putBoolean("isVisiBomBar", true);
            intent.putExtras(bundle);
            try {
                // If no activity can handle the intent, the exception is caught and nothing is
                // shown to the user.
                activity.startActivity(intent);
            } catch (ActivityNotFoundException ex) {
            }
        } else {
            if (InfoHelper.checkNetWork(context)) {
                Uri uri = Uri.parse(videoUrl);
                Intent Video = new Intent("android.intent.action.VIEW");
                Video.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Video.setType("video/*");
                Video.setDataAndType(uri, "video/*");
                try {
                    activity.startActivityForResult(Video, 202);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "该视频无法播放", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, context.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    protected void openLiving(DynamicBean.ListBean item) {
        EventSubmitUtil.contentUrl = item.getContentUrl();
        EventSubmitUtil.getInstance(application).reportArticleClickFlagged("" + item.getFileId(), item.getColName(), false);
        EventReporter.getInstance(application).reportEvent("" + item.getFileId(), nodeName);
        TaskSubmitUtil.getInstance().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        // Builds the live detail payload from the item. Its fileId is the link id, while "newsid"
        // in the bundle is the item's file id.
        SeeLiving livingData = new SeeLiving();
        livingData.countPraise = item.getCountPraise();
        livingData.fileId = item.getLinkID() + "";
        livingData.title = item.getTitle();
        livingData.publishtime = item.getPublishtime();
        livingData.content = item.getAttAbstract();
        livingData.url = item.getUrl();
        livingData.multimediaLink = item.getMultimediaLink();
        Intent intent = new Intent(activity, LivingListItemDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("seeLiving", livingData);
        bundle.putString("sourceType", "1");
        bundle.putInt("newsid", item.getFileId());
        bundle.putString("fullNodeName", nodeName);
        bundle.putString("titleImageUrl", item.getPicMiddle());
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    protected void openVideoDetail(DynamicBean.ListBean item) {
        EventSubmitUtil.contentUrl = item.getContentUrl();
        // Reports the click, but unlike the other open methods it makes no EventReporter call.
        EventSubmitUtil.getInstance(application).reportArticleClickFlagged("" + item.getFileId(), nodeName, flagged);
        TaskSubmitUtil.getInstance().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Uses the item's own column id for both columnId and column_id, and the large picture as
        // both image extras.
        bundle.putString("imageUrl", item.getPicBig());
        bundle.putString("columnId", item.getColID() + "");
        bundle.putInt("theNewsID", item.getFileId());
        bundle.putInt("countPraise", item.getCountPraise());
        bundle.putString("fullNodeName", nodeName);
        bundle.putInt("news_id", item.getFileId());
        bundle.putInt("column_id", item.getColID());
        bundle.putString("leftImageUrl", item.getPicBig());
        bundle.putString("detailType", "video");
        intent.putExtras(bundle);
        intent.setClass(activity, NewsDetailService.NewsDetailActivity.class);
        activity.startActivity(intent);
    }

    protected void openArticleDetail(DynamicBean.ListBean item) {
        EventSubmitUtil.contentUrl = item.getContentUrl();
        EventSubmitUtil.getInstance(application).reportArticleClickFlagged("" + item.getFileId(), nodeName, flagged);
        TaskSubmitUtil.getInstance().submit(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        Intent intent = new Intent();
        // columnId is added only when the adapter has a column. The column object itself is always
        // put, and may be null. scribeArticle tells the detail screen that the article came from
        // this screen.
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", getThumbUrl(item));
        if (column != null) {
            bundle.putString("columnId", column.getColumnId() + "");
        }
        bundle.putInt("theNewsID", item.getFileId());
        bundle.putInt("countPraise", item.getCountPraise());
        bundle.putString("fullNodeName", nodeName);
        bundle.putInt("news_id", item.getFileId());
        bundle.putInt("column_id", columnIndex);
        bundle.putString("leftImageUrl", getThumbUrl(item));
        bundle.putString("theTitle", item.getTitle());
        bundle.putBoolean("scribeArticle", true);
        bundle.putSerializable("column", column);
        intent.putExtras(bundle);
        intent.setClass(activity, NewsDetailService.NewsDetailActivity.class);
        activity.startActivity(intent);
    }

    private boolean isRecommendType(int type) {
        // True for the seven module view types (14 to 20); type 19 is listed twice. Types 21, 23,
        // 24 and 25 return false, so getView handles those rows itself.
        return type == TYPE_INDEX_20 || type == TYPE_INDEX_14
                || type == TYPE_INDEX_15 || type == TYPE_INDEX_16 || type == TYPE_INDEX_17
                || type == TYPE_INDEX_19 || type == TYPE_INDEX_18
                || type == TYPE_INDEX_19;
    }


}
