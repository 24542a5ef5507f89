/*
 * Tests for the ME tab and its message, fans, follows, apps and activities pages, run in
 * Robolectric against the server that StubServerRule.start() brings up before each test.
 * Me.register() leaves the newest user logged in, so the order of register and login calls decides
 * whose session each send call or page uses. Server-side steps go through MaiboAPI with an awaited
 * StubServerRule.Reply. Screen results are polled until the expected text shows. Each screen the
 * app starts is taken from StubServerRule.next() and built by hand with Robolectric.
 */
package net.galvalin.android.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TabWidget;
import android.widget.TextView;

import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import net.galvalin.android.MaiboApp;
import net.galvalin.android.StubServerRule;
import net.galvalin.android.activity.AbsWebViewCommonActivity;
import net.galvalin.android.activity.MainActivity;
import net.galvalin.android.activity.MainTab;
import net.galvalin.android.activity.MessageDialogueActivity;
import net.galvalin.android.activity.MobileRegisterActivity;
import net.galvalin.android.activity.SimpleBackActivity;
import net.galvalin.android.activity.WebViewTitleActivity;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.SimpleBackPage;
import net.galvalin.android.entity.User;
import net.galvalin.android.fragment.WebViewFragment;
import net.galvalin.android.phone.R;
import net.galvalin.android.widget.ProgressWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

	@Before
	public void setUp() {
		// Runs before each test method, and every test relies on it.
		StubServerRule.start();
	}

	/**
	 * Acts as the session user. "follow" follows uid and ignores arg; any other action sends arg
	 * to uid as a private message.
	 */
	private static void send(String action, String uid, String arg) throws Exception {
		StubServerRule.Reply r = new StubServerRule.Reply();
		if (action.equals("follow")) {
			MaiboAPI.updateRelationship(uid, "follow", r);
		} else {
			MaiboAPI.sendMessage(uid, arg, r);
		}
		// The awaited body is the assertion message, so a failure shows the server's answer. It is
		// checked for "code":0.
		assertTrue(r.await(), r.body.contains("\"code\":0"));
	}

	@Test
	public void myPageShowsItsCounters() throws Exception {
		// b is registered first so that a ends up logged in. a follows 10001 and 10002, which
		// gives the follow count of 2; b then follows a, which gives the fan count of 1.
		User b = Me.register();
		User a = Me.register();
		send("follow", "10001", null);
		send("follow", "10002", null);
		Me.login(b);
		send("follow", a.getUid(), null);
		Me.login(a);
		MaiboApp.getInstance().getConfig().putBoolean("LoginFirstTime", false);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((TabWidget) main.findViewById(android.R.id.tabs)).getChildAt(MainTab.ME.getIdx()).performClick();
		// The user's name showing means the page has loaded. The follow count is still polled, and
		// the fan and coin counts are read without waiting once it shows 2.
		StubServerRule.waitText(main, a.getUname());
		Me.waitId(main, R.id.count_follow, "2");
		assertEquals("1", ((TextView) main.findViewById(R.id.count_fans)).getText().toString());
		assertEquals("0", ((TextView) main.findViewById(R.id.tv_count_maibo_coin)).getText().toString());
	}

	/** The badge beside a row of the message centre. */
	private static View badge(SimpleBackActivity p, int row) {
		// Relies on the layout placing the badge as the second child (index 1) of the row's
		// parent.
		return ((ViewGroup) p.findViewById(row).getParent()).getChildAt(1);
	}

	@Test
	public void messageCentreShowsItsUnreadCounts() throws Exception {
		User a = Me.register();
		// The second user stays logged in and sends two messages and one follow to a. The email
		// badge should read 2 and the fans badge 1.
		Me.register();
		send("message", a.getUid(), "在吗");
		send("message", a.getUid(), "看看这只股");
		send("follow", a.getUid(), null);
		Me.login(a);
		SimpleBackActivity p = StubServerRule.page(SimpleBackPage.MESSAGE, null);
		// assertSame checks that the view showing the number is that row's badge and not some
		// other view with the same text.
		assertSame(badge(p, R.id.layout_message_email), StubServerRule.waitText(p, "2"));
		assertSame(badge(p, R.id.layout_message_fans), StubServerRule.waitText(p, "1"));
		assertFalse(badge(p, R.id.layout_message_comment).isShown());
	}

	@Test
	public void fansNotificationsFollowBack() throws Exception {
		User a = Me.register();
		User b = Me.register();
		// b, the session user after registering, follows a. a's follow icon on b's row must then
		// make a follow b on the server.
		send("follow", a.getUid(), null);
		Me.login(a);
		SimpleBackActivity p = StubServerRule.page(SimpleBackPage.FANSNOTIFY, null);
		Me.row(p, b.getUname()).findViewById(R.id.iv_follow).performClick();
		Me.waitFollows(a, b.getUid(), true);
	}

	/** 消息 → 私信 → who: the message page's row for who opens the chat through the page's "android" bridge. */
	private static MessageDialogueActivity chat(User who) throws Exception {
		StubServerRule.page(SimpleBackPage.MESSAGE, null).findViewById(R.id.layout_message_email).performClick();
		// The private message row opens a WebViewTitleActivity, built from the intent it started.
		WebViewTitleActivity mail = Robolectric.buildActivity(WebViewTitleActivity.class, StubServerRule.next()).setup().get();
		// Gets the page HTML with the session cookies. It then passes the link arguments for who's
		// row to the "android" JavaScript interface, as the WebView would when the link is tapped.
		String[] row = Me.link(Me.web("messageOfMe"), who.getUname());
		((AbsWebViewCommonActivity) shadowOf((WebView) mail.findViewById(R.id.webview)).getJavascriptInterface("android"))
				.clickOnAndroid(row[0], row[1], row[2]);
		return Robolectric.buildActivity(MessageDialogueActivity.class, StubServerRule.next()).setup().get();
	}

	/** Types and sends text in the chat, and waits until its bubble is no longer sending. */
	private static void say(MessageDialogueActivity d, String text) throws Exception {
		((EditText) d.findViewById(R.id.edit_dialogue)).setText(text);
		d.findViewById(R.id.button_send).performClick();
		// If the row is not there yet, Me.row waits for it. The view is final so the anonymous
		// Callable can read it.
		final View sending = Me.row(d, text).findViewById(R.id.pb_loading);
		StubServerRule.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !sending.isShown();
			}
		});
	}

	@Test
	public void newPrivateChatWithSomeoneFollowed() throws Exception {
		User b = Me.register();
		User a = Me.register();
		send("follow", b.getUid(), null);
		MessageDialogueActivity d = chat(b);
		// Before any text is typed, the send button must be disabled.
		assertFalse("an untouched empty message can be sent", d.findViewById(R.id.button_send).isEnabled());
		say(d, "你好，想请教一下");
		Me.login(b);
		// After b logs in, b's chat with a must show the message a sent.
		StubServerRule.waitText(chat(a), "你好，想请教一下");
	}

	@Test
	public void privateChatSendReadHistoryDelete() throws Exception {
		User a = Me.register();
		User b = Me.register();
		// b sends to a and then a logs in, so a's chat holds b's message before a replies.
		send("message", a.getUid(), "在吗");
		Me.login(a);
		MessageDialogueActivity d = chat(b);
		StubServerRule.waitText(d, "在吗");
		say(d, "在的");
		// A long press on b's message asks to delete it, and the OK press confirms.
		StubServerRule.waitText(d, "在吗").performLongClick();
		Me.clickOk();
		StubServerRule.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return StubServerRule.find(d.getWindow().getDecorView(), "在吗") == null;
			}
		});
		// The message is gone from a's dialogue on the server, but b's copy still holds both
		// messages. Deletion touches only a's side.
		assertFalse(dialog(a.getUid(), b.getUid()).contains("在吗"));
		Me.login(b);
		String theirs = dialog(b.getUid(), a.getUid());
		assertTrue(theirs, theirs.contains("在吗") && theirs.contains("在的"));
	}

	/** The session user's dialogue with ref, as the server holds it. */
	private static String dialog(String uid, String ref) throws Exception {
		StubServerRule.Reply r = new StubServerRule.Reply();
		MaiboAPI.getMessageDialog(uid, ref, 50, 0, r);
		// Returns the raw reply body, which callers search for message text.
		return r.await();
	}

	@Test
	public void followsAndFansListsFollowAndUnfollow() throws Exception {
		User a = Me.register();
		// a follows 10001 before b registers. b then follows a, so a has both a follow and a fan.
		send("follow", "10001", null);
		User b = Me.register();
		send("follow", a.getUid(), null);
		Me.login(a);
		SimpleBackActivity follows = StubServerRule.page(SimpleBackPage.FOCUSEDUSERLIST, Me.uid(a.getUid()));
		// In the follows list, tapping the follow icon on the 老张说股 row must drop the follow of
		// 10001. In the fans list, the same icon must follow b back.
		Me.row(follows, "老张说股").findViewById(R.id.iv_follow).performClick();
		Me.waitFollows(a, "10001", false);
		SimpleBackActivity fans = StubServerRule.page(SimpleBackPage.FANSUSERLIST, Me.uid(a.getUid()));
		Me.row(fans, b.getUname()).findViewById(R.id.iv_follow).performClick();
		Me.waitFollows(a, b.getUid(), true);
	}

	@Test
	public void bestAppsPage() throws Exception {
		Me.register();
		SimpleBackActivity p = StubServerRule.page(SimpleBackPage.BESTAPP, null);
		// This waits for one seeded row so the list has loaded before the other row is tapped.
		StubServerRule.waitText(p, "财经快讯");
		Me.tapRow(p, "股市记事本");
		// The tap starts a service rather than an activity. Its "url" extra names the apk.
		Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertTrue(download.getStringExtra("url").endsWith("/data/apps/stockpad.apk"));
	}

	@Test
	public void activitiesPage() throws Exception {
		Me.register();
		SimpleBackActivity p = StubServerRule.page(SimpleBackPage.ANNOUNCE, null);
		// The row labelled "-" opens a SimpleBack page of type WEBVIEW with the activity's title
		// in its args.
		Me.tapRow(p, "-");
		Intent page = StubServerRule.next();
		assertEquals(SimpleBackPage.WEBVIEW.getValue(), page.getIntExtra("BUNDLE_KEY_PAGE", -1));
		assertEquals("新手模拟炒股大赛", page.getBundleExtra("BUNDLE_KEY_ARGS").getString("net.galvalin.intent.Title"));
		// the page's sign-up link leads to phone registration through the page's "GPP" bridge
		SimpleBackActivity web = Robolectric.buildActivity(SimpleBackActivity.class, page).setup().get();
		String url = page.getBundleExtra("BUNDLE_KEY_ARGS").getString("net.galvalin.intent.url");
		// The page at the args' url is fetched directly, without cookies. Its 注册 link supplies the
		// three arguments for the "GPP" bridge's callHandler.
		String[] signUp = Me.link(new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next(), "注册");
		((WebViewFragment) shadowOf(((ProgressWebView) web.findViewById(R.id.webview)).getWebView()).getJavascriptInterface("GPP"))
				.callHandler(signUp[0], signUp[1], signUp[2]);
		assertEquals(MobileRegisterActivity.class.getName(), StubServerRule.next().getComponent().getClassName());
	}
}
