/*
 * Walks the app's startup path under Robolectric against a local stub server and saves a PNG of
 * each screen it reaches. start boots the server, points the maibo.api property at its port and
 * fixes the device id, then run goes through Splash, first-run, login entry, the main screen, an
 * optional announcement popup and each main tab. next polls for the intent the app last started,
 * open builds that activity, and show idles, draws the window into a bitmap and records it in
 * reached. The reached list is printed and the server stopped even when a step fails.
 */
package net.galvalin.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TabWidget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.activity.MainActivity;
import net.galvalin.android.activity.MainTab;
import net.galvalin.android.activity.SplashActivity;
import net.galvalin.android.phone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/** The start command: the stand-in server, then the app from its Splash on, saving a PNG of each screen under target/screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = 35, application = MaiboApp.class)
public class AppStart {
	private final List<String> reached = new ArrayList<String>();
	private final File dir = new File("target/screens");

	@Test
	public void start() throws Exception {
		StubServer server;
		try {
			// Port 8765 is tried first; if binding it throws, port 0 lets the system pick a free
			// port, which getPort reads back.
			server = StubServer.start(8765);
		} catch (IOException busy) {
			server = StubServer.start(0);
		}
		// The property carries the port actually bound, so requests reach this server whichever
		// port was taken.
		System.setProperty("maibo.api", "http://127.0.0.1:" + server.getPort());
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "appstart-device");
		dir.mkdirs();

		try {
			run();
		} finally {
			System.out.println("Screens reached:");
			for (String s : reached) {
				System.out.println("  " + s);
			}
			server.stop();
		}
	}

	private void run() throws Exception {
		Activity a = show(Robolectric.buildActivity(SplashActivity.class).setup().get(), "splash");
		a = show(open(next()), "first-run");
		a.findViewById(R.id.button_start).performClick();
		a = show(open(next()), "login-entry");
		a.findViewById(R.id.button_now).performClick();
		MainActivity main = (MainActivity) open(next());
		// A null intent means no popup was started within the 10 s window of next, so the
		// announcement screen is skipped.
		Intent popup = next();
		if (popup != null) {
			Activity active = open(popup);
			// The popup shows once its image has come (10 s at most).
			for (long end = System.currentTimeMillis() + 10000; !active.findViewById(R.id.rl_active).isShown() && System.currentTimeMillis() < end; ) {
				idle(20);
			}
			show(active, "announcement");
		}
		for (MainTab tab : MainTab.values()) {
			((TabWidget) main.findViewById(android.R.id.tabs)).getChildAt(tab.getIdx()).performClick();
			idle(1500);
			show(main, "main-" + tab.name().toLowerCase());
		}
	}

	private void idle(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		do {
			// Each 20 ms step advances the main looper's clock and also sleeps in real time, so
			// replies from background request threads can arrive before the next idle.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
	}

	/** The next activity the app starts (10 s at most), or null. */
	private Intent next() throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
			Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (i != null) {
				return i;
			}
			idle(20);
		}
		return null;
	}

	private Activity open(Intent intent) throws ClassNotFoundException {
		@SuppressWarnings("unchecked")
		Class<Activity> c = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	private Activity show(Activity a, String name) throws Exception {
		idle(500);
		View decor = a.getWindow().getDecorView();
		// A window not yet laid out has width or height 0, which createBitmap rejects, so each
		// side is raised to at least 1.
		Bitmap b = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(b));
		// The index is taken before the add below, so the first screen is saved as 01-splash.png
		// and the second as 02-first-run.png.
		File f = new File(dir, String.format("%02d-%s.png", reached.size() + 1, name));
		FileOutputStream out = new FileOutputStream(f);
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		reached.add(a.getClass().getSimpleName() + " (" + name + ") -> " + f.getPath());
		return a;
	}
}
