// Stand-in for the Sina Weibo open API: the profile of a signed-in uid is made here from the uid.
package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

public class UsersAPI {
    public UsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
    }

    public void show(long uid, RequestListener listener) {
        listener.onComplete("{\"id\":" + uid + ",\"screen_name\":\"微博用户" + uid
                + "\",\"avatar_large\":\"\",\"gender\":\"m\"}");
    }
}
