/*
 * Shows a list of investment portfolios in a manual-refresh pull-to-refresh list, filtered by
 * values read from the fragment arguments. sendRequestData requests a page with those filters and
 * mPage. parseList and readList keep the parsed or cached InvestmentAssociate in mIAssociate,
 * getResponseList returns its items, and executeOnLoadDataSuccess gives it to the adapter. A
 * receiver registered in setupViews and removed in onDestroyView applies follow changes broadcast
 * by InvestmentInfoActivity.
 */
package net.galvalin.android.activity.investment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.activity.investment.adapter.InvestmentListAdapter;
import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.BaseEntity;
import net.galvalin.android.entity.Investment;
import net.galvalin.android.entity.InvestmentAssociate;
import net.galvalin.android.fragment.BaseListFragment_;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.ViewUtil;

public class InvestmentListFragment extends BaseListFragment_ {

	private static final String CACHE_KEY_PREFIX = "investment_associate_";
	private InvestmentAssociate mIAssociate;
	private int rec = 1;
	private int plates = 8;
	private String recCode;
	private ArrayList<String> mTags;
	private String plateId;
	private String uid;

	private BroadcastReceiver mNoticeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Ignores broadcasts while the fragment is detached or has no adapter; missing extras
			// become id 0 and state 0.
			if (isAdded() && mAdapter != null) {
				int investmentId = intent.getIntExtra("net.galvalin.intent.ID", 0);
				int mFollowState = intent.getIntExtra("net.galvalin.intent.follow", 0);
				((InvestmentListAdapter) mAdapter).updateFollowCount(investmentId, mFollowState);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			// When arguments exist, a missing Type becomes 0 rather than the field default 1,
			// while a missing count keeps 8.
			rec = args.getInt("net.galvalin.intent.Type");
			plates = args.getInt("net.galvalin.intent.count", 8);
			recCode = args.getString("net.galvalin.intent.Text");
			plateId = args.getString("net.galvalin.intent.code");
			uid = args.getString("net.galvalin.intent.ref_uid");
			mTags = args.getStringArrayList("net.galvalin.intent.list");
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.v2_pulltorefresh_listview_investment;
	}

	@Override
	protected ListBaseAdapter getListAdapter() {
		return new InvestmentListAdapter(getActivity());
	}

	@Override
	protected void setupViews(View view) {
		IntentFilter intent = new IntentFilter();
		intent.addAction("net.galvalin.intent.action_INVESTMENT_REFRESH");
		getActivity().registerReceiver(mNoticeReceiver, intent);
		// The limit is set before the base setup runs; 20 is also the threshold
		// executeOnLoadDataSuccess uses to detect the last page.
		mPage.setLimit(20);
		super.setupViews(view);
		mListView.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getActivity().unregisterReceiver(mNoticeReceiver);
	}

	@Override
	protected void sendRequestData() {
		MaiboAPI.getInvestmentList(rec, plates, recCode, plateId, -1, uid, null, mTags, mPage.getLimit(),
				mPage.getP(), mHandler);
	}

	@Override
	protected String getCacheKeyPrefix() {
		// The cache key is the prefix plus plateId, so plateId "12" gives
		// "investment_associate_12" and lists for different plates are cached apart.
		return new StringBuffer(CACHE_KEY_PREFIX).append(plateId).toString();
	}

	@Override
	protected BaseEntity parseList(String res) throws Exception {
		mIAssociate = InvestmentAssociate.parse(res);
		return mIAssociate;
	}

	@Override
	protected BaseEntity readList(Serializable seri) {
		mIAssociate = (InvestmentAssociate) seri;
		return mIAssociate;
	}

	@Override
	protected List<?> getResponseList() {
		return mIAssociate != null ? mIAssociate.getStockAssociates() : null;
	}

	@Override
	protected void executeOnLoadDataSuccess(List<?> data) {
		// No data sets state 2. A page shorter than the limit also sets state 2, for example 7
		// items against 20, and a full page sets state 1. A refresh clears the old items first.
		if (data == null) {
			mAdapter.setState(2);
		} else {
			if (mPage.isRefresh()) {
				mAdapter.clearItems();
			}
			if (data.size() < mPage.getLimit()) {
				((InvestmentListAdapter) mAdapter).setIAssociate(mIAssociate);
				mAdapter.setState(2);
			} else {
				((InvestmentListAdapter) mAdapter).setIAssociate(mIAssociate);
				mAdapter.setState(1);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only Investment items open the info activity, which receives both the id and the model.
		Object obj = mAdapter.getItem((int) id);
		if (obj != null && obj instanceof Investment) {
			Investment model = (Investment) obj;
			ViewUtil.showInvestmentInfo(getActivity(), model.getId(), model);
		}
	}

}
