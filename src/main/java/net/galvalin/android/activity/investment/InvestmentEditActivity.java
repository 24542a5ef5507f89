/*
 * Shows a portfolio's name and description, editable only by the portfolio's owner. onCreate reads
 * the Investment from the intent and checks ownership. For the owner, it fills the enabled name
 * and description fields. For anyone else, it hides the name row and shows the description
 * read-only, with a placeholder when the description is empty. The confirm menu item is visible
 * only to the owner and runs onButtonAction, which validates the input and sends the edit. On
 * success, responseHandler broadcasts the new name and text and finishes the activity.
 */
package net.galvalin.android.activity.investment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import net.galvalin.android.activity.MaiBoActivity;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.Device;
import net.galvalin.android.entity.Investment;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;

public class InvestmentEditActivity extends MaiBoActivity{
	
	@InjectView(R.id.name_edit)
	EditText mNameEditText;
	@InjectView(R.id.name)
	TextView mName;
	@InjectView(R.id.explain)
	TextView mTip;
	@InjectView(R.id.divider)
	View mDivider;
	@InjectView(R.id.edit)
	EditText mEditText;
	
	private Investment model;
	private String name;
	private String editText;
	
	public int getLayoutId(){
		return R.layout.investment_edit;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.inject(this);
		initLoading();
		
		// The Investment extra is dereferenced right away here and again in onCreateOptionsMenu,
		// so the launching intent must supply it.
		model = (Investment) getIntent().getSerializableExtra("net.galvalin.intent.Model");
		if (UserInfoManager.getInstance().isCurrentUser(model.getUid())) {
			setTitle(R.string.investment_edit);
			mEditText.setEnabled(true);
			if (!TextUtils.isEmpty(model.getName())) {
				mNameEditText.setText(model.getName());
			}
			if (!TextUtils.isEmpty(model.getDesc())) {
				mEditText.setText(model.getDesc());
				// Puts the cursor after the existing description so typing appends to it.
				mEditText.setSelection(model.getDesc().length());
			}
			mTip.setText(R.string.investment_introduce_hit);
		}else {
			ViewUtil.setVisible(mName, false);
			ViewUtil.setVisible(mDivider, false);
			ViewUtil.setVisible(mNameEditText, false);
			
			setTitle(R.string.investment_desc);
			mEditText.setEnabled(false);
			if (!TextUtils.isEmpty(model.getDesc())) {
				mEditText.setText(model.getDesc());
			}else {
				mEditText.setText(R.string.investment_introduce_empty);
			}
			mTip.setText(R.string.investment_introduce_creator);
		}
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_confirm, menu);
		MenuItem menuItem = menu.findItem(R.id.detail_menu_ok);
		// Uses the same ownership test as onCreate, so only the owner sees the confirm item.
		menuItem.setVisible(UserInfoManager.getInstance().isCurrentUser(model.getUid()));
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.detail_menu_ok:
			onButtonAction(null);
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	public void onButtonAction(View view){
		Device.hideSoftInput(getCurrentFocus());
		name = mNameEditText.getText().toString().trim();
		editText = mEditText.getText().toString().trim();
		// Both values are trimmed first. If both are empty, the content prompt is shown. Otherwise
		// the name alone must have 2 to 8 characters, while the description may be empty. Example:
		// name "" with description "abc" fails with the length toast.
		if (editText.length()<= 0 && name.length() <= 0) {
			TipsTool.showToast(R.string.investment_edit_content);
		} else if(name.length() < 2 || name.length() > 8){
			TipsTool.showToast(R.string.tips_text_length);
		}else {
			// name and editText stay in fields so the success handler broadcasts exactly the
			// values that were sent.
			MaiboAPI.investmentEdit(model.getId(), name, editText, responseHandler);
		}
	}
	
	private AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			CommonEntity action = CommonEntity.parse(t);
			// The server message is shown whether or not the edit succeeded.
			TipsTool.showToast(action.getMessage());
			if (action.isOk()) {
				// The broadcast carries the locally entered title and text, not values read back
				// from the server.
				Intent intent = new Intent("net.galvalin.intent.action_INVESTMENT_DESC");
				intent.putExtra("net.galvalin.intent.Title", name);
				intent.putExtra("net.galvalin.intent.Text", editText);
				ViewUtil.sendBroadcastIntent(mContext, intent);
				finish();
			}
		}

		@Override
		public void onFailure(Throwable error) {
			super.onFailure(error);
			// A request failure shows a generic toast and leaves the activity open.
			TipsTool.showToast(R.string.httpclient_failed);
		}
		
	};

}
