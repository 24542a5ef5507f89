/*
 * Sells access to a host's VIP posts for one day or for a month, paid in reading beans. Creation
 * reads the intent extras and checks the starting tab, whose listener requests prices. A
 * successful price reply stores both prices and open switches, then chains an account request.
 * That reply computes the shortfall, redraws the texts and enables or disables the submit button.
 * Every request first stores its kind in httpRequestCode, and onSucceed parses a reply by that
 * field, so each reply is read as the kind of the latest request issued.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.Account;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.VIPWeiboPrice;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;

/**
 * VIP微博订阅
 */
public class VIPWeiboSubscribeActivity2 extends MaiBoActivity {
	/**
	 * Kinds of request held in httpRequestCode. RQF_ACCOUNT_BEAN also serves as the request code
	 * when ReadBeanActivity is started.
	 */
	private static final int RQF_VIPWEIBO_PRICE = 0;
	private static final int RQF_ACCOUNT_BEAN = 1;
	private static final int RQF_VIPWEIBO_BUY = 2;
	private static final int RQF_VIPWEIBO_PLANS_BUY = 3;
	private String uid;
	private String hostName;
	/**
	 * True when the balance covers the price of the selected tab. It is set only by an account
	 * reply and is checked before any purchase is sent.
	 */
	private boolean isCanSubscribe;
	/**
	 * Prices in beans from the price reply. Both stay 0 until that reply succeeds, which is what
	 * the first placeholder render shows.
	 */
	private int vipDayBeans;
	private int vipPlansBeans;
	private int vipDayOpenState;// 单日服务开启状态，1为已开启
	private int vipPlansOpenState;// 包月服务开启状态，1为已开启
	/**
	 * 0 selects the one-day plan and 1 the monthly plan. It picks both the texts and which
	 * purchase request is sent.
	 */
	private int currentTab;
	private Account account;
	/**
	 * 0, the default when the extra is missing, blocks any purchase in onButtonClick2.
	 */
	private int weiboId;
	/**
	 * Must be set before each request is issued, since onSucceed has no other way to tell which
	 * reply it received.
	 */
	private int httpRequestCode = 0;// 当前请求类型
	@InjectView(R.id.tv_user_enough_or_not)
	TextView tvWeiboSubscribeEnough;// 用户余额是否足够
	@InjectView(R.id.btn_commit_exchange)
	Button btnCommitExchange;// 用户提交按钮
	@InjectView(R.id.tv_user_account)
	TextView tvWeiboSubscribeBean;// 用户余额
	@InjectView(R.id.btn_bean_exchange)
	Button btnExchangeBean;
	@InjectView(R.id.tv_use_readbean)
	TextView tvWeiboSubscribeUse;// 订阅所需阅读豆
	@InjectView(R.id.tabs)
	RadioGroup tabs;// tab
	@InjectView(R.id.tv_subscribe_vip_weibo)
	TextView tvWeiboSubscribe;

