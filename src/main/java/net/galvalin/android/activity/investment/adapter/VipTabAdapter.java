/*
 * Supplies one pager page per VipTab constant. Each page's title comes from the tab's string
 * resource, and its fragment is built by reflection from the tab's class, with the tab's catalog
 * passed as an argument.
 */
package net.galvalin.android.activity.investment.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import net.galvalin.android.MaiboApp;
import net.galvalin.android.activity.investment.VipTab;
import net.galvalin.android.adapter.base.BaseViewPagerAdapter;

public final class VipTabAdapter extends BaseViewPagerAdapter {
	
	public VipTabAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public final int getCount() {
		return VipTab.values().length;
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		VipTab tab = VipTab.getTabByIdx(position);
		// A missing tab or a zero resource id both give an empty title, with no resource lookup.
		int title = tab == null ? 0 : tab.getTitle();
		return title == 0 ? "" : MaiboApp.getInstance().getString(title);
	}

	@Override
	protected final Fragment createFragment(int position) {
		// The modulo keeps the index inside the enum for any non-negative position; with three
		// tabs, position 4 would map to index 1.
		int index = position % VipTab.values().length;
		VipTab[] tabs = VipTab.values();
		Fragment fragment = null;
		try {
			// Each tab class must be a Fragment with an accessible no-argument constructor; if
			// newInstance throws either caught exception, the trace is printed and null is
			// returned.
			fragment = (Fragment) tabs[index].getClz().newInstance();
			Bundle bundle = new Bundle();
			bundle.putInt("BUNDLE_KEY_CATALOG", tabs[index].getCatalog());
			fragment.setArguments(bundle);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return fragment;
	}

}
