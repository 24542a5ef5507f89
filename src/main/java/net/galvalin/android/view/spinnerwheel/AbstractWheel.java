/*
 * Draws the adapter's items as a vertical wheel centred on currentItem, with one extra row above
 * and below the visible ones, so rows sliding in during a drag are already drawn. setViewAdapter
 * hooks a DataSetObserver that clears the cached row height, so the next measure re-reads the
 * first item's height. Drag movement collects in scrollOffset, and each half row of travel becomes
 * a setCurrentItem step that notifies the changing listeners; release snaps the offset back to
 * zero. Item views are cached per draw slot and handed back to the adapter for reuse.
 */
package net.galvalin.android.view.spinnerwheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical spinning wheel: the adapter's items are stacked around the current one in the
 * middle, and dragging turns the wheel one item at a time.
 */
public class AbstractWheel extends View {

    /**
     * Called in the order added, and only when the current index actually changes.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    /**
     * Entry i is the view last drawn in slot i and is passed back as convertView; slots are filled
     * from 0 upward, so a missing entry is always appended at its own index.
     */
    private final List<View> itemViews = new ArrayList<View>();
    private final Paint linePaint = new Paint();
    private WheelViewAdapter adapter;
    private int currentItem;
    private int visibleItems = 5;
    private boolean cyclic;
    /**
     * Zero means not yet measured; the observer resets it to zero.
     */
    private int itemHeight;
    /**
     * Drag distance in pixels not yet turned into item steps; it stays within plus or minus half a
     * row while dragging.
     */
    private float scrollOffset;
    private float lastY;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            itemHeight = 0;
            requestLayout();
            invalidate();
        }
    };

    public AbstractWheel(Context context) {
        this(context, null);
    }

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(0xffcccccc);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = viewAdapter;
        // viewAdapter must not be null, since it is registered at once.
        adapter.registerDataSetObserver(observer);
        // Views from the old adapter are dropped so they are not reused as convertViews for the
        // new one.
        itemViews.clear();
        observer.onChanged();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        // Cyclic wheels wrap and others clamp: with 10 items, -1 becomes 9 and 23 becomes 3 when
        // cyclic, but 0 and 9 otherwise.
        index = cyclic ? (index % count + count) % count : Math.max(0, Math.min(count - 1, index));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
        }
        // Redraws even when the index is unchanged.
        invalidate();
    }

    private View itemView(int slot, int index, int widthSpec) {
        View cached = slot < itemViews.size() ? itemViews.get(slot) : null;
        View view = adapter.getItem(index, cached, null);
        if (cached == null) {
            itemViews.add(view);
        }
        view.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return view;
    }

    private int getItemHeight() {
        if (itemHeight == 0) {
            // Rows are at least 40dp, e.g. 80px at density 2, or the first item's natural height
            // if that is taller.
            itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
            if (adapter != null && adapter.getItemsCount() > 0) {
                itemHeight = Math.max(itemHeight, itemView(0, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)).getMeasuredHeight());
            }
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted height is row height times visibleItems, e.g. 80 × 5 = 400px, bounded by the
        // parent's spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getItemHeight() * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        int h = getItemHeight();
        // Top edge of the centre row; a 400px view with 80px rows gives 160.
        float top = (getHeight() - h) / 2f;
        // For 5 visible items half is 3, so k runs from -3 to 3 and up to seven rows are drawn.
        int half = visibleItems / 2 + 1;
        int slot = 0;
        for (int k = -half; k <= half; k++) {
            int index = currentItem + k;
            if (cyclic) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                // Past the ends of a non-cyclic list nothing is drawn and no slot is used.
                continue;
            }
            View view = itemView(slot++, index, MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY));
            view.layout(0, 0, getWidth(), view.getMeasuredHeight());
            canvas.save();
            // Row k sits k rows from the centre, moved by the drag and centred within its row: k =
            // -1, top 160, h 80, offset 20 and a 60px view give 110.
            canvas.translate(0, top + k * h + scrollOffset + (h - view.getMeasuredHeight()) / 2f);
            view.draw(canvas);
            canvas.restore();
        }
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + h, getWidth(), top + h, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return false;
        }
        int h = getItemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                int count = adapter.getItemsCount();
                // dragging down brings the earlier items to the middle
                while (scrollOffset > h / 2f && (cyclic || currentItem > 0)) {
                    // Each step moves one item and takes a full row off the offset, so the content
                    // stays under the finger: h 80 and offset 50 give the previous item with
                    // offset -30.
                    setCurrentItem(currentItem - 1);
                    scrollOffset -= h;
                }
                while (scrollOffset < -h / 2f && (cyclic || currentItem < count - 1)) {
                    setCurrentItem(currentItem + 1);
                    scrollOffset += h;
                }
                // At the first or last item of a non-cyclic list the loops cannot step, so the
                // offset is capped at half a row there.
                scrollOffset = Math.max(-h / 2f, Math.min(h / 2f, scrollOffset));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release drops the leftover offset with no animation.
                scrollOffset = 0;
                invalidate();
                break;
        }
        // Every event is consumed once items exist, so the whole gesture keeps coming here.
        return true;
    }
}
