/*
 * Receives the result of a share sent through the Weibo client and reports it to the user.
 * onCreate builds a WeiboHelper, keeps its share API in weiboShareAPI and passes the launching
 * intent to handleWeiboResponse with this activity as the handler. onNewIntent does the same for
 * intents delivered while the activity is already open. onResponse turns the result code into a
 * toast and closes the activity.
 */
package net.galvalin.android.phone.wbapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.sina.weibo.sdk.WeiboHelper;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;

import net.galvalin.android.phone.R;
import net.galvalin.android.util.TipsTool;

public class WBShareResponseActivity extends FragmentActivity implements IWeiboHandler.Response {
    private WeiboHelper weiboHelper;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        weiboHelper = new WeiboHelper(this);
        weiboShareAPI = weiboHelper.getWeiboShareAPI();
        weiboShareAPI.handleWeiboResponse(getIntent(), this);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 从当前应用唤起微博并进行分享后，返回到当前应用时，需要在此处调用该函数
        // 来接收微博客户端返回的数据
        if(weiboShareAPI != null ) {
            weiboShareAPI.handleWeiboResponse(intent, this);
        }
    }
    
    /**
     * Declared after its first use, which Java allows; it is assigned in onCreate.
     */
    private IWeiboShareAPI weiboShareAPI;
    public void onResponse(BaseResponse baseResp) {
        // Codes 0, 1 and 2 map to the success, canceled and failed toasts. Any other code shows
        // nothing.
        switch (baseResp.errCode) {
            case 0:
                TipsTool.showToast(R.string.weibo_toast_share_success);
                break;
            case 1:
                TipsTool.showToast(R.string.weibo_toast_share_canceled);
                break;
            case 2:
                TipsTool.showToast(R.string.weibo_toast_share_failed);
                break;
        }
        // Runs for every code, so the activity closes once a response is handled.
        finish();
    }
}
