package net.galvalin.android.invest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;


import net.galvalin.android.MaiboApp;
import net.galvalin.android.StubServerRule;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.PortfolioInfo;
import net.galvalin.android.entity.User;

import org.robolectric.Robolectric;

/** Shared steps of the INVEST tests: log in, open pages, wait for what the screen shows, ask the server. */
final class Invest {
	private Invest() {
	}

	/** Logs in a seeded user (password 123456), or registers a new one when email is null. */
	static User login(String email) throws Exception {
		StubServerRule.start();
		StubServerRule.Reply r = new StubServerRule.Reply();
		if (email == null) {
			String name = "组合" + System.nanoTime() % 1000000;
			email = name + "@invest.test";
			MaiboAPI.register(name, email, "123456", r);
			r.await();
			r = new StubServerRule.Reply();
		}
		MaiboAPI.opLogin(0, "", "", email, "123456", 0, "", "", "", "", null, null, null, r);
		User u = User.parse(r.await());
		UserInfoManager.getInstance().login(u);
		MaiboApp.getInstance().getConfig().putBoolean("LoginFirstTime", false);
		return u;
	}

	static PortfolioInfo info(int id) throws Exception {
		StubServerRule.Reply r = new StubServerRule.Reply();
		MaiboAPI.getPortfolioInfo(id, r);
		return PortfolioInfo.parse(r.await());
	}

	static <T extends Activity> T open(Class<T> type) throws Exception {
		Intent i = StubServerRule.next();
		if (!type.getName().equals(i.getComponent().getClassName())) {
			throw new AssertionError("started " + i.getComponent().getClassName());
		}
		// The system hands the started activity a parcelled copy: no extra is shared with the starter.
		android.os.Parcel p = android.os.Parcel.obtain();
		i.writeToParcel(p, 0);
		p.setDataPosition(0);
		return Robolectric.buildActivity(type, Intent.CREATOR.createFromParcel(p)).setup().get();
	}

	static void idleFor(long ms) {
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
	}

	/** Taps the list row that shows text: the row's own click listener, else the list's. */
	static void clickRow(Activity a, String text) throws Exception {
		View v = StubServerRule.row(StubServerRule.waitText(a, text));
		android.widget.AbsListView list = (android.widget.AbsListView) v.getParent();
		int position = list.getPositionForView(v);
		if (!v.performClick()) {
			list.performItemClick(v, position, list.getItemIdAtPosition(position));
		}
	}

	/** Presses the button of the dialog shown last (-1 OK). */
	static void clickDialog(int which) {
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		(d instanceof android.support.v7.app.AlertDialog ? ((android.support.v7.app.AlertDialog) d).getButton(which)
				: ((android.app.AlertDialog) d).getButton(which)).performClick();
		idleFor(0);
	}
}
