package net.galvalin.android;

import com.squareup.picasso.Picasso;

import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

import net.galvalin.android.common.MaiboAPI;

import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.http.AsyncHttpClient;
import net.galvalin.android.util.config.PreferenceConfig;

import org.robolectric.Shadows;

/** Robolectric uses this in place of MaiboApp. It makes a new Application per test in one process,
 * so the process-wide singletons a real start begins without are cleared first. */
public class TestMaiboApp extends MaiboApp {
	@Override
	public void onCreate() {
		clear(Picasso.class, "singleton");
		clear(LocalBroadcastManager.class, "mInstance");
		clear(PreferenceConfig.class, "instance");
		clear(UserInfoManager.class, "instance");
		super.onCreate();
	}

	/**
	 * At the end of a test, replies still on their way belong to it: wait for the request threads of the
	 * app's client, then let the app handle them, so that none lands in the next test's start.
	 */
	@Override
	public void onTerminate() {
		settle();
		super.onTerminate();
	}

	/** Waits for the request threads of the app's client and lets the app handle their replies, until the
	 * app sends no further request. */
	public static void settle() {
		try {
			Field f = MaiboAPI.class.getDeclaredField("client");
			f.setAccessible(true);
			ThreadPoolExecutor pool = (ThreadPoolExecutor) ((AsyncHttpClient) f.get(null)).getThreadPool();
			long end = System.currentTimeMillis() + 5000;
			do {
				while (pool.getActiveCount() > 0 && System.currentTimeMillis() < end) {
					Thread.sleep(10);
				}
				Shadows.shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			} while (pool.getActiveCount() > 0 && System.currentTimeMillis() < end);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static void clear(Class<?> c, String name) {
		try {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
