/*
 * Shows one stock's detail screen: a header with quote figures and a pie chart, a diagram
 * fragment, and a sticky list with three tabs fed by weibo and news requests. Each request goes
 * through MaiboAPI with one of the anonymous AsyncHttpResponseHandler fields, whose callbacks
 * write into the header views, the adapter and the Page objects. A list request starts its Page
 * with initPage or loadPage, and the handler's onFinish calls stop. refresh and the scroll
 * listener send only while isStop is true, which keeps each list to one request at a time.
 * refreshTask polls the detail only between onResume and onPause.
 */
package net.galvalin.android.activity.stock;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import java.util.List;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import net.galvalin.android.MaiboApp;
import net.galvalin.android.activity.MaiBoActivity;
import net.galvalin.android.activity.stock.adapter.StockAdapter_;
import net.galvalin.android.activity.stock.fragment.StockDiagramFragment;
import net.galvalin.android.adapter.BaseStickyListHeaderAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.LongWeibo;
import net.galvalin.android.entity.LongWeiboListResp;
import net.galvalin.android.entity.Page;
import net.galvalin.android.entity.SimpleBackPage;
import net.galvalin.android.entity.Stock;
import net.galvalin.android.entity.StockDetail;
import net.galvalin.android.entity.StockNews;
import net.galvalin.android.entity.StockNewsListResp;
import net.galvalin.android.entity.StockSnap;
import net.galvalin.android.entity.Trader;
import net.galvalin.android.entity.TraderList;
import net.galvalin.android.fragment.FocusedStockFragment;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DialogUtils;
import net.galvalin.android.util.PackageUtil;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.view.stickylist.StickyListHeadersListView;

/**
 * 股票详情
 * 
 */
