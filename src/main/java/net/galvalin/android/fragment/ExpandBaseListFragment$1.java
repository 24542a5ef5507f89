package net.galvalin.android.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class ExpandBaseListFragment$1
        implements SwipeRefreshLayout.OnRefreshListener {

    final ExpandBaseListFragment fragment;

    ExpandBaseListFragment$1(ExpandBaseListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A swipe restarts from the first page through refresh().
     */
    @Override
    public void onRefresh() {
        fragment.refresh();
    }
}
