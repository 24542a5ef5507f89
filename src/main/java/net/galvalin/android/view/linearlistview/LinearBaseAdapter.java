package net.galvalin.android.view.linearlistview;

import android.widget.BaseAdapter;

/**
 * Adapter for a LinearListView: every row is built at once, so it suits short lists inside
 * scrolling content.
 */
public abstract class LinearBaseAdapter extends BaseAdapter {

    /** Number of rows of the given view type; with a single type that is every row. */
    public int getCountOfIndexViewType(int type) {
        return getCount();
    }
}
