/*
 * Tests the search activity opened from the STOCK tab: stock search by name and by typed letters,
 * following a stock from the results, and user search with following. Page 0 of Stocks.search is
 * the stock search and page 1 the user search. Results are checked on screen with
 * StubServerRule.find and on the stub server with Stocks.followed and MeState.
 */
package net.galvalin.android.stock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import net.galvalin.android.activity.search.SearchActivity;
import net.galvalin.android.entity.User;
import net.galvalin.android.phone.R;
import net.galvalin.android.StubServerRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.MeState;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SearchTest {

	@Test
	public void searchStocks() throws Exception {
		Stocks.login("wang@stub.test", null);
		SearchActivity s = Stocks.search(Stocks.stockTab(), 0, "银行");
		StubServerRule.waitText(s, "浦发银行");
		StubServerRule.waitText(s, "平安银行");
		// A stock that does not match the query must be absent, not merely listed lower.
		Stocks.until(() -> StubServerRule.find(s.getWindow().getDecorView(), "贵州茅台") == null);
		// The typed letters match only one of the two banks, so the other must drop out.
		Stocks.type(s, "pfyh");
		Stocks.until(() -> StubServerRule.find(s.getWindow().getDecorView(), "平安银行") == null);
		StubServerRule.waitText(s, "浦发银行");
	}

	@Test
	public void addStockBySearchingAndFollowing() throws Exception {
		User u = Stocks.login(null, "加股");
		SearchActivity s = Stocks.search(Stocks.stockTab(), 0, "300750");
		Stocks.clickInRow(s, "宁德时代", R.id.iv_follow);
		// the app tells the stock list once the reply is handled
		Stocks.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "net.galvalin.intent.action.FOCUSED_STOCK_REFRESH".equals(i.getAction())));
		// On the server the user's followed codes must now include 300750.
		assertTrue(Stocks.followed(u.getUid()).contains("300750"));
	}

	@Test
	public void searchUsers() throws Exception {
		User u = Stocks.login(null, "找人");
		// An empty query shows the popular users list.
		SearchActivity s = Stocks.search(Stocks.stockTab(), 1, "");
		StubServerRule.waitText(s, "热门人气播主");
		StubServerRule.waitText(s, "老张说股");
		Stocks.type(s, "小李");
		Stocks.clickInRow(s, "小李看盘", R.id.iv_follow);
		Stocks.until(() -> MeState.follows(u.getUid(), "10002"));
		// Only the clicked user is followed, and the typed query has hidden the other one.
		assertFalse(MeState.follows(u.getUid(), "10001"));
		assertNull(StubServerRule.find(s.getWindow().getDecorView(), "老张说股"));
	}
}
