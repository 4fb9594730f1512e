/*
 * Hosts a WebView that opens pages through the SSO simpleLogin address, carrying the device id and
 * the current token and uid, so the page opens under the current login. Sticky EventBus handlers
 * reload the page as anonymous on logout and with the new account on an account change. A link
 * containing "redirect.app" stores its query in redirectQuery. When logged in, the link is
 * completed at once through sso/login with the token. Otherwise the login screen opens, and the
 * next AccountEvent finishes the redirect. Registration happens in loadInitialUrl and
 * unregistration in onDestroy.
 */
package com.galvovex.xintianshui.home.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.base.WebViewBaseFragment;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.memberCenter.event.MemberEvents;
import com.galvovex.xintianshui.memberCenter.ui.NewLoginActivity;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeSSOWebViewFragment extends WebViewBaseFragment {
	private String initialUrl;
	@Bind(R.id.fl_home_webview)
	FrameLayout flHomeWebview;
	@Bind(R.id.pro_newslist)
	MaterialProgressBar proNewslist;
	@Bind(R.id.imgbtn_webview_back)
	ImageButton imgbtnWebviewBack;
	@Bind(R.id.url)
	TextView urlText;
	private int attId = 0;
	private String currentUrl;
	private final String tag = "HomeSSOWebViewFragment";

	@Override
	protected int getLayoutId() {
		return R.layout.home_webview_fragment;
	}

	@Override
	protected void parseArguments(Bundle args) {
		// attId keeps 0 unless thisAttID is present. Here it is read as an int.
		initialUrl = args.getString("url");
		if (args.containsKey("thisAttID")) {
			attId = args.getInt("thisAttID");

		}

	}

	@Override
	protected void initData() {

	}

	@Override
	public void showLoading() {
		proNewslist.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideLoading() {
		proNewslist.setVisibility(View.GONE);
	}

	@Override
	public void showWarning(String message) {
		proNewslist.setVisibility(View.GONE);
	}

	@Override
	public void showNetError() {
		proNewslist.setVisibility(View.GONE);
	}

	@Override
	public void showError(String message) {
		proNewslist.setVisibility(View.GONE);
	}

	@Override
	protected void loadInitialUrl() {
		// Registering here delivers any sticky events already posted, so the login handlers can
		// run as soon as the first page loads.
		EventBus.getDefault().register(this);
		currentUrl = buildSsoUrl(initialUrl, getLoginAccount());
		webView.loadUrl(currentUrl);
	}

	@Override
	protected void initViewsAndEvents() {
		super.initViewsAndEvents();
		webView.setWebViewClient(new UrlWebViewClient());
		webView.setWebChromeClient(new ProgressChromeClient());
		// The WebView is added to the container only after its clients are set, so the first load
		// is already tracked.
		flHomeWebview.addView(webView);

	}


	@OnClick(value = {R.id.imgbtn_webview_back})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.imgbtn_webview_back:
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					imgbtnWebviewBack.setVisibility(View.VISIBLE);
				}
				break;
		}
	}

	/**
	 * Clearing history stops back navigation into signed-in pages. The page is then reloaded
	 * through SSO with an empty token and uid.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void loginout(MemberEvents.LogoutEvent2 emptyEvent) {
		webView.clearHistory();
		currentUrl = buildSsoUrl(initialUrl, null);
		webView.loadUrl(currentUrl);
	}

	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void refreshLoginInfo(MemberEvents.AccountEvent accountEvent) {
		// With no pending redirect, the current page is reloaded through SSO with the new account.
		// If the current page is itself a simpleLogin address, initialUrl is wrapped instead, so
		// SSO URLs are not nested inside each other.
		if (StringUtils.isBlank(redirectQuery)) {
			if (!StringUtils.isBlank(currentUrl)) {
				currentUrl = buildSsoUrl(currentUrl.startsWith(getString(R.string.sso_address) + "/sso/simpleLogin") ? initialUrl : currentUrl, accountEvent.account);
				webView.loadUrl(currentUrl);
			}

		} else {
			// A pending redirect from a redirect.app link finishes here once login has produced an
			// account.
			loadSsoUrlWithToken(accountEvent.account);
		}


	}

	String redirectQuery = "";

	private void loadSsoUrlWithToken(Account account) {
		if (!StringUtils.isBlank(redirectQuery)) {
			// Because the stored query already starts with "?", the token, device id and uid are
			// appended with "&".
			currentUrl = getString(R.string.sso_address) + "/sso/login" + redirectQuery + "&token=" + account.getMember().getToken() + "&devid=" + app.androidId + "&uid=" + account.getMember().getUid();
			webView.loadUrl(currentUrl);
		}
		// It is cleared even when nothing was loaded, so each redirect is used once at most.
		redirectQuery = null;
	}


	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void initListeners() {

	}

	private String buildSsoUrl(String redirectUrl, Account account) {

		// Without an account, the token and uid are sent as empty values.
		String uid, token;
		uid = "";
		token = "";
		if (account != null) {
			token = account.getMember().getToken();
			uid = account.getMember().getUid();
		}
		// Only redirectUrl is encoded, so its own query parameters do not merge into the SSO
		// parameters.
		String ssoUrl = getString(R.string.sso_address) + "/sso/simpleLogin?code=wz&devid=" + app.androidId + "&token=" + token + "&uid=" + uid + "&redirectUrl=" + Uri.encode(redirectUrl);
		// the built URL carries the login token, so only the redirect target is logged
		Log.i("HomeSSOWebViewFragment", "simpleLogin redirectUrl=" + redirectUrl);
		return ssoUrl;
	}

	private class ProgressChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// The bar hides only at 100 percent, so any partial progress shows it again.
			if (newProgress == 100) {
				proNewslist.setVisibility(View.GONE);
			} else {
				proNewslist.setVisibility(View.VISIBLE);
			}
		}

	}

	private class UrlWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			currentUrl = url;
			urlText.setText(currentUrl);
			Log.i(tag, tag + "-shouldOverrideUrlLoading-url-" + currentUrl);
			// An .apk link is handed to the system with ACTION_VIEW instead of being loaded in the
			// page.
			if (currentUrl.endsWith(".apk")) {
				Uri uri = Uri.parse(currentUrl);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			} else if (currentUrl.contains("redirect.app")) {
				redirectQuery = currentUrl.substring(currentUrl.indexOf("?"));
				//检测是否登录，没有登录则登录，否则传递token等信息给sso，获取到跳转链接
				boolean isLogin = ReaderApplication.isLoggedIn;

				if (isLogin) {
					loadSsoUrlWithToken(getLoginAccount());
				} else {
					Intent intent = new Intent(getActivity(), NewLoginActivity.class);
					startActivity(intent);
				}
			} else {
				if (currentUrl.startsWith("http://") || currentUrl.startsWith("https://")) {
					webView.loadUrl(currentUrl);
				}
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// The back button is visible only while the WebView has history to go back to.
			imgbtnWebviewBack.setVisibility(webView.canGoBack() ? View.VISIBLE : View.GONE);
		}

	}
}
