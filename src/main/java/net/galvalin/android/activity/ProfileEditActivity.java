/*
 * Settings hub for the signed-in user. Each resume refetches the user's profile through the shared
 * responseHandler, and onResponse keeps the parsed User for the account page. Most row handlers
 * first check isTermUser and show the visitor login dialog instead of opening their page. The exit
 * row asks for confirmation, after which LogoutConfirmListener calls requestLogout. On a
 * successful answer, LogoutHandler clears cookies, the stored session and the two token keepers,
 * closes the activities and opens the login page.
 */
package net.galvalin.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.sina.weibo.sdk.AccessTokenKeeper;
import com.tencent.AccessQQTokenKeeper;

import net.galvalin.android.MaiboApp;
import net.galvalin.android.common.AppManager;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.SimpleBackPage;
import net.galvalin.android.entity.User;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DialogUtils;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;

public class ProfileEditActivity extends MaiBoActivity {

    private User user;
    /**
     * Request code for the account page; onActivityResult matches it to pass an OK result back.
     */
    private int requestCode = 1;

    // Sends the logout request; the handler clears the local session on success
    static void requestLogout(ProfileEditActivity activity) {
        MaiboAPI.logout(new LogoutHandler(activity));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.profile_edit);
        // The confirm button is hidden for term users.
        ViewUtil.setVisible(findViewById(R.id.button_confirm), !UserInfoManager.getInstance().isTermUser());
		initActionBar();
    }

    @Override
    protected void onResume() {
        super.onResume();
		// Refetched on every resume, including returns from child pages; the answer arrives in
		// onResponse.
		MaiboAPI.getUserProfile(UserInfoManager.getInstance().getUid(), this.responseHandler);
    }

	@Override
	public final void onResponse(String response) {
		super.onResponse(response);

		User user = User.jsonToBean(response);
		// A failed answer keeps the previous user and only shows the server message.
		if (user.isOk()) {
			this.user = user;
		} else {
			TipsTool.showToast(user.getMessage());
		}
	}


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            // Forwards the account page's OK result to whoever started this activity.
            setResult(RESULT_OK);
        }
    }

    // 我道账号
    public void onAccount(View v) {

        // Term users get the visitor login dialog instead of the account page; the same check
        // guards the next four rows.
        if (UserInfoManager.getInstance().isTermUser()) {
            DialogUtils.showVisitLoginDialog(this);
        } else {
            Intent intent = new Intent(this, MyInformationActivity.class);
            // user is null until the first profile response succeeds, and is passed along as it
            // is.
            intent.putExtra("net.galvalin.intent.user", user);
            startActivityForResult(intent, requestCode);
        }
    }

    // 消息通知
    public void onMessageNotify(View v) {
        if (UserInfoManager.getInstance().isTermUser()) {
            DialogUtils.showVisitLoginDialog(this);
        } else {
            openActivity(MessageNotifyActivity.class);
        }
    }

    // 绑定手机
    public void onBindMobile(View v) {
        if (UserInfoManager.getInstance().isTermUser()) {
            DialogUtils.showVisitLoginDialog(this);
        } else {
            ViewUtil.startSimpleBack(ProfileEditActivity.this,SimpleBackPage.BINDMOBILE);
        }
    }

    // 密码设置
    public void onPwdSetting(View v) {
        if (UserInfoManager.getInstance().isTermUser()) {
            DialogUtils.showVisitLoginDialog(this);
        } else {
            openActivity(ModifyPasswordActivity.class);
        }
    }

    // 隐私设置
    public void onPrivacySetting(View v) {
        if (UserInfoManager.getInstance().isTermUser()) {
            DialogUtils.showVisitLoginDialog(this);
        } else {
            openActivity(PrivacySettingActivity.class);
        }
    }

    // 邀请好友
    public void onInviteFriend(View v) {

    }

    // 关于
    public void onAboutGalvalin(View v) {
        // The about page opens for term users too, unlike the rows above.
        ViewUtil.startSimpleBack(ProfileEditActivity.this, SimpleBackPage.ABOUT);
    }

    // 退出登录
    public void onExit(View v) {
        // Cancel only closes the dialog; OK starts the logout request.
        DialogUtils.createBuilder(this).setCancelable(true).setMessage(R.string.app_exit)
                .setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.ok, new LogoutConfirmListener(this))
                .create().show();

    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_profile_edit;
    }

    static class LogoutConfirmListener implements DialogInterface.OnClickListener {
        final ProfileEditActivity activity;

        LogoutConfirmListener(ProfileEditActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only reached from the positive button of the exit dialog.
            ProfileEditActivity.requestLogout(activity);
        }
    }

    static class LogoutHandler extends AsyncHttpResponseHandler {
        final ProfileEditActivity activity;

        LogoutHandler(ProfileEditActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onSuccess(String response) {
            super.onSuccess(response);
            CommonEntity entity = CommonEntity.parse(response);
            if (entity.isOk()) {
                // 清除WebView缓存
                CookieSyncManager.createInstance(activity);
                CookieManager.getInstance().removeAllCookie();
                CookieSyncManager.getInstance().sync();
                // 清除Cookies
                MaiboApp.getInstance().getCookieStore().clear();
                UserInfoManager.getInstance().logout();
                AccessTokenKeeper.clear(activity);
                AccessQQTokenKeeper.clear(activity);
                AppManager appManager = AppManager.getAppManager();
                // The activity stack is closed and the login page opened only after the local
                // session is cleared; if the server refuses, no local state is touched.
                appManager.finishAllActivities();
                ViewUtil.startLoginPage(activity);
                activity.finish();
            } else {
                TipsTool.showToast(entity.getMessage());
            }
        }

        @Override
        public final void onStart() {
            super.onStart();
            // startLoad and stopLoad bracket the request, the same way as in the privacy save
            // handler.
            activity.startLoad();
        }

        @Override
        public final void onFinish() {
            super.onFinish();
            activity.stopLoad();
        }
    }
}
