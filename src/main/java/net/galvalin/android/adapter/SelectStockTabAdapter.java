/*
 * Supplies one view pager page per SelectStockTab constant, titled from the tab's string resource.
 * Each page's fragment is created by reflection and gets the tab's catalog value plus the stock
 * code list handed to the constructor, so every tab receives the same list.
 */
package net.galvalin.android.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

import net.galvalin.android.MaiboApp;
import net.galvalin.android.adapter.base.BaseViewPagerAdapter;
import net.galvalin.android.fragment.tab.SelectStockTab;

public final class SelectStockTabAdapter extends BaseViewPagerAdapter{

    private ArrayList<String> stockCodes;
    public SelectStockTabAdapter(FragmentManager fm,ArrayList<String> stockCodes) {
         super(fm);
        if(this.stockCodes!=null){
        	this.stockCodes.clear();
        }
        // The caller's list is kept by reference and placed in each fragment's arguments when the
        // fragment is built.
        this.stockCodes = stockCodes;
    }

    @Override
    public final int getCount() {
        return SelectStockTab.values().length;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        SelectStockTab tab = SelectStockTab.getTabByIdx(position);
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
    	final SelectStockTab[] tabs = SelectStockTab.values();
        // Modulo keeps the index inside the enum even if a position beyond its size is asked for.
        final int idx = position % tabs.length;
        Fragment f = null;
        try {
			// If newInstance fails, the trace is printed and null is returned without arguments.
			f = (Fragment) tabs[idx].getClz().newInstance();
			Bundle args = new Bundle();
	        args.putInt("BUNDLE_KEY_CATALOG", tabs[idx].getCatalog());
	        args.putStringArrayList("net.galvalin.intent.list", stockCodes);
	        f.setArguments(args);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
        return f;
    }
}
