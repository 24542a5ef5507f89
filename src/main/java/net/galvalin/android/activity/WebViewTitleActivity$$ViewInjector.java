/*
 * Binds the webview from the layout to WebViewTitleActivity's webView field through
 * findRequiredView, and reset sets that field back to null.
 */
package net.galvalin.android.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class WebViewTitleActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WebViewTitleActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.webView = (WebView) view;
  }

  public static void reset(WebViewTitleActivity target) {
    target.webView = null;
  }
}
