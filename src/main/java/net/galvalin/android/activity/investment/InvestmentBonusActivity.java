/*
 * Shows a bonus dialog for one portfolio. onCreate binds the views, reads the portfolio id and an
 * Announce from the launching intent, and fills in the bonus text. Tapping the bonus area sends
 * the bonus request. mGetBonusHandler shows the progress view while that request runs. On success
 * it switches to either the success panel or the exhausted panel through showBonusState, then
 * posts the rank on the default EventBus. The share button opens the WEIBOPUB page and finishes.
 * Tapping either result panel also closes the activity.
 */
package net.galvalin.android.activity.investment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.greenrobot.event.EventBus;

import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.Announce;
import net.galvalin.android.entity.SimpleBackPage;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;

public class InvestmentBonusActivity extends FragmentActivity implements View.OnClickListener{
	
	private int portfolioId;
	
	@InjectView(R.id.bonus)
	ViewGroup mBonus;
	@InjectView(R.id.container)
	ViewGroup mContainer;
	@InjectView(R.id.progress_view)
	View mLoading;
	@InjectView(R.id.result)
	ViewGroup mResult;
	@InjectView(R.id.tv_bonus)
	TextView mTvBonus;
	@InjectView(R.id.tv_bonus_over)
	TextView mTvResultOver;
	@InjectView(R.id.tv_result)
	TextView mTvResult;
	@InjectView(R.id.result_over)
	ViewGroup mResult_;
	@InjectView(R.id.tv_pub_weibo)
	Button mPubWeibo;
	
	
	private Announce mAnnounce;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_investment_bonus);
		ButterKnife.inject(this);
		mBonus.setOnClickListener(this);
		mPubWeibo.setOnClickListener(this);
		mResult.setOnClickListener(this);
		mResult_.setOnClickListener(this);
		
		Intent intent = getIntent();
		// If the intent has no id, portfolioId becomes 0 and that 0 is what the bonus request
		// sends.
		portfolioId = intent.getIntExtra("net.galvalin.intent.ID", 0);
		mAnnounce = (Announce) intent.getSerializableExtra("net.galvalin.intent.Model");
		// Without an Announce, mTvBonus keeps whatever text the layout gives it.
		if (mAnnounce != null) {
			mTvBonus.setText(mAnnounce.getActInfo());
		}
	}
	
	/**
	 * type == 0，获取红包状态
	 * type == 1，获取红包成功
	 * type == 2，获取红包完毕
	 */
	private void showBonusState(int type) {
		// Exactly one of the three panels ends up visible. Any type other than 1 or 2 falls
		// through to the bonus panel.
		if (type == 1) {
			mBonus.setVisibility(View.GONE);
			mResult_.setVisibility(View.GONE);
			mResult.setVisibility(View.VISIBLE);
		}else if (type == 2) {
			mBonus.setVisibility(View.GONE);
			mResult_.setVisibility(View.VISIBLE);
			mResult.setVisibility(View.GONE);
		}else {
			mBonus.setVisibility(View.VISIBLE);
			mResult_.setVisibility(View.GONE);
			mResult.setVisibility(View.GONE);
		}
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_pub_weibo:
			{
				Bundle args = new Bundle();
				args.putString("net.galvalin.intent.Text", getString(R.string.investment_bonus_share));
				ViewUtil.startSimpleBack(this, SimpleBackPage.WEIBOPUB, args);
				finish();
			}
			break;
		case R.id.bonus:
			MaiboAPI.getInvestmentBonus(portfolioId, mGetBonusHandler);
			break;
		// Only four views register this listener, so this branch runs for mResult and mResult_.
		// Tapping either result panel closes the dialog.
		default:
			finish();
			break;
		}
	}


	/**
	 * Created when the activity is constructed. Its callbacks use views that only exist after
	 * ButterKnife.inject in onCreate, so a request must not start before that.
	 */
	private AsyncHttpResponseHandler mGetBonusHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onStart() {
			super.onStart();
			ViewUtil.setVisible(mLoading, true);
		}
		
		@Override
		public void onFinish() {
			super.onFinish();
			ViewUtil.setVisible(mLoading, false);
		}
		
		@Override
		public void onSuccess(String t)  {
			super.onSuccess(t);
			Announce action = Announce.parse(t);
			if (action.isOk()) {
				// A bean count above zero counts as a win. Zero or a negative count shows the
				// exhausted panel instead, e.g. a count of 0 puts the result text into
				// mTvResultOver and calls showBonusState(2).
				if (action.getBeanCount() > 0) {
					mTvResult.setText(action.getActResult());
					showBonusState(1);
				}else {
					mTvResultOver.setText(action.getActResult());
					showBonusState(2);
				}
				// The rank is posted as a String built by concatenation, e.g. rank 5 posts "5".
				// Subscribers must accept a String event.
				EventBus.getDefault().post(""+action.getActRank());
			}else{
				// On a non-ok response the panels stay as they were, and only the server message
				// is shown.
				TipsTool.showToast(action.getMessage());
			}
		};
	};
	
	
	
}
