/*
 * Registers a new account from a third-party platform sign-in, or sends the user to the bind
 * screen to link an existing account. The platform details arrive as intent extras. The editable
 * name starts as the platform nickname and must be 3 to 10 characters before either action runs.
 * Registration goes through openPlatformLogin using this activity's own RegisterHandler. That
 * handler shows the loading view while the request runs and, on success, stores the user, opens
 * the main page and closes the screen.
 */
package net.galvalin.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.User;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.http.RequestParams;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DateUtil;
import net.galvalin.android.util.MD5Util;
import net.galvalin.android.util.NetUtil;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.widget.ClearableEditText;

public class OpenPlatformRegisterActivity extends MaiBoActivity {

    ImageView avatarView;
    TextView contentView;
    EditText debugText;
    ClearableEditText editText;


    int platformId;//认证平台
    String nickname;
    String appId;
    String appSecret;
    long expiresIn;
    String openId;
    String accessToken;
    String email = "";
    String gender;
    String mobile;

    private String newToken;
    private String newAppId;
    private String newOpenId;
    private String face;

    /**
     * This screen's requests use this handler, which controls the loading view and handles the
     * login result. The activity has no onResponse override.
     */
    private AsyncHttpResponseHandler responseHandler = new RegisterHandler(this);

    @Override public final int getLayoutId() {
        return R.layout.open_platform_register;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        initActionBar();
        setTitle(R.string.register);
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

        if (!TextUtils.isEmpty(face)) {
            ViewUtil.loadRoundAvatar(activity, face, avatarView);
        }
        String platformName = "";
        // Platform ids 3, 4 and 2 each get a display name for the prompt text. Any other id leaves
        // the name as an empty string.
        switch (platformId) {
            case 3:
                platformName = "QQ";
                break;
            case 4:
                platformName = "微信";
                break;
            case 2:
                platformName = "微博";
                break;
        }
        contentView.setText(getString(R.string.account_register_text, platformName));

        // The platform nickname is prefilled and selected when the input gains focus, so typing
        // replaces it in one step.
        editText.setText(nickname);
        editText.setSelectAllOnFocus(true);
        findViewById(R.id.tv_bind).setOnClickListener(this);
        findViewById(R.id.button_confirm).setOnClickListener(this);
    }

    /**
     * Both the bind link and the confirm button come here. The trimmed name must be 3 to 10
     * characters, so "ab" is rejected with a toast and neither action runs. A valid name replaces
     * nickname before either branch, so the bind page and the login request both receive the
     * edited name.
     */
    @Override public void onClick(View v) {
        String account = editText.getText().toString().trim();
        if (account.length() < 3 || account.length() > 10) {
            TipsTool.showToast(R.string.input_real_username);
        } else {
            nickname = account;

            if (v.getId() == R.id.tv_bind) {
                // The bind page gets every platform value, plus the face, so it can repeat the
                // login after verifying the existing account.
                ViewUtil.startOpenPlatformBindPage(activity, platformId, appId, appSecret, openId,
                    accessToken, expiresIn, nickname, email, gender, face, mobile,
                    newAppId, newOpenId, newToken);
            } else if (v.getId() == R.id.button_confirm) {
                MaiboAPI.openPlatformLogin(platformId, appId, appSecret, openId, accessToken, expiresIn, nickname,
                    email, gender, mobile, newAppId, newOpenId, newToken, responseHandler);
            }
        }
    }

    /**
     * Callbacks run against the activity it holds. onStart and onFinish show and hide the loading
     * view around each request. onSuccess completes the login.
     */
    static class RegisterHandler extends AsyncHttpResponseHandler {
        final OpenPlatformRegisterActivity activity;

        RegisterHandler(OpenPlatformRegisterActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onStart() {
            super.onStart();
            ViewUtil.setVisible(activity.mLoading, true);
            RequestParams params = NetUtil.createParams();
            params.put("platformId", String.valueOf(activity.platformId));
            params.put("appId", activity.appId);
            params.put("appSecret", activity.appSecret);
            params.put("openId", activity.openId);
            params.put("accessToken", activity.accessToken);
            params.put("expiresIn", String.valueOf(activity.expiresIn));
            try {
                // nickname is URL-encoded as UTF-8. Here it holds the trimmed, validated name that
                // onClick stored.
                params.put("nickname", URLEncoder.encode(activity.nickname, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            params.put("email", activity.email);
            params.put("gender", activity.gender);
            params.put("mobile", activity.mobile);
            String d = DateUtil.formatNow("yyMMdd");
            // The signature is the MD5 of platform id, access token, app id, open id and today's
            // yyMMdd date, joined in that order. For example, platform 3, token "t", app "a" and
            // open id "o" give "3tao" followed by the six date digits. The finished parameter text
            // is written into debugText.
            String encodeStr = activity.platformId + activity.accessToken + activity.appId + activity.openId + d;
            String verify = MD5Util.md5(encodeStr);
            params.put("verify", verify);
            activity.debugText.setText(params.toString());
        }

        @Override
        public final void onFinish() {
            super.onFinish();
            ViewUtil.setVisible(activity.mLoading, false);
        }

        @Override
        public final void onSuccess(String response) {
            super.onSuccess(response);
            // A reply that is not ok shows the server message and leaves the screen open, so the
            // user can edit the name and try again.
            User user = User.parse(response);
            if (user.isOk()) {
                // The user is stored as logged in before the main page opens with argument 2, and
                // this screen then closes.
                UserInfoManager.getInstance().login(user);
                ViewUtil.startMainPage(activity.activity, 2);
                activity.finish();
            } else {
                TipsTool.showToast(user.getMessage());
            }
        }
    }
}
