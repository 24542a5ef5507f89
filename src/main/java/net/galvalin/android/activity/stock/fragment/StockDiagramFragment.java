/*
 * Shows one stock's intraday time-sharing chart and its K-line chart in two JavaScript-enabled web
 * views, switched by two tabs. onCreate reads the stock code, and onCreateView loads local HTML
 * pages into both views. It then clicks the first tab to show the time line. Each tab click
 * restyles the tabs, swaps which view is visible, and requests that chart's data until one
 * response has succeeded. A success handler sets the matching loaded flag and, half a second
 * later, calls a JavaScript function in the page with the returned data.
 */
package net.galvalin.android.activity.stock.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.Calendar;

import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.Stock;
import net.galvalin.android.fragment.MaiboFragment;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DateUtil;
import net.galvalin.android.util.PackageUtil;
import net.galvalin.android.util.ViewUtil;

/**
 * 个股股票图
 * 
 */
public class StockDiagramFragment extends MaiboFragment {

	WebView timeLineWebView;

	WebView kLineWebView;

	TextView firstTab;

	TextView secondTab;

	Handler handler;

	/**
	 * Each flag turns true only on a successful response and is reset whenever the view is
	 * rebuilt. A failed or rejected request is therefore sent again on the next click of that tab.
	 */
	boolean timeLineLoaded;
	boolean kLineLoaded;

	/**
	 * Stays null when the fragment has no arguments. It is passed as-is to both requests and
	 * quoted into the K-line call.
	 */
	String stockCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			stockCode = getArguments().getString(
					"net.galvalin.intent.stockcode");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.stock_market, null);
		ButterKnife.inject(this, rootView);
		// Created on the thread running onCreateView, which is the UI thread. The delayed
		// runnables posted by both response handlers therefore touch the web views on that thread.
		handler = new Handler();
		timeLineLoaded = false;
		kLineLoaded = false;

		timeLineWebView.getSettings().setJavaScriptEnabled(true);
		kLineWebView.getSettings().setJavaScriptEnabled(true);

		timeLineWebView.loadUrl("file:///android_asset/old/timeline-small.html");
		kLineWebView.loadUrl("file:///android_asset/old/kline.html");

		// Listeners are set before performClick so that the simulated click reaches onClick. That
		// click is what sends the first time-sharing request.
		firstTab.setOnClickListener(this);
		secondTab.setOnClickListener(this);
		// 默认显示分时
		firstTab.performClick();

		return rootView;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tab1:
			firstTab.setTextColor(PackageUtil.getColor(R.color.white));
			firstTab.setBackgroundColor(PackageUtil.getColor(R.color.blue_18B4ED));
			secondTab.setTextColor(PackageUtil.getColor(R.color.gray_666666));
			secondTab.setBackgroundColor(PackageUtil.getColor(R.color.gray_E0E5E9));
			ViewUtil.setVisible(timeLineWebView, true);
			ViewUtil.setVisible(kLineWebView, false);
			// Skips the request once time-sharing data has loaded, so switching back to this tab
			// only changes visibility.
			if (!timeLineLoaded) {
				MaiboAPI
						.getTimeSharing(stockCode, timeLineResponseHandler);
			}
			break;
		case R.id.tab2:
			secondTab.setTextColor(PackageUtil.getColor(R.color.white));
			secondTab.setBackgroundColor(PackageUtil.getColor(R.color.blue_18B4ED));
			firstTab.setTextColor(PackageUtil.getColor(R.color.gray_666666));
			firstTab.setBackgroundColor(PackageUtil.getColor(R.color.gray_E0E5E9));
			ViewUtil.setVisible(timeLineWebView, false);
			ViewUtil.setVisible(kLineWebView, true);
			if (!kLineLoaded) {
				// The start date is today moved back three months, and both dates are formatted as
				// yyyyMMdd. The K-line therefore covers roughly the last quarter up to today.
				Calendar beforeDay = Calendar.getInstance();
				beforeDay.add(Calendar.MONTH, -3);
				MaiboAPI
						.getKLine(DateUtil.getFormatDate(beforeDay.getTime(),
								"yyyyMMdd"),
								DateUtil.formatNow("yyyyMMdd"),
								stockCode, kLineResponseHandler);
			}
			break;
		}
	}

	/**
	 * Responses that parse but fail isOk leave timeLineLoaded false and draw nothing.
	 */
	private AsyncHttpResponseHandler timeLineResponseHandler = new AsyncHttpResponseHandler() {
		@Override
		public final void onSuccess(String t) {
			super.onSuccess(t);
			final Stock stock = Stock.json2Bean(t);
			if (stock.isOk()) {
				timeLineLoaded = true;
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						String data = stock.getTimeSharingplan();
						// The time-sharing data is spliced unquoted into the script. It must
						// therefore already be a valid JavaScript expression, such as an array or
						// object literal.
						timeLineWebView.loadUrl("javascript:initTimeGraph("
								+ data + ",setPlotLine)");
					}
				}, 500L);
			}
		}
	};

	private AsyncHttpResponseHandler kLineResponseHandler = new AsyncHttpResponseHandler() {
		@Override
		public final void onSuccess(String t) {
			super.onSuccess(t);
			final CommonEntity entity = CommonEntity.parse(t);
			// Only code 200 counts as success here. The message text is then passed unquoted as
			// the chart data, followed by the quoted stock code, 0, and the quoted API base URL.
			if (entity.getCode() == 200) {
				kLineLoaded = true;

				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						String data = entity.getMessage();
						kLineWebView.loadUrl("javascript:initChart(" + data + ","
								+ "'" + stockCode + "',0,'" + MaiboAPI.getBaseUrl()
								+ "')");
					}
				}, 500L);
			}
		}
	};
}
