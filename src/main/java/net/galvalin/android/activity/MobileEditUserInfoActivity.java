/*
 * Finishes the phone flow started in MobileRegisterActivity, using the phone number and verified
 * code taken from the intent. In register mode it takes a username and password and sends
 * register4Mobile as step 3. On success it logs the returned user in and opens the main page. In
 * reset mode the username field is hidden and only the password goes out through
 * resetPassword4Mobile as step 3. Both handlers show the loading state from onStart to onFinish.
 */
package net.galvalin.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;

import net.galvalin.android.common.AppManager;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.Device;
import net.galvalin.android.entity.User;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.widget.ClearableEditText;

public class MobileEditUserInfoActivity extends MaiBoActivity {

  @InjectView(R.id.edit_account)
  ClearableEditText editAccount;
  @InjectView(R.id.edit_password)
  ClearableEditText editPassword;
  @InjectView(R.id.button_confirm)
  Button buttonConfirm;

  private String account;
  private String password;
  private String text;
  private String code;
  private boolean resetMode;

  /**
   * The phone travels under the Text key and resetMode under the Type key. onCreate reads them
   * back from the same keys.
   */
  public static Intent createIntent(Context context, String phone, String code, boolean resetMode) {
    Intent intent = new Intent(context, MobileEditUserInfoActivity.class);
    intent.putExtra("net.galvalin.intent.Text", phone);
    intent.putExtra("net.galvalin.intent.code", code);
    intent.putExtra("net.galvalin.intent.Type", resetMode);
    return intent;
  }

  @Override public final int getLayoutId() {
    return R.layout.activity_phone_info_add;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    if (intent != null) {
      // Each extra is read only when present. A missing one leaves its field at the default: false
      // for resetMode, null for code and text.
      if (intent.hasExtra("net.galvalin.intent.Type")) {
        resetMode = intent.getBooleanExtra("net.galvalin.intent.Type", false);
      }
      if (intent.hasExtra("net.galvalin.intent.code")) {
        code = intent.getStringExtra("net.galvalin.intent.code");
      }
      if (intent.hasExtra("net.galvalin.intent.Text")) {
        text = intent.getStringExtra("net.galvalin.intent.Text");
      }
    }
    ButterKnife.inject(this);
    initActionBar();
    // resetMode must be read from the intent before the title and the account field's visibility
    // are set.
    setTitle(resetMode ? R.string.pwd_reset : R.string.info_add);
    ViewUtil.setVisible(editAccount, !resetMode);
    buttonConfirm.setOnClickListener(this);
  }

  @Override public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      case R.id.button_confirm:
        account = editAccount.getText().toString().trim();
        password = editPassword.getText().toString().trim();
        if (resetMode) {
          // The trimmed password must be 6 to 12 characters inclusive. For example, 5 characters
          // is rejected with a toast and 12 is accepted.
          if (password.length() < 6 || password.length() > 12){
            TipsTool.showToast(R.string.input_right_password);
            return;
          }
          Device.hideSoftInput(this, editPassword);
          MaiboAPI.resetPassword4Mobile(3, text, code, password, null, resetHandler);
        } else {
          // The trimmed username must be 3 to 10 characters. It is checked before the password, so
          // only one toast shows per tap.
          if (account.length() < 3 || account.length() > 10) {
            TipsTool.showToast(R.string.input_real_username);
            return;
          }
          if (password.length() < 6 || password.length() > 12){
            TipsTool.showToast(R.string.input_right_password);
            return;
          }
          Device.hideSoftInput(this, editPassword);
          MaiboAPI.register4Mobile(3, "0086", text, code, account, password, null, addHandler);
        }
        break;
    }
  }

  private AsyncHttpResponseHandler addHandler = new AsyncHttpResponseHandler(){
    @Override public void onStart() {
      super.onStart();
      startLoad();
    }

    @Override public void onFinish() {
      super.onFinish();
      stopLoad();
    }

    @Override public void onSuccess(String content) {
      super.onSuccess(content);
      User user = User.parse(content);
      // A reply that is not ok shows the server message and keeps the form open for another try.
      if (user.isOk()) {
        UserInfoManager.getInstance().login(user);
        // The main page opens with argument 3 before this screen finishes.
        ViewUtil.startMainPage((Context) activity, 3);
        finish();
      } else {
        TipsTool.showToast(user.getMessage());
      }
    }

    @Override public void onFailure(Throwable error) {
      super.onFailure(error);
      // A network failure shows the throwable's message, and the entered fields stay as they were.
      TipsTool.showToast(error.getMessage());
    }
  };

  private AsyncHttpResponseHandler resetHandler = new AsyncHttpResponseHandler(){
    @Override public void onStart() {
      super.onStart();
      startLoad();
    }

    @Override public void onFinish() {
      super.onFinish();
      stopLoad();
    }

    @Override public void onSuccess(String content) {
      super.onSuccess(content);
      CommonEntity commonEntity = CommonEntity.parse(content);
      TipsTool.showToast(commonEntity.getMessage());
      // The server message is toasted before this check, so it shows on success and on refusal
      // alike. Only success finishes MobileRegisterActivity through AppManager and then this
      // screen.
      if (commonEntity.isOk()) {
        AppManager.getAppManager().finishActivity(MobileRegisterActivity.class);
        finish();
      }
    }

    @Override public void onFailure(Throwable error) {
      super.onFailure(error);
      TipsTool.showToast(error.getMessage());
    }
  };
}