	@Override
	public int getLayoutId() {
		return R.layout.vip_weibo_subscribe;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.inject(this);
		setTitle(R.string.weibo_vip_subscribe);
		initLoading();
		uid = this.getIntent().getStringExtra("net.galvalin.intent.ref_uid");
		hostName = this.getIntent().getStringExtra("net.galvalin.intent.ref_uname");
		currentTab = this.getIntent().getIntExtra("net.galvalin.intent.position", 0);
		weiboId = this.getIntent().getIntExtra("net.galvalin.intent.weibo_id", 0);
		tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.tab1) {
					currentTab = 0;
				} else if (checkedId == R.id.tab2) {
					currentTab = 1;
				}
				httpGetForVIPWeiboPrice();
			}
		});
		// The position extra must index a RadioButton child of tabs. Checking it fires the
		// listener above when the check state changes, which starts the price request.
		RadioButton tab = (RadioButton) tabs.getChildAt(currentTab);
		tab.setChecked(true);
		// Draws placeholder texts before any reply. With zero balance and zero shortfall, the
		// balance line reads as enough until the account reply replaces it.
		initSubscribeInfo(0, 0, true);
	}

	/**
	 * 初始化提示信息
	 * 
	 * @param accountBeans
	 * @param vipNotEnoughBeans
	 * @param isOpen
	 */
	private void initSubscribeInfo(int accountBeans, int vipNotEnoughBeans, boolean isOpen) {
		// Colours the host name black and the plan label red, locating both with indexOf, so
		// hostName must be non-null and present in the formatted headline.
		String tabStr = "";
		if (currentTab == 0) {
			tabStr = "单日";
		} else {
			tabStr = "包月";
		}
		String subscribeInfo = getString(R.string.vip_weibo_subscribe, hostName, tabStr);
		SpannableStringBuilder subscribeSpanBuilder = new SpannableStringBuilder(subscribeInfo);
		int nameStart = subscribeInfo.indexOf(hostName);
		subscribeSpanBuilder.setSpan(new ForegroundColorSpan(Color.BLACK), nameStart, nameStart + hostName.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		int tagStart = subscribeInfo.indexOf(tabStr);
		subscribeSpanBuilder.setSpan(new ForegroundColorSpan(Color.RED), tagStart, tagStart + tabStr.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvWeiboSubscribe.setText(subscribeSpanBuilder);
		// The price shown here is always vipDayBeans. The monthly counterpart,
		// initPlansSubscribeInfo, shows vipPlansBeans instead.
		String subscribeUseBeanStr = getString(R.string.vip_weibo_subscribe_use, vipDayBeans);
		SpannableStringBuilder useBeanBuilder = new SpannableStringBuilder(subscribeUseBeanStr);
		int useStart = subscribeUseBeanStr.indexOf(String.valueOf(vipDayBeans));
		useBeanBuilder.setSpan(new ForegroundColorSpan(Color.RED), useStart, useStart + String.valueOf(vipDayBeans).length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvWeiboSubscribeUse.setText(useBeanBuilder);
		subscribeUseBeanStr = getString(R.string.vip_weibo_subscribe_bean, accountBeans);
		useBeanBuilder = new SpannableStringBuilder(subscribeUseBeanStr);
		useStart = subscribeUseBeanStr.indexOf(String.valueOf(accountBeans));
		useBeanBuilder.setSpan(new ForegroundColorSpan(Color.RED), useStart, useStart + String.valueOf(accountBeans).length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvWeiboSubscribeBean.setText(useBeanBuilder);
		// Shortfall is price minus balance. For example, price 50 and balance 30 give 20, and the
		// first occurrence of "20" in the formatted text is coloured red. Zero or a negative value
		// means the balance suffices.
		if (vipNotEnoughBeans <= 0) {
			tvWeiboSubscribeEnough.setText(R.string.vip_weibo_subscribe_enough);
		} else {
			String userEnoughOrNot = getString(R.string.vip_weibo_subscribe_not_enough, vipNotEnoughBeans);
			SpannableStringBuilder spanBuilder = new SpannableStringBuilder(userEnoughOrNot);
			int notEnoughStart = userEnoughOrNot.indexOf(String.valueOf(vipNotEnoughBeans));
			spanBuilder.setSpan(new ForegroundColorSpan(Color.RED), notEnoughStart, notEnoughStart + String.valueOf(vipNotEnoughBeans).length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvWeiboSubscribeEnough.setText(spanBuilder);
		}
		// A closed plan overrides whichever balance message was set just above.
		if (!isOpen) {
			tvWeiboSubscribeEnough.setText(R.string.vip_weibo_subscribe_not_open_day);
		}
	}

	/**
	 * 初始化包月提示信息
	 * 
	 * @param accountBeans
	 * @param vipNotEnoughBeans
	 * @param isOpen
	 */
	private void initPlansSubscribeInfo(int accountBeans, int vipNotEnoughBeans, boolean isOpen) {
		// Same rendering as initSubscribeInfo but with the monthly price and the monthly closed
		// notice. The plan label still follows currentTab.
		String tabStr = "";
		if (currentTab == 0) {
			tabStr = "单日";
		} else {
			tabStr = "包月";
		}
		String subscribeInfo = getString(R.string.vip_weibo_subscribe, hostName, tabStr);
		SpannableStringBuilder subscribeSpanBuilder = new SpannableStringBuilder(subscribeInfo);
		int nameStart = subscribeInfo.indexOf(hostName);
		subscribeSpanBuilder.setSpan(new ForegroundColorSpan(Color.BLACK), nameStart, nameStart + hostName.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		int tagStart = subscribeInfo.indexOf(tabStr);
		subscribeSpanBuilder.setSpan(new ForegroundColorSpan(Color.RED), tagStart, tagStart + tabStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvWeiboSubscribe.setText(subscribeSpanBuilder);
		String subscribeUseBeanStr = getString(R.string.vip_weibo_subscribe_use, vipPlansBeans);
		SpannableStringBuilder useBeanBuilder = new SpannableStringBuilder(subscribeUseBeanStr);
		int useStart = subscribeUseBeanStr.indexOf(String.valueOf(vipPlansBeans));
		useBeanBuilder.setSpan(new ForegroundColorSpan(Color.RED), useStart, useStart + String.valueOf(vipPlansBeans).length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvWeiboSubscribeUse.setText(useBeanBuilder);
		subscribeUseBeanStr = getString(R.string.vip_weibo_subscribe_bean, accountBeans);
		useBeanBuilder = new SpannableStringBuilder(subscribeUseBeanStr);
		useStart = subscribeUseBeanStr.indexOf(String.valueOf(accountBeans));
		useBeanBuilder.setSpan(new ForegroundColorSpan(Color.RED), useStart, useStart + String.valueOf(accountBeans).length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvWeiboSubscribeBean.setText(useBeanBuilder);
		if (vipNotEnoughBeans <= 0) {
			tvWeiboSubscribeEnough.setText(R.string.vip_weibo_subscribe_enough);
		} else {
			String userEnoughOrNot = getString(R.string.vip_weibo_subscribe_not_enough, vipNotEnoughBeans);
			SpannableStringBuilder spanBuilder = new SpannableStringBuilder(userEnoughOrNot);
			int notEnoughStart = userEnoughOrNot.indexOf(String.valueOf(vipNotEnoughBeans));
			spanBuilder.setSpan(new ForegroundColorSpan(Color.RED), notEnoughStart, notEnoughStart + String.valueOf(vipNotEnoughBeans).length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvWeiboSubscribeEnough.setText(spanBuilder);
		}
		// Replaces the balance message, so a closed monthly plan shows only the closed notice even
		// with a shortfall of 0.
		if (!isOpen) {
			tvWeiboSubscribeEnough.setText(R.string.vip_weibo_subscribe_not_open_plans);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any OK result, whatever the request code, refetches the balance, for example after beans
		// are bought in ReadBeanActivity.
		if (resultCode == Activity.RESULT_OK) {// Refresh account bean.
			httpGetForFortune();
		}
	}

	/**
	 * 获取博文价格
	 */
	private void httpGetForVIPWeiboPrice() {
		// Recorded before the call so that onSucceed parses the reply as a VIPWeiboPrice.
		httpRequestCode = RQF_VIPWEIBO_PRICE;
		MaiboAPI.vipWeiboPriceQuery(uid, mHttpHandler);
	}

	@Override
	public void onSucceed(String content) {
		super.onSucceed(content);
		try {
			switch (httpRequestCode) {
			case RQF_VIPWEIBO_PRICE:
				// Both parses run before isOk is checked. Any exception from them is caught below
				// and reported as a parse failure.
				CommonEntity entity = CommonEntity.parse(content);
				VIPWeiboPrice vipWeiboPrice = VIPWeiboPrice.parse(entity.getResponse());
				if (entity.isOk()) {
					vipDayBeans = vipWeiboPrice.getDayPayAmount();
					vipDayOpenState = vipWeiboPrice.getDayPaySwitch();
					vipPlansBeans = vipWeiboPrice.getPlansPayAmount();
					vipPlansOpenState = vipWeiboPrice.getPlansPaySwitch();
					// Chaining the balance request here means the balance is compared against the
					// prices just stored.
					httpGetForFortune();
				}
				break;
			case RQF_ACCOUNT_BEAN:
				Account account = Account.parse(content);
				this.account = account;
				if (account.isOk()) {
					// Example for the one-day tab: price 50 and balance 80 give -30, so
					// isCanSubscribe becomes true. The button is still enabled only if the one-day
					// switch is 1.
					if (currentTab == 0) {
						int accountBeans = account.getTotalBeans();
						int vipNotEnoughBeans = vipDayBeans - accountBeans;
						if (vipNotEnoughBeans <= 0) {
							isCanSubscribe = true;
						} else {
							isCanSubscribe = false;
						}
						initSubscribeInfo(accountBeans, vipNotEnoughBeans, vipDayOpenState == 1);
						btnCommitExchange.setEnabled(isCanSubscribe && vipDayOpenState == 1);
					} else if (currentTab == 1) {
						// A closed monthly plan skips the price comparison. Shortfall 0 with
						// isOpen false makes the text show the closed notice, and the button stays
						// disabled.
						if (vipPlansOpenState == 1) {
							int accountBeans = account.getTotalBeans();
							int vipNotEnoughBeans = vipPlansBeans - accountBeans;
							if (vipNotEnoughBeans <= 0) {
								isCanSubscribe = true;
							} else {
								isCanSubscribe = false;
							}
							initPlansSubscribeInfo(accountBeans, vipNotEnoughBeans, vipPlansOpenState == 1);
							btnCommitExchange.setEnabled(isCanSubscribe && vipPlansOpenState == 1);
						} else {
							int accountBeans = account.getTotalBeans();
							initPlansSubscribeInfo(accountBeans, 0, false);
							isCanSubscribe = false;
							btnCommitExchange.setEnabled(isCanSubscribe);
						}
					}
				}
				break;
			case RQF_VIPWEIBO_BUY:
				// The server message is shown whatever the outcome. Only success broadcasts the
				// refresh action, sets RESULT_OK and finishes.
				CommonEntity bulyEntity = CommonEntity.parse(content);
				TipsTool.showToast(bulyEntity.getMessage());
				if (bulyEntity.isOk()) {
					ViewUtil.sendBroadcastAction(mContext, "net.galvalin.intent.action.WEIBO_REFRESH");
					setResult(RESULT_OK);
					finish();
				}
				break;
			// Handled exactly like the one-day purchase reply above.
			case RQF_VIPWEIBO_PLANS_BUY:
				CommonEntity planserntity = CommonEntity.parse(content);
				TipsTool.showToast(planserntity.getMessage());
				if (planserntity.isOk()) {
					ViewUtil.sendBroadcastAction(mContext, "net.galvalin.intent.action.WEIBO_REFRESH");
					setResult(RESULT_OK);
					finish();
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			// Parse errors are logged and shown to the user, and the screen keeps its current state.
			e.printStackTrace();
			TipsTool.showToast(R.string.json_parser_failed);
		}
	}

	/**
	 * 博文购买
	 * 
	 * @param weiboIds
	 */
	private void httpPostForVIPBuy(int weiboIds) {
		// Marks the next reply as a one-day purchase reply before the request is sent.
		httpRequestCode = RQF_VIPWEIBO_BUY;
		MaiboAPI.vipWeiboOnedayBuy(weiboIds, mHttpHandler);
	}

	/**
	 * 博文包月购买
	 * 
	 * @param weiboIds
	 */
	private void httpPostForVIPPlansBuy(int weiboIds) {
		httpRequestCode = RQF_VIPWEIBO_PLANS_BUY;
		MaiboAPI.vipWeoboOnemonthBuy(weiboIds, mHttpHandler);
	}

	/**
	 * 获取虚拟余额.
	 */
	private void httpGetForFortune() {
		// Marks the next reply as an account reply. It is called after each successful price reply
		// and on an OK activity result.
		httpRequestCode = RQF_ACCOUNT_BEAN;
		MaiboAPI.getAccount(mHttpHandler);
	}

	/**
	 * 兑换阅读豆.
	 * 
	 * @param view
	 */
	public void onButtonClick1(View view) {
		// account is set by the first account reply, even one that is not ok, so this button does
		// nothing before that reply arrives.
		if (account != null) {
			Intent intent = new Intent(mContext, ReadBeanActivity.class);
			intent.putExtra("net.galvalin.intent.account", account);
			// The result comes back through onActivityResult, which refetches the balance on
			// RESULT_OK.
			startActivityForResult(intent, RQF_ACCOUNT_BEAN);
		}
	}

	/**
	 * 提交订阅.
	 * 
	 * @param view
	 */
	public void onButtonClick2(View view) {
		// currentTab 0 sends the one-day purchase and any other value the monthly one. Nothing is
		// sent without a covering balance and a nonzero weibo id.
		if (isCanSubscribe && weiboId != 0) {
			if (currentTab == 0) {
				httpPostForVIPBuy(weiboId);
			} else {
				httpPostForVIPPlansBuy(weiboId);
			}
		}
	}
}
