/*
 * Covers start-up routing and the main tabs under Robolectric against the stub server. It checks
 * the splash screen on first run, for a returning user and for a visitor, then the five tabs and
 * their toolbar items, the message badge poll, a SimpleBack page and leaving with back. Before
 * each test the stub server starts and the secure ANDROID_ID is fixed. Started activities are
 * followed by popping the application's next intent (next) and building it (open). login also
 * clears LoginFirstTime, and main checks the announcement activity that the tabs start.
 */
package net.galvalin.android.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabWidget;
import android.widget.TextView;

import java.util.concurrent.Callable;

import net.galvalin.android.MaiboApp;
import net.galvalin.android.StubServerRule;
import net.galvalin.android.activity.ActiveActivity;
import net.galvalin.android.activity.IndexActivity;
import net.galvalin.android.activity.LoginActivity;
import net.galvalin.android.activity.LongWeiboJsEditActivity;
import net.galvalin.android.activity.MainActivity;
import net.galvalin.android.activity.MainTab;
import net.galvalin.android.activity.SimpleBackActivity;
import net.galvalin.android.activity.SimpleNoTitleActivity;
import net.galvalin.android.activity.SplashActivity;
import net.galvalin.android.activity.investment.PortfolioCreateActivity;
import net.galvalin.android.activity.investment.PortfolioSearchActivity;
import net.galvalin.android.activity.search.SearchActivity;
import net.galvalin.android.activity.stock.fragment.StockQuotationFragment;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.NotifyService;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.SimpleBackPage;
import net.galvalin.android.entity.User;
import net.galvalin.android.fragment.EntryFragment;
import net.galvalin.android.phone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * The application under test, cast to MaiboApp for its config; set anew in setUp.
	 */
	private MaiboApp app;

	@Before
	public void setUp() {
		StubServerRule.start();
		app = (MaiboApp) RuntimeEnvironment.getApplication();
		// A fixed ANDROID_ID makes any id the app derives from it the same in every test.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "start-test-device");
	}

	/** The next activity the app starts (waiting up to 10 s, idling the main looper). */
	private Intent next() throws Exception {
		// A one-element array carries the intent out of the anonymous Callable, which can only
		// capture final locals.
		final Intent[] found = new Intent[1];
		StubServerRule.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Each poll pops at most one intent, and the first non-null one is kept and ends
				// the wait.
				return (found[0] = shadowOf(app).getNextStartedActivity()) != null;
			}
		});
		return found[0];
	}

	@SuppressWarnings("unchecked")
	private <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
		// The unchecked cast trusts that T matches the intent's component; a mismatch only fails
		// where the caller assigns the result.
		Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	private void login(String account) throws Exception {
		StubServerRule.Reply r = new StubServerRule.Reply();
		MaiboAPI.opLogin(0, "", "", account, "123456", 0, "", "", "", "", null, null, null, r);
		UserInfoManager.getInstance().login(User.parse(r.await()));
		// Clearing LoginFirstTime keeps the splash off the first-run page, the page that
		// firstStartShowsFirstRunPageThenLoginEntry reaches by leaving the flag unset.
		app.getConfig().putBoolean("LoginFirstTime", false);
	}

	/** The main tabs; they open the announcement popup once per user. */
	private MainActivity main(Intent intent) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// Popping the announcement intent here leaves the queue clear for whatever a test clicks
		// next.
		assertEquals(ActiveActivity.class.getName(), next().getComponent().getClassName());
		return main;
	}

	private MainActivity main() throws Exception {
		return main(new Intent(app, MainActivity.class));
	}

	private SimpleNoTitleActivity entry() throws ClassNotFoundException {
		// The login entry page in a SimpleNoTitleActivity, opened directly by its page value.
		return open(new Intent(app, SimpleNoTitleActivity.class).putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.LOGINENTRY.getValue()));
	}

	private void clickTab(MainActivity main, MainTab tab) {
		((TabWidget) main.findViewById(android.R.id.tabs)).getChildAt(tab.getIdx()).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void firstStartShowsFirstRunPageThenLoginEntry() throws Exception {
		// With nothing set, the splash starts the first-run page with the Type extra true.
		Robolectric.buildActivity(SplashActivity.class).setup();
		Intent first = next();
		assertEquals(IndexActivity.class.getName(), first.getComponent().getClassName());
		assertTrue(first.getBooleanExtra("net.galvalin.intent.Type", false));
		// The start button leads to the entry page with an EntryFragment in its container.
		open(first).findViewById(R.id.button_start).performClick();
		SimpleNoTitleActivity entry = open(next());
		assertTrue(entry.getSupportFragmentManager().findFragmentById(R.id.container) instanceof EntryFragment);
		assertNotNull(entry.findViewById(R.id.button_now));
	}

	@Test
	public void lookAroundLogsInAsVisitorAndShowsFiveTabs() throws Exception {
		// Only the first-run flag is cleared and nobody is logged in, so the splash starts the
		// entry page.
		app.getConfig().putBoolean("LoginFirstTime", false);
		Robolectric.buildActivity(SplashActivity.class).setup();
		// button_now ends in a visitor session and the main tabs.
		open(next()).findViewById(R.id.button_now).performClick();
		MainActivity main = main(next());
		assertTrue(UserInfoManager.getInstance().isTermUser());
		TabWidget tabs = (TabWidget) main.findViewById(android.R.id.tabs);
		assertEquals(5, tabs.getChildCount());
		// The third tab, index 2, is checked by its tab_titile text.
		assertEquals("组合", ((TextView) tabs.getChildAt(2).findViewById(R.id.tab_titile)).getText().toString());
	}

	@Test
	public void userWhoLoggedInBeforeStartsOnMainTabs() throws Exception {
		login("wang@stub.test");
		Robolectric.buildActivity(SplashActivity.class).setup();
		// A user logged in before goes straight from the splash to MainActivity; only the intent
		// is checked.
		assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void eachTabOpensItsPage() throws Exception {
		login("wang@stub.test");
		MainActivity main = main();
		// Every MainTab is clicked in declaration order. Its fragment is found by the tag built
		// from its resource name and must be of the tab's class and visible.
		for (MainTab tab : MainTab.values()) {
			clickTab(main, tab);
			Fragment f = main.getSupportFragmentManager().findFragmentByTag(main.getString(tab.getResName()));
			assertTrue(tab.name(), tab.getClz().isInstance(f) && f.isVisible());
		}
	}

	@Test
	public void eachToolbarMenuItemOpensItsPage() throws Exception {
		login("wang@stub.test");
		MainActivity main = main();
		// Each row holds a tab, a menu item id and the activity class the item must start while
		// that tab is current.
		Object[][] items = {{MainTab.STOCK, R.id.detail_menu_quotation, SimpleBackActivity.class},
				{MainTab.STOCK, R.id.detail_menu_search, SearchActivity.class},
				{MainTab.INVEST, R.id.detail_menu_add, PortfolioCreateActivity.class},
				{MainTab.INVEST, R.id.detail_menu_search, PortfolioSearchActivity.class},
				{MainTab.RANK, R.id.detail_menu_search, LongWeiboJsEditActivity.class}};
		for (Object[] item : items) {
			clickTab(main, (MainTab) item[0]);
			shadowOf(main).clickMenuItem((Integer) item[1]);
			// The intent the item started is built, and its class is compared by name.
			Activity page = open(shadowOf(main).getNextStartedActivity());
			assertEquals(((Class<?>) item[2]).getName(), page.getClass().getName());
		}
		// a visitor gets the login item on the ME tab
		entry().findViewById(R.id.button_now).performClick();
		MainActivity visitor = main(next());
		clickTab(visitor, MainTab.ME);
		// On the ME tab the visitor's menu has a login item, which leads to LoginActivity.
		shadowOf(visitor).clickMenuItem(R.id.detail_menu_login);
		assertTrue(open(next()) instanceof LoginActivity);
	}

	@Test
	public void badgePollShowsTheServersNewMessageCount() throws Exception {
		login("wang@stub.test");
		final MainActivity main = main();
		// Creating NotifyService schedules an alarm; sending its PendingIntent by hand runs one
		// poll without waiting for the schedule.
		Robolectric.buildService(NotifyService.class).create();
		shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().operation.send();
		StubServerRule.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The wait is on the activity's count, which must reach the two messages the stub
				// server reports.
				return main.getNewMsgCount() == 2;
			}
		});
		// Idling lets the badge update posted to the main thread run before the view is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		TabWidget tabs = (TabWidget) main.findViewById(android.R.id.tabs);
		// The badge is the second child of the fifth tab's container.
		View meBadge = ((ViewGroup) tabs.getChildAt(4).findViewById(R.id.container)).getChildAt(1);
		assertEquals(View.VISIBLE, meBadge.getVisibility());
	}

	@Test
	public void simpleBackPageOpensItsFragmentUnderItsTitle() throws Exception {
		login("wang@stub.test");
		MainActivity main = main();
		// The quotation item starts a SimpleBackActivity; both its title and its container
		// fragment follow the page value in its intent.
		shadowOf(main).clickMenuItem(R.id.detail_menu_quotation);
		SimpleBackActivity page = open(shadowOf(main).getNextStartedActivity());
		assertEquals("行情", page.getTitle().toString());
		assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.container) instanceof StockQuotationFragment);
		// Back on a SimpleBack page finishes it at once.
		page.onBackPressed();
		assertTrue(page.isFinishing());
	}

	@Test
	public void backTwiceLeaves() throws Exception {
		login("wang@stub.test");
		MainActivity main = main();
		// The first back only shows a toast and keeps the activity; a second one right after
		// finishes it.
		main.onBackPressed();
		assertFalse(main.isFinishing());
		assertNotNull(ShadowToast.getLatestToast());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}
}
