/*
 * Shows the user's long-weibo trading record as a web page: the page URL is built by MaiboAPI,
 * cookies are synced for it, and it is loaded by POST with the app's standard post data.
 */
package net.galvalin.android.activity;

import android.os.Bundle;
import android.webkit.WebView;

import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.NetUtil;
import net.galvalin.android.util.ViewUtil;

/**
 * 长微博订阅记录（网页）。
 */
public class LongWeiboSubscribeLogActivity extends AbsWebViewCommonActivity {

    @Override
    public final int getLayoutId() {
        return R.layout.activity_longweibo_subscribe_log;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        setTitle(R.string.longweibo_subscribe_log);
        WebView webView = (WebView) findViewById(R.id.webview);
        ViewUtil.setupWebView(webView, mLoading);
        // Page script can call this activity's exposed methods under the name "android".
        webView.addJavascriptInterface(this, "android");
        String url = MaiboAPI.buildWebUrl("/index.php?app=csi&mod=Html&act=longWeiboTradingRecordOfMe");
        // Runs before postUrl, so the cookies are in place when the request goes out.
        syncCookies(url);
        webView.postUrl(url, NetUtil.getPostData());
    }
}
