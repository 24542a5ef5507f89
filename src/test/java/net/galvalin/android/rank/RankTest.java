package net.galvalin.android.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;
import java.util.concurrent.Callable;

import net.galvalin.android.StubServerRule;
import net.galvalin.android.activity.LiveRoomV2Activity;
import net.galvalin.android.activity.MainActivity;
import net.galvalin.android.activity.MainTab;
import net.galvalin.android.activity.ViewPointDetailActivity;
import net.galvalin.android.activity.rank.LiveHostActiveFragmentV2;
import net.galvalin.android.activity.rank.LiveHostRankActivity;
import net.galvalin.android.activity.rank.PopularLiveHostFragment;
import net.galvalin.android.activity.rank.ProfitRankActivity;
import net.galvalin.android.activity.rank.ProfitRankFragmentV2;
import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.LiveHost;
import net.galvalin.android.entity.ProfitRank;
import net.galvalin.android.entity.User;
import net.galvalin.android.phone.R;
import net.galvalin.android.view.stickylist.StickyListHeadersListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The RANK tab, the profit ranking by period and the host rankings, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RankTest {

	@Before
	public void login() throws Exception {
		// The server starts before login, since the login call goes to it. Every test then runs as
		// this seeded user, whose password is 123456.
		StubServerRule.start();
		StubServerRule.Reply r = new StubServerRule.Reply();
		MaiboAPI.opLogin(0, "", "", "wang@stub.test", "123456", 0, "", "", "", "", null, null, null, r);
		UserInfoManager.getInstance().login(User.parse(r.await()));
	}

	private static Intent position(Class<?> c, int position) {
		// MainActivity takes a tab index here, ProfitRankActivity a period page (1 is the week),
		// and LiveHostRankActivity a ranking (0 popularity, 1 activity).
		return new Intent(RuntimeEnvironment.getApplication(), c).putExtra("net.galvalin.intent.position", position);
	}

	private static void waitText(final Activity a, final int id, final String text) throws Exception {
		StubServerRule.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Matches when the TextView contains the text, unlike Me.waitId, which needs an
				// exact match.
				return ((TextView) a.findViewById(id)).getText().toString().contains(text);
			}
		});
	}

	/** The next activity of class c that the app starts. */
	private static Intent started(Class<?> c) throws Exception {
		Intent next = StubServerRule.next();
		// Intents for other classes are used up here and cannot be read later.
		while (!c.getName().equals(next.getComponent().getClassName())) {
			next = StubServerRule.next();
		}
		return next;
	}

	private static ListBaseAdapter loaded(final ListView list) throws Exception {
		StubServerRule.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The ListView holds a HeaderViewListAdapter around the app's adapter. The wait
				// ends once the adapter is set and has at least one row.
				return list.getAdapter() != null && rows(list).getItemCount() > 0;
			}
		});
		return rows(list);
	}

	private static ListBaseAdapter rows(ListView list) {
		return (ListBaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	@Test
	public void rankTab() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, position(MainActivity.class, MainTab.RANK.getIdx())).setup().get();
		// the best total return of the seeded holdings: 小李看盘's 宁德时代, 190.6 against a cost of 170
		waitText(main, R.id.tv_profit_total, "+12.12%");
		main.findViewById(R.id.layout_profit_week).performClick();
		// The week row opens ProfitRankActivity on page 1.
		assertEquals(1, started(ProfitRankActivity.class).getIntExtra("net.galvalin.intent.position", -1));
	}

	@Test
	public void viewpointReadFromLiveRoom() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, position(MainActivity.class, MainTab.RANK.getIdx())).setup().get();
		main.findViewById(R.id.layout_host_hot).performClick();
		FragmentActivity hot = Robolectric.buildActivity(LiveHostRankActivity.class, started(LiveHostRankActivity.class)).setup().get();
		View page = null;
		// Keeps the view of the last PopularLiveHostFragment among the pager's child fragments.
		for (Fragment f : hot.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
			page = f instanceof PopularLiveHostFragment ? f.getView() : page;
		}
		// a host's row opens on a tap and offers the live room
		View host = StubServerRule.waitText(page, "老张说股");
		// Climbs from the host's name to the row group that takes the click.
		while (host.getId() != R.id.layout_livehost_group) {
			host = (View) host.getParent();
		}
		// The first tap opens the row, and the 进入直播室 entry it offers starts LiveRoomV2Activity.
		host.performClick();
		StubServerRule.waitText(page, "进入直播室").performClick();
		Activity room = Robolectric.buildActivity(LiveRoomV2Activity.class, started(LiveRoomV2Activity.class)).setup().get();
		StubServerRule.waitText(room, "观点").performClick();
		ListView rows = ((StickyListHeadersListView) room.findViewById(R.id.listView)).getWrappedList();
		int row = rows.getPositionForView(StubServerRule.waitText(room, "白酒龙头的长期价值"));
		// getChildAt counts only visible children, so the position is offset by the first visible
		// one. For example, position 5 with position 3 first visible is child 2.
		rows.performItemClick(rows.getChildAt(row - rows.getFirstVisiblePosition()), row, rows.getItemIdAtPosition(row));
		// the free viewpoint's body is shown, no paywall
		Activity reader = Robolectric.buildActivity(ViewPointDetailActivity.class, started(ViewPointDetailActivity.class)).setup().get();
		waitText(reader, R.id.title, "白酒龙头的长期价值");
		assertEquals(View.VISIBLE, reader.findViewById(R.id.webview).getVisibility());
		assertEquals(View.GONE, reader.findViewById(R.id.ll_unsub_view).getVisibility());
	}

	@Test
	public void profitRankingByPeriod() throws Exception {
		FragmentActivity a = Robolectric.buildActivity(ProfitRankActivity.class, position(ProfitRankActivity.class, 1)).setup().get();
		assertEquals("周收益榜", a.getTitle());
		// page 1 is the week list: it asks for catalog 2, not for the page's index
		ProfitRankFragmentV2 week = null;
		// Pages are told apart by their BUNDLE_KEY_CATALOG argument, not by their order in the
		// list.
		List<Fragment> pages = a.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments();
		for (Fragment f : pages) {
			if (f.getArguments().getInt("BUNDLE_KEY_CATALOG") == ProfitRankFragmentV2.PROFIT_WEEK) {
				week = (ProfitRankFragmentV2) f;
			}
		}
		final ProfitRankFragmentV2 list = week;
		StubServerRule.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The week list holds exactly three seeded rows. The first is 王五 at −0.99%.
				return list.getAdapter().getItemCount() == 3;
			}
		});
		ProfitRank first = (ProfitRank) list.getAdapter().getItem(0);
		assertEquals("王五", first.getUname());
		assertEquals("-0.99%", first.getYield());
	}

	@Test
	public void hostRankings() throws Exception {
		StubServerRule.Reply follow = new StubServerRule.Reply();
		MaiboAPI.updateRelationship("10002", "follow", follow);
		// The follow of 10002 must be saved before the ranking loads, so that the row shows it.
		follow.await();
		FragmentActivity hot = Robolectric.buildActivity(LiveHostRankActivity.class, position(LiveHostRankActivity.class, 0)).setup().get();
		assertEquals("人气榜", hot.getTitle());
		// popularity counts followers: 小李看盘 has the one just made
		ListBaseAdapter hosts = loaded((ListView) hot.findViewById(R.id.listView));
		for (int i = 0; i < hosts.getItemCount(); i++) {
			LiveHost h = (LiveHost) hosts.getItem(i);
			// Each host's popularity is no more than the previous row's, so the list is in
			// non-increasing order.
			assertTrue(i == 0 || h.getPopular() <= ((LiveHost) hosts.getItem(i - 1)).getPopular());
			if (h.getUid().equals("10002")) {
				// For 10002, the row must show the session user's follow and at least one fan.
				assertEquals("follow", h.getFollow());
				assertTrue(h.getFans() > 0);
			}
		}

		// the active ranking counts posts: 老张说股 has two viewpoints
		FragmentActivity active = Robolectric.buildActivity(LiveHostRankActivity.class, position(LiveHostRankActivity.class, 1)).setup().get();
		assertEquals("活跃榜", active.getTitle());
		Fragment page = null;
		for (Fragment f : active.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
			page = f instanceof LiveHostActiveFragmentV2 ? f : page;
		}
		// The active list is a PullToRefreshListView. Its refreshable view is the ListView that
		// holds the adapter.
		ListView list = ((PullToRefreshListView) page.getView().findViewById(R.id.listView)).getRefreshableView();
		assertEquals("老张说股", ((LiveHost) loaded(list).getItem(0)).getUname());
		// 老张说股 leads with a popularity strictly above the second host's.
		assertTrue(((LiveHost) rows(list).getItem(0)).getPopular() > ((LiveHost) rows(list).getItem(1)).getPopular());
	}
}
