/*
 * Lets the user set a VIP weibo bean price, per day on the first tab or per month on the second.
 * Selecting a tab queries the current prices for the logged-in uid and shows them through
 * initViews. The button checks the typed price against the tab's range before posting it. All
 * three requests share mHttpHandler, so httpRequestCode records the latest one and onSucceed
 * parses the response to match; a successful price post returns RESULT_OK and closes the screen.
 */
package net.galvalin.android.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.VIPWeiboPrice;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;

public class VIPWeiboIndentityPriceActivity extends MaiBoActivity{
	
	@InjectView(R.id.tabs) RadioGroup tabs;
	@InjectView(R.id.et_vip_bean) EditText etVIPBean;
	@InjectView(R.id.rb_vip_close) RadioButton rbVipClose;
	@InjectView(R.id.rb_vip_open) RadioButton rbVipOpen;
	@InjectView(R.id.rg_vip_open_or_not) RadioGroup vipOpenRg;
	@InjectView(R.id.tv_vip_bean) TextView tvVIPBean;
	@InjectView(R.id.button_vip) Button buttonOK;
	
	/**
	 * Only the latest request code is kept, so a late response to an earlier request is parsed as
	 * the newer kind.
	 */
	private final static int RQF_VIPWEIBO_PRICE_QUERY = 0;
	private final static int RQF_VIPWEIBO_INDENTITY_PRICE = 1;
	private final static int RQF_VIPWEIBO_ONEMONTH_INDENTITY_PRICE = 2;
	private int httpRequestCode=RQF_VIPWEIBO_PRICE_QUERY;
	private int currentTabId;
	private int vipDayBeans;
	private int vipPlansBeans;
	private int vipDayOpenState;
	private int vipPlansOpenState;
	/**
	 * 1 when the open button is checked and 0 when the close button is; only the monthly price
	 * post sends it.
	 */
	private int openSetParams;
	
	@Override
	public int getLayoutId() {
		return R.layout.vip_weibo_indentity_price;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.inject(this);
		initLoading();
		setTitle("VIP定价");
		
		tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				currentTabId = checkedId;
				httpPostVIPPriceQuery();
			}
		});
		
		// Checking tab1 fires the listener registered just above, which starts the first price
		// query; the listener must be set before this line.
		RadioButton rb=(RadioButton)tabs.findViewById(R.id.tab1);
		rb.setChecked(true);
		
		// initViews later checks these buttons in code, which also fires this listener, so
		// openSetParams follows the server's switch state.
		vipOpenRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId ==  R.id.rb_vip_open){
					openSetParams=1;
				} else if (checkedId == R.id.rb_vip_close) {
					openSetParams=0;
				}
			}
		});
	}

	public void onButtonClick(View view) {
		String price=etVIPBean.getText().toString().trim();
		if(TextUtils.isEmpty(price)){
			TipsTool.showToast("请输入VIP定价价格");
		}else if(currentTabId ==  R.id.tab1){
			// The range 51 to 1000 is inclusive: 50 or 1001 shows the range toast, while 51 posts
			// the price.
			if (!(StringUtil.toInt(price, -1) < 51 || StringUtil.toInt(price, -1) > 1000)) {
				httpPostVIPWeiboOnedayIdentityPrice(price);
			} else {
				String tip = getString(R.string.error_subscribe_bean_inteval,51, 1000);
				TipsTool.showToast(tip);
			}
		}else if(currentTabId ==  R.id.tab2){
			// The monthly range 1100 to 20000 is inclusive in the same way.
			if (!(StringUtil.toInt(price, -1) < 1100 || StringUtil.toInt(price, -1) > 20000)) {
				httpPostVIPWeiboOnemonthIdentityPrice(price);
			} else {
				String tip = getString(R.string.error_subscribe_bean_inteval,1100, 20000);
				TipsTool.showToast(tip);
			}
		}
	}

	private void httpPostVIPWeiboOnedayIdentityPrice(String price) {
		httpRequestCode=RQF_VIPWEIBO_INDENTITY_PRICE;
		MaiboAPI.vipWeiboOnedayIdentityPrice(price, mHttpHandler);
	}
	
	private void httpPostVIPWeiboOnemonthIdentityPrice(String price) {
		httpRequestCode=RQF_VIPWEIBO_ONEMONTH_INDENTITY_PRICE;
		MaiboAPI.vipWeiboOnemonthIdentityPrice(price,openSetParams,mHttpHandler);
	}
	
	private void httpPostVIPPriceQuery(){
		httpRequestCode=RQF_VIPWEIBO_PRICE_QUERY;
		MaiboAPI.vipWeiboPriceQuery(UserInfoManager.getInstance().getUid(), mHttpHandler);
	}

	
	@Override
	public void onSucceed(String response) {
		super.onSucceed(response);
		// The stored prices and switches change only when the query reports success; otherwise the
		// views keep their earlier values.
		if(httpRequestCode==RQF_VIPWEIBO_PRICE_QUERY){
			CommonEntity model = CommonEntity.parse(response);
			VIPWeiboPrice vipWeiboPrice=VIPWeiboPrice.parse(model.getResponse());
			if (model.isOk()) {
				vipDayBeans=vipWeiboPrice.getDayPayAmount();
				vipDayOpenState=vipWeiboPrice.getDayPaySwitch();
				vipPlansBeans=vipWeiboPrice.getPlansPayAmount();
				vipPlansOpenState=vipWeiboPrice.getPlansPaySwitch();
				initViews();
			}
		}else if(httpRequestCode==RQF_VIPWEIBO_INDENTITY_PRICE){
			CommonEntity model = CommonEntity.parse(response);
			if (model.isOk()) {
				TipsTool.showToast("VIP微博单日定价成功");
				setResult(RESULT_OK);
				finish();
			}else {
				TipsTool.showToast(model.getMessage());
			}
		}else if(httpRequestCode==RQF_VIPWEIBO_ONEMONTH_INDENTITY_PRICE){
			CommonEntity model = CommonEntity.parse(response);
			if (model.isOk()) {
				TipsTool.showToast("VIP微博包月定价成功");
				setResult(RESULT_OK);
				finish();
			}else {
				TipsTool.showToast(model.getMessage());
			}
		}
	}
	
	/**
	 * The open/close group is visible only on tab2; the checked button follows the current tab's
	 * switch, with 0 meaning closed and any other value open.
	 */
	private void initViews() {
		ViewUtil.setVisible(vipOpenRg, currentTabId ==  R.id.tab2);
		if(currentTabId ==  R.id.tab1){
			tvVIPBean.setText(String.valueOf(vipDayBeans));
			buttonOK.setText(R.string.confirm);
			if(vipDayOpenState == 0){
				rbVipClose.setChecked(true);
			}else{
				rbVipOpen.setChecked(true);
			}
		}else{
			tvVIPBean.setText(String.valueOf(vipPlansBeans));
			buttonOK.setText(R.string.confirm);
			if(vipPlansOpenState == 0){
				rbVipClose.setChecked(true);
			}else{
				rbVipOpen.setChecked(true);
			}
		}
	}
	
}
