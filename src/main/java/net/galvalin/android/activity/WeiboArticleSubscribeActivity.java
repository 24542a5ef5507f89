/*
 * Buys access to a single post at a fixed bean price passed in the intent. Creation fills the
 * author, title and price texts, draws a zero-balance placeholder and requests the account. Each
 * reply reaching onSucceed is treated as an account reply and sets isCanSubscribe and the submit
 * button from price minus balance. The purchase uses its own AsyncHttpClient and handler rather
 * than mHttpHandler, so its reply never reaches onSucceed. On code 0 it returns RESULT_OK and
 * closes the screen.
 */
package net.galvalin.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.Account;
import net.galvalin.android.http.AsyncHttpClient;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.http.RequestParams;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;

import org.json.JSONObject;

/**
 * 用户博文订阅
 */
public class WeiboArticleSubscribeActivity extends MaiBoActivity {
	private String uid;
	private String weiboTitle;
	private String hostName;
	private boolean isCanSubscribe;
	@InjectView(R.id.tv_vip_microblog_readbean_use)
	TextView weiboBeanUse;// 博文金额
	@InjectView(R.id.tv_vip_microblog_fortune)
	TextView weiboFortune;// 用户余额是否足够
	@InjectView(R.id.btn_commit_exchange)
	Button btnCommitExchange;// 用户提交按钮
	
