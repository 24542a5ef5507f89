package net.galvalin.android.widget;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.widget.TabHost;

/**
 * A TabHost whose tabs are fragments, shown in the tab content frame and tagged with the tab's tag.
 */
public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setup(Context context, FragmentManager manager) {
        super.setup(context, manager, android.R.id.tabcontent);
    }

    public void addTab(TabHost.TabSpec tabSpec, Class<?> clss) {
        addTab(tabSpec, clss, null);
    }
}
