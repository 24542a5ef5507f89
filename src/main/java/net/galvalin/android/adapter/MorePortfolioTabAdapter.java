/*
 * Supplies one view-pager page per MorePortfolioTab constant, titled from the tab's string
 * resource. Each page's fragment is built by reflection from the tab's class, with the tab's
 * catalog passed as an argument.
 */
package net.galvalin.android.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import net.galvalin.android.MaiboApp;
import net.galvalin.android.adapter.base.BaseViewPagerAdapter;
import net.galvalin.android.fragment.tab.MorePortfolioTab;

public final class MorePortfolioTabAdapter extends BaseViewPagerAdapter {
	public MorePortfolioTabAdapter(FragmentManager manager) {
		super(manager);
	}

	@Override
	public final int getCount() {
		return MorePortfolioTab.values().length;
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		// Falls back to an empty title when no tab exists at position or its title resource is 0.
		MorePortfolioTab tab = MorePortfolioTab.getTabByIdx(position);
		int resId = 0;
		String title = "";
		if (tab != null) {
			resId = tab.getTitle();
		}
		if (resId != 0) {
			title = MaiboApp.getInstance().getString(resId);
		}
		return title;
	}

	@Override
	protected final Fragment createFragment(int position) {
		// Wraps the position around the tab count; for example, with 3 tabs position 4 builds tab
		// 1. If the class cannot be instantiated, the stack trace is printed and null is returned.
		int index = position % MorePortfolioTab.values().length;
		MorePortfolioTab[] tabs = MorePortfolioTab.values();
		Fragment fragment = null;
		try {
			Bundle bundle = new Bundle();
			fragment = (Fragment)tabs[index].getClz().newInstance();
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
