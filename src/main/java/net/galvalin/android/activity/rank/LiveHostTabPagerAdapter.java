package net.galvalin.android.activity.rank;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import net.galvalin.android.MaiboApp;
import net.galvalin.android.adapter.base.BaseViewPagerAdapter;

/**
 * One page per LiveHostRankTab value, in enum order.
 */
public final class LiveHostTabPagerAdapter extends BaseViewPagerAdapter {
	
	
	public LiveHostTabPagerAdapter(FragmentManager mgr) {
		super(mgr);
	}

	@Override
	public final int getCount() {
		return LiveHostRankTab.values().length;
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		LiveHostRankTab _tab = LiveHostRankTab.getTabByIdx(position);
		// An unknown position or a zero title id gives an empty title instead of a resource lookup
		// with id 0.
		int titleResId = _tab != null ? _tab.getTitle() : 0;
		return titleResId != 0 ? MaiboApp.getAppContext().getString(titleResId) : "";
	}

	@Override
	protected final Fragment createFragment(int position) {
		// The modulo keeps the index in range. Example: with 3 tabs, position 5 maps to tab 2.
		final int _idx = position % LiveHostRankTab.values().length;
		LiveHostRankTab _tab = LiveHostRankTab.values()[_idx];
		Fragment fragment = null;
		try {
			// The tab class needs a public no-argument constructor. If reflection fails, null is
			// returned.
			fragment = (Fragment) _tab.getClz().newInstance();
			Bundle _args = new Bundle();
			// Each page receives its catalog under BUNDLE_KEY_CATALOG.
			_args.putInt("BUNDLE_KEY_CATALOG", LiveHostRankTab.values()[_idx].getCatalog());
			fragment.setArguments(_args);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return fragment;
	}

}
