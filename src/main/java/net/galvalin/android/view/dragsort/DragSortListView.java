package net.galvalin.android.view.dragsort;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The list whose rows are reordered by dragging; the work is the drag-sort-listview library's.
 */
public class DragSortListView extends com.mobeta.android.dslv.DragSortListView {

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
