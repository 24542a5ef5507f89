/*
 * Shows the "popular" viewpoint ranking as a flat, cached list through the inherited list-fragment
 * hooks. The network result goes through parseEntity and the cached object through
 * entityFromCache. Both keep the ArticleGroup in a single field that getEntityList reads, so the
 * latest of the two decides the rows. Rows come only from the group's first child, and tapping an
 * ArticleItem opens the viewpoint detail screen.
 */
package net.galvalin.android.activity.viewpoint.fragment;

import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;
import java.util.List;

import net.galvalin.android.activity.ViewPointDetailActivity;
import net.galvalin.android.activity.viewpoint.adapter.ViewPointHotAdapter;
import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.ArticleGroup;
import net.galvalin.android.entity.ArticleItem;
import net.galvalin.android.entity.BaseEntity;
import net.galvalin.android.fragment.BaseListFragment;

public class ViewPointHotFragment extends BaseListFragment {
    /**
     * Null until parseEntity or entityFromCache assigns it; getEntityList returns null in that
     * case.
     */
    private ArticleGroup articleGroup;

    @Override
    protected final ListBaseAdapter createAdapter() {
        return new ViewPointHotAdapter();
    }

    @Override
    protected final void loadFromNetwork() {
        super.loadFromNetwork();
        MaiboAPI.getViewpointTop("popular", responseHandler);
    }

    @Override
    protected final String getCachePrefix() {
        // This prefix separates the popular list's cache from the sale and newest lists.
        return "viewpoint_hot_";
    }

    @Override
    protected final BaseEntity parseEntity(String newVersionData) throws Exception {
        articleGroup = ArticleGroup.parse(newVersionData);
        return articleGroup;
    }

    @Override
    protected final BaseEntity entityFromCache(Serializable serializable) {
        articleGroup = (ArticleGroup) serializable;
        return articleGroup;
    }

    @Override
    protected final List<?> getEntityList() {
        // Only the first child's item list becomes rows. An empty child list makes get(0) throw.
        return articleGroup != null ? articleGroup.getArticleChildList().get(0).getArticleItemList() : null;
    }

    @Override
    protected final void showList(List<?> datas) {
        super.showList(datas);
        // Called after the base class has shown the rows, so adapter state 4 is what remains
        // afterwards.
        adapter.setState(4);
    }

    @Override
    protected final void onLoadComplete() {
        super.onLoadComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        Object item = adapter.getItem(position);
        // A position holding null or a non-ArticleItem object opens nothing.
        if (item != null && item instanceof ArticleItem) {
            ArticleItem articleItem = (ArticleItem) item;
            // Passes the item's detail, weibo id and title to the detail activity.
            startActivity(ViewPointDetailActivity.newIntent(getActivity(),articleItem.toArticleDetail(),articleItem.getWeiboId(),articleItem.getTitle()));
        }
    }
}
