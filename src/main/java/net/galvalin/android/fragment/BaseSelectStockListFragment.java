package net.galvalin.android.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.entity.BaseEntity;
import net.galvalin.android.entity.IndutryStock;
import net.galvalin.android.phone.R;

/**
 * A list of stocks to pick from; the replies carry PortfolioStock rows under "data". The codes
 * already picked come in the "net.galvalin.intent.list" argument and are shared with the adapter.
 */
public abstract class BaseSelectStockListFragment extends BaseListFragment {

	protected ArrayList<String> selectedCodes;
	private IndutryStock stocks;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			selectedCodes = args.getStringArrayList("net.galvalin.intent.list");
		}
	}

	@Override
	protected void setupViews(View root) {
		listView = (ListView) root.findViewById(R.id.listView);
		addHeader();
		super.setupViews(root);
	}

	/** Adds list headers; called before the adapter is set. */
	protected void addHeader() {
	}

	@Override
	protected BaseEntity parseEntity(String response) throws Exception {
		stocks = IndutryStock.parse(response);
		return stocks;
	}

	@Override
	protected BaseEntity entityFromCache(Serializable serializable) {
		stocks = (IndutryStock) serializable;
		return stocks;
	}

	@Override
	protected List<?> getEntityList() {
		return stocks != null ? stocks.getStocks() : null;
	}
}
