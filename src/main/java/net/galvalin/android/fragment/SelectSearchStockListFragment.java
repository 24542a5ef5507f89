/*
 * Selection list shown inside a search layout. It swaps in a search-specific swipe-refresh layout,
 * drops the list's top padding and adds a confirm action to the options menu once the view exists.
 * Its adapter is seeded with the codes already selected. Network loading and the cache prefix are
 * not overridden here, so they come from the base class.
 */
package net.galvalin.android.fragment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import net.galvalin.android.adapter.MyStockAdapter;
import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.phone.R;

/**
 * 搜索股票列表
 */
public class SelectSearchStockListFragment extends BaseSelectStockListFragment {
	@Override
	protected final int getLayoutId() {
		return R.layout.layout_search_swipe_refresh_listview;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setHasOptionsMenu(true);
		// Only the top padding is set to 0; left, right and bottom keep their current values.
		listView.setPadding(listView.getPaddingLeft(), 0, listView.getPaddingRight(), listView.getPaddingBottom());
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// The confirm menu is added on top of whatever items the superclass inflates.
		inflater.inflate(R.menu.menu_confirm, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		item.getItemId();
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected final ListBaseAdapter createAdapter() {
		return new MyStockAdapter(selectedCodes);
	}

}
