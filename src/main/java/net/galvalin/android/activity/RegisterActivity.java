/*
 * Registration screen: it prefills the username from an intent extra and checks the username,
 * email and password locally. It sends valid input to the server through MaiboAPI.register with
 * the inherited responseHandler. onResponse parses the reply string into a User. An account that
 * is not yet active gets a dialog about the activation email before the screen closes; an active
 * one is logged in and routed to MainActivity. Activity results are forwarded to
 * openPlatformFragment when that field is set.
 */
package net.galvalin.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import net.galvalin.android.common.AppManager;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.Device;
import net.galvalin.android.entity.KeyValue;
import net.galvalin.android.entity.User;
import net.galvalin.android.fragment.LoginWithOpenPlatformFragment;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DialogUtils;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.TipsTool;

/**
 * 注册页面
 */
public class RegisterActivity extends MaiBoActivity {

    /**
     * These four view fields are filled by RegisterActivity$$ViewInjector during
     * ButterKnife.inject and stay null until onCreate runs it.
     */
    EditText etUserName;

    EditText etEmail;

    EditText etPassword;

    FrameLayout bottomContainer;

    private String userName;

    /**
     * Only read in onActivityResult, where a null value skips the forwarding.
     */
    private LoginWithOpenPlatformFragment openPlatformFragment;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before etUserName is used below, or the field is still null.
        ButterKnife.inject(this);
        getIntent();
        initActionBar();
        setTitle(R.string.register);
        userName = getIntent().getStringExtra("net.galvalin.intent.uname");
        // A missing or empty extra gives an empty field instead of passing null to setText.
        etUserName.setText(TextUtils.isEmpty(userName) ? "" : userName);
    }

    @Override
    protected void onActivityResult(final int requestCode,
                                    final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (openPlatformFragment != null) {
            openPlatformFragment.onActivityResult(requestCode, resultCode,
                    data);
        }
    }

    /**
     * Validation stops at the first failing rule and shows one toast. The username must be 3 to 10
     * characters after trim, the email must pass StringUtil.isEmail, and the password must be 6 to
     * 12 characters after trim. For example, "ab" fails the username rule even when the email is
     * also bad. The keyboard is hidden, the analytics event is logged and the request is sent only
     * when all three pass.
     */
    public void onRegister(final View view) {
        String uname = etUserName.getText().toString().trim();
        String email = etEmail.getText().toString().trim();
        // Spaces around the password are removed before the length check and before sending, so "
        // abc123  " counts as 6 characters.
        String pwd = etPassword.getText().toString().trim();
        if (uname.length() < 3 || uname.length() > 10) {
            TipsTool.showToast(R.string.input_real_username);
        } else if (!StringUtil.isEmail(email)) {
            TipsTool.showToast(R.string.input_real_email);
        } else if (pwd.length() < 6 || pwd.length() > 12) {
            TipsTool.showToast(R.string.input_right_password);
        } else {
            Device.hideSoftInput(this, etPassword);
            MobclickAgent.onEvent(this, "galvalin02");
            MaiboAPI.register(uname, email, pwd, responseHandler);
        }
    }

    @Override
    public final void onResponse(final String result) {
        super.onResponse(result);
        User user = User.jsonToBean(result);
        // When isOk is false, the server message is shown as a toast and the screen stays open.
        if (user.isOk()) {
            // An isActive value of 0 takes the activation-dialog path. The address in the message
            // is read again from the email field, not taken from the reply.
            if (user.getIsActive() == 0) {
                // 需要激活，验证邮箱
                AlertDialog.Builder builder = DialogUtils
                        .createBuilder(this);
                builder.setMessage(getString(
                        R.string.dialog_send_active_email, etEmail
                                .getText().toString().trim()));
                builder.setPositiveButton(R.string.ok, null);
                // Any dismissal, by OK or otherwise, finishes this screen and posts the finish
                // action string on the default EventBus for its subscribers.
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(final DialogInterface dialog) {
                        finish();
                        EventBus.getDefault().post(
                                "net.galvalin.intent.action_ACTIVITY_FINISH");
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                // 不需要激活，登陆成功
                UserInfoManager.getInstance().login(user);
                // Any isActive value other than 0 counts as active: the user is logged in through
                // UserInfoManager and MainActivity is opened with a Type extra of 0.
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("net.galvalin.intent.Type", 0);
                context.startActivity(intent);

                AppManager.getAppManager();
                // LoginActivity (and MobileRegisterActivity, which also opens this page) is closed
                // too, so Back from MainActivity does not return to the login flow.
                AppManager.finishActivity(LoginActivity.class);
                AppManager.finishActivity(MobileRegisterActivity.class);

                // Any EventBus subscriber for KeyValue receives the webview-update action.
                EventBus.getDefault().post(new KeyValue("net.galvalin.intent.action_WEBVIEW_UPDATE"));

                finish();
            }
        } else {
            TipsTool.showToast(user.getMessage());
        }
    }
}
