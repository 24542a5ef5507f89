/*
 * Shows top rank values on a tab, two host figures and four profit figures, and opens a detail
 * screen when a row is tapped. onCreateView inflates the layout, injects the views, registers the
 * fragment as click listener and calls initRanking at once, so the rows show placeholder values
 * before any data arrives. It then requests the ranking list. The response handler passes a
 * successful body to onDataLoaded, which parses six maxValue entries into fields and calls
 * initRanking again to redraw. Those six fields are the only state shared between parsing and
 * display.
 */
package net.galvalin.android.activity.rank;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.umeng.analytics.MobclickAgent;

import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.fragment.MaiboFragment;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;

import org.json.JSONObject;

public class RankFragment extends MaiboFragment {

	/**
	 * Row containers. initListner makes each one clickable, and onClick tells them apart by
	 * comparing the clicked view's identity.
	 */
	@InjectView(R.id.layout_host_hot)RelativeLayout layout_host_hot;
	@InjectView(R.id.layout_host_active)RelativeLayout layout_host_active;
	
	@InjectView(R.id.layout_profit_day)RelativeLayout layout_profit_day;
	@InjectView(R.id.layout_profit_week)RelativeLayout layout_profit_week;
	@InjectView(R.id.layout_profit_month)RelativeLayout layout_profit_month;
	@InjectView(R.id.layout_profit_total)RelativeLayout layout_profit_total;
	
	/**
	 * Filled by initRanking with the formatted values.
	 */
	@InjectView(R.id.tv_host_hot)TextView tv_host_hot;
	@InjectView(R.id.tv_host_active)TextView tv_host_active;
	@InjectView(R.id.tv_profit_day)TextView tv_profit_day;
	@InjectView(R.id.tv_profit_week)TextView tv_profit_week;
	@InjectView(R.id.tv_profit_month)TextView tv_profit_month;
	@InjectView(R.id.tv_profit_total)TextView tv_profit_total;
	
	/**
	 * Both start at 0 until a response is parsed. initRanking formats them with
	 * StringUtil.formatNumberComma.
	 */
	private int liveHostPopular;
	private int liveHostActive;
	/**
	 * Kept as the strings the server sends. initRanking replaces an empty or null value with
	 * "0.00%" and writes that back into the field.
	 */
	private String cggsDayProfit;
	private String cggsWeekProfit;
	private String cggsMonthProfit;
	private String cggsTotalProfit;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.v2_fragment_rank, null);
		// Must come before initListner and initRanking, which both read the injected fields.
		ButterKnife.inject(this, v);
		initListner();
		initRanking();
		// Asynchronous. The handler passes a successful body to onDataLoaded, which stores the values
		// and calls initRanking again.
		MaiboAPI.getRankingList(responseHandler);
		MobclickAgent.onEvent(getActivity(), "RANK_TAB");
		ViewUtil.initActionBar(getMaiboActivity());
		return v;
	}
	
	private void initListner(){
		layout_host_hot.setOnClickListener(this);
		layout_host_active.setOnClickListener(this);
		layout_profit_day.setOnClickListener(this);
		layout_profit_week.setOnClickListener(this);
		layout_profit_month.setOnClickListener(this);
		layout_profit_total.setOnClickListener(this);
		
	}
	
	/**
	 * Only the popular value gets a percent sign, and only when it is above zero, so the initial 0
	 * shows without one. The active value never gets one.
	 */
	private void initRanking(){
		String sLiveHostPopular = StringUtil.formatNumberComma(liveHostPopular);
		if(liveHostPopular > 0) sLiveHostPopular += "%";
		String sLiveHostActive = StringUtil.formatNumberComma(liveHostActive);
		tv_host_hot.setText(getString(R.string.frame_rank_top_hot,sLiveHostPopular));
		tv_host_active.setText(getString(R.string.frame_rank_top_active, sLiveHostActive));
		// The default is written back into the field, so after the first call these four strings
		// are never empty.
		if(TextUtils.isEmpty(cggsDayProfit))
			cggsDayProfit = "0.00%";
		tv_profit_day.setText(getString(R.string.frame_rank_top_day, cggsDayProfit));
		if(TextUtils.isEmpty(cggsWeekProfit))
			cggsWeekProfit = "0.00%";
		tv_profit_week.setText(getString(R.string.frame_rank_top_week, cggsWeekProfit));
		if(TextUtils.isEmpty(cggsMonthProfit))
			cggsMonthProfit = "0.00%";
		tv_profit_month.setText(getString(R.string.frame_rank_top_month, cggsMonthProfit));
		if(TextUtils.isEmpty(cggsTotalProfit))
			cggsTotalProfit = "0.00%";
		tv_profit_total.setText(getString(R.string.frame_rank_top_total, cggsTotalProfit));
	}
	
	/**
	 * Failure and finish only defer to the base class. This code leaves the stored values and the
	 * displayed text unchanged when a request fails.
	 */
	private AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onFinish() {
			super.onFinish();
		}
		
		@Override
		public void onFailure(Throwable error) {
			super.onFailure(error);
		}
		
		@Override
		public void onSuccess(String content) {
			super.onSuccess(content);
			RankFragment.this.onDataLoaded(content);
		}
	};
	
	@Override
	public void onDataLoaded(String response) {
		super.onDataLoaded(response);
		try {
			JSONObject json = new JSONObject(response);
			int code = json.getInt("code");
			if(code == 0){ 
				JSONObject data = json.getJSONObject("data");
				if(data != null){
					liveHostPopular = data.getJSONObject("liveHostPopular").optInt("maxValue");
					liveHostActive  = data.getJSONObject("liveHostActive").optInt("maxValue");
					cggsDayProfit   = data.getJSONObject("cggsDayProfit").optString("maxValue");
					cggsWeekProfit  = data.getJSONObject("cggsWeekProfit").optString("maxValue");
					cggsMonthProfit = data.getJSONObject("cggsMonthProfit").optString("maxValue");
					cggsTotalProfit = data.getJSONObject("cggsTotalProfit").optString("maxValue");
					initRanking();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			TipsTool.showToast(R.string.json_parser_failed);
		}
	}

	@Override
	public void onClick(View v) {
		if(v == layout_host_hot){
			Intent intent = new Intent(getActivity(), LiveHostRankActivity.class);
			intent.putExtra("net.galvalin.intent.position", 0);
			getActivity().startActivity(intent);
		}else if(v == layout_host_active){
			Intent intent = new Intent(getActivity(), LiveHostRankActivity.class);
			intent.putExtra("net.galvalin.intent.position", 1);
			getActivity().startActivity(intent);
		}else if(v == layout_profit_day){
			Intent intent = new Intent(getActivity(), ProfitRankActivity.class);
			intent.putExtra("net.galvalin.intent.position", 0);
			getActivity().startActivity(intent);
		}else if(v == layout_profit_week){
			Intent intent = new Intent(getActivity(), ProfitRankActivity.class);
			intent.putExtra("net.galvalin.intent.position", 1);
			getActivity().startActivity(intent);
		}else if(v == layout_profit_month){
			Intent intent = new Intent(getActivity(), ProfitRankActivity.class);
			intent.putExtra("net.galvalin.intent.position", 2);
			getActivity().startActivity(intent);
		}else if(v == layout_profit_total){
			Intent intent = new Intent(getActivity(), ProfitRankActivity.class);
			intent.putExtra("net.galvalin.intent.position", 3);
			getActivity().startActivity(intent);
		}
	}
	
}
