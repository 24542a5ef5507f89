// Stand-in for the PinnedSectionListView extra of handmark Android-PullToRefresh: only its adapter interface is used; rows are not pinned.
package com.handmark.pulltorefresh.library.extras;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedSectionListView extends ListView {
    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }
}
