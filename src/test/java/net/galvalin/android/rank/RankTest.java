package net.galvalin.android.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;
import java.util.concurrent.Callable;

import net.galvalin.android.StubServerRule;
import net.galvalin.android.activity.MainActivity;
import net.galvalin.android.activity.MainTab;
import net.galvalin.android.activity.rank.LiveHostActiveFragmentV2;
import net.galvalin.android.activity.rank.LiveHostRankActivity;
import net.galvalin.android.activity.rank.ProfitRankActivity;
import net.galvalin.android.activity.rank.ProfitRankFragmentV2;
import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.LiveHost;
import net.galvalin.android.entity.ProfitRank;
import net.galvalin.android.entity.User;
import net.galvalin.android.phone.R;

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
		StubServerRule.start();
		StubServerRule.Reply r = new StubServerRule.Reply();
		MaiboAPI.opLogin(0, "", "", "wang@stub.test", "123456", 0, "", "", "", "", null, null, null, r);
		UserInfoManager.getInstance().login(User.parse(r.await()));
	}

	private static Intent position(Class<?> c, int position) {
		return new Intent(RuntimeEnvironment.getApplication(), c).putExtra("net.galvalin.intent.position", position);
	}

	private static void waitText(final Activity a, final int id, final String text) throws Exception {
		StubServerRule.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((TextView) a.findViewById(id)).getText().toString().contains(text);
			}
		});
	}

	private static ListBaseAdapter loaded(final ListView list) throws Exception {
		StubServerRule.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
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
		Intent next = shadowOf(main).getNextStartedActivity();
		while (!ProfitRankActivity.class.getName().equals(next.getComponent().getClassName())) {
			next = shadowOf(main).getNextStartedActivity();
		}
		assertEquals(1, next.getIntExtra("net.galvalin.intent.position", -1));
	}

	@Test
	public void profitRankingByPeriod() throws Exception {
		FragmentActivity a = Robolectric.buildActivity(ProfitRankActivity.class, position(ProfitRankActivity.class, 1)).setup().get();
		assertEquals("周收益榜", a.getTitle());
		// page 1 is the week list: it asks for catalog 2, not for the page's index
		ProfitRankFragmentV2 week = null;
		List<Fragment> pages = a.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments();
		for (Fragment f : pages) {
			if (f.getArguments().getInt("BUNDLE_KEY_CATALOG") == ProfitRankFragmentV2.PROFIT_WEEK) {
				week = (ProfitRankFragmentV2) f;
			}
		}
		final ProfitRankFragmentV2 list = week;
		StubServerRule.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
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
		follow.await();
		FragmentActivity hot = Robolectric.buildActivity(LiveHostRankActivity.class, position(LiveHostRankActivity.class, 0)).setup().get();
		assertEquals("人气榜", hot.getTitle());
		// popularity counts followers: 小李看盘 has the one just made
		ListBaseAdapter hosts = loaded((ListView) hot.findViewById(R.id.listView));
		for (int i = 0; i < hosts.getItemCount(); i++) {
			LiveHost h = (LiveHost) hosts.getItem(i);
			assertTrue(i == 0 || h.getPopular() <= ((LiveHost) hosts.getItem(i - 1)).getPopular());
			if (h.getUid().equals("10002")) {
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
		ListView list = ((PullToRefreshListView) page.getView().findViewById(R.id.listView)).getRefreshableView();
		assertEquals("老张说股", ((LiveHost) loaded(list).getItem(0)).getUname());
		assertTrue(((LiveHost) rows(list).getItem(0)).getPopular() > ((LiveHost) rows(list).getItem(1)).getPopular());
	}
}
