/*
 * Lists the user's focused stocks for selection. Each load requests them through getMyFocusedStock
 * with a per-page limit raised to 50, and the cached results are kept per user id.
 */
package net.galvalin.android.fragment;

import android.os.Bundle;

import net.galvalin.android.adapter.MyStockAdapter;
import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;

/**
 * 自选股列表
 */
public class SelectMyStockListFragment extends BaseSelectStockListFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is set after super.onCreate, so each loadFromNetwork request asks for up to 50 stocks.
		page.setLimit(50);
	}

	@Override
	protected final ListBaseAdapter createAdapter() {
		// Unlike the ranked lists, this adapter gets no column key, only the codes that are
		// already selected.
		return new MyStockAdapter(selectedCodes);
	}

	@Override
	protected final void loadFromNetwork() {
		MaiboAPI.getMyFocusedStock(page.getLimit(), responseHandler);
	}

	@Override
	protected final String getCachePrefix() {
		return new StringBuffer("select_mystock_list_").append(UserInfoManager.getInstance().getUid()).toString();
	}

}
