/*
 * Logs a user in with a phone number and password. A confirm click trims and checks both inputs,
 * then sends opLogin with the number prefixed by 0086. onResponse parses the reply into a User. On
 * success the user is stored as logged in, the main page opens, a KeyValue update event is posted
 * on EventBus and the screen finishes. On failure the server's message is shown. The
 * forgot-password link opens the reset flow instead.
 */
package net.galvalin.android.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.KeyValue;
import net.galvalin.android.entity.User;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.widget.ClearableEditText;

public class PhoneLoginActivity extends MaiBoActivity {

    /**
     * Both inputs are assigned by ButterKnife.inject in onCreate and read on each confirm click.
     */
    ClearableEditText phoneEdit;
    ClearableEditText passwordEdit;
    private String phone;
    private String password;
    private String fullPhone;
    /**
     * type, mode, timestamp and extraText keep these starting values and go to opLogin unchanged;
     * extraToken is never assigned, so it is sent as null.
     */
    private String type = "2";
    private String extraToken;
    private int mode = 5;
    private long timestamp = 0;
    private String extraText = "";

    @Override
    public final int getLayoutId() {
        return R.layout.phone_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtil.setSoftInputResize(this);
        // Fills phoneEdit and passwordEdit, which onClick dereferences, so it has to run before
        // the listeners below can fire.
        ButterKnife.inject(this);
        initActionBar();
        setTitle(R.string.login_phone);
        // Both clickable views send their clicks to this activity's onClick, which tells them
        // apart by view id.
        findViewById(R.id.button_confirm).setOnClickListener(this);
        findViewById(R.id.tv_forget_password).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_confirm:
                phone = phoneEdit.getText().toString().trim();
                password = passwordEdit.getText().toString().trim();
                // Inputs are trimmed first, so surrounding spaces neither count toward the checks
                // nor reach the server. The phone check runs first: with a bad number only that
                // toast appears, whatever the password is.
                if (!StringUtil.isPhoneNumber(phone)) {
                    TipsTool.showToast(R.string.hint_input_real_phonenumb);
                } else if (password.length() < 6 || password.length() > 12) {
                    TipsTool.showToast(R.string.input_right_password);
                } else {
                    // Four characters are added in front, so a 10-digit input becomes a
                    // 14-character string. The bare number is still passed separately as well.
                    fullPhone = "0086" + phone;
                    MaiboAPI.opLogin(mode, type, "", fullPhone, password,
                            timestamp, phone, extraText, extraToken, phone, null,
                            null, null, responseHandler);
                }
                break;
            case R.id.tv_forget_password:
                startActivity(MobileRegisterActivity.createResetIntent(this));
                break;
        }
    }

    @Override
    public final void onResponse(String response) {
        super.onResponse(response);
        User user = User.parse(response);
        if (user.isOk()) {
            UserInfoManager.getInstance().login(user);
            ViewUtil.startMainPage(context, 3);
            // Posted before finish() so any subscriber gets the update while this screen is going
            // away.
            EventBus.getDefault().post(new KeyValue("net.galvalin.intent.action_WEBVIEW_UPDATE"));
            finish();
        } else {
            TipsTool.showToast(user.getMessage());
        }
    }
}
