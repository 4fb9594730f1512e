/*
 * Shows a paged list of articles for one column id taken from the fragment arguments. When the
 * view is created, and again on pull-to-refresh, ArticleLoadTask resets offset and fetches the
 * columns and the first 20 articles in the background. It then builds the adapter and footer on
 * the main thread. Reaching the list bottom calls loadNextData, which loads the next page directly
 * inside that callback with no task and appends it. The task thread and the list callbacks share
 * offset, hasMore, refreshing and articles.
 */
package com.galvovex.xintianshui.politicalSituation.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.core.network.api.ApiClient;
import com.galvovex.xintianshui.common.FileUtils;
import com.galvovex.xintianshui.common.MapUtils;
import com.galvovex.xintianshui.bean.Column;
import com.galvovex.xintianshui.home.callback.HomeView;
import com.galvovex.xintianshui.home.bean.InsertModuleBean;
import com.galvovex.xintianshui.home.column.NewsListPresenter2;
import com.galvovex.xintianshui.memberCenter.event.MemberEvents;
import com.galvovex.xintianshui.politicalSituation.adapter.CachedMapListAdapter;
import com.galvovex.xintianshui.widget.ListViewOfNews;
import com.galvovex.xintianshui.widget.LoadMoreFooter;

import java.util.ArrayList;
import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;

/**
 * NewApi lint warnings are silenced for the whole class; the one newer call, executeOnExecutor, is
 * guarded by an SDK version check.
 */
