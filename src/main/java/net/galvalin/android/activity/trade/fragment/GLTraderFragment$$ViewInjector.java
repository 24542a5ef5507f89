/*
 * Binds the view with id webview in the given source to GLTraderFragment.mWebView as a
 * ProgressWebView, and reset clears that field again.
 */
package net.galvalin.android.activity.trade.fragment;

import android.view.View;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.widget.ProgressWebView;

public class GLTraderFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final GLTraderFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = (ProgressWebView) view;
  }

  /**
   * Drops the reference so the fragment no longer holds the ProgressWebView after its views are
   * released.
   */
  public static void reset(GLTraderFragment target) {
    target.mWebView = null;
  }
}
