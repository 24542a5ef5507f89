/*
 * Robolectric tests of the talk feed and the pages it leads to, run against a stub server that is
 * started before each test. Seeded users post or follow through the API, and the reader logs in as
 * Talk.WANG. The test then drives MainActivity's talk tab, a SimpleBackActivity page, or the
 * activity built from the next started intent, and waits for server text to show. The helpers
 * relate, hostPublishes and homeOf end logged in as Talk.WANG, so the steps after them run as that
 * user.
 */
package net.galvalin.android.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.Callable;

import net.galvalin.android.StubServerRule;
import net.galvalin.android.activity.HomePageActivity;
import net.galvalin.android.activity.ImagePagerActivity;
import net.galvalin.android.activity.LiveRoomV2Activity;
import net.galvalin.android.activity.MainActivity;
import net.galvalin.android.activity.MainTab;
import net.galvalin.android.activity.SimpleBackActivity;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.NotifyService;
import net.galvalin.android.entity.SimpleBackPage;
import net.galvalin.android.phone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.MeState;
import stubserver.TalkState;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {

	@Before
	public void setUp() {
		StubServerRule.start();
	}

	@Test
	public void readTheFeedRefreshItAndLoadMore() throws Exception {
		String tag = " " + System.nanoTime();
		for (int i = 0; i < 11; i++) {
			// Eleven tagged posts: the newest, numbered 10, is awaited first, and number 0 is
			// reached only after more are loaded.
			Talk.post(Talk.LI, "早盘笔记" + i + tag);
		}
		Talk.login(Talk.WANG);
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabWidget tabs = (TabWidget) main.findViewById(android.R.id.tabs);
		// Clicking the tab indicator at TALK's index switches MainActivity to the talk tab.
		tabs.getChildAt(MainTab.TALK.getIdx()).performClick();
		StubServerRule.waitText(main, "早盘笔记10" + tag);

		Fragment talk = main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.main_tab_talk));
		// The feed's ListView is inside the first child fragment of the talk tab's fragment, which
		// is found by the tab's tag string.
		final ListView list = (ListView) talk.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.listView);
		// The list holds 12 rows after the first load, and the load-more wait below must exceed
		// this count.
		assertEquals(12, list.getCount());

		// A post by another author, followed by a new login as the reader and a click on the tab,
		// must bring the new note into the same list.
		Talk.post(Talk.ZHANG, "午盘点评" + tag);
		Talk.login(Talk.WANG);
		tabs.getChildAt(MainTab.TALK.getIdx()).performClick();
		Talk.scrollTo(main, list, "午盘点评" + tag);

		// Scrolling to the end loads the next page, which holds the oldest notes.
		Talk.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				list.setSelection(list.getCount() - 1);
				// Each poll selects the last row again, since the count can grow between polls;
				// more than 12 rows means a further page was appended.
				return list.getCount() > 12;
			}
		});
		Talk.scrollTo(main, list, "早盘笔记0" + tag);
	}

	/** WANG follows or unfollows uid (flag "follow" or "unfollow"), a setup step. */
	private static void relate(String uid, String flag) throws Exception {
		Talk.login(Talk.WANG);
		StubServerRule.Reply r = new StubServerRule.Reply();
		MaiboAPI.updateRelationship(uid, flag, r);
		// Awaiting the reply ensures the relationship is in place on the server before the test
		// continues.
		r.await();
	}

	/** ZHANG, a host, publishes text on the app's publish page; WANG is logged in again. */
	private static void hostPublishes(String text) throws Exception {
		Talk.login(Talk.ZHANG);
		// The text is published through the app's own publish page rather than a direct API call.
		Talk.send(StubServerRule.page(SimpleBackPage.WEIBOPUB, null), text);
		Talk.login(Talk.WANG);
	}

	@Test
	public void theTalkBadgeCountsAFollowedHostsWeibosUntilTheFeedIsRead() throws Exception {
		// The reader follows 10001 first, so that user's new weibos count toward the talk badge.
		relate("10001", "follow");
		String tag = " " + System.nanoTime();
		hostPublishes("尾盘拉升" + tag);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Creating NotifyService schedules an alarm; its PendingIntent is taken from the
		// AlarmManager shadow and fired by hand to run a poll.
		Robolectric.buildService(NotifyService.class).create();
		final PendingIntent poll = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm().operation;
		TabWidget tabs = (TabWidget) main.findViewById(android.R.id.tabs);
		// The badge is the second child of the container view in the TALK tab indicator.
		final TextView badge = (TextView) ((ViewGroup) tabs.getChildAt(MainTab.TALK.getIdx()).findViewById(R.id.container)).getChildAt(1);
		Callable<Boolean> shown = new Callable<Boolean>() {
			public Boolean call() {
				return badge.isShown();
			}
		};
		// Sending the PendingIntent runs the poll at once, without waiting for the alarm time.
		poll.send();
		Talk.waitFor(shown);

		// Reading the feed hides the badge; the host's next weibo is then the only new one.
		tabs.getChildAt(MainTab.TALK.getIdx()).performClick();
		StubServerRule.waitText(main, "尾盘拉升" + tag);
		// Opening the talk tab and showing the host's weibo must hide the badge.
		assertFalse(badge.isShown());
		hostPublishes("收盘回落" + tag);
		poll.send();
		Talk.waitFor(shown);
		// After the feed was read, only the one later weibo is counted, so the badge shows 1.
		assertEquals("1", badge.getText().toString());
	}

	@Test
	public void aTopicsPage() throws Exception {
		String text = "两市成交回暖 #今日热点# " + System.nanoTime();
		Talk.post(Talk.LI, text);
		Talk.login(Talk.WANG);
		Bundle args = new Bundle();
		// The topic's name is passed as the code extra, without the # marks that wrap it in the
		// post text.
		args.putString("net.galvalin.intent.code", "今日热点");
		SimpleBackActivity a = StubServerRule.page(SimpleBackPage.WEIBOTOPIC, args);
		Talk.scrollTo(a, (ListView) a.findViewById(R.id.listView), text);
		// Waiting for this text checks that the topic's weibo-count line is shown.
		StubServerRule.waitText(a, "条微博");
		shadowOf(a).clickMenuItem(R.id.menu_edit);
		SimpleBackActivity pub = Talk.open(SimpleBackActivity.class);
		// The edit menu opens the publish page with the topic prefilled between # marks and
		// followed by a space.
		assertEquals("#今日热点# ", ((EditText) pub.findViewById(R.id.et_content)).getText().toString());
	}

	@Test
	public void viewAWeibosPictures() throws Exception {
		File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "chart.png");
		FileOutputStream out = new FileOutputStream(png);
		// Flag 0 is Base64.DEFAULT; the decoded bytes become chart.png, the file that postWeibo
		// attaches.
		out.write(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", 0));
		out.close();
		Talk.login(Talk.LI);
		String text = "今日走势图 " + System.nanoTime();
		StubServerRule.Reply r = new StubServerRule.Reply();
		MaiboAPI.postWeibo(text, false, png, r);
		r.await();
		Talk.login(Talk.WANG);
		SimpleBackActivity a = StubServerRule.page(SimpleBackPage.WEIBOCOMMENTLIST, Talk.weiboArgs(TalkState.weibo(text)));
		StubServerRule.waitText(a, text);
		StubServerRule.shown(a.getWindow().getDecorView(), R.id.iv_original_content).performClick();
		ImagePagerActivity pictures = Talk.open(ImagePagerActivity.class);
		// The picture pager gets the image list as a string-array extra, and its first entry must
		// keep the .png suffix.
		assertTrue(pictures.getIntent().getStringArrayExtra("net.galvalin.intent.list")[0].endsWith(".png"));
		// With one picture, the title shows position over count as "1/1".
		assertEquals("1/1", pictures.getTitle().toString());
	}

	/** The author's home page, opened from their avatar on a weibo, as WANG. */
	private static HomePageActivity homeOf(Map<String, Object> w) throws Exception {
		Talk.login(Talk.WANG);
		SimpleBackActivity a = StubServerRule.page(SimpleBackPage.WEIBOCOMMENTLIST, Talk.weiboArgs(w));
		// Waiting for the start of the content ensures the weibo has loaded before its avatar is
		// clicked.
		StubServerRule.waitText(a, ((String) w.get("content")).substring(0, 4));
		// shown picks the avatar that is on screen; its click starts HomePageActivity.
		StubServerRule.shown(a.getWindow().getDecorView(), R.id.iv_original_userface).performClick();
		return Talk.open(HomePageActivity.class);
	}

	@Test
	public void aHostsLiveRoom() throws Exception {
		String text = "直播：午后量能放大 " + System.nanoTime();
		final HomePageActivity home = homeOf(Talk.post(Talk.ZHANG, text));
		Talk.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The live-room button shows only after the home page has loaded, so the test
				// polls for it before clicking.
				return StubServerRule.shown(home.getWindow().getDecorView(), R.id.btn_live_room) != null;
			}
		});
		StubServerRule.shown(home.getWindow().getDecorView(), R.id.btn_live_room).performClick();
		LiveRoomV2Activity room = Talk.open(LiveRoomV2Activity.class);
		StubServerRule.waitText(room, text);
		Talk.tap(room, "VIP");
		// the locked weibo's link opens the host's live room
		TextView lock = StubServerRule.waitText(room, "需要订阅后才能查看");
		((Spanned) lock.getText()).getSpans(0, lock.length(), URLSpan.class)[0].onClick(lock);
		// The link's intent is the next one started; the package manager resolves it to check
		// which activity receives it.
		Intent link = Talk.next();
		ActivityInfo to = room.getPackageManager().resolveActivity(link, 0).activityInfo;
		// from Android 14 an implicit intent reaches only an exported activity
		assertTrue(LiveRoomV2Activity.class.getName().equals(to.name) && to.exported);
		// Building the room from the link's intent must show the same post, so the intent carries
		// enough to find this host's room.
		StubServerRule.waitText(Robolectric.buildActivity(LiveRoomV2Activity.class, link).setup().get(), text);
		Talk.tap(room, "观点");
		StubServerRule.waitText(room, "白酒龙头的长期价值");
	}

	@Test
	public void aUsersHomePageFollowingFromThere() throws Exception {
		// Unfollowing first makes the page open in the not-followed state, whatever an earlier
		// test left on the server.
		relate("10002", "unfollow");
		// The home page of the author of the seeded weibo found by this text.
		HomePageActivity home = homeOf(TalkState.weibo("宁德时代 300750"));
		StubServerRule.waitText(home, "小李看盘");
		StubServerRule.waitText(home, "简介：短线为主");
		Talk.tap(home, home.getString(R.string.follow));
		Talk.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return MeState.follows("10003", "10002");
			}
		});
		// The button's text becomes the followed string once the server holds the follow.
		StubServerRule.waitText(home, home.getString(R.string.followed));
	}

	@Test
	public void followingSomeoneFollowedMeanwhileShowsTheFollow() throws Exception {
		relate("10002", "unfollow");
		HomePageActivity home = homeOf(TalkState.weibo("宁德时代 300750"));
		StubServerRule.waitText(home, "简介：短线为主");
		// followed from elsewhere while the page is open, so the server refuses a second follow
		relate("10002", "follow");
		Talk.tap(home, home.getString(R.string.follow));
		// The server already holds the follow, and the page must still end in the followed state.
		StubServerRule.waitText(home, home.getString(R.string.followed));
	}
}
