/*
 * Binds VIPWeiboSubscribeLogByMeActivity's tab RadioGroup and its three WebViews, for day, month
 * and season, by resource ID. findRequiredView is used for each, so every one must exist in the
 * layout. reset clears all four fields.
 */
package net.galvalin.android.activity;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class VIPWeiboSubscribeLogByMeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VIPWeiboSubscribeLogByMeActivity target, Object source) {
    target.tabs = (android.widget.RadioGroup) finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.dayWebView = (android.webkit.WebView) finder.findRequiredView(source, R.id.webview_day_subscribe, "field 'mWebViewDay'");
    target.monthWebView = (android.webkit.WebView) finder.findRequiredView(source, R.id.webview_month_subscribe, "field 'mWebViewMonth'");
    target.seasonWebView = (android.webkit.WebView) finder.findRequiredView(source, R.id.webview_season_subscribe, "field 'mWebViewSeason'");
  }
  public static void reset(VIPWeiboSubscribeLogByMeActivity target) {
    target.tabs = null;
    target.dayWebView = null;
    target.monthWebView = null;
    target.seasonWebView = null;
  }
}
