/*
 * Gives web-view screens a shared base that copies the app's HTTP cookie store into the WebView
 * cookie manager and exposes methods that page JavaScript can call to open native screens. Only
 * requests made after syncCookies returns carry the copied cookies. The annotated methods run when
 * a page calls them through whatever name a subclass registers the object under.
 */
package net.galvalin.android.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.List;

import net.galvalin.android.MaiboApp;
import net.galvalin.android.activity.portfolio.PortfolioInfoActivity;
import net.galvalin.android.util.ViewUtil;

public abstract class AbsWebViewCommonActivity extends MaiBoActivity {

    public final void syncCookies(final String path) {
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // WebView session cookies are cleared first. Each stored cookie is then set for the given
        // path as plain name=value, so domain, path, expiry and secure flags from the store are
        // not carried over.
        cookieManager.removeSessionCookie();

        List<Cookie> cookies = MaiboApp.getInstance().getCookieStore().getCookies();
        for (int i = 0; i < cookies.size(); i++) {
            Cookie newCookie = cookies.get(i);
            String Cookie = newCookie.getName() + "=" + newCookie.getValue();

            CookieManager.getInstance().setCookie(path, Cookie);
            CookieSyncManager.getInstance().sync();
        }
    }

    @JavascriptInterface
    public void go2home(final String channel, final String id, final String type) {
        // Only channel is used; type and id from the page are ignored.
        ViewUtil.goHome(context, channel);
    }

    @JavascriptInterface
    public void clickOnAndroid(final String type, final String id, final String name) {
        final Intent intent = new Intent(context, MessageDialogueActivity.class);
        intent.putExtra("net.galvalin.intent.ref_uid", id);
        intent.putExtra("net.galvalin.intent.ref_uname", name);
        startActivity(intent);
    }

    @JavascriptInterface
    public void redirect2LiveRoom(final String id, final String name, final String man, final String info) {
        // The info argument is dropped and a fixed 0 is passed as the second argument.
        ViewUtil.startLiveRoom(context, 0, id, name, man);
    }

    @JavascriptInterface
    public void showPortfolioInfo(final String portfolio_id) {
        // Only a non-empty all-digit id opens the portfolio: "42" opens 42, while "" or "-5" does
        // nothing. A digit string beyond int range, such as "99999999999", makes Integer.valueOf
        // throw NumberFormatException.
        if (!TextUtils.isEmpty(portfolio_id) && TextUtils.isDigitsOnly(portfolio_id)) {
            final int pid = Integer.valueOf(portfolio_id);
            PortfolioInfoActivity.start(context, pid, null);
        }
    }
}
