// Stand-in for the Sina Weibo SDK: a refresh answers here with a new access token for the same uid.
package com.sina.weibo.sdk.net.openapi;

import android.content.Context;

import com.sina.weibo.sdk.net.RequestListener;

import java.util.UUID;

public class RefreshTokenApi {
    public static RefreshTokenApi create(Context context) {
        return new RefreshTokenApi();
    }

    /** The refresh token made at sign-in starts with the uid and "_". */
    public void refreshToken(String appKey, String refreshToken, RequestListener listener) {
        listener.onComplete("{\"access_token\":\"" + UUID.randomUUID().toString().replace("-", "")
                + "\",\"refresh_token\":\"" + refreshToken + "\",\"expires_in\":\"157679999\",\"uid\":\""
                + refreshToken.split("_")[0] + "\"}");
    }
}
