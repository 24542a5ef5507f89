/*
 * Stacks a full-size WebView and a 3 dp horizontal progress bar in one frame and exposes both, so
 * the code that loads pages can drive the bar.
 */
package net.galvalin.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A WebView with a thin loading bar over its top edge; the page's owner drives the bar.
 */
public class ProgressWebView extends FrameLayout {

    private final WebView webView;
    private final ProgressBar progressBar;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        // The WebView is added first so that the bar, added after it, is drawn on top.
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // A maximum of 100 lets progress values from 0 to 100 fill the bar in proportion.
        progressBar.setMax(100);
        // The bar is 3 dp high, 6 px at density 2.
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (3 * getResources().getDisplayMetrics().density)));
    }

    public WebView getWebView() {
        return webView;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }
}
