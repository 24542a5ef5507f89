package net.galvalin.android.me;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.net.URL;
import java.net.URLConnection;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cz.msebera.android.httpclient.cookie.Cookie;

import net.galvalin.android.MaiboApp;

import net.galvalin.android.StubServerRule;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.User;

import org.junit.Assert;
import org.robolectric.shadows.ShadowDialog;

import stubserver.MeState;

/** Shared steps of the ME tests: users, pages, waiting for what the screen shows. */
final class Me {
	private static int count;

	private Me() {
	}

	/** A new user, logged in (the session of the app's client is theirs). */
	static User register() throws Exception {
		String name = "股友" + System.nanoTime() % 1000000 + count++;
		StubServerRule.Reply r = new StubServerRule.Reply();
		MaiboAPI.register(name, name + "@me.test", "secret1", r);
		return login(User.parse(r.await()));
	}

	static User login(User user) throws Exception {
		StubServerRule.Reply r = new StubServerRule.Reply();
		String password = user.getEmail().endsWith("@me.test") ? "secret1" : "123456";
		MaiboAPI.opLogin(0, "", "", user.getEmail(), password, 0, "", "", "", "", null, null, null, r);
		User u = User.parse(r.await());
		UserInfoManager.getInstance().login(u);
		return u;
	}

	static User seeded(String email) throws Exception {
		User u = new User();
		u.setEmail(email);
		return login(u);
	}

	static Bundle uid(String uid) {
		Bundle b = new Bundle();
		b.putString("net.galvalin.intent.ref_uid", uid);
		return b;
	}

	/** A web page of the stand-in server as the app's WebViews get it (with the session cookies). */
	static String web(String act) throws Exception {
		URLConnection c = new URL(MaiboAPI.buildWebUrl("/index.php?app=csi&mod=Html&act=" + act)).openConnection();
		StringBuilder cookies = new StringBuilder();
		for (Cookie k : MaiboApp.getInstance().getCookieStore().getCookies()) {
			cookies.append(k.getName()).append('=').append(k.getValue()).append("; ");
		}
		c.setRequestProperty("Cookie", cookies.toString());
		return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
	}

	/** The arguments of the bridge call (javascript:bridge.method('a','b',...)) that the page's link labelled label makes. */
	static String[] link(String html, String label) {
		Matcher m = Pattern.compile("javascript:\\w+\\.\\w+\\('([^)]*)'\\)\">" + Pattern.quote(label) + "</a>").matcher(html);
		Assert.assertTrue(label, m.find());
		return m.group(1).replace("&quot;", "\"").split("','", -1);
	}

	/** Presses OK in the dialog the screen showed last. */
	static void clickOk() {
		Dialog d = ShadowDialog.getLatestDialog();
		(d instanceof AlertDialog ? ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)
				: ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The list row that shows text. */
	static View row(Activity a, String text) throws Exception {
		return StubServerRule.row(StubServerRule.waitText(a, text));
	}

	/** Taps the row that shows text, as a list item. */
	static void tapRow(Activity a, String text) throws Exception {
		View row = row(a, text);
		ListView list = (ListView) row.getParent();
		list.performItemClick(row, list.getPositionForView(row), 0);
	}

	/** Waits until the TextView id under the activity shows exactly text. */
	static void waitId(final Activity a, final int id, final String text) throws Exception {
		StubServerRule.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(((TextView) a.findViewById(id)).getText().toString());
			}
		});
	}

	/** Waits until the server state has (or has not) uid following other. */
	static void waitFollows(final User u, final String other, final boolean follows) throws Exception {
		StubServerRule.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return MeState.follows(u.getUid(), other) == follows;
			}
		});
	}
}
