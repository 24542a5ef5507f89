package net.galvalin.android.talk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import net.galvalin.android.StubServerRule;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.Comment;
import net.galvalin.android.entity.LongWeibo;
import net.galvalin.android.entity.User;
import net.galvalin.android.phone.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.TalkState;

/** Shared steps of the TALK tests: seeded users, pages, posts, waiting for what the screen shows. */
final class Talk {
	static final String ZHANG = "zhang@stub.test";
	static final String LI = "li@stub.test";
	static final String WANG = "wang@stub.test";

	private Talk() {
	}

	/** Logs a seeded user in (password 123456): the app's session and UserInfoManager are theirs. */
	static User login(String email) throws Exception {
		StubServerRule.Reply r = new StubServerRule.Reply();
		MaiboAPI.opLogin(0, "", "", email, "123456", 0, "", "", "", "", null, null, null, r);
		User u = User.parse(r.await());
		UserInfoManager.getInstance().login(u);
		return u;
	}

	/** email posts text (a setup step); returns the stored weibo. */
	static Map<String, Object> post(String email, String text) throws Exception {
		login(email);
		StubServerRule.Reply r = new StubServerRule.Reply();
		MaiboAPI.postWeibo(text, false, null, r);
		r.await();
		return TalkState.weibo(text);
	}

	static LongWeibo weibo(Map<String, Object> w) throws Exception {
		StubServerRule.Reply r = new StubServerRule.Reply();
		MaiboAPI.getWeiboDetail(((Number) w.get("weibo_id")).intValue(), r);
		return LongWeibo.parse(r.await());
	}

	/** The next activity of class c the app starts (others, such as Main's announcement, are passed over), built and shown. */
	static <T extends Activity> T open(Class<T> c) throws Exception {
		Intent i = next();
		while (!c.getName().equals(i.getComponent().getClassName())) {
			i = next();
		}
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/** Types text on a page with the send item (publish, comment) and presses send; waits until the page closes. */
	static void send(final Activity a, String text) throws Exception {
		((EditText) a.findViewById(R.id.et_content)).setText(text);
		shadowOf(a).clickMenuItem(R.id.detail_menu_pub);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return a.isFinishing();
			}
		});
	}

	/** Clicks the view of the dialog shown last whose text is text. */
	static void clickInDialog(String text) {
		exact(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
		idle();
	}

	/** Clicks the shown view under the activity whose text is text (waiting for it). */
	static void tap(final Activity a, final String text) throws Exception {
		final View[] found = new View[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return (found[0] = exact(a.getWindow().getDecorView(), text)) != null && found[0].isShown();
			}
		});
		found[0].performClick();
		idle();
	}

	/** Picks item index of the list dialog shown last. */
	static void pickInDialog(int index) {
		ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		items.performItemClick(null, index, index);
		idle();
	}

	private static View exact(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View t = exact(((ViewGroup) v).getChildAt(i), text);
			if (t != null) {
				return t;
			}
		}
		return null;
	}

	/** A partial weibo, as a push carries it: the page fetches the rest. */
	static Bundle weiboArgs(Map<String, Object> w) {
		LongWeibo partial = new LongWeibo();
		partial.setWeibId(((Number) w.get("weibo_id")).intValue());
		partial.setUid((String) w.get("uid"));
		Bundle args = new Bundle();
		args.putSerializable("net.galvalin.intent.weibo", partial);
		return args;
	}

	static Intent next() throws Exception {
		final Intent[] found = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return (found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;
			}
		});
		return found[0];
	}

	/** Waits until the list holds a weibo or comment with text, scrolls to it and waits until it shows. */
	static TextView scrollTo(Activity a, final ListView list, final String text) throws Exception {
		final int[] at = {-1};
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (int i = 0; i < list.getCount(); i++) {
					Object item = list.getItemAtPosition(i);
					String s = item instanceof LongWeibo ? ((LongWeibo) item).getContent()
							: item instanceof Comment ? ((Comment) item).getContent() : null;
					if (s != null && s.contains(text)) {
						at[0] = i;
						return true;
					}
				}
				return false;
			}
		});
		list.setSelection(at[0]);
		return StubServerRule.waitText(a, text);
	}

	/** The weibo row (layout_weibo) that shows text. */
	static View row(Activity a, String text) throws Exception {
		View v = StubServerRule.waitText(a, text);
		while (v.getId() != net.galvalin.android.phone.R.id.layout_weibo) {
			v = (View) v.getParent();
		}
		return v;
	}

	/** Runs the main looper and lets 20 ms pass, so posted layout passes run too. */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	/** Idles until the condition holds (10 s at most). */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(10)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			idle();
		}
	}
}
