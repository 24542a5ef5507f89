/*
 * Helpers shared by the account tests. They make unique names and mobile numbers from the
 * nanosecond clock plus a counter, create and log in users through the stub server's account state
 * and MaiboAPI, and build activities from intents. The waiting helpers poll the main looper
 * through StubServerRule.waitUntil until a started activity, a toast or a stored account value
 * appears. The static count is shared by unique and mobile and grows on each call.
 */
package net.galvalin.android.acct;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.Callable;

import net.galvalin.android.StubServerRule;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.User;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.AcctState;

/** Shared steps of the account tests: users, screens, typing, waiting. */
final class Acct {
	private static int count;

	private Acct() {
	}

	/** A unique 3-10 character name, e-mail or 11-digit mobile. */
	static String unique(String prefix) {
		// Microseconds modulo 100000 give up to five digits and count adds more; for example
		// prefix 用户, clock part 4821 and count 3 give 用户48213.
		return prefix + (System.nanoTime() / 1000 % 100000) + count++;
	}

	static String mobile() {
		// Eight zero-padded digits after 139 make 11 digits; count is added before the modulo, so
		// two calls in the same microsecond still differ, for example 12345678 then 12345679.
		return "139" + String.format("%08d", (System.nanoTime() / 1000 + count++) % 100000000);
	}

	/** A new user with password "secret1", logged in like the app does it; returns it. */
	static User newUser() throws Exception {
		String name = unique("用户");
		AcctState.add(name, name + "@acct.test", "", "secret1");
		return login(name + "@acct.test", "secret1");
	}

	static User login(String account, String password) throws Exception {
		StubServerRule.Reply r = new StubServerRule.Reply();
		// The Reply handler keeps the body, and await runs the main looper until onFinish, so
		// parsing starts only after success or failure has been handled.
		MaiboAPI.opLogin(0, "", "", account, password, 0, "", "", "", "", null, null, null, r);
		User u = User.parse(r.await());
		Assert.assertTrue(u.getMessage(), u.isOk());
		UserInfoManager.getInstance().login(u);
		return u;
	}

	static <T extends Activity> T start(Class<T> c) {
		return Robolectric.buildActivity(c).setup().get();
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Intent intent) throws Exception {
		return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
	}

	/** The next activity the app starts; it must be of class c. */
	static Intent next(Class<?> c) throws Exception {
		final Intent[] found = new Intent[1];
		StubServerRule.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;
			}
		});
		// Fails when the app started a different activity first; that intent is taken off the
		// queue either way.
		Assert.assertEquals(c.getName(), found[0].getComponent().getClassName());
		return found[0];
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static View find(Activity a, String text) {
		return find(a.getWindow().getDecorView(), text);
	}

	/** The first shown TextView under v whose text is text, or null. */
	static View find(View v, String text) {
		// Unlike StubServerRule.find, the text must match exactly and EditText views are not
		// skipped.
		if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View t = find(((ViewGroup) v).getChildAt(i), text);
			if (t != null) {
				return t;
			}
		}
		return null;
	}

	static void waitToast(final String text) throws Exception {
		StubServerRule.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	static void waitState(final String uid, final String key, final Object value) throws Exception {
		StubServerRule.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return value.equals(AcctState.get(uid, key));
			}
		});
	}
}
