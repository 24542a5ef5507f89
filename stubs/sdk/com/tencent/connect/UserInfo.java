// Stand-in for the Tencent QQ SDK: the profile of the signed-in openid is made here from the openid.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        try {
            JSONObject response = new JSONObject();
            response.put("nickname", "QQ用户" + token.openId.substring(0, 6));
            response.put("figureurl_qq_2", "");
            response.put("gender", "男");
            listener.onComplete(response);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
