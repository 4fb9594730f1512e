/*
 * Maps a Column's style index to what the app shows for it: an icon, an activity to launch, or a
 * fragment to build with its arguments. openColumn turns a style into an Intent whose extras carry
 * the column. For several styles it also carries a hand-built list of child columns under
 * "columns", and each child style it builds (1000002 to 1000004, 2000001 to 2000004, 222, 107 and
 * 206) has its own case in getMainFragment. getMainFragment, getChildFragment and
 * getGovInfoFragment fill the same four bundle keys. Given a transaction, they add the fragment to
 * R.id.container or R.id.vp_news, tagged with the id as text. The login-gated branches read the
 * shared static ReaderApplication.loggedIn at call time, so the same column can lead to different
 * screens before and after login.
 */
package com.galvovex.xintianshui.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.askgov.ui.AskGovListFragment;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.bean.GovInfo;
import com.galvovex.xintianshui.campaign.ui.SideNewsActivityFragment;
import com.galvovex.xintianshui.digital.epaper.ui.EpapaerActivity;
import com.galvovex.xintianshui.digital.epaper.ui.EpaperFragment;
import com.galvovex.xintianshui.discovery.ui.NewsDiscoveryDetailActivity;
import com.galvovex.xintianshui.discovery.ui.NewsDiscoveryFragment;
import com.galvovex.xintianshui.home.ui.ColumnFragmentActivity;
import com.galvovex.xintianshui.home.ui.HomeBaoliaoFragment;
import com.galvovex.xintianshui.home.ui.HomeServiceFragment;
import com.galvovex.xintianshui.home.ui.newsFragments.ChangeAreaFragment;
import com.galvovex.xintianshui.home.ui.newsFragments.GovInfoFragment;
import com.galvovex.xintianshui.home.ui.newsFragments.InteractionFragment;
import com.galvovex.xintianshui.home.ui.newsFragments.InteractionListFragment;
import com.galvovex.xintianshui.home.ui.newsFragments.MediaListFragment;
import com.galvovex.xintianshui.home.ui.newsFragments.NewsColumnListFragment;
import com.galvovex.xintianshui.home.ui.newsFragments.NewsVideoColumnListFragment;
import com.galvovex.xintianshui.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.xintianshui.home.ui.newsFragments.NewsWebViewFragment;
import com.galvovex.xintianshui.home.ui.newsFragments.TabViewPagerFargment;
import com.galvovex.xintianshui.home.ui.newsFragments.WatchTvFragment;
import com.galvovex.xintianshui.home.ui.newsFragments.WelfareWebViewFragment;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.memberCenter.ui.AboutActivity;
import com.galvovex.xintianshui.memberCenter.ui.FeedBackActivity;
import com.galvovex.xintianshui.memberCenter.ui.MyMemberCenterActivity;
import com.galvovex.xintianshui.memberCenter.ui.NewLoginActivity;
import com.galvovex.xintianshui.memberCenter.ui.SettingActivity;
import com.galvovex.xintianshui.memberCenter.ui.fragments.MemberCenterFragment;
import com.galvovex.xintianshui.memberCenter.ui.fragments.MyActivityFragment;
import com.galvovex.xintianshui.memberCenter.ui.fragments.MyAskGovFragment;
import com.galvovex.xintianshui.memberCenter.ui.fragments.MyCollectionFragment;
import com.galvovex.xintianshui.memberCenter.ui.fragments.MyCommentListFragment;
import com.galvovex.xintianshui.memberCenter.ui.fragments.MyFocusFragment;
import com.galvovex.xintianshui.memberCenter.ui.fragments.MyReadRecordListFragment;
import com.galvovex.xintianshui.memberCenter.ui.fragments.OfflineDownloadFragment;
import com.galvovex.xintianshui.memberCenter.ui.fragments.ReplyToMeListFragment;
import com.galvovex.xintianshui.memberCenter.ui.fragments.SysMsgListFragment;
import com.galvovex.xintianshui.newsdetail.LinkWebViewActivity;
import com.galvovex.xintianshui.politicalSituation.fragment.PoliticalSituationFragment;
import com.galvovex.xintianshui.question.ui.MyQuestionAnswerFragment;
import com.galvovex.xintianshui.question.ui.MyQuestionTalkFragment;
import com.galvovex.xintianshui.question.ui.QuestionColumnListFragment;
import com.galvovex.xintianshui.question.ui.QuestionMyAskFragment;
import com.galvovex.xintianshui.question.ui.QuestionMyFollowFragment;
import com.galvovex.xintianshui.search.ui.SearchNewsActivity;
import com.galvovex.xintianshui.subscribe.ui.NewsSubscribeFragment2;
import com.galvovex.xintianshui.subscribe.ui.SunSignFragment;
import com.galvovex.xintianshui.zxing.MipcaActivityCapture;

