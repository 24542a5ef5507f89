// Stand-in for the Sina Weibo SDK sign-in: authorize completes at once with a token made here, for the uid made on
// this device's first sign-in and kept for the next ones.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.Random;
import java.util.UUID;

public class SsoHandler {
    private final SharedPreferences account;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        account = activity.getSharedPreferences("com.sina.weibo.sdk", Context.MODE_PRIVATE);
    }

    public void authorize(WeiboAuthListener listener) {
        String uid = account.getString("uid", String.valueOf(1000000000L + new Random().nextInt(900000000)));
        account.edit().putString("uid", uid).commit();
        Bundle values = new Bundle();
        values.putString("uid", uid);
        values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
        values.putString("expires_in", "157679999");
        // The refresh token carries the uid so that a refresh can name the account again.
        values.putString("refresh_token", uid + "_" + UUID.randomUUID().toString().replace("-", ""));
        listener.onComplete(values);
    }

    /** The sign-in never leaves the app, so there is no activity result to read. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
