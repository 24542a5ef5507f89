// Stand-in for the Sina Weibo open API: the account's e-mail is not shared, so the answer has none.
package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

public class AccountAPI {
    public AccountAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
    }

    public void getEmail(RequestListener listener) {
        listener.onComplete("{}");
    }
}
