/*
 * Shows a pull-to-refresh expandable list with floating group headers, filled from a cached object
 * or from a request that subclasses send in loadFromNetwork. When the view is first created it
 * builds the adapter, then either loads the cached entity in a CacheTask or resets the page and
 * loads from the network; a cache hit is followed by a network refresh. Replies reach
 * ListResponseHandler, which starts a ParserTask to run parseEntity off the main thread, cache the
 * entity on refresh pages and pass getEntityList to showList. Every load path ends in
 * onLoadComplete, which stops the spinner and passes the first and last group ids to page, and
 * onScroll requests the next page once the last row is visible.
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

import net.galvalin.android.adapter.base.ExpandListBaseAdapter;
import net.galvalin.android.cache.CacheManager;
import net.galvalin.android.entity.BaseEntity;
import net.galvalin.android.entity.Page;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.netstate.NetWorkUtil;
import net.galvalin.android.view.treeview.FloatingGroupExpandableListView;
import net.galvalin.android.view.treeview.WrapperExpandableListAdapter;

public abstract class ExpandBaseListFragment extends BaseTabFragment implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	/**
	 * The list view, the subclass adapter and the wrapper that adapts it for the list are all set
	 * in onViewCreated; the adapter field outlives the view, which is what allows data to be
	 * reattached without reloading.
	 */
	protected FloatingGroupExpandableListView listView;
	protected ExpandListBaseAdapter adapter;
	protected WrapperExpandableListAdapter wrapperAdapter;

	protected SwipeRefreshLayout refreshLayout;
	/**
	 * Kept so a running cache load can be cancelled before a new one starts and in onDestroy.
	 */
	private AsyncTask<String, Void, Serializable> cacheTask;
	/**
	 * Package-private so the static startParserTask can replace it.
	 */
	ParserTask parserTask;

	/**
	 * Adapter status copied in onDestroyView and restored when the view is rebuilt around the same
	 * adapter; -1 means nothing was saved.
	 */
	protected int savedState = -1;
	/**
	 * Read from the arguments and added to the cache key, so each catalog value gets its own cache
	 * entry; it stays 0 when no arguments are given.
	 */
	protected int catalog = 0;
	/**
	 * Paging state shared by the load calls, showList, onLoadComplete and buildCacheKey.
	 */
	protected Page page = new Page();

	/** Cancels any running parser task and starts parsing the given response. */
	static void startParserTask(ExpandBaseListFragment fragment, String response) {
		// A cancelled AsyncTask skips onPostExecute, so a parse that is still running cannot reach
		// showList after a newer response arrives.
		fragment.cancelParserTask();
		fragment.parserTask = fragment.new ParserTask(response);
		fragment.parserTask.execute(new Void[0]);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			catalog = bundle.getInt("BUNDLE_KEY_CATALOG");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(
				R.layout.v2_swipe_refresh_expand_listview, container, false);
		// Calls the parent's setupViews directly; this class's own override is final and does
		// nothing beyond delegating.
		super.setupViews(root);
		return root;
	}

	@Override
	final protected void setupViews(View root) {
		super.setupViews(root);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		refreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.srl_refresh);
		refreshLayout.setColorSchemeResources(R.color.colorPrimary);
		refreshLayout
				.setOnRefreshListener(new SwipeRefreshListener(this));

        listView = (FloatingGroupExpandableListView) view.findViewById(R.id.listView);
		listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);

		// onPrepare runs before the adapter check, so a subclass can act before the adapter is
		// created or reattached.
		onPrepare();
		// A non-null adapter means the view is being rebuilt for a fragment that already loaded
		// data, so the adapter is reattached and its saved status restored instead of loading
		// again.
		if (adapter != null) {
			wrapperAdapter = new WrapperExpandableListAdapter(adapter);
			listView.setAdapter(wrapperAdapter);
			if (savedState != -1) {
				adapter.setStatus(savedState);
			}
		} else {
			adapter = createAdapter();
			wrapperAdapter = new WrapperExpandableListAdapter(adapter);
			listView.setAdapter(wrapperAdapter);
			// The key is built from the page fields as they stand now, before any initPage call.
			final String cacheKey = buildCacheKey();
			if (CacheManager.isCached(getActivity(), cacheKey)) {
				cancelCacheTask();
				// execute returns the task itself, which is kept so it can be cancelled later.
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
			// The status is saved here because the adapter is reattached to a new view in
			// onViewCreated.
			savedState = adapter.getStatus();
		}
	}

	@Override
	public void onDestroy() {
		// Both background tasks are cancelled so neither posts results to a destroyed fragment.
		cancelCacheTask();
		cancelParserTask();
		super.onDestroy();
	}

	protected abstract ExpandListBaseAdapter createAdapter();

	protected void onPrepare() {
	}

	/**
	 * Being static, this cannot be overridden; CacheTask calls it through this class's name, so it
	 * always returns true there and every cache hit is followed by a refresh.
	 */
	protected static boolean isCacheable() {
		return true;
	}

	protected String getCachePrefix() {
		return "";
	}

	/**
	 * Subclasses send their request here and pass responseHandler so the reply reaches
	 * ListResponseHandler.
	 */
	protected void loadFromNetwork() {

	}

	/**
	 * Called on the ParserTask background thread; an implementation must keep the parsed entity
	 * where getEntityList can read it, and any exception marks the parse as failed.
	 */
	protected BaseEntity parseEntity(String responseString) throws Exception {
		return null;
	}

	/**
	 * Called on the CacheTask background thread; a null result makes the task call showLoadEnd
	 * instead of showList.
	 */
	protected BaseEntity entityFromCache(Serializable serializable) {
		return null;
	}

	protected List<?> getEntityList() {
		return null;
	}

	/**
	 * With a limit of 20: a refresh that returns 0 items sets status 2; 12 items are added with
	 * status 2; 20 items are added with status 1, the only status under which onScroll asks for
	 * more.
	 */
	protected void showList(List<?> list) {
		final ExpandListBaseAdapter adapter = this.adapter;
		// A null list sets status 2 and leaves the existing rows in place.
		if (list == null) {
			adapter.setStatus(2);
		} else {
			// Rows are cleared only on refresh pages, so later pages append to earlier ones.
			if (page.isRefresh()) {
				adapter.clearData();
			}
			if (list.size() == 0 && page.isRefresh()) {
				adapter.setStatus(2);
			} else if (list.size() < page.getLimit()) {
				adapter.addData(list);
				adapter.setStatus(2);
			} else {
				adapter.addData(list);
				adapter.setStatus(1);
			}
		}
	}

	protected final void showLoadEnd() {
		adapter.setStatus(2);
	}

	/**
	 * Both ids stay 0 when the adapter is empty; otherwise they come from group positions 0 and
	 * getItemCount() - 1, cast to int.
	 */
	protected void onLoadComplete() {
		refreshLayout.setRefreshing(false);
		int minId = 0;
		int maxId = 0;
		if (adapter.getItemCount() > 0) {
			minId = (int) adapter.getGroupId(0);
			maxId = (int) adapter.getGroupId(adapter.getItemCount() - 1);
		}
		page.stop(minId, maxId);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * Shared entry point for swipe-to-refresh and the refresh after a cache hit.
	 */
	public final void refresh() {
		page.initPage();
		loadData();
	}

	/**
	 * For example, prefix "abc_", catalog 3, page number 1 and limit 20 give "abc_3_1_20".
	 */
	protected final String buildCacheKey() {
		final StringBuffer sb = new StringBuffer(getCachePrefix());
		sb.append(catalog);
		sb.append("_").append(page.getP());
		sb.append("_").append(page.getLimit());
		return sb.toString();
	}

	private void loadData() {
		// With no network, no request is sent and the load is finished at once, so the refresh
		// spinner still stops.
		if (NetWorkUtil.isNetworkAvailable(getActivity())) {
			loadFromNetwork();
		} else {
			showLoadEnd();
			onLoadComplete();
		}
	}

	private void cancelCacheTask() {
		if (cacheTask != null) {
			cacheTask.cancel(true);
			cacheTask = null;
		}
	}

	/**
	 * Package-private because the static startParserTask calls it.
	 */
	final void cancelParserTask() {
		if (parserTask != null) {
			parserTask.cancel(true);
			parserTask = null;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// An empty adapter never triggers paging.
		if (adapter == null || adapter.getItemCount() <= 0) {
			return;
		}
		// More is loaded only when the last row is visible, page.isStop is true and the adapter
		// status is 1, the status showList sets after a full page.
		if (listView.getLastVisiblePosition() == listView.getCount() - 1
				&& this.page.isStop()
				&& adapter.getStatus() == 1) {
			page.loadPage();
			loadData();
		}
	}

	/**
	 * Holds the context through a WeakReference so the running task does not keep it alive.
	 */
	private class CacheTask extends AsyncTask<String, Void, Serializable> {
		private WeakReference<Context> contextRef;

		private CacheTask(Context context) {
			contextRef = new WeakReference<Context>(context);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Serializable doInBackground(String... cachedKey) {
			// contextRef.get() returns null once the context has been collected, and that null is
			// passed on to CacheManager.
			Serializable cache = CacheManager.loadObject(contextRef.get(),
					cachedKey[0]);
			if (cache == null) {
				return null;
			}
			// A non-null result also means entityFromCache has stored the entity that
			// getEntityList reads.
			return entityFromCache(cache);
		}

		@Override
		protected void onPostExecute(Serializable serializable) {
			super.onPostExecute(serializable);
			// Results are dropped if the fragment was detached while the task ran.
			if (isAdded()) {
				if (serializable != null) {
					showList(ExpandBaseListFragment.this.getEntityList());
				} else {
					showLoadEnd();
				}
				onLoadComplete();
				// After the cached rows are shown, refresh sends a network load from the first
				// page.
				if (ExpandBaseListFragment.isCacheable()) {
					ExpandBaseListFragment.this.refresh();
				}
			}
		}
	}

	private class ParserTask extends AsyncTask<Object, String, String> {
		/**
		 * Despite its name, this holds the response body that startParserTask passes in.
		 */
		private String url;
		/**
		 * Both fields are written on the background thread and read in onPostExecute.
		 */
		private boolean parseFailed;
		private List<?> items;

        @Override
        protected String doInBackground(Object[] params) {
            return parseInBackground();
        }

        @Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (ExpandBaseListFragment.this.isAdded()) {
				if (parseFailed) {
					showLoadEnd();
				} else {
					showList(items);
				}
				onLoadComplete();
			}
		}

		public ParserTask(String url) {
			this.url = url;
		}

		private String parseInBackground() {
			try {
				BaseEntity entity = ExpandBaseListFragment.this.parseEntity(this.url);
				// Only refresh pages are cached, under the key built from the page values current
				// at parse time.
				if (entity != null && ExpandBaseListFragment.this.page.isRefresh()) {
					new SaveCacheTask(ExpandBaseListFragment.this.getActivity(), entity,
							ExpandBaseListFragment.this.buildCacheKey()).execute();
				}
				items = ExpandBaseListFragment.this.getEntityList();
			} catch (Exception e) {
				e.printStackTrace();
				parseFailed = true;
			}
			return null;
		}
	}

	/**
	 * Writes the entity to the cache in the background; nothing keeps or cancels it.
	 */
	private class SaveCacheTask extends AsyncTask<Void, Void, Void> {

		private WeakReference<Context> contextRef;
		private Serializable entity;
		private String cacheKey;

		private SaveCacheTask(Context context, Serializable entity,
				String key) {
			contextRef = new WeakReference<Context>(context);
			this.entity = entity;
			this.cacheKey = key;
		}

		@Override
		protected Void doInBackground(Void... params) {
			CacheManager.saveObject(contextRef.get(), entity, cacheKey);
			return null;
		}
	}

	/** 接口返回结果处理 **/
	protected AsyncHttpResponseHandler responseHandler = new ListResponseHandler(this);

	/**
	 * A static nested class that holds the fragment in a field and refreshes it on swipe.
	 */
	static class SwipeRefreshListener
			implements SwipeRefreshLayout.OnRefreshListener {

		final ExpandBaseListFragment fragment;

		SwipeRefreshListener(ExpandBaseListFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onRefresh() {
			fragment.refresh();
		}
	}

	/**
	 * Static nested handler shared by every subclass request; both callbacks do nothing once the
	 * fragment is no longer added.
	 */
	static class ListResponseHandler
			extends AsyncHttpResponseHandler {

		final ExpandBaseListFragment fragment;

		ListResponseHandler(ExpandBaseListFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public final void onSuccess(String t) {
			super.onSuccess(t);
			if (fragment.isAdded()) {
				ExpandBaseListFragment.startParserTask(fragment, t);
			}
		}

		@Override
		public final void onFailure(Throwable error) {
			super.onFailure(error);
			// A failed request finishes the load like an empty one, so the spinner stops and
			// paging halts.
			if (fragment.isAdded()) {
				fragment.showLoadEnd();
				fragment.onLoadComplete();
			}
		}
	}
}
