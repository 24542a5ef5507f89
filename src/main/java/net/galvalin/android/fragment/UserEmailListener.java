/*
 * Handles the Weibo email request for LoginWithOpenPlatformFragment. Whether it succeeds or fails,
 * it moves on to the profile request, whose reply goes to the fragment's userInfoListener.
 */
package net.galvalin.android.fragment;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;

import org.json.JSONObject;

class UserEmailListener implements RequestListener  {
    final LoginWithOpenPlatformFragment fragment;

    UserEmailListener(LoginWithOpenPlatformFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onWeiboException(WeiboException error) {
        UsersAPI usersAPI = new UsersAPI(fragment.getActivity(), LoginWithOpenPlatformFragment.WEIBO_APP_KEY, fragment.weiboToken);
        // On failure email stays unset and the flow still continues.
        usersAPI.show(Long.parseLong(fragment.weiboToken.getUid()), fragment.userInfoListener);
    }

    @Override
    public void onComplete(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Email is set only when the reply parses; a parse failure is ignored so the profile
            // step still runs.
            fragment.email = jsonObject.optString("email");
        } catch (Exception e) {
        }
        UsersAPI usersAPI = new UsersAPI(fragment.getActivity(), LoginWithOpenPlatformFragment.WEIBO_APP_KEY, fragment.weiboToken);
        // The uid must be numeric, since Long.parseLong throws otherwise.
        usersAPI.show(Long.parseLong(fragment.weiboToken.getUid()), fragment.userInfoListener);
    }
}
