/*
 * Tab host where the user builds a stock selection across several list tabs. Every tab and the
 * search screen get the same selectedCodes list. Changes are recorded as code-to-tag entries,
 * "tag_add" or "tag_del", from two places: EventBus PortfolioStock events and the result of the
 * search activity. The confirm menu item, or a returned search result, posts the collected entries
 * over EventBus and finishes the activity.
 */
package net.galvalin.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.galvalin.android.activity.stock.StockAddActivity;
import net.galvalin.android.adapter.SelectStockTabAdapter;
import net.galvalin.android.adapter.base.BaseViewPagerAdapter;
import net.galvalin.android.entity.AssociateStocks;
import net.galvalin.android.entity.Investment;
import net.galvalin.android.entity.KeyValue;
import net.galvalin.android.entity.PortfolioStock;
import net.galvalin.android.entity.Stock;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.StringUtil;

/**
 * 选股Tab (Tab)
 */
public class SelectStockTabFragment extends BaseNewTabFragment {

	LinearLayout searchLayout;
	EditText searchEdit;

	/**
	 * This is the one list object handed to the pager adapter and to the StockAddActivity intent,
	 * so edits here are seen by both.
	 */
	private ArrayList<String> selectedCodes;
	private ArrayList<KeyValue> keyValues;
	/**
	 * Maps each code to its entry in keyValues, so a code toggled again reuses its entry instead
	 * of adding a second one.
	 */
	private HashMap<String, KeyValue> keyValueMap;

	@Override
	protected final int getLayoutId() {
		return R.layout.layout_select_stock_slidingtab_pager;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 已选股票代码
		Bundle arguments = getArguments();
		if (arguments != null) {
			if (arguments.containsKey("net.galvalin.intent.list")) {
				selectedCodes = arguments.getStringArrayList("net.galvalin.intent.list");
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setHasOptionsMenu(true);
		// The edit text is not focusable, so a tap opens the search activity instead of the
		// keyboard.
		searchEdit.setFocusable(false);
		searchEdit.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// An empty list is created only when the arguments carried none.
		if (selectedCodes == null) {
			selectedCodes = new ArrayList<>();
		}
		keyValues = new ArrayList<>();
		keyValueMap = new HashMap<>();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Only the contents are cleared; the list object stays, because other components hold the
		// same reference.
		if (selectedCodes != null) {
			selectedCodes.clear();
		}
	}

	@Override
	protected final BaseViewPagerAdapter createPagerAdapter() {
		return new SelectStockTabAdapter(getChildFragmentManager(), selectedCodes);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_confirm, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int itemId = item.getItemId();
		switch (itemId) {
			case R.id.detail_menu_ok:
				finishWithResult();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_search:
            case R.id.edit_search:
				// Request code 0 matches the only case handled in onActivityResult.
				getActivity().startActivityForResult(StockAddActivity.newIntent(getActivity(), selectedCodes), 0);
				break;

			default:
				super.onClick(v);
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && data != null) {
			switch (requestCode) {
				case 0:
					final Investment investment = (Investment) data.getSerializableExtra("net.galvalin.intent.stock");
					if (data != null) {
						final List<AssociateStocks> associateStocksList = investment.getAssociateStocks();
						if (associateStocksList != null && !associateStocksList.isEmpty()) {
							for (AssociateStocks associateStocks : associateStocksList) {
								final List<Stock> stockList = associateStocks.getStocks();
								if (stockList == null || stockList.isEmpty()) {
									continue;
								}
								for (Stock stock : stockList) {
									final String stockId = stock.getStockCode();
									// A checked stock gets, or reuses, an entry tagged "tag_add",
									// and its code is appended to the selection.
									if (stock.isChecked()) {
										KeyValue keyValue;
										if (keyValueMap.containsKey(stockId)) {
											keyValue = keyValueMap.get(stockId);
										} else {
											keyValue = new KeyValue();
											keyValues.add(keyValue);
											keyValueMap.put(stockId, keyValue);
										}
										keyValue.setKey(stockId);
										keyValue.setValue("tag_add");
										selectedCodes.add(stockId);
									} else {
										// An unchecked stock matters only if its code was seen
										// before; its entry leaves the posted list and its code
										// leaves the selection.
										if (keyValueMap.containsKey(stockId)) {
											final KeyValue keyValue = keyValueMap.get(stockId);
											keyValues.remove(keyValue);
											selectedCodes.remove(stockId);
										}
									}
								}
							}
						}
					}

					// Any OK result with data posts the collected changes and closes the activity
					// straight away.
					finishWithResult();
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * EventBus calls this on the main thread for each PortfolioStock posted while the fragment is
	 * registered. Events without a stock code are ignored.
	 */
	public void onEventMainThread(PortfolioStock portfolioStock) {
		if (portfolioStock != null && !StringUtil.isEmpty(portfolioStock.getStockCode())) {
			final String stockCode = portfolioStock.getStockCode();
			KeyValue keyValue;
			if (keyValueMap.containsKey(stockCode)) {
				keyValue = keyValueMap.get(stockCode);
			} else {
				keyValue = new KeyValue();
				keyValues.add(keyValue);

				keyValueMap.put(stockCode, keyValue);
			}
			keyValue.setKey(stockCode);
			// Unlike the search-result path, unchecking keeps the entry and tags it "tag_del", so
			// the removal is reported to subscribers.
			if (portfolioStock.isCheck()) {
				selectedCodes.add(stockCode);
				keyValue.setValue("tag_add");
			} else {
				selectedCodes.remove(stockCode);
				keyValue.setValue("tag_del");
			}
		}
	}

	private void finishWithResult() {
		// Subscribers receive the keyValues list itself, one entry per code, each tagged "tag_add"
		// or "tag_del".
		EventBus.getDefault().post(keyValues);
		getActivity().finish();
	}


}
