/*
 * Email login screen with the open-platform login fragment below it. A tap on the login button
 * checks the email format and a password of at least six characters, then sends the login through
 * the inherited responseHandler, whose reply lands in onResponse. On success the user is stored,
 * the main page opens, web views are told to update and this screen closes.
 */
package net.galvalin.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import de.greenrobot.event.EventBus;

import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.KeyValue;
import net.galvalin.android.entity.User;
import net.galvalin.android.fragment.LoginWithOpenPlatformFragment;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;

/**
 * 邮箱登录，下方为开放平台登录
 */
public class LoginActivity extends MaiBoActivity {
    EditText emailEdit;
    EditText passwordEdit;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        setTitle(R.string.login);
        emailEdit = (EditText) findViewById(R.id.edit_email);
        passwordEdit = (EditText) findViewById(R.id.edit_password);
        findViewById(R.id.button_login).setOnClickListener(this);
        // catalog 0: 登录
        LoginWithOpenPlatformFragment fragment = new LoginWithOpenPlatformFragment();
        Bundle args = new Bundle();
        args.putInt("BUNDLE_KEY_CATALOG", 0);
        fragment.setArguments(args);
        // The open-platform buttons go into bottom_container, under the email form.
        getSupportFragmentManager().beginTransaction().add(R.id.bottom_container, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_login) {
            // Both fields are trimmed first, so surrounding spaces don't count toward the six
            // characters.
            String email = emailEdit.getText().toString().trim();
            String password = passwordEdit.getText().toString().trim();
            if (!StringUtil.isEmail(email)) {
                TipsTool.showToast(R.string.input_real_email);
            } else if (password.length() < 6) {
                TipsTool.showToast(R.string.input_password_wrong);
            } else {
                MaiboAPI.opLogin(1, "1", "", email, password, 0, email, email, "", null, null, null, null,
                        responseHandler);
            }
        }
    }

    @Override
    public final void onResponse(String response) {
        User user = User.parse(response);
        if (user.isOk()) {
            // The user is stored before the main page starts.
            UserInfoManager.getInstance().login(user);
            ViewUtil.startMainPage(context, 0);
            // Posts the web-view update key on the EventBus for subscribers to act on the new
            // login.
            EventBus.getDefault().post(new KeyValue("net.galvalin.intent.action_WEBVIEW_UPDATE"));
            finish();
        } else {
            // A refusal only shows the server's message; the typed fields stay as they are.
            TipsTool.showToast(user.getMessage());
        }
    }
}
