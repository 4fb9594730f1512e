/*
 * Runs the member's jobs the way a user does them on the app's screens: registering, signing in,
 * passwords, subscriptions, the member centre, questions, campaigns, payment, push, fonts and
 * night mode. Every test starts from the home screen opened in startApp, with NewsServer answering
 * the app's requests and keeping the SMS codes it sent. register, signIn, type and tap fill in and
 * press views. TestHost.await polls until an asynchronous result shows, most often a toast. When
 * the app starts a screen, the test catches the intent with started and builds that activity from
 * it, so it follows the same path a user takes. memberTab opens home tab 4 and waits for its item
 * groups; tapItem then finds an item there by its column name.
 */
package com.galvovex.xintianshui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static com.galvovex.xintianshui.TestHost.signIn;
import static com.galvovex.xintianshui.TestHost.started;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.lib_framework.app.AppEngine;
import com.galvovex.xintianshui.activity.ChooseAreaActivity;
import com.galvovex.xintianshui.home.ui.ColumnFragmentActivity;
import com.galvovex.flutter.FlutterLauncherActivity;
import com.galvovex.xintianshui.memberCenter.ui.BindPhoneActivity;
import com.galvovex.xintianshui.memberCenter.ui.FeedBackActivity;
import com.galvovex.xintianshui.memberCenter.ui.FontTypeActivity;
import com.galvovex.xintianshui.memberCenter.ui.MyFollowActivity;
import com.galvovex.xintianshui.memberCenter.ui.MyMemberCenterActivity;
import com.galvovex.xintianshui.memberCenter.ui.PersonalInfoActivity;
import com.galvovex.xintianshui.memberCenter.ui.SettingActivity;
import com.galvovex.xintianshui.newsdetail.LinkWebViewActivity;
import com.galvovex.xintianshui.newsdetail.LivingListItemDetailActivity;
import com.galvovex.xintianshui.newsdetail.NewsDetailService;
import com.galvovex.xintianshui.push.MyGetuiIntentService;
import com.galvovex.xintianshui.zxing.MipcaActivityCapture;
import com.igexin.sdk.message.GTTransmitMessage;
import com.galvovex.standin.NewsServer;
import com.galvovex.xintianshui.askgov.ui.AskQuestionActivity;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.campaign.ui.AcyivitySignResultActivity;
import com.galvovex.xintianshui.campaign.ui.JoinActivity;
import com.galvovex.xintianshui.campaign.ui.NewsActivityDetailActivity;
import com.galvovex.xintianshui.digital.epaper.ui.EpapaerActivity;
import com.galvovex.xintianshui.digital.epaper.ui.PaperLayoutFragment;
import com.galvovex.xintianshui.memberCenter.ui.EditPasswordActivity;
import com.galvovex.xintianshui.memberCenter.ui.fragments.MyCommentListFragment;
import com.galvovex.xintianshui.comment.presenter.CommentSubmitPresenter;
import com.galvovex.xintianshui.memberCenter.ui.NewLoginActivity;
import com.galvovex.xintianshui.memberCenter.ui.OrderInfoActivity;
import com.galvovex.xintianshui.pay.ui.PayDetailActivity;
import com.galvovex.xintianshui.question.bean.QuestionListBean;
import com.galvovex.xintianshui.question.ui.MyQuestionAnswerFragment;
import com.galvovex.xintianshui.question.ui.QuestionDetailActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.galvovex.xintianshui.util.multiplechoicealbun.AlbumActivity;
import com.galvovex.xintianshui.widget.FollowButton;
import com.galvovex.xintianshui.subscribe.bean.XYSelfMediaBean;
import com.galvovex.xintianshui.subscribe.ui.AddSubColumnActivity;
import com.galvovex.xintianshui.memberCenter.ui.NewRegisterActivity2;
import com.galvovex.xintianshui.home.ui.HomeActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The member jobs as a user does them on the app's screens, the stand-in server answering. */
@RunWith(RobolectricTestRunner.class)
public class MemberJobsTest {
    /**
     * Set in startApp; register and the SMS tests read the codes it sent through lastSmsCode.
     */
    private NewsServer server;
    private ReaderApplication app;
    private HomeActivity home;

    /** The app starts as a user opens it: the splash screen applies the server's config, the home screen its columns. */
    @Before
    public void startApp() {
        home = TestHost.openHome();
        app = (ReaderApplication) home.getApplication();
        server = NewsServer.start();
    }

    @Test
    public void registeredUserSignsInAfterAWrongPassword() {
        // register returns a new phone number, so the account does not exist before this test.
        String phone = register("abc12345");
        Activity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        type(login, R.id.edt_login_phone, phone);
        type(login, R.id.edt_login_password, "wrong999");
        tap(login, R.id.btn_login);
        // The server must refuse the wrong password with this toast before the right password is
        // tried.
        TestHost.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        // signIn returns the login screen; finishing means the sign-in was accepted, after which
        // AppEngine's account carries that phone.
        assertTrue(TestHost.signIn(phone, "abc12345").isFinishing());
        assertEquals(phone, AppEngine.INSTANCE.getAccountInfo().getMember().getPhone());
    }

