/*
 * Supplies the pages of a fragment view pager, one per MyPortfolioTab constant, in enum order.
 * getPageTitle turns a tab's title resource into a string through the application instance.
 * createFragment builds that tab's fragment class by reflection and hands it the tab's catalog
 * value in its arguments.
 */
package net.galvalin.android.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import net.galvalin.android.MaiboApp;
import net.galvalin.android.adapter.base.BaseViewPagerAdapter;
import net.galvalin.android.fragment.tab.MyPortfolioTab;

/**
 * @Title: MyPortfolioTabAdapter.java
 */
public final class MyPortfolioTabAdapter extends BaseViewPagerAdapter{

    
    public MyPortfolioTabAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public final int getCount() {
        return MyPortfolioTab.values().length;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
    		// An unknown position or a zero title resource leaves the title as the empty string
    		// rather than failing.
    		MyPortfolioTab tab = MyPortfolioTab.getTabByIdx(position);
        int resId = 0;
        if (tab != null) {
        	resId = tab.getTitle();
        }
        String appName = "";
        if (resId != 0) {
        	appName = MaiboApp.getInstance().getString(resId);
        }
        return appName;
    }

    @Override
    protected final Fragment createFragment(final int position) {
    	final MyPortfolioTab[] tabs = MyPortfolioTab.values();
        // Modulo keeps the index inside the enum; with, say, 3 tabs, position 4 maps to tab 1.
        final int idx = position % tabs.length;
        Fragment f = null;
        try {
			// newInstance needs an accessible no-argument constructor; if it fails, the trace is
			// printed and null is returned.
			f = (Fragment) tabs[idx].getClz().newInstance();
			Bundle args = new Bundle();
	        args.putInt("BUNDLE_KEY_CATALOG", tabs[idx].getCatalog());
	        f.setArguments(args);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
        return f;
    }
}
