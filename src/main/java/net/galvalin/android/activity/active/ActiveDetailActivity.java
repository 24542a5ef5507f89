/*
 * Shows the live hosts for one active and lets the user pick one. The active id comes from an
 * intent extra and defaults to 1. onCreate binds the list, shares mList with ActiveLiveHostAdapter
 * and requests the hosts, and onSucceed refills that shared list from the response. When the
 * adapter confirms a pick it calls httpPostViewHostVIPWeibo. That method's join handler opens the
 * chosen host's live room and finishes this screen with RESULT_OK.
 */
package net.galvalin.android.activity.active;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.activity.LiveRoomV2Activity;
import net.galvalin.android.activity.MaiBoActivity;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.Active;
import net.galvalin.android.entity.ActiveList;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.TipsTool;

public class ActiveDetailActivity extends MaiBoActivity implements
		PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView> {

	@InjectView(R.id.listView)
	PullToRefreshListView mListView;

	private ActiveList mActiveList;
	private int mId;
	private List<Active> mList = new ArrayList<Active>();

	private ActiveLiveHostAdapter mAdapter;

	@Override
	public int getLayoutId() {
		return R.layout.v2_pulltorefresh_listview;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before mListView is used below, because the field is null until it is injected.
		ButterKnife.inject(this);

		setTitle(R.string.active_view_vip);
		mId = getIntent().getIntExtra("net.galvalin.intent.ID", 1);

		// The adapter keeps this same list object, so later edits to mList show up after
		// notifyDataSetChanged.
		mAdapter = new ActiveLiveHostAdapter(this, mList);

		mListView.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
		mListView.setAdapter(mAdapter);
		
		MaiboAPI.getActiveLiveList(mId, mHttpHandler);
	}

	/**
	 * Holds the uid of the latest pick so the join handler, which runs after the request returns,
	 * knows which room to open; a second pick made before the reply replaces it.
	 */
	private String liveUid;

	public void httpPostViewHostVIPWeibo(String liveUid) {
		this.liveUid = liveUid;
		MaiboAPI.activeJoinFree(mId, liveUid, activeJoinHandler);
	}

	private AsyncHttpResponseHandler activeJoinHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(String content) {
			super.onSuccess(content);
			CommonEntity model = CommonEntity.parse(content);
			if (model.isOk()) {
				TipsTool.showToast(R.string.active_join_success);
				Intent intent = new Intent(mContext, LiveRoomV2Activity.class);
				intent.putExtra("net.galvalin.intent.ref_uid", liveUid);
				intent.putExtra("net.galvalin.intent.position", 1);
				mContext.startActivity(intent);
				setResult(RESULT_OK);
				ActiveDetailActivity.this.finish();
			} else {
				// When the server refuses the join, its message is shown and the screen stays
				// open.
				TipsTool.showToast(model.getMessage());
			}
		}

		@Override
		public void onFailure(Throwable error) {
			super.onFailure(error);
			TipsTool.showToast(R.string.httpclient_failed);
		}
	};

	@Override
	public void onLastItemVisible() {

	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	@Override
	public void stopLoad() {
		super.stopLoad();
	}

	@Override
	public void onSucceed(String response) {
		super.onSucceed(response);
		mActiveList = ActiveList.parse(response);
		// A response that is not ok leaves the current rows unchanged.
		if (mActiveList.isOk()) {
			mList.clear();
			// placeholder entry shown as the header row
			mList.add(new Active());
			// Hosts come after the placeholder, so three hosts give four rows with hosts at
			// positions 1 to 3, matching the adapter's rule that position 0 is the tag row.
			mList.addAll(mActiveList.getActiveList());
			mAdapter.notifyDataSetChanged();
		}
	}

}
