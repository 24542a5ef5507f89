/*
 * Shows traders that offer account opening and routes each tap either to the trader's own app or,
 * when that app is absent, to an in-app web page. Data comes from MaiboAPI or the cache.
 * parseEntity and entityFromCache both keep the TraderList in a field that getEntityList reads for
 * the base list fragment.
 */
package net.galvalin.android.activity.trade.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;
import java.util.List;

import net.galvalin.android.activity.trade.adapter.OpenAccountListAdapter;
import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.BaseEntity;
import net.galvalin.android.entity.SimpleBackPage;
import net.galvalin.android.entity.Trader;
import net.galvalin.android.entity.TraderList;
import net.galvalin.android.fragment.BaseListFragment;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DensityUtils;
import net.galvalin.android.util.IntentUtil;
import net.galvalin.android.util.PackageUtil;
import net.galvalin.android.util.ViewUtil;

public class OpenAccountListFragment extends BaseListFragment {

	private TraderList traderList;

	@Override
	protected final int getLayoutId() {
		return R.layout.fragment_open_account;
	}

	@Override
	protected final ListBaseAdapter createAdapter() {
		return new OpenAccountListAdapter(getActivity());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		//下拉刷新控件禁用
		refreshLayout.setEnabled(false);
		listView.setDivider(new ColorDrawable());
		listView.setDividerHeight(DensityUtils.dip2px(mActivity, 8.0F));
		listView.setBackgroundColor(getResources().getColor(R.color.transparent));
	}

	@Override
	protected final String getCachePrefix() {
		return "open_account_list_";
	}

	@Override
	protected final void loadFromNetwork() {
		MaiboAPI.getSecuritiesCompanyInfo("1", responseHandler);
	}

	@Override
	protected final BaseEntity parseEntity(String responseData) throws Exception {
		traderList = TraderList.parse(responseData);
		return traderList;
	}

	@Override
	protected final BaseEntity entityFromCache(Serializable cache) {
		// A cached object that is not a TraderList makes this cast throw.
		return traderList = (TraderList) cache;
	}

	@Override
	protected final List<?> getEntityList() {
		// Returns null when nothing has been parsed or read from the cache yet.
		return traderList != null ? traderList.getTaderList() : null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is read through the parent list view rather than the adapter, and it must be a
		// Trader for this cast. A null item does nothing.
		Trader trader = (Trader) parent.getItemAtPosition(position);
		if(null != trader){
			//如果已安装则直接打开，否则打开web页面
			if(PackageUtil.isAppInstalled(getActivity(), trader.getOpenAccountApkName())){
				//有设置openParam内容直接打开，否则直接启动应用到主页
				if(TextUtils.isEmpty(trader.getOpenAccountParams())){
					PackageUtil.launchApp(getActivity(),trader.getOpenAccountApkName());
				} else {
					// The params string is turned into an Intent by IntentUtil and started on the
					// host activity.
					getActivity().startActivity(IntentUtil.buildIntent(trader.getOpenAccountParams()));
				}
			} else {
				// The web fallback passes the trader's open-account URL and name under the same
				// bundle keys that TraderListFragment uses for its WEBVIEW pages.
				Bundle bundle = new Bundle();
				bundle.putString("net.galvalin.intent.url", trader.getOpenAccountUrl());
				bundle.putString("net.galvalin.intent.Title", trader.getName());
				ViewUtil.startSimpleBack(getActivity(), SimpleBackPage.WEBVIEW, bundle);
			}
		}
	}
	
	@Override
	protected final void showList(List<?> data) {
		super.showList(data);
		// Called after the base class has shown the data, so state 4 is what the adapter ends up
		// in.
		adapter.setState(4);
	}

}
