/*
 * Serves one screen for several member pages, chosen by an integer "mctype" read from the bundle
 * given to handleIntentExtras. initListeners sets the title for that type and, if the container is
 * empty, adds the matching fragment along with any arguments it needs. Types 1, 4, 7, 8, 9, 10,
 * 5001 and 5002 each have a title and a fragment. Any other value leaves the title null and the
 * container empty.
 */
package com.galvovex.xintianshui.memberCenter.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.base.BaseActivity;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.home.ui.newsFragments.MyQuizFragmentV2;
import com.galvovex.xintianshui.home.ui.newsFragments.NewsColumnListFragment;
import com.galvovex.xintianshui.memberCenter.ui.fragments.MyCollectionFragment;
import com.galvovex.xintianshui.memberCenter.ui.fragments.MyCommentListFragment;
import com.galvovex.xintianshui.memberCenter.ui.fragments.MyOrderListFragment;
import com.galvovex.xintianshui.question.ui.QuestionMyAskFragment;
import com.galvovex.xintianshui.question.ui.QuestionColumnListFragment;

/**
 * 评论、收藏、消息、关注、提问、订单等页面统一入口
 */
public class MyMemberCenterActivity extends BaseActivity {

	private Bundle arguments = null;

	@Bind(R.id.tv_home_title)
	TextView tvHomeTitle;
	private int mcType;
	private FragmentManager fragmentManager;

	@Override
	protected int getLayoutId() {
		return R.layout.member_center_activity_fullscreen;
	}

	@Override
	protected boolean isFullScreen() {
		return false;
	}

	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	protected String getHomeTitle() {
		return "个人中心";
	}

	@Override
	protected void handleIntentExtras(Bundle savedInstanceState) {
		arguments = savedInstanceState;
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initListeners() {
		// Requires handleIntentExtras to have stored a non-null bundle first. The default 0
		// matches no type.
		mcType = arguments.getInt("mctype", 0);
		fragmentManager = getSupportFragmentManager();
		setTitleForType(mcType);
		showFragmentForType(mcType);
	}

	/**
	 * 根据类型设置标题
	 * @param type
	 */
	private void setTitleForType(int type) {
		String title = null;
		switch (type) {
			case 1:
				title = "我的评论";
				break;
			case 4:
				title = "我的收藏";
				break;
			case 7:
				title = "系统消息";
				break;
			case 8:
				title = "我的关注";
				break;
			case 9:
				title = "我的提问";
				break;
			case 10:
				title = "我的订单";
				break;
			case 5001:
				title = "我的拍客";
				break;
			case 5002:
				title = "爆料";
				break;
		}
		tvHomeTitle.setText(title);
	}

	/**
	 * 根据类型显示对应的fragment
	 * @param type
	 */
	private void showFragmentForType(int type) {
		// If the activity is recreated and the manager has already restored a fragment into the
		// container, no second fragment is added.
		Fragment fragment = fragmentManager.findFragmentById(R.id.fl_member_center_container);
		if (fragment == null) {

			switch (type) {

				case 1://评论
					fragment = new MyCommentListFragment();
					break;
				case 4://收藏
					fragment = new MyCollectionFragment();
					break;
				case 7://系统消息
				{
					// System messages reuse the column list screen, passing a Column named 系统消息
					// and a parent column id of 0 as arguments.
					fragment = new NewsColumnListFragment();
					Bundle bundle = new Bundle();

					Column column = new Column();
					column.setColumnName("系统消息");
					column.columnId = 71;
					column.columnStyle = "";
					bundle.putInt("theParentColumnID", 0);
					bundle.putString("theParentColumnName", "系统消息");
					bundle.putSerializable("column", column);
					fragment.setArguments(bundle);
					break;
				}
				case 8://我的关注
				{
					// Following reuses the question column list, with isMyFollow set to true.
					fragment = new QuestionColumnListFragment();
					Bundle bundle = new Bundle();
					bundle.putBoolean("isMyFollow", true);
					fragment.setArguments(bundle);
					break;
				}
				case 9://我的提问
					fragment = new QuestionMyAskFragment();
					break;
				case 10://我的订单
					fragment = new MyOrderListFragment();
					break;
				case 5001://我的拍客
					fragment = new MyQuizFragmentV2();
					// Types 5001 and 5002 share MyQuizFragmentV2 and differ only in the "type"
					// argument they pass.
					Bundle bundle = new Bundle();
					bundle.putInt("type", 5001);
					fragment.setArguments(bundle);
					break;
				case 5002://爆料
					fragment = new MyQuizFragmentV2();
					Bundle bundle2 = new Bundle();
					bundle2.putInt("type", 5002);
					fragment.setArguments(bundle2);
					break;
			}
			// The fragment is still null when the type matched no case, and then nothing is added.
			if(fragment != null) {
				fragmentManager.beginTransaction().add(R.id.fl_member_center_container, fragment).commit();
			}
		}
	}

	
}
