/*
 * Runs the first two steps of phone registration or password reset, picked by a boolean Type
 * extra. The code button sends step 1 with the phone and image code, and success starts its
 * countdown. Confirm sends step 2 with the SMS code, and success opens MobileEditUserInfoActivity
 * with phone and code. Both steps go through submitRegistration, which records the step for the
 * matching handler and drops new taps while pending is set. In register mode an open platform
 * login fragment is added and receives activity results.
 */
package net.galvalin.android.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.greenrobot.event.EventBus;

import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.fragment.LoginWithOpenPlatformFragment;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.http.BitmapAsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.widget.ClearableEditText;
import net.galvalin.android.widget.CodeButton;

/**
 * 注册
 */
public class MobileRegisterActivity extends MaiBoActivity implements CodeButton.OnCodeButtonClickListener {

  @InjectView(R.id.edit_phonenumb)
  ClearableEditText phoneEdit;
  @InjectView(R.id.edit_view_code)
  ClearableEditText viewCodeEdit;
  @InjectView(R.id.edit_validate_code)
  ClearableEditText validateCodeEdit;
  @InjectView(R.id.iv_view_code)
  TextView imageCodeView;
  @InjectView(R.id.button_get_code)
  CodeButton codeButton;
  @InjectView(R.id.button_confirm)
  Button buttonNext;

  /**
   * These hold the last step sent in each mode. The handlers read them to decide whether success
   * starts the countdown (1) or moves on to the next screen (2).
   */
  int registerStep = 0;
  int resetStep = 0;
  // True while a request is out, so its reply is read against the step that sent it.
  private boolean pending;

  private boolean resetMode;
  private LoginWithOpenPlatformFragment openPlatformFragment;

  public static Intent createIntent(Context context) {
    return new Intent(context, MobileRegisterActivity.class);
  }

  /**
   * Only this intent carries the Type extra. createIntent alone leaves resetMode false.
   */
  public static Intent createResetIntent(Context context) {
    Intent intent = createIntent(context);
    intent.putExtra("net.galvalin.intent.Type", true);
    return intent;
  }