@SuppressLint("NewApi")
public class PoliticalSituationFragment extends Fragment implements HomeView{
	private Context context;
	private Activity activity;
	private String logTag = "PoliticalSituationFragment";
	@Bind(R.id.polits_newslist)
	ListViewOfNews listView;
	@Bind(R.id.polits_progress)
	MaterialProgressBar progressView;
	@Bind(R.id.home_top_right)
	ImageView homeTopRightBtn;
	private CachedMapListAdapter adapter;
	private ReaderApplication application = null;
	/**
	 * The column id from the arguments, or 0 when absent; it is passed as two separate parameters
	 * of every article fetch.
	 */
	private int attId = 0;
	private String columnName;
	private String parentColumnName = "";
	private ArrayList<Column> columns = new ArrayList<Column>();
	private ArrayList<HashMap<String,String>> articles = new ArrayList<HashMap<String,String>>();
	/**
	 * True while a pull-to-refresh load runs; it keeps the list visible and blocks paging.
	 */
	private boolean refreshing = false;
	private LoadMoreFooter footerView = null;
	/**
	 * Set only after a full page arrives and the page after it turns out to be non-empty.
	 */
	private boolean hasMore;
	/**
	 * Start index of the next page to request; it grows by 20 only when a full page of 20 came
	 * back.
	 */
	private int offset = 0;
	@Bind(R.id.tv_home_title)
	View tvTitle;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		activity = getActivity();
		// Requires an attached activity whose application object is a ReaderApplication, otherwise
		// the cast fails.
		application = (ReaderApplication) activity.getApplicationContext();
		loadArguments();
	}
	private void loadArguments() {
		// The bundle is used without a null check, so arguments must be set before the fragment is
		// created.
		Bundle bundle = getArguments();
		attId = bundle.containsKey("thisAttID") ? bundle.getInt("thisAttID") : 0;
		parentColumnName = bundle.containsKey("theParentColumnName") ? bundle
				.getString("theParentColumnName") : "";
        // getString can still return null if the key maps to null; in that case columnName stays
        // null.
        if (parentColumnName != null) {
            parentColumnName = parentColumnName.trim();
            columnName = parentColumnName;
        }
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.politicalsituation, container,false);
		// Binding must come before initViews, which uses the bound fields.
		ButterKnife.bind(this,v);
		initViews(v);
		ArticleLoadTask loadTask = new ArticleLoadTask();
        // From Honeycomb on, execute() runs tasks one at a time on a shared serial executor, so
        // newer versions use the thread pool to keep this load from queuing behind other tasks.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR1)
        {
        	loadTask.execute();
        }
        else
        {
        	loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }	
		return v;
	}
	private void initViews(View v){
		tvTitle.setVisibility(View.GONE);
		homeTopRightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button only posts a columns-updated event on the default bus; any reaction
				// is up to its subscribers.
				EventBus.getDefault().post(new MemberEvents.ColumnsUpdatedEvent(true));
			}
		});

		// One footer is created per view; showArticles and loadNextData add and remove it as
		// hasMore changes.
		footerView = new LoadMoreFooter(context);
			footerView.setTextView(context.getString(R.string.newslist_more_text));
			footerView.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
			footerView.setBackgroundResource(R.drawable.list_footer_view_bg);
			listView.setonRefreshListener(new ListViewOfNews.OnRefreshListener() {

				@Override
				public void onRefresh() {
					// Set before the task starts so that onPreExecute leaves the list visible and
					// loadNextData pauses until showArticles clears it.
					refreshing = true;
					ArticleLoadTask loadTask = new ArticleLoadTask();
					if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR1)
			        {
			        	loadTask.execute();
			        }
			        else
			        {
			        	loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			        }		
				}
			});

			listView.setOnGetBottomListener(new ListViewOfNews.OnGetBottomListener() {

				@Override
				public void onGetBottom() {
					loadNextData();
				}		
			});
	}
	/**
	 * Requests page offset..offset+19 and reads it back through getArticles with the cache
	 * directory. If the page is full, it prefetches the following page to settle hasMore. Example:
	 * at offset 0 with 20 items, offset becomes 20 and items 20..39 are checked. At offset 0 with
	 * 13 items, offset stays 0 and hasMore is false. A null result leaves both unchanged.
	 */
	public ArrayList<HashMap<String, String>> loadHeaderArticles(){
		Log.e(">>>>>>政情", ">>>>>>请求--getHeaderArticles");
		ApiClient.fetchArticles(context, application.serverUrl, offset, attId, 20, attId,ReaderApplication.defaultSiteId);
		ArrayList<HashMap<String, String>> datalist = ApiClient.getArticles(context,offset,20,FileUtils.getCacheDir(), attId);

		if(datalist != null) {
			if (datalist.size() == 20) {
				offset += 20;
				// prefetch the next page to find out whether more articles exist
				ApiClient.fetchArticles(context, application.serverUrl, offset, attId, 20, attId, ReaderApplication.defaultSiteId);
				ArrayList<HashMap<String, String>> dataNext = ApiClient.getArticles(context, offset, 20, FileUtils.getCacheDir(), attId);

				if (dataNext != null && dataNext.size() > 0) hasMore = true;
				else hasMore = false;
			} else hasMore = false;
		}
		return datalist;
	}
	
	/**
	 * Same paging rule as loadHeaderArticles, starting from the current offset. Example: offset 20
	 * with a full page moves to 40 and probes 40..59. The prefetched page is requested again at
	 * that same offset on the next call.
	 */
	public ArrayList<HashMap<String, String>> loadMoreArticles(int startMakerId){
		ApiClient.fetchArticles(context, application.serverUrl, offset, attId, 20, attId, ReaderApplication.defaultSiteId);
		ArrayList<HashMap<String, String>> datalist = ApiClient.getArticles(context,offset, 20,FileUtils.getCacheDir(),attId);
		
		if(datalist != null){
			if(datalist.size() == 20) {
				offset = offset + 20;

				ApiClient.fetchArticles(context, application.serverUrl, offset, attId, 20, attId,ReaderApplication.defaultSiteId);
				ArrayList<HashMap<String, String>> dataNext = ApiClient.getArticles(context,offset, 20,FileUtils.getCacheDir(),attId);
				
				if(dataNext != null && dataNext.size()>0) hasMore = true;
				else hasMore = false;
			}else{
				hasMore = false;
			}
		}
		return datalist;
	}
	protected void loadNextData() {
		Log.e(">>>>>政情", ">>>>>>请求getNextData");
		ReaderApplication.IS_DEBUG_MODE=true;
        // Paging stops once hasMore is false, so the bottom listener does nothing further. While a
        // pull-to-refresh loads in the background, which resets offset and articles, it waits too.
        if(hasMore && !refreshing){
        	footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
        	footerView.setProgressVisibility(View.VISIBLE);
        	ArrayList<HashMap<String, String>> datas =  new ArrayList<HashMap<String, String>>();
        	// With no loaded articles, datas stays empty and nothing is appended.
        	if(articles != null && articles.size() >0) {
        		datas = loadMoreArticles(MapUtils.getInt(articles.get(articles.size()-1), "id"));
        	}
        	if(datas != null && articles != null)articles.addAll(datas);
        	adapter.setData(articles);
        	adapter.notifyDataSetChanged();
        	listView.onGetBottomComplete();
        	footerView.setTextView(context.getString(R.string.newslist_more_text));
        	footerView.setProgressVisibility(View.GONE);
            
        	// The footer count check assumes this footer is the only one, so it is never added
        	// twice.
        	if(!hasMore){
				listView.removeFooterView(footerView);
			}else{	
				if(listView.getFooterViewsCount() != 1) listView.addFooterView(footerView);
			}
        }
		
	}


	@Override
	public void showHomeData(ArrayList<HashMap<String,String>> banners, ArrayList<HashMap<String,String>> headlineList) {
		showHomeDataWithModules(banners,headlineList,null);
	}
	@Override
	public void showHomeDataWithModules(ArrayList<HashMap<String,String>> banners, ArrayList<HashMap<String,String>> headlineList, java.util.List<InsertModuleBean> insertModuleLists) {
		// Only the first banner is used, as the adapter's selected map; headlines and insert
		// modules are ignored here.
		if (banners!=null&&banners.size()>0){
			adapter.setSelectedMap(banners.get(0));
		}
	}

	/**
	 * These HomeView callbacks are left empty because the fragment drives its own loading through
	 * ArticleLoadTask.
	 */
	@Override
	public void showWarning(String msg) {

	}

	@Override
	public void setLastDocId(int docId) {

	}

	@Override
	public void showHasMore(boolean hasMore) {

	}

	@Override
	public void showError(String msg) {

	}

	@Override
	public void appendItems(ArrayList<HashMap<String, String>> items) {

	}

	@Override
	public void showLoading() {

	}

	@Override
	public void showNetError() {

	}

	@Override
	public void finishLoading() {

	}

	/**
	 * Loads the first page. onPreExecute and onPostExecute run on the main thread, and
	 * doInBackground on a worker thread.
	 */
	private class ArticleLoadTask extends AsyncTask<Void, Void, ArrayList<HashMap<String, String>>>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// Reset on the main thread before the background fetch, so a refresh restarts paging
			// from the top.
			offset = 0;
			// A first load swaps the list for the spinner; a refresh keeps the list on screen for
			// its own indicator.
			if(!refreshing) {
				progressView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
		}

		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(
				Void... params) {
			ApiClient.fetchColumns(context, application.serverUrl, 0, ReaderApplication.defaultSiteId, attId);
			// The column list is read after fetching; showArticles later uses its second entry.
			columns = ApiClient.getColumns(context, ReaderApplication.defaultSiteId,attId);
			ReaderApplication.IS_DEBUG_MODE=true;
			// Replaces the shared list with the first page, which may be null.
			articles = loadHeaderArticles();
			return articles;
		}

		@Override
		protected void onPostExecute(
				ArrayList<HashMap<String, String>> result) {
			showArticles(result);
		}
		
		/**
		 * The parameter shadows the articles field and holds the same list that doInBackground
		 * stored.
		 */
		protected void showArticles(ArrayList<HashMap<String, String>> articles){
			Log.e(">>>>>>>政情结果", ">>>>>>>政情详情结果 ："+ articles);
			if(refreshing) {
				refreshing = false;
				listView.onRefreshComplete();
			}
			if(listView.getFooterViewsCount() != 1) listView.addFooterView(footerView);

			if(articles != null && articles.size() > 0){
				// A new adapter is built on each successful load, replacing the previous one.
				adapter = new CachedMapListAdapter(context, application, articles,parentColumnName,attId);
				if(application.subscribedColumns != null){
					for(Column col : application.subscribedColumns){
						// Every subscribed column with style index 108 gets a presenter that is
						// created and released at once and is set on the adapter; the last match
						// wins.
						if(col.getColumnStyleIndex() ==108){
							NewsListPresenter2 presenter = new NewsListPresenter2(context, PoliticalSituationFragment.this, col,attId, application);
							presenter.release();
							adapter.setColumn(col);
						}
					}
				}
				// The second column is set only when at least two columns exist.
				if(columns != null && columns.size()>1) {
					adapter.setSecondColumn(columns.get(1));
				}
				listView.setAdapter(adapter);
				if(hasMore)footerView.setTextView(context.getString(R.string.newslist_more_text));
				else{
					// When there is no further page, the footer just added is removed again.
					listView.removeFooterView(footerView);
				}
			}
			else{
				// On a null or empty result the previous adapter, if any, stays in place.
				Toast.makeText(context, "没有数据", Toast.LENGTH_SHORT).show();
			}
			// Runs on both paths so the spinner never stays up after a load.
			progressView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
		
	}

}
