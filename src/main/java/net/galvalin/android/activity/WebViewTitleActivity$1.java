package net.galvalin.android.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebViewTitleActivity$1 extends WebChromeClient{
    final WebViewTitleActivity activity;

    WebViewTitleActivity$1(WebViewTitleActivity activity){
        super();
        this.activity=activity;
    }

    @Override
    public void onReceivedTitle(WebView webview, String title)
    {
        super.onReceivedTitle(webview, title);
        activity.setTitle(title);
    }
}
