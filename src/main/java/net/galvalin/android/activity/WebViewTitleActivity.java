/*
 * Opens a web page inside the app and posts to it. The address comes either from the intent's data
 * URI, whose path is turned into an http address, or from a url extra. An integer type extra
 * chooses a fixed title; otherwise the title comes from a title extra or from the loaded page
 * itself. Session cookies are synced only for the app's own web addresses, and an address ending
 * in .apk is handed to another activity instead of being loaded.
 */
package net.galvalin.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.ButterKnife;

import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.IntentUtil;
import net.galvalin.android.util.NetUtil;
import net.galvalin.android.util.ViewUtil;

public class WebViewTitleActivity extends AbsWebViewCommonActivity
{

    WebView webView;

    private final String httpPrefix = "http://";
    private int pageType;
    private String title;
    private String url;

    public WebViewTitleActivity(){}

    @Override
    public final int getLayoutId()
    {
        return R.layout.webview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        initActionBar();
        ViewUtil.setupWebView(webView, mLoading);
        webView.getSettings().setJavaScriptEnabled(true);
        // Makes this activity's JavaScript interface methods callable from page scripts under the
        // name "android".
        webView.addJavascriptInterface(this, "android");
        Uri uri = getIntent().getData();
        if (null != uri)
        {
            uri.getScheme();
            String path = uri.getPath();

            // Both branches read the type the same way and default to -1, which falls to the
            // default case below.
            pageType = getIntent().getIntExtra("net.galvalin.intent.Type", -1);
            url = httpPrefix + (TextUtils.isEmpty(path) ? "" : path.substring(1));
        }else{
            pageType = getIntent().getIntExtra("net.galvalin.intent.Type", -1);
            url = getIntent().getStringExtra("net.galvalin.intent.url");
        }
        new StringBuilder("mURL--------").append(url);
        // Types 4, 15 and 0 get fixed titles; any other type uses the passed title or, when none
        // is passed, the page's own title.
        switch (pageType)
        {
            case 4:
                setTitle(R.string.pay_records);
                break;
            case 15:
                setTitle(R.string.moodindex_about);
                break;
            case 0:
                setTitle(R.string.message_email);
                break;
            default:
                title = getIntent().getStringExtra("net.galvalin.intent.Title");
                if (TextUtils.isEmpty(title))
                {
                    // no title passed in: use the page's own title once loaded
                    webView.setWebChromeClient(new TitleChromeClient(this));
                } else
                {
                    setTitle(title);
                }
                break;
        }
        // A broker's or other outside page gets no session cookies.
        if (MaiboAPI.isOwnWebUrl(url)) {
            syncCookies(url);
        }
        // An .apk address is given to a view intent, and this activity finishes without loading
        // anything.
        if (url.endsWith(".apk"))
        {
            Intent installIntent = IntentUtil.getViewIntent(url);
            startActivity(installIntent);
            finish();
        } else
        {
            // The page is loaded as a POST carrying NetUtil's post data rather than as a plain
            // GET.
            webView.postUrl(url, NetUtil.getPostData());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Key code 4 is the Back key; it steps back through the page history first and closes the
        // activity only when there is none.
        if (keyCode == 4 && webView.canGoBack())
        {
            webView.goBack();
            return true;
        } else
        {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Frees the webview after the activity's own teardown.
        webView.destroy();
    }

    /**
     * Copies each page title the webview reports into the activity title, so navigation inside the
     * webview keeps it current.
     */
    static class TitleChromeClient extends WebChromeClient{
        final WebViewTitleActivity activity;

        TitleChromeClient(WebViewTitleActivity activity){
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
}