	@InjectView(R.id.tv_username)
	TextView tvUserName;// 博文作者名字
	@InjectView(R.id.btn_bean_exchange)
	Button btnExchangeBean;
	@InjectView(R.id.tv_vip_microblog_order)
	TextView weiboSubscribe;// 博文标题
	@InjectView(R.id.iv_userface)
	ImageView ivUserFace;// 博文作者头像
	/**
	 * Post price from the intent's bean extra, 0 when absent. Nothing here changes it while the
	 * screen is open.
	 */
	private int vipBeans;
	/**
	 * Set by every account reply, even a failed one, and required before ReadBeanActivity can be
	 * opened.
	 */
	private Account account;//虚拟账户的信息.
	/**
	 * 0, the default when the extra is missing, blocks the purchase.
	 */
	private int weiboId;
	@Override
	public int getLayoutId() {
		return R.layout.blogarticle_book;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.inject(this);
		initLoading();
		setTitle("博文订阅");
		uid = this.getIntent().getStringExtra("net.galvalin.intent.ref_uid");
		hostName = this.getIntent().getStringExtra("net.galvalin.intent.ref_uname");
		weiboId = this.getIntent().getIntExtra("net.galvalin.intent.weibo_id", 0);
		weiboTitle = this.getIntent().getStringExtra("net.galvalin.intent.Text");
		vipBeans = this.getIntent().getIntExtra("net.galvalin.intent.bean", 0);
		ViewUtil.loadRoundAvatar(mContext, uid, ivUserFace);
		tvUserName.setText(hostName);
		weiboSubscribe.setText(getString(R.string.longweibo_subscribe, weiboTitle));
		initVipInfo();
		// Placeholder until the account reply arrives: balance "0" and a shortfall equal to the
		// full price.
		initSubscribeInfo("0", String.valueOf(vipBeans));
		MaiboAPI.getAccount(mHttpHandler);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == Activity.RESULT_OK){//Refresh account bean.
			MaiboAPI.getAccount(mHttpHandler);
		}
	}
	/**
	 * 初始化vip
	 */
	private void initVipInfo() {
		String vipBeanStr = getString(R.string.vip_microblog_readbean_use, vipBeans);
		SpannableStringBuilder spanBuilder = new SpannableStringBuilder(vipBeanStr);
		// 金额固定从第4个字符开始
		int subscribeStar = 4;
		// Length of the printed price. For example, 120 gives 3, so characters 4 to 6 are coloured
		// red.
		int subscribeEnd = String.valueOf(vipBeans).length();
		spanBuilder.setSpan(new ForegroundColorSpan(Color.RED), subscribeStar, subscribeStar + subscribeEnd,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		weiboBeanUse.setText(spanBuilder);
	}
	
	/**
	 * 初始化订阅信息
	 * 
	 * @param accountBeans
	 * @param vipNotEnoughBeans
	 */
	private void initSubscribeInfo(String accountBeans , String vipNotEnoughBeans) {
		SpannableStringBuilder spanBuilder = null;
		String userFortune = null;
		// Integer.valueOf throws NumberFormatException for a non-numeric shortfall. Both callers
		// pass String.valueOf of an int.
		if (Integer.valueOf(vipNotEnoughBeans) <= 0) {
			userFortune = getString(R.string.vip_microblog_fortune_enough, accountBeans);
			spanBuilder = new SpannableStringBuilder(userFortune);
			int fortuneStart = 4;
			int fortuneEnd = fortuneStart + accountBeans.length();
			spanBuilder.setSpan(new ForegroundColorSpan(Color.RED), fortuneStart, fortuneEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			userFortune = getString(R.string.vip_microblog_fortune_not_enough, accountBeans, vipNotEnoughBeans);
			spanBuilder = new SpannableStringBuilder(userFortune);
			int fortuneStart = 4;
			int fortuneEnd = fortuneStart + accountBeans.length();
			// Example: balance "30" and shortfall "20" colour the balance at characters 4 and 5,
			// and the two characters right after "还差".
			int notEnoughStart = userFortune.indexOf("还差") + 2;
			int notEnoughEnd = notEnoughStart + vipNotEnoughBeans.length();
			spanBuilder.setSpan(new ForegroundColorSpan(Color.RED), fortuneStart, fortuneEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanBuilder.setSpan(new ForegroundColorSpan(Color.RED), notEnoughStart, notEnoughEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		weiboFortune.setText(spanBuilder);
	}
	
	
	/**
	 * 购买长微博
	 * 
	 * @param weiboId
	 */
	private void httpPostForGspBuy(int weiboId) {
		RequestParams params = new RequestParams();
		params.put("weiboId", String.valueOf(weiboId));
		AsyncHttpClient httpClient = new AsyncHttpClient();
		// The loading indicator runs from onStart to onFinish of this handler, independent of
		// mHttpHandler.
		httpClient.post(MaiboAPI.getBaseUrl() + "/index.php?app=csi&mod=IVAS&act=gspBuy", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					TipsTool.showToast(jsonObject.getString("message"));
					// Only code 0 closes the screen with RESULT_OK. Other codes leave it open
					// after showing the message, and a reply that is not JSON or lacks these keys
					// is only printed.
					if (jsonObject.getInt("code") == 0) {
						setResult(Activity.RESULT_OK);
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error) {
				TipsTool.showToast(R.string.httpclient_failed);
			}

			@Override
			public void onStart() {
				startLoad();
			}

			@Override
			public void onFinish() {
				stopLoad();
			}
		});
	}
	
	@Override
	public void onSucceed(String content) {
		super.onSucceed(content);		
		// Every reply through mHttpHandler is an account reply here, since the account query is
		// the only request sent with it.
		Account account = Account.parse(content);
		this.account = account;
		if(account.isOk()){
			int accountBeans = account.getTotalBeans();
			// Example: price 50 and balance 30 give 20, so the button is disabled and the text
			// reports 20 missing. A balance of 50 gives 0 and enables it.
			int vipNotEnoughBeans = vipBeans - accountBeans;
			if (vipNotEnoughBeans <= 0) {
				isCanSubscribe = true;
			} else {
				isCanSubscribe = false;
			}
			initSubscribeInfo(String.valueOf(accountBeans), String.valueOf(vipNotEnoughBeans));
			btnCommitExchange.setEnabled(isCanSubscribe);
		}else {
			TipsTool.showToast(account.getMessage());
		}
	}

	/**
	 * 兑换阅读豆.
	 * 
	 * @param view
	 */
	public void onButtonClick1(View view) {
		if (account != null) {
			Intent intent = new Intent(mContext, ReadBeanActivity.class);
			intent.putExtra("net.galvalin.intent.account", account);
			// Request code 1 is not checked in onActivityResult; any RESULT_OK refetches the
			// balance.
			startActivityForResult(intent, 1);
		}
	}

	public void onButtonClick2(View view) {
		// Requires a balance from the last account reply that covers the price, and a nonzero
		// weiboId.
		if (isCanSubscribe&&weiboId!=0) {
			httpPostForGspBuy(weiboId);
		}
	}
}
