/*
 * Saves, restores and wipes the Weibo OAuth token in a private preferences file, so a login
 * outlives the process; writeAccessToken and readAccessToken use the same four keys, and clear
 * empties the whole file.
 */
package com.sina.weibo.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo access token in the app's preferences between runs.
 */
public class AccessTokenKeeper {
    private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

    /**
     * Stores uid, token, refresh token and expiry together; commit() writes synchronously before
     * returning.
     */
    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        prefs(context).edit().putString("uid", token.getUid()).putString("access_token", token.getToken())
                .putString("refresh_token", token.getRefreshToken()).putLong("expires_in", token.getExpiresTime()).commit();
    }

    /**
     * Always builds a new token: keys never written read back with the defaults given here, and 0
     * for the expiry.
     */
    public static Oauth2AccessToken readAccessToken(Context context) {
        SharedPreferences pref = prefs(context);
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setUid(pref.getString("uid", ""));
        token.setToken(pref.getString("access_token", ""));
        token.setRefreshToken(pref.getString("refresh_token", ""));
        token.setExpiresTime(pref.getLong("expires_in", 0));
        return token;
    }

    public static void clear(Context context) {
        prefs(context).edit().clear().commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
