/*
 * Links a third-party platform sign-in to an existing account, using the account name and password
 * the user enters. The platform details arrive as intent extras and are sent unchanged with both
 * requests. One confirm tap starts a chain of two requests: first the bind request, then, on
 * success, the platform login. The shared state field tells onResponse which of the two replies it
 * is handling. A successful login stores the user, opens the main page and closes this screen.
 */
package net.galvalin.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.User;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.widget.ClearableEditText;

public class OpenPlatformBindActivity extends MaiBoActivity {

    ImageView avatarView;
    ClearableEditText accountEdit;
    ClearableEditText passwordEdit;
    Button confirmButton;

    /**
     * These platform values are read once from the intent in onCreate and are passed on unchanged.
     * A missing extra leaves a String field null and the numeric fields at 0.
     */
    private String appId;
    private int platformId;//认证平台
    private String nickname;
    private String appSecret;
    private long expiresIn;
    private String openId;
    private String accessToken;
    private String mobile;
    private String email = "";
    private String gender;
    private String newToken;
    private String newAppId;
    private String newOpenId;
    private String face;

    /**
     * Set to 4 while the bind request is pending and to 3 while the login request is pending.
     * While it is 0, onResponse ignores replies.
     */
    private int state = 0;

    @Override public final int getLayoutId() {
        return R.layout.open_platform_bind;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        setTitle(R.string.account_bind);
        initActionBar();
        Intent intent = getIntent();
        appId = intent.getStringExtra("appId");
        platformId = intent.getIntExtra("platformId", 0);
        appSecret = intent.getStringExtra("appSecret");
        openId = intent.getStringExtra("openId");
        accessToken = intent.getStringExtra("accessToken");
        expiresIn = intent.getLongExtra("expiresIn", 0L);
        nickname = intent.getStringExtra("nickname");
        email = intent.getStringExtra("email");
        gender = intent.getStringExtra("gender");
        face = intent.getStringExtra("face");
        mobile = intent.getStringExtra("mobile");
        newAppId = intent.getStringExtra("newAppId");
        newOpenId = intent.getStringExtra("newOpenId");
        newToken = intent.getStringExtra("newToken");

        // The activity is its own click listener, and onClick assumes the confirm button is the
        // only view that calls it.
        confirmButton.setOnClickListener(this);

        // The avatar is loaded from the face extra only when that extra is present and not empty.
        if (!TextUtils.isEmpty(face)) {
            ViewUtil.loadRoundAvatar(activity, face, avatarView);
        }
    }

    /**
     * Both inputs are trimmed before they are checked. The account must not be empty, and the
     * password must be 6 to 12 characters. For example, "12345" (5 characters) and a 13-character
     * password are both rejected with a toast, and no request is sent.
     */
    @Override public void onClick(View v) {
        String account = accountEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();

        if (TextUtils.isEmpty(account)) {
            TipsTool.showToast(R.string.input_real_account);
        } else if (password.length() < 6 || password.length() > 12) {
            TipsTool.showToast(R.string.input_right_password);
        } else {
            state = 4;
            MaiboAPI.openPlatformBind(platformId, appId, appSecret, openId, accessToken, account, password,
                newAppId, newOpenId, newToken, responseHandler);
        }
    }

    @Override public final void onResponse(String result) {
        super.onResponse(result);
        try {
            User user = User.parse(result);
            // A successful bind sets state to 3 before sending the login, so the next reply is
            // handled by the login branch. A failed bind shows the server message and leaves state
            // at 4, so another tap can retry.
            if (state == 4) {//先验证
                if (user.isOk()) {
                    //关联登陆
                    state = 3;
                    MaiboAPI.openPlatformLogin(platformId, appId, appSecret, openId, accessToken, expiresIn,
                        nickname, email, gender, mobile,
                        newAppId, newOpenId, newToken, responseHandler);
                } else {
                    TipsTool.showToast(user.getMessage());
                }
            } else if (state == 3) {//关联登陆
                if (!user.isOk()) {
                    TipsTool.showToast(user.getMessage());
                } else {
                    // The user is stored as logged in before the main page opens with argument 2,
                    // and this screen then closes.
                    UserInfoManager.getInstance().login(user);
                    ViewUtil.startMainPage(activity, 2);
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
