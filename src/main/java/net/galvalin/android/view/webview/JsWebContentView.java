package net.galvalin.android.view.webview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Shows an article body in the content page (assets longweibo/content_show.html), which defines
 * setContentPadding(px), setContent(html) and refreshContent().
 */
public class JsWebContentView extends JsBridgeWebView {

    public JsWebContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContentPadding(int padding) {
        exec("setContentPadding", padding);
    }

    public void setContent(String html) {
        exec("setContent", html);
    }

    public void refreshContent() {
        exec("refreshContent");
    }
}
