// Stand-in for the Sina Weibo share SDK: acts as an installed Weibo client that accepts every share.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class WeiboShareSDK {
    // The Weibo client answers the app through this action, which the app's response activity declares.
    private static final String ACTION_RESPONSE = "com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY";
    private static final String EXTRA_ERR_CODE = "_weibo_resp_errcode";

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean isWeiboAppInstalled() {
                return true;
            }

            @Override
            public void registerApp() {
            }

            @Override
            public boolean isWeiboAppSupportAPI() {
                return true;
            }

            @Override
            public int getWeiboAppSupportAPI() {
                return 10351;
            }

            @Override
            public void sendRequest(Activity activity, BaseRequest request) {
                // No Weibo client is launched: the app's own response activity is started at once
                // with errCode 0, whereas the real SDK hands the request to the Weibo client,
                // whose answer depends on the share.
                activity.startActivity(new Intent(ACTION_RESPONSE).setPackage(activity.getPackageName())
                        .putExtra(EXTRA_ERR_CODE, 0));
            }

            @Override
            public void handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                if (intent != null && intent.hasExtra(EXTRA_ERR_CODE)) {
                    BaseResponse response = new BaseResponse();
                    response.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
                    handler.onResponse(response);
                }
            }
        };
    }
}
