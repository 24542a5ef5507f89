/*
 * Robolectric tests of the broker pages reached from the ME tab: the trader list, the
 * account-opening list and the default-trader choice. fromMeTab logs ZHANG in through
 * MaiboAPI.opLogin, builds MainActivity, switches to the ME tab, taps a row and hands back the
 * page that row starts, built by next(). loaded waits until the page's adapter has filled from the
 * server. webUrl reads the address a web page last loaded. The server is started once for the
 * whole class, so the tests share its state, including the default trader that
 * chooseDefaultAccount sets.
 */
package net.galvalin.android.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TabWidget;

import java.util.concurrent.Callable;

import net.galvalin.android.MaiboApp;
import net.galvalin.android.StubServerRule;
import net.galvalin.android.activity.SimpleBackActivity;
import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.activity.MainActivity;
import net.galvalin.android.activity.MainTab;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.User;
import net.galvalin.android.phone.R;
import net.galvalin.android.view.stickylist.StickyListHeadersListView;
import net.galvalin.android.widget.ProgressWebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The broker pages: trading with a broker, opening an account, choosing the default broker. */
@RunWith(RobolectricTestRunner.class)
public class BrokerTest {
	/**
	 * The server's port follows this prefix, and the URL patterns accept any port with \d+.
	 */
	private static final String BASE = "http://127.0.0.1:";

	@BeforeClass
	public static void server() {
		StubServerRule.start();
	}

	/** Starts the activity the app starts next. */
	private static FragmentActivity next() throws Exception {
		// A one-element array lets the anonymous Callable hand the intent back out.
		final Intent[] i = new Intent[1];
		StubServerRule.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return (i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;
			}
		});
		// Built as SimpleBackActivity whatever class the intent names, so next() fits only pages
		// that open in it.
		return Robolectric.buildActivity(SimpleBackActivity.class, i[0]).setup().get();
	}

	/** A seeded user logs in, opens the ME tab and taps the row with this id. */
	private static FragmentActivity fromMeTab(int id) throws Exception {
		StubServerRule.Reply r = new StubServerRule.Reply();
		MaiboAPI.opLogin(0, "", "", "zhang@stub.test", "123456", 0, "", "", "", "", null, null, null, r);
		UserInfoManager.getInstance().login(User.parse(r.await()));
		// Cleared before MainActivity is built, so Main starts with LoginFirstTime false.
		MaiboApp.getInstance().getConfig().putBoolean("LoginFirstTime", false);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((TabWidget) main.findViewById(android.R.id.tabs)).getChildAt(MainTab.ME.getIdx()).performClick();
		// Idles so the ME tab's views exist before the row is looked up by id.
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(id).performClick();
		return next();
	}

	/** Waits until the page's list holds the server's brokers, and returns its adapter. */
	private static ListBaseAdapter loaded(final Object list) throws Exception {
		StubServerRule.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// A count above 0 means the server's list has reached the adapter.
				return adapter(list).getItemCount() > 0;
			}
		});
		return adapter(list);
	}

	private static ListBaseAdapter adapter(Object list) {
		// StickyListHeadersListView is not a ListView, so its adapter is read through its own
		// getter.
		return (ListBaseAdapter) (list instanceof StickyListHeadersListView
				? ((StickyListHeadersListView) list).getAdapter() : ((android.widget.ListView) list).getAdapter());
	}

	private static String webUrl(Activity a) {
		WebView web = ((ProgressWebView) a.findViewById(R.id.webview)).getWebView();
		return shadowOf(web).getLastLoadedUrl();
	}

	@Test
	public void traderListOpensTradePage() throws Exception {
		FragmentActivity a = fromMeTab(R.id.tv_stock_strack);
		StickyListHeadersListView list = (StickyListHeadersListView) a.findViewById(R.id.listView);
		// Three brokers are served; the first row leads to the trade page of id 1.
		assertEquals(3, loaded(list).getItemCount());
		// Clicks go to the wrapped list, the ListView inside the sticky-header view.
		list.getWrappedList().performItemClick(null, 0, 0);
		FragmentActivity web = next();
		assertEquals("安信证券", web.getTitle().toString());
		assertTrue(webUrl(web), webUrl(web).matches(BASE + "\\d+/broker/trade\\?id=1"));
	}

	@Test
	public void openAccountListOpensBrokerPage() throws Exception {
		FragmentActivity a = fromMeTab(R.id.layout_open_account);
		android.widget.ListView list = (android.widget.ListView) a.findViewById(R.id.listView);
		// Two brokers are served here, and row 1 maps to id 2 in the open-account URL.
		assertEquals(2, loaded(list).getItemCount());
		list.performItemClick(null, 1, 1);
		assertTrue(webUrl(next()).matches(BASE + "\\d+/broker/open\\?id=2"));

		// With the broker's app installed, its app starts instead.
		PackageInfo p = new PackageInfo();
		p.packageName = "stub.broker.anxin";
		// Installs the broker's package and a launcher activity for it, so a launch intent for the
		// package resolves.
		shadowOf(a.getPackageManager()).installPackage(p);
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(p.packageName);
		ResolveInfo main = new ResolveInfo();
		main.activityInfo = new ActivityInfo();
		main.activityInfo.packageName = p.packageName;
		main.activityInfo.name = "Main";
		shadowOf(a.getPackageManager()).addResolveInfoForIntent(launch, main);
		// Row 0 now starts that package instead of the web page.
		list.performItemClick(null, 0, 0);
		assertEquals("stub.broker.anxin", shadowOf(a).getNextStartedActivity().getPackage());
	}

	@Test
	public void chooseDefaultAccount() throws Exception {
		FragmentActivity traders = fromMeTab(R.id.tv_stock_strack);
		StickyListHeadersListView list = (StickyListHeadersListView) traders.findViewById(R.id.listView);
		ListBaseAdapter rows = loaded(list);
		shadowOf(traders).clickMenuItem(R.id.detail_menu_ok);
		FragmentActivity choose = next();
		StickyListHeadersListView choices = (StickyListHeadersListView) choose.findViewById(R.id.listView);
		loaded(choices);
		// Picks the second broker on the choosing page, then confirms.
		choices.getWrappedList().performItemClick(null, 1, 1);
		shadowOf(choose).clickMenuItem(R.id.detail_menu_ok);
		assertTrue(choose.isFinishing());
		// The choice is saved by name as the app's default trader.
		assertEquals("星河证券", MaiboApp.getDefaultTrader());
		// getView with a null convertView builds fresh rows, so the marks reflect the new default:
		// row 1 shows its marker and row 0 hides it.
		View row = rows.getView(1, null, list.getWrappedList());
		assertEquals(View.VISIBLE, row.findViewById(R.id.view).getVisibility());
		assertEquals(View.INVISIBLE, rows.getView(0, null, list.getWrappedList()).findViewById(R.id.view).getVisibility());
	}
}
