package net.galvalin.android.adapter.base;

import android.widget.AbsListView;

import net.galvalin.android.entity.Page;

/**
 * Asks for the next page when a list's last row shows, once the last request has ended (page
 * stopped) and the adapter still expects more (state 1).
 */
public abstract class LoadMoreListener implements AbsListView.OnScrollListener {

    private final Page page;
    private final ListBaseAdapter adapter;

    public LoadMoreListener(Page page, ListBaseAdapter adapter) {
        this.page = page;
        this.adapter = adapter;
    }

    /** Requests page.getP(), which has just moved on by one. */
    protected abstract void loadMore();

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        if (total > 0 && first + visible >= total && page.isStop() && adapter.getState() == 1) {
            page.loadPage();
            loadMore();
        }
    }
}
