package net.galvalin.android.stock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.List;
import java.util.concurrent.Callable;

import net.galvalin.android.MaiboApp;
import net.galvalin.android.StubServerRule;
import net.galvalin.android.activity.MainActivity;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.User;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.MeState;

/** Shared steps of the STOCK tests: log in, open pages, wait for what the screen shows. */
final class Stocks {
	private Stocks() {
	}

	/** Logs in a seeded user (password 123456), or a new one registered under name when email is null. */
	static User login(String email, String name) throws Exception {
		StubServerRule.start();
		StubServerRule.Reply r = new StubServerRule.Reply();
		if (email == null) {
			email = name + System.nanoTime() + "@stock.test";
			MaiboAPI.register(name + System.nanoTime() % 100000, email, "123456", r);
			r.await();
			r = new StubServerRule.Reply();
		}
		MaiboAPI.opLogin(0, "", "", email, "123456", 0, "", "", "", "", null, null, null, r);
		User u = User.parse(r.await());
		UserInfoManager.getInstance().login(u);
		MaiboApp.getInstance().getConfig().putBoolean("LoginFirstTime", false);
		return u;
	}

	/** Day weekday (1 Monday ... 5 Friday) of the seeded week, which the stand-in moves to the latest Friday's week before today, in pattern. */
	static String seededDay(int weekday, String pattern) {
		return java.time.LocalDate.now().with(java.time.temporal.TemporalAdjusters.previous(java.time.DayOfWeek.FRIDAY)).minusDays(5 - weekday)
				.format(java.time.format.DateTimeFormatter.ofPattern(pattern));
	}

	/** The followed stock codes the server holds for uid. */
	@SuppressWarnings("unchecked")
	static List<String> followed(String uid) {
		return (List<String>) MeState.user(uid).get("stocks");
	}

	static MainActivity stockTab() {
		// STOCK is the tab MainActivity opens on
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Opens search from the tab's menu, on page position (0 stocks, 1 users), and types query. */
	static net.galvalin.android.activity.search.SearchActivity search(MainActivity main, int position, String query) throws Exception {
		shadowOf(main).clickMenuItem(net.galvalin.android.phone.R.id.detail_menu_search);
		Intent i = next().putExtra("net.galvalin.intent.position", position);
		net.galvalin.android.activity.search.SearchActivity s = Robolectric.buildActivity(
				net.galvalin.android.activity.search.SearchActivity.class, i).setup().get();
		idleFor(100);
		type(s, query);
		return s;
	}

	static void type(net.galvalin.android.activity.search.SearchActivity s, String query) {
		((android.support.v7.widget.SearchView) ((android.support.v7.widget.Toolbar) s.getToolbar()).getMenu()
				.findItem(net.galvalin.android.phone.R.id.detail_menu_search).getActionView()).setQuery(query, false);
	}

	/** Builds the activity of the next intent the app starts for type (others, like the announcement, are passed over). */
	static <T extends Activity> T open(Class<T> type) throws Exception {
		Intent i = next();
		while (!type.getName().equals(i.getComponent().getClassName())) {
			i = next();
		}
		return Robolectric.buildActivity(type, i).setup().get();
	}

	static Intent next() throws Exception {
		final Intent[] found = new Intent[1];
		until(new Callable<Boolean>() {
			public Boolean call() {
				return (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;
			}
		});
		return found[0];
	}

	/** Runs the main looper, its clock moving on (layout passes, delayed posts), until the condition holds (10 s at most). */
	static void until(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			idleFor(50);
			Thread.sleep(10);
		}
	}

	/** Runs the main looper through ms of app time (delayed posts and polls). */
	static void idleFor(long ms) {
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
	}

	/** Presses OK in the dialog shown last. */
	static void clickOk() {
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		(d instanceof android.support.v7.app.AlertDialog ? ((android.support.v7.app.AlertDialog) d).getButton(-1)
				: ((android.app.AlertDialog) d).getButton(-1)).performClick();
		idleFor(0);
	}

	/** Clicks the row showing text: its own click listener, or else the list's item click. */
	static void clickRow(Activity a, String text) throws Exception {
		View v = StubServerRule.waitText(a, text);
		while (!v.hasOnClickListeners() && !(v.getParent() instanceof android.widget.AbsListView)) {
			v = (View) v.getParent();
		}
		if (v.hasOnClickListeners()) {
			v.performClick();
		} else {
			android.widget.AbsListView list = (android.widget.AbsListView) v.getParent();
			int position = list.getPositionForView(v);
			list.performItemClick(v, position, list.getItemIdAtPosition(position));
		}
	}

	/** Clicks the view id inside the list row that shows text. */
	static void clickInRow(Activity a, String text, int id) throws Exception {
		StubServerRule.row(StubServerRule.waitText(a, text)).findViewById(id).performClick();
	}
}
