// Stand-in for the Sina Weibo share SDK: the share interface of the Weibo client.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public interface IWeiboShareAPI {
    boolean isWeiboAppInstalled();

    void registerApp();

    boolean isWeiboAppSupportAPI();

    int getWeiboAppSupportAPI();

    void sendRequest(Activity activity, BaseRequest request);

    void handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
