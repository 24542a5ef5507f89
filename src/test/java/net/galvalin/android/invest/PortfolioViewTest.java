/*
 * Exercises the INVEST tab and a single portfolio's pages under Robolectric against the stub
 * server. A test reaches a portfolio in one of two ways: by tapping a row on the tab, after which
 * Invest.open builds the started detail activity, or by building PortfolioInfoActivity directly
 * from an id through detail. The helper shown reads the PortfolioInfo held by the detail list's
 * adapter, so assertions see the data the screen renders. Invest.info reads the server's copy for
 * comparison.
 */
package net.galvalin.android.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TabWidget;

import java.util.concurrent.Callable;

import net.galvalin.android.StubServerRule;
import net.galvalin.android.activity.MainActivity;
import net.galvalin.android.activity.MainTab;
import net.galvalin.android.activity.SimpleBackActivity;
import net.galvalin.android.activity.investment.PortfolioSearchActivity;
import net.galvalin.android.activity.portfolio.PortfolioCompareActivity;
import net.galvalin.android.activity.portfolio.PortfolioInfoActivity;
import net.galvalin.android.activity.portfolio.adapter.PortfolioInfoAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.PortfolioInfo;
import net.galvalin.android.entity.SimpleBackPage;
import net.galvalin.android.phone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The INVEST tab and one portfolio: home, detail, follow, compare and search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class PortfolioViewTest {

	/**
	 * Builds the main activity and taps the tab at MainTab.INVEST's index in the TabWidget.
	 */
	private static MainActivity investTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((TabWidget) main.findViewById(android.R.id.tabs)).getChildAt(MainTab.INVEST.getIdx()).performClick();
		return main;
	}

	private static PortfolioInfoActivity detail(int id) {
		return Robolectric.buildActivity(PortfolioInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				PortfolioInfoActivity.class).putExtra("net.galvalin.intent.ID", id)).setup().get();
	}

	/**
	 * Returns the PortfolioInfo that the detail list's adapter holds, which is what the page
	 * currently shows.
	 */
	private static PortfolioInfo shown(Activity a) {
		return ((PortfolioInfoAdapter) ((ListView) a.findViewById(R.id.listView)).getAdapter()).getPortfolioInfo();
	}

	@Test
	public void portfolioHomeShowsRecommendedListAndPlates() throws Exception {
		Invest.login("wang@stub.test");
		MainActivity main = investTab();
		StubServerRule.waitText(main, "新能源先锋");
		Invest.clickRow(main, "人气组合");
		// The row starts a SimpleBackActivity. Its page value and its args bundle must select the
		// more-portfolios page on the hot ranking.
		Intent more = StubServerRule.next();
		assertEquals(SimpleBackPage.MOREPORTFOLIO.getValue(), more.getIntExtra("BUNDLE_KEY_PAGE", 0));
		assertEquals("hot", more.getBundleExtra("BUNDLE_KEY_ARGS").getString("net.galvalin.intent.Type"));
	}

	@Test
	public void openPortfolioShowsDetailChartHoldingsAndAdjustRecords() throws Exception {
		Invest.login("wang@stub.test");
		MainActivity main = investTab();
		Invest.clickRow(main, "稳健银行");
		PortfolioInfoActivity info = Invest.open(PortfolioInfoActivity.class);
		StubServerRule.waitText(info, "浦发银行");
		// The trend shown for this seeded portfolio has five values, and a chart line can be built
		// from it.
		assertEquals(5, shown(info).getPortfolioTrend().getValues().length);
		assertNotNull(shown(info).generateDataLine());
		// The records link opens a page with one adjustment record, which is expanded to show its
		// stock.
		StubServerRule.waitText(info, "调仓记录").performClick();
		SimpleBackActivity records = Invest.open(SimpleBackActivity.class);
		StubServerRule.waitText(records, "共调仓1次");
		((ExpandableListView) records.findViewById(R.id.listView)).expandGroup(0);
		StubServerRule.waitText(records, "贵州茅台");
	}

	@Test
	public void portfolioPageListsTheWeibosNamingIt() throws Exception {
		Invest.login(null);
		// The nanoTime suffix makes the post text unique, so only this post can match it. The text
		// names the portfolio, so its page should list the post.
		String text = "稳健银行今天又调仓了 " + System.nanoTime();
		StubServerRule.Reply r = new StubServerRule.Reply();
		MaiboAPI.postWeibo(text, false, null, r);
		r.await();
		Invest.clickRow(investTab(), "稳健银行");
		StubServerRule.waitText(Invest.open(PortfolioInfoActivity.class), text);
	}

	@Test
	public void followThenUnfollowPortfolio() throws Exception {
		Invest.login(null);
		final PortfolioInfoActivity info = detail(1);
		StubServerRule.waitText(info, "浦发银行");
		// Popularity is read before following so that later checks can compare against it: one
		// more after follow, and back to the start after unfollow.
		final int followers = shown(info).getTotalPopularity();
		shadowOf(info).clickMenuItem(R.id.detail_menu_follow);
		// Following is asynchronous, so this polls the adapter's followed flag until it reads 1.
		StubServerRule.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shown(info).getFollowed() == 1;
			}
		});
		assertEquals(followers + 1, shown(info).getTotalPopularity());
		assertEquals(1, Invest.info(1).getFollowed());
		shadowOf(info).clickMenuItem(R.id.detail_menu_follow);
		StubServerRule.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shown(info).getFollowed() == 0;
			}
		});
		assertEquals(followers, Invest.info(1).getTotalPopularity());
	}

	@Test
	public void comparePortfolioWithIndex() throws Exception {
		Invest.login("wang@stub.test");
		final PortfolioInfoActivity info = detail(2);
		StubServerRule.waitText(info, "宁德时代");
		StubServerRule.waitText(info, "对比").performClick();
		PortfolioCompareActivity compare = Invest.open(PortfolioCompareActivity.class);
		// Each pair holds the search query and the row text to pick: first an index, then a stock.
		for (String[] added : new String[][] {{"创业板", "创业板指"}, {"平安", "平安银行"}}) {
			compare.findViewById(R.id.button_add).performClick();
			// The add button starts the search screen. The same intent later serves as the request
			// when its result is passed back.
			Intent searchIntent = StubServerRule.next();
			Activity search = Robolectric.buildActivity(net.galvalin.android.activity.portfolio.PortfolioSearchActivity.class,
					searchIntent).setup().get();
			((SearchView) ((Toolbar) ((net.galvalin.android.activity.MaiBoActivity) search).getToolbar()).getMenu()
					.findItem(R.id.detail_menu_search).getActionView()).setQuery(added[0], false);
			// Advances the main looper clock by one second so that search work the query posted
			// with a delay runs before the rows are looked for.
			Invest.idleFor(1000);
			Invest.clickRow(search, added[1]);
			StubServerRule.waitUntil(new Callable<Boolean>() {
				public Boolean call() {
					// Polls until the tapped row has set a result on the search activity.
					return shadowOf(search).getResultIntent() != null;
				}
			});
			// Hands the search screen's result to the compare screen as the answer to the original
			// request intent.
			shadowOf(compare).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
		}
		StubServerRule.waitText(compare, "创业板指");
		StubServerRule.waitText(compare, "平安银行(SZ000001)");
		// Finishing the compare screen pushes the picks to the still-open detail page. Its first
		// other trend and the chart's second data set must both carry the index name.
		shadowOf(compare).clickMenuItem(R.id.detail_menu_finish);
		Invest.idleFor(0);
		assertEquals("创业板指", shown(info).getOtherTrends().get(0).getName());
		assertEquals("创业板指", shown(info).generateDataLine().getDataSets().get(1).getLabel());
	}

	@Test
	public void searchPortfoliosFromInvestTab() throws Exception {
		Invest.login("wang@stub.test");
		MainActivity main = investTab();
		shadowOf(main).clickMenuItem(R.id.detail_menu_search);
		PortfolioSearchActivity search = Invest.open(PortfolioSearchActivity.class);
		((EditText) search.findViewById(R.id.edit_search)).setText("新能源");
		// Typing filters the results. The tapped row must start the detail page for id 2, and the
		// other seeded portfolio must not be shown.
		Invest.clickRow(search, "新能源先锋");
		Intent detail = StubServerRule.next();
		assertEquals(PortfolioInfoActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(2, detail.getIntExtra("net.galvalin.intent.ID", 0));
		assertTrue(StubServerRule.find(search.getWindow().getDecorView(), "稳健银行") == null);
	}
}
