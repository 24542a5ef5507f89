// Stand-in for the Tencent QQ SDK sign-in: login completes at once with a token made here, for the openid made on
// this device's first sign-in and kept for the next ones.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
    private final QQToken token = new QQToken();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        try {
            JSONObject response = new JSONObject();
            SharedPreferences account = activity.getSharedPreferences("com.tencent.tauth", Context.MODE_PRIVATE);
            String openId = account.getString("openid", UUID.randomUUID().toString().replace("-", "").toUpperCase());
            account.edit().putString("openid", openId).commit();
            response.put("openid", openId);
            response.put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase());
            response.put("expires_in", 7776000);
            listener.onComplete(response);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.accessToken = accessToken;
    }

    public void setOpenId(String openId) {
        token.openId = openId;
    }

    public QQToken getQQToken() {
        return token;
    }
}