import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers with no fields of their own; the only shared state they read is held in
 * ReaderApplication.
 */
public class ColumnUtils {

    /**
     * Scans the list in order and returns the first column whose style index equals style, or null
     * when none matches or the list is empty. With duplicate styles the earlier column wins, so
     * list order matters. A null list throws NullPointerException at the loop.
     */
    public static Column findColumnByStyle(List<Column> columns, int style) {
        for (Column column : columns) {
            if (style == column.getColumnStyleIndex()) {
                return column;
            }
        }

        return null;
    }

    public static Drawable getColumnIcon(Context context, Column nav, boolean isSelected){
        // The StateListDrawable is only a placeholder, because every branch of the switch below,
        // the default included, replaces it with a plain resource drawable.
        Drawable nav_icon = new StateListDrawable();

        // Only 101, 103, 218, 107 and the default have a selected variant. For 309, 1000004, 302,
        // 301, 303 and 313, isSelected is ignored, so style 302 gives ico_column_collect whether
        // selected or not. Any style not listed, such as 201, falls through to the news icon pair.
        switch (nav.getColumnStyleIndex()) {
            case 101:
                nav_icon = isSelected ? context.getResources().getDrawable(R.drawable.ico_column_epaper_selected) : context.getResources().getDrawable(R.drawable.ico_column_epaper);
                break;
            case 103:
                nav_icon = isSelected ? context.getResources().getDrawable(R.drawable.ico_column_service_selected) : context.getResources().getDrawable(R.drawable.ico_column_service);
                break;
            case 218:
                nav_icon = isSelected ? context.getResources().getDrawable(R.drawable.ico_column_membercenter_selected) : context.getResources().getDrawable(R.drawable.ico_column_membercenter);
                break;
            case 107:
                nav_icon = isSelected ? context.getResources().getDrawable(R.drawable.ico_column_wenba_selected) : context.getResources().getDrawable(R.drawable.ico_column_wenba);
                break;
            case 309:
                nav_icon =  context.getResources().getDrawable(R.drawable.ico_column_follow_reporter);
                break;
            case 1000004:
                nav_icon = context.getResources().getDrawable(R.drawable.ico_column_read);
                break;
            case 302:
                nav_icon = context.getResources().getDrawable(R.drawable.ico_column_collect);
                break;
            case 301:
                nav_icon = context.getResources().getDrawable(R.drawable.ico_column_message);
                break;
            case 303:
                nav_icon = context.getResources().getDrawable(R.drawable.ico_column_comment);
                break;
            case 313:
                nav_icon = context.getResources().getDrawable(R.drawable.mainview_search);
                break;
            default:
                nav_icon = isSelected ? context.getResources().getDrawable(R.drawable.ico_column_news_selected) : context.getResources().getDrawable(R.drawable.ico_column_news);
                break;
        }

        return  nav_icon;
    }

