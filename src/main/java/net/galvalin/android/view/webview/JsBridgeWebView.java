package net.galvalin.android.view.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A WebView that calls functions of its page; calls made before the page has loaded wait for it.
 */
abstract class JsBridgeWebView extends WebView {

    private final List<String> pending = new ArrayList<String>();
    private boolean loaded;

    JsBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loaded = true;
                for (String script : pending) {
                    evaluateJavascript(script, null);
                }
                pending.clear();
            }
        });
    }

    @Override
    public void loadUrl(String url) {
        loaded = false;
        super.loadUrl(url);
    }

    /** Calls function(args...) in the page; strings are passed quoted, numbers as they are. */
    void exec(String function, Object... args) {
        StringBuilder script = new StringBuilder(function).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                script.append(',');
            }
            script.append(args[i] instanceof String ? JSONObject.quote((String) args[i]) : String.valueOf(args[i]));
        }
        script.append(')');
        if (loaded) {
            evaluateJavascript(script.toString(), null);
        } else {
            pending.add(script.toString());
        }
    }
}
