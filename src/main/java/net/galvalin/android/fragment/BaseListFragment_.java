/*
 * Base for fragments that show a pull-to-refresh list filled page by page from the network, and
 * that show cached data first when a cache entry exists. setupViews wires the list callbacks and,
 * on first creation, either starts a CacheTask or calls requestData. Subclasses supply the
 * adapter, send the request so that it answers through mHandler, and turn raw or cached data into
 * items through parseList, readList and getResponseList. A successful response is parsed in a
 * ParserTask off the main thread, which also caches refresh data. The load paths end in
 * executeOnLoadDataSuccess or executeOnLoadDataError, followed by executeOnLoadFinish, with mPage
 * carrying the paging state they share.
 */
package net.galvalin.android.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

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

//OnRefreshListener=下拉列表

/**
 * generic BaseFragment Class <br>
 * 目前支持以下功能:
 * <ul>
 * <li>下拉刷新(pulltorefresh)
 * </li>
 * <li>上拉自动加载下一页数据(实现OnLastItemVisibleListener)</li>
 * <li>有缓存时先读取缓存数据</li>
 * </ul>
 * <p>
 * 主要对Fragment内listview的数据列表进行一些封装,比如下拉 上拉,错误处理等
 * </p>
 */
public abstract class BaseListFragment_ extends BaseTabFragment implements
        PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener,
        AdapterView.OnItemClickListener {


    protected PullToRefreshListView mListView;

    protected ListBaseAdapter mAdapter;

    protected Page mPage = new Page();
    /**
     * Adapter state kept across onDestroyView; -1 means none has been saved yet, so setupViews
     * leaves the adapter's own state alone.
     */
    protected int mState = -1;
    /**
     * Read from the BUNDLE_KEY_CATALOG argument in onCreate and used in the cache key; it stays 0
     * when there are no arguments.
     */
    protected int mCatalog = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mCatalog = args.getInt("BUNDLE_KEY_CATALOG");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        setupViews(view);
        return view;
    }

    @Override
    protected void setupViews(View view) {
        mListView = (PullToRefreshListView) view.findViewById(R.id.listView);
        mListView.setOnLastItemVisibleListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        // When the view is rebuilt while this fragment lives on, the adapter still holds its
        // items, so it is reattached without reloading and gets back the state saved in
        // onDestroyView.
        if (mAdapter != null) {
            mListView.setAdapter(mAdapter);
            if (mState != -1) {
                mAdapter.setState(mState);
            }
        } else {
            mAdapter = getListAdapter();

            mListView.setAdapter(mAdapter);

            // Cached data is shown first, and CacheTask starts a refresh itself afterwards, so
            // only the uncached path resets the page and requests here.
            String key = getCacheKey();
            if (CacheManager.isCached(getActivity(), key))
                readCacheData(key);
            else if (requestDataIfViewCreated()) {
                mPage.initPage();
                requestData(true);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mAdapter != null) {
            // Saved so that a rebuilt view can restore the adapter's state in setupViews.
            mState = mAdapter.getState();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling the background tasks keeps their onPostExecute from running against a
        // destroyed fragment.
        cancelReadCacheTask();
        cancelParserTask();
        super.onDestroy();
    }

    protected int getLayoutId() {
        return R.layout.v2_pulltorefresh_listview;
    }

    protected abstract ListBaseAdapter getListAdapter();

    public ListBaseAdapter getAdapter() {
        return mAdapter;
    }


    //是否封装view时 需要请求数据，子类返回false。默认自动刷新
    protected boolean requestDataIfViewCreated() {
        return true;
    }


    //获取缓存key
    protected String getCacheKeyPrefix() {
        return "";
    }

    //子类返回 请求网络的方式，标准实现 为在内部使用mHandler 请求网络
    protected void sendRequestData() {
    }

    protected BaseEntity parseList(String str) throws Exception {
        return null;
    }

    protected BaseEntity readList(Serializable seri) {
        return null;
    }

    protected List<?> getResponseList() {
        return null;
    }

    protected void executeOnLoadDataSuccess(List<?> list) {

        // A refresh replaces the list's items, while a next-page load appends to them.
        if (mPage.isRefresh())
            mAdapter.clearItems();

        // A null or empty page adds nothing and sets state 2.
        if (list == null || list.size() == 0) {
            mAdapter.setState(2);
            return;
        }
        // A page shorter than the limit is treated as the last one. For example, with a limit of
        // 20, a page of 7 items sets state 2, while a page of 20 sets state 1, which
        // onLastItemVisible needs before it loads more.
        if (list.size() < mPage.getLimit()) {
            mAdapter.addItems(list);
            mAdapter.setState(2);
        } else {
            mAdapter.addItems(list);
            mAdapter.setState(1);
        }
    }


    /**
     * 错误处理
     *
     * @param errorMsg
     */
    protected void executeOnLoadDataError(String errorMsg) {
        // Any error, including no network, sets state 2, so onLastItemVisible loads no further
        // page until a later success sets state 1.
        mAdapter.setState(2);
    }

    /**
     * 加载完毕的回调
     *
     */
    protected void executeOnLoadFinish() {
        mListView.onRefreshComplete();
        // The ids of the first and last adapter items go to mPage.stop; with an empty adapter both
        // stay 0.
        int sinceId = 0;
        int maxId = 0;
        if (mAdapter.getItemCount() > 0) {
            sinceId = (int) mAdapter.getItemId(0);
            maxId = (int) mAdapter.getItemId(mAdapter.getItemCount() - 1);
        }
        mPage.stop(sinceId, maxId);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }

    @Override
    public void onRefresh(
            PullToRefreshBase<ListView> refreshView) {
        // A pull resets paging to the first page and requests with isRefresh true, so the items
        // are replaced on success.
        mPage.initPage();
        requestData(true);

    }

    @Override
    public void onLastItemVisible() {
        // The next page is requested only when mPage.isStop() holds and the last result filled a
        // whole page (state 1), so repeated scroll callbacks after a short page or an error do
        // nothing.
        if ((mPage.isStop() && mAdapter.getState() == 1)) {
            mPage.loadPage();
            requestData(false);
        }
    }


    /**
     * 获取缓存key
     *
     * @return
     */
    private String getCacheKey() {
        // The key is prefix, catalog, "_", page, "_" and limit. For example, the default empty
        // prefix, catalog 3, page 1 and limit 20 give "3_1_20". ParserTask also saves under this
        // key, so mPage must still describe the page the data came from.
        return new StringBuffer(getCacheKeyPrefix())
                .append(mCatalog).append("_").append(mPage.getP())
                .append("_").append(mPage.getLimit()).toString();
    }

    /**
     * 请求服务器数据
     *
     * @param isRefresh
     */
    protected void requestData(boolean isRefresh) {

        // When a network is available, sendRequestData is left to answer through mHandler. When
        // none is available, the load ends at once as an error, so the refresh indicator is
        // cleared.
        if (NetWorkUtil.isNetworkAvailable(getActivity())) {
            sendRequestData();
            return;
        }
        // 网络不可用, 直接结束加载
        executeOnLoadDataError(null);
        executeOnLoadFinish();
    }


    /**
     * 读取缓存
     *
     */
    private AsyncTask<String, Void, Serializable> mCacheTask;

    private void readCacheData(String cacheKey) {
        // Only one cache read runs at a time; any earlier one is cancelled first.
        cancelReadCacheTask();
        mCacheTask = new CacheTask(getActivity()).execute(cacheKey);
    }

    private void cancelReadCacheTask() {
        if (mCacheTask != null) {
            mCacheTask.cancel(true);
            mCacheTask = null;
        }
    }

    private class CacheTask extends AsyncTask<String, Void, Serializable> {
        private WeakReference<Context> mContext;

        private CacheTask(Context context) {
            mContext = new WeakReference<Context>(context);
        }

        @Override
        protected Serializable doInBackground(String... params) {
            // Runs off the main thread; a null from loadObject or from readList counts as no
            // cache. The context is held weakly and may be gone by now.
            Serializable seri = CacheManager.loadObject(mContext.get(),
                    params[0]);
            if (seri == null) {
                return null;
            } else {
                return readList(seri);
            }
        }

        @Override
        protected void onPostExecute(Serializable seri) {
            super.onPostExecute(seri);
            if (seri != null) {
                // The shown list comes from getResponseList, not from the returned object, so
                // readList must leave its result where getResponseList reads it.
                executeOnLoadDataSuccess(getResponseList());
            } else {
                executeOnLoadDataError(null);
            }
            executeOnLoadFinish();

            // Showing cached data is followed by a network refresh unless the subclass turned
            // automatic requests off.
            if (requestDataIfViewCreated()) {
                onRefresh(mListView);
            }
        }
    }

    //用户下拉刷新 请求网络成功后的 回调
    protected void onRefreshNetworkSuccess() {

    }

    /**
     * 实现	AsyncHttpResponseHandler  回调
     */
    protected AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(String content) {
            super.onSuccess(content);

            // Responses that arrive after the fragment is detached are dropped, because the
            // handling touches the adapter and the list view.
            if (isAdded()) {
                if (mPage.isRefresh()) {
                    onRefreshNetworkSuccess();
                }
                executeParserTask(content);
            }
        }

        @Override
        public void onFailure(Throwable error) {
            super.onFailure(error);
            if (isAdded()) {
                executeOnLoadDataError(null);
                executeOnLoadFinish();
            }
        }
    };

    private ParserTask mParserTask;

    private void executeParserTask(String data) {
        // A newer response cancels a parse still in progress, so only the latest one reaches the
        // adapter.
        cancelParserTask();
        mParserTask = new ParserTask(data);
        mParserTask.execute();
    }

    private void cancelParserTask() {
        if (mParserTask != null) {
            mParserTask.cancel(true);
            mParserTask = null;
        }
    }

    /**
     * 解析HTTP返回的数据
     *
     *
     */
    class ParserTask extends AsyncTask<Void, Void, String> {

        private String response;//HTTP 返回的数据
        private boolean parserError;
        private List<?> list;

        public ParserTask(String data) {
            this.response = data;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                BaseEntity data = parseList(this.response);
                // Only entities reporting isOk from a refresh are saved, in a separate task, so
                // later pages never overwrite the cache.
                if (data != null && data.isOk()) {
                    if (mPage.isRefresh())
                        // 保存缓存数据
                        new SaveCacheTask(getActivity(), data, getCacheKey())
                                .execute();
                }
                // parseList must leave its result where getResponseList reads it; the list is
                // taken here, still on the background thread.
                list = getResponseList();
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception from parsing becomes a load error instead of ending the task
                // abnormally.
                parserError = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (parserError) {
                executeOnLoadDataError(null);
            } else {
                executeOnLoadDataSuccess(list);
            }
            executeOnLoadFinish();
        }
    }

    /**
     * 保存缓存数据
     *
     *
     */
    private class SaveCacheTask extends AsyncTask<Void, Void, Void> {
        private WeakReference<Context> mContext;
        private Serializable seri;
        private String key;

        private SaveCacheTask(Context context, Serializable seri, String key) {
            mContext = new WeakReference<Context>(context);
            this.seri = seri;
            this.key = key;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The context is held weakly, so it can be null here if the activity has been
            // collected.
            CacheManager.saveObject(mContext.get(), seri, key);
            return null;
        }
    }


}
