/*
 * Screen for choosing the default trader account. It loads the trader list from the network or the
 * cache and checks the saved default once the data arrives. Row taps toggle a single choice. On
 * confirm it stores the chosen name in MaiboApp, posts an EventBus string for TraderListFragment
 * and closes the activity. The parsed TraderList is kept in a field so getParsedList can hand its
 * traders to the base fragment.
 */
package net.galvalin.android.activity.trade.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;

import net.galvalin.android.MaiboApp;
import net.galvalin.android.activity.trade.adapter.DefaultAccountListAdapter;
import net.galvalin.android.adapter.BaseStickyListHeaderAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.BaseEntity;
import net.galvalin.android.entity.Trader;
import net.galvalin.android.entity.TraderList;
import net.galvalin.android.fragment.StickyListHeaderFragment;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DensityUtils;

public class DefaultAccountListFragment extends StickyListHeaderFragment {

	private TraderList traderList;

	@Override
	protected final BaseStickyListHeaderAdapter createAdapter() {
		// The typed reference is kept in adapter2 so the single-choice methods can be reached
		// without casting.
		return adapter2 = new DefaultAccountListAdapter(mActivity);
	}

	@Override
	protected final void setupViews(View view) {
		super.setupViews(view);
		setHasOptionsMenu(true);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// 下拉刷新控件禁用
		refreshLayout.setEnabled(false);
		listView.setDividerHeight(DensityUtils.dip2px(mActivity,8f));
		listView.setDivider(new ColorDrawable());
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_confirm, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId()==R.id.detail_menu_ok){
			Trader trader = adapter2.getCheckedTrader();
			if(trader!=null){
	            MaiboApp.setDefaultTrader(trader.getName());
			}else{
				MaiboApp.setDefaultTrader("");
			}
			// The posted string is TraderListFragment's simple class name. That fragment's
			// onEventMainThread compares incoming strings against it before redrawing its list.
			EventBus.getDefault().post(TraderListFragment.class.getSimpleName());
			getActivity().finish();
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	protected final String getCacheName() {
		return "open_account_list_";
	}

	@Override
	protected final void loadRemoteData() {
		super.loadRemoteData();
		MaiboAPI.getSecuritiesCompanyInfo("2", responseHandler);
	}

	@Override
	protected final BaseEntity fetchData(String responseData) throws Exception {
		traderList = TraderList.parse(responseData);
		return traderList;
	}

	@Override
	protected final BaseEntity parseCache(Serializable cache) {
		// A cached object that is not a TraderList makes this cast throw.
		return traderList = (TraderList) cache;
	}

	@Override
	protected final List<?> getParsedList() {
		return traderList != null ? traderList.getTaderList() : null;
	}

	@Override
	protected final void onDataLoaded(List<?> data) {
		super.onDataLoaded(data);
		// Called after the base handling so the saved default is marked once the loaded traders
		// are in the adapter.
		adapter2.selectDefaultAccount();
		adapter.setState(4);
	}

	private DefaultAccountListAdapter adapter2;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		Object obj = adapter.getItem(position);
		if (null == obj) {
			return;
		}
		if (obj instanceof Trader) {
			Trader trader = (Trader) obj;
			// Passing the inverse of the tapped trader's flag makes a second tap on the checked
			// row clear the choice. Tapping an unchecked row checks it and unchecks all others.
			adapter2.setCheckedPosition(position, !trader.isChecked());
		}
	}

}
