/*
 * Binds the two chart WebViews and the two tab labels from an inflated layout into
 * StockLineFragment's fields, and reset sets all four back to null.
 */
package net.galvalin.android.activity.stock.fragment;

import android.view.View;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class StockLineFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.activity.stock.fragment.StockLineFragment target, Object source) {
    View view;
    // Each lookup fails with a message naming the field when its view id is absent, so a layout
    // lacking any of the four ids cannot be bound.
    view = finder.findRequiredView(source, R.id.webviewTimeLine, "field 'mTimeWebView'");
    target.mTimeWebView = (android.webkit.WebView) view;
    view = finder.findRequiredView(source, R.id.tab1, "field 'mTab1'");
    target.mTab1 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tab2, "field 'mTab2'");
    target.mTab2 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.webviewKLine, "field 'mLineWebView'");
    target.mLineWebView = (android.webkit.WebView) view;
  }

  public static void reset(net.galvalin.android.activity.stock.fragment.StockLineFragment target) {
    target.mTimeWebView = null;
    target.mTab1 = null;
    target.mTab2 = null;
    target.mLineWebView = null;
  }
}
