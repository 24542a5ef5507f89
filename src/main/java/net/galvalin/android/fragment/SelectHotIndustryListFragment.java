/*
 * Hot-industry list for picking stocks: each load asks findByPlateHeat for up to page.getLimit()
 * items, and the cached results are kept apart per user by a prefix that ends in the uid.
 */
package net.galvalin.android.fragment;

import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;

/**
 * 热点板块
 */
public class SelectHotIndustryListFragment extends BaseSelectHotStockListFragment {

	@Override
	protected final void loadFromNetwork() {
		MaiboAPI.findByPlateHeat(page.getLimit(), responseHandler);
	}

	@Override
	protected final String getCachePrefix() {
		return new StringBuffer("select_hotindustry_list_").append(UserInfoManager.getInstance().getUid()).toString();
	}

}
