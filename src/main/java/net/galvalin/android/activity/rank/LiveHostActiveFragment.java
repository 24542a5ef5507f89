package net.galvalin.android.activity.rank;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.BaseEntity;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.LiveHostRank;
import net.galvalin.android.fragment.BaseListFragment;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DateUtil;
import net.galvalin.android.util.DensityUtils;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.widget.AsToolbar;

/**
 * Ranks live hosts by activity. It drives the parent's tab strip by posting a Boolean on EventBus:
 * true shows the tabs and false hides them.
 */
public class LiveHostActiveFragment extends BaseListFragment implements View.OnTouchListener, AsToolbar.OnToolbarDoubleClick{
	private View headerView;
	private LiveHostRank rank;
	LiveHostActiveAdapter adapter;
	private BroadcastReceiver followReceiver = new FollowReceiver(this);
	/**
	 * Set by a touch MOVE and cleared at IDLE, so scrolls not started by a finger never post tab
	 * events.
	 */
	private boolean userScrolling;
	/**
	 * First visible position seen by the previous onScroll, used to tell the scroll direction.
	 */
	private int lastFirstVisible;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Registered here and unregistered in onDestroyView. Keep the two paired, because
		// unregistering a receiver that was never registered throws.
		IntentFilter filter = new IntentFilter("net.galvalin.intent.action.FOLLOW_LIVE");
		getActivity().registerReceiver(followReceiver, filter);
		MobclickAgent.onEvent(getActivity(), "RANK_HYB");
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void setupViews(View view) {
		// Page size sent with every ranking request.
		page.setLimit(20);
		headerView = View.inflate(mActivity, R.layout.v2_list_date_header, null);
		listView = (ListView) view.findViewById(R.id.listView);
		// The header holds the update time and takes position 0, so firstVisibleItem 0 means the
		// header is showing.
		listView.addHeaderView(headerView, null, false);
		listView.setOnTouchListener(this);
		//列表顶部留出toolbar的高度
		listView.setPadding(listView.getPaddingLeft(), DensityUtils.dip2px(mActivity, 50), listView.getPaddingRight(), listView.getPaddingBottom());
		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_refresh);
        Resources res = getResources();
		int start = res.getDimensionPixelSize(R.dimen.swipe_refresh_progress_bar_start_margin);
		int end = res.getDimensionPixelSize(R.dimen.swipe_refresh_progress_bar_end_margin);
		// The spinner is pushed down by the same 50dp as the list padding, so it appears below the
		// toolbar.
		refreshLayout.setProgressViewOffset(false, start + DensityUtils.dip2px(mActivity, 50), end + DensityUtils.dip2px(mActivity, 50) );
		super.setupViews(view);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getActivity().unregisterReceiver(followReceiver);
	}
	
	@Override
	protected ListBaseAdapter createAdapter() {
		adapter = new LiveHostActiveAdapter(this);
		return adapter;
	}

	@Override
	protected String getCachePrefix() {
		return "active_live_list_";
	}

	@Override
	protected void loadFromNetwork() {
		MaiboAPI.getLiveHostActiveRanking(page.getP(), page.getLimit(), responseHandler);
	}

	@Override
	protected BaseEntity parseEntity(String responeString) throws Exception {
		// Kept in a field so getEntityList and showList read the last parsed or cached ranking.
		rank = LiveHostRank.parse(responeString);
		return rank;
	}

	@Override
	protected BaseEntity entityFromCache(Serializable serializable) {
		rank = (LiveHostRank) serializable;
		return rank;
	}

	@Override
	protected List<?> getEntityList() {
		return rank != null ? rank.getModels() : null;
	}

	@Override
	protected void showList(List<?> data) {
		// The update time only changes when a non-empty page arrives. An empty page leaves the
		// header as it was.
		if (data != null && data.size() > 0) {
			if (headerView != null) {
				TextView tv = (TextView) headerView.findViewById(R.id.tv_datetime);
				tv.setVisibility(View.VISIBLE);
				// Date(long) takes milliseconds since the epoch.
				Date date = new Date(rank.getUpdateTime());
				String dateStr = DateUtil.getFormatDate(date, "MM-dd HH:mm");
				tv.setText(getActivity().getString(R.string.update_time, dateStr));
			}
		}
	
		super.showList(data);
	}
	
	
	/**
	 * 关注用户
	 * @param refUid
	 * @param relationship
	 */
	public final void followUser(final String refUid, final String relationship) {
		MaiboAPI.updateRelationship(refUid, relationship, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(String responeString) {
				super.onSuccess(responeString);
				CommonEntity entity = CommonEntity.parse(responeString);
				// The server message is shown even on failure, but the row only changes when isOk.
				TipsTool.showToast(entity.getMessage());
				if (entity.isOk()) {
					adapter.updateFollow(refUid, relationship);
				}
			}
		});
	}
	
	/**
	 * 赞主播，结果由DigResponseHandler处理
	 */
	public final void digUser(String refUid) {
		MaiboAPI.praiseUser(refUid, new DigResponseHandler(this, refUid));
	}

	/**
	 * Top of a tall first child when tracking started. 0 means no anchor is set.
	 */
	int scrollAnchorTop = 0;
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		super.onScrollStateChanged(view, scrollState);
		if (scrollState == SCROLL_STATE_IDLE) {
			userScrolling = false;
			scrollAnchorTop = 0;
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		// With no children there is no first child to measure.
		if (view.getChildCount() == 0) {
			return;
		}
		//是用户滚动导致的
		if (userScrolling) {
			boolean isScrollDown = true;
			//到顶了
			if (firstVisibleItem == 0) {
				scrollAnchorTop = 0;
				EventBus.getDefault().post(isScrollDown);			
				
			} else if (firstVisibleItem <= lastFirstVisible) {
				if (firstVisibleItem < lastFirstVisible) {
					scrollAnchorTop = 0;
					EventBus.getDefault().post(isScrollDown);				
				} else { //=
					// Inside one item taller than 200dp the first position does not change, so
					// pixel movement is measured instead. Example: anchor -100, top now -600, diff
					// -500. At density 3 that passes 450px, so the tabs are hidden.
					View childView = view.getChildAt(0);
					if (childView.getHeight() > DensityUtils.dip2px(mActivity, 200)) {
						if (scrollAnchorTop == 0) {
							scrollAnchorTop = childView.getTop();
						} else {
							int diff = childView.getTop() - scrollAnchorTop;
							if (Math.abs(diff) >= DensityUtils.dip2px(mActivity, 150)) {
								isScrollDown = diff > 0;
								scrollAnchorTop = 0;
								EventBus.getDefault().post(isScrollDown);			
							}
						}
					}
				}
			} else {
				// A larger first position means scrolling away from the top, so the tabs are
				// hidden.
				isScrollDown = false;
				scrollAnchorTop = 0;
				EventBus.getDefault().post(isScrollDown);							
			}
		}
		// Updated even when the user is not scrolling, so the next user scroll compares against
		// the current position.
		lastFirstVisible = firstVisibleItem;
	}
		
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			userScrolling = true;
		}
		// Returns false so the ListView still receives the touch and scrolls.
		return false;
	}

	@Override
	public final boolean onToolbarDoubleClick() {
		if (listView != null) {
			listView.smoothScrollToPosition(0);
		}
		return false;
	}

}
