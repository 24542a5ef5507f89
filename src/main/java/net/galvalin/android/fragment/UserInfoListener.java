/*
 * Copies the Weibo profile into LoginWithOpenPlatformFragment and calls submitLogin; a request
 * error shows a toast and ends the flow.
 */
package net.galvalin.android.fragment;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import net.galvalin.android.util.TipsTool;

import org.json.JSONObject;

class UserInfoListener implements RequestListener {
    final LoginWithOpenPlatformFragment fragment;

    UserInfoListener(LoginWithOpenPlatformFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onWeiboException(WeiboException e) {
        TipsTool.showToast(e.getMessage());
    }

    @Override
    public void onComplete(String response) {
        try {
            JSONObject jo = new JSONObject(response);
            // The second argument makes a missing name or avatar an empty string.
            fragment.nickname = jo.optString("screen_name", "");
            fragment.avatarUrl = jo.optString("avatar_large", "");
            String gender = jo.optString("gender");
            // "m" gives "1" and anything else gives "0", the same encoding the QQ listener uses.
            fragment.gender = "m".equals(gender) ? "1" : "0";
        } catch (Exception e) {
            TipsTool.showToast(e.getMessage());
        }
        // Runs even after a parse-error toast, so the bind check goes ahead with whatever fields
        // were set before the failure.
        fragment.submitLogin();
    }
}
