package net.galvalin.android.fragment;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.adapter.ExpandSelectHotStockListAdapter;
import net.galvalin.android.adapter.base.ExpandListBaseAdapter;
import net.galvalin.android.entity.BaseEntity;
import net.galvalin.android.entity.IndutryStockList;
import net.galvalin.android.view.treeview.WrapperExpandableListAdapter;

/**
 * Hot sectors with their stocks, to pick stocks from. The codes already picked come in the
 * "net.galvalin.intent.list" argument and are shared with the adapter.
 */
public abstract class BaseSelectHotStockListFragment extends ExpandBaseListFragment {

	protected ArrayList<String> selectedCodes;
	private IndutryStockList sectors;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			selectedCodes = args.getStringArrayList("net.galvalin.intent.list");
		}
	}

	@Override
	protected ExpandListBaseAdapter createAdapter() {
		return new ExpandSelectHotStockListAdapter(getActivity(), selectedCodes);
	}

	@Override
	protected BaseEntity parseEntity(String response) throws Exception {
		sectors = IndutryStockList.parse(response);
		return sectors;
	}

	@Override
	protected BaseEntity entityFromCache(Serializable serializable) {
		sectors = (IndutryStockList) serializable;
		return sectors;
	}

	@Override
	protected List<?> getEntityList() {
		return sectors != null ? sectors.getChilds() : null;
	}

	/** The adapter keeps its own sector list and can only append, so each reply gets a new one. */
	@Override
	protected void showList(List<?> list) {
		if (list != null) {
			ExpandSelectHotStockListAdapter hotAdapter = (ExpandSelectHotStockListAdapter) createAdapter();
			hotAdapter.addIndustryStocks(sectors);
			adapter = hotAdapter;
			wrapperAdapter = new WrapperExpandableListAdapter(adapter);
			listView.setAdapter(wrapperAdapter);
		}
		showLoadEnd();
	}
}
