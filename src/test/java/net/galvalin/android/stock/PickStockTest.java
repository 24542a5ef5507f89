/*
 * Tests the stock picking page under Robolectric on a 2000dp tall screen, using the shared Stocks
 * and StubServerRule helpers. One test picks a stock for a portfolio through the add activity, and
 * the other checks the beta list's sort toggle. The tall screen lays more rows out at once, which
 * names needs since it reads only attached child views.
 */
package net.galvalin.android.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import net.galvalin.android.StubServerRule;
import net.galvalin.android.activity.SimpleBackActivity;
import net.galvalin.android.activity.stock.StockAddActivity;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.Investment;
import net.galvalin.android.entity.SimpleBackPage;
import net.galvalin.android.phone.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PickStockTest {

	@Test
	public void pickStocksForPortfolio() throws Exception {
		Stocks.login(null, "选股");
		StubServerRule.Reply r = new StubServerRule.Reply();
		// Following 600519 beforehand puts it in the focused list, which both the pick page and
		// the add activity then show.
		MaiboAPI.addFocusedStock("600519", r);
		r.await();
		SimpleBackActivity page = StubServerRule.page(SimpleBackPage.SELECTSTOCK, null);
		StubServerRule.waitText(page, "贵州茅台");
		// waitText returns the view it found, so each section header can be clicked once its label
		// shows.
		StubServerRule.waitText(page, "热门行业").performClick();
		StubServerRule.waitText(page, "电池");
		StubServerRule.waitText(page, "热门概念").performClick();
		StubServerRule.waitText(page, "新能源车");
		page.findViewById(R.id.edit_search).performClick();
		// The search box starts StockAddActivity, which Stocks.open builds.
		StockAddActivity add = Stocks.open(StockAddActivity.class);
		StubServerRule.waitText(add, "贵州茅台");
		((EditText) add.findViewById(R.id.edit_search)).setText("宁德");
		// A second of idle time lets delayed work from the typed query run and fill the results.
		Stocks.idleFor(1000);
		Stocks.clickInRow(add, "宁德时代", android.R.id.icon);
		shadowOf(add).clickMenuItem(R.id.detail_menu_ok);
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		// The result intent carries an Investment under the stock extra, and it must contain the
		// picked code.
		Investment chosen = (Investment) shadowOf(add).getResultIntent().getSerializableExtra("net.galvalin.intent.stock");
		assertTrue(chosen.containsStock("300750"));
	}

	/** The stock names of the list's rows, top to bottom. */
	private static List<String> names(AbsListView list) {
		List<String> names = new ArrayList<String>();
		// Only attached children are read, so off-screen rows are missed. Rows without a
		// stock-name view, such as section rows, are skipped.
		for (int i = 0; i < list.getChildCount(); i++) {
			View name = list.getChildAt(i).findViewById(R.id.tv_stock_name);
			if (name != null) {
				names.add(((TextView) name).getText().toString());
			}
		}
		return names;
	}

	@Test
	public void highBetaListSortsDescendingOnTap() throws Exception {
		Stocks.login(null, "贝塔");
		SimpleBackActivity page = StubServerRule.page(SimpleBackPage.SELECTSTOCK, null);
		StubServerRule.waitText(page, "贝塔选股").performClick();
		TextView sort = StubServerRule.waitText(page, "Beta↑");
		// The list is the parent of the row that holds the sort header.
		AbsListView list = (AbsListView) StubServerRule.row(sort).getParent();
		// All four rows must show before the starting order is taken.
		Stocks.until(() -> names(list).size() == 4);
		List<String> descending = names(list);
		// The expected order is the first one reversed, so a single tap must flip the sort to
		// descending.
		Collections.reverse(descending);
		sort.performClick();
		Stocks.until(() -> names(list).equals(descending));
		assertEquals("Beta↓", sort.getText().toString());
	}
}
