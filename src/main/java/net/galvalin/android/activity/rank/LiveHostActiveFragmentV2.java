/*
 * Shows a paged, cached list of active live hosts with a date header, built on BaseListFragment_
 * and filled by LiveHostActiveAdapterV2. The base class drives loading through sendRequestData,
 * parseList or readList, and getResponseList. This class keeps the last LiveHostRank so the header
 * can show its update time. Follow and praise requests from adapter rows are sent here, and the
 * adapter is updated on success. A broadcast receiver, registered for the view's lifetime, applies
 * follow changes made elsewhere.
 */
package net.galvalin.android.activity.rank;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.BaseEntity;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.LiveHostRank;
import net.galvalin.android.fragment.BaseListFragment_;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DateUtil;
import net.galvalin.android.util.TipsTool;

public class LiveHostActiveFragmentV2 extends BaseListFragment_ {
	private View mHeader;
	private LiveHostActiveAdapterV2 mLiveAdapter;
	private LiveHostRank mLiveHostRank;
	/**
	 * Applies follow or unfollow broadcasts to the adapter, using the uid and follow extras, so
	 * this list stays in step with follow actions from other screens.
	 */
	private BroadcastReceiver mNoticeReceiver = new BroadcastReceiver() {

		public void onReceive(Context context, Intent intent) {
			if (!isAdded() || intent == null || mAdapter == null) {
				return;
			}
			String uid = intent.getStringExtra("net.galvalin.intent.ref_uid");
			String follow = intent.getStringExtra("net.galvalin.intent.follow");
			mLiveAdapter.updateRelationship(uid, follow);
		}
	};

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 关注或取消关注广播接收器
		IntentFilter filter = new IntentFilter("net.galvalin.intent.action.FOLLOW_LIVE");
		// The receiver is registered each time the view is created and unregistered in
		// onDestroyView, so the two calls stay paired across view recreation.
		getActivity().registerReceiver(mNoticeReceiver, filter);
		MobclickAgent.onEvent(getActivity(), "RANK_HYB");
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void setupViews(View view) {
		// 添加头
		mHeader = View.inflate(mActivity, R.layout.v2_list_date_header, null);
		mListView = (PullToRefreshListView) view.findViewById(R.id.listView);
		// The header is added as not selectable so taps on it do not count as item clicks.
		mListView.getRefreshableView().addHeaderView(mHeader, null, false);
		// Pull gestures are turned off. Refreshing only happens when the code asks for it.
		mListView.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
		super.setupViews(view);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getActivity().unregisterReceiver(mNoticeReceiver);
	}

	@Override
	protected ListBaseAdapter getListAdapter() {

		mLiveAdapter = new LiveHostActiveAdapterV2(this);

		return mLiveAdapter;
	}

	@Override
	protected String getCacheKeyPrefix() {
		return "active_live_list_";
	}

	@Override
	protected void sendRequestData() {
		// The page number and page size come from the base class's paging state, and the response
		// goes to its shared handler.
		MaiboAPI.getActiveLiveHostList(mPage.getP(), mPage.getLimit(), mHandler);
	}

	@Override
	protected BaseEntity parseList(String responseString) throws Exception {
		mLiveHostRank = LiveHostRank.parse(responseString);
		return mLiveHostRank;
	}

	@Override
	protected BaseEntity readList(Serializable seri) {
		// Data restored from cache goes through the same field as network data, so getResponseList
		// and the header read from either source the same way.
		mLiveHostRank = (LiveHostRank) seri;
		return mLiveHostRank;
	}

	@Override
	protected List<?> getResponseList() {
		return mLiveHostRank != null ? mLiveHostRank.getModels() : null;
	}

	@Override
	protected void executeOnLoadDataSuccess(List<?> data) {
		// The update time is only shown when the loaded page has rows. It is read from the
		// LiveHostRank stored by parseList or readList, formatted as month-day and hour:minute.
		if (data != null && data.size() > 0 && mHeader != null) {
			TextView mDateText = (TextView) mHeader.findViewById(R.id.tv_datetime);
			mDateText.setVisibility(View.VISIBLE);
			String mText = DateUtil.getFormatDate(new Date(mLiveHostRank.getUpdateTime()), "MM-dd HH:mm");
			String mFormatText = getActivity().getString(R.string.update_time, mText);
			mDateText.setText(mFormatText);
		}
		super.executeOnLoadDataSuccess(data);
	}

	/**
	 * Whatever the outcome, the server's message is shown as a toast. The adapter is only changed
	 * when the response reports success, so a failed request leaves the button as it was.
	 */
	public void httpPostLiveHostFollow(final String uid, final String follow) {
		MaiboAPI.userFollow(uid, follow, new AsyncHttpResponseHandler() {
			public void onSuccess(String t) {
				super.onSuccess(t);
				CommonEntity model = CommonEntity.parse(t);
				TipsTool.showToast(model.getMessage());
				if (model.isOk()) {
					mLiveAdapter.updateRelationship(uid, follow);
				}
			}
		});
	}

	/**
	 * When the server reports success, the host is marked as liked with flag 1 and the adapter
	 * adds one to its like count.
	 */
	public void httpPostLiveHostPraise(final String uid, int dig) {
		MaiboAPI.userPraise(uid, new AsyncHttpResponseHandler() {

			public void onSuccess(String t) {
				super.onSuccess(t);
				CommonEntity model = CommonEntity.parse(t);
				TipsTool.showToast(model.getMessage());
				if (model.isOk()) {
					mLiveAdapter.updateDig(uid, 1);
				}
			}
		});
	}
}
