/*
 * Shows a paged list of investments filtered by a code and a referenced user id taken from the
 * intent, and opens an investment's details when its row is tapped. onCreate wires the list,
 * requests the first page and registers a receiver whose broadcasts update follow counts in the
 * adapter. onSucceed parses each response, clears the adapter on refresh, appends the page and
 * sets the adapter state by whether the page was full. onScrollStateChanged requests the next page
 * once the end of the list is reached, and onDestroy unregisters the receiver.
 */
package net.galvalin.android.activity.investment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import net.galvalin.android.activity.MaiBoActivity;
import net.galvalin.android.activity.investment.adapter.TAInvestmentAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.Investment;
import net.galvalin.android.entity.InvestmentAssociate;
import net.galvalin.android.entity.Page;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.PackageUtil;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.view.stickylistheaders.PullToRefreshStickyListHeadersListView;
import net.galvalin.android.view.stickylistheaders.StickyListHeadersListView;

public class TAInvestmentActivity extends MaiBoActivity implements
		PullToRefreshBase.OnRefreshListener<StickyListHeadersListView>,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	@InjectView(R.id.listView)
	PullToRefreshStickyListHeadersListView mListView;
	
	
	/**
	 * Both filters come from intent extras in onCreate and are reused unchanged for every page
	 * request.
	 */
	private String uid;
	private String plateId;
	
	
	private Page mPage = new Page();
	private TAInvestmentAdapter mAdapter;
	
    /**
     * Updated on every onScroll and read by onScrollStateChanged to decide whether to load more.
     */
    private boolean mLastItemVisible;
    
	@Override
	public int getLayoutId() {
		return R.layout.v2_activity_stickylistheaders_listview;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.inject(this);
		setTitle(getIntent().getStringExtra("net.galvalin.intent.Title"));
		uid=getIntent().getStringExtra("net.galvalin.intent.ref_uid");
		plateId=getIntent().getStringExtra("net.galvalin.intent.code");
	
		mAdapter = new TAInvestmentAdapter(this);
		// Pull gestures do not trigger a refresh in this mode, which matches the empty onRefresh.
		mListView.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
		mListView.getRefreshableView().setAdapter(mAdapter);
		mListView.getRefreshableView().setDivider(new ColorDrawable(PackageUtil.getColor(R.color.gray_E0E5E9)));
		mListView.getRefreshableView().setDividerHeight(1);	
		mListView.setOnRefreshListener(this);
		mListView.getRefreshableView().setOnScrollListener(this);
		mListView.getRefreshableView().setOnItemClickListener(this);
		// The first page request uses mPage's current limit and page value; later pages use the
		// same arguments after mPage.loadPage().
		MaiboAPI.getInvestmentList(0,0,null,plateId,-1,uid,null,null,mPage.getLimit(),mPage.getP(), mHttpHandler);
		final IntentFilter intentFilter = new IntentFilter("net.galvalin.intent.action_INVESTMENT_REFRESH");
		// The receiver must stay registered until onDestroy, which unregisters it; each broadcast
		// only changes adapter data and sends no new request.
		registerReceiver(mNoticeReceiver, intentFilter);
	}
	private BroadcastReceiver mNoticeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (mAdapter != null) {
				// Missing extras default to 0 for both the id and the follow state.
				int investmentId = intent.getIntExtra("net.galvalin.intent.ID",	0);
				int mFollowState = intent.getIntExtra("net.galvalin.intent.follow", 0);
				mAdapter.updateFollowCount(investmentId, mFollowState);
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mNoticeReceiver);
	}

	@Override
	public void onFailured(String content) {
		mAdapter.setState(5);
	}

	@Override
	public void stopLoad() {
		super.stopLoad();
		// Resets mPage through stop(0, 0); onScrollStateChanged needs mPage.isStop() to be true
		// before it requests another page.
		mPage.stop(0, 0);
	}

	@Override
	public void onSucceed(String content) {
		super.onSucceed(content);
		InvestmentAssociate mIAssociate = InvestmentAssociate.parse(content);
		// A response that is not ok sets state 2, the same state as a short page, so paging stops.
		if (mIAssociate.isOk()) {
			if (mPage.isRefresh()) {
				mAdapter.clearItems();
			}
			mAdapter.addItems(mIAssociate.getStockAssociates());
			// A page shorter than the limit is treated as the last one: with a limit of 20 and 7
			// items, the state becomes 2, and no further loads follow because the next load needs
			// state 1.
			if(mIAssociate.getStockAssociates().size()<mPage.getLimit()){
				//不足一页
				mAdapter.setState(2);
			}
			else{
				mAdapter.setState(1);
			}
		} else {
			mAdapter.setState(2);
		}
	}
	@Override
	public void onRefresh(PullToRefreshBase<StickyListHeadersListView> refreshView) {
		
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	    // All conditions must hold: the scrolling has stopped, the end of the list is in view, the
	    // adapter is in state 1 and mPage is stopped.
	    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mLastItemVisible
	    		&& mAdapter != null && mAdapter.getState() == 1 && mPage.isStop()) {
	    	    		mPage.loadPage();
	    	    	    MaiboAPI.getInvestmentList(0,0,null,plateId,-1,uid,null,null,mPage.getLimit(),mPage.getP(), mHttpHandler);
	    	    		}
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// True when the last or second-to-last row is visible: with 30 rows, 25 as the first
		// visible row and 4 visible rows give 29 >= 29.
		mLastItemVisible = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only Investment items open the details screen; any other object returned by getItem is
		// ignored.
		Object obj = mAdapter.getItem((int)id);
		if (obj != null && obj instanceof Investment) {
			Investment model = (Investment) obj;
			ViewUtil.showInvestmentInfo(mContext, model.getId(), model);
		}
	}
}
