package net.galvalin.android.stock;

import static org.junit.Assert.assertEquals;

import java.util.List;

import net.galvalin.android.activity.StockTrackDetailActivity;
import net.galvalin.android.activity.StockTrackV2Activity;
import net.galvalin.android.entity.User;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.ViewUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubserver.MeState;

@RunWith(RobolectricTestRunner.class)
public class StockTrackTest {

	@Test
	public void stockTrackPages() throws Exception {
		User me = Stocks.login(null, "跟踪");
		ViewUtil.showStockTrack(Stocks.stockTab(), "10001", "老张说股", "1");
		StockTrackV2Activity room = Stocks.open(StockTrackV2Activity.class);
		Stocks.waitText(room, "老张说股");
		Stocks.row(Stocks.waitText(room, "贵州茅台")).findViewById(R.id.layout_stock_hold_center).performClick();
		StockTrackDetailActivity detail = Stocks.open(StockTrackDetailActivity.class);
		Stocks.waitText(detail, "1600.00");
		Stocks.waitText(room, "历史").performClick();
		Stocks.waitText(room, "宁德时代");
		Shadows.shadowOf(room).clickMenuItem(R.id.detail_menu_track);
		Stocks.until(() -> ((List<?>) MeState.user("10001").get("trackers")).contains(me.getUid()));
		assertEquals(1, ((List<?>) MeState.user("10001").get("trackers")).size());
	}
}
