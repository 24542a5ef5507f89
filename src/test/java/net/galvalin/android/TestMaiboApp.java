package net.galvalin.android;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;

import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.util.config.PreferenceConfig;

/** Robolectric uses this in place of MaiboApp. It makes a new Application per test in one process,
 * so the process-wide singletons a real start begins without are cleared first. */
public class TestMaiboApp extends MaiboApp {
	@Override
	public void onCreate() {
		clear(Picasso.class, "singleton");
		clear(PreferenceConfig.class, "instance");
		clear(UserInfoManager.class, "instance");
		super.onCreate();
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
