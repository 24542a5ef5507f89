package net.galvalin.android.view.stickylistheaders;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A list whose section headers stick to its top; the work is the stickylistheaders library's.
 */
public class StickyListHeadersListView extends se.emilsjolander.stickylistheaders.StickyListHeadersListView {

    public StickyListHeadersListView(Context context) {
        super(context);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
