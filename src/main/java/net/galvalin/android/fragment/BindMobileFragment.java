/*
 * Binds a phone number through two requests that share mHttpHandler: the code button asks for an
 * SMS code, and the confirm button sends the number with that code. The step field records which
 * request was sent last, so onDataLoaded can tell the replies apart. Both buttons check the number
 * format before any request. After a successful bind, the number is stored locally and the
 * activity is closed.
 */
package net.galvalin.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.widget.ClearableEditText;
import net.galvalin.android.widget.CodeButton;

/**
 * Binds a mobile number to the account (SimpleBackPage.BINDMOBILE): step 1 sends the SMS code,
 * step 2 binds the number with it.
 */
public class BindMobileFragment extends MaiboFragment implements CodeButton.OnCodeButtonClickListener {

	private ClearableEditText phoneEdit;
	private ClearableEditText codeEdit;
	private CodeButton codeButton;
	/**
	 * 1 after a code request and 2 after a bind request; onDataLoaded treats any value other than
	 * 1 as a bind reply.
	 */
	private int step;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_bind_mobile, container, false);
		setupViews(view);
		return view;
	}

	@Override
	protected void setupViews(View view) {
		super.setupViews(view);
		phoneEdit = ViewUtil.findView(view, R.id.edit_phonenumb);
		codeEdit = ViewUtil.findView(view, R.id.edit_validate_code);
		codeButton = ViewUtil.findView(view, R.id.button_get_code);
		codeButton.setOnCodeButtonClickListener(this);
		codeButton.setCodeEdit(codeEdit);
		// Confirm clicks reach this fragment's onClick, the listener declared by MaiboFragment.
		view.findViewById(R.id.button_confirm).setOnClickListener(this);
	}

	private String getPhone() {
		return phoneEdit.getText().toString().trim();
	}

	@Override
	public void onCodeButtonClick(View v) {
		if (!StringUtil.isPhoneNumber(getPhone())) {
			TipsTool.showToast(R.string.hint_input_real_phonenumb);
			return;
		}
		// Set before the request is sent, so the reply is read as a code reply.
		step = 1;
		// The code request sends an empty code and a fixed country code.
		MaiboAPI.bindUserMobile(1, "0086", getPhone(), "", mHttpHandler);
	}

	@Override
	public void onClick(View v) {
		String code = codeEdit.getText().toString().trim();
		// The number is checked again because it may have been edited after the code was sent.
		if (!StringUtil.isPhoneNumber(getPhone())) {
			TipsTool.showToast(R.string.hint_input_real_phonenumb);
		} else if (StringUtil.isEmpty(code)) {
			TipsTool.showToast(R.string.hint_input_validate_code);
		} else {
			step = 2;
			MaiboAPI.bindUserMobile(2, "0086", getPhone(), code, mHttpHandler);
		}
	}

	@Override
	public void onDataLoaded(String content) {
		super.onDataLoaded(content);
		CommonEntity entity = CommonEntity.parse(content);
		// A failed reply from either step only shows its message; the countdown does not start and
		// the screen stays open.
		if (!entity.isOk()) {
			TipsTool.showToast(entity.getMessage());
		} else if (step == 1) {
			codeButton.startCountDown();
		} else {
			TipsTool.showToast(entity.getMessage());
			// The number field is read again when the reply arrives, so an edit made while the
			// request ran is what gets stored.
			UserInfoManager.getInstance().setMobile(getPhone());
			getActivity().finish();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops the countdown so it does not keep running against a destroyed view.
		codeButton.stopCountDown();
	}
}
