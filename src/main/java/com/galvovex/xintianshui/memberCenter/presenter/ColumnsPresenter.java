/*
 * Loads the member-center column list from a bundled asset and shows it, and separately fetches a
 * JSON message for the signed-in user on a background thread. release starts the asset path; the
 * first column with style index 301 found there is stored on the application as homeColumn and its
 * id cached, so other code can find it without reparsing. Both paths report through
 * view.showMessage, the asset path always with null.
 */
package com.galvovex.xintianshui.memberCenter.presenter;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.api.ApiClient;
import com.galvovex.lib_framework.storage.cache.CacheManager;
import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.memberCenter.view.AccountInfoView;
import com.galvovex.xintianshui.util.GsonUtil;
import com.galvovex.xintianshui.welcome.beans.ColumnsResponse;
import com.galvovex.xintianshui.welcome.presenter.BasePresenter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ColumnsPresenter implements BasePresenter {

	private AccountInfoView view;
	private Context context;
	private ReaderApplication application;
	private Column column;

	public CacheManager cache;

	public ColumnsPresenter(Context context, AccountInfoView view, ReaderApplication application, Column column) {
		this.context = context;
		this.view = view;
		this.column = column;
		this.application = application;
		cache = CacheManager.getInstance(ReaderApplication.instance2);
	}

	@Override
	public void release() {
		view.showLoading();

		loadColumnsFromAssets();
	}

	public void loadColumnsFromAssets() {
		AssetManager assetManager = context.getAssets();
		String data = null;
		InputStream in = null;
		try {
			in = assetManager.open("membercenter_jb.js");
			// The buffer is sized from available() and filled by one read, then decoded as UTF-8;
			// on an IOException data stays null and the stream is still closed in finally.
			byte[] bytes = new byte[in.available()];
			in.read(bytes);
			data = new String(bytes, "utf8");
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		ColumnsResponse result = GsonUtil.fromJson(data, ColumnsResponse.class);
		if (result != null) {
			// finishLoading is reached only when the parsed response has a non-null column list.
			view.showMessage(null);
			if (result.columns != null) {
				saveMessageTreeColumn(result.columns);
				view.showColumns(result.columns);
				view.finishLoading();
			}
		}
	}

	private void saveMessageTreeColumn(ArrayList<Column> columns) {
		for (Column column : columns) {
			// Only the first match is taken, because the loop breaks after storing it.
			if (301 == column.getColumnStyleIndex()) {
				application.homeColumn = column;
				cache.put("messageTreeColumnId", column.getColumnId());
				break;
			}
		}
	}

	public void loadUserColumns() {
		Account account = application.getAccount();

		String uid;
		try {
			// Any exception here, such as a missing account or member, falls back to uid "0",
			// which is not blank and so still triggers the request.
			uid = account.getMember().getUserid();

		} catch (Exception ex) {
			ex.printStackTrace();
			uid = "0";
		}

		if (StringUtils.isBlank(uid)) {
			view.showMessage(null);
		} else {

			new AsyncTask<String, Object, String>() {

				@Override
				protected String doInBackground(String... params) {
					return requestSign(params);
				}

				@Override
				protected void onPostExecute(String result) {
					showResult(result);
				}

				protected String requestSign(String... destId) {
					String tag = "xy";
					String json = ApiClient.sendRequest(tag, destId[0]);
					return json;
				}

				protected void showResult(String json) {
					if (StringUtils.isBlank(json)) {
						view.showMessage(null);
					} else {
						view.showMessage(json);
					}
				}
			}.execute(uid);
		}
	}
}
