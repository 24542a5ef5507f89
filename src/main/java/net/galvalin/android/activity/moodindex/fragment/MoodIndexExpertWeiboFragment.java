/*
 * Shows expert weibo posts in a BaseListFragment by supplying the adapter, a cache prefix, the
 * network request and the parsing hooks. A network reply is parsed in parseEntity, or a cached
 * copy is restored in entityFromCache, and both store it in response, which getEntityList reads to
 * supply the items. A receiver registered in setupViews and removed in onDestroyView calls refresh
 * while the fragment is attached.
 */
package net.galvalin.android.activity.moodindex.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.Serializable;
import java.util.List;

import net.galvalin.android.activity.moodindex.adapter.MoodIndexExpertWeiboAdapter;
import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.BaseEntity;
import net.galvalin.android.entity.LongWeiboListResp;
import net.galvalin.android.fragment.BaseListFragment;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.PackageUtil;

/**
 * Expert weibo list; getEntityList reads from the last response that was parsed or restored from
 * cache.
 */
public class MoodIndexExpertWeiboFragment extends BaseListFragment {
    /**
     * Null until parseEntity or entityFromCache runs; until then getEntityList returns null.
     */
    private LongWeiboListResp response;

    @Override
    protected final void setupViews(View view) {
        super.setupViews(view);

        IntentFilter intentFilter = new IntentFilter("net.galvalin.intent.action.WEIBO_REFRESH");
        // The receiver is registered on the host activity, so it outlives this view unless
        // onDestroyView unregisters it.
        getActivity().registerReceiver(refreshReceiver, intentFilter);

        listView = (ListView) view.findViewById(R.id.listView);
        listView.setDividerHeight(0);
        listView.setBackgroundColor(PackageUtil.getColor(R.color.gray_E0E5E9));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // this relies on setupViews having run for this view.
        getActivity().unregisterReceiver(refreshReceiver);
    }

    @Override
    protected final ListBaseAdapter createAdapter() {
        return new MoodIndexExpertWeiboAdapter(mActivity);
    }

    @Override
    protected final String getCachePrefix() {
        // Differs from the news fragment's "index_news_list_", so the two lists use different
        // cache keys.
        return "expert_weibo_list_";
    }

    @Override
    protected final void loadFromNetwork() {
        // The reply is delivered through the inherited responseHandler rather than returned here.
        MaiboAPI.getExpertWeiboList(responseHandler);
    }

    @Override
    protected final BaseEntity parseEntity(final String xml) throws Exception {
        // The response is kept so that getEntityList can take the list from it.
        return response = LongWeiboListResp.parse(xml);
    }

    @Override
    protected final BaseEntity entityFromCache(final Serializable serializable) {
        // The cast assumes the cached object is a LongWeiboListResp; any other type throws
        // ClassCastException.
        return (response = (LongWeiboListResp) serializable);
    }

    @Override
    protected final List<?> getEntityList() {
        if (response != null) {
            return response.getLongWeiboList();
        }
        return null;
    }

    @Override
    protected final void showList(final List<?> data) {
        // A refresh clears the old rows first, so it replaces the list, while a non-refresh load
        // appends to the rows already shown.
        if (page.isRefresh()) {
            adapter.clearItems();
        }

        if (data != null && data.size() >= page.getLimit()) {
            adapter.addItems(data);
            adapter.setState(2);
        } else {
            adapter.addItems(data);
            adapter.setState(2);
        }
    }

    @Override
    protected final void onLoadComplete() {
        super.onLoadComplete();
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        super.onItemClick(parent, view, position, id);
    }

    // Reloads the list when a weibo refresh is broadcast
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Skips the refresh when the fragment is not attached to an activity, for example when
            // a broadcast arrives after it was removed.
            if (isAdded()) {
                refresh();
            }
        }
    };
}
