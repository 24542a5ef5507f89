/*
 * Receives callbacks from the WeChat SDK. onCreate creates the IWXAPI and hands the launching
 * intent to handleIntent with this activity as the IWXAPIEventHandler. onNewIntent does the same
 * for later intents. onResp turns a successful SendAuth response whose state marks a login into a
 * local broadcast carrying a WeixinLogin built from the returned code. Other results show a toast
 * or nothing, and every branch of onResp finishes the activity.
 */
package net.galvalin.android.phone.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.weixin.sdk.WeixinLogin;

import net.galvalin.android.phone.R;

public class WXEntryActivity extends FragmentActivity implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册到微信
        wxApi = WXAPIFactory.createWXAPI(this,"YOUR_WEIXIN_APP_ID",false);
        //必须调用此句话
        wxApi.handleIntent(getIntent(), this);
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {
        //请求的类型
        req.getType();
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // The state is checked for null before equals, so a response without a state takes
                // the toast branch instead of throwing. Only the two login state strings produce a
                // broadcast.
                if(resp instanceof SendAuth.Resp && ((SendAuth.Resp) resp).state != null
                		&& (((SendAuth.Resp) resp).state.equals("wechat_login") || ((SendAuth.Resp) resp).state.equals("wechat_register_login"))) {
                	String code = ((SendAuth.Resp) resp).code;
                	String state = ((SendAuth.Resp) resp).state;
                	
                	Intent broadcast = new Intent();
                	// "wechat_login" selects the WEIXINLOGIN action. The only other state that
                	// reaches here is "wechat_register_login", which selects WEIXINREGISTERLOGIN.
                	broadcast.setAction(state.equals("wechat_login") ? "net.galvalin.intent.action_WEIXINLOGIN" : "net.galvalin.intent.action_WEIXINREGISTERLOGIN");
					broadcast.putExtra("net.galvalin.intent.Model", new WeixinLogin(code));
					// LocalBroadcastManager delivers only to receivers registered inside this
					// app's process.
					LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
					finish();
                }
                else {
                    // Successful responses that are not login authorizations get the generic
                    // success toast.
                    Toast.makeText(this, R.string.errcode_success, Toast.LENGTH_LONG).show();
                    finish();
                }
                break;
            // A user cancel closes the activity without a message.
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                Toast.makeText(this, R.string.errcode_deny, Toast.LENGTH_LONG).show();
                finish();
                break;
            // Every other code, including errors not listed above, shows the unknown-error toast.
            default:
                Toast.makeText(this, R.string.errcode_unknown, Toast.LENGTH_LONG).show();
                finish();
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return this one, not the launching
        // intent.
        setIntent(intent);
        if(wxApi != null) {
            wxApi.handleIntent(intent, this);
        }
    }
}
