/*
 * Shows index quotations as an expandable list with floating group headers. The catalog argument,
 * default 1, selects which quotation set to request. The adapter and its wrapper are built once,
 * and only then is the request sent, so rebuilt views reuse the loaded data. A successful response
 * is appended as groups, after which only the first group is expanded. Tapping a child opens the
 * stock screen for that entry.
 */
package net.galvalin.android.activity.stock.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import net.galvalin.android.activity.stock.adapter.StockQuotationV2Adapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.Stock;
import net.galvalin.android.entity.StockGroupListResp;
import net.galvalin.android.fragment.BaseTabFragment;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.view.treeview.FloatingGroupExpandableListView;
import net.galvalin.android.view.treeview.WrapperExpandableListAdapter;

/**
 * 指数列表
 * 
 */
public class StockQuotationFragment extends BaseTabFragment implements
		ExpandableListView.OnChildClickListener {

	private StockGroupListResp stockGroupListResp;

	private StockQuotationV2Adapter adapter;
	/**
	 * Stays 1 only when there are no arguments. If arguments exist but lack the key, getInt yields
	 * 0.
	 */
	private int catalog = 1;

	private WrapperExpandableListAdapter wrapperAdapter;

	FloatingGroupExpandableListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);

		Bundle args = getArguments();
		if (args != null) {
			catalog = args.getInt("BUNDLE_KEY_CATALOG");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.v2_fragment_floatgroup_expandable_listview, null);
		ButterKnife.inject(this, rootView);

		// A null wrapper marks the first view creation, and only then is the request sent. Later
		// recreations reattach the existing wrapper with its data.
		if (wrapperAdapter == null) {
			adapter = new StockQuotationV2Adapter(getActivity());
			wrapperAdapter = new WrapperExpandableListAdapter(adapter);
			listView.setAdapter(wrapperAdapter);

			MaiboAPI.getStockQuotation(catalog, mHttpHandler);
		} else {
			listView.setAdapter(wrapperAdapter);
		}
		listView.setOnChildClickListener(this);
		listView.setOnItemClickListener(this);
		return rootView;
	}

	@Override
	public final void onDataLoaded(String content) {
		super.onDataLoaded(content);
		stockGroupListResp = StockGroupListResp.parseStockList(content,
				true);
		// Code 0 means success for this response. On any other code the list is left unchanged.
		if (stockGroupListResp.getCode() == 0) {
			adapter.appendGroupList(stockGroupListResp);
			// Expands group 0 and collapses every other group, so each load opens on the first
			// group.
			for (int i = 0; i < wrapperAdapter.getGroupCount(); i++) {
				if (i == 0) {
					listView.expandGroup(0);
				} else {
					listView.collapseGroup(i);
				}
			}

		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		Stock stock = (Stock) adapter.getChild(groupPosition, childPosition);

		ViewUtil.startStockActivity(getActivity(), stock.getStockCode(),
				stock.getFullStockCode(), stock.getDynamicType());

		// Returning false reports the click as unhandled after the stock screen is started.
		return false;
	}
}