    @Test
    public void changedPasswordSignsIn() {
        String phone = register("abc12345");
        TestHost.signIn(phone, "abc12345");
        // Built without an intent; the screen works on the account signed in just before.
        Activity screen = Robolectric.buildActivity(EditPasswordActivity.class).setup().get();
        type(screen, R.id.personal_info_oldpassword, "abc12345");
        type(screen, R.id.personal_info_et_newpassword, "xyz67890");
        type(screen, R.id.personal_info_et_repeat_password, "xyz67890");
        tap(screen, R.id.editpassword_confirm);
        TestHost.await(screen::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Signing in with the new password shows that the server stored the change.
        assertTrue(TestHost.signIn(phone, "xyz67890").isFinishing());
    }

    @Test
    public void mediaAccountIsSubscribed() {
        TestHost.signIn(register("abc12345"), "abc12345");
        Activity screen = Robolectric.buildActivity(AddSubColumnActivity.class).setup().get();
        // The list view appears only once the account categories have loaded.
        TestHost.await(() -> screen.findViewById(R.id.addsubscribe_newslist2) != null);   // its pages come with the categories
        ListView accounts = screen.findViewById(R.id.addsubscribe_newslist2);
        TestHost.await(() -> accounts.getAdapter() != null && accounts.getAdapter().getCount() > accounts.getHeaderViewsCount() + accounts.getFooterViewsCount());
        int row = accounts.getHeaderViewsCount();
        XYSelfMediaBean.XYEntity first = (XYSelfMediaBean.XYEntity) accounts.getAdapter().getItem(row);
        // getView with a null convertView builds a fresh row view. Its add button is clicked even
        // though that row is not attached to the screen.
        accounts.getAdapter().getView(row, null, accounts).findViewById(R.id.addsubscribe_right_add).performClick();
        TestHost.await(() -> "您已关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(app.subscribedMedia.contains(first));
        tapItem(memberTab(), "关注");   // its 阳光号 tab lists the account
        shows(Robolectric.buildActivity(MyFollowActivity.class, started(MyFollowActivity.class)).setup().get(), first.getTopic());
    }

    @Test
    public void followedTopicOpensTheTopicScreen() throws Exception {
        signIn("13900000001", "paper2024");
        // Sends the follow of topic 401 straight to the server, before the member centre is
        // opened.
        TestHost.assertServed(app.serverUrl + "topicSub?id=401&userID=951", "true");
        tapItem(memberTab(), "我的问答");
        Activity mine = Robolectric.buildActivity(ColumnFragmentActivity.class, started(ColumnFragmentActivity.class)).setup().get();
        shows(mine, "地铁开通后公交怎么调？");   // on its 关注 tab
        TestHost.tap(mine.getWindow().getDecorView(), "地铁开通后公交怎么调？");
        // The topic opens in FlutterLauncherActivity. Its text must carry the route name and the
        // topic id on consecutive lines.
        shows(Robolectric.buildActivity(FlutterLauncherActivity.class, started(FlutterLauncherActivity.class)).setup().get(), "topic_detail\n话题 401");
    }

    @Test
    public void thirdPartySignInAnswersCancelled() {
        Activity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        shows(login, "腾讯QQ");
        String platforms = TestHost.texts(login.getWindow().getDecorView(), new StringBuilder()).toString();
        // The first and last index are equal only when 微信 appears at most once. For example,
        // "微信\n腾讯QQ" gives 0 and 0, while "微信\n微信" gives 0 and 3 and fails.
        assertEquals(platforms, platforms.indexOf("微信"), platforms.lastIndexOf("微信"));   // each platform once
        TestHost.tap(login.getWindow().getDecorView(), "腾讯QQ");
        TestHost.await(() -> "授权取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("授权取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneMemberMayBindAnotherNumber() {
        signIn(register("abc12345"), "abc12345");
        TextView name = memberTab().findViewById(R.id.membercenter_name);
        // The name leaves "登录" once the signed-in member's profile has been shown; only then does
        // tapping it open the personal info screen.
        TestHost.await(() -> !"登录".contentEquals(name.getText()));
        name.performClick();
        Activity info = Robolectric.buildActivity(PersonalInfoActivity.class, started(PersonalInfoActivity.class)).setup().get();
        tap(info, R.id.et_mobilephone);
        ActivityController<BindPhoneActivity> screen = Robolectric.buildActivity(BindPhoneActivity.class, started(BindPhoneActivity.class)).setup();
        Activity bind = screen.get();
        assertTrue(bind.findViewById(R.id.bind_phone).isEnabled());
        assertEquals("确定", ((TextView) bind.findViewById(R.id.bind_ok)).getText().toString());
        // "137" plus the last eight digits of nanoTime, zero-padded. For example, 123456789012 %
        // 100000000 = 56789012, giving 13756789012.
        String phone = "137" + String.format("%08d", System.nanoTime() % 100000000);
        type(bind, R.id.bind_phone, phone);
        tap(bind, R.id.bind_get_sms);
        // Waits until the server has recorded a code for this number.
        TestHost.await(() -> server.lastSmsCode(phone) != null);
        // Takes the bind screen through the full stop and restart, as when the user leaves for the
        // SMS app and returns. The typed number must survive this.
        screen.pause().stop().restart().start().resume();   // back from reading the code in the SMS app
        assertEquals(phone, ((TextView) bind.findViewById(R.id.bind_phone)).getText().toString());
    }

    @Test
    public void repliesShowTheirRepliers() {
        signIn("13900000001", "paper2024");
        tapItem(memberTab(), "我的消息");
        Activity messages = Robolectric.buildActivity(ColumnFragmentActivity.class, started(ColumnFragmentActivity.class)).setup().get();
        // The replier's name and the reply text must show as consecutive lines.
        shows(messages, "网友乙\n上班方便多了。");   // on its 评论我的 tab, the reply to the member's comment
        assertFalse(TestHost.texts(messages.getWindow().getDecorView(), new StringBuilder()).toString().contains("读报人"));
    }

    @Test
    public void liveIsCollectedByAGuestWhoSignsInFromIt() {
        // Opens a live's detail screen while no one is signed in.
        LivingListItemDetailActivity detail = ArticleJobsTest.openLive();
        detail.findViewById(R.id.img_btn_detail_collect).performClick();
        assertNotNull(started(NewLoginActivity.class));   // a guest is sent to sign in first
        TestHost.signIn("13900000001", "paper2024");
        // The second tap happens after signing in and must collect the live, which shows the
        // cancel-collect button.
        detail.findViewById(R.id.img_btn_detail_collect).performClick();
        View collected = detail.findViewById(R.id.img_btn_detail_collect_cancle);
        TestHost.await(collected::isShown);
        assertTrue(collected.isShown());
    }

    /** A new member leaves the tip-off list before it has loaded: the late, empty list is shown nowhere. */
    @Test
    public void tipOffListLeftWhileLoadingClosesQuietly() throws Exception {
        TestHost.signIn(register("abc12345"), "abc12345");
        CountDownLatch left = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs one task at a time. This blocking task therefore holds any
        // AsyncTask the screen queues behind it until the latch is released.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                left.await();   // holds the list's load until the screen has closed
            } catch (InterruptedException e) {
                // Runnable cannot throw a checked exception, so the interruption is wrapped.
                throw new IllegalStateException(e);
            }
        });
        // The mctype extra is passed as the list screen expects it; setup runs create through
        // resume, which queues the list's load.
        ActivityController<MyMemberCenterActivity> screen = Robolectric.buildActivity(MyMemberCenterActivity.class,
                new Intent(app, MyMemberCenterActivity.class).putExtra("mctype", 5002)).setup();
        // The screen is destroyed while its load is still held.
        screen.pause().stop().destroy();
        left.countDown();
        FutureTask<Void> loaded = new FutureTask<>(() -> null);
        // The FutureTask queues behind the load on the same serial executor. get therefore returns
        // only after the load has run in the background.
        AsyncTask.SERIAL_EXECUTOR.execute(loaded);
        loaded.get();
        shadowOf(getMainLooper()).idle();   // the load's result arrives
        // The test passes if delivering the late result to the destroyed screen throws nothing and
        // the screen stays destroyed.
        assertTrue(screen.get().isDestroyed());
    }

    /** My comments, 20 a page, start again from the first page when the member comes back to them. */
    @Test
    public void myCommentsPageOnFromTheFirstPageOnReturn() {
        TestHost.signIn(register("abc12345"), "abc12345");
        List<Boolean> posted = new CopyOnWriteArrayList<>();
        CommentSubmitPresenter submit = new CommentSubmitPresenter(posted::add, app);
        // Twenty-one comments are posted to article 101, one more than a page of 20, so the second
        // page holds exactly one. posted::add collects one callback result per comment.
        for (int i = 0; i < 21; i++) submit.submitComment(submit.buildCommentParams(0, "101", "评论" + i, "0", "0", app.getAccount().getMember().getUserid(), "读者"));
        // Waits for every submission's callback before opening the list.
        TestHost.await(() -> posted.size() == 21);
        Column column = new Column();
        column.setColumnStyle("303");
        // ColumnFragmentActivity chooses its fragment from the column style. The first fragment is
        // cast to MyCommentListFragment, so this style must lead to it.
        ActivityController<ColumnFragmentActivity> screen = Robolectric.buildActivity(ColumnFragmentActivity.class, new Intent(app, ColumnFragmentActivity.class).putExtra("column", column)).setup();
        MyCommentListFragment list = (MyCommentListFragment) screen.get().getSupportFragmentManager().getFragments().get(0);
        TestHost.await(() -> list.items.size() == 20);
        list.onLoadMore();
        TestHost.await(() -> list.items.size() == 21);
        // Pausing and resuming must reload from page one, which brings the list back to 20. If
        // paging went on to a third page instead, the next onLoadMore would add nothing and the
        // await for 21 would not be met.
        screen.pause().resume();
        TestHost.await(() -> list.items.size() == 20);
        list.onLoadMore();   // the second page again
        TestHost.await(() -> list.items.size() == 21);
        assertEquals(21, list.items.size());
    }

    /** The answers to the member's questions, 20 a page: the second page brings the 21st. */
    @Test
    public void answersToMyQuestionsPageOn() throws Exception {
        TestHost.signIn(register("abc12345"), "abc12345");
        String user = app.getAccount().getMember().getUserid();
        // Twenty-one questions, q0 to q20, are asked on subject 401 for this user.
        for (int i = 0; i < 21; i++) TestHost.assertServed(NewsServer.APP_ADDRESS + "ask?subjectID=401&question=q" + i + "&userID=" + user, "true");
        // Asking for count=21 fetches every question in one reply. Each question's fileId is then
        // answered, so each shows among the answers.
        try (InputStream asked = new URL(NewsServer.APP_ADDRESS + "myQuestion?count=21&userID=" + user).openStream()) {
            for (JsonElement question : JsonParser.parseString(new String(asked.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("list")) {
                TestHost.assertServed(NewsServer.APP_ADDRESS + "answer?content=a&questionID=" + question.getAsJsonObject().get("fileId").getAsString(), "回答成功");
            }
        }
        Column column = new Column();
        column.setColumnStyle("2000004");
        ActivityController<ColumnFragmentActivity> screen = Robolectric.buildActivity(ColumnFragmentActivity.class, new Intent(app, ColumnFragmentActivity.class).putExtra("column", column)).setup();
        // The style set above must make the first fragment a MyQuestionAnswerFragment.
        MyQuestionAnswerFragment list = (MyQuestionAnswerFragment) screen.get().getSupportFragmentManager().getFragments().get(0);
        TestHost.await(() -> list.items.size() == 20);
        list.onLoadMore();
        TestHost.await(() -> list.items.size() == 21);
        assertEquals(21, list.items.size());
    }

    @Test
    public void rewardStaysUnpaidThroughAlipay() {
        TestHost.signIn(register("abc12345"), "abc12345");
        // A reward of 2 for article 101 (articleType "0"), opened as the news detail screen does.
        Intent reward = new Intent(app, PayDetailActivity.class).putExtra("articleType", "0").putExtra("articleId", "101")
                .putExtra("money", 2f).putExtra("isFromNewsDetail", true);
        ActivityController<PayDetailActivity> pay = Robolectric.buildActivity(PayDetailActivity.class, reward).setup();
        TextView order = pay.get().findViewById(R.id.tv_order_num);
        // The order number shows once the server has created the order; it is read again later to
        // open the record.
        TestHost.await(() -> order.getText().length() > 0);
        // Alipay is chosen first, then pay is pressed.
        tap(pay.get(), R.id.llAlipay);
        tap(pay.get(), R.id.btn_pay);
        TestHost.await(pay.get()::isFinishing);
        // The default is true, so a result that lacks the extra fails as well. The screen must
        // return paySuccess false.
        assertFalse(shadowOf(pay.get()).getResultIntent().getBooleanExtra("paySuccess", true));
        Intent record = new Intent(app, OrderInfoActivity.class).putExtra("serialOrderNum", order.getText().toString());   // as 我的订单 opens it
        // The record of the same order shows a deposit of ¥ 0.0.
        shows(Robolectric.buildActivity(OrderInfoActivity.class, record).setup().get(), "¥ 0.0");   // a reward has no deposit
    }

    @Test
    public void governmentIsAsked() {
        TestHost.signIn(register("abc12345"), "abc12345");
        Column column = new Column();
        column.setColumnStyle("222");
        Intent ask = new Intent(app, AskQuestionActivity.class).putExtra("column", column);   // as AskGovListFragment opens it
        Activity screen = Robolectric.buildActivity(AskQuestionActivity.class, ask).setup().get();
        GridView departments = screen.findViewById(R.id.gv_department);
        GridView groups = screen.findViewById(R.id.grideview);
        // Both grids must be filled from the server before anything is picked. performItemClick
        // with a null view selects position 0 of each.
        TestHost.await(() -> departments.getCount() > 0 && groups.getCount() > 0);
        departments.performItemClick(null, 0, 0);
        groups.performItemClick(null, 0, 0);
        type(screen, R.id.et_content, "小区门口的路灯什么时候修？");
        type(screen, R.id.tv_time, "2024-05-01 09:00");
        // The address row opens a dialog; there the user chooses 不填地址 and confirms.
        tap(screen, R.id.ll_address);
        Dialog where = ShadowDialog.getLatestDialog();
        where.findViewById(R.id.rb_no_address).performClick();   // 不填地址
        where.findViewById(R.id.positive).performClick();
        tap(screen, R.id.tv_commit);   // no address still asks for the phone and the name
        // The check is synchronous, so the toast is there right after the tap.
        assertEquals("请填写联系方式", ShadowToast.getTextOfLatestToast());
        // Address, phone and name are all filled before submitting again.
        type(screen, R.id.tv_address, "幸福路12号");
        type(screen, R.id.tv_phone, "13800001111");
        type(screen, R.id.tv_name, "读者");
        tap(screen, R.id.tv_commit);
        // Finishing and the success toast together show that the server accepted the question.
        TestHost.await(screen::isFinishing);
        assertEquals(app.getString(R.string.askgov_submint_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void questionIsAskedOnATopic() {
        TestHost.signIn(register("abc12345"), "abc12345");
        QuestionListBean topic = new QuestionListBean();
        topic.setFileId(401);
        topic.setTitle("地铁开通后公交怎么调？");
        Intent open = new Intent(app, QuestionDetailActivity.class).putExtra("questionBean", topic);   // as QuestionAdapter opens it
        // setup runs the screen's full start for topic 401.
        Activity screen = Robolectric.buildActivity(QuestionDetailActivity.class, open).setup().get();
        // Publishing opens the comment dialog, which is reached through ShadowDialog's latest
        // dialog.
        tap(screen, R.id.img_btn_comment_publish);
        Dialog ask = ShadowDialog.getLatestDialog();
        ((TextView) ask.findViewById(R.id.comment_init_edit)).setText("末班车会延长吗？");
        ask.findViewById(R.id.comment_btn_right).performClick();
        String asked = app.getString(R.string.question_ask_success);
        TestHost.await(() -> asked.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(asked, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followedTopicShowsItsNewFollowerCount() {
        TestHost.signIn(register("abc12345"), "abc12345");
        QuestionListBean topic = new QuestionListBean();
        topic.setFileId(401);
        topic.setTitle("地铁开通后公交怎么调？");
        // The topic starts with 3 followers. After following, the count must read 4, as "--4关注--".
        topic.setAttentions(3);
        Intent open = new Intent(app, QuestionDetailActivity.class).putExtra("questionBean", topic);
        Activity screen = Robolectric.buildActivity(QuestionDetailActivity.class, open).setup().get();
        FollowButton follow = screen.findViewById(R.id.question_follow);
        tap(screen, R.id.question_follow);
        // Waits until the FollowButton reports state 2 before reading the count.
        TestHost.await(() -> follow.getState() == 2);
        assertEquals("--4关注--", ((TextView) screen.findViewById(R.id.follow_count)).getText().toString());
    }

    @Test
    public void topicCommentKeepsItsTextWhenTheAlbumReturnsNoPicture() {
        TestHost.signIn(register("abc12345"), "abc12345");
        QuestionListBean topic = new QuestionListBean();
        topic.setFileId(401);
        Intent open = new Intent(app, QuestionDetailActivity.class).putExtra("questionBean", topic);
        Activity screen = Robolectric.buildActivity(QuestionDetailActivity.class, open).setup().get();
        tap(screen, R.id.img_btn_comment_publish);
        Dialog ask = ShadowDialog.getLatestDialog();
        ((TextView) ask.findViewById(R.id.comment_init_edit)).setText("末班车会延长吗？");
        // The photo button starts AlbumActivity, whose intent is caught so its result can be sent
        // back.
        ask.findViewById(R.id.commit_photo).performClick();
        Intent pick = started(AlbumActivity.class);
        Activity album = Robolectric.buildActivity(AlbumActivity.class, pick).setup().get();
        TestHost.tap(album.getWindow().getDecorView(), "完成");   // nothing chosen
        // The album's result code and intent are handed back to the question screen, as the system
        // does when the album closes. The dialog's typed text must stay.
        shadowOf(screen).receiveResult(pick, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        assertEquals("末班车会延长吗？", ((TextView) ask.findViewById(R.id.comment_init_edit)).getText().toString());
    }

    @Test
    public void epaperArticleIsRefusedToAGuest() {
        FragmentActivity screen = Robolectric.buildActivity(EpapaerActivity.class).setup().get();
        Fragment epaper = screen.getSupportFragmentManager().getFragments().get(0);
        // The fragment's first child shows the page number. It gets text once the issue has
        // loaded.
        TextView pageNumber = (TextView) ((ViewGroup) epaper.getView()).getChildAt(0);
        TestHost.await(() -> pageNumber.getText().length() > 0);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));   // the pages are built a moment after the layouts arrive
        PaperLayoutFragment page = (PaperLayoutFragment) epaper.getChildFragmentManager().getFragments().get(0);
        // the reader taps an article's area (again while the issue dates still load)
        for (int taps = 0; taps < 5 && !"请登录".equals(ShadowToast.getTextOfLatestToast()); taps++) {
            page.openArticle("121");
            TestHost.await(() -> "请登录".equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        // Refusing the guest also starts the sign-in screen.
        assertEquals(NewLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Registering stops at an empty form and at a wrong SMS code, and keeps the screen open. */
    @Test
    public void registeringNeedsEveryFieldAndTheRightCode() {
        Activity screen = Robolectric.buildActivity(NewRegisterActivity2.class).setup().get();
        // An empty form must show both the phone error and the password error.
        tap(screen, R.id.btn_regist2);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.error_phone_info).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.error_pwd_info).getVisibility());
        String phone = "138" + String.format("%08d", System.nanoTime() % 100000000);
        type(screen, R.id.regist_phone, phone);
        tap(screen, R.id.regist_get_sms);
        TestHost.await(() -> server.lastSmsCode(phone) != null);
        // Types a code that surely differs from the one sent: 111111 when the server sent 000000,
        // otherwise 000000.
        type(screen, R.id.register_sms_code, server.lastSmsCode(phone).equals("000000") ? "111111" : "000000");
        type(screen, R.id.edt_regist_pwd_one, "abc12345");
        type(screen, R.id.edt_regist_pwd_two, "abc12345");
        tap(screen, R.id.btn_regist2);
        TestHost.await(() -> screen.findViewById(R.id.error_sms_info).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.error_sms_info).getVisibility());
        // A wrong code leaves the register screen open.
        assertFalse(screen.isFinishing());
    }

    /** Signing in stops at an empty phone or password before anything is sent. */
    @Test
    public void signingInNeedsPhoneAndPassword() {
        Activity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        tap(login, R.id.btn_login);
        // Both checks run before any request and in this order: an empty phone is reported first,
        // then an empty password.
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edt_login_phone, "13800001111");
        tap(login, R.id.btn_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void campaignIsJoined() {
        String phone = register("abc12345");
        TestHost.signIn(phone, "abc12345");
        // as a campaign row of a news list opens it
        Intent open = new Intent(app, NewsActivityDetailActivity.class).putExtra("theNewsID", 301).putExtra("activity_type", "0");
        // Campaign 301 opened for a signed-in member.
        Activity detail = Robolectric.buildActivity(NewsActivityDetailActivity.class, open).setup().get();
        TextView join = detail.findViewById(R.id.join_activity);
        // The join button's label comes from the campaign's state once it has loaded.
        TestHost.await(() -> "我要报名".contentEquals(join.getText()));
        assertEquals("我要报名", join.getText().toString());
        tap(detail, R.id.join_activity);
        Activity form = Robolectric.buildActivity(JoinActivity.class, TestHost.started(JoinActivity.class)).setup().get();
        TestHost.layOut(form.getWindow().getDecorView());
        // The form's rows come from the server's field list. By position, row 0 takes the name and
        // row 1 the phone.
        ViewGroup rows = form.findViewById(R.id.activity_join_info_recycle);
        ((TextView) rows.getChildAt(0).findViewById(R.id.join_input_default_edit)).setText("读者");
        TextView phoneRow = rows.getChildAt(1).findViewById(R.id.join_input_default_edit);
        // A seven-digit number is refused with the 手机号格式有误 toast, before any result screen starts.
        phoneRow.setText("1380000");
        tap(form, R.id.submit);
        assertEquals("手机号格式有误", ShadowToast.getTextOfLatestToast());
        phoneRow.setText(phone);
        tap(form, R.id.submit);
        Intent result = TestHost.started(AcyivitySignResultActivity.class);
        // If the result screen did not start, the latest toast becomes the failure message.
        assertNotNull(ShadowToast.getTextOfLatestToast(), result);
        assertTrue(result.getBooleanExtra("success", false));
        // A successful sign-up carries a non-empty verification code to the result screen.
        assertFalse(result.getStringExtra("verify_code").isEmpty());
    }

    @Test
    public void endedCampaignTakesNoSignUp() {
        Intent open = new Intent(app, NewsActivityDetailActivity.class).putExtra("theNewsID", 303).putExtra("activity_type", "0");
        Activity detail = Robolectric.buildActivity(NewsActivityDetailActivity.class, open).setup().get();
        TextView join = detail.findViewById(R.id.join_activity);
        TestHost.await(() -> join.getText().length() > 0);
        // For this campaign the button reads 活动已结束 instead of offering to join.
        assertEquals("活动已结束", join.getText().toString());
    }

    /** A phone number that the campaign page links opens the dialer; the reader places the call. */
    @Test
    public void campaignPhoneNumberOpensTheDialer() {
        Intent open = new Intent(app, NewsActivityDetailActivity.class).putExtra("theNewsID", 301).putExtra("activity_type", "0");
        Activity detail = Robolectric.buildActivity(NewsActivityDetailActivity.class, open).setup().get();
        android.webkit.WebView page = (android.webkit.WebView) ((ViewGroup) detail.findViewById(R.id.ll_webview)).getChildAt(0);
        // Hands the URL to the page's WebViewClient, as if the page had navigated to it. The
        // client must answer by starting the dialer with the number.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "file:///%7B%22numbers%22%3A%2296123%22%7D");
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:96123", call.getDataString());
    }

    @Test
    public void memberCentreItemsOpenTheirScreens() {
        signIn(register("abc12345"), "abc12345");
        View member = memberTab();
        // Each item is paired either with an activity class name or with a column style number.
        // For example, "我的问政" with "311" must start ColumnFragmentActivity with a column of style
        // index 311.
        String[][] items = {{"关注", MyFollowActivity.class.getName()}, {"扫一扫", MipcaActivityCapture.class.getName()},
                {"意见反馈", FeedBackActivity.class.getName()}, {"邀请好友", LinkWebViewActivity.class.getName()},
                {"我的问政", "311"}, {"我的活动", "314"}, {"问政问答", "240"}};
        for (String[] item : items) {
            tapItem(member, item[0]);
            // A digits-only second entry means a column screen rather than an activity class.
            boolean column = item[1].matches("\\d+");
            // classOf turns a class name into the activity class whose start is expected.
            Intent next = started(column ? ColumnFragmentActivity.class : classOf(item[1]));
            assertNotNull(item[0], next);
            if (column) assertEquals(item[0], Integer.parseInt(item[1]), ((Column) next.getSerializableExtra("column")).getColumnStyleIndex());
        }
    }

    @Test
    public void loggingOutResetsTheMemberHeader() {
        signIn(register("abc12345"), "abc12345");
        View member = memberTab();
        TextView name = member.findViewById(R.id.membercenter_name);
        TestHost.await(() -> !"登录".contentEquals(name.getText()));
        assertNotEquals("登录", name.getText().toString());
        name.performClick();
        Activity info = Robolectric.buildActivity(PersonalInfoActivity.class, started(PersonalInfoActivity.class)).setup().get();
        tap(info, R.id.personal_info_btn_logout);
        TestHost.await(info::isFinishing);
        // The same name view in the member centre must read 登录 again after logout.
        assertEquals("登录", name.getText().toString());
    }

    @Test
    public void invitePageCarriesTheDeviceId() {
        signIn(register("abc12345"), "abc12345");
        memberTab().findViewById(R.id.invite).performClick();
        String url = started(LinkWebViewActivity.class).getStringExtra("URL");
        // The invite URL must end with the device id as its last parameter.
        assertTrue(url, url.endsWith("&deviceID=robolectric-device"));
    }

    @Test
    public void chosenFontShowsInTheNextScreen() {
        memberTab().findViewById(R.id.membercenter_setting).performClick();
        Activity settings = Robolectric.buildActivity(SettingActivity.class, started(SettingActivity.class)).setup().get();
        tap(settings, R.id.setting_font);
        Activity fonts = Robolectric.buildActivity(FontTypeActivity.class, started(FontTypeActivity.class)).setup().get();
        RecyclerView list = fonts.findViewById(R.id.font_type_recycler);
        // Two font rows are expected: the default at position 0 and the config's font at position
        // 1.
        TestHost.await(() -> list.getAdapter().getItemCount() == 2);
        fontRow(list, 1).performClick();   // downloads the config's font
        // Each poll moves the main looper 50 ms ahead, then checks whether the downloaded font's
        // row offers 使用.
        TestHost.await(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));   // the downloader hands its result on after a short delay
            return "使用".contentEquals(((TextView) fontRow(list, 1).findViewById(R.id.type_status)).getText());
        });
        fontRow(list, 1).performClick();   // uses it
        // A screen built after the choice must draw its login button in the chosen font file.
        Activity next = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        Typeface shown = ((TextView) next.findViewById(R.id.btn_login)).getTypeface();
        assertTrue(shadowOf(shown).getFontDescription().getFamilyName().endsWith("FZLTZHUNH_GB18030_YS.ttf"));
        RecyclerView again = Robolectric.buildActivity(FontTypeActivity.class).setup().get().findViewById(R.id.font_type_recycler);
        TestHost.await(() -> again.getAdapter().getItemCount() == 2);
        fontRow(again, 0).performClick();   // back to the default font on the screen opened again
        // Choosing the default again sets the downloaded font's row back to 使用.
        assertEquals("使用", ((TextView) fontRow(again, 1).findViewById(R.id.type_status)).getText().toString());
    }

    @Test
    public void nightModeDarkensTheNextScreenAndSwitchesBack() {
        memberTab().findViewById(R.id.membercenter_setting).performClick();
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class, started(SettingActivity.class)).setup();
        tap(settings.get(), R.id.setting_night_mode);
        // Night mode is checked on a screen built after the switch, through the theme it picks up.
        assertTrue(isDark(Robolectric.buildActivity(NewLoginActivity.class).setup().get()));
        assertTrue(app.isNightMode);   // the article screens lay their night mask by it
        tap(settings.get(), R.id.setting_night_mode);   // on the settings screen as it now shows
        assertFalse(isDark(Robolectric.buildActivity(NewLoginActivity.class).setup().get()));
        assertFalse(app.isNightMode);
    }

    @Test
    public void deliveredPushPayloadOpensItsArticle() {
        // A payload carrying article 101 and its title, with empty picture fields.
        String payload = "{\"theNewsID\": 101, \"getui_title\": \"地铁十六号线今日开通运营\", \"picSmall\": \"\", \"picBig\": \"\", \"picMiddle\": \"\"}";
        MyGetuiIntentService receiver = Robolectric.buildService(MyGetuiIntentService.class).create().get();
        receiver.onReceiveMessageData(app, new GTTransmitMessage(payload.getBytes(StandardCharsets.UTF_8)));   // as the push service delivers it
        // The push starts the home screen. Building that screen is what starts the article.
        Robolectric.buildActivity(HomeActivity.class, started(HomeActivity.class)).setup();
        Intent article = started(NewsDetailService.NewsDetailActivity.class);
        // The article intent must carry the payload's id and title.
        assertEquals(101, article.getIntExtra("news_id", 0));
        assertEquals("地铁十六号线今日开通运营", article.getStringExtra("theTitle"));
    }

    @Test
    public void newsTitleOpensTheAreaChooser() {
        home.findViewById(R.id.tv_title_name).performClick();
        // Tapping the news title must open the area chooser with its grid showing.
        Activity areas = Robolectric.buildActivity(ChooseAreaActivity.class, started(ChooseAreaActivity.class)).setup().get();
        assertTrue(areas.findViewById(R.id.grid_area).isShown());
    }

    /** Waits until the screen shows the text (lines joined by new lines), and asserts it. */
    private static void shows(Activity screen, String text) {
        StringBuilder shown = new StringBuilder();
        // Each poll reads the screen's current texts into shown; its content is then used as the
        // failure message.
        TestHost.await(() -> TestHost.texts(screen.getWindow().getDecorView(), shown).indexOf(text) >= 0);
        assertTrue(shown.toString(), shown.indexOf(text) >= 0);
    }

    private static boolean isDark(Activity screen) {
        TypedValue background = new TypedValue();
        screen.getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
        // Color.luminance runs from 0 for black to 1 for white. A background below 0.5, such as
        // black at 0, counts as dark.
        return Color.luminance(background.data) < 0.5f;
    }

    private static View fontRow(RecyclerView list, int position) {
        // Lays out the whole window first, so the RecyclerView has bound a holder for the
        // position; without a layout the lookup can return null.
        TestHost.layOut(list.getRootView());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The 我的 tab of the home screen, once its items are listed. */
    private View memberTab() {
        TestHost.tab(home, 4);
        TestHost.await(() -> home.findViewById(R.id.membercenter_group1) != null);
        // The root view is returned, so the caller's lookups search the whole home window.
        return home.findViewById(R.id.layout_member).getRootView();
    }

    private static void tapItem(View member, String name) {
        // Searches the four groups in order and clicks the first item whose column name matches.
        // It clicks with a null view and uses the position as the id.
        for (int id : new int[]{R.id.membercenter_group1, R.id.membercenter_group2, R.id.membercenter_group3, R.id.membercenter_group4}) {
            AdapterView<?> group = member.findViewById(id);
            for (int i = 0; i < group.getCount(); i++) {
                if (name.equals(((Column) group.getItemAtPosition(i)).getColumnName())) {
                    group.performItemClick(null, i, i);
                    return;
                }
            }
        }
        // A name found in no group fails the test with that name.
        throw new AssertionError("no item " + name);
    }

    private static Class<? extends Activity> classOf(String name) {
        try {
            // asSubclass throws ClassCastException if the named class is not an Activity.
            return Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Registers a new phone on the register screen: asks for the SMS code, types it and the password twice. */
    private String register(String password) {
        // The "139" prefix keeps these numbers apart from the 137 and 138 numbers used elsewhere.
        // The eight nanoTime digits make each number new for the server.
        String phone = "139" + String.format("%08d", System.nanoTime() % 100000000);
        Activity screen = Robolectric.buildActivity(NewRegisterActivity2.class).setup().get();
        type(screen, R.id.regist_phone, phone);
        tap(screen, R.id.regist_get_sms);
        // The code is read from the server only after the 验证码已发送 toast shows it was sent.
        TestHost.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(screen, R.id.register_sms_code, server.lastSmsCode(phone));
        type(screen, R.id.edt_regist_pwd_one, password);
        type(screen, R.id.edt_regist_pwd_two, password);
        tap(screen, R.id.btn_regist2);
        TestHost.await(screen::isFinishing);
        // Finishing together with this toast marks a completed registration.
        assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());
        return phone;
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Taps the view, then lets the main looper run (ButterKnife takes a tap again only after that). */
    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        TestHost.await(() -> true);
    }
}
