/*
 * Drives a WebView's loading indicator and link handling. The indicator view is shown when a page
 * starts and hidden when it finishes, and a load error replaces the page with a fixed message.
 * Taps on links load in the same view, except links ending in .apk, which start an activity from
 * the WebView's context.
 */
package net.galvalin.android.util;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LoadingWebViewClient extends WebViewClient {
	/**
	 * May be null, since ViewUtil.setVisible ignores a null view.
	 */
	final View loadView;
	final WebView webView;

	LoadingWebViewClient(View loadView, WebView webView) {
		super();
		this.loadView = loadView;
		this.webView = webView;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		ViewUtil.setVisible(loadView, false);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		ViewUtil.setVisible(loadView, true);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// The base URL is null and failingUrl becomes the history URL, so the replaced page is
		// recorded under the address that failed.
		view.loadDataWithBaseURL((String) null, "\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5",
				"text/html", "UTF-8", failingUrl);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// APK links are handed to another activity instead of loading in the page
		if (url.endsWith(".apk")) {
			webView.getContext().startActivity(IntentUtil.getViewIntent(url));
		} else {
			view.loadUrl(url);
		}

		// Returning true tells the WebView the URL was handled here, so it does not also load it
		// by itself.
		return true;
	}
}
