/*
 * Base for paged lists with sticky section headers and pull-to-refresh. When a view is first built
 * it shows a cached page if one exists and then refreshes from the network; otherwise it requests
 * the first page. A network response goes to responseHandler, which starts a ParserTask. That task
 * calls the subclass hooks fetchData and getParsedList, saves first-page data to the cache, and
 * passes the list to onDataLoaded. Adapter states drive paging: 1 lets onScroll load the next
 * page, 2 means no more pages, 5 shows an error. The adapter outlives view recreation, and its
 * state is kept in savedPosition.
 */
package net.galvalin.android.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

import net.galvalin.android.adapter.BaseStickyListHeaderAdapter;
import net.galvalin.android.cache.CacheManager;
import net.galvalin.android.entity.BaseEntity;
import net.galvalin.android.entity.Page;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.netstate.NetWorkUtil;
import net.galvalin.android.view.stickylist.StickyListHeadersListView;

/**
 * Extends {@link BaseTabFragment}, provides {@link StickyListHeadersListView}.
 * {@link SwipeRefreshLayout.OnRefreshListener}, {@link AbsListView.OnScrollListener}, {@link android.widget.AdapterView.OnItemClickListener} has been implemented.
 */
public abstract class StickyListHeaderFragment extends BaseTabFragment
		implements SwipeRefreshLayout.OnRefreshListener,
		AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener {

	protected SwipeRefreshLayout refreshLayout;
	protected StickyListHeadersListView listView;
	protected BaseStickyListHeaderAdapter adapter;
	protected View headerView;

	/**
	 * At most one parser runs at a time; a new response cancels the previous one.
	 */
	ParserTask parserTask;

	private AsyncTask<String, Void, Serializable> cacheTask;

	protected Page page = new Page();
	/**
	 * Holds the adapter state saved in onDestroyView, not a scroll position; -1 means nothing has
	 * been saved.
	 */
	protected int savedPosition = -1;
	/**
	 * Read from the arguments (0 when absent) and made part of the cache key.
	 */
	public int catalog = 0;
	/**
	 * No-op hook called when a refresh response arrives, before parsing starts.
	 */
	protected static void onRefreshStart() {}

	protected int getLayoutResId() {
		return R.layout.v2_swipe_refresh_stickylistheaders_listview;
	}

	protected boolean shouldLoadOnStart() {
		return true;
	}

	/**
	 * create adapter
	 */
	protected abstract BaseStickyListHeaderAdapter createAdapter();

	protected View createHeaderView() {
		return null;
	}

	protected void addHeader(final View headerView) {}

	/**
	 * A null list ends paging with state 2. A refresh first clears old items. A short page also
	 * means the end: with a limit of 20, 20 items give state 1 (more to load) and 7 items give
	 * state 2.
	 */
	protected void onDataLoaded(List<?> list) {
		if (list == null) {
			adapter.setState(2);
		} else {

			if (page.isRefresh()) {
				adapter.clearItems();
			}
			if (list.size() < page.getLimit()) {
				adapter.addItems(list);
				adapter.setState(2);
			} else {
				adapter.addItems(list);
				adapter.setState(1);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle arguments = getArguments();
		if (arguments != null) {
			catalog = arguments.getInt("BUNDLE_KEY_CATALOG");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(getLayoutResId(), container, false);

		setupViews(view);

		return view;
	}

	/**
	 * If the adapter survived a view rebuild, it is only reattached and its saved state restored.
	 * Otherwise a new adapter is created, and data comes from the cache or from the network.
	 */
	@Override
	protected void setupViews(View view) {
		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_refresh);
		refreshLayout.setColorSchemeResources(R.color.colorPrimary);
		refreshLayout.setOnRefreshListener(this);

		listView = (StickyListHeadersListView) view.findViewById(R.id.listView);
		listView.setOnItemClickListener((AdapterView.OnItemClickListener) this);
		listView.setOnScrollListener((AbsListView.OnScrollListener) this);

		headerView = createHeaderView();

		if (adapter != null) {
			if (headerView != null) {
				listView.addHeaderView(headerView);
				addHeader(headerView);
			}
			listView.setAdapter(adapter);
			if (savedPosition != -1) {
				adapter.setState(savedPosition);
			}
		} else {
			adapter = createAdapter();
			if (headerView != null) {
				listView.addHeaderView(headerView);
				addHeader(headerView);
			}
			listView.setAdapter(adapter);

			final String cacheKey = buildCacheKey();
			if (CacheManager.isCached(getActivity(), cacheKey)) {
				cancelCacheTask();
				// CacheTask shows the cached page and then calls onRefresh, so fresh network data
				// replaces it.
				cacheTask = new CacheTask(getActivity()).execute(cacheKey);
			} else {
				if (shouldLoadOnStart()) {
					page.initPage();
					requestData();
				}
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (adapter != null) {
			// The adapter is kept after the view is gone; saving its state lets setupViews restore
			// it.
			savedPosition = adapter.getState();
		}
	}

	@Override
	public void onDestroy() {
		cancelCacheTask();
		cancelParserTask();
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Loads the next page when the last row is visible, the list is not empty, page is in its
		// stopped state (set by hideLoading) and the adapter state is 1.
		if (adapter != null && adapter.getItemCount() > 0 && listView.getLastVisiblePosition() == listView.getCount() - 1 && page.isStop()) {
			if (adapter.getState() == 1) {
				page.loadPage();
				requestData();
			}
		}
	}

	/**
	 * 显示下拉刷新
	 */
	public final void showRefreshing() {
		listView.scrollToTop();
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(true);
		}
	}

	@Override
	public void onRefresh() {
		page.initPage();
		requestData();
	}


	protected String getCacheName() {
		return null;
	}

	private String buildCacheKey() {
		// For example, name "news", catalog 3, page 1 and limit 20 give "news3_1_20", so each
		// catalog and page size is cached separately.
		return new StringBuffer(getCacheName()).append(catalog).append("_").append(page.getP()).append("_").append(page.getLimit()).toString();
	}

	protected void loadRemoteData() {}

	/**
	 * 请求网络数据
	 */
	private void requestData() {
		// Without an activity or a network, no request is made; the error state is shown and
		// paging stops.
		if (mActivity != null && NetWorkUtil.isNetworkAvailable(mActivity)) {
			loadRemoteData();
		} else {
			showError();
			hideLoading();
		}
	}

	protected BaseEntity fetchData(String cacheKey) throws Exception {
		return null;
	}

	private void cancelCacheTask() {
		if (cacheTask != null) {
			cacheTask.cancel(true);
			cacheTask = null;
		}
	}

	/**
	 * show error.
	 */
	protected final void showError() {
		adapter.setState(5);
	}

	/**
	 * hide all loading.
	 */
	protected final void hideLoading() {
		refreshLayout.setRefreshing(false);
		// Puts page into the stopped state that onScroll needs before it loads more.
		page.stop(0, 0);
	}

	protected List<?> getParsedList() {
		return null;
	}

	protected BaseEntity parseCache(Serializable data) {
		return null;
	}

	/**
	 * 保存数据
	 */
	private class SaveCacheTask extends AsyncTask<Void, Void, Void> {
		/**
		 * The context is weakly held so the background save does not keep the activity alive.
		 */
		private final WeakReference<Context> contextRef;
		private final Serializable entity;
		private final String cacheKey;

		private SaveCacheTask(Context context, Serializable entity, String key) {
			this.contextRef = new WeakReference<Context>(context);
			this.entity = entity;
			this.cacheKey = key;
		}

		@Override
		protected Void doInBackground(Void... params) {
			CacheManager.saveObject(contextRef.get(), entity, cacheKey);
			return null;
		}

	}

	/**
	 * parse data
	 */
	class ParserTask extends AsyncTask<Void, Void, String> {
		private final String cacheKey;
		private boolean failed;
		private List<?> result;

		/**
		 * Receives the raw response text, which goes to fetchData as its argument.
		 */
		public ParserTask(String absolutePath) {
			this.cacheKey = absolutePath;
		}

		@Override
		protected String doInBackground(Void... params) {
			return parseInBackground();
		}

		@Override
		protected void onPostExecute(String zcode) {
			super.onPostExecute(zcode);
			if (failed) {
				showError();
			} else {
				onDataLoaded(result);
			}
			hideLoading();
		}

		/**
		 * Only a successful, ok response for a refresh (first page) is saved to the cache. Any
		 * exception marks the task failed, and onPostExecute then shows the error state instead of
		 * data.
		 */
		private String parseInBackground() {
			try {
				final BaseEntity data = fetchData(cacheKey);
				if (data != null && data.isOk()) {
					if (page.isRefresh()) {
						new SaveCacheTask(getActivity(), data, buildCacheKey()).execute();
					}
				}

				result = getParsedList();

			} catch (Exception e) {
				failed = true;
			}
			return null;
		}

	}

	private class CacheTask extends AsyncTask<String, Void, Serializable> {
		private final WeakReference<Context> contextRef;

		private CacheTask(Context context) {
			contextRef = new WeakReference<Context>(context);
		}

		@Override
		protected Serializable doInBackground(String... params) {
			final String key = params[0];
			final Serializable serializable = CacheManager.loadObject(contextRef.get(), key);
			// parseCache fills the subclass state that getParsedList reads in onPostExecute; a
			// null result shows the error state.
			return serializable == null ? null : parseCache(serializable);
		}

		@Override
		protected void onPostExecute(Serializable data) {
			super.onPostExecute(data);
			if (data != null) {
				onDataLoaded(getParsedList());
			} else {
				showError();
			}
			hideLoading();
			onRefresh();
		}

	}

	protected AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {

		@Override
		public final void onSuccess(String content) {
			super.onSuccess(content);
			// Responses arriving after the fragment is detached are dropped, since showing them
			// needs an attached fragment.
			if (isAdded()) {
				if (page.isRefresh()) {
					onRefreshStart();
				}

				cancelParserTask();
				// Cancelling the old parser first means only the latest response's parse delivers
				// data.
				parserTask = new ParserTask(content);
				parserTask.execute();
			}
		}

		@Override
		public final void onFailure(Throwable error) {
			super.onFailure(error);
			if (isAdded()) {
				showError();
				hideLoading();
			}
		}
	};

	final void cancelParserTask() {
		if (parserTask != null) {
			parserTask.cancel(true);
			parserTask = null;
		}
	}

}
