/*
 * Hosts the profit ranking screen. It takes a tab position from the launching Intent and uses it
 * to title the screen from ProfitRankTab and as the catalog argument of a new
 * ProfitRankViewPagerFragment. It also adds an options menu whose profit-detail item opens a popup
 * dialog.
 */
package net.galvalin.android.activity.rank;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import net.galvalin.android.activity.MaiBoActivity;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DialogUtils;

public class ProfitRankActivity extends MaiBoActivity {

	private ProfitRankViewPagerFragment mFragment;

	@Override
	public int getLayoutId() {
		return R.layout.main;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only on first creation, so a restored activity does not add a second fragment. A
		// position outside ProfitRankTab.values() throws.
		if (savedInstanceState == null) {
			int mPosition = getIntent().getIntExtra("net.galvalin.intent.position", 0);
			setTitle(ProfitRankTab.values()[mPosition].getTitle());
			mFragment = new ProfitRankViewPagerFragment();
			Bundle mBundle = new Bundle();
			mBundle.putInt("BUNDLE_KEY_CATALOG", mPosition);
			mFragment.setArguments(mBundle);
			getSupportFragmentManager().beginTransaction().add(R.id.main_fragment, mFragment).commit();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_profit, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.detail_menu_profit:
				// Opens the popup dialog with a null second argument. Every menu item, this one
				// included, still goes on to the superclass handler.
				DialogUtils.showPopuDialog(this, null);
				break;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

}
