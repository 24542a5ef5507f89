/*
 * Hosts the live-host ranking screen. It reads a tab position from the launching Intent, titles
 * the screen from that LiveHostRankTab, and adds a LiveHostRankViewPagerFragment that receives the
 * position as its catalog argument.
 */
package net.galvalin.android.activity.rank;

import android.os.Bundle;

import net.galvalin.android.activity.MaiBoActivity;
import net.galvalin.android.phone.R;

public class LiveHostRankActivity extends MaiBoActivity {
	
	private LiveHostRankViewPagerFragment mFragment;

	@Override
	public int getLayoutId() {
		return R.layout.main;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only on first creation. After a restore, the fragment manager brings the fragment back
		// itself. The position indexes LiveHostRankTab.values() directly, so a value outside that
		// range throws.
		if (savedInstanceState == null) {
			int mPosition = getIntent().getIntExtra("net.galvalin.intent.position", 0);
			setTitle(LiveHostRankTab.values()[mPosition].getTitle());
			mFragment = new LiveHostRankViewPagerFragment();
			Bundle mBundle = new Bundle();
			mBundle.putInt("BUNDLE_KEY_CATALOG", mPosition);
			mFragment.setArguments(mBundle);
			getSupportFragmentManager().beginTransaction().add(R.id.main_fragment, mFragment).commit();
		}
	}

}
