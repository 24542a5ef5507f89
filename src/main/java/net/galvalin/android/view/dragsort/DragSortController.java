package net.galvalin.android.view.dragsort;

/**
 * Turns touches on a DragSortListView into drags; the drag-sort-listview library's controller.
 */
public class DragSortController extends com.mobeta.android.dslv.DragSortController {

    public DragSortController(DragSortListView listView) {
        super(listView);
    }
}
