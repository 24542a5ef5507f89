/*
 * Passes the WeixinLogin carried in a local broadcast's extra to
 * LoginWithOpenPlatformFragment.onEventMainThread, which starts the WeChat token request. The
 * fragment registers and unregisters this receiver.
 */
package net.galvalin.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.weixin.sdk.WeixinLogin;

class LoginReceiver extends BroadcastReceiver {
    final LoginWithOpenPlatformFragment fragment;

    LoginReceiver(LoginWithOpenPlatformFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent data) {
        WeixinLogin model = (WeixinLogin) data.getSerializableExtra("net.galvalin.intent.Model");
        fragment.onEventMainThread(model);
    }
}
