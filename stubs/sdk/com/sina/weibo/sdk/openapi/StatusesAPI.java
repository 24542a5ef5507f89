// Stand-in for the Sina Weibo open API: posting a status succeeds without leaving the app.
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.graphics.Bitmap;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

public class StatusesAPI {
    private static long nextId = 1;

    public StatusesAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
    }

    public void update(String content, String lat, String lon, RequestListener listener) {
        listener.onComplete("{\"id\":" + nextId++ + "}");
    }

    public void upload(String content, Bitmap bitmap, String lat, String lon, RequestListener listener) {
        update(content, lat, lon, listener);
    }
}
