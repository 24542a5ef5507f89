/*
 * Tests for VIP weibo subscription, host pricing and subscription logs, run against the server
 * that StubServerRule.start() brings up. MeState.give sets a user's coins on the server, and
 * MeState.lapse ends a user's subscription. subscribeDay opens the locked weibo 3 the way a feed
 * row does, builds the subscription page from the intent it started, and waits for the day price
 * and the given balance. It then presses subscribe and confirms. Tests check the result either on
 * the server, through vipWeibo, price and the fortune centre, or on screen, through the TALK feed,
 * toasts and the activities started.
 */
package net.galvalin.android.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TabWidget;

import java.util.concurrent.Callable;

import net.galvalin.android.StubServerRule;
import net.galvalin.android.activity.ChargeCenterActivity;
import net.galvalin.android.activity.MainActivity;
import net.galvalin.android.activity.MainTab;
import net.galvalin.android.activity.SimpleBackActivity;
import net.galvalin.android.activity.VIPWeiboSubscribeLogByMeActivity;
import net.galvalin.android.activity.VIPWeiboSubscribeLogToMeActivity;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.LongWeibo;
import net.galvalin.android.entity.SimpleBackPage;
import net.galvalin.android.entity.User;
import net.galvalin.android.entity.VIPWeiboPrice;
import net.galvalin.android.fragment.VIPWeiboIndentityPriceDailyFragment;
import net.galvalin.android.fragment.VIPWeiboIndentityPriceMonthFragment;
import net.galvalin.android.fragment.VipWeiboSubDayFragment;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.WeiboUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.MeState;

@RunWith(RobolectricTestRunner.class)
public class VipWeiboTest {

	@Before
	public void setUp() {
		StubServerRule.start();
	}

