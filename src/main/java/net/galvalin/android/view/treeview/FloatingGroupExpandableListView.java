/*
 * After the list draws its rows, dispatchDraw draws a copy of the first visible row's group header
 * at the top when that group is expanded and its own header has scrolled off. The copy comes from
 * the adapter's getGroupView, reusing floatingView, and is pushed up as the next group's header
 * reaches it.
 */
package net.galvalin.android.view.treeview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView whose open group keeps its header drawn at the top while its children
 * scroll under it; the next group's header pushes it away.
 */
public class FloatingGroupExpandableListView extends ExpandableListView {

    /**
     * Reused as convertView on every draw.
     */
    private View floatingView;

    public FloatingGroupExpandableListView(Context context) {
        super(context);
    }

    public FloatingGroupExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        ExpandableListAdapter adapter = getExpandableListAdapter();
        View first = getChildAt(0);
        if (adapter == null || first == null) {
            return;
        }
        long packed = getExpandableListPosition(getFirstVisiblePosition());
        int group = getPackedPositionGroup(packed);
        int type = getPackedPositionType(packed);
        // Nothing floats when the first row has no position, its group is collapsed, or it is the
        // group header itself still fully below the top padding.
        if (type == PACKED_POSITION_TYPE_NULL || !isGroupExpanded(group)
                || (type == PACKED_POSITION_TYPE_GROUP && first.getTop() >= getPaddingTop())) {
            return;
        }
        floatingView = adapter.getGroupView(group, true, floatingView, this);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        floatingView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        floatingView.layout(0, 0, width, floatingView.getMeasuredHeight());
        int top = getPaddingTop();
        if (group + 1 < adapter.getGroupCount()) {
            // Child index of the next group's header; getChildAt gives null when that header is
            // not on screen.
            int next = getFlatListPosition(getPackedPositionForGroup(group + 1)) - getFirstVisiblePosition();
            View nextView = getChildAt(next);
            if (nextView != null && nextView.getTop() < top + floatingView.getMeasuredHeight()) {
                // A 50px header and the next header at top 30 give top -20, so the floating header
                // slides up ahead of it.
                top = nextView.getTop() - floatingView.getMeasuredHeight();
            }
        }
        canvas.save();
        // Keeps a pushed header from drawing over the top padding.
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight());
        canvas.translate(getPaddingLeft(), top);
        floatingView.draw(canvas);
        canvas.restore();
    }
}
