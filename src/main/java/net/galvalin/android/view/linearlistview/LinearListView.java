/*
 * Registers a DataSetObserver on its adapter and rebuilds on every change, invalidation, adapter
 * swap or listener change: it discards all child views and asks the adapter for each row afresh.
 * Rows are never recycled, because getView always receives a null convertView. A tap on a row is
 * forwarded to the OnItemClickListener with that row's position.
 */
package net.galvalin.android.view.linearlistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A LinearLayout that shows every row of a LinearBaseAdapter and rebuilds them when the adapter
 * reports a change. Vertical unless the layout sets an orientation.
 */
public class LinearListView extends LinearLayout {
    private LinearBaseAdapter adapter;
    private OnItemClickListener listener;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            bindRows();
        }

        @Override
        public void onInvalidated() {
            bindRows();
        }
    };

    public LinearListView(Context context) {
        this(context, null);
    }

    public LinearListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout defaults to horizontal, so vertical is set only when the XML gives no
        // android:orientation.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "orientation") == null) {
            setOrientation(VERTICAL);
        }
    }

    public void setAdapter(LinearBaseAdapter adapter) {
        if (this.adapter != null) {
            // Unregistering the old adapter keeps its changes from rebuilding this view.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        bindRows();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        // Rebinding attaches the listener to rows that were already built.
        bindRows();
    }

    private void bindRows() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, this);
            if (listener != null) {
                // Copied per row so that each click handler reports its own index.
                final int position = i;
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(position);
                    }
                });
            }
            addView(row);
        }
    }
}
