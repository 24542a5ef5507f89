/*
 * Receives the QQ profile for LoginWithOpenPlatformFragment, copies nickname, avatar and gender
 * into its fields and calls submitLogin. On error it only shows a toast, and a cancel does
 * nothing, so the flow stops there.
 */
package net.galvalin.android.fragment;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import net.galvalin.android.util.TipsTool;

import org.json.JSONObject;

class QqUserInfoListener implements IUiListener {
    final LoginWithOpenPlatformFragment fragment;

    QqUserInfoListener(LoginWithOpenPlatformFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Object response) {
        JSONObject jo = (JSONObject) response;
        fragment.nickname = jo.optString("nickname");
        fragment.avatarUrl = jo.optString("figureurl_qq_2");
        String sex = jo.optString("gender");
        // Only the exact value 男 gives "1"; any other value, or a missing field (optString returns
        // ""), gives "0".
        fragment.gender = "男".equals(sex) ? "1" : "0";
        fragment.submitLogin();
    }

    @Override
    public void onError(UiError e) {
        TipsTool.showToast(e.errorMessage);
    }

    @Override
    public void onCancel() {
    }
}
