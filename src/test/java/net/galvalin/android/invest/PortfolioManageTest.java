/*
 * Drives the portfolio management screens under Robolectric against the stub server, and each test
 * first logs in through Invest.login, which registers a fresh user when passed null. Portfolios
 * are either built through the wizard screens for name, allocation and idea, or saved straight
 * through the API with create. create returns the server's id, which later pages and the
 * Invest.info server queries use. Each activity the app starts is taken from StubServerRule.next
 * and built by Invest.open, so started screens must be consumed in the order they are started.
 * Tests check both what the screen shows and what the server holds afterwards.
 */
package net.galvalin.android.invest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import net.galvalin.android.StubServerRule;
import net.galvalin.android.activity.MainActivity;
import net.galvalin.android.activity.SimpleBackActivity;
import net.galvalin.android.activity.investment.InvestmentListActivity;
import net.galvalin.android.activity.investment.InvestmentStockAdjustActivity;
import net.galvalin.android.activity.investment.PortfolioCreateActivity;
import net.galvalin.android.activity.investment.PortfolioCreateIdeaActivity;
import net.galvalin.android.activity.investment.PortfolioStockAllocationActivity;
import net.galvalin.android.activity.portfolio.PortfolioInfoActivity;
import net.galvalin.android.activity.stock.FocusedEditActivity;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.Investment;
import net.galvalin.android.entity.PortfolioInfo;
import net.galvalin.android.entity.SimpleBackPage;
import net.galvalin.android.phone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Creating, adjusting and editing portfolios; my, more, filtered and VIP portfolio pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class PortfolioManageTest {

	/** Saves a portfolio of the logged-in user from "code:shares" holdings; returns its id. */
	private static int create(String name, String... holdings) throws Exception {
		// Builds the stockPortfolios JSON array by hand. For "600000:20000" it appends
		// {"referenceQuantity":20000,"stock":{"stockCode":"600000"}}, and every later holding gets
		// a leading comma. A holding with no colon throws ArrayIndexOutOfBoundsException at
		// split(":")[1].
		StringBuilder stocks = new StringBuilder();
		for (String h : holdings) {
			stocks.append(stocks.length() == 0 ? "" : ",").append("{\"referenceQuantity\":").append(h.split(":")[1])
					.append(",\"stock\":{\"stockCode\":\"").append(h.split(":")[0]).append("\"}}");
		}
		StubServerRule.Reply r = new StubServerRule.Reply();
		// The reply's response field carries the new portfolio id as text. A non-numeric response
		// makes Integer.parseInt throw NumberFormatException, which fails the test.
		MaiboAPI.savePortfolio("{\"portfolioName\":\"" + name + "\",\"portfolioIdea\":\"\",\"stockPortfolios\":[" + stocks + "]}", r);
		return Integer.parseInt(CommonEntity.parse(r.await()).getResponse());
	}

	/**
	 * Opens a SimpleBackPage with a one-entry argument bundle, for pages that read a single
	 * serializable extra such as a type string or a PortfolioInfo.
	 */
	private static SimpleBackActivity page(SimpleBackPage page, String key, java.io.Serializable value) {
		Bundle args = new Bundle();
		args.putSerializable(key, value);
		return StubServerRule.page(page, args);
	}

	@Test
	public void createPortfolioThenFindItUnderMyPortfolios() throws Exception {
		Invest.login(null);
		// The nanoTime remainder adds a suffix from 0 to 999 so that the name is likely new on the
		// server. The test looks for the same name on the my-portfolio page at the end.
		String name = "蓝筹" + System.nanoTime() % 1000;
		PortfolioCreateActivity create = Robolectric.buildActivity(PortfolioCreateActivity.class).setup().get();
		((EditText) create.findViewById(R.id.edit)).setText(name);
		// Next with a valid name starts the allocation screen, which Invest.open checks by class
		// and then builds.
		shadowOf(create).clickMenuItem(R.id.detail_menu_next);
		PortfolioStockAllocationActivity allocate = Invest.open(PortfolioStockAllocationActivity.class);
		allocate.findViewById(R.id.button_add).performClick();
		SimpleBackActivity pick = Invest.open(SimpleBackActivity.class);
		// The picker has to be switched to this tab before the stock rows can be found and tapped.
		StubServerRule.waitText(pick, "贝塔选股").performClick();
		for (String stock : new String[] {"浦发银行", "贵州茅台", "宁德时代"}) {
			Invest.clickRow(pick, stock);
		}
		shadowOf(pick).clickMenuItem(R.id.detail_menu_ok);
		// Waiting for a picked stock to appear on the allocation screen makes sure the pick result
		// has arrived before the allocation mode is chosen.
		StubServerRule.waitText(allocate, "贵州茅台");
		// Opens the allocation choice dialog. The next line picks its entry at position 1 by
		// calling the dialog list's item click directly.
		allocate.findViewById(R.id.rl_allocation).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
		shadowOf(allocate).clickMenuItem(R.id.detail_menu_next);
		PortfolioCreateIdeaActivity idea = Invest.open(PortfolioCreateIdeaActivity.class);
		((EditText) idea.findViewById(R.id.edit)).setText("三只蓝筹平均持有");
		shadowOf(idea).clickMenuItem(R.id.detail_menu_ok);
		// OK on the idea screen saves the portfolio and starts its detail page, which has to list
		// the last picked stock.
		StubServerRule.waitText(Invest.open(PortfolioInfoActivity.class), "宁德时代");
		StubServerRule.waitText(StubServerRule.page(SimpleBackPage.MYPORTFOLIO, null), name);
	}

	/**
	 * Checks that the name sent on is the one validated when Next was pressed, not whatever the
	 * field holds afterwards.
	 */
	@Test
	public void createPortfolioGoesOnWithTheCheckedName() throws Exception {
		Invest.login(null);
		String name = "红利" + System.nanoTime() % 1000;
		PortfolioCreateActivity create = Robolectric.buildActivity(PortfolioCreateActivity.class).setup().get();
		EditText edit = (EditText) create.findViewById(R.id.edit);
		edit.setText(" 红 ");
		shadowOf(create).clickMenuItem(R.id.detail_menu_next);
		// The padded one-character name is refused with the length tip toast.
		assertEquals(create.getString(R.string.tips_text_length), ShadowToast.getTextOfLatestToast());
		edit.setText(name);
		shadowOf(create).clickMenuItem(R.id.detail_menu_next);
		// Editing the field after Next must not change the intent already started: its Model extra
		// keeps the name as it was at the check.
		edit.setText(name + "改");
		Intent next = StubServerRule.next();
		assertEquals(name, ((PortfolioInfo) next.getSerializableExtra("net.galvalin.intent.Model")).getPortfolioName());
	}

	/**
	 * Opens the stock adjust dialog on the allocation screen, then checks that it is still showing
	 * after the activity is recreated, as on rotation.
	 */
	@Test
	public void stockAdjustDialogOutlivesRotation() throws Exception {
		Invest.login(null);
		PortfolioCreateActivity create = Robolectric.buildActivity(PortfolioCreateActivity.class).setup().get();
		((EditText) create.findViewById(R.id.edit)).setText("转屏" + System.nanoTime() % 1000);
		shadowOf(create).clickMenuItem(R.id.detail_menu_next);
		PortfolioStockAllocationActivity allocate = Invest.open(PortfolioStockAllocationActivity.class);
		allocate.findViewById(R.id.button_add).performClick();
		SimpleBackActivity pick = Invest.open(SimpleBackActivity.class);
		StubServerRule.waitText(pick, "贝塔选股").performClick();
		Invest.clickRow(pick, "平安银行");
		shadowOf(pick).clickMenuItem(R.id.detail_menu_ok);
		View row = StubServerRule.waitText(allocate, "平安银行");
		// Climbs from the text view through its parents until it reaches the view that holds the
		// row's adjust icon.
		while (row.findViewById(R.id.iv_stock_adjust) == null) {
			row = (View) row.getParent();
		}
		row.findViewById(R.id.iv_stock_adjust).performClick();
		// Idling before recreate lets the dialog show, and idling after lets the recreated
		// activity restore it.
		Invest.idleFor(0);
		allocate.recreate();
		Invest.idleFor(0);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void adjustHoldingsThenSeeTheNewRecord() throws Exception {
		Invest.login(null);
		int id = create("调仓" + System.nanoTime() % 1000, "600000:20000", "600519:200", "000001:10000", "300750:1000");
		StubServerRule.Reply r = new StubServerRule.Reply();
		MaiboAPI.getInvestmentInfo(String.valueOf(id), r);
		// The adjust screen is built directly with the parsed Investment under the stock extra and
		// Type 1, rather than from a started intent.
		InvestmentStockAdjustActivity adjust = Robolectric.buildActivity(InvestmentStockAdjustActivity.class, new Intent(
				RuntimeEnvironment.getApplication(), InvestmentStockAdjustActivity.class).putExtra("net.galvalin.intent.stock",
				Investment.parse(r.await())).putExtra("net.galvalin.intent.Type", 1)).setup().get();
		View row = StubServerRule.waitText(adjust, "宁德时代");
		// Same climb as in the rotation test, this time up to the row's delete icon.
		while (row.findViewById(R.id.iv_stock_delete) == null) {
			row = (View) row.getParent();
		}
		row.findViewById(R.id.iv_stock_delete).performClick();
		// -1 presses the positive button of the confirmation dialog that the delete tap shows.
		Invest.clickDialog(-1);
		shadowOf(adjust).clickMenuItem(R.id.detail_menu_ok);
		// Consumes the activity started after OK so that no stale intent is left queued. Its
		// content is not checked.
		StubServerRule.next();
		// The records page is given a fresh PortfolioInfo from the server, so it reflects the
		// adjustment just saved: one record, which expands to show the removed stock.
		SimpleBackActivity records = page(SimpleBackPage.PORTFOLIOADJUST, "net.galvalin.intent.Model", Invest.info(id));
		StubServerRule.waitText(records, "共调仓1次");
		((ExpandableListView) records.findViewById(R.id.listView)).expandGroup(0);
		StubServerRule.waitText(records, "宁德时代");
	}

	@Test
	public void editPortfolioIdea() throws Exception {
		Invest.login(null);
		final int id = create("理念" + System.nanoTime() % 1000, "600000:20000", "600519:200", "000001:10000");
		PortfolioInfoActivity info = Robolectric.buildActivity(PortfolioInfoActivity.class, new Intent(
				RuntimeEnvironment.getApplication(), PortfolioInfoActivity.class).putExtra("net.galvalin.intent.ID", id)).setup().get();
		// The edit link starts a SimpleBackActivity with the idea field. OK there must update both
		// the open detail page and the server copy that is checked last.
		StubServerRule.waitText(info, "编辑").performClick();
		SimpleBackActivity edit = Invest.open(SimpleBackActivity.class);
		((EditText) edit.findViewById(R.id.edit)).setText("只买银行和白酒");
		shadowOf(edit).clickMenuItem(R.id.detail_menu_ok);
		StubServerRule.waitText(info, "只买银行和白酒");
		assertEquals("只买银行和白酒", Invest.info(id).getPortfolioIdea());
	}

	@Test
	public void myPortfoliosCreatedAndFollowedThenReorder() throws Exception {
		Invest.login(null);
		String name = "我的" + System.nanoTime() % 1000;
		create(name, "600000:20000", "600519:200", "000001:10000");
		// Follows the seeded portfolios with ids 1 and 2 straight through the API. Each reply is
		// awaited so the follows exist before the page loads.
		for (int id : new int[] {1, 2}) {
			StubServerRule.Reply r = new StubServerRule.Reply();
			MaiboAPI.investmentFollow(id, r);
			r.await();
		}
		SimpleBackActivity mine = StubServerRule.page(SimpleBackPage.MYPORTFOLIO, null);
		StubServerRule.waitText(mine, name);
		((ViewPager) mine.findViewById(R.id.viewPager)).setCurrentItem(1);
		// The page's second tab lists followed portfolios, where a followed one has to appear.
		StubServerRule.waitText(mine, "新能源先锋");
		// STOCK → 精选组合 → edit: 新能源先锋 to the top
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		StubServerRule.waitText(main, "精选组合").performClick();
		StubServerRule.waitText(main, "稳健银行");
		// Drops the activities started so far, so that Invest.open below gets the edit screen that
		// the title tap starts rather than an earlier intent.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		main.findViewById(R.id.tv_actionbar_title).performClick();
		FocusedEditActivity edit = Invest.open(FocusedEditActivity.class);
		// Taps the top control in that portfolio's row to move it first in the edit list, and OK
		// then saves the order.
		StubServerRule.row(StubServerRule.waitText(edit, "新能源先锋")).findViewById(R.id.top).performClick();
		shadowOf(edit).clickMenuItem(R.id.detail_menu_ok);
		StubServerRule.waitUntil(edit::isFinishing);
		// A smaller window y means higher on screen, so this waits until the main screen lists the
		// moved portfolio above the other one.
		StubServerRule.waitUntil(() -> top(main, "新能源先锋") < top(main, "稳健银行"));
	}

	/** Where, in the window, the row that shows text stands (its text's top). */
	private static int top(MainActivity main, String text) {
		// getLocationInWindow fills x and y, and only y at index 1 is returned. If no view shows
		// the text, find returns null and this line throws NullPointerException.
		int[] at = new int[2];
		StubServerRule.find(main.getWindow().getDecorView(), text).getLocationInWindow(at);
		return at[1];
	}

	@Test
	public void morePortfoliosOpenOnTheChosenRanking() throws Exception {
		Invest.login("wang@stub.test");
		// The type "hot" in the args makes the page open on tab index 2. Tapping the 收益排行 tab then
		// moves it to index 1.
		SimpleBackActivity more = page(SimpleBackPage.MOREPORTFOLIO, "net.galvalin.intent.Type", "hot");
		assertEquals(2, ((ViewPager) more.findViewById(R.id.viewPager)).getCurrentItem());
		StubServerRule.waitText(more, "稳健银行");
		StubServerRule.waitText(more, "收益排行").performClick();
		assertEquals(1, ((ViewPager) more.findViewById(R.id.viewPager)).getCurrentItem());
	}

	@Test
	public void filterPortfoliosByTag() throws Exception {
		Invest.login("wang@stub.test");
		SimpleBackActivity filter = StubServerRule.page(SimpleBackPage.INVESTMENTFILTER, null);
		// Picks the 成长 tag row. OK then starts a list that has to show one seeded portfolio and
		// leave out the other.
		Invest.clickRow(filter, "成长");
		shadowOf(filter).clickMenuItem(R.id.detail_menu_ok);
		InvestmentListActivity list = Invest.open(InvestmentListActivity.class);
		StubServerRule.waitText(list, "新能源先锋");
		// find returns null when no view in the tree shows the text.
		assertNull(StubServerRule.find(list.getWindow().getDecorView(), "稳健银行"));
	}

	@Test
	public void vipPortfolioSubscriptionIsRefusedWithoutBrokerOrder() throws Exception {
		Invest.login(null);
		SimpleBackActivity vip = StubServerRule.page(SimpleBackPage.INVESTMENTVIP, null);
		Invest.clickRow(vip, "白马VIP");
		PortfolioInfoActivity info = Invest.open(PortfolioInfoActivity.class);
		// Before subscribing, the page shows the locked notice and no holdings.
		StubServerRule.waitText(info, "订阅后可实时查看调仓");
		assertNull(StubServerRule.find(info.getWindow().getDecorView(), "贵州茅台"));
		StubServerRule.shown(info.getWindow().getDecorView(), R.id.tv_vip_sub).performClick();
		SimpleBackActivity sub = Invest.open(SimpleBackActivity.class);
		((EditText) sub.findViewById(R.id.edit_order_num)).setText("20240607001");
		((EditText) sub.findViewById(R.id.edit_mobile)).setText("13800000009");
		sub.findViewById(R.id.button_confirm).performClick();
		// Waits until any toast has appeared, because the subscription reply arrives
		// asynchronously.
		StubServerRule.waitUntil(new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		assertTrue(ShadowToast.getTextOfLatestToast().contains("无法订阅"));
		// After the refusal, the success layout stays hidden, and on the server portfolio 3's
		// isShow flag stays at 0.
		assertEquals(View.GONE, sub.findViewById(R.id.ll_sub_success).getVisibility());
		assertEquals(0, Invest.info(3).getIsShow());
	}
}
