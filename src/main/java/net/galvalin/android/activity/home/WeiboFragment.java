/*
 * Runs the home feed list on BaseListFragment. Pages are fetched with MaiboAPI.getWeiboList,
 * parsed or restored from a per-user cache into mLongWeiboList, and returned through
 * getEntityList. An announcement banner sits in a list header: on first setup activeHandler stores
 * the announcements and broadcasts ACTIVE_SHOW_UPDATE. mNoticeReceiver then loads the first
 * announcement's image and wires up its tap and remove buttons. Touch and scroll callbacks
 * together decide whether to post true or false on EventBus to show or hide a toolbar.
 */
package net.galvalin.android.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;

import net.galvalin.android.activity.WebViewTitleActivity;
import net.galvalin.android.adapter.WeiboAdapter;
import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.Announce;
import net.galvalin.android.entity.AnnounceList;
import net.galvalin.android.entity.BaseEntity;
import net.galvalin.android.entity.LongWeiboListResp;
import net.galvalin.android.fragment.BaseListFragment;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DensityUtils;
import net.galvalin.android.util.PackageUtil;
import net.galvalin.android.util.ViewUtil;

import org.json.JSONObject;

public class WeiboFragment extends BaseListFragment implements
		AbsListView.OnScrollListener, View.OnTouchListener {

	/**
	 * Set by both parseEntity and entityFromCache, so getEntityList returns the list from
	 * whichever source loaded last, and null before any load.
	 */
	private LongWeiboListResp mLongWeiboList;

	private View mHeader;
	private AnnounceList announceList;

	@Override
	protected ListBaseAdapter createAdapter() {
		return new WeiboAdapter(getActivity());
	}

	@Override
	protected void setupViews(View view) {

		listView = (ListView) view.findViewById(R.id.listView);

		listView.setDivider(null);
		listView.setBackgroundColor(
				PackageUtil.getColor(R.color.gray_E0E5E9));
		mHeader = View.inflate(mActivity, R.layout.v2_fragment_active, null);
		// Passing false makes the banner row unselectable; it still counts as position 0 in the
		// scroll callbacks below.
		listView.addHeaderView(mHeader, null, false);
		listView.setOnTouchListener(this);
		listView.setOnScrollListener(this);

		IntentFilter intent = new IntentFilter("net.galvalin.intent.action.WEIBO_REFRESH");
		intent.addAction("net.galvalin.intent.action.ACTIVE_SHOW_UPDATE");
		// The receiver registered here is unregistered in onDestroyView, so each registration is
		// paired with one removal per view.
		getActivity().registerReceiver(mNoticeReceiver, intent);

		// A null adapter means the list has not been set up before, so announcements are
		// requested. Otherwise the view is being rebuilt and the announceList already loaded is
		// reused without a new request.
		if (adapter == null) {
			MaiboAPI.getActive(activeHandler);
		} else {
			// The image is reloaded into the new header only if the banner was showing before,
			// that is, it was loaded and not removed.
			if (hasActive && announceList != null
					&& announceList.getAnnounceList().size() > 0) {
				String imgURL = announceList.getAnnounceList().get(0)
						.getActBkimg();
				if (URLUtil.isNetworkUrl(imgURL)) {
					ImageView mActiveImg = (ImageView) mHeader.findViewById(R.id.iv_active);
					ImageView mRemoveImg = (ImageView) mHeader.findViewById(R.id.iv_remove);
					// ImageLoadListener makes the remove button visible only once the image has
					// loaded.
					Picasso.with(getActivity()).load(imgURL)
							.into(mActiveImg, new ImageLoadListener(mRemoveImg));
					mActiveImg.setOnClickListener(activeListener);
					mRemoveImg.setOnClickListener(removeListener);
				}
			}
		}
		super.setupViews(view);
	}

	/**
	 * Set to true when the receiver loads a banner image and to false when the user removes the
	 * banner.
	 */
	private boolean hasActive;

	/** Called by pages built on this list once its view exists: spinner offset, then their header. */
	protected void initViews(View view) {
		setupSwipeLayout(view);
		initHeaderView();
	}

	/**
	 * Sets the refresh spinner's start and end offsets from dimension resources; false means the
	 * spinner is not scaled.
	 */
	protected void setupSwipeLayout(View view) {
		refreshLayout.setProgressViewOffset(false,
				getResources().getDimensionPixelSize(R.dimen.swipe_refresh_progress_bar_start_margin),
				getResources().getDimensionPixelSize(R.dimen.swipe_refresh_progress_bar_end_margin));
	}

	/** The feed's own header is the announcement banner added in setupViews. */
	protected void initHeaderView() {
	}

	/**
	 * Subclasses may return false to skip super.onScroll while keeping the toolbar logic in
	 * onScroll.
	 */
	protected boolean isLoadMoreEnabled() {
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts a timed analytics event that onPause ends, so it spans the time the fragment is
		// resumed.
		MobclickAgent.onEventBegin(getActivity(), "MAIN_WB");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onEventEnd(getActivity(), "MAIN_WB");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getActivity().unregisterReceiver(mNoticeReceiver);
	}

	private BroadcastReceiver mNoticeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts that arrive while mActivity is null are ignored.
			if (mActivity == null) {
				return;
			}
			if (intent.getAction().equals("net.galvalin.intent.action.WEIBO_REFRESH")) {
				// A refresh starts only when page reports it is stopped; otherwise the broadcast
				// is dropped.
				if (page.isStop()) {
					startLoading();
					refresh();
				}
			} else if (intent.getAction().equals(
					"net.galvalin.intent.action.ACTIVE_SHOW_UPDATE")) {
				// With no announcements, the header stays without an image or buttons.
				if (announceList == null
						|| announceList.getAnnounceList().size() <= 0) {
					return;
				}
				String imgURL = announceList.getAnnounceList().get(0)
						.getActBkimg();
				// A URL that is not a network URL leaves the banner empty and hasActive unchanged.
				if (URLUtil.isNetworkUrl(imgURL)) {
					ImageView mActiveImg = (ImageView) mHeader
							.findViewById(R.id.iv_active);
					ImageView mRemoveImg = (ImageView) mHeader
							.findViewById(R.id.iv_remove);
					Picasso.with(getActivity()).load(imgURL)
							.into(mActiveImg, new ImageLoadListener(mRemoveImg));
					mActiveImg.setOnClickListener(activeListener);
					mRemoveImg.setOnClickListener(removeListener);
					hasActive = true;
				}
			}
		}
	};

	private AsyncHttpResponseHandler activeHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(String content) {
			super.onSuccess(content);
			// The parsed list is kept even when it is not ok, but only an ok response sends the
			// broadcast that makes the receiver load the banner.
			announceList = AnnounceList.parse(content);
			if (announceList.isOk()) {
				ViewUtil.sendBroadcastAction(getActivity(),
						"net.galvalin.intent.action.ACTIVE_SHOW_UPDATE");
			}
		}
	};

	private AsyncHttpResponseHandler activeStateHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(String content) {
			super.onSuccess(content);
			try {
				JSONObject resp = new JSONObject(content);
				int code = resp.getInt("code");
				if (code == 0) {
					JSONObject data = resp.getJSONObject("data");
					int type = data.optInt("type");
					String mURL = data.optString("url");
					// Only code 0 with a positive type is acted on: type 1 opens the web view with
					// Type extra 2 and type 2 with 11. Any other type, or a URL that is not a
					// network URL, does nothing.
					if (type > 0) {
						if (URLUtil.isNetworkUrl(mURL)) {
							Intent intent = new Intent(getActivity(),
									WebViewTitleActivity.class);
							intent.putExtra("net.galvalin.intent.url", mURL);
							if (type == 1) {
								intent.putExtra("net.galvalin.intent.Type", 2);
								getActivity().startActivity(intent);
							} else if (type == 2) {
								intent.putExtra("net.galvalin.intent.Type", 11);
								getActivity().startActivity(intent);
							}
						}
					}
				}
			} catch (Exception e) {
				// Bad JSON or missing code or data fields end up here and are only printed.
				e.printStackTrace();
			}
		}
	};

	private View.OnClickListener activeListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (announceList == null
					|| announceList.getAnnounceList().size() <= 0) {
				return;
			}
			// Only the first announcement's act id is queried, the same entry whose image fills
			// the banner.
			Announce announce = announceList.getAnnounceList().get(0);
			MaiboAPI.getActiveState(announce.getActId(), activeStateHandler);
		}
	};

	private View.OnClickListener removeListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mHeader != null) {
				// Removing the header also clears hasActive, so a rebuilt view does not reload the
				// image.
				listView.removeHeaderView(mHeader);
				hasActive = false;
			}
		}
	};

	/**
	 * Shows the given view once Picasso reports the image loaded; a failed load leaves the view as
	 * it was.
	 */
	private class ImageLoadListener implements com.squareup.picasso.Callback {

		private View view;

		public ImageLoadListener(View view) {
			this.view = view;
		}

		@Override
		public void onError() {

		}

		@Override
		public void onSuccess() {
			ViewUtil.setVisible(view, true);
		}
	}

	@Override
	protected String getCachePrefix() {
		// Keys the cache by user: uid "42" gives "weibo_list_42", and a null uid gives
		// "weibo_list_null".
		String uid = UserInfoManager.getInstance().getUid();
		return new StringBuffer("weibo_list_").append(uid).toString();
	}

	@Override
	protected void loadFromNetwork() {
		super.loadFromNetwork();
		// Asks for page.getLimit() items from page.getMaxId(), with 0 as the second argument.
		MaiboAPI.getWeiboList(page.getLimit(), 0, page.getMaxId(), responseHandler);
	}

	@Override
	protected BaseEntity parseEntity(String content) throws Exception {
		mLongWeiboList = LongWeiboListResp.parse(content);
		return mLongWeiboList;
	}

	@Override
	protected BaseEntity entityFromCache(Serializable seri) {
		mLongWeiboList = (LongWeiboListResp) seri;
		return mLongWeiboList;
	}

	@Override
	protected List<?> getEntityList() {
		return mLongWeiboList != null ? mLongWeiboList.getLongWeiboList()
				: null;
	}

	@Override
	protected void showList(List<?> data) {
		super.showList(data);
		// WEIBO_UPDATE is broadcast only for a refresh, not when a further page is shown.
		if (page.isRefresh()) {
			ViewUtil.sendBroadcastAction(getActivity(),
					"net.galvalin.intent.action.WEIBO_UPDATE");
		}
	}

	/**
	 * Top of the tall first row when the offset check began. 0 means nothing is recorded yet, so a
	 * row whose top is exactly 0 gets recorded again.
	 */
	int lastTop = 0;

	private void toggleToolbarShown(boolean fShow) {
		// Clearing lastTop after every toggle makes the next tall-row check start from a new top.
		lastTop = 0;
		EventBus.getDefault().post(fShow);
	}

	private int lastFirstVisibleItem;
	/**
	 * Set by a touch move and cleared when scrolling goes idle, so only scrolling that follows a
	 * touch move can toggle the toolbar.
	 */
	private boolean isMoving;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			isMoving = false;
			lastTop = 0;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (isLoadMoreEnabled()) {
			super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		// This return must come before getChildAt(0) below, which has no row to return when the
		// list shows no children.
		if (view.getChildCount() == 0)
			return;
		if (isMoving) {
			if (firstVisibleItem == 0) {
				// listview是第一项，显示图标
				toggleToolbarShown(true);
			} else if (firstVisibleItem > lastFirstVisibleItem) {
				// A larger first index means the user scrolled down, which hides the toolbar; a
				// smaller one shows it.
				toggleToolbarShown(false);
			} else if (firstVisibleItem < lastFirstVisibleItem) {
				toggleToolbarShown(true);
			} else {
				// same first item: compare its top offset while it is tall enough
				if (firstVisibleItem == lastFirstVisibleItem) {
					final View topView = view.getChildAt(0);
					int height = topView.getHeight();
					// Offset tracking applies only while the same top row is taller than 200dp.
					if (height > DensityUtils.dip2px(mActivity, 200))
					{
						if (lastTop == 0) {
							lastTop = topView.getTop();
						} else {
							int currentTop = topView.getTop();
							// If 150dp converts to 300px, a tall row first seen at top -100 and
							// later at -420 gives diff -320, so the toolbar is hidden and lastTop
							// resets.
							int diff = currentTop - lastTop;

							if (Math.abs(diff) >= DensityUtils.dip2px(
									mActivity, 150)) {
								// A positive diff means the row moved down the screen, which
								// happens when scrolling back toward the top, so the toolbar is
								// shown.
								toggleToolbarShown(diff > 0);
							}
						}
					}
				}
			}
		}
		// Saved on every call so the next onScroll compares against this one.
		lastFirstVisibleItem = firstVisibleItem;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			isMoving = true;
		}
		// Returning false lets the list handle the touch and scroll as usual.
		return false;
	}

}
