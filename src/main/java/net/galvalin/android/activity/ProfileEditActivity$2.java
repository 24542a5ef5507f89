package net.galvalin.android.activity;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.sina.weibo.sdk.AccessTokenKeeper;
import com.tencent.AccessQQTokenKeeper;

import net.galvalin.android.MaiboApp;
import net.galvalin.android.common.AppManager;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;

/**
 * Handles the logout response, with the loading indicator shown while it runs.
 */
class ProfileEditActivity$2 extends AsyncHttpResponseHandler {
    final ProfileEditActivity activity;

    ProfileEditActivity$2(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String response) {
        super.onSuccess(response);
        CommonEntity entity = CommonEntity.parse(response);
        // Local state is cleared only when the server confirms the logout; otherwise the message
        // is shown and the session stays.
        if (entity.isOk()) {
            // 清除WebView缓存
            CookieSyncManager.createInstance(activity);
            CookieManager.getInstance().removeAllCookie();
            CookieSyncManager.getInstance().sync();
            // 清除Cookies
            MaiboApp.getInstance().getCookieStore().clear();
            UserInfoManager.getInstance().logout();
            // The stored Weibo and QQ tokens are cleared as well, so a later login does not reuse
            // them.
            AccessTokenKeeper.clear(activity);
            AccessQQTokenKeeper.clear(activity);
            AppManager appManager = AppManager.getAppManager();
            // All activities are finished before the login page starts, so back does not lead into
            // logged-in screens.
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
        activity.startLoad();
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        activity.stopLoad();
    }
}
