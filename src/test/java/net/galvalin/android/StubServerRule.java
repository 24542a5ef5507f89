package net.galvalin.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.Callable;

import net.galvalin.android.activity.SimpleBackActivity;
import net.galvalin.android.entity.SimpleBackPage;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.util.ViewUtil;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubserver.StubServer;

/** Starts the stand-in server once on a free port, points MaiboAPI at it, and waits for replies. */
public final class StubServerRule {
	private static StubServer server;

	private StubServerRule() {
	}

	public static synchronized StubServer start() {
		if (server == null) {
			try {
				server = StubServer.start(0);
			} catch (java.io.IOException e) {
				throw new RuntimeException(e);
			}
			System.setProperty("maibo.api", "http://127.0.0.1:" + server.getPort());
		}
		return server;
	}

	/** Runs the main looper until the condition holds (10 s at most). */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			Assert.assertTrue("timed out", System.currentTimeMillis() < end);
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	/** The user allows what a last asked for: the system's permission screen returns, and the app's own handler goes on. Returns what was asked. */
	public static String[] grantAsked(Activity a) {
		Intent ask = Shadows.shadowOf(a).getNextStartedActivity();
		Assert.assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
		String[] asked = ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
		Shadows.shadowOf(a).receiveResult(ask, Activity.RESULT_OK, new Intent()
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
				.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[asked.length]));
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		return asked;
	}

	/** Waits until a shown view under the activity has text containing text (inputs do not count); returns it. */
	public static TextView waitText(Activity a, String text) throws Exception {
		return waitText(a.getWindow().getDecorView(), text);
	}

	/** Waits until a shown view under v has text containing text; returns it. */
	public static TextView waitText(final View v, final String text) throws Exception {
		final TextView[] found = new TextView[1];
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return (found[0] = find(v, text)) != null;
			}
		});
		return found[0];
	}

	public static TextView find(View v, String text) {
		if (v instanceof TextView && !(v instanceof EditText) && v.isShown() && ((TextView) v).getText().toString().contains(text)) {
			return (TextView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			TextView t = find(((ViewGroup) v).getChildAt(i), text);
			if (t != null) {
				return t;
			}
		}
		return null;
	}

	/** A SimpleBackPage opened as the app opens it, built and shown. */
	public static SimpleBackActivity page(SimpleBackPage page, Bundle args) {
		Intent intent = ViewUtil.createSimpleBackIntent(RuntimeEnvironment.getApplication(), page, args);
		return Robolectric.buildActivity(SimpleBackActivity.class, intent).setup().get();
	}

	/** The next activity the app starts. */
	public static Intent next() throws Exception {
		final Intent[] found = new Intent[1];
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return (found[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;
			}
		});
		return found[0];
	}

	/** The list row (child of the list) holding view v. */
	public static View row(View v) {
		while (!(v.getParent() instanceof AbsListView)) {
			v = (View) v.getParent();
		}
		return v;
	}

	/** The first shown view with the id under v (list rows repeat ids, a layout may hold one hidden), or null. */
	public static View shown(View v, int id) {
		if (v.getId() == id && v.isShown()) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = shown(((ViewGroup) v).getChildAt(i), id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** A handler that keeps the reply. */
	public static class Reply extends AsyncHttpResponseHandler {
		public String body;
		public boolean done;

		@Override
		public void onSuccess(String content) {
			body = content;
		}

		@Override
		public void onFailure(Throwable error, String content) {
			body = content;
		}

		@Override
		public void onFinish() {
			done = true;
		}

		public String await() throws Exception {
			waitUntil(new Callable<Boolean>() {
				public Boolean call() {
					return done;
				}
			});
			return body;
		}
	}
}
