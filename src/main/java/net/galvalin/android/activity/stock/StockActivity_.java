/*
 * Shows one stock's detail screen: a header with quote figures, a diagram fragment and a pie
 * chart, above a pull-to-refresh sticky list whose three tabs hold talk posts, news and live
 * posts. onCreate reads the stock id and code, wires the views and picks the starting tab. While
 * the activity is resumed, a Handler polls the stock detail, and updateStockInfo redraws the
 * header and the red, green or blue colors. Tab changes, pull-to-refresh, scrolling to the bottom
 * and a broadcast each send list requests, tracked by a Page per sub-list whose initPage or
 * loadPage and stop calls bracket each request. Follow and unfollow requests flip isFocused and
 * rebuild the menu.
 */
package net.galvalin.android.activity.stock;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.Legend.LegendDirection;
import com.github.mikephil.charting.components.Legend.LegendForm;
import com.github.mikephil.charting.components.Legend.LegendPosition;
import com.github.mikephil.charting.data.PieData;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.List;

import net.galvalin.android.activity.MaiBoActivity;
import net.galvalin.android.activity.stock.adapter.StockAdapter_;
import net.galvalin.android.activity.stock.adapter.StockAdapter_.DisplayTab;
import net.galvalin.android.activity.stock.fragment.StockDiagramFragment;
import net.galvalin.android.adapter.BaseStickyListHeaderAdapter;
import net.galvalin.android.adapter.BaseStickyListHeaderAdapter.DisplayMode;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.Device;
import net.galvalin.android.entity.LongWeibo;
import net.galvalin.android.entity.LongWeiboListResp;
import net.galvalin.android.entity.Page;
import net.galvalin.android.entity.Stock;
import net.galvalin.android.entity.StockDetail;
import net.galvalin.android.entity.StockNews;
import net.galvalin.android.entity.StockNewsListResp;
import net.galvalin.android.entity.StockSnap;
import net.galvalin.android.fragment.FocusedStockFragment;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.PackageUtil;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.view.stickylistheaders.PullToRefreshStickyListHeadersListView;
import net.galvalin.android.view.stickylistheaders.StickyListHeadersListView;

/**
 * Acts as the adapter's tab listener and the list's pull-to-refresh listener; onClick handles the
 * buy, sell and follow panels registered in initHandleViews.
 */
