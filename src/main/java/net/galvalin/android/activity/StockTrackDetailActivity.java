/*
 * Shows the trade records behind one stock position of a user. onCreate reads the user id, a
 * hold/sold type and a StockHold from the intent, builds a summary header from the StockHold, and
 * puts it above a sticky-header list whose adapter is set to TRADE mode. Records are requested
 * through MaiboAPI.stockTrackDetail both on pull-to-refresh and when the adapter reports a display
 * mode change. Both requests share responseHandler, which replaces the adapter's items after a
 * successful parse and ends the refresh animation. The menu opens the market page of the stock.
 */
package net.galvalin.android.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.Date;

import net.galvalin.android.adapter.StockTrackDetailAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.StockHold;
import net.galvalin.android.entity.StockHoldList;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DateUtil;
import net.galvalin.android.util.PackageUtil;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.view.stickylistheaders.PullToRefreshStickyListHeadersListView;
import net.galvalin.android.view.stickylistheaders.StickyListHeadersListView;

/**
 * 交易明细
 * 
 */
public class StockTrackDetailActivity extends MaiBoActivity implements
		StockTrackDetailAdapter.DislayModeChangeListener {
	/**
	 * Values of the "net.galvalin.intent.Type" extra. HOLD is the default when the extra is absent.
	 * With any other value, only profit total and investment are filled.
	 */
	public final static int SOLD = 0;
	public final static int HOLD = 1;

	@InjectView(R.id.listView)
	PullToRefreshStickyListHeadersListView mPullRefreshStickyList;

	private StickyListHeadersListView mStickyList;

	private View mHeader;
	/**
	 * Header views; they stay null when stockHold is null, because initHeader only looks them up
	 * when a stock was passed.
	 */
	TextView mProfitRatio, mInvestment, mProfitTotal;
	TextView mLabel1, mEchange1, mLabel2, mEchange2;
	TextView mLabel3, mEchange3, mLabel4, mEchange4;
	private StockTrackDetailAdapter mAdapter;
	private String uid;
	/**
	 * Value of the Type extra; it picks the header layout and is also sent unchanged as the hold
	 * argument of every detail request.
	 */
	private int hold;
	private StockHold stockHold;

	@Override
	public int getLayoutId() {
		return R.layout.v2_activity_stickylistheaders_listview;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		uid = getIntent().getStringExtra("net.galvalin.intent.ref_uid");
		hold = getIntent().getIntExtra("net.galvalin.intent.Type", HOLD);
		// The stock extra is a precondition: setTitle below dereferences it without a null check,
		// while later code still guards against null.
		stockHold = (StockHold) getIntent().getSerializableExtra(
				"net.galvalin.intent.stock");

		// Injection must run before initStickyListView, which reads mPullRefreshStickyList.
		ButterKnife.inject(this);
		setTitle(stockHold.getStockName() + "(" + stockHold.getFullStockCode()
				+ ")");
		// initHeader has to come first so that initStickyListView finds mHeader to attach; the
		// adapter only exists after initStickyListView, so setDisplayMode must come last.
		initHeader();
		initStickyListView();
		mAdapter.setDisplayMode(StockTrackDetailAdapter.DisplayMode.TRADE);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_market, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.detail_menu_market:
			if (stockHold != null)
				ViewUtil.startStockActivity(StockTrackDetailActivity.this, stockHold.getStockCode(),
						stockHold.getFullStockCode(), 0);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Inflates the summary header and fills it from stockHold. It returns mHeader, which is null
	 * when no stock was passed; onCreate ignores the return value and reads the field instead.
	 */
	private View initHeader() {
		if (stockHold != null) {
			mHeader = getLayoutInflater().inflate(
					R.layout.stock_track_exchange_header, null);

			mProfitRatio = (TextView) ViewUtil.findView(mHeader,
					R.id.tv_profit_ratio);
			mProfitTotal = (TextView) ViewUtil.findView(mHeader,
					R.id.tv_profit_total);
			mInvestment = (TextView) ViewUtil.findView(mHeader,
					R.id.tv_investment);

			mLabel1 = (TextView) ViewUtil.findView(mHeader,
					R.id.tv_stock_label1);
			mLabel2 = (TextView) ViewUtil.findView(mHeader,
					R.id.tv_stock_label2);
			mLabel3 = (TextView) ViewUtil.findView(mHeader,
					R.id.tv_stock_label3);
			mLabel4 = (TextView) ViewUtil.findView(mHeader,
					R.id.tv_stock_label4);
			mEchange1 = (TextView) ViewUtil.findView(mHeader,
					R.id.tv_stock_echange1);
			mEchange2 = (TextView) ViewUtil.findView(mHeader,
					R.id.tv_stock_echange2);
			mEchange3 = (TextView) ViewUtil.findView(mHeader,
					R.id.tv_stock_echange3);
			mEchange4 = (TextView) ViewUtil.findView(mHeader,
					R.id.tv_stock_echange4);

			// The sign of the profit string picks the colour: "+" gives red, "-" gives green,
			// anything else (for example "0.00" or an empty string) gives gray.
			int red = PackageUtil.getStockColors()[0];
			int green = PackageUtil.getStockColors()[1];
			int gray = PackageUtil.getStockColors()[2];

			if (stockHold.getProfit().startsWith("+")) {
				mProfitRatio.setTextColor(red);
				mProfitTotal.setTextColor(red);

			} else if (stockHold.getProfit().startsWith("-")) {
				mProfitRatio.setTextColor(green);
				mProfitTotal.setTextColor(green);

			} else {
				mProfitRatio.setTextColor(gray);
				mProfitTotal.setTextColor(gray);
			}

			mProfitTotal.setText(stockHold.getProfit());
			mInvestment.setText(stockHold.getCostTotal());
			// HOLD keeps the layout's default labels and fills all four values with market value,
			// number, buy price and price. SOLD relabels the first three rows as open, close and
			// holding time and hides the fourth. Any other type leaves only profit total and
			// investment filled.
			if (hold == HOLD) {
				mProfitRatio.setText(stockHold.getProfitRatio());
				mEchange1.setText(stockHold.getMaketValue());
				mEchange2.setText(stockHold.getNumber());
				mEchange3.setText(stockHold.getBuyPrice() + "");
				mEchange4.setText(stockHold.getPrice() + "");

			} else if (hold == SOLD) {
				mProfitRatio.setText(stockHold.getProfitRatio());
				mLabel1.setText(R.string.stock_open_time);
				mLabel2.setText(R.string.stock_close_time);
				mLabel3.setText(R.string.stock_hold_time);
				// The first bought and last sold times are treated as milliseconds here, which is
				// why the requests divide the first bought time by 1000.
				Date date = new Date(stockHold.getFirstBoughtTime());
				mEchange1.setText(DateUtil.getFormatDate(date,
						"yyyy-MM-dd HH:mm"));

				Date date1 = new Date(stockHold.getLastSoldTime());
				mEchange2.setText(DateUtil.getFormatDate(date1,
						"yyyy-MM-dd HH:mm"));
				// The holding day count gets the suffix 天, so 12 is shown as "12天".
				mEchange3.setText(stockHold.getHoldingDays() + "天");
				mLabel4.setVisibility(View.GONE);
				mEchange4.setVisibility(View.GONE);
			}
		}
		return mHeader;
	}

	private void initStickyListView() {
		mAdapter = new StockTrackDetailAdapter(this, this);
		mStickyList = mPullRefreshStickyList.getRefreshableView();
		if (mHeader != null) {
			// The header is added with selectable set to false, so taps on it are not reported as
			// item clicks.
			mStickyList.addHeaderView(mHeader, null, false);
		}
		mStickyList.setAdapter(mAdapter);
		// An empty BitmapDrawable as the selector hides the pressed highlight on rows.
		mStickyList.setSelector(new BitmapDrawable());

		mPullRefreshStickyList
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<StickyListHeadersListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<StickyListHeadersListView> refreshView) {

						// The first bought time is sent in seconds; for example 1500000000000 ms
						// becomes 1500000000.
						MaiboAPI.stockTrackDetail(uid,
								stockHold.getStockId(), hold,
								stockHold.getFirstBoughtTime() / 1000,
								responseHandler);
					}
				});
	}

	@Override
	public void onDisplayModeChanged(StockTrackDetailAdapter.DisplayMode type) {

		// This sends the same request as pull-to-refresh; the mode argument is not used, so the
		// same trade records are always fetched.
		MaiboAPI.stockTrackDetail(uid, stockHold.getStockId(), hold,
				stockHold.getFirstBoughtTime() / 1000, responseHandler);
	}

	private AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onSuccess(String content) {
			super.onSuccess(content);
			StockHoldList model = StockHoldList.parse4Trade(content);
			// After a failed parse the old items stay in place. State 2 is set in both cases.
			if (model.isOk()) {
				mAdapter.clearItems();
				mAdapter.addData(StockTrackDetailAdapter.DisplayMode.TRADE,
						model.getStockHolds());
			}
			mAdapter.setState(2);
		}

		@Override
		public void onFinish() {
			super.onFinish();
			// onFinish ends the pull-to-refresh indicator after any outcome of the request.
			mPullRefreshStickyList.onRefreshComplete();
		}
	};

}
