/*
 * First step of creating a portfolio. On start it asks the server how many portfolios the user can
 * still create, and shows a tip when that number is positive. The next menu item calls
 * onButtonAction, which validates the name and sends a content check. onSucceed handles a success
 * response passed in by the base class. On ok, it stores the name in mInvestment and opens the
 * preferences step. The field name carries the validated text from onButtonAction through to
 * onSucceed.
 */
package net.galvalin.android.activity.investment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import net.galvalin.android.activity.MaiBoActivity;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.Device;
import net.galvalin.android.entity.Investment;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;

import org.json.JSONObject;

public class InvestmentCreateActivity extends MaiBoActivity {
	@InjectView(R.id.tv_tip)
	TextView mTextView;
	@InjectView(R.id.edit)
	EditText mEditText;

	private Investment mInvestment = new Investment();
	private String name;

	public int getLayoutId() {
		return R.layout.investment_create_first;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtil.setSoftInputPan(this);
		ButterKnife.inject(this);
		initLoading();
		setTitle(R.string.investment_create);
		// The remaining-count request is independent of the name check. Its reply is handled by
		// mHandler, not by onSucceed.
		MaiboAPI.getAvaliableInvestmentCount(mHandler);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_next, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.detail_menu_next:
			// Passes null because onButtonAction never reads its View argument.
			onButtonAction(null);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	public void onButtonAction(View view) {
		name = mEditText.getText().toString().trim();
		// The minimum length applies to the trimmed name; the maximum applies to the field's
		// raw text, spaces included. The special-character check and the request use the trimmed name.
		if (name.length() < 2) {
			TipsTool.showToast(R.string.tips_text_length);
		}else if(mEditText.length() > 8){
			TipsTool.showToast(R.string.tips_text_length);
		}else if (StringUtil.isLegalName(name)) {
			Device.hideSoftInput(this, mEditText);
			// The keyboard is hidden only when the check is actually sent. Every rejected case
			// above leaves it open.
			MaiboAPI.checkContent(name, 1, mHttpHandler);
		} else {
			TipsTool.showToast(R.string.tips_special_charactor);
		}
	}

	/**
	 * name holds the value validated by the latest onButtonAction. If the user edits the field
	 * before the reply arrives, that newer text is not used.
	 */
	@Override
	public void onSucceed(String t) {
		super.onSucceed(t);
		CommonEntity action = CommonEntity.parse(t);
		if (action.isOk()) {
			mInvestment.setName(name);
			ViewUtil.showInvestmentPerefer(mContext, mInvestment);
		} else {
			TipsTool.showToast(action.getMessage());
		}
	}

	private AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {
		public void onSuccess(String t) {
			super.onSuccess(t);
			// Any parse or JSON exception is swallowed, so on failure the tip simply stays in its
			// layout state.
			try {
				CommonEntity action = CommonEntity.parse(t);
				if (action.isOk()) {
					JSONObject response = new JSONObject(action.getResponse());
					// optInt yields 0 when portfolioRemain is missing. With 0 or less, the tip is
					// neither shown nor changed.
					final int portfolioRemain = response.optInt("portfolioRemain");
					if(portfolioRemain > 0){
						mTextView.setVisibility(View.VISIBLE);
						mTextView.setText(getString(R.string.investment_create_tips, portfolioRemain));
					}
				}
			} catch (Exception e) {
			}
		};
	};

}
