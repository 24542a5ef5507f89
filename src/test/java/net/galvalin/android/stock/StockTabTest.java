/*
 * Robolectric tests of the app's stock tab, run against a stub server. Each test logs in through
 * Stocks.login, builds MainActivity with Stocks.stockTab, and waits for text from the server to
 * appear. Pages the app starts are followed with Stocks.open or Stocks.next, which read the next
 * started intent. Follow edits are checked in server state through Stocks.followed rather than on
 * screen.
 */
package net.galvalin.android.stock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

import net.galvalin.android.StubServerRule;
import net.galvalin.android.activity.MainActivity;
import net.galvalin.android.activity.SimpleBackActivity;
import net.galvalin.android.activity.moodindex.MoodIndexDetailActivity;
import net.galvalin.android.activity.stock.FocusedEditActivity;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.User;
import net.galvalin.android.phone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The h2000dp qualifier makes the screen 2000dp tall, so lists lay out more rows before waitText
 * searches them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class StockTabTest {

	@Test
	public void myStocksWithTheirQuotes() throws Exception {
		// Logs in a seeded account by email; because the email is given, no new user is
		// registered.
		Stocks.login("wang@stub.test", null);
		MainActivity main = Stocks.stockTab();
		TextView name = StubServerRule.waitText(main, "贵州茅台");
		// The price is read from the row that holds the stock name, so a matching price elsewhere
		// on screen cannot satisfy the assert.
		assertEquals("1632.80", ((TextView) StubServerRule.row(name).findViewById(R.id.tv_price)).getText().toString());
		StubServerRule.waitText(main, "平安银行");
		StubServerRule.waitText(main, "上证指数");
	}

	@Test
	public void unfollowAndReorderInEditPage() throws Exception {
		// With email null, Stocks.login registers a new user whose email is made unique with
		// System.nanoTime, so the follows added below stay off the seeded account.
		User u = Stocks.login(null, "编辑");
		for (String code : new String[] {"600000", "600519", "300750"}) {
			StubServerRule.Reply r = new StubServerRule.Reply();
			// Each follow is awaited before the next is sent, so the requests reach the server in
			// this order.
			MaiboAPI.addFocusedStock(code, r);
			r.await();
		}
		MainActivity main = Stocks.stockTab();
		StubServerRule.waitText(main, "宁德时代");
		// Tapping the action-bar title starts the follow-edit page, which Stocks.open then builds
		// from the started intent.
		main.findViewById(R.id.tv_actionbar_title).performClick();
		FocusedEditActivity edit = Stocks.open(FocusedEditActivity.class);
		Stocks.clickInRow(edit, "浦发银行", R.id.remove);
		// clickOk presses the positive button of the latest dialog, which confirms the removal.
		Stocks.clickOk();
		// Waits on server state rather than the screen: the removal has gone through once two
		// codes remain.
		Stocks.until(() -> Stocks.followed(u.getUid()).size() == 2);
		// Running the looper another 1000 ms lets delayed work after the removal run before the
		// next row is clicked.
		Stocks.idleFor(1000);
		Stocks.clickInRow(edit, "宁德时代", R.id.top);
		// The new order is sent by the menu's OK, and the test then waits for the page to finish.
		shadowOf(edit).clickMenuItem(R.id.detail_menu_ok);
		Stocks.until(edit::isFinishing);
		// After the first code is removed and the last is moved to the top, 300750 comes before
		// 600519.
		assertEquals(Arrays.asList("300750", "600519"), Stocks.followed(u.getUid()));
	}

	@Test
	public void followedPortfoliosTab() throws Exception {
		Stocks.login(null, "组合");
		StubServerRule.Reply r = new StubServerRule.Reply();
		MaiboAPI.investmentFollow(2, r);
		r.await();
		MainActivity main = Stocks.stockTab();
		StubServerRule.waitText(main, "精选组合").performClick();
		StubServerRule.waitText(main, "新能源先锋");
		main.findViewById(R.id.tv_actionbar_title).performClick();
		StubServerRule.waitText(Stocks.open(FocusedEditActivity.class), "新能源先锋");
	}

	@Test
	public void marketQuotationPage() throws Exception {
		Stocks.login("wang@stub.test", null);
		MainActivity main = Stocks.stockTab();
		shadowOf(main).clickMenuItem(R.id.detail_menu_quotation);
		SimpleBackActivity page = Stocks.open(SimpleBackActivity.class);
		StubServerRule.waitText(page, "涨幅榜");
		Stocks.clickRow(page, "宁德时代");
		// The row click is checked through the stock-code extra of the next started intent,
		// without building that activity.
		assertEquals("300750", Stocks.next().getStringExtra("net.galvalin.intent.stockcode"));
	}

	@Test
	public void moodIndexDetailWithNewsAndExpertWeibos() throws Exception {
		Stocks.login("wang@stub.test", null);
		MainActivity main = Stocks.stockTab();
		((View) StubServerRule.waitText(main, "市场情绪").getParent()).performClick();
		MoodIndexDetailActivity mood = Stocks.open(MoodIndexDetailActivity.class);
		StubServerRule.waitText(mood, "市场情绪");
		// seededDay(5, ...) is the Friday before today; on a Friday it returns the previous week's
		// Friday, seven days back.
		StubServerRule.waitText(mood, Stocks.seededDay(5, "yyyy年MM月dd日"));
		// button1 and button2 each start a list page; each is built from its started intent before
		// the next button is pressed.
		mood.findViewById(R.id.button1).performClick();
		SimpleBackActivity news = Stocks.open(SimpleBackActivity.class);
		StubServerRule.waitText(news, "两市成交额连续三日低于八千亿");
		mood.findViewById(R.id.button2).performClick();
		SimpleBackActivity experts = Stocks.open(SimpleBackActivity.class);
		StubServerRule.waitText(experts, "宁德时代 300750 回踩企稳");
	}
}