public class StockActivity_ extends MaiBoActivity implements
		BaseStickyListHeaderAdapter.DislayModeChangeListener,
		PullToRefreshBase.OnRefreshListener<StickyListHeadersListView> {

	@InjectView(R.id.tv_stock_focused)
	TextView mTextViewFocused;

	@InjectView(R.id.layout_handle)
	View handleLayout;

	@InjectView(R.id.listView)
	PullToRefreshStickyListHeadersListView mPullRefreshStickyList;
	/**
	 * Inner list taken from mPullRefreshStickyList; it carries mHeader and the adapter and
	 * supplies the scroll position and divider.
	 */
	private StickyListHeadersListView mStickyList;
	/**
	 * Inflated in initStickyListView; every quote view in initStickyHeaderView is looked up inside
	 * it, so it must exist first.
	 */
	private View mHeader;

	@InjectView(R.id.layout_stock_focused)
	View stockFocused;

	@InjectView(R.id.layout_stock_buy)
	View stockBuy;

	@InjectView(R.id.layout_stock_sell)
	View stockSell;

	/**
	 * Holds the items of all three tabs plus the current display mode, sort choice and state that
	 * the handlers and scroll listener branch on.
	 */
	private StockAdapter_ mAdapter;

	private Fragment mFragment;

	/**
	 * One Page per list source: new and hot talk for TAB_ONE, news for TAB_TWO, new and hot live
	 * for TAB_THREE, so each sub-list keeps its own paging and loaded flag when the user switches.
	 */
	private Page mNewTalkPage = new Page();

	private Page mHotTalkPage = new Page();

	private Page mNewsPage = new Page();

	private Page mNewLivePage = new Page();

	private Page mHotLivePage = new Page();

	/**
	 * Captured in onCreateOptionsMenu so stockInfoHandler can swap in a progress action view; it
	 * is null until the menu exists, which the handler checks.
	 */
	private MenuItem mRefreshActionItem;

	/**
	 * Created with the activity on the main thread, so posted polls run on the UI thread.
	 */
	private Handler mHandler = new Handler();

	/**
	 * Polls the stock detail and reschedules itself. The delay is the server's interval in
	 * seconds, or 5 before any detail has arrived; for example getInterval() of 3 gives
	 * postDelayed of 3000 ms. onResume starts it and onPause removes it, so polling runs only
	 * while the screen is in front.
	 */
	private Runnable mStockThread = new Runnable() {

		@Override
		public void run() {

			MaiboAPI.getStockDetail(stockId, stockCode, stockInfoHandler);

			if (mContext != null) {
				int interval = stockDetail == null ? 5 : stockDetail
						.getInterval();
				mHandler.postDelayed(this, interval * 1000);
			}
		}
	};

	/**
	 * Any WEIBO_REFRESH broadcast reloads the current tab as if the user had pulled; registered in
	 * onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver mNoticeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			onRefresh(mPullRefreshStickyList);
		}
	};

	/**
	 * Shows a progress action view on the refresh menu item while the detail request runs and
	 * restores the plain item when it finishes.
	 */
	private AsyncHttpResponseHandler stockInfoHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onFinish() {

			super.onFinish();
			if (mRefreshActionItem != null) {

				MenuItemCompat.collapseActionView(mRefreshActionItem);

				MenuItemCompat.setActionView(mRefreshActionItem, null);
			}
		}

		@Override
		public void onStart() {

			super.onStart();
			if (mRefreshActionItem != null) {

				MenuItemCompat.setActionView(mRefreshActionItem,
						R.layout.menu_item_action_refresh);

				MenuItemCompat.expandActionView(mRefreshActionItem);
			}
		}

		@Override
		public void onSuccess(String content) {

			super.onSuccess(content);
			// The parsed detail is kept even when not OK, so it still sets the next poll interval
			// and is what onClick reads.
			stockDetail = StockDetail.parse(content);
			if (stockDetail.isOk()) {

				updateStockInfo();
			}
		}
	};

	/**
	 * On a successful follow, sets isFocused, refreshes the follow panel and menu icon, and tells
	 * other screens through an EventBus post and a broadcast. The server message is toasted
	 * whether or not the call succeeded.
	 */
	private AsyncHttpResponseHandler stockAddHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(String content) {

			super.onSuccess(content);

			CommonEntity model = CommonEntity.parse(content);
			TipsTool.showToast(model.getMessage());
			if (model.isOk()) {

				isFocused = true;
				updateFocused();
				supportInvalidateOptionsMenu();

				EventBus.getDefault().post(
						FocusedStockFragment.class.getSimpleName());

				ViewUtil.sendBroadcastAction(mContext,
						"net.galvalin.intent.action.FOCUSED_STOCK_REFRESH");
			}
		}
	};

	/**
	 * Unfollow counterpart of stockAddHandler with the same notifications, but isFocused becomes
	 * false.
	 */
	private AsyncHttpResponseHandler stockRemoveHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(String content) {

			super.onSuccess(content);

			CommonEntity model = CommonEntity.parse(content);
			TipsTool.showToast(model.getMessage());
			if (model.isOk()) {

				isFocused = false;
				updateFocused();
				supportInvalidateOptionsMenu();

				EventBus.getDefault().post(
						FocusedStockFragment.class.getSimpleName());

				ViewUtil.sendBroadcastAction(mContext,
						"net.galvalin.intent.action.FOCUSED_STOCK_REFRESH");
			}
		}
	};

	/**
	 * Handles talk pages for TAB_ONE; whether it updates the new or the hot Page depends on the
	 * adapter's talk sort at callback time.
	 */
	private AsyncHttpResponseHandler stockTalkHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onFinish() {

			super.onFinish();

			// Skipped if the user has left TAB_ONE, so a late reply neither ends another tab's
			// refresh nor touches its Page.
			if (mAdapter.getDisplayMode() == DisplayMode.TAB_ONE) {

				mPullRefreshStickyList.onRefreshComplete();

				// The first and last items' ids bound the loaded range: a first item with id 90
				// and a last with id 71 give stop(90, 71), and an empty list gives stop(0, 0).
				int sinceId = 0;
				int maxId = 0;
				if (mAdapter.getItemCount() > 0) {

					sinceId = ((LongWeibo) mAdapter.getItem(0)).getWeibId();

					maxId = ((LongWeibo) mAdapter.getItem(mAdapter
							.getItemCount() - 1)).getWeibId();
				}

				if (mAdapter.isNewTalkWeibo()) {

					mNewTalkPage.stop(sinceId, maxId);
				} else {

					mHotTalkPage.stop(sinceId, maxId);
				}
			}
		}

		@Override
		public void onFailure(Throwable error) {

			super.onFailure(error);

			if (mAdapter.isNewTalkWeibo()) {

				// State 5 on failure; the scroll listener asks for more only in state 1, so paging
				// halts until a later request succeeds.
				mAdapter.setState(DisplayTab.TAB_ONE_NEW, 5);
			} else {

				mAdapter.setState(DisplayTab.TAB_ONE_HOT, 5);
			}
		}

		@Override
		public void onSuccess(String response) {

			super.onSuccess(response);

			if (mAdapter.getDisplayMode() == DisplayMode.TAB_ONE) {

				LongWeiboListResp model = LongWeiboListResp.parse(response);
				if (mAdapter.isNewTalkWeibo()) {

					if (model.isOk()) {

						List<LongWeibo> data = model.getLongWeiboList();

						// A refresh replaces the tab's items; a follow-on page is appended.
						if (mNewTalkPage.isRefresh()) {

							mAdapter.clearItems(DisplayMode.TAB_ONE);
						}

						mAdapter.addItems(DisplayMode.TAB_ONE, data);

						// State 1 after success lets the scroll listener fetch the next page; a
						// reply that is not OK sets state 2 instead.
						mAdapter.setState(DisplayTab.TAB_ONE_NEW, 1);
					} else {

						mAdapter.setState(DisplayTab.TAB_ONE_NEW, 2);
					}
				} else {

					if (model.isOk()) {

						List<LongWeibo> data = model.getLongWeiboList();

						if (mHotTalkPage.isRefresh()) {

							mAdapter.clearItems(DisplayMode.TAB_ONE);
						}

						mAdapter.addItems(DisplayMode.TAB_ONE, data);

						mAdapter.setState(DisplayTab.TAB_ONE_HOT, 1);
					} else {

						mAdapter.setState(DisplayTab.TAB_ONE_HOT, 2);
					}
				}
			}
		}
	};

	/**
	 * News has no paging: while on TAB_TWO, each OK reply replaces the items and stop(0, 0) is
	 * used.
	 */
	private AsyncHttpResponseHandler stockNewsHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onFinish() {

			super.onFinish();

			if (mAdapter.getDisplayMode() == DisplayMode.TAB_TWO) {

				mPullRefreshStickyList.onRefreshComplete();

				mNewsPage.stop(0, 0);
			}
		}

		@Override
		public void onFailure(Throwable error) {

			super.onFailure(error);

			mAdapter.setState(DisplayTab.TAB_TWO, 5);
		}

		@Override
		public void onSuccess(String response) {

			super.onSuccess(response);

			if (mAdapter.getDisplayMode() == DisplayMode.TAB_TWO) {

				StockNewsListResp model = StockNewsListResp.parse(response);
				if (model.isOk()) {

					List<StockNews> data = model.getStockNewsList();

					mAdapter.clearItems(DisplayMode.TAB_TWO);

					mAdapter.addItems(DisplayMode.TAB_TWO, data);
				}

				// State 2 follows every reply received on TAB_TWO, OK or not.
				mAdapter.setState(DisplayTab.TAB_TWO, 2);
			}
		}
	};

	/**
	 * Same flow as stockTalkHandler for TAB_THREE, using the live Pages and isNewLiveWeibo.
	 */
	private AsyncHttpResponseHandler stockLRHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onFinish() {

			super.onFinish();

			if (mAdapter.getDisplayMode() == DisplayMode.TAB_THREE) {

				mPullRefreshStickyList.onRefreshComplete();

				int sinceId = 0;
				int maxId = 0;
				if (mAdapter.getItemCount() > 0) {

					sinceId = ((LongWeibo) mAdapter.getItem(0)).getWeibId();

					maxId = ((LongWeibo) mAdapter.getItem(mAdapter
							.getItemCount() - 1)).getWeibId();
				}

				if (mAdapter.isNewLiveWeibo()) {

					mNewLivePage.stop(sinceId, maxId);
				} else {

					mHotLivePage.stop(sinceId, maxId);
				}
			}
		}

		@Override
		public void onFailure(Throwable error) {

			super.onFailure(error);

			if (mAdapter.isNewLiveWeibo()) {

				mAdapter.setState(DisplayTab.TAB_THREE_NEW, 5);
			} else {

				mAdapter.setState(DisplayTab.TAB_THREE_HOT, 5);
			}
		}

		@Override
		public void onSuccess(String response) {

			super.onSuccess(response);

			if (mAdapter.getDisplayMode() == DisplayMode.TAB_THREE) {

				LongWeiboListResp model = LongWeiboListResp.parse(response);
				if (mAdapter.isNewLiveWeibo()) {

					if (model.isOk()) {

						List<LongWeibo> data = model.getLongWeiboList();

						if (mNewLivePage.isRefresh()) {

							mAdapter.clearItems(DisplayMode.TAB_THREE);
						}

						mAdapter.addItems(DisplayMode.TAB_THREE, data);

						mAdapter.setState(DisplayTab.TAB_THREE_NEW, 1);
					} else {

						mAdapter.setState(DisplayTab.TAB_THREE_NEW, 2);
					}
				} else {

					if (model.isOk()) {

						List<LongWeibo> data = model.getLongWeiboList();

						if (mHotLivePage.isRefresh()) {

							mAdapter.clearItems(DisplayMode.TAB_THREE);
						}

						mAdapter.addItems(DisplayMode.TAB_THREE, data);

						mAdapter.setState(DisplayTab.TAB_THREE_HOT, 1);
					} else {

						mAdapter.setState(DisplayTab.TAB_THREE_HOT, 2);
					}
				}
			}
		}
	};

	/**
	 * Identifies the stock in every request; set by initParams from intent extras, or from the
	 * data URI when there is one.
	 */
	private int stockId;

	private String stockCode;

	private StockDetail stockDetail;

	/**
	 * Whether the user follows the stock; set from the server flag in updateStockInfo and flipped
	 * by the add and remove handlers. It picks the follow panel text, the menu icon and which
	 * request a tap sends.
	 */
	private boolean isFocused;

	/**
	 * Starting tab from the intent: 2 opens TAB_TWO, 4 opens TAB_THREE, anything else, including
	 * the default 0, opens TAB_ONE.
	 */
	private int stockDynamic;

	@Override
	public int getLayoutId() {

		return R.layout.v2_activity_stock;
	}

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Must come before initHandleViews and initStickyListView, which use the injected views.
		ButterKnife.inject(this);

		// Runs before initStickyHeaderView, which hands stockId and stockCode to the diagram
		// fragment.
		initParams();

		initHandleViews();

		// Creates mHeader and mAdapter, which the next call and the switch below both need.
		initStickyListView();

		initStickyHeaderView();

		switch (stockDynamic) {
		case 2:

			mAdapter.setDisplayMode(DisplayMode.TAB_TWO);
			break;

		case 4:

			mAdapter.setDisplayMode(DisplayMode.TAB_THREE);
			break;

		default:

			mAdapter.setDisplayMode(DisplayMode.TAB_ONE);
			break;
		}

		// The receiver stays registered until onDestroy.
		IntentFilter intentF = new IntentFilter();
		intentF.addAction("net.galvalin.intent.action.WEIBO_REFRESH");
		registerReceiver(mNoticeReceiver, intentF);
	}

	/**
	 * Extras give the defaults: id 0, and a null code when absent. A data URI overrides both from
	 * its first two path segments, so path "/123/600000" gives stockId 123 and stockCode "600000";
	 * a path with fewer than two segments or a non-numeric first one throws here.
	 */
	private void initParams() {

		Intent intent = getIntent();
		stockId = intent.getIntExtra("net.galvalin.intent.stockid", 0);
		stockCode = intent.getStringExtra("net.galvalin.intent.stockcode");
		stockDynamic = intent.getIntExtra("net.galvalin.intent.stockdynamic", 0);

		Uri uri = intent.getData();
		if (uri != null) {

			String path = uri.getPath();
			String[] paths = path.substring(1).split("/");
			stockId = Integer.parseInt(paths[0].trim());
			stockCode = paths[1].trim();
		}
	}

	private TextView mTvActionTag1;
	private TextView mTvActionTag2;
	private TextView mTvActionSubTitle;

	/**
	 * Sets the title, puts the subtitle on the action bar and on the subtitle view if there is
	 * one, and shows each tag view only when it was found and its flag is 1.
	 */
	public void setTitle(String title, int tag1, int tag2, String subTitle) {

		super.setTitle(title);

		if (mTvActionSubTitle != null) {

			mTvActionSubTitle.setText(subTitle);
		}

		getSupportActionBar().setSubtitle(subTitle);

		ViewUtil.setVisible(mTvActionTag1, mTvActionTag1 != null && tag1 == 1);

		ViewUtil.setVisible(mTvActionTag2, mTvActionTag2 != null && tag2 == 1);
	}

	@Override
	protected void onResume() {

		super.onResume();

		// Posting at once gives a fresh quote on each resume; mStockThread then reschedules
		// itself.
		mHandler.post(mStockThread);

		MobclickAgent.onEventBegin(this, "STK_GG");
	}

	@Override
	protected void onPause() {

		super.onPause();

		// Removes the pending poll, so no new detail request starts while paused; one already sent
		// still calls back.
		mHandler.removeCallbacks(mStockThread);

		MobclickAgent.onEventEnd(this, "STK_GG");
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		unregisterReceiver(mNoticeReceiver);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_stock, menu);

		mRefreshActionItem = menu.findItem(R.id.detail_menu_refresh);

		// The icon follows isFocused; the handlers call supportInvalidateOptionsMenu so this runs
		// again after the state changes.
		MenuItem menuItem1 = menu.findItem(R.id.detail_menu_add);
		menuItem1
				.setIcon(isFocused ? R.drawable.ic_action_remove
						: R.drawable.ic_action_new);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.detail_menu_add:

			// Same toggle as the follow panel in onClick.
			if (isFocused) {

				MaiboAPI.stockRemove(stockId, stockRemoveHandler);
			} else {

				MaiboAPI.stockAdd(stockId, stockAddHandler);
			}
			break;

		case R.id.detail_menu_refresh:

			// A manual refresh outside the polling schedule; the next poll keeps its own timing.
			MaiboAPI.getStockDetail(stockId, stockCode, stockInfoHandler);
			break;

		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	// -----------------------------------------------------------------------
	// initHandleViews

	private void initHandleViews() {

		// The activity itself listens; onClick dispatches by view id.
		stockBuy.setOnClickListener(this);
		stockSell.setOnClickListener(this);
		stockFocused.setOnClickListener(this);
	}

	// -----------------------------------------------------------------------
	// initStickyListView

	private void initStickyListView() {

		mHeader = getLayoutInflater().inflate(R.layout.v2_stock_header, null);

		mStickyList = mPullRefreshStickyList.getRefreshableView();
		mStickyList.addHeaderView(mHeader);

		// The adapter receives this activity as its mode-change listener.
		mAdapter = new StockAdapter_(mContext, this);

		mStickyList.setAdapter(mAdapter);

		mPullRefreshStickyList.setOnRefreshListener(this);

		mStickyList.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// Loading starts only when the current tab has items and the last visible position
				// equals getCount() - 1, the final list position.
				if (mAdapter.getItemCount() > 0
						&& mStickyList.getLastVisiblePosition() == mStickyList
								.getCount() - 1) {

					switch (mAdapter.getDisplayMode()) {
					case TAB_ONE:

						if (mAdapter.isNewTalkWeibo()) {

							// A page is requested only when its Page reports stopped and the
							// adapter state is 1; loadPage runs before the request and the
							// handler's onFinish calls stop, bracketing each load.
							if (mNewTalkPage.isStop()
									&& mAdapter.getState() == 1) {

								mNewTalkPage.loadPage();

								// Follow-on pages pass 0 as the third argument and rely on the
								// Page's page number; the fourth argument is 0 for talk and 1 for
								// live requests.
								MaiboAPI.getStockWeibo(stockId, stockCode, 0,
										0, mAdapter.getTalkWeiboFlag(),
										mNewTalkPage.getP(),
										mNewTalkPage.getLimit(),
										stockTalkHandler);
							}
						} else {

							if (mHotTalkPage.isStop()
									&& mAdapter.getState() == 1) {

								mHotTalkPage.loadPage();

								MaiboAPI.getStockWeibo(stockId, stockCode, 0,
										0, mAdapter.getTalkWeiboFlag(),
										mHotTalkPage.getP(),
										mHotTalkPage.getLimit(),
										stockTalkHandler);
							}
						}
						break;

					case TAB_THREE:

						if (mAdapter.isNewLiveWeibo()) {

							if (mNewLivePage.isStop()
									&& mAdapter.getState() == 1) {

								mNewLivePage.loadPage();

								MaiboAPI.getStockWeibo(stockId, stockCode, 0,
										1, mAdapter.getLiveWeiboFlag(),
										mNewLivePage.getP(),
										mNewLivePage.getLimit(), stockLRHandler);
							}
						} else {

							if (mHotLivePage.isStop()
									&& mAdapter.getState() == 1) {

								mHotLivePage.loadPage();

								MaiboAPI.getStockWeibo(stockId, stockCode, 0,
										1, mAdapter.getLiveWeiboFlag(),
										mHotLivePage.getP(),
										mHotLivePage.getLimit(), stockLRHandler);
							}
						}
						break;

					// TAB_TWO has no case here, so news never loads more on scroll.
					default:
						break;
					}
				}
			}
		});
	}

	// -----------------------------------------------------------------------
	// initStickyHeaderView

	private View baseInfo;

	private TextView lastpx;

	private TextView state;

	private TextView pxchg;

	private TextView pxchgRatio;

	private TextView openpx;

	private TextView preclosepx;

	private TextView highpx;

	private TextView lowpx;

	private TextView volume;

	private TextView turnVolume;

	private TextView amplitude;

	private TextView turnOverRate;

	private TextView pe;

	private TextView pb;

	private TextView beta;

	private TextView mValue;

	private TextView holdingNumb;

	private TextView focusedNumb;

	private TextView dynamicNumb;

	private TextView browseNumb;

	private PieChart mPieChart;

	/**
	 * Looks up the header views and sets up the diagram fragment and pie chart; needs mHeader from
	 * initStickyListView and the ids from initParams.
	 */
	private void initStickyHeaderView() {

		baseInfo = ViewUtil.findView(mHeader, R.id.detail_baseinfo);

		lastpx = ViewUtil.findView(mHeader, R.id.detail_lastpx);
		state = ViewUtil.findView(mHeader, R.id.detail_state);
		pxchg = ViewUtil.findView(mHeader, R.id.detail_pxchg);
		pxchgRatio = ViewUtil.findView(mHeader, R.id.detail_pxchgRatio);

		mTvActionTag1 = ViewUtil.findView(mHeader, R.id.tv_actionbar_tag1);
		mTvActionTag2 = ViewUtil.findView(mHeader, R.id.tv_actionbar_tag2);

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// Reuses a fragment already attached under the "DIAGRAM" tag, for instance after the
		// activity is recreated, instead of adding a second one; only a new fragment gets the
		// stock id and code as arguments.
		mFragment = (StockDiagramFragment) fm.findFragmentByTag("DIAGRAM");
		if (mFragment == null) {

			mFragment = new StockDiagramFragment();

			Bundle mBundle = new Bundle();
			mBundle.putInt("net.galvalin.intent.stockid", stockId);
			mBundle.putString("net.galvalin.intent.stockcode", stockCode);
			mFragment.setArguments(mBundle);

			transaction.add(R.id.fragment_container, mFragment, "DIAGRAM");
		} else {

			transaction.show(mFragment);
		}

		transaction.commit();

		openpx = ViewUtil.findView(mHeader, R.id.detail_openpx);
		preclosepx = ViewUtil.findView(mHeader, R.id.detail_preclosepx);
		highpx = ViewUtil.findView(mHeader, R.id.detail_highpx);
		lowpx = ViewUtil.findView(mHeader, R.id.detail_lowpx);
		volume = ViewUtil.findView(mHeader, R.id.stock_trade_volume);
		turnVolume = ViewUtil.findView(mHeader, R.id.stock_trade_amount);
		amplitude = ViewUtil.findView(mHeader, R.id.stock_amplitude);
		turnOverRate = ViewUtil.findView(mHeader, R.id.stock_turnover_rate);
		pe = ViewUtil.findView(mHeader, R.id.stock_mk_pe);
		pb = ViewUtil.findView(mHeader, R.id.stock_mk_pb);
		beta = ViewUtil.findView(mHeader, R.id.stock_beta);
		mValue = ViewUtil.findView(mHeader, R.id.stock_mk_value);

		holdingNumb = ViewUtil.findView(mHeader, R.id.stock_statistic_hold_count);
		focusedNumb = ViewUtil.findView(mHeader, R.id.stock_statistic_focused_count);
		dynamicNumb = ViewUtil.findView(mHeader, R.id.stock_statistic_dynamic_count);
		browseNumb = ViewUtil.findView(mHeader, R.id.stock_statistic_browse_count);

		// The chart is display-only: touch and rotation are off and slice labels are hidden; with
		// setDrawCenterText(false) the center text set here is not drawn.
		mPieChart = ViewUtil.findView(mHeader, R.id.piechart);
		mPieChart.setNoDataText(getString(R.string.empty_message));
		mPieChart.setDescription("");
		mPieChart.setRotationEnabled(false);
		mPieChart.setTouchEnabled(false);
		mPieChart.setHoleRadius(45f);
		mPieChart.setTransparentCircleRadius(60f);
		mPieChart.setDrawSliceText(false);
		mPieChart.setDrawCenterText(false);
		mPieChart.setCenterTextColor(PackageUtil.getColor(R.color.gray_999999));
		mPieChart.setCenterText(PackageUtil.getString(R.string.stock_capital_movement));

		// The legend is styled only when the chart returns one.
		Legend l = mPieChart.getLegend();
		if (l != null) {

			l.setTextSize(8f);
			l.setDirection(LegendDirection.LEFT_TO_RIGHT);
			l.setTextColor(PackageUtil.getColor(R.color.gray_999999));
			l.setForm(LegendForm.CIRCLE);
			l.setPosition(LegendPosition.PIECHART_CENTER);
		}

		mPieChart.invalidate();
	}

	/**
	 * Switches the follow panel between remove and add text and icon by isFocused; the icon goes
	 * on the start side.
	 */
	private void updateFocused() {

		if(isFocused){
			
			mTextViewFocused.setText(R.string.stock_remove);
			mTextViewFocused.setCompoundDrawablesRelativeWithIntrinsicBounds(
					R.drawable.ic_stock_remove, 0, 0, 0);
		}else{
			
			mTextViewFocused.setText(R.string.stock_add);
			mTextViewFocused.setCompoundDrawablesRelativeWithIntrinsicBounds(
					R.drawable.ic_stock_plus, 0, 0, 0);
		}
	}

	/**
	 * Redraws the header from stockDetail. It returns early if the context is gone or no stock
	 * info has arrived; the title, follow state and menu are refreshed before the snapshot is
	 * read, so they update even when the snapshot is missing.
	 */
	private void updateStockInfo() {

		if (mContext == null || stockDetail == null
				|| stockDetail.getStockInfo() == null) {

			return;
		}

		Stock stock = stockDetail.getStockInfo();

		setTitle(stock.getStockName(), stock.getFinancing(), stock.getShhk(),
				stock.getFullStockCode());

		// The server flag replaces any local follow toggle on every poll.
		isFocused = stock.getFollowed() == 1;

		updateFocused();
		
		supportInvalidateOptionsMenu();

		StockSnap stockSnap = stock.getStockSnap();
		if (stock == null || stockSnap == null) {

			return;
		}

		// The snapshot's sign string is put in front of both the price change and the change
		// ratio.
		String sign = stockSnap.getSign();

		state.setText(stock.getExchangStatus());

		lastpx.setText(StringUtil.formatPrice(stockSnap.getLastpx()));

		pxchg.setText(sign
				+ StringUtil.formatPrice(stockSnap.getPxchg()));

		pxchgRatio.setText(sign + stockSnap.getPxchgRatio());

		// A rising snapshot paints the header, action bar, status bar and tag text red, a falling
		// one green, and any other blue.
		if (stockSnap.isPositive()) {

			if(mTvActionTag1 != null){
				
				mTvActionTag1.setTextColor(PackageUtil.getColor(R.color.actionbar_stock_red));
			}
			
			if(mTvActionTag2 != null){
				
				mTvActionTag2.setTextColor(PackageUtil.getColor(R.color.actionbar_stock_red));
			}
			
			baseInfo.setBackgroundColor(PackageUtil
					.getColor(R.color.actionbar_stock_red));
			getSupportActionBar().setBackgroundDrawable(new ColorDrawable(PackageUtil.getColor(R.color.actionbar_stock_red)));
			Device.setStatusBarColor(mContext, PackageUtil.getColor(R.color.actionbar_stock_red));
		} else if (stockSnap.isNegative()) {

			if(mTvActionTag1 != null){
				
				mTvActionTag1.setTextColor(PackageUtil.getColor(R.color.actionbar_stock_green));
			}
			
			if(mTvActionTag2 != null){
				
				mTvActionTag2.setTextColor(PackageUtil.getColor(R.color.actionbar_stock_green));
			}
			
			baseInfo.setBackgroundColor(PackageUtil
					.getColor(R.color.actionbar_stock_green));
			getSupportActionBar().setBackgroundDrawable(new ColorDrawable(PackageUtil.getColor(R.color.actionbar_stock_green)));
			Device.setStatusBarColor(mContext, PackageUtil.getColor(R.color.actionbar_stock_green));
		} else {

			if(mTvActionTag1 != null){
				
				mTvActionTag1.setTextColor(PackageUtil.getColor(R.color.blue_18B4ED));
			}
			
			if(mTvActionTag2 != null){
				
				mTvActionTag2.setTextColor(PackageUtil.getColor(R.color.blue_18B4ED));
			}
			
			baseInfo.setBackgroundColor(PackageUtil
					.getColor(R.color.blue_18B4ED));
			getSupportActionBar().setBackgroundDrawable(new ColorDrawable(PackageUtil.getColor(R.color.blue_18B4ED)));
			Device.setStatusBarColor(mContext, PackageUtil.getColor(R.color.blue_18B4ED));
		}

		highpx.setText(StringUtil.formatPrice(stockSnap.getHighpx()));

		openpx.setText(StringUtil.formatPrice(stockSnap.getOpenpx()));

		lowpx.setText(StringUtil.formatPrice(stockSnap.getLowpx()));

		preclosepx.setText(StringUtil.formatPrice(stockSnap
				.getPreclosepx()));

		volume.setText(StringUtil.formatVolume(stockSnap.getVolume()));

		turnVolume.setText(StringUtil.formatAmount(stockSnap.getValue()));

		amplitude.setText(stockSnap.getPxamplitude());

		turnOverRate.setText(stockSnap.getTurnOver());

		pe.setText(stockSnap.getMarketPe());

		pb.setText(stockSnap.getMarketPb());

		beta.setText(stockSnap.getBeta());

		mValue.setText(StringUtil.formatMarketValue(Double.valueOf(stockSnap
				.getMarketValue()).doubleValue()));

		focusedNumb.setText(StringUtil.formatNumberComma(stock.getFocuseNum()));

		dynamicNumb.setText(StringUtil.formatNumberComma(stock.getTradingNum()));

		holdingNumb.setText(StringUtil.formatNumberComma(stock.getHoldingNum()));

		browseNumb.setText(StringUtil.formatNumberComma(stock.getVisitedCount()));

		// The chart gets fresh data on each update and is invalidated so it redraws.
		PieData pieData = stockSnap.generateDataPie();
		mPieChart.setNoDataText(getString(R.string.empty_message));
		mPieChart.setData(pieData);
		mPieChart.invalidate();
	}

	/**
	 * Reads the adapter's current mode rather than the mode argument. Each sub-list loads only on
	 * its first visit, guarded by its Page's hasLoad flag; later visits keep what was loaded until
	 * a pull-to-refresh. It also logs an analytics event and sets the tab's divider.
	 */
	@Override
	public void onDisplayModeChanged(DisplayMode mode) {

		switch (mAdapter.getDisplayMode()) {
		case TAB_ONE:

			MobclickAgent.onEvent(StockActivity_.this, "STK_GG_TL");

			mStickyList.setDivider(null);

			if (mAdapter.isNewTalkWeibo()) {

				if (!mNewTalkPage.isHasLoad()) {

					mNewTalkPage.setHasLoad(true);

					mNewTalkPage.initPage();

					// The first load starts from initPage and passes the Page's sinceId.
					MaiboAPI.getStockWeibo(stockId, stockCode,
							mNewTalkPage.getSinceId(), 0,
							mAdapter.getTalkWeiboFlag(), mNewTalkPage.getP(),
							mNewTalkPage.getLimit(), stockTalkHandler);
				}
			} else {

				if (!mHotTalkPage.isHasLoad()) {

					mHotTalkPage.setHasLoad(true);

					mHotTalkPage.initPage();

					MaiboAPI.getStockWeibo(stockId, stockCode,
							mHotTalkPage.getSinceId(), 0,
							mAdapter.getTalkWeiboFlag(), mHotTalkPage.getP(),
							mHotTalkPage.getLimit(), stockTalkHandler);
				}
			}
			break;

		case TAB_TWO:

			MobclickAgent.onEvent(this, "STK_GG_XW");

			mStickyList.setDivider(getResources().getDrawable(
					R.drawable.horizontal_line));

			if (!mNewsPage.isHasLoad()) {

				mNewsPage.setHasLoad(true);

				MaiboAPI.getStockWeiboNews(stockCode, stockNewsHandler);
			}
			break;

		case TAB_THREE:

			MobclickAgent.onEvent(StockActivity_.this, "STK_GG_BZ");

			mStickyList.setDivider(null);

			if (mAdapter.isNewLiveWeibo()) {

				if (!mNewLivePage.isHasLoad()) {

					mNewLivePage.setHasLoad(true);

					mNewLivePage.initPage();

					MaiboAPI.getStockWeibo(stockId, stockCode,
							mNewLivePage.getSinceId(), 1,
							mAdapter.getLiveWeiboFlag(), mNewLivePage.getP(),
							mNewLivePage.getLimit(), stockLRHandler);
				}
			} else {

				if (!mHotLivePage.isHasLoad()) {

					mHotLivePage.setHasLoad(true);

					mHotLivePage.initPage();

					MaiboAPI.getStockWeibo(stockId, stockCode,
							mHotLivePage.getSinceId(), 1,
							mAdapter.getLiveWeiboFlag(), mHotLivePage.getP(),
							mHotLivePage.getLimit(), stockLRHandler);
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Restarts the current sub-list from its first page when its Page is stopped; mNoticeReceiver
	 * also calls this. The handler then checks the Page's isRefresh to choose between replacing
	 * and appending items.
	 */
	@Override
	public void onRefresh(
			PullToRefreshBase<StickyListHeadersListView> refreshView) {

		switch (mAdapter.getDisplayMode()) {
		case TAB_ONE:

			if (mAdapter.isNewTalkWeibo()) {

				if (mNewTalkPage.isStop()) {

					mNewTalkPage.initPage();

					MaiboAPI.getStockWeibo(stockId, stockCode,
							mNewTalkPage.getSinceId(), 0,
							mAdapter.getTalkWeiboFlag(), mNewTalkPage.getP(),
							mNewTalkPage.getLimit(), stockTalkHandler);
				}
			} else {

				if (mHotTalkPage.isStop()) {

					mHotTalkPage.initPage();

					MaiboAPI.getStockWeibo(stockId, stockCode,
							mHotTalkPage.getSinceId(), 0,
							mAdapter.getTalkWeiboFlag(), mHotTalkPage.getP(),
							mHotTalkPage.getLimit(), stockTalkHandler);
				}
			}
			break;

		case TAB_TWO:

			if (mNewsPage.isStop()) {

				mNewsPage.initPage();

				MaiboAPI.getStockWeiboNews(stockCode, stockNewsHandler);
			}
			break;

		case TAB_THREE:

			if (mAdapter.isNewLiveWeibo()) {

				if (mNewLivePage.isStop()) {

					mNewLivePage.initPage();

					MaiboAPI.getStockWeibo(stockId, stockCode,
							mNewLivePage.getSinceId(), 1,
							mAdapter.getLiveWeiboFlag(), mNewLivePage.getP(),
							mNewLivePage.getLimit(), stockLRHandler);
				}
			} else {

				if (mHotLivePage.isStop()) {

					mHotLivePage.initPage();

					MaiboAPI.getStockWeibo(stockId, stockCode,
							mHotLivePage.getSinceId(), 1,
							mAdapter.getLiveWeiboFlag(), mHotLivePage.getP(),
							mHotLivePage.getLimit(), stockLRHandler);
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Buy and sell open the traders view only after stock info has loaded, passing its market id,
	 * with 0 as the last argument for buy and 1 for sell. The follow panel toggles follow state
	 * like the menu item.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);

		// stock details may not have loaded yet
		Stock mStock = stockDetail == null ? null : stockDetail.getStockInfo();
		int marketId = mStock == null ? 0 : mStock.getMarketId();
		switch (v.getId()) {
		case R.id.layout_stock_buy:
			if (mStock != null) {
				ViewUtil.showTraders(mContext, stockCode, marketId, 0);
			}
			break;
		case R.id.layout_stock_sell:
			if (mStock != null) {
				ViewUtil.showTraders(mContext, stockCode, marketId, 1);
			}
			break;
		case R.id.layout_stock_focused:
			if (isFocused) {
				MaiboAPI.stockRemove(stockId, stockRemoveHandler);
			} else {
				MaiboAPI.stockAdd(stockId, stockAddHandler);
			}
			break;
		}
	}
}
