package net.galvalin.android;

import android.os.Looper;

import java.util.concurrent.Callable;

import net.galvalin.android.http.AsyncHttpResponseHandler;

import org.junit.Assert;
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