	/** The page of the tab host in the SimpleBack page, once it is there. */
	private static Fragment tab(final SimpleBackActivity a, final Class<?> c) throws Exception {
		// A one-element array, because the anonymous Callable cannot assign a local variable.
		final Fragment[] found = new Fragment[1];
		StubServerRule.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Scans the child fragments of the fragment in R.id.container. It keeps the last
				// one of class c whose view exists, and stops polling once one is found.
				for (Fragment f : a.getSupportFragmentManager().findFragmentById(R.id.container).getChildFragmentManager().getFragments()) {
					found[0] = c.isInstance(f) && f.getView() != null ? f : found[0];
				}
				return found[0] != null;
			}
		});
		return found[0];
	}

	/** Host 10001's VIP weibo (seeded weibo 3) as the session user gets it. */
	private static LongWeibo vipWeibo() throws Exception {
		StubServerRule.Reply r = new StubServerRule.Reply();
		MaiboAPI.getWeiboDetail(3, r);
		// getWeiboVipShow is 0 while the session user has not subscribed and 1 after a day
		// subscription.
		return LongWeibo.parse(r.await());
	}

	/**
	 * Opens the locked VIP weibo as a weibo row does: the subscription page opens on its day plan; subscribes
	 * once the page shows the user's balance of coins (it shows 0 until the account arrives).
	 */
	private static Fragment subscribeDay(int coins) throws Exception {
		LongWeibo w = vipWeibo();
		assertEquals(0, w.getWeiboVipShow());
		// A bare Activity is enough to start from. Its started intent is then read through
		// StubServerRule.next().
		WeiboUtil.openWeibo(Robolectric.buildActivity(Activity.class).setup().get(), w);
		SimpleBackActivity sub = Robolectric.buildActivity(SimpleBackActivity.class, StubServerRule.next()).setup().get();
		Fragment day = tab(sub, VipWeiboSubDayFragment.class);
		// The day plan costs 10 coins. So a balance of 5 leads to the charge centre, and a balance
		// of 50 leaves 40.
		StubServerRule.waitText(sub, "订阅单日：10");
		StubServerRule.waitText(sub, "账户余额：" + coins + "脉搏币");
		day.getView().findViewById(R.id.btn_sub).performClick();
		Me.clickOk();
		return day;
	}

	private static VIPWeiboPrice price(String uid) throws Exception {
		StubServerRule.Reply r = new StubServerRule.Reply();
		MaiboAPI.queryWeiboPrice(uid, r);
		// The reply wraps the price in a CommonEntity. Only its response part is parsed into a
		// VIPWeiboPrice.
		return VIPWeiboPrice.parse(CommonEntity.parse(r.await()).getResponse());
	}

	@Test
	public void subscribingWithTooFewCoinsLeadsToChargeCentre() throws Exception {
		MeState.give(Me.register().getUid(), 5, 0);
		// 5 coins against a day price of 10 is too few. After OK, the next activity started must
		// be ChargeCenterActivity.
		subscribeDay(5);
		assertEquals(ChargeCenterActivity.class.getName(), StubServerRule.next().getComponent().getClassName());
	}

	/** The session user's TALK feed, built anew, and its row that shows text; the screens it started are passed over. */
	private static View feedRow(String text) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((TabWidget) main.findViewById(android.R.id.tabs)).getChildAt(MainTab.TALK.getIdx()).performClick();
		View v = StubServerRule.waitText(main, text);
		// Climbs from the text's view to its enclosing weibo row, so the text must sit inside an
		// R.id.layout_weibo view.
		while (v.getId() != R.id.layout_weibo) {
			v = (View) v.getParent();
		}
		// Drops the activities started while the feed loaded, so the next next() returns only what
		// the row tap starts.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		return v;
	}

	@Test
	public void aCurrentSubscriberReadsTheHostsVipWeiboAndALapsedOneCannot() throws Exception {
		Me.seeded("zhang@stub.test");
		// nanoTime makes the text unique, so the feed row found is this post's.
		String text = "VIP：尾盘留意白酒 " + System.nanoTime();
		StubServerRule.Reply r = new StubServerRule.Reply();
		MaiboAPI.postWeibo(text, true, null, r);
		r.await();
		User a = Me.register();
		MeState.give(a.getUid(), 50, 0);
		r = new StubServerRule.Reply();
		// a, who has 50 coins, follows 10001 before subscribing.
		MaiboAPI.updateRelationship("10001", "follow", r);
		r.await();
		Fragment day = subscribeDay(50);
		// The subscription page finishing is taken as the sign that the subscription went through.
		StubServerRule.waitUntil(day.getActivity()::isFinishing);
		feedRow(text).performClick();
		// While the subscription is current, tapping the row opens the weibo's comment list page.
		assertEquals(SimpleBackPage.WEIBOCOMMENTLIST.getValue(), StubServerRule.next().getIntExtra("BUNDLE_KEY_PAGE", 0));
		// the subscription's day runs out
		MeState.lapse(a.getUid());
		// Once lapsed, the row shows the locked text. A tap only toasts that the VIP weibo has
		// expired and starts no activity.
		feedRow("需要订阅后才能查看").performClick();
		assertEquals("这条VIP微博已过期", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/** Waits until host 10002's day and month prices are these. */
	private static void waitPrice(final int day, final int month) throws Exception {
		StubServerRule.waitUntil(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				// Reads the server's prices for 10002 on each poll, so the wait ends only once the
				// server holds both.
				VIPWeiboPrice p = price("10002");
				return p.getDayPayAmount() == day && p.getPlansPayAmount() == month;
			}
		});
	}

	@Test
	public void hostSetsVipPrices() throws Exception {
		Me.seeded("li@stub.test");
		SimpleBackActivity p = StubServerRule.page(SimpleBackPage.VIPINDENTIFYPRICE, null);
		Fragment day = tab(p, VIPWeiboIndentityPriceDailyFragment.class);
		((EditText) day.getView().findViewById(R.id.et_indentify)).setText("20");
		day.getView().findViewById(R.id.btn_confirm).performClick();
		// After only the day price is saved, the month price still reads 0. Saving 300 for the
		// month keeps the day's 20.
		waitPrice(20, 0);
		Fragment month = tab(p, VIPWeiboIndentityPriceMonthFragment.class);
		((EditText) month.getView().findViewById(R.id.et_indentify)).setText("300");
		month.getView().findViewById(R.id.btn_confirm).performClick();
		waitPrice(20, 300);
		// Setting each price also turns its switch on.
		assertTrue(price("10002").getDayPaySwitch() == 1 && price("10002").getPlansPaySwitch() == 1);
	}

	@Test
	public void aDayPriceTooLongForANumberGetsTheRangeHint() throws Exception {
		Me.seeded("li@stub.test");
		SimpleBackActivity p = StubServerRule.page(SimpleBackPage.VIPINDENTIFYPRICE, null);
		Fragment day = tab(p, VIPWeiboIndentityPriceDailyFragment.class);
		((EditText) day.getView().findViewById(R.id.et_indentify)).setText("99999999999");
		day.getView().findViewById(R.id.btn_confirm).performClick();
		assertEquals(p.getString(R.string.vip_weibo_identity_price_by_daily), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void subscriptionLogs() throws Exception {
		User a = Me.register();
		MeState.give(a.getUid(), 50, 0);
		final Fragment day = subscribeDay(50);
		StubServerRule.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return day.getActivity().isFinishing();
			}
		});
		// 50 coins minus the day price of 10 leaves the 40 that the fortune centre must show.
		assertEquals(1, vipWeibo().getWeiboVipShow());
		SimpleBackActivity fortune = StubServerRule.page(SimpleBackPage.FORTUNECENTER, null);
		Me.waitId(fortune, R.id.tv_maibo_coin, "40");
		fortune.findViewById(R.id.layout_blog_account).performClick();
		Robolectric.buildActivity(VIPWeiboSubscribeLogByMeActivity.class, StubServerRule.next()).setup();
		Me.seeded("zhang@stub.test");
		StubServerRule.page(SimpleBackPage.FORTUNECENTER, null).findViewById(R.id.layout_blog_account).performClick();
		Robolectric.buildActivity(VIPWeiboSubscribeLogToMeActivity.class, StubServerRule.next()).setup();
	}
}
