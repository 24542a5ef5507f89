/*
 * Binds the fragment's webView field to the view with id R.id.webview found through the finder in
 * source; reset clears that field again.
 */
package net.galvalin.android.fragment;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.widget.ProgressWebView;

public class WebViewFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.fragment.WebViewFragment target, Object source) {
    target.webView = (ProgressWebView) finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
  }

  /**
   * Sets the field back to null so the fragment stops holding the old view.
   */
  public static void reset(net.galvalin.android.fragment.WebViewFragment target) {
    target.webView = null;
  }
}
