/*
 * Main trader list. It loads traders from MaiboAPI or the cache into a sticky-header list. Tapping
 * a trader opens its trade page in a web view, and a protocol text opens the agreement page. A
 * menu action moves to the default-account screen. The fragment registers with EventBus when its
 * view is created and unregisters when the view is destroyed. While registered, it hears the
 * string DefaultAccountListFragment posts after saving a default and redraws its rows.
 */
package net.galvalin.android.activity.trade.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;

import net.galvalin.android.activity.trade.adapter.TraderListAdapter;
import net.galvalin.android.adapter.BaseStickyListHeaderAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.BaseEntity;
import net.galvalin.android.entity.SimpleBackPage;
import net.galvalin.android.entity.Trader;
import net.galvalin.android.entity.TraderList;
import net.galvalin.android.fragment.StickyListHeaderFragment;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DensityUtils;
import net.galvalin.android.util.ViewUtil;

public class TraderListFragment extends StickyListHeaderFragment {

	private TraderList traderList;

	@Override
	protected final int getLayoutResId() {
		return R.layout.v2_swipe_refresh_trader_listview;
	}

	@Override
	protected final BaseStickyListHeaderAdapter createAdapter() {
		return new TraderListAdapter(mActivity);
	}

	@Override
	protected final void setupViews(View view) {
		super.setupViews(view);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Registration happens before the view is built and is paired with the unregister in
		// onDestroyView, so each create/destroy cycle registers exactly once.
		EventBus.getDefault().register(this);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// 下拉刷新控件禁用
		refreshLayout.setEnabled(false);
		listView.setDividerHeight(DensityUtils.dip2px(mActivity, 8f));
		listView.setDivider(new ColorDrawable());
		// The click is handled in this fragment's onClick, so the layout must contain
		// tv_galvalin_protocol.
		view.findViewById(R.id.tv_galvalin_protocol).setOnClickListener(this);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_confirm, menu);
		// The shared confirm menu is reused with only its title changed to the select-default
		// label. Its item id is still detail_menu_ok, which onOptionsItemSelected checks.
		MenuItem add = menu.findItem(R.id.detail_menu_ok);
		add.setTitle(R.string.select_default);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId()==R.id.detail_menu_ok){
			ViewUtil.startSimpleBack(mActivity, SimpleBackPage.DEFAULTACCOUNT);
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * EventBus delivers every posted String here on the main thread. Only a message equal to this
	 * class's simple name triggers a redraw; any other String is ignored.
	 */
	public void onEventMainThread(String msg) {
		if (TraderListFragment.class.getSimpleName().equals(msg)) {
			// DefaultAccountListFragment保存默认券商后发送该事件，这里直接刷新列表即可
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected final String getCacheName() {
		return "trader_list_";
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
		return traderList = (TraderList) cache;
	}

	@Override
	protected final List<?> getParsedList() {
		return traderList != null ? traderList.getTaderList() : null;
	}

	@Override
	protected final void onDataLoaded(List<?> data) {
		super.onDataLoaded(data);
		// Set after the base handling so this is the adapter's final state for the load.
		adapter.setState(4);
	}

	@Override
	public void onClick(View v) {
		// The base onClick runs first for every view; this switch only adds handling for the
		// protocol link.
		super.onClick(v);
		switch (v.getId()){
			case R.id.tv_galvalin_protocol:
				//跳转acitivty的同时传递参数
				Bundle bundle = new Bundle();
				bundle.putString("net.galvalin.intent.Title", getString(R.string.trading_galvalin_protocol));
				// The agreement URL is built from a path by MaiboAPI.buildWebUrl and opened in the
				// shared WEBVIEW page under a localized title.
				bundle.putString("net.galvalin.intent.url",MaiboAPI.buildWebUrl("/im/#/liveBuyingAgreement"));
				ViewUtil.startSimpleBack(mActivity, SimpleBackPage.WEBVIEW, bundle);
				break;
			default:break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		// Null or non-Trader items are ignored. A Trader opens its trade URL in the WEBVIEW page,
		// titled with its name.
		Object obj = adapter.getItem(position);
		if (null == obj) {
			return;
		}
		if (obj instanceof Trader) {
			Trader trader = (Trader) obj;
			Bundle bundle = new Bundle();
			bundle.putString("net.galvalin.intent.url", trader.getTradeUrl());
			bundle.putString("net.galvalin.intent.Title", trader.getName());
			ViewUtil.startSimpleBack(getActivity(), SimpleBackPage.WEBVIEW, bundle);
		}
	}
}
