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
import android.widget.ListView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.cache.CacheManager;
import net.galvalin.android.entity.BaseEntity;
import net.galvalin.android.entity.Page;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.netstate.NetWorkUtil;

/**
 * Base for pull-to-refresh lists, the ListView sibling of ExpandBaseListFragment: cached data is
 * shown first, pages come from the network and are parsed off the main thread, and more pages
 * load as the user scrolls to the end.
 */
public abstract class BaseListFragment extends BaseTabFragment implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	protected ListView listView;
	protected ListBaseAdapter adapter;
	protected SwipeRefreshLayout refreshLayout;

	private AsyncTask<String, Void, Serializable> cacheTask;
	private ParserTask parserTask;

	/** Adapter state carried across view recreation; -1 means nothing was saved. */
	protected int savedState = -1;
	protected int catalog = 0;
	protected Page page = new Page();

	protected AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(String content) {
			super.onSuccess(content);
			if (isAdded()) {
				cancelParserTask();
				parserTask = new ParserTask(content);
				parserTask.execute();
			}
		}

		@Override
		public void onFailure(Throwable error) {
			super.onFailure(error);
			if (isAdded()) {
				onError(error == null ? null : error.getMessage());
				onLoadComplete();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			catalog = bundle.getInt("BUNDLE_KEY_CATALOG");
		}
	}

	protected int getLayoutId() {
		return R.layout.v2_swipe_refresh_listview;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(getLayoutId(), container, false);
		setupViews(root);
		return root;
	}

	/** Subclasses may add list headers before calling this, as the adapter is set here. */
	@Override
	protected void setupViews(View root) {
		super.setupViews(root);
		refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.srl_refresh);
		refreshLayout.setColorSchemeResources(R.color.colorPrimary);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refresh();
			}
		});
		listView = (ListView) root.findViewById(R.id.listView);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);

		// An adapter that outlived its view is reattached with the saved state instead of being
		// reloaded.
		if (adapter != null) {
			listView.setAdapter(adapter);
			if (savedState != -1) {
				adapter.setState(savedState);
			}
		} else {
			adapter = createAdapter();
			listView.setAdapter(adapter);
			final String cacheKey = buildCacheKey();
			if (CacheManager.isCached(getActivity(), cacheKey)) {
				cancelCacheTask();
				cacheTask = new CacheTask(getActivity()).execute(cacheKey);
			} else {
				page.initPage();
				loadData();
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (adapter != null) {
			savedState = adapter.getState();
		}
	}

	@Override
	public void onDestroy() {
		cancelCacheTask();
		cancelParserTask();
		super.onDestroy();
	}

	protected abstract ListBaseAdapter createAdapter();

	protected String getCachePrefix() {
		return "";
	}

	protected void loadFromNetwork() {
	}

	protected BaseEntity parseEntity(String response) throws Exception {
		return null;
	}

	protected BaseEntity entityFromCache(Serializable serializable) {
		return null;
	}

	protected List<?> getEntityList() {
		return null;
	}

	/** A full page leaves state 1, the only state in which scrolling to the end loads more. */
	protected void showList(List<?> list) {
		if (list == null) {
			adapter.setState(2);
			return;
		}
		if (page.isRefresh()) {
			adapter.clearItems();
		}
		adapter.addItems(list);
		adapter.setState(list.size() < page.getLimit() ? 2 : 1);
	}

	protected void onError(String message) {
		adapter.setState(5);
	}

	/** Stops the spinner and records the ids of the first and last rows for paging. */
	protected void onLoadComplete() {
		refreshLayout.setRefreshing(false);
		int sinceId = 0;
		int maxId = 0;
		if (adapter.getItemCount() > 0) {
			sinceId = (int) adapter.getItemId(0);
			maxId = (int) adapter.getItemId(adapter.getItemCount() - 1);
		}
		page.stop(sinceId, maxId);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	public final void refresh() {
		page.initPage();
		loadData();
	}

	protected final void startLoading() {
		refreshLayout.setRefreshing(true);
	}

	/** Example: prefix "grassRoot_", catalog 0, p 1, limit 20 give "grassRoot_0_1_20". */
	private String buildCacheKey() {
		return new StringBuffer(getCachePrefix()).append(catalog).append("_").append(page.getP())
				.append("_").append(page.getLimit()).toString();
	}

	/** Offline, no request is made; the list shows the error footer and the spinner stops. */
	protected final void loadData() {
		if (NetWorkUtil.isNetworkAvailable(getActivity())) {
			loadFromNetwork();
		} else {
			onError(null);
			onLoadComplete();
		}
	}

	private void cancelCacheTask() {
		if (cacheTask != null) {
			cacheTask.cancel(true);
			cacheTask = null;
		}
	}

	private void cancelParserTask() {
		if (parserTask != null) {
			parserTask.cancel(true);
			parserTask = null;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		if (adapter == null || adapter.getItemCount() <= 0) {
			return;
		}
		if (listView.getLastVisiblePosition() == listView.getCount() - 1 && page.isStop()
				&& adapter.getState() == 1) {
			page.loadPage();
			loadData();
		}
	}

	/** Reads the cache off the main thread, shows it, then refreshes from the network. */
	private class CacheTask extends AsyncTask<String, Void, Serializable> {
		private final WeakReference<Context> contextRef;

		private CacheTask(Context context) {
			contextRef = new WeakReference<Context>(context);
		}

		@Override
		protected Serializable doInBackground(String... keys) {
			Serializable cache = CacheManager.loadObject(contextRef.get(), keys[0]);
			return cache == null ? null : entityFromCache(cache);
		}

		@Override
		protected void onPostExecute(Serializable entity) {
			if (isAdded()) {
				if (entity != null) {
					showList(getEntityList());
				} else {
					onError(null);
				}
				onLoadComplete();
				refresh();
			}
		}
	}

	/** Parses a response body; a first page that parses is written to the cache. */
	private class ParserTask extends AsyncTask<Void, Void, Void> {
		private final String response;
		private boolean parseFailed;
		private List<?> items;

		ParserTask(String response) {
			this.response = response;
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				BaseEntity entity = parseEntity(response);
				if (entity != null && page.isRefresh()) {
					CacheManager.saveObject(getActivity(), entity, buildCacheKey());
				}
				items = getEntityList();
			} catch (Exception e) {
				e.printStackTrace();
				parseFailed = true;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (isAdded()) {
				if (parseFailed) {
					onError(null);
				} else {
					showList(items);
				}
				onLoadComplete();
			}
		}
	}
}