    /**
     * Starts at most one activity for the column. It starts none when context or column is null,
     * or when the style is 318. Each case sets the target class and puts values either straight on
     * the intent or into bundle. The bundle is merged only at the end, so a case that returns
     * early discards both.
     */
    public static void openColumn(Context context, Column column){
        if (column == null || context == null) {
            return;
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        Log.e("xintianshui", ">>>>>>>>>>跳转的id ：" + column.getColumnStyleIndex());
        switch (column.getColumnStyleIndex()) {
            case 305: {

                intent.setClass(context, MipcaActivityCapture.class);
                break;
            }
            case 316: {
                // 316, 320 and 321 all open AboutActivity; only the title and the relative linkUrl
                // extras tell the three pages apart.
                intent.putExtra("title", "关于我们");
                intent.putExtra("linkUrl", "other/aboutus.html");
                intent.setClass(context, AboutActivity.class);
                break;
            }
            case 307: {
                intent.setClass(context, FeedBackActivity.class);
                break;
            }
            case 317:
                // When loggedIn is false, styles 317, 319, 301, 302 and 303 open NewLoginActivity
                // instead of their usual target. The default branch does the same for 309, 311 and
                // 314.
                if (ReaderApplication.loggedIn) {
                    // getAccount() and getMember() are dereferenced with no null check, so this
                    // branch relies on an account with a member being held whenever loggedIn is
                    // true.
                    Account account = ReaderApplication.getInstance2().getAccount();
                    intent.setClass(context, LinkWebViewActivity.class);
                    String templateUrl = ReaderApplication.getInstance2().templateUrl;
                    // isVisiTitle and isVisiLinkeShare are booleans but isHasShare is the String
                    // "true", so each must be read with the getter of its own type.
                    intent.putExtra("isVisiTitle", true);
                    intent.putExtra("isVisiLinkeShare", true);
                    intent.putExtra("isHasShare", "true");
                    intent.putExtra("appBarTitle", "邀请码");
                    intent.putExtra("shareUrl",
                            templateUrl + "/dist/index.html#/shareInvite?uid=" + account.getMember().getUserid());
                    intent.putExtra("title", "邀请码");
                    // The query is built by plain concatenation: imei carries androidId, followed
                    // by uid and name.
                    intent.putExtra("URL", templateUrl + "/dist/index.html#/invite?imei=" + ReaderApplication.getInstance2().androidId + "&uid=" + account.getMember().getUserid() + "&name=" + account.getMember().getUsername());

                } else {
                    intent.setClass(context, NewLoginActivity.class);
                }
                break;

            case 318:
                // Returning here skips both putExtras and startActivity, so opening style 318 has
                // no effect.
                return;
            case 320:
                //用户服务协议
                intent.putExtra("title", "用户服务协议");
                intent.putExtra("linkUrl", "other/protocol.html");
                intent.setClass(context, AboutActivity.class);
                break;
            case 321:
                //隐私政策
                intent.putExtra("title", "隐私政策");
                intent.putExtra("linkUrl", "other/privacy.html");
                intent.setClass(context, AboutActivity.class);
                break;

            case 319: {
                if (!ReaderApplication.loggedIn) {
                    intent.setClass(context, NewLoginActivity.class);
                } else {
                    intent.setClass(context, MyMemberCenterActivity.class);
                    // mctype tells MyMemberCenterActivity which page to show: 10 here, 4 for style
                    // 302 and 1 for style 303.
                    bundle.putInt("mctype", 10);
                }
                break;
            }

            case 301:
                if (!ReaderApplication.loggedIn) {
                    intent.setClass(context, NewLoginActivity.class);
                } else {
                    // Two tabs in this order: 1000003, which getMainFragment builds as
                    // ReplyToMeListFragment, then 1000002, built as SysMsgListFragment. The given
                    // column goes under "column" and the tabs under "columns".
                    ArrayList<Column> columns = new ArrayList<>();
                    Column commentForMe = new Column();
                    commentForMe.setColumnStyle(1000003);
                    commentForMe.setColumnName("评论我的");
                    Column message = new Column();
                    message.setColumnStyle(1000002);
                    message.setColumnName("消息");
                    columns.add(commentForMe);
                    columns.add(message);
                    bundle.putSerializable("column", column);
                    bundle.putSerializable("columns", columns);
                    intent.setClass(context, ColumnFragmentActivity.class);
                }
                break;

            case 302:
                if (!ReaderApplication.loggedIn) {
                    intent.setClass(context, NewLoginActivity.class);
                } else {
                    intent.setClass(context, MyMemberCenterActivity.class);
                    bundle.putInt("mctype", 4);
                }

                break;
            case 303:
                if (!ReaderApplication.loggedIn) {
                    intent.setClass(context, NewLoginActivity.class);
                } else {
                    intent.setClass(context, MyMemberCenterActivity.class);
                    bundle.putInt("mctype", 1);
                }
                break;
            case 304:

                // Same two-key shape as style 301. Tab 1000004 maps in getMainFragment to
                // MyReadRecordListFragment, and tab 206 to a NewsWebViewFragment that loads the
                // tab's own linkUrl.
                ArrayList<Column> columns = new ArrayList<>();
                Column readHistory = new Column();
                readHistory.setColumnStyle(1000004);
                readHistory.setColumnName("最近阅读");
                Column readJFCJ = new Column();
                readJFCJ.setColumnStyle(206);
                readJFCJ.setColumnName("阅读成就");
                readJFCJ.setLinkUrl("http://www.baidu.com/");
                columns.add(readHistory);
                columns.add(readJFCJ);
                bundle.putSerializable("column", column);
                bundle.putSerializable("columns", columns);
                intent.setClass(context, ColumnFragmentActivity.class);
                break;
            case 102:
                intent.setClass(context, EpapaerActivity.class);
                break;
            case 106:
            case 206:
                intent.setClass(context, LinkWebViewActivity.class);
                if (column != null) {
                    Log.e(">>>>>>数字报地址", ">>>>>数字报 ：" + column.getLinkUrl());
                    // Calling equals on the literal means a null linkUrl does not throw; it falls
                    // to the else branch and is passed on as a null URL. Only this one link is
                    // swapped for a fixed page titled 数字报.
                    if ("http://epaper.news.example/phone1/paper".equals(column.getLinkUrl())) {
                        intent.putExtra("URL", "http://app.news.example/xwzx/node_3720.html");
                        intent.putExtra("title", "数字报");
                    } else {
                        intent.putExtra("URL", column.getLinkUrl());
                        intent.putExtra("title", column.getColumnName());
                    }
                    intent.putExtra("isVisiTitle", true);
                }
                break;
            case 222:
                // Only the column is passed; unlike 201, no thisAttID or columnName keys are
                // added.
                bundle.putSerializable("column", column);
                intent.setClass(context, ColumnFragmentActivity.class);
                break;
            case 240: {
                // Tabs 222 and 107, which getMainFragment builds as AskGovListFragment and
                // QuestionColumnListFragment. getMainFragment maps style 240 itself to an
                // InteractionFragment, so the two paths give 240 different screens.
                ArrayList<Column> columnList = new ArrayList<>();
                Column column_222 = new Column();
                column_222.setColumnStyle(222);
                column_222.setColumnName("问政");
                Column column_107 = new Column();
                column_107.setColumnStyle(107);
                column_107.setColumnName("话题");
                columnList.add(column_222);
                columnList.add(column_107);
                bundle.putSerializable("column", column);
                bundle.putSerializable("columns", columnList);
                intent.setClass(context, ColumnFragmentActivity.class);
                break;
            }
            case 310: {
                // Style 310 is gated on login in the same way as the styles listed at 317.
                if (!ReaderApplication.loggedIn) {
                    intent.setClass(context, NewLoginActivity.class);
                } else {
                    // Four tabs, 2000001 to 2000004 in that order. getMainFragment builds them as
                    // QuestionMyFollowFragment, QuestionMyAskFragment, MyQuestionTalkFragment and
                    // MyQuestionAnswerFragment.
                    ArrayList<Column> columns_s = new ArrayList<>();
                    Column column_concern = new Column();
                    column_concern.setColumnStyle(2000001);
                    column_concern.setColumnName("关注");
                    Column column_ask = new Column();
                    column_ask.setColumnStyle(2000002);
                    column_ask.setColumnName("提问");
                    Column column_topic = new Column();
                    column_topic.setColumnStyle(2000003);
                    column_topic.setColumnName("话题");
                    Column column_answer = new Column();
                    column_answer.setColumnStyle(2000004);
                    column_answer.setColumnName("回答");
                    columns_s.add(column_concern);
                    columns_s.add(column_ask);
                    columns_s.add(column_topic);
                    columns_s.add(column_answer);
                    bundle.putSerializable("column", column);
                    bundle.putSerializable("columns", columns_s);
                    intent.setClass(context, ColumnFragmentActivity.class);
                }
                break;
            }
            case 201:
                Log.e(">>>>>>>>进入列表页", ">>>>>>>进入");
                // thisAttID is an int here but a String under style 216, so the receiver must read
                // it with the getter that matches the style. Prefixing "" turns a null name into
                // the text "null" rather than null.
                bundle.putInt("thisAttID", column.getColumnId());
                bundle.putString("columnName", "" + column.getColumnName());
                bundle.putSerializable("column", column);
                intent.setClass(context, ColumnFragmentActivity.class);
                break;
            case 313:
                // columnId is passed as the String "0", not as an int.
                intent.putExtra("columnId", "0");
                intent.setClass(context, SearchNewsActivity.class);
                break;
            case 308: //离线下载
                intent.setClass(context, ColumnFragmentActivity.class);
                // A fresh Column replaces the given one, so only the name 离线下载 and style 308 reach
                // the activity; the given column's id and link are dropped. setColumnStyle takes
                // the String "308" here, where the other cases pass an int.
                Column downloadColumn = new Column();
                downloadColumn.setColumnName("离线下载");
                downloadColumn.setColumnStyle("308");
                bundle.putSerializable("column", downloadColumn);
                break;
            case 306:
                intent.setClass(context, SettingActivity.class);
                break;
            case 216:
                // The column id goes in twice: as the String thisAttID and as the int
                // theParentColumnID. isFromSubscribe is set, and a short toast is shown before the
                // activity starts.
                bundle.putString("thisAttID", "" + column.getColumnId());
                bundle.putSerializable("column", column);
                bundle.putInt("theParentColumnID", column.getColumnId());
                bundle.putString("columnName", column.getColumnName());
                bundle.putBoolean("isFromSubscribe", true);
                intent.setClass(context, NewsDiscoveryDetailActivity.class);
                Toast.makeText(context, "自媒体", Toast.LENGTH_SHORT).show();
                break;
            // Every style without its own case ends here. Logged in, or for any style other than
            // 309, 311 and 314, it opens ColumnFragmentActivity with only the column, the same
            // extras as style 222.
            default:
                if (!ReaderApplication.loggedIn) {
                    // The break leaves the switch, so these three styles skip the list fallback
                    // below when loggedIn is false.
                    if (column.getColumnStyleIndex() == 309 ||
                            column.getColumnStyleIndex() == 311 ||
                            column.getColumnStyleIndex() == 314) {
                        intent.setClass(context, NewLoginActivity.class);
                        break;
                    }
                }
                Log.e(">>>>>>>>进入列表页", ">>>>>>>进入1");
                bundle.putSerializable("column", column);
                intent.setClass(context, ColumnFragmentActivity.class);
                break;
        }

        // putExtras copies the bundle's entries into the intent next to the extras set directly; a
        // key set both ways would end up with the bundle's value.
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Builds the fragment for a column style and fills in its arguments. When mFragmentTransaction
     * is non-null, it adds the fragment to R.id.container and leaves the commit to the caller. A
     * non-null transaction also sets the title flags for 107, 225 and 5003. It also picks
     * NewsViewPagerFragment over NewsColumnListFragment for styles without their own case.
     */
    public static Fragment getMainFragment(Column column, FragmentTransaction mFragmentTransaction) {
        Fragment fragment;

        // Every fragment gets these four keys. thisAttID and theParentColumnID both hold the
        // column id as an int. theParentColumnName holds the name as it is now, before cases 314
        // and 1000004 rename the column.
        Bundle bundle = new Bundle();
        bundle.putInt("thisAttID", column.getColumnId());
        bundle.putString("theParentColumnName", column.getColumnName());
        bundle.putInt("theParentColumnID", column.getColumnId());
        bundle.putSerializable("column", column);

        Log.i("ColumnUtils ", ">>>>>>>>getMainFragment ColumnStyleIndex " + column.getColumnStyleIndex());
        switch (column.getColumnStyleIndex()) {
            case 201:
                fragment = new NewsColumnListFragment();
                break;
            case 205:
                fragment = new NewsViewPagerFragment();
                break;
            case 301:
                // Style 301 gets the same TabViewPagerFargment as 304, 310 and 1000001, with no
                // extra arguments; only the column under "column" tells them apart.
                fragment = new TabViewPagerFargment();
                break;
            case 302:
                fragment = new MyCollectionFragment();
                break;
            case 303:
                fragment = new MyCommentListFragment();
                break;
            case 304:
            case 310:
            case 1000001:
                fragment = new TabViewPagerFargment();
                break;
            case 206:
                fragment = new NewsWebViewFragment();
                bundle.putString("URL", column.getLinkUrl());
                break;
            case 106:
                fragment = new NewsWebViewFragment();
                // Unlike 206, and unlike openColumn's handling of 106, this ignores the column's
                // linkUrl and always loads a fixed address.
                bundle.putString("URL", "http://m.toutiao.com/?W2atIF=1");
                break;
            case 107:
                fragment = new QuestionColumnListFragment();
                // showTitle is added only when a transaction is given, so a fragment built without
                // one reads no showTitle key at all.
                bundle.putBoolean("isMyFollow", false);
                if (mFragmentTransaction != null) {
                    bundle.putBoolean("showTitle", true);
                }
                break;
            case 108:
                fragment = new PoliticalSituationFragment();
                break;
            case 102:
                fragment = new EpaperFragment();
                break;
            case 103:
                fragment = new HomeServiceFragment();
                break;
            case 225:
                fragment = new NewsColumnListFragment();
                if (mFragmentTransaction != null) {
                    bundle.putBoolean("showTitleBar", true);
                }
                break;
            case 203:
                fragment = new NewsVideoColumnListFragment();
                break;
            case 204:
                fragment = new NewsDiscoveryFragment();
                break;
            case 215:
                fragment = new NewsSubscribeFragment2();
                break;
            case 232:
                fragment = new WatchTvFragment();
                break;
            case 221:
                fragment = new SideNewsActivityFragment();
                break;
            case 218:
                Log.e(">>>>>>>>我的", ">>>>>>>进入我的");
                fragment = new MemberCenterFragment();
                break;
            case 222://问政
                fragment = new AskGovListFragment();
                bundle.putBoolean("isShowTitleBar", true);
                break;
            case 224:
                fragment = new WelfareWebViewFragment();
                break;
            case 308:
                fragment = new OfflineDownloadFragment();
                break;
            case 309:
                fragment = new MyFocusFragment();
                break;
            case 311:
                fragment = new MyAskGovFragment();
                break;
            case 314:
                // Renames the caller's Column object in place. The theParentColumnName already in
                // the bundle keeps the old name, unlike 1000004, which also overwrites that key.
                column.setColumnName("我的活动");
                fragment = new MyActivityFragment();
                break;
            case 401:
                fragment = new NewsColumnListFragment();
                break;
            case 5001:
            case 5002:
                fragment = new InteractionListFragment();
                break;
            case 422:
                fragment = new ChangeAreaFragment();
                break;
            case 1000002:
                fragment = new SysMsgListFragment();
                break;
            case 1000003:
                fragment = new ReplyToMeListFragment();
                break;
            case 1000004:
                // Both the column and the bundle key are set to 阅读历史, so either one the fragment
                // reads gives the same title.
                column.setColumnName("阅读历史");
                bundle.putString("theParentColumnName", "阅读历史");
                fragment = new MyReadRecordListFragment();
                break;
            case 2000001://我的关注
                fragment = new QuestionMyFollowFragment();
                break;
            case 2000002://我的提问
                fragment = new QuestionMyAskFragment();
                break;
            case 2000003://我的话题
                fragment = new MyQuestionTalkFragment();
                break;
            case 2000004://我的回答
                fragment = new MyQuestionAnswerFragment();
                break;
            case 5003://现场报料
                fragment = new HomeBaoliaoFragment();
                if (mFragmentTransaction != null) {
                    bundle.putBoolean("showTitle", true);
                }
                break;
            case 3000001:
                fragment = new NewsSubscribeFragment2();
                break;
            case 3000002:
                fragment = new NewsColumnListFragment();
                break;
            case 410:
                fragment = new SunSignFragment();
                break;
            case 240:
            case 411: {
                // The interaction tabs, 拍客 and 爆料, each an InteractionListFragment, whose ids are the
                // config's paikeGroupId and baoliaoGroupId (applyConfig keeps them in phoneNumber and
                // nickname; before a config, 0 like their lists' missing group). A column opened through
                // ColumnFragmentActivity gets that activity's extras instead.
                ReaderApplication app = ReaderApplication.getInstance2();
                ArrayList<Column> interactions = new ArrayList<>();
                Column paike = new Column();
                paike.setColumnStyle(Column.TYPE_INTERACTION_PAIKE);
                paike.setColumnName("拍客");
                // A non-empty id that is not a plain int, such as "12a", makes Integer.parseInt
                // throw a NumberFormatException that is not caught here; "15" becomes id 15.
                paike.setColumnId(TextUtils.isEmpty(app.paikeGroupId) ? 0 : Integer.parseInt(app.paikeGroupId));
                Column baoliao = new Column();
                baoliao.setColumnStyle(Column.TYPE_INTERACTION_BAOLIAO);
                baoliao.setColumnName("爆料");
                baoliao.setColumnId(TextUtils.isEmpty(app.baoliaoGroupId) ? 0 : Integer.parseInt(app.baoliaoGroupId));
                interactions.add(paike);
                interactions.add(baoliao);
                bundle.putSerializable("columns", interactions);
                // columnStyle is the String form from getColumnStyle, so the fragment can still
                // tell 240 from 411 even though both get the same two tabs.
                bundle.putString("columnStyle", column.getColumnStyle());
                fragment = new InteractionFragment();
                break;
            }
            case 412:
                fragment = new MediaListFragment();
                break;
            default:
                // Styles without their own case become NewsViewPagerFragment when a transaction is
                // given and NewsColumnListFragment when it is null; for example, style 999 gives a
                // different fragment depending on the caller.
                if (mFragmentTransaction != null) {
                    fragment = new NewsViewPagerFragment();
                } else {
                    fragment = new NewsColumnListFragment();
                }
                break;
        }

        // Every case assigns fragment, so it is never null here. The arguments are set before add,
        // since a fragment's arguments must be in place before it is attached.
        fragment.setArguments(bundle);
        if (mFragmentTransaction != null) {
            // The tag is the column id as text, so two columns with the same id added through one
            // manager share a tag, and findFragmentByTag returns only one of them.
            mFragmentTransaction.add(R.id.container, fragment, "" + column.getColumnId());
        }
        return fragment;
    }

    /**
     * Builds a fragment that is added to R.id.vp_news rather than R.id.container. Style 205, like
     * any other style, maps to a NewsColumnListFragment.
     */
    public static Fragment getChildFragment(Column column, FragmentTransaction mFragmentTransaction) {
        Bundle bundle = new Bundle();
        bundle.putInt("thisAttID", column.getColumnId());
        bundle.putString("theParentColumnName", column.getColumnName());
        bundle.putInt("theParentColumnID", column.getColumnId());
        bundle.putSerializable("column", column);

        Log.i("ColumnUtils ", ">>>>>>>>getChildFragment ColumnStyleIndex " + column.getColumnStyleIndex());
        Fragment fragment = null;
        switch (column.getColumnStyleIndex()) {
            case 205:
                fragment = new NewsColumnListFragment();
                break;
            default:
                fragment = new NewsColumnListFragment();
                break;
        }
        // Both switch branches create a NewsColumnListFragment, so fragment is never null here,
        // and its arguments are exactly the four shared keys.
        fragment.setArguments(bundle);
        if (mFragmentTransaction != null) {
            mFragmentTransaction.add(R.id.vp_news, fragment, "" + column.getColumnId());
        }
        return fragment;
    }

    /**
     * Fills the same four keys from a GovInfo.CatsBean: its catID fills both id keys, and the bean
     * itself goes under "column". GovInfoFragment therefore receives a CatsBean, not a Column,
     * under that key. The result is always a GovInfoFragment, added to R.id.vp_news and tagged by
     * catID when a transaction is given.
     */
    public static Fragment getGovInfoFragment(GovInfo.CatsBean catsBean, FragmentTransaction mFragmentTransaction) {
        Bundle bundle = new Bundle();
        bundle.putInt("thisAttID", catsBean.getCatID());
        bundle.putString("theParentColumnName", catsBean.getCatName());
        bundle.putInt("theParentColumnID", catsBean.getCatID());
        bundle.putSerializable("column", catsBean);

        Fragment fragment = new GovInfoFragment();
        fragment.setArguments(bundle);
        if (mFragmentTransaction != null) {
            mFragmentTransaction.add(R.id.vp_news, fragment, "" + catsBean.getCatID());
        }
        return fragment;
    }
}