public class StockActivity extends MaiBoActivity implements
		BaseStickyListHeaderAdapter.DislayModeChangeListener {

	/**
	 * Tab index from the launching intent. onCreate maps 2 to TAB_TWO, 4 to TAB_THREE, and
	 * anything else to TAB_ONE, including the default 0 when the extra is absent.
	 */
	private int displayTab;
	
	/**
	 * The fields from here to swipeRefresh are assigned by StockActivity$$ViewInjector during
	 * ButterKnife.inject, which is why they are not private.
	 */
	View stockPlaceView;

	View stockCommentView;

	View stockFocusedView;

	View handleLayoutView;

	TextView focusedTextView;

	StickyListHeadersListView stickyList;

	SwipeRefreshLayout swipeRefresh;

	/**
	 * Holds the current display mode, the new/hot choice inside tabs one and three, their sort
	 * values, and the per-tab state that the handlers set through setTabPosition.
	 */
	StockAdapter_ adapter;
	
	private View headerView;
	
	/**
	 * Comes from the intent extra, or from the data URI's path when one is present. It is sent
	 * with every API call and passed to the diagram fragment.
	 */
	String stockCode;
	
	/**
	 * Last parsed detail response. It is null until the first response, and while it is null
	 * refreshTask polls every 5 seconds.
	 */
	StockDetail stockDetail;
	
	private Fragment diagramFragment;
	
	/**
	 * There is one Page per list source: the new and hot sub-lists of tab one and of tab three,
	 * plus news for tab two. Each Page tracks its paging position, whether it was ever loaded, and
	 * whether its request has finished.
	 */
	Page oneHotPage = new Page();
	
	Page oneNewPage = new Page();
	
	Page newsPage = new Page();
	
	Page threeHotPage = new Page();
	
	Page threeNewPage = new Page();
	
	/**
	 * Bound to the looper of the thread that constructs the activity; refreshTask is posted and
	 * removed through it.
	 */
	Handler handler = new Handler();

	/**
	 * Whether the user follows this stock. It is re-read from every successful detail response and
	 * flipped by the add/remove handlers. It decides which request the focus button sends.
	 */
	boolean followed;
	
	// Polls the stock detail and reschedules itself at the interval the server returns
	private Runnable refreshTask = new Runnable() {
		@Override
		public void run() {
			MaiboAPI.getStockDetail(stockCode, detailHandler);
			// Once context is null the task stops rescheduling itself; otherwise only onPause's
			// removeCallbacks ends the loop.
			if (context != null) {
				// The request above is asynchronous, so this reads the previous response. For
				// example, getInterval 3 gives postDelayed(this, 3000); before any response the
				// delay is 5000 ms.
				int interval = (stockDetail == null) ? 5 : stockDetail
						.getInterval();
				handler.postDelayed(this, interval * 1000);
			}
		}
	};

	/**
	 * Puts the code under the extra key onCreate reads. No tab extra is set, so the screen opens
	 * on tab one.
	 */
	public static void launch(Activity activity, String stockCode) {
		Intent intent = new Intent(activity, StockActivity.class);
		intent.putExtra("net.galvalin.intent.stockcode", stockCode);
		activity.startActivity(intent);
	}

	@Override
	public final int getLayoutId() {
		return R.layout.v2_activity_stock;
	}

	/**
	 * Registered in onCreate for the WEIBO_REFRESH action and unregistered in onDestroy; it
	 * reloads whichever list is showing.
	 */
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refresh();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be injected before the listeners and adapter below are attached to them.
		ButterKnife.inject(this);
		Intent intent = getIntent();
		stockCode = intent.getStringExtra("net.galvalin.intent.stockcode");
		displayTab = intent.getIntExtra("net.galvalin.intent.stockdynamic", 0);
		// A data URI overrides the extra: the leading slash is dropped and the path split on '/',
		// so a path such as /stock/600000 yields "600000".
		Uri intentUri = intent.getData();
		if (intentUri != null) {
			String[] spilt = intentUri.getPath().substring(1).split("/");
			stockCode = spilt[1].trim();
		}
		stockPlaceView.setOnClickListener(this);
		stockCommentView.setOnClickListener(this);
		stockFocusedView.setOnClickListener(this);

		// The header holds the quote figures and the pie chart that detailHandler fills, and it
		// scrolls with the list.
		headerView = getLayoutInflater().inflate(R.layout.v2_stock_header,
				null);
		stickyList.addHeaderView(headerView);
		// The adapter receives this activity as its DislayModeChangeListener, so tab switches
		// reach onDisplayModeChanged.
		adapter = new StockAdapter_(context,this);
		stickyList.setAdapter(adapter);
		swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
		swipeRefresh
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						refresh();
					}
				});
		stickyList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Infinite scroll: when the list has items and its last row (getCount() - 1,
				// header included) is visible, the active sub-list asks for its next page.
				// onScroll fires repeatedly, so the isStop check holds this to one request until
				// onFinish calls stop. The adapter state must also be 1, the value the success
				// handlers set after adding items.
				if (adapter.getItemCount() > 0
						&& stickyList.getLastVisiblePosition() == stickyList.getCount() - 1) {
					switch (adapter.getDisplayMode()) {
						case TAB_ONE:
							if (adapter.isTabOneNew()) {
								if (oneNewPage.isStop() && adapter.getState() == 1) {
									oneNewPage.loadPage();
									// loadPage advances the Page before its page number is read.
									// sinceId is passed as 0 here, unlike the first load. The
									// third argument is 0 for every tab-one request and 1 for
									// every tab-three request.
									MaiboAPI.getStockWeiboList(stockCode, 0, 0, adapter.getTabOneSort(), oneNewPage.getP(), oneNewPage.getLimit(),oneTabHandler);
								}
							}else {
								if (oneHotPage.isStop() && adapter.getState() == 1) {
									oneHotPage.loadPage();
									MaiboAPI.getStockWeiboList(stockCode, 0, 0, adapter.getTabOneSort(), oneHotPage.getP(), oneHotPage.getLimit(),oneTabHandler);
								}
							}	
							break;
						case TAB_THREE:
							if ((adapter.isTabThreeNew())) {
								if (threeNewPage.isStop() && adapter.getState() == 1) {
									threeNewPage.loadPage();
									MaiboAPI.getStockWeiboList(stockCode, 0, 1, adapter.getTabThreeSort(), threeNewPage.getP(), threeNewPage.getLimit(),threeTabHandler);
								}
							}else {
								if (threeHotPage.isStop() && adapter.getState() == 1) {
									threeHotPage.loadPage();
									MaiboAPI.getStockWeiboList(stockCode, 0, 1, adapter.getTabThreeSort(), threeHotPage.getP(), threeHotPage.getLimit(),threeTabHandler);
								}
							}	
							break;
						default:
							break;
					}
				}
			}
		});

		// detailHandler dereferences these header views without null checks, except the two tags,
		// so v2_stock_header must contain each id.
		baseInfoView = ViewUtil.findView(headerView, R.id.detail_baseinfo);
		lastPxText = ViewUtil.findView(headerView, R.id.detail_lastpx);
		stateText = ViewUtil.findView(headerView, R.id.detail_state);
		pxChgText = ViewUtil.findView(headerView, R.id.detail_pxchg);
		pxChgRatioText = ViewUtil
				.findView(headerView, R.id.detail_pxchgRatio);
		financingTag = ViewUtil.findView(headerView, R.id.tv_actionbar_tag1);
		shhkTag = ViewUtil.findView(headerView, R.id.tv_actionbar_tag2);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// A fragment already registered under "DIAGRAM", such as one restored after recreation, is
		// shown instead of adding a second copy. A new one gets the final stockCode, including one
		// taken from the URI.
		diagramFragment = (StockDiagramFragment) fragmentManager.findFragmentByTag("DIAGRAM");
		if (diagramFragment == null) {
			diagramFragment = new StockDiagramFragment();
			Bundle bundle = new Bundle();
			bundle.putString("net.galvalin.intent.stockcode", stockCode);
			diagramFragment.setArguments(bundle);
			fragmentTransaction.add(R.id.fragment_container, diagramFragment,
					"DIAGRAM");
		} else {
			fragmentTransaction.show(diagramFragment);
		}
		fragmentTransaction.commit();

		openPxText = ViewUtil.findView(headerView, R.id.detail_openpx);
		preClosePxText = ViewUtil.findView(headerView, R.id.detail_preclosepx);
		highPxText = ViewUtil.findView(headerView, R.id.detail_highpx);
		lowPxText = ViewUtil.findView(headerView, R.id.detail_lowpx);

		volumeText = ViewUtil.findView(headerView, R.id.stock_trade_volume);
		amountText = ViewUtil.findView(headerView, R.id.stock_trade_amount);

		amplitudeText = ViewUtil.findView(headerView, R.id.stock_amplitude);
		turnOverText = ViewUtil.findView(headerView, R.id.stock_turnover_rate);
		peText = ViewUtil.findView(headerView, R.id.stock_mk_pe);
		marketPbText = ViewUtil.findView(headerView, R.id.stock_mk_pb);
		betaText = ViewUtil.findView(headerView, R.id.stock_beta);
		marketValueText = ViewUtil.findView(headerView, R.id.stock_mk_value);

		holdCountText = ViewUtil
				.findView(headerView, R.id.stock_statistic_hold_count);
		focusedCountText = ViewUtil.findView(headerView,
				R.id.stock_statistic_focused_count);
		dynamicCountText = ViewUtil.findView(headerView,
				R.id.stock_statistic_dynamic_count);
		browseCountText = ViewUtil.findView(headerView,
				R.id.stock_statistic_browse_count);
		// Configured once as a static, untouchable chart with a centred legend; its data arrives
		// later from detailHandler.
		pieChart = ViewUtil.findView(headerView, R.id.piechart);
		pieChart.setNoDataText(getString(R.string.empty_message));
		pieChart.setDescription("");
		pieChart.setRotationEnabled(false);
		pieChart.setTouchEnabled(false);
		pieChart.setHoleRadius(45.0F);
		pieChart.setTransparentCircleRadius(60.0F);
		pieChart.setDrawSliceText(false);
		pieChart.setDrawCenterText(false);
		pieChart.setCenterTextColor(PackageUtil.getColor(R.color.gray_999999));
		pieChart.setCenterText((CharSequence) PackageUtil.getString(R.string.stock_capital_movement));
		Legend legend = pieChart.getLegend();
		if (legend != null) {
			legend.setTextSize(8.0F);
			legend.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
			legend.setTextColor(PackageUtil.getColor(R.color.gray_999999));
			legend.setForm(Legend.LegendForm.CIRCLE);
			legend.setPosition(Legend.LegendPosition.PIECHART_CENTER);
			legend.setYOffset(-10.0F);
		}
		pieChart.invalidate();
		// Sets the initial tab on the adapter that received this activity as its mode-change
		// listener; the loading of each tab lives in onDisplayModeChanged.
		switch (displayTab) {
			case 2:
				adapter.setDisplayMode(BaseStickyListHeaderAdapter.DisplayMode.TAB_TWO);
				break;
			case 4:
				adapter.setDisplayMode(BaseStickyListHeaderAdapter.DisplayMode.TAB_THREE);
				break;
			default:
				adapter.setDisplayMode(BaseStickyListHeaderAdapter.DisplayMode.TAB_ONE);
				break;
		}
		// Paired with unregisterReceiver in onDestroy, so the receiver lives for the whole
		// activity and not just while it is resumed.
		IntentFilter filter = new IntentFilter();
		filter.addAction("net.galvalin.intent.action.WEIBO_REFRESH");
		registerReceiver(refreshReceiver, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// post runs the first poll immediately; after that refreshTask reschedules itself.
		handler.post(refreshTask);
		// The key must match the "STK_GG" that onPause passes to onEventEnd.
		MobclickAgent.onEventBegin(this, "STK_GG");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops polling while the activity is not in the foreground; onResume restarts it.
		handler.removeCallbacks(refreshTask);
		MobclickAgent.onEventEnd(this, "STK_GG");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(refreshReceiver);
	}

	MenuItem refreshMenuItem;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_refresh, menu);
		// Kept so detailHandler's onStart and onFinish can swap the item's action view. It stays
		// null until the menu exists, hence their checks.
		refreshMenuItem = menu.findItem(R.id.detail_menu_refresh);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.detail_menu_refresh:
			// A manual refresh re-fetches only the detail header, not the list.
			MaiboAPI.getStockDetail(stockCode, detailHandler);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	TextView stockCodeText;
	
	TextView financingTag;

	TextView shhkTag;

	View baseInfoView;

	TextView stateText;

	TextView lastPxText;

	TextView pxChgText;

	TextView pxChgRatioText;

	TextView preClosePxText;

	TextView openPxText;

	TextView highPxText;

	TextView lowPxText;

	TextView volumeText;

	TextView amountText;
	
	TextView amplitudeText;

	TextView turnOverText;

	TextView peText;

	TextView marketPbText;

	TextView betaText;

	TextView marketValueText;

	TextView holdCountText;

	TextView focusedCountText;

	TextView dynamicCountText;

	TextView browseCountText;

	PieChart pieChart;

	/**
	 * Receives every detail response, from both refreshTask and the menu item. On success it sets
	 * the title, subtitle, tags and follow state, then fills the header from the StockSnap.
	 */
	AsyncHttpResponseHandler detailHandler = new AsyncHttpResponseHandler() {
		@Override
		public final void onSuccess(String response) {
			super.onSuccess(response);
			// stockDetail is replaced even when isOk is false, so refreshTask takes its next
			// interval from that response too.
			stockDetail = StockDetail.parse(response);
			if (stockDetail.isOk()) {
				if (context != null && stockDetail != null
						&& stockDetail.getStockInfo() != null) {
					Stock stock = stockDetail.getStockInfo();
					String name = stock.getStockName();
					int financing = stock.getFinancing();
					int shhk = stock.getShhk();
					String code = stock.getFullStockCode();
					StockActivity.super.setTitle(name);
					if (stockCodeText != null) {
						stockCodeText.setText(code);
					}

					getSupportActionBar().setSubtitle(code);
					ViewUtil.setVisible(financingTag,
							financingTag != null && financing == 1);
					ViewUtil.setVisible(shhkTag, shhkTag != null && shhk == 1);
					// followed is re-synced on every successful poll. updateFocusButton therefore
					// also reruns each time, sending its event and broadcast again.
					followed = stock.getFollowed() == 1 ? true : false;
					updateFocusButton();
					StockSnap snap = stock.getStockSnap();
					if (stock == null || snap == null) {
						return;
					}
					String sign = snap.getSign();
					stateText.setText(stock.getExchangStatus());
					lastPxText.setText(StringUtil.formatPrice(snap.getLastpx()));
					pxChgText.setText(sign + StringUtil.formatPrice(snap.getPxchg()));
					pxChgRatioText.setText(sign + snap.getPxchgRatio());
					// One colour drives the tags, the header strip and the action bar: red when
					// the snap is positive, green when negative, blue otherwise.
					if (snap.isPositive()) {
						if (financingTag != null) {
							financingTag.setTextColor(PackageUtil
									.getColor(R.color.actionbar_stock_red));
						}
						if (shhkTag != null) {
							shhkTag.setTextColor(PackageUtil
									.getColor(R.color.actionbar_stock_red));
						}
						baseInfoView.setBackgroundColor(PackageUtil
								.getColor(R.color.actionbar_stock_red));
						getSupportActionBar().setBackgroundDrawable(
								new ColorDrawable(PackageUtil.getColor(R.color.actionbar_stock_red)));
					} else if (snap.isNegative()) {
						if (financingTag != null) {
							financingTag.setTextColor(PackageUtil
									.getColor(R.color.actionbar_stock_green));
						}
						if (shhkTag != null) {
							shhkTag.setTextColor(PackageUtil
									.getColor(R.color.actionbar_stock_green));
						}
						baseInfoView.setBackgroundColor(PackageUtil
								.getColor(R.color.actionbar_stock_green));
						getSupportActionBar().setBackgroundDrawable(
								new ColorDrawable(PackageUtil.getColor(R.color.actionbar_stock_green)));
					} else {
						if (financingTag != null) {
							financingTag.setTextColor(PackageUtil
									.getColor(R.color.blue_18B4ED));
						}
						if (shhkTag != null) {
							shhkTag.setTextColor(PackageUtil
									.getColor(R.color.blue_18B4ED));
						}
						baseInfoView.setBackgroundColor(PackageUtil
								.getColor(R.color.blue_18B4ED));
						getSupportActionBar().setBackgroundDrawable(
								new ColorDrawable(PackageUtil.getColor(R.color.blue_18B4ED)));
					}
					highPxText.setText(StringUtil.formatPrice(snap.getHighpx()));
					openPxText.setText(StringUtil.formatPrice(snap.getOpenpx()));
					lowPxText.setText(StringUtil.formatPrice(snap.getLowpx()));
					preClosePxText.setText(StringUtil.formatPrice(snap.getPreclosepx()));
					volumeText.setText(StringUtil.formatVolume(snap.getVolume()));
					amountText.setText(StringUtil.formatAmount(snap.getValue()));
					amplitudeText.setText(snap.getPxamplitude());
					turnOverText.setText(snap.getTurnOver());
					peText.setText(snap.getMarketPe());
					marketPbText.setText(snap.getMarketPb());
					betaText.setText(snap.getBeta());
					marketValueText.setText(StringUtil.formatMarketValue(Double.valueOf(snap
							.getMarketValue())));
					focusedCountText.setText(StringUtil.formatNumberComma(stock
							.getFocuseNum()));
					dynamicCountText.setText(StringUtil.formatNumberComma(stock
							.getTradingNum()));
					holdCountText.setText(StringUtil.formatNumberComma(stock.getHoldingNum()));
					browseCountText.setText(StringUtil.formatNumberComma(stock
							.getVisitedCount()));
					// The no-data text is set again before setData; invalidate redraws with the
					// new slices.
					PieData pieData = snap.generateDataPie();
					pieChart.setNoDataText(getString(R.string.empty_message));
					pieChart.setData(pieData);
					pieChart.invalidate();
				}
			}
		}
		
		@Override
		public final void onFinish() {
			super.onFinish();
			// Removes the action view that onStart set and collapses it, returning the menu item
			// to its plain form when the request ends.
			if (refreshMenuItem != null) {
				MenuItemCompat.collapseActionView(refreshMenuItem);
				MenuItemCompat.setActionView(refreshMenuItem, null);
			}
		};
		
		@Override
		public final void onStart() {
			super.onStart();
			// Replaces the refresh item with the action_menu_item_refresh layout and expands it
			// while the detail request runs.
			if (refreshMenuItem != null) {
				MenuItemCompat.setActionView(refreshMenuItem,
						R.layout.action_menu_item_refresh);
				MenuItemCompat.expandActionView(refreshMenuItem);
			}
		};
	};

	/**
	 * The server's message is toasted whatever the result. followed and the button change only
	 * when the response is ok.
	 */
	private AsyncHttpResponseHandler addFocusHandler = new AsyncHttpResponseHandler() {
		@Override
		public final void onSuccess(String response) {
			super.onSuccess(response);
			CommonEntity e = CommonEntity.parse(response);
			TipsTool.showToast(e.getMessage());
			if (e.isOk()) {
				followed = true;
				updateFocusButton();
			}
		}
	};

	private AsyncHttpResponseHandler removeFocusHandler = new AsyncHttpResponseHandler() {
		@Override
		public final void onSuccess(String response) {
			super.onSuccess(response);
			CommonEntity e = CommonEntity.parse(response);
			TipsTool.showToast(e.getMessage());
			if (e.isOk()) {
				followed = false;
				updateFocusButton();
			}
		}
	};

	/**
	 * Swaps the focus button's label and icon to match followed. It then posts
	 * FocusedStockFragment's simple class name on the default EventBus and sends the
	 * FOCUSED_STOCK_REFRESH broadcast, so other screens can reload their followed lists.
	 */
	final void updateFocusButton() {
		if (followed) {
			focusedTextView.setText(R.string.stock_remove);
			focusedTextView.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.ic_remove_black, 0, 0, 0);
		} else {
			focusedTextView.setText(R.string.stock_add);
			focusedTextView.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.ic_add_black, 0, 0, 0);
		}
		EventBus.getDefault().post(FocusedStockFragment.class.getSimpleName());
		ViewUtil.sendBroadcastAction(context, "net.galvalin.intent.action.FOCUSED_STOCK_REFRESH");
	}

	/**
	 * Handles every tab-one list response. Data is applied only while the adapter is still on
	 * TAB_ONE, so a response that arrives after a tab switch is dropped. A refreshing Page clears
	 * the list first; otherwise items are appended. After parsing, the state is 1 when the
	 * response is ok and 2 when it is not.
	 */
	AsyncHttpResponseHandler oneTabHandler = new AsyncHttpResponseHandler() {
		@Override
		public final void onSuccess(String response) {
			super.onSuccess(response);
			if (adapter.getDisplayMode() == BaseStickyListHeaderAdapter.DisplayMode.TAB_ONE) {
				LongWeiboListResp lResp =LongWeiboListResp.parse(response);
				if (adapter.isTabOneNew()) {
					if (lResp.isOk()) {
						List<LongWeibo> listData = lResp.getLongWeiboList();
						if (oneNewPage.isRefresh()) {
							adapter.clearItems(BaseStickyListHeaderAdapter.DisplayMode.TAB_ONE);
						}
						adapter.addItems(BaseStickyListHeaderAdapter.DisplayMode.TAB_ONE, listData);
						adapter.setTabPosition(StockAdapter_.DisplayTab.TAB_ONE_NEW, 1);
					} else {
						adapter.setTabPosition(StockAdapter_.DisplayTab.TAB_ONE_NEW, 2);
					}
				} else {
					if (lResp.isOk()) {
						List<LongWeibo> listData = lResp.getLongWeiboList();
						if (oneHotPage.isRefresh()) {
							adapter.clearItems(BaseStickyListHeaderAdapter.DisplayMode.TAB_ONE);
						}
						adapter.addItems(BaseStickyListHeaderAdapter.DisplayMode.TAB_ONE, listData);
						adapter.setTabPosition(StockAdapter_.DisplayTab.TAB_ONE_HOT, 1);
					} else {
						adapter.setTabPosition(StockAdapter_.DisplayTab.TAB_ONE_HOT, 2);
					}
				}
			}
		}

		@Override
		public final void onFailure(Throwable throwable) {
			super.onFailure(throwable);
			// The sub-list is picked by the adapter's new/hot flag at failure time, not by the one
			// that sent the request.
			if (adapter.isTabOneNew()) {
				adapter.setTabPosition(StockAdapter_.DisplayTab.TAB_ONE_NEW, 5);
			}else {
				adapter.setTabPosition(StockAdapter_.DisplayTab.TAB_ONE_HOT, 5);
			}
		}
		
		@Override
		public final void onFinish() {
			super.onFinish();
			// On tab one the Page is stopped with the ids of the first and last items. For
			// example, items with ids 120 down to 101 give stop(120, 101), and an empty list gives
			// stop(0, 0). Off tab one it still stops with zeros, so the isStop gates reopen.
			if (adapter.getDisplayMode() == BaseStickyListHeaderAdapter.DisplayMode.TAB_ONE) {
				swipeRefresh.setRefreshing(false);
				int start = 0;
				int end = 0;
				if (adapter.getItemCount() > 0) {
					start = ((LongWeibo) adapter.getItem(0)).getWeibId();
					end = ((LongWeibo) adapter.getItem(adapter.getItemCount() - 1)).getWeibId();
				}
				if (adapter.isTabOneNew()) {
					oneNewPage.stop(start,end);
				} else {
					oneHotPage.stop(start,end);
				}
			} else if (adapter.isTabOneNew()) {
				oneNewPage.stop(0,0);
			} else {
				oneHotPage.stop(0,0);
			}
		}
	};

	/**
	 * With a checked trader it opens that trader's trade URL in a web view with an empty title.
	 * With no checked trader, or a response that is not ok, it opens the trader list instead.
	 */
	private AsyncHttpResponseHandler buyHandler = new AsyncHttpResponseHandler() {
		@Override
		public final void onSuccess(String response) {
			super.onSuccess(response);
			TraderList list = TraderList.parse(response);
			if (list.isOk()) {
				Trader trader = list.getChecked();
				if (trader != null) {
					ViewUtil.startWebViewTitle(context, "", trader.getTradeUrl());
				} else {
					ViewUtil.startSimpleBack(context, SimpleBackPage.TRADERLIST);
				}
			} else {
				ViewUtil.startSimpleBack(context, SimpleBackPage.TRADERLIST);
			}
		}
	};
	
	/**
	 * News is not paged: every ok response replaces the whole TAB_TWO list. State 2 is set for any
	 * response parsed while tab two is showing.
	 */
	private AsyncHttpResponseHandler newsHandler = new AsyncHttpResponseHandler() {
		@Override
		public final void onSuccess(String response) {
			super.onSuccess(response);
			if (adapter.getDisplayMode() == BaseStickyListHeaderAdapter.DisplayMode.TAB_TWO) {
				StockNewsListResp lResp = StockNewsListResp.parse(response);
				if (lResp.isOk()) {
					List<StockNews> listData = lResp.getStockNewsList();
					adapter.clearItems(BaseStickyListHeaderAdapter.DisplayMode.TAB_TWO);
					adapter.addItems(BaseStickyListHeaderAdapter.DisplayMode.TAB_TWO, listData);
				}
				adapter.setTabPosition(StockAdapter_.DisplayTab.TAB_TWO, 2);
			}
		}
		
		@Override
		public final void onFailure(java.lang.Throwable throwable) {
			super.onFailure(throwable);
			// Failure sets state 5 even when another tab is showing now.
			adapter.setTabPosition(StockAdapter_.DisplayTab.TAB_TWO, 5);
		};
		
		@Override
		public final void onFinish() {
			super.onFinish();
			if (adapter.getDisplayMode() == BaseStickyListHeaderAdapter.DisplayMode.TAB_TWO) {
				swipeRefresh.setRefreshing(false);
			}
			// newsPage is stopped unconditionally so refresh can send the next news request.
			newsPage.stop(0,0);
		};
	};

	/**
	 * Works like oneTabHandler, but for TAB_THREE and its own new and hot Pages.
	 */
	AsyncHttpResponseHandler threeTabHandler = new AsyncHttpResponseHandler() {
		@Override
		public final void onSuccess(String response) {
			super.onSuccess(response);
			if (adapter.getDisplayMode() == BaseStickyListHeaderAdapter.DisplayMode.TAB_THREE) {
				LongWeiboListResp lResp =LongWeiboListResp.parse(response);
				if (adapter.isTabThreeNew()) {
					if (lResp.isOk()) {
						List<LongWeibo> listData = lResp.getLongWeiboList();
						if (threeNewPage.isRefresh()) {
							adapter.clearItems(BaseStickyListHeaderAdapter.DisplayMode.TAB_THREE);
						}
						adapter.addItems(BaseStickyListHeaderAdapter.DisplayMode.TAB_THREE, listData);
						adapter.setTabPosition(StockAdapter_.DisplayTab.TAB_THREE_NEW, 1);
					} else {
						adapter.setTabPosition(StockAdapter_.DisplayTab.TAB_THREE_NEW, 2);
					}
				} else {
					if (lResp.isOk()) {
						List<LongWeibo> listData = lResp.getLongWeiboList();
						if (threeHotPage.isRefresh()) {
							adapter.clearItems(BaseStickyListHeaderAdapter.DisplayMode.TAB_THREE);
						}
						adapter.addItems(BaseStickyListHeaderAdapter.DisplayMode.TAB_THREE, listData);
						adapter.setTabPosition(StockAdapter_.DisplayTab.TAB_THREE_HOT, 1);
					} else {
						adapter.setTabPosition(StockAdapter_.DisplayTab.TAB_THREE_HOT, 2);
					}
				}
			}
		}
		
		@Override
		public final void onFailure(Throwable throwable) {
			super.onFailure(throwable);
			if (adapter.isTabThreeNew()) {
				adapter.setTabPosition(StockAdapter_.DisplayTab.TAB_THREE_NEW, 5);
			}else {
				adapter.setTabPosition(StockAdapter_.DisplayTab.TAB_THREE_HOT, 5);
			}
		}
		
		@Override
		public final void onFinish() {
			super.onFinish();
			// Stops the sub-list's Page with its first and last item ids on tab three, or with
			// zeros otherwise, so the isStop gates in refresh and onScroll reopen.
			if (adapter.getDisplayMode() == BaseStickyListHeaderAdapter.DisplayMode.TAB_THREE) {
				swipeRefresh.setRefreshing(false);
				int start = 0;
				int end = 0;
				if (adapter.getItemCount() > 0) {
					start = ((LongWeibo) adapter.getItem(0)).getWeibId();
					end = ((LongWeibo) adapter.getItem(adapter.getItemCount() - 1)).getWeibId();
				}
				if (adapter.isTabThreeNew()) {
					threeNewPage.stop(start,end);
				} else {
					threeHotPage.stop(start,end);
				}
			} else if (adapter.isTabThreeNew()) {
				threeNewPage.stop(0,0);
			} else {
				threeHotPage.stop(0,0);
			}
		}
	};

	/**
	 * Switches on adapter.getDisplayMode() rather than on the parameter. Each tab sends its
	 * analytics event, sets the list divider, and loads its sub-list only the first time. hasLoad
	 * is set before the request, so later visits reuse the adapter's contents and fresh data comes
	 * only through refresh. Tabs one and three call initPage and pass the Page's sinceId; news has
	 * no paging.
	 */
	@Override
	public final void onDisplayModeChanged(
			BaseStickyListHeaderAdapter.DisplayMode displayMode) {
		switch (adapter.getDisplayMode()) {
			case TAB_ONE:
				MobclickAgent.onEvent(this, "STK_GG_TL");
				stickyList.setDivider((Drawable)null);
				if (adapter.isTabOneNew()) {
					if (!oneNewPage.isHasLoad()) {
						oneNewPage.setHasLoad(true);
						oneNewPage.initPage();
						MaiboAPI.getStockWeiboList(stockCode, oneNewPage.getSinceId(),0, adapter.getTabOneSort(), oneNewPage.getP(), oneNewPage.getLimit(),oneTabHandler);
					}
				}else {
					if (!oneHotPage.isHasLoad()) {
						oneHotPage.setHasLoad(true);
						oneHotPage.initPage();
						MaiboAPI.getStockWeiboList(stockCode, oneHotPage.getSinceId(),0, adapter.getTabOneSort(), oneHotPage.getP(), oneHotPage.getLimit(),oneTabHandler);
					}
				}
				break;
			case TAB_THREE:
				MobclickAgent.onEvent(this, "STK_GG_BZ");
				stickyList.setDivider((Drawable)null);
				if (adapter.isTabThreeNew()) {
					if (!threeNewPage.isHasLoad()) {
						threeNewPage.setHasLoad(true);
						threeNewPage.initPage();
						MaiboAPI.getStockWeiboList(stockCode, threeNewPage.getSinceId(),1, adapter.getTabThreeSort(), threeNewPage.getP(), threeNewPage.getLimit(),threeTabHandler);
					}
				}else {
					if (!threeHotPage.isHasLoad()) {
						threeHotPage.setHasLoad(true);
						threeHotPage.initPage();
						MaiboAPI.getStockWeiboList(stockCode, threeHotPage.getSinceId(),1, adapter.getTabThreeSort(), threeHotPage.getP(), threeHotPage.getLimit(),threeTabHandler);
					}
				}
	
				break;
			case TAB_TWO:
				MobclickAgent.onEvent(this, "STK_GG_XW");
				// Only the news tab uses a divider; the weibo tabs clear it with a null drawable.
				stickyList.setDivider(getResources().getDrawable(R.drawable.horizontal_line));
				if (!newsPage.isHasLoad()) {
					newsPage.setHasLoad(true);
					MaiboAPI.getStockNews(stockCode, newsHandler);
				}
				break;
		}
		
	}

	/**
	 * Reloads the showing sub-list from its first page via initPage, for the receiver and the
	 * swipe gesture. When that Page's request has not finished, the call does nothing; the spinner
	 * then stops when the pending request's onFinish runs.
	 */
	public final void refresh() {
		switch(adapter.getDisplayMode()) {
			case TAB_ONE:
				if(adapter.isTabOneNew()) {
					if(oneNewPage.isStop()) {
						oneNewPage.initPage();
						MaiboAPI.getStockWeiboList(stockCode, oneNewPage.getSinceId(),0, adapter.getTabOneSort(), oneNewPage.getP(), oneNewPage.getLimit(),oneTabHandler);
					}
				}else {
					if(oneHotPage.isStop()) {
						oneHotPage.initPage();
						MaiboAPI.getStockWeiboList(stockCode, oneHotPage.getSinceId(),0, adapter.getTabOneSort(), oneHotPage.getP(), oneHotPage.getLimit(),oneTabHandler);
					}
				}
				break;
			case TAB_THREE:
				if(adapter.isTabThreeNew()) {
					if(threeNewPage.isStop()) {
						threeNewPage.initPage();
						MaiboAPI.getStockWeiboList(stockCode, threeNewPage.getSinceId(),1, adapter.getTabThreeSort(), threeNewPage.getP(), threeNewPage.getLimit(),threeTabHandler);
					}
				}else {
					if(threeHotPage.isStop()) {
						threeHotPage.initPage();
						MaiboAPI.getStockWeiboList(stockCode, threeHotPage.getSinceId(),1, adapter.getTabThreeSort(), threeHotPage.getP(), threeHotPage.getLimit(),threeTabHandler);
					}
				}
				break;
			case TAB_TWO:
				if(newsPage.isStop()) {
					newsPage.initPage();
					MaiboAPI.getStockNews(stockCode, newsHandler);
				}
				break;
		}
	}

	@Override
	public void onClick(View v) {
		// The superclass handles the click first; the switch below covers only this screen's three
		// bottom actions.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.layout_stock_buy :
				// Without a default trader the trader list opens directly; otherwise the company
				// info request decides in buyHandler.
				if (TextUtils.isEmpty(MaiboApp.getDefaultTrader())) {
					ViewUtil.startSimpleBack(context, SimpleBackPage.TRADERLIST);
				} else {
					MaiboAPI.getSecuritiesCompanyInfo("2", buyHandler);
				}
				break;
			case R.id.layout_stock_comment :
				// Commenting requires login. The publish page gets the stock name when a detail
				// has loaded, plus Integer.MAX_VALUE as its ID and the comment title.
				if (UserInfoManager.getInstance().isLoggedIn()) {
					Bundle bundle = new Bundle();
					if (stockDetail != null
							&& stockDetail.getStockInfo() != null) {
						bundle.putString("net.galvalin.intent.Text", stockDetail
								.getStockInfo().getStockName());
					}
					bundle.putInt("net.galvalin.intent.ID", Integer.MAX_VALUE);
					bundle.putString("net.galvalin.intent.Title",
							context.getString(R.string.comment));
					ViewUtil.startSimpleBack(context, SimpleBackPage.WEIBOPUB, bundle);
				} else {
					DialogUtils.showLoginDialog(this);
				}
				break;
			case R.id.layout_stock_focused :
				// The button only sends the request; followed and the button's look change when
				// the add or remove handler gets an ok response.
				if (followed) {
					MaiboAPI.deleteFocusedStock(stockCode, removeFocusHandler);
				} else {
					MaiboAPI.addFocusedStock(stockCode, addFocusHandler);
				}
				break;
		}
	}
}
