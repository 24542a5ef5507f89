/*
 * Tests the stock-track room of one seeded account, viewed by a newly registered user. Holdings
 * stay hidden until the user tracks the account; after that, a held stock and a sold stock each
 * open their trade detail.
 */
package net.galvalin.android.stock;

import static org.junit.Assert.assertNull;


import net.galvalin.android.activity.StockTrackDetailActivity;
import net.galvalin.android.activity.StockTrackV2Activity;
import net.galvalin.android.entity.User;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.StubServerRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;

import stubserver.MeState;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class StockTrackTest {

	@Test
	public void stockTrackPages() throws Exception {
		User me = Stocks.login(null, "跟踪");
		// Opens the room from the stock tab with the account id; the room is then built from the
		// intent that was started.
		ViewUtil.showStockTrack(Stocks.stockTab(), "10001", "老张说股", "1");
		StockTrackV2Activity room = Stocks.open(StockTrackV2Activity.class);
		StubServerRule.waitText(room, "老张说股");
		StubServerRule.waitText(room, "总资产");
		// Before tracking, the held stock's name appears in none of the room's views.
		assertNull(StubServerRule.find(room.getWindow().getDecorView(), "贵州茅台"));
		Shadows.shadowOf(room).clickMenuItem(R.id.detail_menu_track);
		// Tracking is confirmed on the server: the account's trackers value, as a string, must
		// contain this user's uid.
		Stocks.until(() -> String.valueOf(MeState.user("10001").get("trackers")).contains(me.getUid()));
		StubServerRule.row(StubServerRule.waitText(room, "贵州茅台")).findViewById(R.id.layout_stock_hold_center).performClick();
		StubServerRule.waitText(Stocks.open(StockTrackDetailActivity.class), "1600.00");
		StubServerRule.waitText(room, "历史").performClick();
		Stocks.clickRow(room, "宁德时代");
		StockTrackDetailActivity sold = Stocks.open(StockTrackDetailActivity.class);
		StubServerRule.waitText(sold, "198.50");
		// seededDay(1, ...) is the Monday four days before the latest Friday before today.
		StubServerRule.waitText(sold, Stocks.seededDay(1, "yyyy-MM-dd 13:40"));
	}
}
