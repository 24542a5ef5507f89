/*
 * Tests the stock detail activity reached from the STOCK tab list or from search. It covers quote
 * fields, the capital flow pie chart, the time and K-line web charts, the visit counter, following
 * and unfollowing, the discussion, news and host tabs, refresh, empty tabs and writing a weibo
 * about the stock. open and find lead to a StockActivity through the Stocks helpers, and top and
 * text read the screen. Waits go through Stocks.until, and delayed work is run by advancing time
 * with Stocks.idleFor.
 */
package net.galvalin.android.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import net.galvalin.android.activity.MainActivity;
import net.galvalin.android.activity.SimpleBackActivity;
import net.galvalin.android.activity.stock.StockActivity;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.SimpleBackPage;
import net.galvalin.android.entity.User;
import net.galvalin.android.phone.R;
import net.galvalin.android.StubServerRule;
import net.galvalin.android.TestMaiboApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class StockDetailTest {

	/** The STOCK tab of the logged-in user, then the row of the stock named name. */
	private static StockActivity open(String name) throws Exception {
		MainActivity main = Stocks.stockTab();
		Stocks.clickRow(main, name);
		return Stocks.open(StockActivity.class);
	}

	/** Search from the STOCK tab, then the result row named name. */
	private static StockActivity find(String query, String name) throws Exception {
		Stocks.clickRow(Stocks.search(Stocks.stockTab(), 0, query), name);
		return Stocks.open(StockActivity.class);
	}

	/** The top of the list row showing text, or -1 when none is shown. */
	private static int top(StockActivity a, String text) {
		TextView t = StubServerRule.find(a.getWindow().getDecorView(), text);
		// StubServerRule.row gives the row view holding the text, whose top orders rows within the
		// list.
		return t == null ? -1 : StubServerRule.row(t).getTop();
	}

	private static String text(StockActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void stockDetailWithQuoteChartAndCapitalFlow() throws Exception {
		Stocks.login("wang@stub.test", null);
		StockActivity a = open("贵州茅台");
		// The last price appears once the quote reply is shown; the low price and PE are read
		// right after from the same reply.
		Stocks.until(() -> text(a, R.id.detail_lastpx).equals("1632.80"));
		assertEquals("1618.50", text(a, R.id.detail_lowpx));
		assertEquals("27.45", text(a, R.id.stock_mk_pe));
		final StringBuilder drawn = new StringBuilder();
		// The chart draws on a Canvas that only records its drawText calls, so the inflow label
		// can be checked without rendering.
		a.findViewById(R.id.piechart).draw(new Canvas() {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				drawn.append(text).append(' ');
			}
		});
		assertTrue(drawn.toString(), drawn.toString().contains("流入"));
		// Idling 600 ms lets the time chart's delayed load run; its script must begin with the
		// first minute's point.
		Stocks.idleFor(600);
		Stocks.until(() -> String.valueOf(shadowOf((WebView) a.findViewById(R.id.webviewTimeLine)).getLastLoadedUrl()).startsWith("javascript:initTimeGraph([[\"09:30\",1621.0"));
		a.findViewById(R.id.tab2).performClick();
		Stocks.until(() -> {
			// Each try idles 100 ms so that the K-line's delayed load can run.
			Stocks.idleFor(100);
			// the app asks from three months back: the five seeded days, Monday to Friday
			String url = String.valueOf(shadowOf((WebView) a.findViewById(R.id.webviewKLine)).getLastLoadedUrl());
			return url.startsWith("javascript:initChart([[\"" + Stocks.seededDay(1, "yyyy-MM-dd") + "\",1651.0") && url.contains(Stocks.seededDay(5, "yyyy-MM-dd") + "\",1621.0");
		});
		int visits = Integer.parseInt(text(a, R.id.stock_statistic_browse_count));
		// After five seconds of idle time the browse count must be one higher, so the visit is
		// counted by delayed work.
		Stocks.idleFor(5000);
		Stocks.until(() -> Integer.parseInt(text(a, R.id.stock_statistic_browse_count)) == visits + 1);
	}

	@Test
	public void followAndUnfollowFromDetailPage() throws Exception {
		User u = Stocks.login(null, "关注");
		StockActivity a = find("浦发", "浦发银行");
		StubServerRule.waitText(a, "sh600000");
		// The same control toggles. The first click adds 600000 and relabels it as remove; the
		// second removes it and leaves the follow list empty.
		a.findViewById(R.id.layout_stock_focused).performClick();
		Stocks.until(() -> Stocks.followed(u.getUid()).contains("600000") && text(a, R.id.tv_stock_focused).equals("删自选"));
		a.findViewById(R.id.layout_stock_focused).performClick();
		Stocks.until(() -> Stocks.followed(u.getUid()).isEmpty() && text(a, R.id.tv_stock_focused).equals("加自选"));
	}

	@Test
	public void weibosNewsAndAnnouncementsTabs() throws Exception {
		Stocks.login("wang@stub.test", null);
		StubServerRule.Reply r = new StubServerRule.Reply();
		MaiboAPI.postWeibo("浦发银行股息稳定，继续拿着", false, null, r);
		r.await();
		StockActivity a = find("600000", "浦发银行");
		StubServerRule.waitText(a, "股息稳定");
		// the 最新 list loads its further pages first: a late one would be read as 最热's
		TestMaiboApp.settle();
		StubServerRule.waitText(a, "最热").performClick();
		// the host's weibo, which has a comment, above the newer one
		Stocks.until(() -> top(a, "大盘缩量震荡，银行股护盘") >= 0 && top(a, "大盘缩量震荡，银行股护盘") < top(a, "股息稳定"));
		StubServerRule.waitText(a, "新闻").performClick();
		StubServerRule.waitText(a, "浦发银行公告：董事会换届完成");
		StubServerRule.waitText(a, "播主").performClick();
		// The host tab shows the host's weibo and not the newly posted one.
		Stocks.until(() -> top(a, "大盘缩量震荡，银行股护盘") >= 0 && top(a, "股息稳定") < 0);
	}

	@Test
	public void refreshAfterLeavingTabMidLoadShowsNewWeibos() throws Exception {
		Stocks.login("wang@stub.test", null);
		StubServerRule.Reply r = new StubServerRule.Reply();
		MaiboAPI.postWeibo("浦发银行今天放量", false, null, r);
		r.await();
		StockActivity a = find("600000", "浦发银行");
		StubServerRule.waitText(a, "今天放量");
		TestMaiboApp.settle();
		r = new StubServerRule.Reply();
		MaiboAPI.postWeibo("浦发银行尾盘拉升", false, null, r);
		r.await();
		// the refresh's reply lands after the user has gone on to 新闻
		a.refresh();
		StubServerRule.find(a.getWindow().getDecorView(), "新闻").performClick();
		StubServerRule.waitText(a, "浦发银行公告：董事会换届完成");
		StubServerRule.waitText(a, "讨论").performClick();
		// Refreshing on the discussion tab must load the weibo posted after the first load.
		a.refresh();
		StubServerRule.waitText(a, "尾盘拉升");
	}

	@Test
	public void tabsOfStockNobodyWroteAboutEnd() throws Exception {
		Stocks.login("wang@stub.test", null);
		StockActivity a = find("平安", "平安银行");
		// The hot tab is visited twice, so a tab that was already at its end must show the end
		// marker again.
		for (String tab : new String[] {"讨论", "最热", "新闻", "播主", "最热"}) {
			StubServerRule.waitText(a, tab).performClick();
			// idleFor(0) runs only the work already due.
			Stocks.idleFor(0);
			StubServerRule.waitText(a, "没有更多了");
		}
	}

	@Test
	public void writeWeiboAboutStock() throws Exception {
		Stocks.login("wang@stub.test", null);
		StockActivity a = find("茅台", "贵州茅台");
		StubServerRule.waitText(a, "贵州茅台");
		a.findViewById(R.id.layout_stock_comment).performClick();
		SimpleBackActivity pub = Stocks.open(SimpleBackActivity.class);
		// The publish page is a SimpleBack page of type WEIBOPUB, and its input starts with the
		// stock name.
		assertEquals(SimpleBackPage.WEIBOPUB.getValue(), pub.getIntent().getIntExtra("BUNDLE_KEY_PAGE", 0));
		EditText input = (EditText) pub.findViewById(R.id.et_content);
		assertEquals("贵州茅台", input.getText().toString());
		// append keeps the prefilled stock name in front of the new text.
		input.append(" 分红方案落地，长期持有");
		shadowOf(pub).clickMenuItem(R.id.detail_menu_pub);
		// The publish page finishing marks the post as sent; the refresh then shows it in the
		// stock's list.
		Stocks.until(pub::isFinishing);
		a.refresh();
		StubServerRule.waitText(a, "分红方案落地，长期持有");
	}
}
