/*
 * Hot-concept list for picking stocks: each load asks findByConceptHeat for up to page.getLimit()
 * items, and the cached results are kept apart per user by a prefix that ends in the uid.
 */
package net.galvalin.android.fragment;

import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;

/**
 * 热点概念
 */
public class SelectHotConceptListFragment extends BaseSelectHotStockListFragment {

	@Override
	protected final void loadFromNetwork() {
		MaiboAPI.findByConceptHeat(page.getLimit(), responseHandler);
	}

	@Override
	protected final String getCachePrefix() {
		return new StringBuffer("select_hotconcept_list_").append(UserInfoManager.getInstance().getUid()).toString();
	}

}
