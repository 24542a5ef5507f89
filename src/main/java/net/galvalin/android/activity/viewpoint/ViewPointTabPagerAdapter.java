/*
 * Supplies the view-point pager with one fragment per ViewPointTab constant. createFragment
 * instantiates each tab's fragment class by reflection and passes the tab's catalog in its
 * arguments. getPageTitle resolves a title by treating the position as a tab index.
 */
package net.galvalin.android.activity.viewpoint;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import net.galvalin.android.MaiboApp;
import net.galvalin.android.adapter.base.BaseViewPagerAdapter;

/**
 * 观点 热门、排行、直播 选项卡Adapter
 */
public final class ViewPointTabPagerAdapter extends BaseViewPagerAdapter {

	public ViewPointTabPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public final int getCount() {
		return ViewPointTab.values().length;
	}

	@Override
	protected final Fragment createFragment(int position) {
		// Wraps the position into range, so position 4 maps to tab 1.
		position = position % getCount();
		Fragment fragment = null;
		try {
			// Reflective creation needs an accessible no-argument constructor. If instantiation
			// fails, the exception is printed and null is returned.
			fragment = (Fragment) ViewPointTab.values()[position].getClz().newInstance();
			Bundle bundle = new Bundle();
			bundle.putInt("BUNDLE_KEY_CATALOG", ViewPointTab.values()[position].getCatalog());
			fragment.setArguments(bundle);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		return fragment;
	}

	/**
	 * Does nothing, so this adapter never removes a page when it leaves the pager's range.
	 */
	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		;
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		// Relies on each tab's index equalling its position. A title resource of 0 would produce
		// an empty title.
		ViewPointTab tabTypes = ViewPointTab.getTabByIdx(position);
		int title = tabTypes != null ? tabTypes.getTitle() : 0;
		return title != 0 ? MaiboApp.getAppContext().getString(title) : "";
	}
	
	
}
