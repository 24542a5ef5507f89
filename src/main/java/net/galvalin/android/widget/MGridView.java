package net.galvalin.android.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The grid of list rows; like ExpandGridView it shows all its rows at full height.
 */
public class MGridView extends ExpandGridView {

    public MGridView(Context context) {
        super(context);
    }

    public MGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
