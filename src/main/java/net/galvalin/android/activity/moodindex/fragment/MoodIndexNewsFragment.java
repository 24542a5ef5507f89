/*
 * Shows the index news list in a BaseListFragment, using the same hooks as the expert weibo list
 * but with no refresh broadcast. parseEntity or entityFromCache stores the result in news, and
 * getEntityList reads the news list from it.
 */
package net.galvalin.android.activity.moodindex.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.Serializable;
import java.util.List;

import net.galvalin.android.activity.moodindex.adapter.MoodIndexNewsAdapter;
import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.BaseEntity;
import net.galvalin.android.entity.IndexNewsList;
import net.galvalin.android.fragment.BaseListFragment;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.PackageUtil;

public class MoodIndexNewsFragment extends BaseListFragment {
    /**
     * Null until a reply is parsed or restored from cache; getEntityList returns null in that
     * case.
     */
    private IndexNewsList news;

    @Override
    protected final void setupViews(final View view) {
        super.setupViews(view);

        listView = (ListView) view.findViewById(R.id.listView);
        listView.setDividerHeight(0);
        listView.setBackgroundColor(PackageUtil.getColor(R.color.gray_E0E5E9));
    }

    @Override
    protected final ListBaseAdapter createAdapter() {
        return new MoodIndexNewsAdapter();
    }

    @Override
    protected final String getCachePrefix() {
        // Kept distinct from "expert_weibo_list_" so the two lists do not share cache keys.
        return "index_news_list_";
    }

    @Override
    protected final void loadFromNetwork() {
        MaiboAPI.getNewsList(responseHandler);
    }

    @Override
    protected final BaseEntity parseEntity(final String xml) throws Exception {
        // The result is stored so that getEntityList can read the news list from it.
        return news = IndexNewsList.parse(xml);
    }

    @Override
    protected final BaseEntity entityFromCache(final Serializable serializable) {
        // The cast assumes the cached object is an IndexNewsList and throws ClassCastException
        // otherwise.
        return (news = (IndexNewsList) serializable);
    }

    @Override
    protected final List<?> getEntityList() {
        if (news != null) {
            return news.getNewsList();
        }
        return null;
    }

    @Override
    protected final void showList(final List<?> data) {
        // A refresh empties the adapter first, so new data replaces the list; other loads append
        // to it.
        if (page.isRefresh()) {
            adapter.clearItems();
        }

        adapter.addItems(data);
        adapter.setState(2);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        super.onItemClick(parent, view, position, id);
    }
}