  @Override public final int getLayoutId() {
    return R.layout.activity_mobile_register;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    if (intent != null) {
      if (intent.hasExtra("net.galvalin.intent.Type")) {
        resetMode = intent.getBooleanExtra("net.galvalin.intent.Type", false);
      }
    }
    initActionBar();
    // Views must be injected before the listeners below and the image code load use them.
    ButterKnife.inject(this);
    // The subscription is registered here and removed in onDestroy, so a finish action posted
    // while the screen lives can close it.
    EventBus.getDefault().register(this);
    if (resetMode) {
      setTitle(R.string.phone_pwd_reset);
    } else {
      setTitle(R.string.phone_register);
      openPlatformFragment = new LoginWithOpenPlatformFragment();
      Bundle args = new Bundle();
      // The fragment gets catalog 1 through its arguments. In reset mode it is never created, so
      // openPlatformFragment stays null.
      args.putInt("BUNDLE_KEY_CATALOG", 1);
      openPlatformFragment.setArguments(args);
      getSupportFragmentManager().beginTransaction().add(R.id.bottom_container, openPlatformFragment).commit();
    }

    imageCodeView.setOnClickListener(this);
    buttonNext.setOnClickListener(this);
    codeButton.setOnCodeButtonClickListener(this);
    codeButton.setCodeEdit(validateCodeEdit);
    // The first image code loads as soon as the screen opens. Tapping the image view loads a fresh
    // one.
    loadImageCode(System.currentTimeMillis());
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results are forwarded only when the fragment exists, which means register mode.
    if (openPlatformFragment != null) {
      openPlatformFragment.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      case R.id.button_confirm:
        String phone = phoneEdit.getText().toString().trim();
        // Confirm checks phone, image code and SMS code in that order. It stops at the first
        // failure with that field's own toast.
        if (!StringUtil.isPhoneNumber(phone)) {
          TipsTool.showToast(R.string.hint_input_real_phonenumb);
          return;
        }
        String imageCode = viewCodeEdit.getText().toString().trim();
        if (StringUtil.isEmpty(imageCode)) {
          TipsTool.showToast(R.string.hint_input_view_code);
          return;
        }

        String validateCode = validateCodeEdit.getText().toString().trim();
        if (StringUtil.isEmpty(validateCode)) {
          TipsTool.showToast(R.string.hint_input_validate_code);
          return;
        }

        submitRegistration(2, phone, validateCode, imageCode);
        break;
      case R.id.iv_view_code:
        loadImageCode(System.currentTimeMillis());
        break;
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    if (codeButton != null) {
      // Stops the countdown so it does not keep running after the activity is gone.
      codeButton.stopCountDown();
    }
  }

  /**
   * EventBus calls this on the main thread for every posted String. Only the finish action closes
   * the screen, and any other string is ignored.
   */
  public void onEventMainThread(String action) {
    if ("net.galvalin.intent.action_ACTIVITY_FINISH".equals(action)) {
      finish();
    }
  }

  private AsyncHttpResponseHandler registerHandler = new AsyncHttpResponseHandler() {
    @Override public void onStart() {
      super.onStart();
      startLoad();
    }

    @Override public void onFinish() {
      super.onFinish();
      // Clearing pending in onFinish lets the next tap through, whether the request succeeded or
      // failed.
      pending = false;
      stopLoad();
    }

    @Override public void onSuccess(String content) {
      super.onSuccess(content);
      CommonEntity commonEntity = CommonEntity.parse(content);
      if (commonEntity.isOk()) {
        // registerStep still holds the step that sent this request, because pending blocked any
        // newer one.
        switch (registerStep) {
          case 1:
            codeButton.startCountDown();
            break;
          case 2:
            String phone = phoneEdit.getText().toString().trim();
            String validateCode = validateCodeEdit.getText().toString().trim();
            // Phone and code are read again from the fields at reply time and passed on with
            // resetMode false.
            startActivity(MobileEditUserInfoActivity.createIntent(MobileRegisterActivity.this, phone, validateCode, false));
            break;
        }
      } else {
        // A reply that is not ok shows the server message for either step, and nothing moves on.
        TipsTool.showToast(commonEntity.getMessage());
      }
    }

    @Override public void onFailure(Throwable error) {
      super.onFailure(error);
      TipsTool.showToast(error.getMessage());
    }
  };

  private AsyncHttpResponseHandler resetHandler = new AsyncHttpResponseHandler() {
    @Override public void onStart() {
      super.onStart();
      startLoad();
    }

    @Override public void onFinish() {
      super.onFinish();
      pending = false;
      stopLoad();
    }

    @Override public void onSuccess(String content) {
      super.onSuccess(content);
      CommonEntity commonEntity = CommonEntity.parse(content);
      if (commonEntity.isOk()) {
        switch (resetStep) {
          case 1:
            codeButton.startCountDown();
            break;
          case 2:
            String phone = phoneEdit.getText().toString().trim();
            String validateCode = validateCodeEdit.getText().toString().trim();
            // Same as the register path, but the next screen opens in reset mode.
            startActivity(MobileEditUserInfoActivity.createIntent(MobileRegisterActivity.this, phone, validateCode, true));
            break;
        }
      } else {
        TipsTool.showToast(commonEntity.getMessage());
      }
    }

    @Override public void onFailure(Throwable error) {
      super.onFailure(error);
      TipsTool.showToast(error.getMessage());
    }
  };

  // step 1 requests the SMS code, step 2 submits it for verification
  private void submitRegistration(int step, String phoneNumb, String validateCode, String viewCode){
    // A tap while a request is out is dropped without a toast. For example, pressing confirm twice
    // quickly sends step 2 only once.
    if (pending) {
      return;
    }
    pending = true;
    if (resetMode) {
      resetStep = step;
      // Reset sends an empty password for these steps. Register sends null for username and
      // password plus a fixed country string.
      MaiboAPI.resetPassword4Mobile(step, phoneNumb, validateCode, "", viewCode, resetHandler);
    } else {
      registerStep = step;
      MaiboAPI.register4Mobile(step, "0086", phoneNumb, validateCode, null, null, viewCode, registerHandler);
    }
  }

  @Override public void onCodeButtonClick(View v) {
    String phone = phoneEdit.getText().toString().trim();
    // Step 1 runs the same phone and image code checks as confirm but needs no SMS code, so an
    // empty one is sent.
    if (!StringUtil.isPhoneNumber(phone)) {
      TipsTool.showToast(R.string.hint_input_real_phonenumb);
      return;
    }
    String imageCode = viewCodeEdit.getText().toString().trim();
    if (StringUtil.isEmpty(imageCode)) {
      TipsTool.showToast(R.string.hint_input_view_code);
      return;
    }
    submitRegistration(1, phone, "", imageCode);
  }

  private void loadImageCode(long time) {
    // Each load sends the current time in milliseconds, so repeated taps send different values.
    // The reply arrives as a bitmap.
    MaiboAPI.sendSmsCode(String.valueOf(time), new BitmapAsyncHttpResponseHandler() {
      @Override public void onStart() {
        super.onStart();
        startLoad();
      }

      @Override public void onFinish() {
        super.onFinish();
        stopLoad();
      }

      @Override public void onFailure() {
        // On failure the view shows a refresh hint on gray, and tapping it loads again.
        imageCodeView.setText(getString(R.string.hint_refresh_image));
        imageCodeView.setBackgroundColor(getResources().getColor(R.color.gray_999999));
      }

      @Override public void onSuccess(Bitmap bitmap) {
        // A null bitmap leaves the view unchanged.
        if (bitmap != null) {
          imageCodeView.setText("");
          imageCodeView.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }
      }
    });
  }
}
